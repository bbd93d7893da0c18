/*
 * Converts PPIParamsWithKey to and from a JSON object with keys app_key, personal_info_key and
 * time_type, passing each value to a String or Int adapter taken from the Moshi instance. While
 * reading, a bit mask records whether app_key appeared. If it did, the public constructor is
 * called directly. Otherwise a synthetic defaults constructor is looked up by reflection once,
 * cached in constructorRef, and given the mask so the class supplies its own app_key.
 * personal_info_key and time_type are required on read, and writing always emits all three keys.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * 个人信息, json 口味 Adapter.
 */
class PPIParamsWithKeyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PPIParamsWithKey>() {

    /**
     * The key order fixes the indices selectName returns: 0 is app_key, 1 is personal_info_key and
     * 2 is time_type.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("app_key", "personal_info_key", "time_type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "app_key"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "time_type"
    )

    /**
     * Filled lazily by fromJson and reused on later calls; volatile so a reference set on one
     * thread is seen by others.
     */
    @Volatile
    private var constructorRef: Constructor<PPIParamsWithKey>? = null

    override fun fromJson(reader: JsonReader): PPIParamsWithKey {
        reader.beginObject()
        var app_key: String? = null
        var personal_info_key: String? = null
        var time_type: Int? = null
        // All bits set means every parameter with a default still needs it; bit 0 belongs to
        // app_key.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    app_key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "app_key",
                        "app_key",
                        reader
                    )
                    // Clearing bit 0 turns -1 into 0xfffffffe (-2), which records that app_key
                    // came from the JSON and its default must not be applied.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    personal_info_key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "personal_info_key",
                        "personal_info_key",
                        reader
                    )
                }
                2 -> {
                    time_type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "time_type",
                        "time_type",
                        reader
                    )
                }
                -1 -> {
                    // On an unknown key selectName has not consumed the name, so the name and then
                    // its value are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A mask of -2 means app_key was read, and unexpectedNull already rejected a null value,
        // so the cast to String holds and no defaults are needed.
        if (mask0 == 0xfffffffe.toInt()) {
            return PPIParamsWithKey(
                app_key as String,
                personal_info_key ?: throw Util.missingProperty(
                    "personal_info_key",
                    "personal_info_key",
                    reader
                ),
                time_type ?: throw Util.missingProperty("time_type", "time_type", reader)
            )
        }
        // Example: {"personal_info_key":"k","time_type":1} leaves mask0 at -1 and app_key null, so
        // the synthetic constructor fills app_key from its default.
        val constructorRef = this.constructorRef
            ?: PPIParamsWithKey::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, Int::class.java, Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorRef = it
            }
        return constructorRef.newInstance(
            app_key, personal_info_key ?: throw Util.missingProperty(
                "personal_info_key",
                "personal_info_key",
                reader
            ), time_type ?: throw Util.missingProperty(
                "time_type",
                "time_type",
                reader
            ), /* mask = */mask0, /* DefaultConstructorMarker = */null
        )
    }

    override fun toJson(writer: JsonWriter, value_: PPIParamsWithKey?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("app_key")
        stringAdapter.toJson(writer, value_.app_key)
        writer.name("personal_info_key")
        stringAdapter.toJson(writer, value_.personal_info_key)
        writer.name("time_type")
        intAdapter.toJson(writer, value_.time_type)
        writer.endObject()
    }

    /**
     * Adapter name, for debugging.
     */
    override fun toString(): String =
        "GeneratedJsonAdapter(PPIParamsWithKey)"
}
