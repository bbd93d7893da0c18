/*
 * Reads and writes QscTokenV2 as a JSON object. fromJson collects recognised keys into nullable
 * locals and skips unknown ones. It builds the object after endObject, so the order of keys in the
 * input does not matter. accessToken, expiresIn, refreshToken and tokenType each throw on an
 * explicit null or a missing key, while userId accepts both and stays null. toJson passes all five
 * values to the writer in a fixed order.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class QscTokenV2JsonAdapter(
  moshi: Moshi
) : JsonAdapter<QscTokenV2>() {
  /**
   * Here userId is index 3 and tokenType is index 4, the reverse of QscTokenJsonAdapter, and the
   * branches in fromJson must follow this list.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("accessToken", "expiresIn",
      "refreshToken", "userId", "tokenType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "accessToken")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "expiresIn")

  /**
   * userId gets its own nullable adapter so that a JSON null is stored rather than rejected.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "userId")

  /**
   * The capacity of 32 is the exact length of the result: 21 prefix characters, 10 for the class
   * name and one closing parenthesis.
   */
  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("QscTokenV2").append(')')
  }

  public override fun fromJson(reader: JsonReader): QscTokenV2 {
      var accessToken: String? = null
      var expiresIn: Long? = null
      var refreshToken: String? = null
      var userId: String? = null
      var tokenType: String? = null
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              0 -> accessToken = stringAdapter.fromJson(reader) ?: throw
                  unexpectedNull("accessToken", "accessToken", reader)

              1 -> expiresIn = longAdapter.fromJson(reader) ?: throw unexpectedNull("expiresIn",
                  "expiresIn", reader)

              2 -> refreshToken = stringAdapter.fromJson(reader) ?: throw
                  unexpectedNull("refreshToken", "refreshToken", reader)

              // This branch has no elvis throw, so a null userId is kept, and a later duplicate
              // key can replace it.
              3 -> userId = nullableStringAdapter.fromJson(reader)
              4 -> tokenType = stringAdapter.fromJson(reader) ?: throw
                  unexpectedNull("tokenType", "tokenType", reader)

              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      // Only userId may be missing from the input; any of the other four that never appeared
      // throws here.
      return QscTokenV2(
          accessToken = accessToken ?: throw missingProperty("accessToken", "accessToken", reader),
          expiresIn = expiresIn ?: throw missingProperty("expiresIn", "expiresIn", reader),
          refreshToken = refreshToken ?: throw missingProperty("refreshToken", "refreshToken",
              reader),
          userId = userId,
          tokenType = tokenType ?: throw missingProperty("tokenType", "tokenType", reader)
      )
  }

  public override fun toJson(writer: JsonWriter, value_: QscTokenV2?) {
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
      writer.name("userId")
      // A null userId goes through the nullable adapter, and whether its key then appears in the
      // output depends on the writer's serializeNulls setting.
      nullableStringAdapter.toJson(writer, value_.userId)
      writer.name("tokenType")
      stringAdapter.toJson(writer, value_.tokenType)
      writer.endObject()
  }
}
