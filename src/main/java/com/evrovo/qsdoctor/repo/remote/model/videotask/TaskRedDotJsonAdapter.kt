/*
 * Converts TaskRedDot to and from a JSON object keyed incompleteRedDot and auditRejectRedDot. Both
 * keys share one nullable string adapter. fromJson fills two locals as names match, ignores
 * unknown names and builds the object after endObject, so an absent or null key simply gives a
 * null field. toJson writes both keys in a fixed order whatever their values.
 */
package com.evrovo.qsdoctor.repo.remote.model.videotask

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TaskRedDotJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TaskRedDot>() {
    private val options: JsonReader.Options = JsonReader.Options.of("incompleteRedDot",
        "auditRejectRedDot")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "incompleteRedDot")

    public override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("TaskRedDot").append(')')
    }

    public override fun fromJson(reader: JsonReader): TaskRedDot {
        var incompleteRedDot: String? = null
        var auditRejectRedDot: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Indexes 0 and 1 follow the order of names in options; a duplicate key overwrites the
            // earlier value.
            when (reader.selectName(options)) {
                0 -> incompleteRedDot = stringAdapter.fromJson(reader)
                1 -> auditRejectRedDot = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName alone would leave the reader on this name's value, so skipValue
                    // consumes it before the loop asks for the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TaskRedDot(
            incompleteRedDot = incompleteRedDot,
            auditRejectRedDot = auditRejectRedDot,
        )
    }

    public override fun toJson(writer: JsonWriter, value_: TaskRedDot?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("incompleteRedDot")
        stringAdapter.toJson(writer, value_.incompleteRedDot)
        writer.name("auditRejectRedDot")
        stringAdapter.toJson(writer, value_.auditRejectRedDot)
        writer.endObject()
    }
}
