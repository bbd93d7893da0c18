/*
 * Reads and writes MsgCheckResp as a JSON object holding one boolean, "has_new", through the
 * Boolean adapter obtained from the given Moshi instance. fromJson scans every name in the object
 * and skips any it does not know. It builds the result only after the closing brace, and it throws
 * if the key was absent or its value was JSON null.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class MsgCheckRespJsonAdapter(moshi: Moshi) : JsonAdapter<MsgCheckResp>() {
  /**
   * Position 0 here is what selectName returns for "has_new"; any other name yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("has_new")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "has_new")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("MsgCheckResp").append(')')
    }

  override fun fromJson(reader: JsonReader): MsgCheckResp {
    // Stays null only when the key never appears, which leads to the missingProperty throw below
    // rather than unexpectedNull.
    var has_new1: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          has_new1 = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("has_new",
              "has_new", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MsgCheckResp(
        has_new = has_new1 ?: throw Util.missingProperty("has_new", "has_new", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: MsgCheckResp?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("has_new")
    booleanAdapter.toJson(writer, value_.has_new)
    writer.endObject()
  }
}
