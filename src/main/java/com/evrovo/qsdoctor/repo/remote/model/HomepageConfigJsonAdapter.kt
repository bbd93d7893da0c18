/*
 * Reads and writes HomepageConfig as one JSON object holding twenty nullable string properties
 * under slash-separated keys. Reading matches each incoming key against a fixed options table and
 * sends its value through one shared String? adapter into a local variable. Once the object ends,
 * it builds the result from those locals. Writing goes the other way, emitting every key in a
 * fixed order. So the key lists in options, fromJson and toJson must stay in step for a value to
 * survive a round trip.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class HomepageConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HomepageConfig>() {
    /**
     * The position of each name here is the index selectName returns, so 0 is "is_show" and 19 is
     * "qusetionfeedback". Reordering or inserting a name without changing the when branches below
     * would put values into the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("is_show", "banner",
            "center/home", "marketing/client/topic/center", "marketing/client/article",
            "income/settlement", "my/income", "bank/card", "my/points",
            "patient/management/plan", "certification", "activity/participation/record",
            "data/proof", "medical/circle", "labor/service", "points", "scan", "header",
            "toolbox", "qusetionfeedback")

    /**
     * Every property is String?, so this one adapter serves all twenty properties, even though the
     * lookup is labelled with "isShow" only.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "isShow")

    override fun toString(): String = "GeneratedJsonAdapter(HomepageConfig)"

    /**
     * A key missing from the input and a key given as JSON null both leave the property null, so a
     * missing field never makes parsing fail.
     */
    override fun fromJson(reader: JsonReader): HomepageConfig {
        reader.beginObject()
        var isShow: String? = null
        var banner: String? = null
        var centerHome: String? = null
        var marketingTopicCenter: String? = null
        var marketingArticle: String? = null
        var incomeSettlement: String? = null
        var myIncome: String? = null
        var bankCard: String? = null
        var myPoints: String? = null
        var patientManagementPlan: String? = null
        var certification: String? = null
        var activityParticipationRecord: String? = null
        var dataProof: String? = null
        var medicalCircle: String? = null
        var laborService: String? = null
        var points: String? = null
        var scan: String? = null
        var header: String? = null
        var toolbox: String? = null
        var qusetionfeedback: String? = null
        // If a key appears twice, the later value wins: {"banner":"a","banner":"b"} leaves banner
        // as "b".
        while (reader.hasNext()) {
            // selectName returns -1 when the key is not in the options table; that case falls to
            // the skip branch instead of any property.
            when (reader.selectName(this.options)) {
                0 -> isShow = nullableStringAdapter.fromJson(reader)
                1 -> banner = nullableStringAdapter.fromJson(reader)
                2 -> centerHome = nullableStringAdapter.fromJson(reader)
                3 -> marketingTopicCenter = nullableStringAdapter.fromJson(reader)
                4 -> marketingArticle = nullableStringAdapter.fromJson(reader)
                5 -> incomeSettlement = nullableStringAdapter.fromJson(reader)
                6 -> myIncome = nullableStringAdapter.fromJson(reader)
                7 -> bankCard = nullableStringAdapter.fromJson(reader)
                8 -> myPoints = nullableStringAdapter.fromJson(reader)
                9 -> patientManagementPlan = nullableStringAdapter.fromJson(reader)
                10 -> certification = nullableStringAdapter.fromJson(reader)
                11 -> activityParticipationRecord = nullableStringAdapter.fromJson(reader)
                12 -> dataProof = nullableStringAdapter.fromJson(reader)
                13 -> medicalCircle = nullableStringAdapter.fromJson(reader)
                14 -> laborService = nullableStringAdapter.fromJson(reader)
                15 -> points = nullableStringAdapter.fromJson(reader)
                16 -> scan = nullableStringAdapter.fromJson(reader)
                17 -> header = nullableStringAdapter.fromJson(reader)
                18 -> toolbox = nullableStringAdapter.fromJson(reader)
                19 -> qusetionfeedback = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both skips are needed. Skipping only the name would leave its value in
                    // place, and the next loop pass would try to read that value as a key.
                    reader.skipValue()
                }
            }
        }
        // This runs only after hasNext turns false at the closing brace. The reader must consume
        // that brace before a surrounding array or object can continue.
        reader.endObject()
        // Named arguments tie each local to its property, so this call does not depend on the
        // constructor's parameter order.
        return HomepageConfig(
                isShow = isShow,
                banner = banner,
                centerHome = centerHome,
                marketingTopicCenter = marketingTopicCenter,
                marketingArticle = marketingArticle,
                incomeSettlement = incomeSettlement,
                myIncome = myIncome,
                bankCard = bankCard,
                myPoints = myPoints,
                patientManagementPlan = patientManagementPlan,
                certification = certification,
                activityParticipationRecord = activityParticipationRecord,
                dataProof = dataProof,
                medicalCircle = medicalCircle,
                laborService = laborService,
                points = points,
                scan = scan,
                header = header,
                toolbox = toolbox,
                qusetionfeedback = qusetionfeedback
        )
    }

    /**
     * A null value is refused here rather than written as JSON null. A caller that needs nulls
     * wraps this adapter with nullSafe(), as the message says.
     */
    override fun toJson(writer: JsonWriter, value: HomepageConfig?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in this order no matter what order they were read in. A null property
        // is still passed to the writer, whose serializeNulls setting decides whether that key
        // appears at all.
        writer.beginObject()
        writer.name("is_show")
        nullableStringAdapter.toJson(writer, value.isShow)
        writer.name("banner")
        nullableStringAdapter.toJson(writer, value.banner)
        writer.name("center/home")
        nullableStringAdapter.toJson(writer, value.centerHome)
        writer.name("marketing/client/topic/center")
        nullableStringAdapter.toJson(writer, value.marketingTopicCenter)
        writer.name("marketing/client/article")
        nullableStringAdapter.toJson(writer, value.marketingArticle)
        writer.name("income/settlement")
        nullableStringAdapter.toJson(writer, value.incomeSettlement)
        writer.name("my/income")
        nullableStringAdapter.toJson(writer, value.myIncome)
        writer.name("bank/card")
        nullableStringAdapter.toJson(writer, value.bankCard)
        writer.name("my/points")
        nullableStringAdapter.toJson(writer, value.myPoints)
        writer.name("patient/management/plan")
        nullableStringAdapter.toJson(writer, value.patientManagementPlan)
        writer.name("certification")
        nullableStringAdapter.toJson(writer, value.certification)
        writer.name("activity/participation/record")
        nullableStringAdapter.toJson(writer, value.activityParticipationRecord)
        writer.name("data/proof")
        nullableStringAdapter.toJson(writer, value.dataProof)
        writer.name("medical/circle")
        nullableStringAdapter.toJson(writer, value.medicalCircle)
        writer.name("labor/service")
        nullableStringAdapter.toJson(writer, value.laborService)
        writer.name("points")
        nullableStringAdapter.toJson(writer, value.points)
        writer.name("scan")
        nullableStringAdapter.toJson(writer, value.scan)
        writer.name("header")
        nullableStringAdapter.toJson(writer, value.header)
        writer.name("toolbox")
        nullableStringAdapter.toJson(writer, value.toolbox)
        writer.name("qusetionfeedback")
        nullableStringAdapter.toJson(writer, value.qusetionfeedback)
        // Closing the object here matters when this object is nested, because the enclosing
        // structure continues after it.
        writer.endObject()
    }
}
