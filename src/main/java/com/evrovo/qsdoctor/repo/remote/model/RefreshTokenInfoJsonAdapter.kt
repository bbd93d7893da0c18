/*
 * Converts RefreshTokenInfo to and from a JSON object keyed token_plus_code, token_plus_msg and
 * token_plus_data, handing each value to a delegate adapter fetched from Moshi once at
 * construction. fromJson gathers values into local nullables and builds the object only after the
 * closing brace, so key order does not matter. All three fields are required: a JSON null or a
 * missing key throws instead of producing an object.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RefreshTokenInfoJsonAdapter(moshi: Moshi) : JsonAdapter<RefreshTokenInfo>() {
  /**
   * Index order here must match the when branches in fromJson: 0 is the code, 1 the message, 2 the
   * data.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("token_plus_code",
      "token_plus_msg", "token_plus_data")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "tokenPlusCode")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "tokenPlusMsg")

  private val tokenPlusDataAdapter: JsonAdapter<TokenPlusData> =
      moshi.adapter(TokenPlusData::class.java, emptySet(), "tokenPlusData")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("RefreshTokenInfo").append(')') }

  override fun fromJson(reader: JsonReader): RefreshTokenInfo {
    var tokenPlusCode: Long? = null
    var tokenPlusMsg: String? = null
    var tokenPlusData: TokenPlusData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a known key throws at once via Util.unexpectedNull rather than being
        // stored; a repeated key simply overwrites the earlier value.
        0 -> tokenPlusCode = longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("tokenPlusCode", "token_plus_code", reader)
        1 -> tokenPlusMsg = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("tokenPlusMsg", "token_plus_msg", reader)
        2 -> tokenPlusData = tokenPlusDataAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("tokenPlusData", "token_plus_data", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null, which Util.missingProperty turns into an
    // exception naming both the property and its JSON key.
    return RefreshTokenInfo(
        tokenPlusCode = tokenPlusCode ?: throw Util.missingProperty("tokenPlusCode",
            "token_plus_code", reader),
        tokenPlusMsg = tokenPlusMsg ?: throw Util.missingProperty("tokenPlusMsg", "token_plus_msg",
            reader),
        tokenPlusData = tokenPlusData ?: throw Util.missingProperty("tokenPlusData",
            "token_plus_data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RefreshTokenInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token_plus_code")
    longAdapter.toJson(writer, value_.tokenPlusCode)
    writer.name("token_plus_msg")
    stringAdapter.toJson(writer, value_.tokenPlusMsg)
    writer.name("token_plus_data")
    tokenPlusDataAdapter.toJson(writer, value_.tokenPlusData)
    writer.endObject()
  }
}
