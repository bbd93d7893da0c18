/*
 * Moshi adapter between TaskItem and a JSON object with seven known keys. fromJson reads each key
 * into a local nullable and skips unknown names. It then builds TaskItem, requiring id, taskId,
 * taskName and taskStatus. deadline, project and isCanSubmitTask may be absent or null. toJson
 * writes all seven in options order, each through the adapter for its type.
 */
package com.evrovo.qsdoctor.repo.remote.model.videotask

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TaskItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TaskItem>() {
    /**
     * Positions 0 to 6 are what selectName returns in fromJson, in the constructor's order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "taskId", "deadline",
        "taskName", "taskStatus", "project", "isCanSubmitTask")

    /**
     * One String adapter serves id, taskId and taskName, the three required text keys.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "deadline")

    /**
     * taskStatus uses the primitive Int adapter, which cannot yield null. nullableIntAdapter uses
     * the boxed type via javaObjectType so isCanSubmitTask can be null.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "taskStatus")

    private val nullableTaskProjectAdapter: JsonAdapter<TaskProject?> =
        moshi.adapter(TaskProject::class.java, emptySet(), "project")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "isCanSubmitTask")

    /**
     * The capacity 30 is the exact length of "GeneratedJsonAdapter(TaskItem)": 21 + 8 + 1
     * characters.
     */
    public override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("TaskItem").append(')')
    }

    public override fun fromJson(reader: JsonReader): TaskItem {
        // Every local starts null. After the loop, null on a required key means the key never
        // appeared, because an explicit null already threw inside the loop.
        var id: String? = null
        var taskId: String? = null
        var deadline: String? = null
        var taskName: String? = null
        var taskStatus: Int? = null
        var project: TaskProject? = null
        var isCanSubmitTask: Int? = null

        reader.beginObject()
        // A key repeated in the input is read again and overwrites the earlier value, so the last
        // occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The required fields fail on an explicit null; the nullable ones take it.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> taskId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("taskId", "taskId", reader)
                2 -> deadline = nullableStringAdapter.fromJson(reader)
                3 -> taskName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("taskName", "taskName", reader)
                4 -> taskStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("taskStatus", "taskStatus", reader)
                5 -> project = nullableTaskProjectAdapter.fromJson(reader)
                6 -> isCanSubmitTask = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required key that never appeared throws missingProperty. For example,
        // {"id":"1","taskId":"2","taskName":"n"} fails on taskStatus. Adding "taskStatus":0 builds
        // an item whose deadline, project and isCanSubmitTask are null.
        return TaskItem(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            taskId = taskId ?: throw Util.missingProperty("taskId", "taskId", reader),
            deadline = deadline,
            taskName = taskName ?: throw Util.missingProperty("taskName", "taskName", reader),
            taskStatus = taskStatus ?: throw Util.missingProperty("taskStatus", "taskStatus", reader),
            project = project,
            isCanSubmitTask = isCanSubmitTask,
        )
    }

    public override fun toJson(writer: JsonWriter, value_: TaskItem?) {
        // A null TaskItem is refused here instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every name is passed to the writer even when its value is null. Such a pair only appears
        // in the output if the writer has serializeNulls set.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("taskId")
        stringAdapter.toJson(writer, value_.taskId)
        writer.name("deadline")
        nullableStringAdapter.toJson(writer, value_.deadline)
        writer.name("taskName")
        stringAdapter.toJson(writer, value_.taskName)
        writer.name("taskStatus")
        intAdapter.toJson(writer, value_.taskStatus)
        writer.name("project")
        nullableTaskProjectAdapter.toJson(writer, value_.project)
        writer.name("isCanSubmitTask")
        nullableIntAdapter.toJson(writer, value_.isCanSubmitTask)
        writer.endObject()
    }
}
