package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ToDoParamsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ToDoParams>() {
    /**
     * Option positions 0, 1 and 2 pair with mask bits 0, 1 and 2 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userSource", "page",
        "size")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "userSource")

    @Suppress("DEPRECATION")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
        emptySet(), "page")

    @Volatile
    @Suppress("DEPRECATION")
    private var constructorRef: @Suppress("DEPRECATION") Constructor<ToDoParams>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("ToDoParams").append(')')
    }

    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): ToDoParams {
        var userSource: String? = null
        // When a key is absent, the placeholder 0 is passed to the default-filling constructor,
        // and the still-set mask bit makes it use the declared default instead.
        var page: Int? = 0
        var size: Int? = 0
        // A cleared bit marks a defaulted parameter that was present in the JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    userSource = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userSource", "userSource", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    page = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page", "page", reader)
                    // For example, JSON with only page leaves the mask at 0xfffffffd, so
                    // userSource and size take their defaults.
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    size = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                -1 -> {
                    reader.skipName()
                    // Unknown keys are skipped with their values; a repeated key overwrites the
                    // earlier value without changing the mask.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 has bits 0 to 2 all cleared, meaning every field was supplied and the !!
        // calls cannot fail.
        if (mask == 0xfffffff8.toInt()) {
            return ToDoParams(
                userSource = userSource!!,
                page = page!!,
                size = size!!
            )
        } else {
            @Suppress("DEPRECATION")
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // The signature is the three fields, then the Int mask, then the marker, which is
                // passed null at the call.
                localConstructor = ToDoParams::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            val result = localConstructor.newInstance(
                userSource,
                page,
                size,
                mask,
                null
            )
            return result
        }
    }

    override fun toJson(writer: JsonWriter, value: ToDoParams?) {
        // Null input throws; wrap with nullSafe() to allow it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userSource")
        stringAdapter.toJson(writer, value.userSource)
        writer.name("page")
        intAdapter.toJson(writer, value.page)
        writer.name("size")
        intAdapter.toJson(writer, value.size)
        writer.endObject()
    }
}
