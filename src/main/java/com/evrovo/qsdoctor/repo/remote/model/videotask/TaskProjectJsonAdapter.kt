/*
 * Reads and writes a TaskProject as a JSON object with one endTime key. fromJson keeps endTime,
 * skips every other name and builds the object after endObject; toJson always writes endTime, even
 * when it is null.
 */
package com.evrovo.qsdoctor.repo.remote.model.videotask

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TaskProjectJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TaskProject>() {
    private val options: JsonReader.Options = JsonReader.Options.of("endTime")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "endTime")

    public override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("TaskProject").append(')')
    }

    public override fun fromJson(reader: JsonReader): TaskProject {
        var endTime: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 for endTime or -1 for any unlisted name; an absent or null
            // endTime leaves the field null, and a repeated key keeps its last value.
            when (reader.selectName(options)) {
                0 -> endTime = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TaskProject(
            endTime = endTime,
        )
    }

    public override fun toJson(writer: JsonWriter, value_: TaskProject?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("endTime")
        stringAdapter.toJson(writer, value_.endTime)
        writer.endObject()
    }
}
