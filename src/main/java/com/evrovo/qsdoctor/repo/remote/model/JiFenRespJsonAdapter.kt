/*
 * Reads and writes a JiFenResp as a JSON object with the single key totalMoney, using a primitive
 * Long adapter taken from the given Moshi.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class JiFenRespJsonAdapter(moshi: Moshi) : JsonAdapter<JiFenResp>() {
  private val options: JsonReader.Options = JsonReader.Options.of("totalMoney")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "totalMoney")

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("JiFenResp").append(')') }

  override fun fromJson(reader: JsonReader): JiFenResp {
    // Kept as Long? so a missing key can be told apart from a read value. If it is still null
    // after the loop, the key never appeared and missingProperty is thrown.
    var totalMoney: Long? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here through unexpectedNull, because totalMoney cannot be
        // null.
        0 -> totalMoney = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalMoney",
            "totalMoney", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return JiFenResp(
        totalMoney = totalMoney ?: throw Util.missingProperty("totalMoney", "totalMoney",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: JiFenResp?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("totalMoney")
    longAdapter.toJson(writer, value_.totalMoney)
    writer.endObject()
  }
}
