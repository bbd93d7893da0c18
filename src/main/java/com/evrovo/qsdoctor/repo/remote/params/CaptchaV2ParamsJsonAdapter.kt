/*
 * Serializes CaptchaV2Params to and from JSON through Moshi, using one shared Int adapter for all
 * three fields. Reading skips unknown keys, throws on a null value, and clears one mask bit per
 * field it finds. A complete object goes straight to the constructor. A partial one goes to the
 * reflective defaults constructor, which is looked up once and kept in constructorRef. Writing
 * emits height, length and width in that order.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CaptchaV2ParamsJsonAdapter(moshi: Moshi) : JsonAdapter<CaptchaV2Params>() {
    private val options: JsonReader.Options = JsonReader.Options.of("height", "length", "width")

    /**
     * The same adapter serves height, length and width; the "height" argument only labels it for
     * Moshi error messages.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "height")

    @Volatile
    private var constructorRef: Constructor<CaptchaV2Params>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("CaptchaV2Params").append(')')
    }

    override fun fromJson(reader: JsonReader): CaptchaV2Params {
        var localConstructorRef = constructorRef
        var height: Int? = 0
        var length: Int? = 0
        var width: Int? = 0
        // Starts with all bits set, meaning that nothing has been read yet; bits 0, 1 and 2 track
        // height, length and width.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    height = intAdapter.fromJson(reader)
                    // A null height throws JsonDataException through Util.unexpectedNull instead
                    // of using the default of 58.
                    if (height == null) {
                        throw Util.unexpectedNull("height", "height", reader)
                    }
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    length = intAdapter.fromJson(reader)
                    if (length == null) {
                        throw Util.unexpectedNull("length", "length", reader)
                    }
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    width = intAdapter.fromJson(reader)
                    if (width == null) {
                        throw Util.unexpectedNull("width", "width", reader)
                    }
                    // Clears bit 2 for width. If the JSON holds only {"width":200}, mask becomes
                    // 0xfffffffb, and the constructor keeps 200 but fills in height 58 and length
                    // 4.
                    mask = mask and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // Equal to 0xfffffff8 only when all three low bits were cleared, so every argument is
        // known.
        if (mask == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return CaptchaV2Params(
                    height = height!!,
                    length = length!!,
                    width = width!!
            )
        }
        // Reflectively invoke the synthetic defaults constructor
        val constructor = localConstructorRef ?: CaptchaV2Params::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        // The zero placeholders in the absent slots are ignored, because their mask bits tell the
        // constructor to use the declared defaults.
        return constructor.newInstance(height, length, width, mask, null)
    }

    /**
     * Throws on null instead of writing JSON null; callers that need null must wrap the adapter
     * with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: CaptchaV2Params?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("height")
        intAdapter.toJson(writer, value_.height)
        writer.name("length")
        intAdapter.toJson(writer, value_.length)
        writer.name("width")
        intAdapter.toJson(writer, value_.width)
        writer.endObject()
    }
}
