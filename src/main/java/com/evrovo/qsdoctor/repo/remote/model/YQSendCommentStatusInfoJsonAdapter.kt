/*
 * Maps a JSON object to YQSendCommentStatusInfo and back with Moshi, using one shared nullable Int
 * adapter for all five status names. fromJson collects each recognised value in a local, skips
 * unknown names, and constructs the object after endObject. toJson writes the five names back in
 * options order.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class YQSendCommentStatusInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<YQSendCommentStatusInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("posts_user_cert_status",
      "posts_user_status", "posts_status", "posts_audit_status", "comment_audit_status")

  /**
   * The boxed Integer type lets any status be JSON null; this single adapter is shared by all five
   * fields.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "posts_user_cert_status")

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("YQSendCommentStatusInfo").append(')') }

  override fun fromJson(reader: JsonReader): YQSendCommentStatusInfo {
    // Missing names leave their local null, and the constructor receives that null unchanged.
    var posts_user_cert_status: Int? = null
    var posts_user_status: Int? = null
    var posts_status: Int? = null
    var posts_audit_status: Int? = null
    var comment_audit_status: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // The indices follow the order of names in options; keep both in step when adding or
      // reordering a field.
      when (reader.selectName(options)) {
        0 -> posts_user_cert_status = nullableIntAdapter.fromJson(reader)
        1 -> posts_user_status = nullableIntAdapter.fromJson(reader)
        2 -> posts_status = nullableIntAdapter.fromJson(reader)
        3 -> posts_audit_status = nullableIntAdapter.fromJson(reader)
        4 -> comment_audit_status = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value too keeps the reader positioned at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return YQSendCommentStatusInfo(
        posts_user_cert_status = posts_user_cert_status,
        posts_user_status = posts_user_status,
        posts_status = posts_status,
        posts_audit_status = posts_audit_status,
        comment_audit_status = comment_audit_status
    )
  }

  override fun toJson(writer: JsonWriter, value_: YQSendCommentStatusInfo?) {
    // A null object is refused here, while a null property is written through nullableIntAdapter
    // instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("posts_user_cert_status")
    nullableIntAdapter.toJson(writer, value_.posts_user_cert_status)
    writer.name("posts_user_status")
    nullableIntAdapter.toJson(writer, value_.posts_user_status)
    writer.name("posts_status")
    nullableIntAdapter.toJson(writer, value_.posts_status)
    writer.name("posts_audit_status")
    nullableIntAdapter.toJson(writer, value_.posts_audit_status)
    writer.name("comment_audit_status")
    nullableIntAdapter.toJson(writer, value_.comment_audit_status)
    writer.endObject()
  }
}
