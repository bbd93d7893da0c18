/*
 * Reads and writes TokenV2 as a JSON object whose keys match the property names exactly. It uses
 * one shared String adapter for the four text fields and a Long adapter for expiresIn. fromJson
 * collects values by name in any order, skips unknown keys, and constructs TokenV2 only after the
 * object closes, so all five keys are required. A JSON null for any field, or any absent field,
 * raises an exception naming both the property and the JSON key.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TokenV2JsonAdapter(
    moshi: Moshi
) : JsonAdapter<TokenV2>() {
    /**
     * selectName returns a key's position in this list, which the when branches in fromJson match
     * on; -1 means the key is not listed.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userId", "accessToken",
            "refreshToken", "expiresIn", "tokenType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "userId")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "expiresIn")

    /**
     * Capacity 29 equals the length of GeneratedJsonAdapter(TokenV2): 21 + 7 + 1.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("TokenV2").append(')')
    }

    override fun fromJson(reader: JsonReader): TokenV2 {
        var userId: String? = null
        var accessToken: String? = null
        var refreshToken: String? = null
        var expiresIn: Long? = null
        var tokenType: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
                        "userId", reader)
                1 -> accessToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessToken",
                        "accessToken", reader)
                2 -> refreshToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refreshToken",
                        "refreshToken", reader)
                // expiresIn must be a JSON number that fits a Long; a JSON null fails here rather
                // than defaulting.
                3 -> expiresIn = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiresIn",
                        "expiresIn", reader)
                4 -> tokenType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenType",
                        "tokenType", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Consumes the whole value, including nested objects or arrays, so the loop
                    // resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are detected only here, after endObject, so the error names the first
        // absent property in declaration order. For example, a body lacking both refreshToken and
        // tokenType reports refreshToken.
        return TokenV2(
            userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
            accessToken = accessToken ?: throw Util.missingProperty("accessToken", "accessToken",
                    reader),
            refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken", "refreshToken",
                    reader),
            expiresIn = expiresIn ?: throw Util.missingProperty("expiresIn", "expiresIn", reader),
            tokenType = tokenType ?: throw Util.missingProperty("tokenType", "tokenType", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TokenV2?) {
        // Fails fast on null instead of writing a JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.name("accessToken")
        stringAdapter.toJson(writer, value_.accessToken)
        writer.name("refreshToken")
        stringAdapter.toJson(writer, value_.refreshToken)
        writer.name("expiresIn")
        longAdapter.toJson(writer, value_.expiresIn)
        writer.name("tokenType")
        stringAdapter.toJson(writer, value_.tokenType)
        writer.endObject()
    }
}
