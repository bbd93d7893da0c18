/*
 * Converts TaskSaveVideoParams to and from a JSON object of ten required keys: strings, ints, a
 * nested list of video detail entries and a list of int ids. fromJson walks the object once,
 * matching each key against the options table. It decodes each value with the adapter for its type
 * into a nullable local. After the object closes it builds the data class, failing on any key that
 * never came. Elements of the videos list are decoded by whatever adapter the Moshi instance
 * supplies for TaskSaveVideoDetailParams. toJson writes all ten keys in declared order.
 */
package com.evrovo.qsdoctor.repo.remote.params.videotask

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TaskSaveVideoParamsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TaskSaveVideoParams>() {
  /**
   * Positions in this list are the branch numbers in fromJson; for example, "videos" is index 5
   * and "deleteVideoIds" is index 9.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "contentId",
      "newVideoScriptTitle", "newVideoScriptContent", "title", "videos", "imagePhoto", "description",
      "videoUploadSource", "deleteVideoIds")

  /**
   * This one adapter serves all six string fields: id, both script fields, title, imagePhoto and
   * description.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "contentId")

  /**
   * Types.newParameterizedType builds the List<TaskSaveVideoDetailParams> type, so Moshi returns a
   * collection adapter that reads a JSON array and decodes each element with the element adapter.
   */
  private val listOfTaskSaveVideoDetailParamsAdapter:
      JsonAdapter<List<TaskSaveVideoDetailParams>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      TaskSaveVideoDetailParams::class.java), emptySet(), "videos")

  /**
   * The element type is the boxed Integer from javaObjectType, because elements of a generic List
   * must be object types.
   */
  private val listOfIntAdapter: JsonAdapter<List<Int>> = moshi.adapter(Types.newParameterizedType(
      List::class.java, Int::class.javaObjectType), emptySet(), "deleteVideoIds")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("TaskSaveVideoParams").append(')') }

  override fun fromJson(reader: JsonReader): TaskSaveVideoParams {
    var id: String? = null
    var contentId: Int? = null
    var newVideoScriptTitle: String? = null
    var newVideoScriptContent: String? = null
    var title: String? = null
    var videos: List<TaskSaveVideoDetailParams>? = null
    var imagePhoto: String? = null
    var description: String? = null
    var videoUploadSource: Int? = null
    var deleteVideoIds: List<Int>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys take the -1 branch and are skipped along with their values, even nested
      // objects or arrays. A duplicate known key overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> contentId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contentId",
            "contentId", reader)
        2 -> newVideoScriptTitle = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("newVideoScriptTitle", "newVideoScriptTitle", reader)
        3 -> newVideoScriptContent = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("newVideoScriptContent", "newVideoScriptContent", reader)
        4 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        // A JSON null for videos throws immediately, while an empty array [] is accepted and
        // yields an empty list.
        5 -> videos = listOfTaskSaveVideoDetailParamsAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("videos", "videos", reader)
        6 -> imagePhoto = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imagePhoto",
            "imagePhoto", reader)
        7 -> description = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("description", "description", reader)
        // videoUploadSource shares intAdapter with contentId.
        8 -> videoUploadSource = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("videoUploadSource", "videoUploadSource", reader)
        // As with videos, an empty deleteVideoIds array is valid and only null is rejected.
        9 -> deleteVideoIds = listOfIntAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("deleteVideoIds", "deleteVideoIds", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every field is required and none has a default, so a body lacking only "deleteVideoIds"
    // still throws missingProperty naming that key.
    return TaskSaveVideoParams(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        contentId = contentId ?: throw Util.missingProperty("contentId", "contentId", reader),
        newVideoScriptTitle = newVideoScriptTitle ?: throw
            Util.missingProperty("newVideoScriptTitle", "newVideoScriptTitle", reader),
        newVideoScriptContent = newVideoScriptContent ?: throw
            Util.missingProperty("newVideoScriptContent", "newVideoScriptContent", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        videos = videos ?: throw Util.missingProperty("videos", "videos", reader),
        imagePhoto = imagePhoto ?: throw Util.missingProperty("imagePhoto", "imagePhoto", reader),
        description = description ?: throw Util.missingProperty("description", "description",
            reader),
        videoUploadSource = videoUploadSource ?: throw
            Util.missingProperty("videoUploadSource", "videoUploadSource", reader),
        deleteVideoIds = deleteVideoIds ?: throw Util.missingProperty("deleteVideoIds",
            "deleteVideoIds", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TaskSaveVideoParams?) {
    // Null is rejected; nullSafe() is the wrapper to use for nullable values.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("contentId")
    intAdapter.toJson(writer, value_.contentId)
    writer.name("newVideoScriptTitle")
    stringAdapter.toJson(writer, value_.newVideoScriptTitle)
    writer.name("newVideoScriptContent")
    stringAdapter.toJson(writer, value_.newVideoScriptContent)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("videos")
    // Writes a JSON array, encoding each element through the detail adapter in list order.
    listOfTaskSaveVideoDetailParamsAdapter.toJson(writer, value_.videos)
    writer.name("imagePhoto")
    stringAdapter.toJson(writer, value_.imagePhoto)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("videoUploadSource")
    intAdapter.toJson(writer, value_.videoUploadSource)
    writer.name("deleteVideoIds")
    listOfIntAdapter.toJson(writer, value_.deleteVideoIds)
    writer.endObject()
  }
}
