/*
 * Converts MedToken to and from JSON with Moshi. fromJson walks the object once, matching each key
 * by its position in options and keeping each value in a local nullable slot, and builds the token
 * only after endObject. toJson writes all five keys in a fixed order. The string and long delegate
 * adapters are fetched once from the Moshi instance at construction and shared by both directions.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class MedTokenJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MedToken>() {
  /**
   * Index order here must match the when branches in fromJson: accessToken is 0 and userId is 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("accessToken", "expiresIn",
      "refreshToken", "unionId", "userId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "accessToken")

  /**
   * Shared by expiresIn for both reading and writing; the other four fields all use stringAdapter.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "expiresIn")

  override fun fromJson(reader: JsonReader): MedToken {
    var accessToken: String? = null
    var expiresIn: Long? = null
    var refreshToken: String? = null
    var unionId: String? = null
    var userId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for a key not in options; a key seen twice simply overwrites the
      // earlier value.
      when (reader.selectName(options)) {
        // A JSON null here fails at once and names the field, instead of leaving the slot empty
        // for the missing-property check.
        0 -> accessToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessToken",
            "accessToken", reader)
        1 -> expiresIn = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiresIn",
            "expiresIn", reader)
        2 -> refreshToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refreshToken",
            "refreshToken", reader)
        3 -> unionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unionId",
            "unionId", reader)
        4 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent key leaves its slot null and triggers missingProperty in argument order, so
    // {"accessToken":"a"} fails on expiresIn.
    return MedToken(
        accessToken = accessToken ?: throw Util.missingProperty("accessToken", "accessToken",
            reader),
        expiresIn = expiresIn ?: throw Util.missingProperty("expiresIn", "expiresIn", reader),
        refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken", "refreshToken",
            reader),
        unionId = unionId ?: throw Util.missingProperty("unionId", "unionId", reader),
        userId = userId ?: throw Util.missingProperty("userId", "userId", reader)
    )
  }

  /**
   * A null value throws rather than being written as JSON null; every field is written and none is
   * skipped.
   */
  override fun toJson(writer: JsonWriter, value: MedToken?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("accessToken")
    stringAdapter.toJson(writer, value.accessToken)
    writer.name("expiresIn")
    longAdapter.toJson(writer, value.expiresIn)
    writer.name("refreshToken")
    stringAdapter.toJson(writer, value.refreshToken)
    writer.name("unionId")
    stringAdapter.toJson(writer, value.unionId)
    writer.name("userId")
    stringAdapter.toJson(writer, value.userId)
    writer.endObject()
  }

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("MedToken").append(')') }
}
