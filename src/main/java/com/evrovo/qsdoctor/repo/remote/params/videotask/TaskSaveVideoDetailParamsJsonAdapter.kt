/*
 * Converts TaskSaveVideoDetailParams to and from a JSON object with four required keys: id as an
 * int, and mediaUrl, fileName and srtUrl as strings. fromJson reads the keys in any order,
 * matching each against the options table. It holds each value in a nullable local and only builds
 * the object once the JSON object has closed. A key that is absent fails at that final step, while
 * an explicit JSON null fails as soon as it is read. toJson writes the four keys in a fixed order.
 */
package com.evrovo.qsdoctor.repo.remote.params.videotask

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TaskSaveVideoDetailParamsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TaskSaveVideoDetailParams>() {
  /**
   * The position of each name here is the branch number matched in fromJson, so reordering this
   * list means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "mediaUrl", "fileName",
      "srtUrl")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "id")

  /**
   * A single string adapter decodes and encodes all three string fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "mediaUrl")

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("TaskSaveVideoDetailParams").append(')') }

  override fun fromJson(reader: JsonReader): TaskSaveVideoDetailParams {
    var id: Int? = null
    var mediaUrl: String? = null
    var fileName: String? = null
    var srtUrl: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any key not in options. A repeated known key overwrites the
      // earlier value, so the last occurrence wins.
      when (reader.selectName(options)) {
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> mediaUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mediaUrl",
            "mediaUrl", reader)
        2 -> fileName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileName",
            "fileName", reader)
        3 -> srtUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("srtUrl",
            "srtUrl", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A local is still null here only if its key never appeared. For example,
    // {"id":1,"mediaUrl":"a","fileName":"b"} arrives with srtUrl null and throws missingProperty
    // for srtUrl.
    return TaskSaveVideoDetailParams(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        mediaUrl = mediaUrl ?: throw Util.missingProperty("mediaUrl", "mediaUrl", reader),
        fileName = fileName ?: throw Util.missingProperty("fileName", "fileName", reader),
        srtUrl = srtUrl ?: throw Util.missingProperty("srtUrl", "srtUrl", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TaskSaveVideoDetailParams?) {
    // Null is rejected outright; callers that need to write null wrap this adapter with
    // nullSafe(), as the message says.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("mediaUrl")
    stringAdapter.toJson(writer, value_.mediaUrl)
    writer.name("fileName")
    stringAdapter.toJson(writer, value_.fileName)
    writer.name("srtUrl")
    stringAdapter.toJson(writer, value_.srtUrl)
    writer.endObject()
  }
}
