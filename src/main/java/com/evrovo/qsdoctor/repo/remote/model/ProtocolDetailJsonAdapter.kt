/*
 * Converts ProtocolDetail to and from a JSON object in which all six string keys are required.
 * fromJson looks up each name in options, whose index order fixes branches 0 to 5, and keeps each
 * value in a nullable local. It builds the object only after the whole JSON object is consumed.
 * toJson writes the six keys back in the same order, and one shared string adapter serves every
 * field.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProtocolDetailJsonAdapter(moshi: Moshi) : JsonAdapter<ProtocolDetail>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "name",
      "shortName",
      "code",
      "protocolVersion",
      "content")

  /**
   * Every branch checks this adapter's result for null, because a JSON null value can come back
   * through it.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ProtocolDetail").append(')') }

  override fun fromJson(reader: JsonReader): ProtocolDetail {
    var id: String? = null
    var name: String? = null
    var shortName: String? = null
    var code: String? = null
    var protocolVersion: String? = null
    var content: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a key fails right here, while a key that never appears fails later, at
        // construction. A repeated key is overwritten by its last value.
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
            protocolVersion = stringAdapter.fromJson(reader)
            if (protocolVersion == null) {
                throw Util.unexpectedNull("protocolVersion", "protocolVersion", reader)
            }
        }
        5 -> {
            content = stringAdapter.fromJson(reader)
            if (content == null) {
                throw Util.unexpectedNull("content", "content", reader)
            }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue also skips a nested object or array in full, so extra keys in the response
          // do not break parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each elvis throws missingProperty for the first absent key in parameter order. For example,
    // a body with only id and name fails on shortName.
    return ProtocolDetail(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        shortName = shortName ?: throw Util.missingProperty("shortName", "shortName", reader),
        code = code ?: throw Util.missingProperty("code", "code", reader),
        protocolVersion = protocolVersion ?: throw Util.missingProperty("protocolVersion",
            "protocolVersion", reader),
        content = content ?: throw Util.missingProperty("content", "content", reader)
    )
  }

  /**
   * Every field is non-null, so all six names are always written.
   */
  override fun toJson(writer: JsonWriter, value_: ProtocolDetail?) {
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
    writer.name("protocolVersion")
    stringAdapter.toJson(writer, value_.protocolVersion)
    writer.name("content")
    stringAdapter.toJson(writer, value_.content)
    writer.endObject()
  }
}
