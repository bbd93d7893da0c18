/*
 * Reads and writes ProtocolReportParams as a JSON object through Moshi. fromJson clears a mask bit
 * for each of the two defaulted strings it reads. The list has no bit and is required, so a
 * missing list throws in either branch. When both strings arrived the primary constructor is
 * called; otherwise a cached reflective constructor fills the absent strings from their defaults.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.evrovo.qsdoctor.repo.remote.model.ProtocolItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProtocolReportParamsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProtocolReportParams>() {
    /**
     * selectName yields 0, 1 or 2 in this order, or -1 for unknown names, which are skipped.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("userSource", "clientType", "protocolItems")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "userSource")

    private val listOfProtocolItemAdapter: JsonAdapter<List<ProtocolItem>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ProtocolItem::class.java),
            emptySet(), "protocolItems")

    @Volatile
    private var constructorRef: Constructor<ProtocolReportParams>? = null

    override fun toString(): String {
        val result = StringBuilder(42)
        result.append("GeneratedJsonAdapter").append("(").append("ProtocolReportParams").append(")")
        return result.toString()
    }

    override fun fromJson(reader: JsonReader): ProtocolReportParams {
        // Field mask: bits 0 and 1 stand for userSource and clientType; all bits start set,
        // meaning use the default.
        var result = -1
        var result1: String? = null
        var result2: String? = null
        var result3: List<ProtocolItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    result1 = stringAdapter.fromJson(reader)
                    // A JSON null for a string throws rather than using the default.
                    if (result1 == null) {
                        throw Util.unexpectedNull("userSource", "userSource", reader)
                    }
                    result = result and (1.inv())
                }
                1 -> {
                    result2 = stringAdapter.fromJson(reader)
                    if (result2 == null) {
                        throw Util.unexpectedNull("clientType", "clientType", reader)
                    }
                    result = result and (2.inv())
                }
                // No mask bit is cleared here because protocolItems has no default; its presence
                // is checked after the loop instead.
                2 -> {
                    result3 = listOfProtocolItemAdapter.fromJson(reader)
                    if (result3 == null) {
                        throw Util.unexpectedNull("protocolItems", "protocolItems", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // True only when both strings were read; bit 2 stays set either way, so it does not affect
        // this test.
        if (result == 0xfffffffc.toInt()) {
            // All parameters present, no need to use constructor
            if (result3 == null) {
                throw Util.missingProperty("protocolItems", "protocolItems", reader)
            }

            return ProtocolReportParams(
                    userSource = result1!!,
                    clientType = result2!!,
                    protocolItems = result3
            )
        } else {
            var localConstructor = this.constructorRef
            if (localConstructor == null) {
                // Parameter types follow the declaration order, then the int mask and the marker
                // that the defaults constructor takes.
                localConstructor = ProtocolReportParams::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java, List::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // Checked before newInstance, so a missing list reports the property name instead of
            // reaching the constructor as null.
            if (result3 == null) {
                throw Util.missingProperty("protocolItems", "protocolItems", reader)
            }

            // E.g. if only protocolItems is sent, the mask stays -1; bits 0 and 1 are set, so
            // userSource and clientType take their defaults.
            return localConstructor.newInstance(result1, result2, result3, result, null)
        }
    }

    /**
     * Writes all three fields in order, defaults included; a null value throws.
     */
    override fun toJson(writer: JsonWriter, `value`: ProtocolReportParams?) {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userSource")
        stringAdapter.toJson(writer, `value`.userSource)
        writer.name("clientType")
        stringAdapter.toJson(writer, `value`.clientType)
        writer.name("protocolItems")
        listOfProtocolItemAdapter.toJson(writer, `value`.protocolItems)
        writer.endObject()
    }
}
