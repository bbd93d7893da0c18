/*
 * Converts MePageConfig to and from JSON by matching its twenty-three keys. Reading walks the
 * object once and uses the options table to turn each key into an index. It sends each value
 * through one shared nullable String adapter into a local variable, then builds the data class
 * from those locals. Writing emits the same keys in the same order with the same adapter. The
 * order of the options, the when branches in fromJson and the key names in toJson must all agree.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MePageConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MePageConfig>() {
  /**
   * Each key's position here is the index that selectName returns: "is_show" is 0 and
   * "settlement/bill" is 22. Inserting a key shifts every later branch in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("is_show",
      "medical/circle/information", "popular/tools", "banner", "center/home",
      "marketing/client/topic/center", "marketing/client/article", "income/settlement", "my/income",
      "bank/card", "my/points", "patient/management/plan", "certification",
      "activity/participation/record", "data/proof", "medical/circle", "labor/service", "points",
      "scan", "header", "toolbox", "qusetionfeedback", "settlement/bill")

  /**
   * One adapter serves every property because all of them are String?. It reads JSON null as null,
   * and "isShow" is only the property name given for error messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "isShow")

  /**
   * The capacity of 34 is the exact length of the result: 21 characters for
   * "GeneratedJsonAdapter(", 12 for "MePageConfig" and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("MePageConfig").append(')') }

  override fun fromJson(reader: JsonReader): MePageConfig {
    // Every local starts as null, so a key absent from the payload yields a null property. A
    // repeated key overwrites the earlier value, so the last one wins.
    var isShow: String? = null
    var medicalCircleInformation: String? = null
    var popularTools: String? = null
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
    var settlementBill: String? = null
    // A JSON object is expected here; any other token makes the reader throw before any field is
    // read.
    reader.beginObject()
    while (reader.hasNext()) {
      // For example, the key "banner" matches index 3 and fills banner, while a key not in options
      // returns -1.
      when (reader.selectName(options)) {
        0 -> isShow = nullableStringAdapter.fromJson(reader)
        1 -> medicalCircleInformation = nullableStringAdapter.fromJson(reader)
        2 -> popularTools = nullableStringAdapter.fromJson(reader)
        3 -> banner = nullableStringAdapter.fromJson(reader)
        4 -> centerHome = nullableStringAdapter.fromJson(reader)
        5 -> marketingTopicCenter = nullableStringAdapter.fromJson(reader)
        6 -> marketingArticle = nullableStringAdapter.fromJson(reader)
        7 -> incomeSettlement = nullableStringAdapter.fromJson(reader)
        8 -> myIncome = nullableStringAdapter.fromJson(reader)
        9 -> bankCard = nullableStringAdapter.fromJson(reader)
        10 -> myPoints = nullableStringAdapter.fromJson(reader)
        11 -> patientManagementPlan = nullableStringAdapter.fromJson(reader)
        12 -> certification = nullableStringAdapter.fromJson(reader)
        13 -> activityParticipationRecord = nullableStringAdapter.fromJson(reader)
        14 -> dataProof = nullableStringAdapter.fromJson(reader)
        15 -> medicalCircle = nullableStringAdapter.fromJson(reader)
        16 -> laborService = nullableStringAdapter.fromJson(reader)
        17 -> points = nullableStringAdapter.fromJson(reader)
        18 -> scan = nullableStringAdapter.fromJson(reader)
        19 -> header = nullableStringAdapter.fromJson(reader)
        20 -> toolbox = nullableStringAdapter.fromJson(reader)
        21 -> qusetionfeedback = nullableStringAdapter.fromJson(reader)
        22 -> settlementBill = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown keys are dropped: skipName consumes the name that selectName left unread, then
          // skipValue discards its value, including nested objects or arrays.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace so that an enclosing reader continues after this object.
    reader.endObject()
    // Arguments are passed by name, so the order of the constructor's parameters does not matter
    // here.
    return MePageConfig(
        isShow = isShow,
        medicalCircleInformation = medicalCircleInformation,
        popularTools = popularTools,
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
        qusetionfeedback = qusetionfeedback,
        settlementBill = settlementBill
    )
  }

  /**
   * Writes every key in a fixed order. Whether null properties appear as "key": null or are
   * dropped depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: MePageConfig?) {
    // A null value is rejected here rather than written as JSON null; callers that need null
    // support wrap the adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("is_show")
    nullableStringAdapter.toJson(writer, value_.isShow)
    writer.name("medical/circle/information")
    nullableStringAdapter.toJson(writer, value_.medicalCircleInformation)
    writer.name("popular/tools")
    nullableStringAdapter.toJson(writer, value_.popularTools)
    writer.name("banner")
    nullableStringAdapter.toJson(writer, value_.banner)
    writer.name("center/home")
    nullableStringAdapter.toJson(writer, value_.centerHome)
    writer.name("marketing/client/topic/center")
    nullableStringAdapter.toJson(writer, value_.marketingTopicCenter)
    writer.name("marketing/client/article")
    nullableStringAdapter.toJson(writer, value_.marketingArticle)
    writer.name("income/settlement")
    nullableStringAdapter.toJson(writer, value_.incomeSettlement)
    writer.name("my/income")
    nullableStringAdapter.toJson(writer, value_.myIncome)
    writer.name("bank/card")
    nullableStringAdapter.toJson(writer, value_.bankCard)
    writer.name("my/points")
    nullableStringAdapter.toJson(writer, value_.myPoints)
    writer.name("patient/management/plan")
    nullableStringAdapter.toJson(writer, value_.patientManagementPlan)
    writer.name("certification")
    nullableStringAdapter.toJson(writer, value_.certification)
    writer.name("activity/participation/record")
    nullableStringAdapter.toJson(writer, value_.activityParticipationRecord)
    writer.name("data/proof")
    nullableStringAdapter.toJson(writer, value_.dataProof)
    writer.name("medical/circle")
    nullableStringAdapter.toJson(writer, value_.medicalCircle)
    writer.name("labor/service")
    nullableStringAdapter.toJson(writer, value_.laborService)
    writer.name("points")
    nullableStringAdapter.toJson(writer, value_.points)
    writer.name("scan")
    nullableStringAdapter.toJson(writer, value_.scan)
    writer.name("header")
    nullableStringAdapter.toJson(writer, value_.header)
    writer.name("toolbox")
    nullableStringAdapter.toJson(writer, value_.toolbox)
    writer.name("qusetionfeedback")
    nullableStringAdapter.toJson(writer, value_.qusetionfeedback)
    writer.name("settlement/bill")
    nullableStringAdapter.toJson(writer, value_.settlementBill)
    writer.endObject()
  }
}
