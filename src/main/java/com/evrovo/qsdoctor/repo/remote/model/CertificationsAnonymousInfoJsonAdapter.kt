/*
 * Converts CertificationsAnonymousInfo to and from a JSON object with the keys user_uuid, name and
 * avatar. One nullable String adapter serves all three values. fromJson skips unknown keys and
 * calls the constructor directly, since none of the properties has a default. toJson writes the
 * keys in the same order as options and throws on a null value.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CertificationsAnonymousInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CertificationsAnonymousInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("user_uuid", "name", "avatar")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "user_uuid")

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("CertificationsAnonymousInfo").append(')') }

  /**
   * A key missing from the JSON stays null, and a repeated key keeps its last value.
   */
  override fun fromJson(reader: JsonReader): CertificationsAnonymousInfo {
    var user_uuid: String? = null
    var name: String? = null
    var avatar: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> user_uuid = nullableStringAdapter.fromJson(reader)
        1 -> name = nullableStringAdapter.fromJson(reader)
        2 -> avatar = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CertificationsAnonymousInfo(
        user_uuid = user_uuid,
        name = name,
        avatar = avatar
    )
  }

  override fun toJson(writer: JsonWriter, value_: CertificationsAnonymousInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // A null property is written as JSON null or has its key dropped, depending on the writer's
    // serializeNulls setting.
    writer.beginObject()
    writer.name("user_uuid")
    nullableStringAdapter.toJson(writer, value_.user_uuid)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("avatar")
    nullableStringAdapter.toJson(writer, value_.avatar)
    writer.endObject()
  }
}
