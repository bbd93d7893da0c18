/*
 * Reads and writes MarketingClientDictGetLogicParams as a JSON object with one string key,
 * senceCode. fromJson clears bit 0 of a mask when the key is read. If it was read, the data class
 * is built directly; otherwise a reflectively found constructor taking the mask is called, so the
 * class's own default fills senceCode. That constructor is looked up once and cached in
 * constructorRef.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MarketingClientDictGetLogicParamsJsonAdapter(moshi: Moshi) : JsonAdapter<MarketingClientDictGetLogicParams>() {
    private val options: JsonReader.Options = JsonReader.Options.of("senceCode")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "senceCode")

    @Volatile
    private var constructorRef: Constructor<MarketingClientDictGetLogicParams>? = null

    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("MarketingClientDictGetLogicParams").append(')') }

    override fun fromJson(reader: JsonReader): MarketingClientDictGetLogicParams {
        var senceCode: String? = null
        // For {"senceCode":"x"} this becomes 0xfffffffe and selects the direct constructor; for {}
        // it stays -1.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    senceCode = stringAdapter.fromJson(reader)
                    if (senceCode == null) {
                        // An explicit null is rejected; only a missing key falls back to the
                        // default.
                        throw Util.unexpectedNull("senceCode", "senceCode", reader)
                    }
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // When senceCode was absent, the synthetic constructor supplies its default value
        return if (mask0 == 0xfffffffe.toInt()) {
            MarketingClientDictGetLogicParams(
                senceCode = senceCode as String
            )
        } else {
            // The looked-up signature is (String, int mask, marker); null goes in for both
            // senceCode and the marker, and the set bit 0 makes the constructor use the default
            // instead.
            val localConstructor = this.constructorRef ?:
                    MarketingClientDictGetLogicParams::class.java.getDeclaredConstructor(String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                senceCode,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: MarketingClientDictGetLogicParams?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("senceCode")
        // senceCode is never null, so it is written even when it equals the default.
        stringAdapter.toJson(writer, value_.senceCode)
        writer.endObject()
    }

}
