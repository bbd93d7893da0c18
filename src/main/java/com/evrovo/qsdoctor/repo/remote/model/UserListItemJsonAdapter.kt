/*
 * Converts between JSON and UserListItem, with every field optional. fromJson reads each known key
 * into a nullable local by its index in options, skips unknown keys, and builds the item whether
 * or not keys appeared. toJson always writes all four keys, including null ones.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("DEPRECATION")
class UserListItemJsonAdapter(moshi: Moshi) : JsonAdapter<UserListItem>() {
  /**
   * The position of each name here is the branch number used in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("avatar_thumb", "nickname",
      "user_id", "random_num")

  /**
   * Nullable string adapter shared by all four fields, so JSON null is accepted and kept as null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "avatarThumb")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("UserListItem").append(')') }

  override fun fromJson(reader: JsonReader): UserListItem {
    var avatarThumb: String? = null
    var nickname: String? = null
    var userID: String? = null
    var randomNum: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Unlike UserInfo, a null or absent value simply leaves the property null, with no error.
        0 -> avatarThumb = nullableStringAdapter.fromJson(reader)
        1 -> nickname = nullableStringAdapter.fromJson(reader)
        2 -> userID = nullableStringAdapter.fromJson(reader)
        3 -> randomNum = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys produce null properties, so an empty object {} yields an item with all four
    // fields null.
    return UserListItem(
        avatarThumb = avatarThumb,
        nickname = nickname,
        userID = userID,
        randomNum = randomNum
    )
  }

  /**
   * Null properties are still written, as explicit JSON null under their key, not left out.
   */
  override fun toJson(writer: JsonWriter, value_: UserListItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("avatar_thumb")
    nullableStringAdapter.toJson(writer, value_.avatarThumb)
    writer.name("nickname")
    nullableStringAdapter.toJson(writer, value_.nickname)
    writer.name("user_id")
    nullableStringAdapter.toJson(writer, value_.userID)
    writer.name("random_num")
    nullableStringAdapter.toJson(writer, value_.randomNum)
    writer.endObject()
  }
}
