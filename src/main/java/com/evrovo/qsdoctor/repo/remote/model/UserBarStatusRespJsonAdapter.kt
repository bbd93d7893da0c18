/*
 * Converts UserBarStatusResp to and from JSON with Moshi's streaming API. fromJson gathers show,
 * type_desc and bar_image_url into locals as their keys appear and builds the object once the
 * closing brace is read. toJson writes the three keys in a fixed order. Since every field is
 * nullable, no input key is required, and a missing key never makes reading fail.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserBarStatusRespJsonAdapter(moshi: Moshi) : JsonAdapter<UserBarStatusResp>() {

    private val options: JsonReader.Options =
            JsonReader.Options.of("show", "type_desc", "bar_image_url")

    /**
     * javaObjectType asks for the boxed Boolean so that the adapter can return null; the adapter
     * for primitive boolean would reject a JSON null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "show")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "type_desc")

    override fun toString(): String = "GeneratedJsonAdapter(UserBarStatusResp)"

    override fun fromJson(reader: JsonReader): UserBarStatusResp {
        reader.beginObject()
        var show: Boolean? = null
        var type_desc: String? = null
        var bar_image_url: String? = null
        while (reader.hasNext()) {
            // Unmatched keys give -1. For example, an empty object yields all three fields null,
            // and an object with show true plus an unknown key sets only show.
            when (reader.selectName(options)) {
                0 -> {
                    // show
                    show = nullableBooleanAdapter.fromJson(reader)
                }
                1 -> {
                    // type_desc
                    type_desc = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    // bar_image_url
                    bar_image_url = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name and then its value must both be consumed to keep the reader
                    // positioned on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UserBarStatusResp(
                show = show,
                type_desc = type_desc,
                bar_image_url = bar_image_url
        )
    }

    override fun toJson(writer: JsonWriter, value_: UserBarStatusResp?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("show")
        // Output key order is fixed regardless of input order, and null fields are omitted unless
        // the writer serializes nulls.
        nullableBooleanAdapter.toJson(writer, value_.show)
        writer.name("type_desc")
        nullableStringAdapter.toJson(writer, value_.type_desc)
        writer.name("bar_image_url")
        nullableStringAdapter.toJson(writer, value_.bar_image_url)
        writer.endObject()
    }
}
