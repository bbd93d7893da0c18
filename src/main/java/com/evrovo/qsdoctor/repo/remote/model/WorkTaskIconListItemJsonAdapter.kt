/*
 * Converts WorkTaskIconListItem to and from a JSON object through Moshi, using field adapters that
 * are fetched once from the Moshi instance when the adapter is built. fromJson reads keys in any
 * order into local nullable slots, matching each key by its index in options. It builds the item
 * only after endObject, so it can tell a key that was never present from one whose value was null.
 * toJson writes all five keys in a fixed order.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WorkTaskIconListItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WorkTaskIconListItem>() {
  /**
   * The index order here must match the when branches in fromJson, with 0 for name through 4 for
   * jumpUrl.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "iconImg", "businessType",
      "redDot", "jumpUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "businessType")

  /**
   * redDot is the only field that may be null or absent, and it stays null when its key is
   * missing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "redDot")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("WorkTaskIconListItem").append(')') }

  override fun fromJson(reader: JsonReader): WorkTaskIconListItem {
    var name: String? = null
    var iconImg: String? = null
    var businessType: Long? = null
    var redDot: String? = null
    var jumpUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any key not in options, so an extra key such as "id" is skipped
      // and does not cause a failure.
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        1 -> iconImg = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iconImg",
            "iconImg", reader)
        2 -> businessType = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("businessType",
            "businessType", reader)
        3 -> redDot = nullableStringAdapter.fromJson(reader)
        4 -> jumpUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jumpURL",
            "jumpUrl", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required field that is still null here never appeared in the object, so missingProperty is
    // thrown instead of unexpectedNull.
    return WorkTaskIconListItem(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        iconImg = iconImg ?: throw Util.missingProperty("iconImg", "iconImg", reader),
        businessType = businessType ?: throw Util.missingProperty("businessType", "businessType",
            reader),
        redDot = redDot,
        jumpURL = jumpUrl ?: throw Util.missingProperty("jumpURL", "jumpUrl", reader)
    )
  }

  /**
   * A null item is rejected, so callers must wrap the adapter with nullSafe to write nullable
   * values.
   */
  override fun toJson(writer: JsonWriter, value_: WorkTaskIconListItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("iconImg")
    stringAdapter.toJson(writer, value_.iconImg)
    writer.name("businessType")
    longAdapter.toJson(writer, value_.businessType)
    writer.name("redDot")
    nullableStringAdapter.toJson(writer, value_.redDot)
    writer.name("jumpUrl")
    stringAdapter.toJson(writer, value_.jumpURL)
    writer.endObject()
  }
}
