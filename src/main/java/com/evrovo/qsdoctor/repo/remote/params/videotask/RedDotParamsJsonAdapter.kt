/*
 * Reads and writes RedDotParams as a JSON object keyed by the property names. fromJson reads both
 * string fields and rejects explicit nulls. It clears one mask bit for each key it sees. The mask
 * decides whether the primary constructor can be called directly or Kotlin's defaults-aware
 * constructor must fill in the missing fields.
 */
package com.evrovo.qsdoctor.repo.remote.params.videotask

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class RedDotParamsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RedDotParams>() {
    private val options: JsonReader.Options = JsonReader.Options.of("businessType", "userSource")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "businessType")

    @Volatile
    private var constructorRef: Constructor<RedDotParams>? = null

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("RedDotParams").append(')') }

    override fun fromJson(reader: JsonReader): RedDotParams {
        var businessType: String? = null
        var userSource: String? = null
        // Bit 0 tracks businessType and bit 1 tracks userSource; a bit still set after parsing
        // means that key was absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null throws here instead of falling back to the default "4".
                    businessType = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("businessType", "businessType", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    userSource = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("userSource", "userSource", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 has bits 0 and 1 cleared, so both keys were read as non-null and the casts cannot
        // fail.
        if (mask0 == -4) {
            return RedDotParams(
                businessType = businessType as String,
                userSource = userSource as String
            )
        } else {
            // Example: JSON holding only userSource leaves mask0 = -3; bit 0 is still set, so the
            // constructor uses businessType's default "4". The constructor is looked up once and
            // cached in constructorRef.
            val localConstructor: Constructor<RedDotParams> = this.constructorRef ?:
                    RedDotParams::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it }
            // The mask and a null marker follow the two field values, matching the four-parameter
            // signature looked up above.
            return localConstructor.newInstance(
                businessType,
                userSource,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: RedDotParams?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("businessType")
        stringAdapter.toJson(writer, value_.businessType)
        writer.name("userSource")
        stringAdapter.toJson(writer, value_.userSource)
        writer.endObject()
    }
}
