/*
 * Converts YQMessageGetCommentItem to and from JSON objects keyed by its ten snake_case field
 * names. On reading, each key is matched against a fixed name table and its value goes to an
 * adapter for that field's type; keys not in the table are skipped. On writing, the same ten names
 * are emitted in the same order. The adapters for the nested user and status types come from the
 * supplied Moshi instance.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class YQMessageGetCommentItemJsonAdapter(moshi: Moshi) : JsonAdapter<YQMessageGetCommentItem>() {
  /**
   * The index of each name here is the branch number in fromJson, so reordering this list means
   * renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data_id", "posts_id", "sys_content",
      "content", "identity_type", "user_info", "time", "posts_content", "posts_first_image",
      "status_info")

  /**
   * One nullable Int adapter serves data_id, posts_id, identity_type and time.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "data_id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "sys_content")

  private val nullableYQGetCommentUserInfoAdapter: JsonAdapter<YQGetCommentUserInfo?> =
      moshi.adapter(YQGetCommentUserInfo::class.java, emptySet(), "user_info")

  private val nullableYQGetCommentStatusInfoAdapter: JsonAdapter<YQGetCommentStatusInfo?> =
      moshi.adapter(YQGetCommentStatusInfo::class.java, emptySet(), "status_info")

  override fun toString(): String = "GeneratedJsonAdapter(YQMessageGetCommentItem)"

  /**
   * Every field is nullable and starts as null, so a missing key leaves null and an empty object
   * {} yields an item with all ten fields null; if a key repeats, the last value wins.
   */
  override fun fromJson(reader: JsonReader): YQMessageGetCommentItem? {
    var data_id: Int? = null
    var posts_id: Int? = null
    var sys_content: String? = null
    var content: String? = null
    var identity_type: Int? = null
    var user_info: YQGetCommentUserInfo? = null
    var time: Int? = null
    var posts_content: String? = null
    var posts_first_image: String? = null
    var status_info: YQGetCommentStatusInfo? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> data_id = nullableIntAdapter.fromJson(reader)
        1 -> posts_id = nullableIntAdapter.fromJson(reader)
        2 -> sys_content = nullableStringAdapter.fromJson(reader)
        3 -> content = nullableStringAdapter.fromJson(reader)
        4 -> identity_type = nullableIntAdapter.fromJson(reader)
        5 -> user_info = nullableYQGetCommentUserInfoAdapter.fromJson(reader)
        6 -> time = nullableIntAdapter.fromJson(reader)
        7 -> posts_content = nullableStringAdapter.fromJson(reader)
        8 -> posts_first_image = nullableStringAdapter.fromJson(reader)
        9 -> status_info = nullableYQGetCommentStatusInfoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be skipped as well as the name, or the next loop pass would read that
          // value as a name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return YQMessageGetCommentItem(
        data_id = data_id,
        posts_id = posts_id,
        sys_content = sys_content,
        content = content,
        identity_type = identity_type,
        user_info = user_info,
        time = time,
        posts_content = posts_content,
        posts_first_image = posts_first_image,
        status_info = status_info
    )
  }

  /**
   * A null item is rejected here; to write a null item, wrap this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: YQMessageGetCommentItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All ten names are written every time; a null field goes through its adapter, and the
    // writer's serializeNulls setting decides whether it appears as JSON null or is dropped.
    writer.beginObject()
    writer.name("data_id")
    nullableIntAdapter.toJson(writer, value_.data_id)
    writer.name("posts_id")
    nullableIntAdapter.toJson(writer, value_.posts_id)
    writer.name("sys_content")
    nullableStringAdapter.toJson(writer, value_.sys_content)
    writer.name("content")
    nullableStringAdapter.toJson(writer, value_.content)
    writer.name("identity_type")
    nullableIntAdapter.toJson(writer, value_.identity_type)
    writer.name("user_info")
    nullableYQGetCommentUserInfoAdapter.toJson(writer, value_.user_info)
    writer.name("time")
    nullableIntAdapter.toJson(writer, value_.time)
    writer.name("posts_content")
    nullableStringAdapter.toJson(writer, value_.posts_content)
    writer.name("posts_first_image")
    nullableStringAdapter.toJson(writer, value_.posts_first_image)
    writer.name("status_info")
    nullableYQGetCommentStatusInfoAdapter.toJson(writer, value_.status_info)
    writer.endObject()
  }
}
