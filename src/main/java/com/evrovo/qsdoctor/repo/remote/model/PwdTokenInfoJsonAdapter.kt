/*
 * Converts PwdTokenInfo to and from a JSON object with Moshi, matching the six keys by their exact
 * names. Reading streams through the object and stores each value in its own nullable local. It
 * builds the data class only after the closing brace, so keys may arrive in any order. A key whose
 * value is JSON null fails at once, while a key that never appears fails after the object ends.
 * Writing emits all six keys in declaration order and rejects a null value.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PwdTokenInfoJsonAdapter(moshi: Moshi) : JsonAdapter<PwdTokenInfo>() {
    /**
     * The index order here fixes the numbers selectName returns, from 0 for accessToken through 5
     * for cliCreateTime, and the when branches below depend on that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("accessToken", "refreshToken",
            "tokenType", "expiresIn", "srvCreateTime", "cliCreateTime")
    /**
     * One adapter serves all three String fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "accessToken")
    /**
     * Uses the primitive long type, and the one adapter serves expiresIn, srvCreateTime and
     * cliCreateTime.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "expiresIn")

    override fun toString(): String = "GeneratedJsonAdapter(PwdTokenInfo)"

    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): PwdTokenInfo {
        // Each local starts as null so the code after the loop can tell which keys never appeared.
        var accessToken: String? = null
        var refreshToken: String? = null
        var tokenType: String? = null
        var expiresIn: Long? = null
        var srvCreateTime: Long? = null
        var cliCreateTime: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If a key appears twice, the later value overwrites the earlier one, so the last
                // occurrence wins.
                0 -> accessToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessToken", "accessToken", reader)
                1 -> refreshToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refreshToken", "refreshToken", reader)
                2 -> tokenType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenType", "tokenType", reader)
                3 -> expiresIn = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiresIn", "expiresIn", reader)
                4 -> srvCreateTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("srvCreateTime", "srvCreateTime", reader)
                5 -> cliCreateTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cliCreateTime", "cliCreateTime", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue also consumes a nested object or array whole, which leaves the
                    // reader at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked in field order, so if both accessToken and expiresIn are
        // absent, the error names accessToken.
        return PwdTokenInfo(
                accessToken = accessToken ?: throw Util.missingProperty("accessToken", "accessToken", reader),
                refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken", "refreshToken", reader),
                tokenType = tokenType ?: throw Util.missingProperty("tokenType", "tokenType", reader),
                expiresIn = expiresIn ?: throw Util.missingProperty("expiresIn", "expiresIn", reader),
                srvCreateTime = srvCreateTime ?: throw Util.missingProperty("srvCreateTime", "srvCreateTime", reader),
                cliCreateTime = cliCreateTime ?: throw Util.missingProperty("cliCreateTime", "cliCreateTime", reader)
        )
    }

    /**
     * The parameter is nullable to match JsonAdapter, but only a non-null value can be written.
     */
    override fun toJson(writer: JsonWriter, value_: PwdTokenInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accessToken")
        stringAdapter.toJson(writer, value_.accessToken)
        writer.name("refreshToken")
        stringAdapter.toJson(writer, value_.refreshToken)
        writer.name("tokenType")
        stringAdapter.toJson(writer, value_.tokenType)
        writer.name("expiresIn")
        longAdapter.toJson(writer, value_.expiresIn)
        writer.name("srvCreateTime")
        longAdapter.toJson(writer, value_.srvCreateTime)
        writer.name("cliCreateTime")
        longAdapter.toJson(writer, value_.cliCreateTime)
        writer.endObject()
    }
}
