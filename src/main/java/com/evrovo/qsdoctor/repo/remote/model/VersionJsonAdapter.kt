/*
 * Converts between JSON objects and Version values, mapping slash-separated keys such as
 * version/number onto camelCase properties. One shared nullable String adapter handles all seven
 * fields in both directions, so any field may be absent or null when read. fromJson matches each
 * key by its position in options, skips unknown keys, and builds the Version only after the whole
 * object has been consumed.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VersionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Version>() {
  /**
   * Order matters: selectName returns the index into this list, so the numbered branches in
   * fromJson must stay in the same order as these names.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("terminal", "version/number",
      "update/time", "package/size", "content", "copywriting", "forced/update")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "terminal")

  /**
   * Capacity 29 is the exact length of GeneratedJsonAdapter(Version), which is 21 + 7 + 1
   * characters.
   */
  public override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Version").append(')') }

  public override fun fromJson(reader: JsonReader): Version {
    var terminal: String? = null
    var versionNumber: String? = null
    var updateTime: String? = null
    var packageSize: String? = null
    var content: String? = null
    var copywriting: String? = null
    var forcedUpdate: String? = null
    reader.beginObject()
    // A repeated key overwrites the earlier value, and a key that never appears leaves its field
    // null in the result.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> terminal = nullableStringAdapter.fromJson(reader)
        1 -> versionNumber = nullableStringAdapter.fromJson(reader)
        2 -> updateTime = nullableStringAdapter.fromJson(reader)
        3 -> packageSize = nullableStringAdapter.fromJson(reader)
        4 -> content = nullableStringAdapter.fromJson(reader)
        5 -> copywriting = nullableStringAdapter.fromJson(reader)
        6 -> forcedUpdate = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Version(
        terminal = terminal,
        versionNumber = versionNumber,
        updateTime = updateTime,
        packageSize = packageSize,
        content = content,
        copywriting = copywriting,
        forcedUpdate = forcedUpdate
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Version?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("terminal")
    nullableStringAdapter.toJson(writer, value_.terminal)
    writer.name("version/number")
    nullableStringAdapter.toJson(writer, value_.versionNumber)
    writer.name("update/time")
    nullableStringAdapter.toJson(writer, value_.updateTime)
    writer.name("package/size")
    nullableStringAdapter.toJson(writer, value_.packageSize)
    writer.name("content")
    nullableStringAdapter.toJson(writer, value_.content)
    writer.name("copywriting")
    nullableStringAdapter.toJson(writer, value_.copywriting)
    writer.name("forced/update")
    nullableStringAdapter.toJson(writer, value_.forcedUpdate)
    writer.endObject()
  }
}
