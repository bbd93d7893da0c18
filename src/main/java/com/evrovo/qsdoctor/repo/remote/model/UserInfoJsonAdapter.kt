/*
 * Converts between a JSON object with snake_case keys and a UserInfo whose eight properties must
 * all be present and non-null. fromJson matches each key by its position in options, stores the
 * value in a nullable local, and builds UserInfo only after the whole object is read, so keys may
 * arrive in any order. toJson writes all eight keys back in one fixed order. The indices in
 * options and the numbered branches in fromJson must stay in step.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION")
class UserInfoJsonAdapter(moshi: Moshi) : JsonAdapter<UserInfo>() {
  /**
   * selectName returns a key's index in this list, so the branches 0 to 7 below depend on this
   * exact order; inserting or reordering a name means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("user_id", "uuid", "avatar_thumb",
      "avatar_large", "nickname", "phone", "iso", "exist_qsc_unionid")

  /**
   * Seven of the eight properties are strings, so they all share this one adapter.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userID")

  /**
   * Looked up with the primitive boolean type and used only for exist_qsc_unionid.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "existQscUnionid")

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("UserInfo").append(')') }

  override fun fromJson(reader: JsonReader): UserInfo {
    var userID: String? = null
    var uuid: String? = null
    var avatarThumb: String? = null
    var avatarLarge: String? = null
    var nickname: String? = null
    var phone: String? = null
    var iso: String? = null
    var existQscUnionid: Boolean? = null
    reader.beginObject()
    // If a key appears twice, the later value overwrites the earlier one in its local variable.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key that is present but holds JSON null fails at once with unexpectedNull, which names
        // both the Kotlin property and the JSON key; it is not treated as missing.
        0 -> userID = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userID", "user_id", reader)
        1 -> uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid",
            reader)
        2 -> avatarThumb = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avatarThumb",
            "avatar_thumb", reader)
        3 -> avatarLarge = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avatarLarge",
            "avatar_large", reader)
        4 -> nickname = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nickname",
            "nickname", reader)
        5 -> phone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phone", "phone",
            reader)
        6 -> iso = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iso", "iso", reader)
        7 -> existQscUnionid = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("existQscUnionid",
            "exist_qsc_unionid", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any key that never appeared leaves its local null, and the first such one in argument order
    // throws missingProperty; for example, an object lacking only "phone" fails at phone.
    return UserInfo(
        userID = userID ?: throw Util.missingProperty("userID", "user_id", reader),
        uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
        avatarThumb = avatarThumb ?: throw Util.missingProperty("avatarThumb", "avatar_thumb",
            reader),
        avatarLarge = avatarLarge ?: throw Util.missingProperty("avatarLarge", "avatar_large",
            reader),
        nickname = nickname ?: throw Util.missingProperty("nickname", "nickname", reader),
        phone = phone ?: throw Util.missingProperty("phone", "phone", reader),
        iso = iso ?: throw Util.missingProperty("iso", "iso", reader),
        existQscUnionid = existQscUnionid ?: throw Util.missingProperty("existQscUnionid",
            "exist_qsc_unionid", reader)
    )
  }

  /**
   * A null value is rejected here because this adapter always writes a full object with all eight
   * keys.
   */
  override fun toJson(writer: JsonWriter, value_: UserInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user_id")
    stringAdapter.toJson(writer, value_.userID)
    writer.name("uuid")
    stringAdapter.toJson(writer, value_.uuid)
    writer.name("avatar_thumb")
    stringAdapter.toJson(writer, value_.avatarThumb)
    writer.name("avatar_large")
    stringAdapter.toJson(writer, value_.avatarLarge)
    writer.name("nickname")
    stringAdapter.toJson(writer, value_.nickname)
    writer.name("phone")
    stringAdapter.toJson(writer, value_.phone)
    writer.name("iso")
    stringAdapter.toJson(writer, value_.iso)
    writer.name("exist_qsc_unionid")
    booleanAdapter.toJson(writer, value_.existQscUnionid)
    writer.endObject()
  }
}
