/*
 * Converts UserConfirmGetParams to and from a JSON object with Moshi, and one Int adapter serves
 * both fields. On reading, each known key goes into a nullable local. The object is built only
 * after the closing brace, so keys may come in any order and missing keys take the class defaults.
 * On writing, both keys are emitted in a fixed order.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class UserConfirmGetParamsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserConfirmGetParams>() {
    /**
     * The key order here fixes the indexes that selectName returns: 0 for userSource, 1 for
     * confirmType, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userSource",
        "confirmType")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "userSource")

    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("UserConfirmGetParams").append(')') }

    override fun fromJson(reader: JsonReader): UserConfirmGetParams {
        var userSource: Int? = null
        var confirmType: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present with a JSON null value throws here instead of falling back
                // to the default.
                0 -> userSource = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userSource", "userSource", reader)
                1 -> confirmType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("confirmType", "confirmType", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"confirmType":5} yields userSource 8 and confirmType 5.
        return UserConfirmGetParams(
            userSource = userSource ?: 8,
            confirmType = confirmType ?: 3
        )
    }

    /**
     * Both keys are always written, even when they hold their default values.
     */
    override fun toJson(writer: JsonWriter, value_: UserConfirmGetParams?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userSource")
        intAdapter.toJson(writer, value_.userSource)
        writer.name("confirmType")
        intAdapter.toJson(writer, value_.confirmType)
        writer.endObject()
    }
}
