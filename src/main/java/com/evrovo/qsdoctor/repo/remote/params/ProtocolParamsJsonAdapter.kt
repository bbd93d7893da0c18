/*
 * Reads and writes ProtocolParams as a JSON object through Moshi. fromJson records in a bit mask
 * which fields arrived. It then calls the primary constructor when both did, or a cached
 * reflective constructor that fills missing fields from their declared defaults.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProtocolParamsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProtocolParams>() {
    /**
     * selectName yields 0 for userSource, 1 for groupCode and -1 for unknown names.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userSource", "groupCode")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "userSource")

    /**
     * Looked up once and reused; if two first lookups run at once, each stores an equal
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ProtocolParams>? = null

    override fun toString(): String {
        val result = StringBuilder(36)
        result.append("GeneratedJsonAdapter").append("(").append("ProtocolParams").append(")")
        return result.toString()
    }

    override fun fromJson(reader: JsonReader): ProtocolParams {
        var result0: String? = null
        var result1: String? = null
        // Bits start set; reading a field clears its bit, and a bit still set later means use that
        // field's default.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    result0 = stringAdapter.fromJson(reader)
                    if (result0 == null) {
                        // A JSON null for either field throws rather than falling back to the
                        // default.
                        throw Util.unexpectedNull("userSource", "userSource", reader)
                    }
                    mask = mask and (1.inv())
                }
                1 -> {
                    result1 = stringAdapter.fromJson(reader)
                    if (result1 == null) {
                        throw Util.unexpectedNull("groupCode", "groupCode", reader)
                    }
                    mask = mask and (2.inv())
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                else -> {
                }
            }
        }
        reader.endObject()
        // Both fields read: -1 with bits 0 and 1 cleared equals 0xfffffffc.
        if (mask == 0xfffffffc.toInt()) {
            // All parameters present, no need to use constructor
            return ProtocolParams(
                userSource = result0!!,
                groupCode = result1!!
            )
        } else {
            var constructorRef = this.constructorRef
            if (constructorRef == null) {
                constructorRef = ProtocolParams::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructorRef
            }
            // E.g. if only groupCode is read, the mask is 0xfffffffd; bit 0 still set makes the
            // constructor use userSource's default instead of the null result0.
            return constructorRef.newInstance(result0, result1, mask, null)
        }
    }

    /**
     * Always writes both fields, defaults included; a null value throws rather than writing JSON
     * null.
     */
    override fun toJson(writer: JsonWriter, `value`: ProtocolParams?) {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userSource")
        stringAdapter.toJson(writer, `value`.userSource)
        writer.name("groupCode")
        stringAdapter.toJson(writer, `value`.groupCode)
        writer.endObject()
    }
}
