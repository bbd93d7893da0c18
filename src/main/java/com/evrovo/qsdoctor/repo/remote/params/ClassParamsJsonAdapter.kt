/*
 * Moves ClassParams between JSON and Kotlin with Moshi, using one String adapter for both fields.
 * fromJson ignores unknown keys, throws on null values, and clears bit 0 or bit 1 of a mask when
 * userSource or showType appears. With both present it builds the object directly. Otherwise it
 * calls the cached reflective defaults constructor with the mask. toJson writes both fields every
 * time.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ClassParamsJsonAdapter(moshi: Moshi) : JsonAdapter<ClassParams>() {
    private val options: JsonReader.Options = JsonReader.Options.of("userSource", "showType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "userSource")

    @Volatile
    private var constructorRef: Constructor<ClassParams>? = null

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("ClassParams").append(')')
    }

    override fun fromJson(reader: JsonReader): ClassParams {
        var localConstructorRef = constructorRef
        // These stay null when their keys are absent; the defaults constructor then ignores them
        // because their mask bits remain set.
        var userSource: String? = null
        var showType: String? = null
        // Only the low two bits matter here, one for each constructor parameter.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    userSource = stringAdapter.fromJson(reader)
                    if (userSource == null) {
                        throw Util.unexpectedNull("userSource", "userSource", reader)
                    }
                    // Clears bit 0 to mark userSource as supplied.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    showType = stringAdapter.fromJson(reader)
                    if (showType == null) {
                        throw Util.unexpectedNull("showType", "showType", reader)
                    }
                    mask = mask and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means both low bits were cleared. With only showType in the JSON, mask is
        // 0xfffffffe, so the reflective path gives userSource its default "1".
        if (mask == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ClassParams(
                    userSource = userSource!!,
                    showType = showType!!
            )
        }
        // Reflectively invoke the synthetic defaults constructor
        val constructor = localConstructorRef ?: ClassParams::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        // Passes the null userSource or showType as is; the defaults constructor replaces them,
        // and the final null satisfies the marker parameter.
        return constructor.newInstance(userSource, showType, mask, null)
    }

    /**
     * Always writes both keys, even when they hold their default values.
     */
    override fun toJson(writer: JsonWriter, value_: ClassParams?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userSource")
        stringAdapter.toJson(writer, value_.userSource)
        writer.name("showType")
        stringAdapter.toJson(writer, value_.showType)
        writer.endObject()
    }
}
