/*
 * Converts TokenInfo to and from a JSON object whose snake_case keys map to its six string
 * properties, with Moshi supplying the underlying String adapters. Reading walks the object once
 * and matches each key against a prebuilt options table. TokenInfo is built only after endObject,
 * so a missing required key fails there, while cli_create_time may be absent or null. Writing
 * emits all six keys in a fixed order.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TokenInfoJsonAdapter(moshi: Moshi) : JsonAdapter<TokenInfo>() {
  /**
   * selectName returns an index into this key order, so the cases 0 to 5 in fromJson must stay
   * aligned with it; for example, "token_type" yields 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("access_token", "refresh_token",
      "token_type", "expires_in", "srv_create_time", "cli_create_time")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "accessToken")

  /**
   * This is the same String type as stringAdapter, but its result is stored without a null check,
   * which is what lets cli_create_time hold JSON null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "cliCreateTime")

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("TokenInfo").append(')') }

  override fun fromJson(reader: JsonReader): TokenInfo {
    var accessToken: String? = null
    var refreshToken: String? = null
    var tokenType: String? = null
    var expiresIn: String? = null
    var srvCreateTime: String? = null
    var cliCreateTime: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required key throws here, before the object ends; a repeated
        // key simply overwrites the earlier value.
        0 -> accessToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessToken",
            "access_token", reader)
        1 -> refreshToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refreshToken",
            "refresh_token", reader)
        2 -> tokenType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenType",
            "token_type", reader)
        3 -> expiresIn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiresIn",
            "expires_in", reader)
        4 -> srvCreateTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("srvCreateTime",
            "srv_create_time", reader)
        5 -> cliCreateTime = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absence is checked only now, after the whole object is consumed, and the first missing field
    // in this argument order is the one reported.
    return TokenInfo(
        accessToken = accessToken ?: throw Util.missingProperty("accessToken", "access_token",
            reader),
        refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken", "refresh_token",
            reader),
        tokenType = tokenType ?: throw Util.missingProperty("tokenType", "token_type", reader),
        expiresIn = expiresIn ?: throw Util.missingProperty("expiresIn", "expires_in", reader),
        srvCreateTime = srvCreateTime ?: throw Util.missingProperty("srvCreateTime",
            "srv_create_time", reader),
        cliCreateTime = cliCreateTime
    )
  }

  override fun toJson(writer: JsonWriter, value: TokenInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("access_token")
    stringAdapter.toJson(writer, value.accessToken)
    writer.name("refresh_token")
    stringAdapter.toJson(writer, value.refreshToken)
    writer.name("token_type")
    stringAdapter.toJson(writer, value.tokenType)
    writer.name("expires_in")
    stringAdapter.toJson(writer, value.expiresIn)
    writer.name("srv_create_time")
    stringAdapter.toJson(writer, value.srvCreateTime)
    writer.name("cli_create_time")
    nullableStringAdapter.toJson(writer, value.cliCreateTime)
    writer.endObject()
  }
}
