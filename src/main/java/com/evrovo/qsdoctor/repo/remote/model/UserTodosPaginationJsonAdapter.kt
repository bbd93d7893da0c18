/*
 * Reads and writes UserTodosPagination as a JSON object with three required Long fields, page,
 * size and total, all handled by one Long adapter from Moshi. fromJson gathers the values in
 * nullable locals while skipping unknown names, then builds the object only if every field was
 * seen. toJson writes the same three names in a fixed order and refuses a null value.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserTodosPaginationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserTodosPagination>() {
    /**
     * The indices 0 to 2 returned by selectName follow this name order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("page", "size", "total")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "page")

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("UserTodosPagination").append(')')
    }

    override fun fromJson(reader: JsonReader): UserTodosPagination {
        var page: Long? = null
        var size: Long? = null
        var total: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null throws at once, and a repeated key keeps the last value
                // read.
                0 -> page = longAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("page", "page", reader)
                1 -> size = longAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("size", "size", reader)
                2 -> total = longAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("total", "total", reader)
            }
        }
        reader.endObject()
        // Missing keys are reported here, after endObject, so the whole object is consumed first.
        // For example, {"page":1,"size":20} fails on total.
        return UserTodosPagination(
            page = page ?: throw Util.missingProperty("page", "page", reader),
            size = size ?: throw Util.missingProperty("size", "size", reader),
            total = total ?: throw Util.missingProperty("total", "total", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: UserTodosPagination?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("page")
        longAdapter.toJson(writer, value_.page)
        writer.name("size")
        longAdapter.toJson(writer, value_.size)
        writer.name("total")
        longAdapter.toJson(writer, value_.total)
        writer.endObject()
    }
}
