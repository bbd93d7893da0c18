/*
 * Reads and writes FollowDoParams as a JSON object with the single string key user_uuid. fromJson
 * scans every key, keeps the last user_uuid value, skips unknown keys and then builds the object;
 * toJson writes the one field back.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FollowDoParamsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FollowDoParams>() {
  private val options: JsonReader.Options = JsonReader.Options.of("user_uuid")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "user_uuid")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("FollowDoParams").append(')') }

  override fun fromJson(reader: JsonReader): FollowDoParams {
    var user_uuid: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here throws at once, while a key that never appears is only reported after
        // the whole object has been read.
        0 -> user_uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user_uuid",
            "user_uuid", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FollowDoParams(
        user_uuid = user_uuid ?: throw Util.missingProperty("user_uuid", "user_uuid", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: FollowDoParams?) {
    // Null values are rejected here; callers that need them must wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user_uuid")
    stringAdapter.toJson(writer, value_.user_uuid)
    writer.endObject()
  }
}
