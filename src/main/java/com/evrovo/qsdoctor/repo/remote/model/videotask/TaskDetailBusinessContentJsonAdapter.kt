/*
 * Converts TaskDetailBusinessContent to and from JSON with Moshi. fromJson accepts keys in any
 * order and matches each against a fixed name table. A repeated key keeps its last value, and
 * unknown keys are skipped. The object is built at the end, and reading fails only when id is null
 * or absent. toJson writes all eight fields in declaration order through the same per-type
 * adapters, which are created once in the constructor.
 */
package com.evrovo.qsdoctor.repo.remote.model.videotask

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TaskDetailBusinessContentJsonAdapter(moshi: Moshi) :
        JsonAdapter<TaskDetailBusinessContent>() {
  /**
   * The position of each name here is its case number in fromJson, so reordering the names without
   * changing the when branches would mix up fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "videos", "imagePhoto",
      "newVideoScriptTitle", "newVideoScriptContent", "agreeToPeopleDaily", "title",
      "description")

  /**
   * This is the primitive Int adapter, so a JSON null for id reads as null, which fromJson turns
   * into an error.
   */
  private val intAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.java, emptySet(), "id")

  private val nullableListOfTaskDetailVideoAdapter: JsonAdapter<List<TaskDetailVideo>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TaskDetailVideo::class.java),
      emptySet(), "videos")

  /**
   * One adapter serves all five string fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "imagePhoto")

  /**
   * javaObjectType gives the boxed Integer, so a JSON null becomes a Kotlin null instead of
   * failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "agreeToPeopleDaily")

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("TaskDetailBusinessContent").append(')') }

  override fun fromJson(reader: JsonReader): TaskDetailBusinessContent {
    var id: Int? = null
    var videos: List<TaskDetailVideo>? = null
    var imagePhoto: String? = null
    var newVideoScriptTitle: String? = null
    var newVideoScriptContent: String? = null
    var agreeToPeopleDaily: Int? = null
    var title: String? = null
    var description: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null id fails here at once, while a missing id fails only after endObject.
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> videos = nullableListOfTaskDetailVideoAdapter.fromJson(reader)
        2 -> imagePhoto = nullableStringAdapter.fromJson(reader)
        3 -> newVideoScriptTitle = nullableStringAdapter.fromJson(reader)
        4 -> newVideoScriptContent = nullableStringAdapter.fromJson(reader)
        5 -> agreeToPeopleDaily = nullableIntAdapter.fromJson(reader)
        6 -> title = nullableStringAdapter.fromJson(reader)
        7 -> description = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"id":3,"x":1} gives id 3 with every other field null, since x is skipped and
    // absent keys stay null.
    return TaskDetailBusinessContent(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        videos = videos,
        imagePhoto = imagePhoto,
        newVideoScriptTitle = newVideoScriptTitle,
        newVideoScriptContent = newVideoScriptContent,
        agreeToPeopleDaily = agreeToPeopleDaily,
        title = title,
        description = description
    )
  }

  override fun toJson(writer: JsonWriter, value_: TaskDetailBusinessContent?) {
    // A null top-level value is rejected, so callers that need to write null must wrap this
    // adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Nullable fields pass null on to the writer, which emits or drops them according to its
    // serializeNulls setting.
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("videos")
    nullableListOfTaskDetailVideoAdapter.toJson(writer, value_.videos)
    writer.name("imagePhoto")
    nullableStringAdapter.toJson(writer, value_.imagePhoto)
    writer.name("newVideoScriptTitle")
    nullableStringAdapter.toJson(writer, value_.newVideoScriptTitle)
    writer.name("newVideoScriptContent")
    nullableStringAdapter.toJson(writer, value_.newVideoScriptContent)
    writer.name("agreeToPeopleDaily")
    nullableIntAdapter.toJson(writer, value_.agreeToPeopleDaily)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.endObject()
  }
}
