/*
 * Converts MeConfig to and from JSON with Moshi, using keys that differ from the property names,
 * such as "personal/center" for personalCenter. Nested objects go to the adapters that the Moshi
 * instance supplies for MePageConfig and popularToolsConfig, so those adapters decide the nested
 * shape. Reading fills only the keys that appear, and writing emits all three keys in a fixed
 * order.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MeConfigJsonAdapter(moshi: Moshi) : JsonAdapter<MeConfig>() {
    private val options: JsonReader.Options = JsonReader.Options.of("personal/center",
            "popular/tools", "app_my_edition_cur")

    private val nullableMePageConfigAdapter: JsonAdapter<MePageConfig?> =
            moshi.adapter<MePageConfig?>(MePageConfig::class.java, emptySet(), "personalCenter")

    private val nullablepopularToolsConfigAdapter: JsonAdapter<popularToolsConfig?> =
            moshi.adapter<popularToolsConfig?>(popularToolsConfig::class.java, emptySet(), "popularTools")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "appMyEditionCur")

    override fun toString(): String = "GeneratedJsonAdapter(MeConfig)"

    override fun fromJson(reader: JsonReader): MeConfig {
        var personalCenter: MePageConfig? = null
        var popularTools: popularToolsConfig? = null
        var appMyEditionCur: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An absent key leaves its property null, so {"app_my_edition_cur":"x"} yields a
            // MeConfig with only appMyEditionCur set.
            when (reader.selectName(options)) {
                0 -> personalCenter = nullableMePageConfigAdapter.fromJson(reader)
                1 -> popularTools = nullablepopularToolsConfigAdapter.fromJson(reader)
                2 -> appMyEditionCur = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MeConfig(
                personalCenter = personalCenter,
                popularTools = popularTools,
                appMyEditionCur = appMyEditionCur
        )
    }

    override fun toJson(writer: JsonWriter, value_: MeConfig?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The output object always lists the three keys in this order; the writer's serializeNulls
        // flag decides whether a null property's entry is kept or dropped.
        writer.beginObject()
        writer.name("personal/center")
        nullableMePageConfigAdapter.toJson(writer, value_.personalCenter)
        writer.name("popular/tools")
        nullablepopularToolsConfigAdapter.toJson(writer, value_.popularTools)
        writer.name("app_my_edition_cur")
        nullableStringAdapter.toJson(writer, value_.appMyEditionCur)
        writer.endObject()
    }
}
