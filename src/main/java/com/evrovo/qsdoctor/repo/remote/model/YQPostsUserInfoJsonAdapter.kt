package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class YQPostsUserInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<YQPostsUserInfo>() {
  /**
   * selectName returns the index of the matching name here, so this order must match the when
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("user_uuid", "name", "avatar",
      "cert_status", "cert_info")

  /**
   * One adapter is shared by user_uuid, name and avatar. The name argument only labels errors.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "user_uuid")

  /**
   * A non-null Int adapter, so a JSON null for cert_status cannot pass through as null.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "cert_status")

  private val nullableYQPostsUserInfoCertInfoAdapter:
      JsonAdapter<YQPostsUserInfoCertInfo?> = moshi.adapter<YQPostsUserInfoCertInfo?>(YQPostsUserInfoCertInfo::class.java,
      emptySet(), "cert_info")

  /**
   * Capacity 37 fits "GeneratedJsonAdapter(" (21) + "YQPostsUserInfo" (15) + ")" (1).
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("YQPostsUserInfo").append(')') }

  override fun fromJson(reader: JsonReader): YQPostsUserInfo {
    var user_uuid: String? = null
    var name: String? = null
    var avatar: String? = null
    var cert_status: Int? = null
    var cert_info: YQPostsUserInfoCertInfo? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If a key repeats, the last value read overwrites the earlier one.
        0 -> user_uuid = nullableStringAdapter.fromJson(reader)
        1 -> name = nullableStringAdapter.fromJson(reader)
        2 -> avatar = nullableStringAdapter.fromJson(reader)
        // An explicit null is rejected here rather than being treated as absent.
        3 -> cert_status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cert_status",
            "cert_status", reader)
        4 -> cert_info = nullableYQPostsUserInfoCertInfoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped, so extra server fields do not fail the parse.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return YQPostsUserInfo(
        user_uuid = user_uuid,
        name = name,
        avatar = avatar,
        cert_status = cert_status ?: throw Util.missingProperty("cert_status", "cert_status",
            reader),
        cert_info = cert_info
    )
  }

  override fun toJson(writer: JsonWriter, value_: YQPostsUserInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All five names are always written. Whether null values keep their name depends on the
    // writer's serializeNulls setting.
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
    nullableYQPostsUserInfoCertInfoAdapter.toJson(writer, value_.cert_info)
    writer.endObject()
  }
}
