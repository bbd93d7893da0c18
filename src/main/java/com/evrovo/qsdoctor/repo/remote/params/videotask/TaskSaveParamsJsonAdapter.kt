/*
 * Converts TaskSaveParams to and from a JSON object. A String adapter handles id and userSource,
 * and the nested video object goes to the adapter Moshi supplies for TaskSaveVideoParams. fromJson
 * accepts the fields in any order, skips unknown names and builds the object only after the
 * closing brace. An explicit null is therefore rejected at once with unexpectedNull, while an
 * absent field is reported afterwards with missingProperty. toJson writes the three fields in
 * declaration order.
 */
package com.evrovo.qsdoctor.repo.remote.params.videotask

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TaskSaveParamsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TaskSaveParams>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "video",
            "userSource")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val taskSaveVideoParamsAdapter: JsonAdapter<TaskSaveVideoParams> =
            moshi.adapter(TaskSaveVideoParams::class.java, emptySet(), "video")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("TaskSaveParams").append(')')
    }

    override fun fromJson(reader: JsonReader): TaskSaveParams {
        var id: String? = null
        var video: TaskSaveVideoParams? = null
        var userSource: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The indexes 0 to 2 follow the option order id, video, userSource; a repeated name
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                // The nested adapter reads the whole video object, so any error inside it is
                // raised during this loop.
                1 -> video = taskSaveVideoParamsAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("video", "video", reader)
                2 -> userSource = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userSource",
                        "userSource", reader)
            }
        }
        reader.endObject()
        // No field has a default, so the public constructor is always used and no mask or
        // reflection is needed.
        return TaskSaveParams(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                video = video ?: throw Util.missingProperty("video", "video", reader),
                userSource = userSource ?: throw Util.missingProperty("userSource", "userSource",
                        reader)
            )
    }

    override fun toJson(writer: JsonWriter, value_: TaskSaveParams?): Unit {
        // To write a null value, wrap the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("video")
        taskSaveVideoParamsAdapter.toJson(writer, value_.video)
        writer.name("userSource")
        stringAdapter.toJson(writer, value_.userSource)
        writer.endObject()
    }
}
