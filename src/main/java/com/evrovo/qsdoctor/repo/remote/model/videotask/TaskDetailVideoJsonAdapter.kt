/*
 * Converts TaskDetailVideo to and from a JSON object with Moshi. fromJson reads keys in any order
 * into nullable locals, matching each name to an index in the options table. It then builds the
 * object, throwing if a required field is absent or explicitly null. toJson writes all nine fields
 * in a fixed order. Both directions share the three delegate adapters, which are taken from the
 * Moshi instance once, at construction.
 */
package com.evrovo.qsdoctor.repo.remote.model.videotask

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TaskDetailVideoJsonAdapter(moshi: Moshi) : JsonAdapter<TaskDetailVideo>() {
    /**
     * The order here must match the when branches in fromJson: selectName returns 0 for "id"
     * through 8 for "srtUrl", and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "description", "content",
        "fileName", "mediaUrl", "coverImg", "publishStatus", "srtUrl")

    /**
     * Shared by id and publishStatus.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")

    /**
     * Used for title, fileName and mediaUrl; a JSON null read through it is rejected by the
     * callers below.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * Used for description, content, coverImg and srtUrl, where a JSON null is kept as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "description")

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("TaskDetailVideo").append(')')
    }

    /**
     * If a key appears twice, its last value wins, because each branch simply reassigns its local.
     */
    override fun fromJson(reader: JsonReader): TaskDetailVideo {
        // Every local starts as null, so after the loop a null required local means its key never
        // appeared.
        var id: Int? = null
        var title: String? = null
        var description: String? = null
        var content: String? = null
        var fileName: String? = null
        var mediaUrl: String? = null
        var coverImg: String? = null
        var publishStatus: Int? = null
        var srtUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A required key that is present but null fails at once with unexpectedNull; for
                // example, {"id": null} throws here.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                2 -> description = nullableStringAdapter.fromJson(reader)
                3 -> content = nullableStringAdapter.fromJson(reader)
                4 -> fileName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileName", "fileName",
                    reader)
                5 -> mediaUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mediaUrl", "mediaUrl",
                    reader)
                6 -> coverImg = nullableStringAdapter.fromJson(reader)
                7 -> publishStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("publishStatus",
                    "publishStatus", reader)
                8 -> srtUrl = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unrecognised keys are dropped without error; for example, an extra
                    // "duration" key is skipped along with its value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing required keys are checked in argument order, so if both id and title are absent,
        // the error names id.
        return TaskDetailVideo(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                description = description,
                content = content,
                fileName = fileName ?: throw Util.missingProperty("fileName", "fileName", reader),
                mediaUrl = mediaUrl ?: throw Util.missingProperty("mediaUrl", "mediaUrl", reader),
                coverImg = coverImg,
                publishStatus = publishStatus ?: throw Util.missingProperty("publishStatus", "publishStatus",
                        reader),
                srtUrl = srtUrl
        )
    }

    /**
     * A top-level null is rejected; callers that need null support wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: TaskDetailVideo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in this fixed order, whatever order they were read in.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("content")
        nullableStringAdapter.toJson(writer, value_.content)
        writer.name("fileName")
        stringAdapter.toJson(writer, value_.fileName)
        writer.name("mediaUrl")
        stringAdapter.toJson(writer, value_.mediaUrl)
        writer.name("coverImg")
        nullableStringAdapter.toJson(writer, value_.coverImg)
        writer.name("publishStatus")
        intAdapter.toJson(writer, value_.publishStatus)
        writer.name("srtUrl")
        nullableStringAdapter.toJson(writer, value_.srtUrl)
        writer.endObject()
    }
}
