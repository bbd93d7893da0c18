/*
 * Converts TaskDetail objects to and from JSON objects using Moshi. The adapters for each property
 * type, including the nested business content, plan and task objects, are looked up once from the
 * Moshi instance in the constructor and reused on every call. fromJson collects each recognised
 * key into a local nullable variable, skips unknown keys and builds the TaskDetail only after the
 * closing brace. Four properties are required, and reading fails if they are null or missing.
 * toJson writes all nine names in a fixed order.
 */
package com.evrovo.qsdoctor.repo.remote.model.videotask

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@OptIn(ExperimentalStdlibApi::class)
class TaskDetailJsonAdapter(moshi: Moshi) : JsonAdapter<TaskDetail>() {
    /**
     * selectName returns the position of the matched name in this list, so the when branches 0 to
     * 8 in fromJson depend on this order. Inserting a name in the middle shifts every later index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "contentId",
            "taskName",
            "deadline",
            "taskStatus",
            "businessContent",
            "plan",
            "task",
            "isCanSubmitTask")

    /**
     * Int::class.java is the primitive type, which is used only for the required id. The nullable
     * Int further down uses the boxed type instead.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "id")

    /**
     * A single String adapter serves contentId, taskName and taskStatus, even though the lookup is
     * labelled "contentId". Callers check for null after each read, so a JSON null becomes an
     * error rather than being stored.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "contentId")

    /**
     * This adapter is used only for deadline. A JSON null or an absent key both leave deadline as
     * null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "deadline")

    private val nullableTaskDetailBusinessContentAdapter:
            JsonAdapter<TaskDetailBusinessContent?> = moshi.adapter(TaskDetailBusinessContent::class.java,
            emptySet(), "businessContent")

    private val nullablePlanAdapter: JsonAdapter<Plan?> = moshi.adapter(Plan::class.java,
            emptySet(), "plan")

    private val nullableTaskDetailTaskAdapter: JsonAdapter<TaskDetailTask?> =
            moshi.adapter(TaskDetailTask::class.java, emptySet(), "task")

    /**
     * javaObjectType asks for the boxed Integer, so a JSON null for isCanSubmitTask is read as
     * null instead of failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "isCanSubmitTask")

    /**
     * The capacity of 32 exactly fits the 21-character prefix, the 10-character type name and the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("TaskDetail").append(')')
    }

    /**
     * Every local starts as null, so after the loop null means either the key was absent or a
     * nullable field held JSON null. If a key appears twice, the later value overwrites the
     * earlier one.
     */
    override fun fromJson(reader: JsonReader): TaskDetail {
        var id: Int? = null
        var contentId: String? = null
        var taskName: String? = null
        var deadline: String? = null
        var taskStatus: String? = null
        var businessContent: TaskDetailBusinessContent? = null
        var plan: Plan? = null
        var task: TaskDetailTask? = null
        var isCanSubmitTask: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = intAdapter.fromJson(reader)
                    // A required field that is present but null fails here with unexpectedNull.
                    // This is separate from the missingProperty error raised later for absent
                    // keys.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    contentId = stringAdapter.fromJson(reader)
                    if (contentId == null) {
                        throw Util.unexpectedNull("contentId", "contentId", reader)
                    }
                }
                2 -> {
                    taskName = stringAdapter.fromJson(reader)
                    if (taskName == null) {
                        throw Util.unexpectedNull("taskName", "taskName", reader)
                    }
                }
                // Unlike the required strings, deadline accepts null without any check.
                3 -> deadline = nullableStringAdapter.fromJson(reader)
                4 -> {
                    taskStatus = stringAdapter.fromJson(reader)
                    if (taskStatus == null) {
                        throw Util.unexpectedNull("taskStatus", "taskStatus", reader)
                    }
                }
                5 -> businessContent = nullableTaskDetailBusinessContentAdapter.fromJson(reader)
                6 -> plan = nullablePlanAdapter.fromJson(reader)
                7 -> task = nullableTaskDetailTaskAdapter.fromJson(reader)
                // The integer is copied as read, with no range or flag validation.
                8 -> isCanSubmitTask = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, including any nested objects or arrays,
                    // so the next hasNext call starts at the following name.
                    reader.skipValue()
                }
            }
        }
        // endObject consumes the closing brace, so the reader is left just past this object before
        // construction runs.
        reader.endObject()
        // Each elvis throws missingProperty for a required key that never appeared. For example,
        // {"id":1,"contentId":"a","taskName":"b"} gets as far as taskStatus and fails there.
        // Nullable properties are passed through as they are.
        return TaskDetail(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                contentId = contentId ?: throw Util.missingProperty("contentId", "contentId", reader),
                taskName = taskName ?: throw Util.missingProperty("taskName", "taskName", reader),
                deadline = deadline,
                taskStatus = taskStatus
                        ?: throw Util.missingProperty("taskStatus", "taskStatus", reader),
                businessContent = businessContent,
                plan = plan,
                task = task,
                isCanSubmitTask = isCanSubmitTask)
    }

    /**
     * A null value throws at once, because this adapter only writes objects. Names are emitted in
     * the same order as the options list.
     */
    override fun toJson(writer: JsonWriter, value_: TaskDetail?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("contentId")
        stringAdapter.toJson(writer, value_.contentId)
        writer.name("taskName")
        stringAdapter.toJson(writer, value_.taskName)
        writer.name("deadline")
        nullableStringAdapter.toJson(writer, value_.deadline)
        writer.name("taskStatus")
        stringAdapter.toJson(writer, value_.taskStatus)
        writer.name("businessContent")
        nullableTaskDetailBusinessContentAdapter.toJson(writer, value_.businessContent)
        writer.name("plan")
        nullablePlanAdapter.toJson(writer, value_.plan)
        writer.name("task")
        nullableTaskDetailTaskAdapter.toJson(writer, value_.task)
        writer.name("isCanSubmitTask")
        nullableIntAdapter.toJson(writer, value_.isCanSubmitTask)
        writer.endObject()
    }
}
