/*
 * Converts YqEntrySwitchResp to and from a JSON object with the single member "enabled". fromJson
 * reads the object, keeps a match for "enabled", skips any other member and then builds the
 * response. toJson writes that one member.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class YqEntrySwitchRespJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<YqEntrySwitchResp>() {
    private val `options`: JsonReader.Options = JsonReader.Options.of("enabled")

    /**
     * Boolean::class.javaObjectType selects the boxed type, so a JSON null can be read into
     * enabled as null instead of a primitive false.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet<Annotation>(), "enabled")

    /**
     * If the object has no "enabled" member, the result holds null; if the member repeats, the
     * last value wins.
     */
    override fun fromJson(reader: JsonReader): YqEntrySwitchResp {
        var enabled: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> enabled = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return YqEntrySwitchResp(
                enabled = enabled,
        )
    }

    override fun toJson(writer: JsonWriter, value_: YqEntrySwitchResp?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("enabled")
        nullableBooleanAdapter.toJson(writer, value_.enabled)
        writer.endObject()
    }

    /**
     * 39 is the length of "GeneratedJsonAdapter(YqEntrySwitchResp)": 21 + 17 + 1.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("YqEntrySwitchResp").append(')')
    }
}
