/*
 * Converts TaskSensitiveCheckParams to and from a JSON object with Moshi. Reading matches each key
 * to an index in a fixed option list, hands value parsing to shared String and Int adapters, and
 * skips unknown keys. All three fields are required and non-null, so a missing or null one throws.
 * Writing emits the three fields in declared order.
 */
package com.evrovo.qsdoctor.repo.remote.params.videotask

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TaskSensitiveCheckParamsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TaskSensitiveCheckParams>() {
    /**
     * The order here sets the indices selectName returns below: 0 userId, 1 projectId, 2 title.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userId", "projectId",
        "title")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "userId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "projectId")

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("TaskSensitiveCheckParams").append(')')
    }

    /**
     * A key repeated in the input overwrites the earlier value, so the last occurrence wins.
     */
    override fun fromJson(reader: JsonReader): TaskSensitiveCheckParams {
        reader.beginObject()
        var userId: String? = null
        var projectId: Int? = null
        var title: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    userId = stringAdapter.fromJson(reader)
                    // An explicit JSON null throws here at once, apart from the missing-key checks
                    // that run after the loop.
                    if (userId == null) throw Util.unexpectedNull("userId", "userId", reader)
                }
                1 -> {
                    projectId = intAdapter.fromJson(reader)
                    if (projectId == null) throw Util.unexpectedNull("projectId", "projectId",
                        reader)
                }
                2 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) throw Util.unexpectedNull("title", "title", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These checks run only after the whole object is consumed; userId is checked first, so if
        // several fields are absent only userId is reported.
        if (userId == null) throw Util.missingProperty("userId", "userId", reader)
        if (projectId == null) throw Util.missingProperty("projectId", "projectId", reader)
        if (title == null) throw Util.missingProperty("title", "title", reader)
        return TaskSensitiveCheckParams(
            userId = userId,
            projectId = projectId,
            title = title
        )
    }

    override fun toJson(writer: JsonWriter, value_: TaskSensitiveCheckParams?) {
        // Writing a null value fails; a nullSafe wrapper is needed to emit JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.name("projectId")
        intAdapter.toJson(writer, value_.projectId)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }
}
