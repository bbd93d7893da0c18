/*
 * Converts PagingParams to and from a JSON object with page and size, reading and writing both
 * through one Int adapter. Each key that is present clears its own bit in mask0. When both keys
 * appear, the public constructor is used. Otherwise the cached synthetic constructor receives the
 * mask and fills absent fields with the class defaults, page 1 and size 10.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * 分页参数, json 口味 Adapter.
 */
class PagingParamsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PagingParams>() {

    private val options: JsonReader.Options = JsonReader.Options.of("page", "size")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "page"
    )

    @Volatile
    private var constructorRef: Constructor<PagingParams>? = null

    override fun fromJson(reader: JsonReader): PagingParams {
        reader.beginObject()
        // The 0 is only a placeholder: whenever the matching key is missing, the mask makes the
        // constructor ignore it.
        var page: Int? = 0
        var size: Int? = 0
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    page = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "page",
                        "page",
                        reader
                    )
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    size = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "size",
                        "size",
                        reader
                    )
                    // Bit 1 is size. After both keys, mask0 is -1 and 0xfffffffe and 0xfffffffd,
                    // which is 0xfffffffc.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffffc.toInt()) {
            return PagingParams(
                page as Int,
                size as Int
            )
        }
        // Example: {"page":3} leaves mask0 at 0xfffffffe with bit 1 still set, so the call below
        // yields PagingParams(3, 10). An empty object yields (1, 10).
        val constructorRef = this.constructorRef
            ?: PagingParams::class.java.getDeclaredConstructor(
                Int::class.java, Int::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorRef = it
            }
        return constructorRef.newInstance(
            page, size, mask0, null
        )
    }

    /**
     * Writes both fields even when they equal their defaults.
     */
    override fun toJson(writer: JsonWriter, value_: PagingParams?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("page")
        intAdapter.toJson(writer, value_.page)
        writer.name("size")
        intAdapter.toJson(writer, value_.size)
        writer.endObject()
    }

    /**
     * Adapter name, for debugging.
     */
    override fun toString(): String =
        "GeneratedJsonAdapter(PagingParams)"
}
