/*
 * Converts MedTokenV2 to and from JSON. Reading mirrors MedTokenJsonAdapter for the three required
 * fields, while userId and unionId go through a nullable string adapter and bypass both null
 * checks. Writing emits all five keys in a fixed order, with the identifiers handed to that same
 * nullable adapter.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class MedTokenV2JsonAdapter(
  moshi: Moshi
) : JsonAdapter<MedTokenV2>() {
  /**
   * Here userId is index 3 and unionId is 4, the reverse of MedToken's options; the when branches
   * follow this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("accessToken", "expiresIn",
      "refreshToken", "userId", "unionId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "accessToken")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "expiresIn")

  /**
   * Same String type as stringAdapter but typed nullable, so userId and unionId can hold null
   * without a throw.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "userId")

  override fun fromJson(reader: JsonReader): MedTokenV2 {
    var accessToken: String? = null
    var expiresIn: Long? = null
    var refreshToken: String? = null
    var userId: String? = null
    var unionId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> accessToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessToken",
            "accessToken", reader)
        1 -> expiresIn = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiresIn",
            "expiresIn", reader)
        2 -> refreshToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refreshToken",
            "refreshToken", reader)
        // A JSON null or a missing key both leave userId null; neither is an error.
        3 -> userId = nullableStringAdapter.fromJson(reader)
        4 -> unionId = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only the first three fields can throw missingProperty; for example
    // {"accessToken":"a","expiresIn":60,"refreshToken":"r"} yields a token with both identifiers
    // null.
    return MedTokenV2(
        accessToken = accessToken ?: throw Util.missingProperty("accessToken", "accessToken",
            reader),
        expiresIn = expiresIn ?: throw Util.missingProperty("expiresIn", "expiresIn", reader),
        refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken", "refreshToken",
            reader),
        userId = userId,
        unionId = unionId
    )
  }

  /**
   * As in the MedToken writer, a null value throws; null identifiers are passed to
   * nullableStringAdapter rather than being skipped here.
   */
  override fun toJson(writer: JsonWriter, value: MedTokenV2?) {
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
    writer.name("userId")
    nullableStringAdapter.toJson(writer, value.userId)
    writer.name("unionId")
    nullableStringAdapter.toJson(writer, value.unionId)
    writer.endObject()
  }

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("MedTokenV2").append(')') }
}
