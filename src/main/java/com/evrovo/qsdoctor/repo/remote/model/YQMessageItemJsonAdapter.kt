package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Maps YQMessageItem to and from a JSON object. Absent keys leave their fields null.
 */
class YQMessageItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<YQMessageItem>() {
  /**
   * The when branches in fromJson rely on this name order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("user_info", "group_type", "uuid",
      "content", "has_new", "time")

  private val nullableYQMessageUserInfoAdapter: JsonAdapter<YQMessageUserInfo?> =
      moshi.adapter(YQMessageUserInfo::class.java, emptySet(), "user_info")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "group_type")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "uuid")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "has_new")

  /**
   * time is read as Long, unlike YQMessageGetLikeItem, so values beyond Int range still parse.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "time")

  override fun toString(): String = "GeneratedJsonAdapter(YQMessageItem)"

  override fun fromJson(reader: JsonReader): YQMessageItem {
    var user_info: YQMessageUserInfo? = null
    var group_type: Int? = null
    var uuid: String? = null
    var content: String? = null
    var has_new: Boolean? = null
    var time: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, and a JSON null clears it.
      when (reader.selectName(options)) {
        0 -> user_info = nullableYQMessageUserInfoAdapter.fromJson(reader)
        1 -> group_type = nullableIntAdapter.fromJson(reader)
        2 -> uuid = nullableStringAdapter.fromJson(reader)
        3 -> content = nullableStringAdapter.fromJson(reader)
        4 -> has_new = nullableBooleanAdapter.fromJson(reader)
        5 -> time = nullableLongAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be consumed too, or the next name read would land on it.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return YQMessageItem(
        user_info = user_info,
        group_type = group_type,
        uuid = uuid,
        content = content,
        has_new = has_new,
        time = time
    )
  }

  override fun toJson(writer: JsonWriter, value_: YQMessageItem?) {
    // Nullable items need nullSafe(); this adapter throws on null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null fields are kept or dropped according to the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("user_info")
    nullableYQMessageUserInfoAdapter.toJson(writer, value_.user_info)
    writer.name("group_type")
    nullableIntAdapter.toJson(writer, value_.group_type)
    writer.name("uuid")
    nullableStringAdapter.toJson(writer, value_.uuid)
    writer.name("content")
    nullableStringAdapter.toJson(writer, value_.content)
    writer.name("has_new")
    nullableBooleanAdapter.toJson(writer, value_.has_new)
    writer.name("time")
    nullableLongAdapter.toJson(writer, value_.time)
    writer.endObject()
  }
}
