/*
 * Converts AppBaseRouterParams to and from JSON with Moshi. fromJson walks the object key by key,
 * skips unknown keys, rejects JSON null for any known key, and records in a bitmask which fields
 * were present. When all three fields are present it calls the constructor directly. Otherwise it
 * hands the mask to the Kotlin synthetic defaults constructor, which it finds by reflection on
 * first use and then caches in constructorRef. toJson always writes all three fields.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AppBaseRouterParamsJsonAdapter(moshi: Moshi) : JsonAdapter<AppBaseRouterParams>() {
    private val options: JsonReader.Options = JsonReader.Options.of("userSource", "source", "jumpUrl")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
            emptySet(), "userSource")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "jumpUrl")

    /**
     * Volatile so that a constructor found by one thread is visible to the others; if two threads
     * race, both only repeat the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<AppBaseRouterParams>? = null

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("AppBaseRouterParams").append(')')
    }

    override fun fromJson(reader: JsonReader): AppBaseRouterParams {
        var localConstructorRef = constructorRef
        // The 0L start values are placeholders for absent fields; the defaults constructor
        // replaces them with the declared defaults because their mask bits stay set.
        var userSource: Long? = 0L
        var source: Long? = 0L
        var jumpUrl: String? = null
        // Bit i stays set while the i-th field is missing, so at the end the low three bits name
        // the parameters that need their defaults.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 for any key other than the three options, so both the
                    // key and its whole value are skipped and the read continues.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    userSource = longAdapter.fromJson(reader)
                    // An explicit JSON null throws here rather than falling back to the default;
                    // only an absent key gets the default.
                    if (userSource == null) {
                        throw Util.unexpectedNull("userSource", "userSource", reader)
                    }
                    // Clears bit 0 to mark userSource as read. For example, if only jumpUrl
                    // arrives, mask ends as 0xfffffffb, so bits 0 and 1 make the constructor
                    // default userSource and source to 1.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    source = longAdapter.fromJson(reader)
                    if (source == null) {
                        throw Util.unexpectedNull("source", "source", reader)
                    }
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    jumpUrl = stringAdapter.fromJson(reader)
                    if (jumpUrl == null) {
                        throw Util.unexpectedNull("jumpUrl", "jumpUrl", reader)
                    }
                    mask = mask and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means bits 0 to 2 are all cleared, so every field was read and no default is
        // needed.
        if (mask == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return AppBaseRouterParams(
                    userSource = userSource!!,
                    source = source!!,
                    jumpUrl = jumpUrl!!
            )
        }
        // Reflectively invoke the synthetic defaults constructor
        val constructor = localConstructorRef ?: AppBaseRouterParams::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        // The trailing null fills the DefaultConstructorMarker parameter that the synthetic
        // constructor requires.
        return constructor.newInstance(userSource, source, jumpUrl, mask, null)
    }

    /**
     * Writes every field, defaults included, in a fixed order; a null value throws, so nullable
     * use must go through nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: AppBaseRouterParams?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userSource")
        longAdapter.toJson(writer, value_.userSource)
        writer.name("source")
        longAdapter.toJson(writer, value_.source)
        writer.name("jumpUrl")
        stringAdapter.toJson(writer, value_.jumpUrl)
        writer.endObject()
    }
}
