/*
 * Converts QscToken to and from a JSON object without reflection. fromJson reads the keys once and
 * stores each recognised value in a nullable local. It builds the data class only after endObject,
 * so the order of keys in the input does not matter. A present null throws at its key, and an
 * absent key throws when the object is built. toJson writes the five keys in a fixed order through
 * the two delegate adapters taken from Moshi at construction.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class QscTokenJsonAdapter(
  moshi: Moshi
) : JsonAdapter<QscToken>() {
  /**
   * The order of this list sets the indices that selectName returns and that the branches in
   * fromJson match, so reordering one without the other puts values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("accessToken", "expiresIn",
      "refreshToken", "tokenType", "userId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "accessToken")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "expiresIn")

  /**
   * The capacity of 30 is the exact length of the result: 21 characters for the prefix, 8 for the
   * class name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("QscToken").append(')')
  }

  public override fun fromJson(reader: JsonReader): QscToken {
      var accessToken: String? = null
      // Each local stays null until its key is seen, and a repeated key overwrites the earlier
      // value.
      var expiresIn: Long? = null
      var refreshToken: String? = null
      var tokenType: String? = null
      var userId: String? = null
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              0 -> accessToken = stringAdapter.fromJson(reader) ?: throw
                  unexpectedNull("accessToken", "accessToken", reader)

              1 -> expiresIn = longAdapter.fromJson(reader) ?: throw unexpectedNull("expiresIn",
                  "expiresIn", reader)

              2 -> refreshToken = stringAdapter.fromJson(reader) ?: throw
                  unexpectedNull("refreshToken", "refreshToken", reader)

              3 -> tokenType = stringAdapter.fromJson(reader) ?: throw
                  unexpectedNull("tokenType", "tokenType", reader)

              4 -> userId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("userId",
                  "userId", reader)

              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      // Every key that never appeared throws here, and the error names the first missing property
      // in constructor order.
      return QscToken(
          accessToken = accessToken ?: throw missingProperty("accessToken", "accessToken", reader),
          expiresIn = expiresIn ?: throw missingProperty("expiresIn", "expiresIn", reader),
          refreshToken = refreshToken ?: throw missingProperty("refreshToken", "refreshToken",
              reader),
          tokenType = tokenType ?: throw missingProperty("tokenType", "tokenType", reader),
          userId = userId ?: throw missingProperty("userId", "userId", reader)
      )
  }

  public override fun toJson(writer: JsonWriter, value_: QscToken?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("accessToken")
      stringAdapter.toJson(writer, value_.accessToken)
      writer.name("expiresIn")
      longAdapter.toJson(writer, value_.expiresIn)
      writer.name("refreshToken")
      stringAdapter.toJson(writer, value_.refreshToken)
      writer.name("tokenType")
      stringAdapter.toJson(writer, value_.tokenType)
      writer.name("userId")
      stringAdapter.toJson(writer, value_.userId)
      writer.endObject()
  }
}
