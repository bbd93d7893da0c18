/*
 * Reads and writes Plan as a JSON object whose keys are the same as the property names. fromJson
 * loops over the keys, matching each by its index in options into nullable locals, skips unknown
 * keys and builds the Plan once the object ends. Only id is enforced: if it is null the reader
 * fails at once, and if it is missing the reader fails at construction. toJson emits all five
 * fields in the fixed order of options.
 */
package com.evrovo.qsdoctor.repo.remote.model.videotask

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PlanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Plan>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "wordCount",
            "diseaseTag", "content")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    /**
     * One instance serves title, diseaseTag and content, since all three are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "title")

    /**
     * javaObjectType gives the boxed Integer type, so a JSON null can be returned as a null Int?.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "wordCount")

    /**
     * 26 is the exact length: the 21-character prefix, 4 for Plan and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Plan").append(')') }

    override fun fromJson(reader: JsonReader): Plan {
        var id: String? = null
        var title: String? = null
        var wordCount: Int? = null
        var diseaseTag: String? = null
        var content: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when(reader.selectName(options)) {
                // The non-null adapter can still yield null for a JSON null, so the null is caught
                // here and named by both property and key.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> title = nullableStringAdapter.fromJson(reader)
                // A missing wordCount and a null wordCount both leave the local as null.
                2 -> wordCount = nullableIntAdapter.fromJson(reader)
                3 -> diseaseTag = nullableStringAdapter.fromJson(reader)
                4 -> content = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only id needs the missing-property check; the other locals pass through as read, null
        // when their keys never appeared.
        return Plan(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                title = title,
                wordCount = wordCount,
                diseaseTag = diseaseTag,
                content = content
        )
    }

    override fun toJson(writer: JsonWriter, value_: Plan?) {
        // Nullable Plan values must go through nullSafe(); direct nulls stop here.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("wordCount")
        nullableIntAdapter.toJson(writer, value_.wordCount)
        writer.name("diseaseTag")
        nullableStringAdapter.toJson(writer, value_.diseaseTag)
        writer.name("content")
        nullableStringAdapter.toJson(writer, value_.content)
        writer.endObject()
    }
}
