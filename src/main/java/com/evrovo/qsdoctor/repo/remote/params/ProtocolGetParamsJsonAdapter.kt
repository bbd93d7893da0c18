/*
 * Converts ProtocolGetParams to and from a JSON object with keys userSource and code, both handled
 * by one String adapter. userSource may be omitted. Its absence keeps bit 0 of mask0 set, which
 * sends construction through a synthetic constructor found by reflection, cached in
 * constructorRef, that substitutes the default "1". code is required on every read, and writing
 * emits both keys.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Adapter: json 口味 ProtocolGetParams, 参数请求
 */
class ProtocolGetParamsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ProtocolGetParams>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "userSource",
        "code",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "userSource",
    )

    @Volatile
    private var constructorRef: Constructor<ProtocolGetParams>? = null

    override fun fromJson(reader: JsonReader): ProtocolGetParams {
        reader.beginObject()
        // userSource starts null. If the key is never read, that null goes to the synthetic
        // constructor with bit 0 set, so the default replaces it.
        var userSource: String? = null
        var code: String? = null
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    userSource = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "userSource",
                        "userSource",
                        reader
                    )
                    // Marks userSource as supplied, taking mask0 from -1 to -2.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "code",
                        "code",
                        reader
                    )
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A mask of -2 means both keys were present, so the constructor is called directly without
        // reflection.
        if (mask0 == 0xfffffffe.toInt()) {
            return ProtocolGetParams(
                userSource as String,
                code ?: throw Util.missingProperty("code", "code", reader)
            )
        }
        // The parameter types match the synthetic constructor: the two Strings, an Int mask and
        // the marker type, whose argument is passed as null below.
        val constructorRef = this.constructorRef
            ?: ProtocolGetParams::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorRef = it
            }
        // Example: {"code":"x"} leaves mask0 at -1 and produces ProtocolGetParams("1", "x").
        return constructorRef.newInstance(
            userSource, code ?: throw Util.missingProperty("code", "code",
                reader
            ), mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value_: ProtocolGetParams?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userSource")
        stringAdapter.toJson(writer, value_.userSource)
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.endObject()
    }

    /**
     * Adapter name, for debugging.
     */
    override fun toString(): String =
        "GeneratedJsonAdapter(ProtocolGetParams)"
}
