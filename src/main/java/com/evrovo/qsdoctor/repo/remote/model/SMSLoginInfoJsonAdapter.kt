/*
 * Reads and writes SMSLoginInfo as a JSON object, using one shared adapter for all five string
 * fields and one for both user lists. fromJson accepts any subset of the seven keys in any order,
 * leaving absent or null ones null and skipping unknown keys. toJson writes the seven names in a
 * fixed order and passes null values to the delegate adapters unchanged.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SMSLoginInfoJsonAdapter(moshi: Moshi) : JsonAdapter<SMSLoginInfo>() {
  /**
   * user_list and userList are distinct names here, so each key fills its own property; a payload
   * carrying both keys keeps both lists.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("access_token", "refresh_token",
      "token_type", "expires_in", "srv_create_time", "user_list", "userList")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "accessToken")

  /**
   * The element type is given through Types.newParameterizedType because a plain class literal
   * cannot carry List's type argument; the same adapter serves both list properties.
   */
  private val nullableListOfUserListItemAdapter: JsonAdapter<List<UserListItem>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, UserListItem::class.java),
      emptySet(), "user_list")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("SMSLoginInfo").append(')') }

  override fun fromJson(reader: JsonReader): SMSLoginInfo {
    var accessToken: String? = null
    var refreshToken: String? = null
    var tokenType: String? = null
    var expiresIn: String? = null
    var srvCreateTime: String? = null
    var user_list: List<UserListItem>? = null
    var userList: List<UserListItem>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // There are no null checks: a JSON null and an absent key both end as null, and a repeated
        // key overwrites the earlier value.
        0 -> accessToken = nullableStringAdapter.fromJson(reader)
        1 -> refreshToken = nullableStringAdapter.fromJson(reader)
        2 -> tokenType = nullableStringAdapter.fromJson(reader)
        3 -> expiresIn = nullableStringAdapter.fromJson(reader)
        4 -> srvCreateTime = nullableStringAdapter.fromJson(reader)
        5 -> user_list = nullableListOfUserListItemAdapter.fromJson(reader)
        6 -> userList = nullableListOfUserListItemAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the entire value of the unrecognized key, including any nested
          // object or array, so the loop resumes at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SMSLoginInfo(
        accessToken = accessToken,
        refreshToken = refreshToken,
        tokenType = tokenType,
        expiresIn = expiresIn,
        srvCreateTime = srvCreateTime,
        user_list = user_list,
        userList = userList
    )
  }

  override fun toJson(writer: JsonWriter, value_: SMSLoginInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("access_token")
    nullableStringAdapter.toJson(writer, value_.accessToken)
    writer.name("refresh_token")
    nullableStringAdapter.toJson(writer, value_.refreshToken)
    writer.name("token_type")
    nullableStringAdapter.toJson(writer, value_.tokenType)
    writer.name("expires_in")
    nullableStringAdapter.toJson(writer, value_.expiresIn)
    writer.name("srv_create_time")
    nullableStringAdapter.toJson(writer, value_.srvCreateTime)
    writer.name("user_list")
    nullableListOfUserListItemAdapter.toJson(writer, value_.user_list)
    writer.name("userList")
    nullableListOfUserListItemAdapter.toJson(writer, value_.userList)
    writer.endObject()
  }
}
