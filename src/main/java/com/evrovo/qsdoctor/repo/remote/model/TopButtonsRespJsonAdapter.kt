/*
 * Converts TopButtonsResp to and from JSON with Moshi's streaming reader and writer. The
 * constructor resolves the string adapters once from the given Moshi instance. fromJson collects
 * each matched field into a local and builds the object after the closing brace, and toJson writes
 * the fields back in a fixed order. Only sub_title is required, so it is the only field that can
 * make reading fail.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TopButtonsRespJsonAdapter(moshi: Moshi) : JsonAdapter<TopButtonsResp>() {

    /**
     * The index order here must match the when branches in fromJson: selectName returns 0 for
     * image through 3 for sub_title, and -1 for any other key.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("image", "title", "link", "sub_title")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "image")

    /**
     * Both adapters come from the same String lookup, but fromJson treats their results
     * differently: a null from stringAdapter is turned into an error.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "sub_title")

    override fun toString(): String = "GeneratedJsonAdapter(TopButtonsResp)"

    override fun fromJson(reader: JsonReader): TopButtonsResp {
        reader.beginObject()
        var image: String? = null
        var title: String? = null
        var link: String? = null
        var sub_title: String? = null
        while (reader.hasNext()) {
            // Keys may come in any order, and a repeated key overwrites the earlier value, so the
            // last one wins.
            when (reader.selectName(options)) {
                0 -> {
                    image = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    link = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    // An explicit JSON null for sub_title throws here, while a missing sub_title
                    // is caught later, when the object is constructed.
                    sub_title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "sub_title", "sub_title", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed, because skipping only the name would leave its value
                    // as the next token and misalign the loop. Example: for an object with
                    // sub_title "a" and an extra key, sub_title is read and the extra pair is
                    // dropped.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // image, title and link stay null both when their keys are absent and when they are sent
        // as null.
        return TopButtonsResp(
                image =
                image,
                title =
                title,
                link =
                link,
                sub_title =
                sub_title ?: throw Util.missingProperty("sub_title", "sub_title", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TopButtonsResp?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("image")
        // Null values written here are dropped from the output unless the writer has
        // serializeNulls enabled.
        nullableStringAdapter.toJson(writer, value_.image)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("link")
        nullableStringAdapter.toJson(writer, value_.link)
        writer.name("sub_title")
        stringAdapter.toJson(writer, value_.sub_title)
        writer.endObject()
    }
}
