/*
 * Converts YlCertFields to and from a JSON object with the members "key" and "val". The Kotlin
 * property value is carried under the JSON name "val". fromJson reads the object once, filling
 * locals by name index. toJson writes both members in a fixed order through the same shared String
 * adapter.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class YlCertFieldsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<YlCertFields>() {
    /**
     * Index order here must match the branches in fromJson: "key" is 0 and "val" is 1.
     */
    private val `options`: JsonReader.Options = JsonReader.Options.of("key", "val")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet<Annotation>(), "key")

    /**
     * A member missing from the object leaves its local null, and a name that repeats keeps its
     * later value.
     */
    override fun fromJson(reader: JsonReader): YlCertFields {
        var key: String? = null
        var value: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> key = nullableStringAdapter.fromJson(reader)
                1 -> value = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return YlCertFields(
                key = key,
                value = value,
        )
    }

    /**
     * Both members are always written, even when their values are null.
     */
    override fun toJson(writer: JsonWriter, value_: YlCertFields?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        nullableStringAdapter.toJson(writer, value_.key)
        writer.name("val")
        nullableStringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }

    /**
     * Capacity 34 is the exact length of "GeneratedJsonAdapter(YlCertFields)": 21 + 12 + 1.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("YlCertFields").append(')')
    }
}
