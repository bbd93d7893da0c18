/*
 * Converts YQCommentUserInfo to and from JSON, reading the five known keys and skipping any
 * others. cert_status is the only required field: fromJson fails if its value comes back null or
 * if the key never appears. A nested cert_info object is handed to the adapter Moshi supplies for
 * YQCommentUserInfoCertInfo, so it is parsed by that type's own rules.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class YQCommentUserInfoJsonAdapter(moshi: Moshi) : JsonAdapter<YQCommentUserInfo>() {

  private val options: JsonReader.Options = JsonReader.Options.of("user_uuid", "name", "avatar",
      "cert_status", "cert_info")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "user_uuid")

  /**
   * Uses the primitive int type for cert_status, which fromJson treats as required.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "cert_status")

  private val nullableYQCommentUserInfoCertInfoAdapter: JsonAdapter<YQCommentUserInfoCertInfo?> =
      moshi.adapter(YQCommentUserInfoCertInfo::class.java, emptySet(), "cert_info")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("YQCommentUserInfo").append(')')
    }

  override fun fromJson(reader: JsonReader): YQCommentUserInfo {
    var user_uuid: String? = null
    var name: String? = null
    var avatar: String? = null
    // This local stays nullable so the end of fromJson can tell a missing cert_status key apart
    // from a real value of 0.
    var cert_status: Int? = null
    var cert_info: YQCommentUserInfoCertInfo? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> user_uuid = nullableStringAdapter.fromJson(reader)
        1 -> name = nullableStringAdapter.fromJson(reader)
        2 -> avatar = nullableStringAdapter.fromJson(reader)
        // A null result is reported as an unexpected null for cert_status, which is a different
        // error from the missing-property one raised when the result is built.
        3 -> cert_status = intAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("cert_status", "cert_status", reader)
        4 -> cert_info = nullableYQCommentUserInfoCertInfoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Building the result fails with a missing-property error when no cert_status key was seen;
    // for example {"name":"x"} throws here, while the other fields would simply stay null.
    return YQCommentUserInfo(
        user_uuid = user_uuid,
        name = name,
        avatar = avatar,
        cert_status = cert_status ?: throw Util.missingProperty("cert_status", "cert_status",
            reader),
        cert_info = cert_info
    )
  }

  override fun toJson(writer: JsonWriter, value_: YQCommentUserInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user_uuid")
    nullableStringAdapter.toJson(writer, value_.user_uuid)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("avatar")
    nullableStringAdapter.toJson(writer, value_.avatar)
    writer.name("cert_status")
    intAdapter.toJson(writer, value_.cert_status)
    writer.name("cert_info")
    nullableYQCommentUserInfoCertInfoAdapter.toJson(writer, value_.cert_info)
    writer.endObject()
  }
}
