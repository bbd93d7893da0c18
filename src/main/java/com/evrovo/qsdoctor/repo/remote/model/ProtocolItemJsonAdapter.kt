package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProtocolItemJsonAdapter(moshi: Moshi) : JsonAdapter<ProtocolItem>() {
  /**
   * Index order must match branches 0 to 5 in fromJson; orderNum is index 4, the only non-string
   * field.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "name",
      "shortName",
      "code",
      "orderNum",
      "protocolVersion")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "orderNum")

  /**
   * 34 is the length of "GeneratedJsonAdapter(ProtocolItem)": 21 + 12 + 1.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ProtocolItem").append(')') }

  override fun fromJson(reader: JsonReader): ProtocolItem {
    var id: String? = null
    var name: String? = null
    var shortName: String? = null
    var code: String? = null
    // Boxed only so absence can be detected. A fractional value such as 1.5 fails in longAdapter
    // rather than being truncated.
    var orderNum: Long? = null
    var protocolVersion: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            id = stringAdapter.fromJson(reader)
            if (id == null) {
                throw Util.unexpectedNull("id", "id", reader)
            }
        }
        1 -> {
            name = stringAdapter.fromJson(reader)
            if (name == null) {
                throw Util.unexpectedNull("name", "name", reader)
            }
        }
        2 -> {
            shortName = stringAdapter.fromJson(reader)
            if (shortName == null) {
                throw Util.unexpectedNull("shortName", "shortName", reader)
            }
        }
        3 -> {
            code = stringAdapter.fromJson(reader)
            if (code == null) {
                throw Util.unexpectedNull("code", "code", reader)
            }
        }
        4 -> {
            orderNum = longAdapter.fromJson(reader)
            if (orderNum == null) {
                throw Util.unexpectedNull("orderNum", "orderNum", reader)
            }
        }
        5 -> {
            protocolVersion = stringAdapter.fromJson(reader)
            if (protocolVersion == null) {
                throw Util.unexpectedNull("protocolVersion", "protocolVersion", reader)
            }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well leaves the reader positioned on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Keys absent from the object fail here, after the whole object has been consumed.
    return ProtocolItem(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        shortName = shortName ?: throw Util.missingProperty("shortName", "shortName", reader),
        code = code ?: throw Util.missingProperty("code", "code", reader),
        orderNum = orderNum ?: throw Util.missingProperty("orderNum", "orderNum", reader),
        protocolVersion = protocolVersion ?: throw Util.missingProperty("protocolVersion",
            "protocolVersion", reader)
    )
  }

  /**
   * Null is rejected; wrap with nullSafe() where a null item must be written.
   */
  override fun toJson(writer: JsonWriter, value_: ProtocolItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("shortName")
    stringAdapter.toJson(writer, value_.shortName)
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.name("orderNum")
    longAdapter.toJson(writer, value_.orderNum)
    writer.name("protocolVersion")
    stringAdapter.toJson(writer, value_.protocolVersion)
    writer.endObject()
  }
}
