/*
 * Moshi adapter that maps ToolsBoxV2Item to and from a flat JSON object of five optional strings.
 * fromJson fills one local variable per key and calls the constructor once after endObject. toJson
 * writes all five keys in the same order as the Options table.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class ToolsBoxV2ItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ToolsBoxV2Item>() {
  private val options: JsonReader.Options = JsonReader.Options.of("functionName", "functionIcon",
      "functionIntro", "functionJumpUrl", "loginVerification")

  /**
   * One nullable String delegate serves all five fields, and the "functionName" argument only
   * labels it for Moshi's messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "functionName")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ToolsBoxV2Item").append(')') }

  override fun fromJson(reader: JsonReader): ToolsBoxV2Item {
    var functionName: String? = null
    var functionIcon: String? = null
    var functionIntro: String? = null
    var functionJumpUrl: String? = null
    var loginVerification: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's position in options, so indices 0 to 4 must stay in the same
      // order as the names listed there.
      when (reader.selectName(options)) {
        0 -> functionName = nullableStringAdapter.fromJson(reader)
        1 -> functionIcon = nullableStringAdapter.fromJson(reader)
        2 -> functionIntro = nullableStringAdapter.fromJson(reader)
        3 -> functionJumpUrl = nullableStringAdapter.fromJson(reader)
        // If a key repeats, the later value overwrites the earlier one.
        4 -> loginVerification = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any key that never appeared stays null here, so a partial object such as
    // {"functionName":"x"} yields four null fields instead of an error.
    return ToolsBoxV2Item(
        functionName = functionName,
        functionIcon = functionIcon,
        functionIntro = functionIntro,
        functionJumpUrl = functionJumpUrl,
        loginVerification = loginVerification
    )
  }

  override fun toJson(writer: JsonWriter, value_: ToolsBoxV2Item?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All five names are written even when their values are null, so output shape depends on the
    // writer's serializeNulls setting.
    writer.beginObject()
    writer.name("functionName")
    nullableStringAdapter.toJson(writer, value_.functionName)
    writer.name("functionIcon")
    nullableStringAdapter.toJson(writer, value_.functionIcon)
    writer.name("functionIntro")
    nullableStringAdapter.toJson(writer, value_.functionIntro)
    writer.name("functionJumpUrl")
    nullableStringAdapter.toJson(writer, value_.functionJumpUrl)
    writer.name("loginVerification")
    nullableStringAdapter.toJson(writer, value_.loginVerification)
    writer.endObject()
  }
}
