/*
 * Converts TaskDetailTask objects to and from JSON objects, where all seven properties are
 * nullable integers. There are no required fields, so fromJson never fails because a key is
 * missing or null, and an empty object {} yields an instance with every property null. One boxed
 * Int adapter, looked up once, reads and writes all seven properties.
 */
package com.evrovo.qsdoctor.repo.remote.model.videotask

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@OptIn(ExperimentalStdlibApi::class)
class TaskDetailTaskJsonAdapter(moshi: Moshi) : JsonAdapter<TaskDetailTask>() {
    /**
     * The indices 0 to 6 used in fromJson match this order, so adding or reordering names requires
     * renumbering the branches.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("projectId",
                    "isFillCloudLink",
                    "isUploadVideo",
                    "isUploadImgPhoto",
                    "isRelateScript",
                    "displayPeopleDailyOption",
                    "isCommitScript")

    /**
     * Although the lookup is labelled "projectId", this one boxed Int adapter serves all seven
     * properties. Its boxed type lets a JSON null come back as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType,
                    emptySet(), "projectId")

    /**
     * The capacity of 36 equals the 21-character prefix plus the 14-character type name plus the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("TaskDetailTask").append(')')
    }

    /**
     * Keys may arrive in any order. A repeated key keeps its last value, and an absent key leaves
     * its property null.
     */
    override fun fromJson(reader: JsonReader): TaskDetailTask {
        var projectId: Int? = null
        var isFillCloudLink: Int? = null
        var isUploadVideo: Int? = null
        var isUploadImgPhoto: Int? = null
        var isRelateScript: Int? = null
        var displayPeopleDailyOption: Int? = null
        var isCommitScript: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // No null check follows any of these reads, so {"projectId":null} and {} both
                // produce a null projectId.
                0 -> projectId = nullableIntAdapter.fromJson(reader)
                1 -> isFillCloudLink = nullableIntAdapter.fromJson(reader)
                2 -> isUploadVideo = nullableIntAdapter.fromJson(reader)
                3 -> isUploadImgPhoto = nullableIntAdapter.fromJson(reader)
                4 -> isRelateScript = nullableIntAdapter.fromJson(reader)
                5 -> displayPeopleDailyOption = nullableIntAdapter.fromJson(reader)
                6 -> isCommitScript = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the whole value, including nested structures, keeps the reader
                    // aligned on the next name.
                    reader.skipValue()
                }
            }
        }
        // The closing brace must be consumed before returning so that an enclosing adapter, such
        // as TaskDetailJsonAdapter reading "task", resumes at the correct position.
        reader.endObject()
        return TaskDetailTask(
                projectId = projectId,
                isFillCloudLink = isFillCloudLink,
                isUploadVideo = isUploadVideo,
                isUploadImgPhoto = isUploadImgPhoto,
                isRelateScript = isRelateScript,
                displayPeopleDailyOption = displayPeopleDailyOption,
                isCommitScript = isCommitScript)
    }

    /**
     * A null value throws here, so callers that need to write nullable values must wrap the
     * adapter with nullSafe. All seven names are written in the same order as the options list.
     */
    override fun toJson(writer: JsonWriter, value_: TaskDetailTask?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("projectId")
        nullableIntAdapter.toJson(writer, value_.projectId)
        writer.name("isFillCloudLink")
        nullableIntAdapter.toJson(writer, value_.isFillCloudLink)
        writer.name("isUploadVideo")
        nullableIntAdapter.toJson(writer, value_.isUploadVideo)
        writer.name("isUploadImgPhoto")
        nullableIntAdapter.toJson(writer, value_.isUploadImgPhoto)
        writer.name("isRelateScript")
        nullableIntAdapter.toJson(writer, value_.isRelateScript)
        writer.name("displayPeopleDailyOption")
        nullableIntAdapter.toJson(writer, value_.displayPeopleDailyOption)
        writer.name("isCommitScript")
        nullableIntAdapter.toJson(writer, value_.isCommitScript)
        writer.endObject()
    }

}
