/*
 * Reads and writes YQGetCommentUserInfo JSON objects and hands the nested cert_info object to
 * Moshi's adapter for YQGetCommentUserInfoCertInfo. Unknown keys are skipped. Unlike the other
 * keys, cert_status is required: fromJson fails if it is null or missing.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class YQGetCommentUserInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<YQGetCommentUserInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("user_uuid", "name", "avatar",
      "cert_status", "cert_info")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "user_uuid")

  /**
   * Uses the primitive int type because cert_status maps to a non-null Int property.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "cert_status")

  private val nullableYQGetCommentUserInfoCertInfoAdapter: JsonAdapter<YQGetCommentUserInfoCertInfo?> =
      moshi.adapter(YQGetCommentUserInfoCertInfo::class.java, emptySet(), "cert_info")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("YQGetCommentUserInfo").append(')') }

  override fun fromJson(reader: JsonReader): YQGetCommentUserInfo {
    var user_uuid: String? = null
    var name: String? = null
    var avatar: String? = null
    // This stays nullable while reading so that a missing key can be told apart from a present
    // value; it is checked once the object ends.
    var cert_status: Int? = null
    var cert_info: YQGetCommentUserInfoCertInfo? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> user_uuid = nullableStringAdapter.fromJson(reader)
        1 -> name = nullableStringAdapter.fromJson(reader)
        2 -> avatar = nullableStringAdapter.fromJson(reader)
        // A cert_status that is present but null throws a JsonDataException naming the field and
        // the reader's path.
        3 -> cert_status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cert_status",
            "cert_status", reader)
        4 -> cert_info = nullableYQGetCommentUserInfoCertInfoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return YQGetCommentUserInfo(
        user_uuid = user_uuid,
        name = name,
        avatar = avatar,
        cert_status = cert_status ?: throw Util.missingProperty("cert_status", "cert_status",
            reader),
        cert_info = cert_info
    )
  }

  override fun toJson(writer: JsonWriter, value_: YQGetCommentUserInfo?) {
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
    nullableYQGetCommentUserInfoCertInfoAdapter.toJson(writer, value_.cert_info)
    writer.endObject()
  }
}
