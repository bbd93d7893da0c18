/*
 * Converts between JSON objects and YQMessageGetLikeItem values using Moshi's streaming reader and
 * writer. One nullable adapter per value type is obtained from the Moshi instance at construction
 * and reused in both directions. fromJson matches each incoming key against a fixed name table,
 * collects the values in locals and builds the item once the object closes. toJson writes the ten
 * fields back in that same table order. Every field is nullable and has no default, so a missing
 * key simply leaves that field null.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class YQMessageGetLikeItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<YQMessageGetLikeItem>() {
  /**
   * The position of each name here is the number matched in fromJson's when branches, so adding or
   * reordering names must keep both in step.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data_id", "posts_id",
      "sys_content", "content", "identity_type", "user_info", "time", "posts_content",
      "posts_first_image", "status_info")

  /**
   * Reused for every Int? field, including posts_id, identity_type and time.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "data_id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "sys_content")

  private val nullableYQGetLikeUserInfoAdapter: JsonAdapter<YQGetLikeUserInfo?> =
      moshi.adapter(YQGetLikeUserInfo::class.java, emptySet(), "user_info")

  private val nullableYQGetLikeStatusInfoAdapter: JsonAdapter<YQGetLikeStatusInfo?> =
      moshi.adapter(YQGetLikeStatusInfo::class.java, emptySet(), "status_info")

  override fun toString(): String = "GeneratedJsonAdapter(YQMessageGetLikeItem)"

  override fun fromJson(reader: JsonReader): YQMessageGetLikeItem {
    // Every slot starts null, so a key absent from the JSON yields null in the item, and a key
    // that appears twice keeps its last value.
    var data_id: Int? = null
    var posts_id: Int? = null
    var sys_content: String? = null
    var content: String? = null
    var identity_type: Int? = null
    var user_info: YQGetLikeUserInfo? = null
    var time: Int? = null
    var posts_content: String? = null
    var posts_first_image: String? = null
    var status_info: YQGetLikeStatusInfo? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for a name not in options without consuming it, which is why the
      // unknown branch must skip the name before skipping the value.
      when (reader.selectName(options)) {
        0 -> data_id = nullableIntAdapter.fromJson(reader)
        1 -> posts_id = nullableIntAdapter.fromJson(reader)
        2 -> sys_content = nullableStringAdapter.fromJson(reader)
        3 -> content = nullableStringAdapter.fromJson(reader)
        4 -> identity_type = nullableIntAdapter.fromJson(reader)
        5 -> user_info = nullableYQGetLikeUserInfoAdapter.fromJson(reader)
        6 -> time = nullableIntAdapter.fromJson(reader)
        7 -> posts_content = nullableStringAdapter.fromJson(reader)
        8 -> posts_first_image = nullableStringAdapter.fromJson(reader)
        9 -> status_info = nullableYQGetLikeStatusInfoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return YQMessageGetLikeItem(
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

  override fun toJson(writer: JsonWriter, value_: YQMessageGetLikeItem?) {
    // A null item is rejected rather than written as JSON null; wrapping the adapter with nullSafe
    // handles that case before this method is reached.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data_id")
    // Null fields go through the nullable adapters as JSON null; with Moshi's default
    // serializeNulls setting off, the writer then leaves that key out.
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
    nullableYQGetLikeUserInfoAdapter.toJson(writer, value_.user_info)
    writer.name("time")
    nullableIntAdapter.toJson(writer, value_.time)
    writer.name("posts_content")
    nullableStringAdapter.toJson(writer, value_.posts_content)
    writer.name("posts_first_image")
    nullableStringAdapter.toJson(writer, value_.posts_first_image)
    writer.name("status_info")
    nullableYQGetLikeStatusInfoAdapter.toJson(writer, value_.status_info)
    writer.endObject()
  }
}
