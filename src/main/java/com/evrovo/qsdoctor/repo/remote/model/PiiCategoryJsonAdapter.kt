/*
 * Converts PiiCategory to and from a JSON object with categoryId, categoryName and items, each
 * decoded through its own Moshi adapter. fromJson collects the three values in nullable locals
 * while skipping unknown keys, then builds the category only if all three were seen. An explicit
 * JSON null for any of them fails at once through Util.unexpectedNull. An absent key fails after
 * the object closes, through Util.missingProperty.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PiiCategoryJsonAdapter(moshi: Moshi) : JsonAdapter<PiiCategory>() {
    /**
     * Indices 0, 1 and 2 returned by selectName follow this key order and must stay aligned with
     * the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("categoryId",
            "categoryName", "items")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "categoryId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "categoryName")

    private val listOfPiiItemAdapter: JsonAdapter<List<PiiItem>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, PiiItem::class.java),
            emptySet(), "items")

    /**
     * 33 equals 21 prefix characters, 11 for PiiCategory and the closing parenthesis.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("PiiCategory").append(')')
    }

    override fun fromJson(reader: JsonReader): PiiCategory {
        // Boxed Int? lets null mean not yet seen, since any Int, 0 included, is an accepted
        // categoryId.
        var categoryId: Int? = null
        var categoryName: String? = null
        var items: List<PiiItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> categoryId = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("categoryId", "categoryId", reader)
                1 -> categoryName = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("categoryName", "categoryName", reader)
                2 -> items = listOfPiiItemAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("items", "items", reader)
            }
        }
        // endObject runs before the missing-property checks, so the whole object is consumed even
        // when construction then fails.
        reader.endObject()
        return PiiCategory(
                categoryId = categoryId ?: throw Util.missingProperty("categoryId", "categoryId", reader),
                categoryName = categoryName ?: throw Util.missingProperty("categoryName", "categoryName",
                        reader),
                items = items ?: throw Util.missingProperty("items", "items", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PiiCategory?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("categoryId")
        intAdapter.toJson(writer, value.categoryId)
        writer.name("categoryName")
        stringAdapter.toJson(writer, value.categoryName)
        writer.name("items")
        listOfPiiItemAdapter.toJson(writer, value.items)
        writer.endObject()
    }
}
