/*
 * Converts PIIDetailItem to and from JSON objects with snake_case keys, such as user_qsc_id for
 * userQscId. fromJson walks the object key by key and stores each value in a local nullable
 * variable. Only after the closing brace does it check that both integer ids were seen, and then
 * it builds the item. toJson writes all six keys in a fixed order through the same three delegate
 * adapters, which are fetched from Moshi once at construction and reused on every call.
 */
package com.evrovo.qsdoctor.repo.remote.model.videotask

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PIIDetailItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PIIDetailItem>() {
  /**
   * The index of each name here must match the when branches in fromJson; reordering names without
   * renumbering the branches would put values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "user_qsc_id", "basic_info",
      "device_info", "created_at", "updated_at")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "id")

  /**
   * One adapter serves both basic_info and device_info because both have the same Map<String,
   * String> shape.
   */
  private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "basicInfo")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "createdAt")

  override fun fromJson(reader: JsonReader): PIIDetailItem? {
    var id: Int? = null
    var userQscId: Int? = null
    var basicInfo: Map<String, String>? = null
    var deviceInfo: Map<String, String>? = null
    var createdAt: String? = null
    var updatedAt: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value. An unrecognised key yields -1, and it is
      // skipped along with its value, so extra server fields do not fail parsing.
      when (reader.selectName(options)) {
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> userQscId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userQscId",
            "user_qsc_id", reader)
        2 -> basicInfo = nullableMapOfStringStringAdapter.fromJson(reader)
        3 -> deviceInfo = nullableMapOfStringStringAdapter.fromJson(reader)
        4 -> createdAt = nullableStringAdapter.fromJson(reader)
        5 -> updatedAt = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The elvis checks throw when a required key never appeared; for example {"id": 5} without
    // user_qsc_id fails on userQscId. Absent optional keys simply stay null.
    return PIIDetailItem(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        userQscId = userQscId ?: throw Util.missingProperty("userQscId", "user_qsc_id", reader),
        basicInfo = basicInfo,
        deviceInfo = deviceInfo,
        createdAt = createdAt,
        updatedAt = updatedAt
    )
  }

  override fun toJson(writer: JsonWriter, value_: PIIDetailItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("user_qsc_id")
    intAdapter.toJson(writer, value_.userQscId)
    writer.name("basic_info")
    nullableMapOfStringStringAdapter.toJson(writer, value_.basicInfo)
    writer.name("device_info")
    nullableMapOfStringStringAdapter.toJson(writer, value_.deviceInfo)
    writer.name("created_at")
    nullableStringAdapter.toJson(writer, value_.createdAt)
    writer.name("updated_at")
    nullableStringAdapter.toJson(writer, value_.updatedAt)
    writer.endObject()
  }

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("PIIDetailItem").append(')') }
}
