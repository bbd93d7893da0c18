/*
 * Reads and writes PopupExt JSON with Moshi, passing the single userAuditReason key through a
 * nullable String adapter. While reading, fromJson records in a bitmask whether the key appeared.
 * If it did, the data class constructor is called directly. Otherwise a defaults constructor is
 * looked up by reflection, cached and invoked, so the declared default applies.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PopupExtJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PopupExt>() {
    private val options: JsonReader.Options = JsonReader.Options.of("userAuditReason")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "userAuditReason")

    @Volatile
    private var constructorRef: Constructor<PopupExt>? = null

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("PopupExt").append(')')
    }

    override fun fromJson(reader: JsonReader): PopupExt {
        var userAuditReason: String? = null
        // All bits start set. Bit 0 stands for userAuditReason and is cleared once the key is
        // read, even when its value is JSON null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    userAuditReason = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {} leaves mask0 at -1, so the else branch runs with bit 0 set and the
        // constructor uses the default. {"userAuditReason":"x"} gives 0xfffffffe, which takes the
        // direct call.
        return if (mask0 == 0xfffffffe.toInt()) {
            PopupExt(
                userAuditReason = userAuditReason
            )
        } else {
            val localConstructor: Constructor<PopupExt> = this.constructorRef ?:
            PopupExt::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                userAuditReason,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PopupExt?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userAuditReason")
        nullableStringAdapter.toJson(writer, value_.userAuditReason)
        writer.endObject()
    }
}
