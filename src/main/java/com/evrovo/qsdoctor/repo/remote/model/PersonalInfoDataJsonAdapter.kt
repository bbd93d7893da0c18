/*
 * Converts PersonalInfoData to and from a JSON object with the keys personal_info_name,
 * personal_info_key, content, purpose and list. fromJson accepts the keys in any order and
 * resolves each to an index in the options table. A later duplicate overwrites an earlier one, and
 * unknown keys are skipped. The name and key strings must be present and non-null, or parsing
 * throws. content, purpose and list stay null when they are absent or null. The list is decoded by
 * a Moshi adapter for List of PersonalInfoDataItem, which gets an adapter for each element from
 * the same Moshi instance.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import kotlin.collections.emptySet

class PersonalInfoDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PersonalInfoData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("personal_info_name",
      "personal_info_key", "content", "purpose", "list")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "personal_info_name")

  /**
   * This is the same String lookup as stringAdapter, but the result type is nullable, so a JSON
   * null gives null here instead of an error.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "content")

  private val nullableListOfPersonalInfoDataItemAdapter: JsonAdapter<List<PersonalInfoDataItem>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PersonalInfoDataItem::class.java),
      emptySet(), "list")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("PersonalInfoData").append(')')
  }

  override fun fromJson(reader: JsonReader): PersonalInfoData {
    var personalInfoName: String? = null
    var personalInfoKey: String? = null
    var content: String? = null
    var purpose: String? = null
    var list: List<PersonalInfoDataItem>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> personalInfoName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "personal_info_name", "personal_info_name", reader)
        1 -> personalInfoKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "personal_info_key", "personal_info_key", reader)
        // There is no null check here, so a JSON null and a missing key both leave content as
        // null.
        2 -> content = nullableStringAdapter.fromJson(reader)
        3 -> purpose = nullableStringAdapter.fromJson(reader)
        // A JSON null decodes to a null list, not an empty one.
        4 -> list = nullableListOfPersonalInfoDataItemAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PersonalInfoData(
        personal_info_name = personalInfoName ?: throw Util.missingProperty("personal_info_name",
            "personal_info_name", reader),
        personal_info_key = personalInfoKey ?: throw Util.missingProperty("personal_info_key",
            "personal_info_key", reader),
        content = content,
        purpose = purpose,
        list = list
    )
  }

  override fun toJson(writer: JsonWriter, value_: PersonalInfoData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("personal_info_name")
    stringAdapter.toJson(writer, value_.personal_info_name)
    writer.name("personal_info_key")
    stringAdapter.toJson(writer, value_.personal_info_key)
    writer.name("content")
    // Null fields go through the nullable adapters, so whether their keys appear in the output
    // depends on the writer's null handling.
    nullableStringAdapter.toJson(writer, value_.content)
    writer.name("purpose")
    nullableStringAdapter.toJson(writer, value_.purpose)
    writer.name("list")
    nullableListOfPersonalInfoDataItemAdapter.toJson(writer, value_.list)
    writer.endObject()
  }
}
