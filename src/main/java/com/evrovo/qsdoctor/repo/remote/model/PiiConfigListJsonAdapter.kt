/*
 * Reads and writes PiiConfigList as a JSON object holding a single categories array. Each element
 * is decoded through the PiiCategory adapter obtained from Moshi. Unlike personal_list in
 * PersonalItems, categories is required: a null value or an absent key makes fromJson throw
 * instead of returning a list.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PiiConfigListJsonAdapter(moshi: Moshi) : JsonAdapter<PiiConfigList>() {
    private val options: JsonReader.Options = JsonReader.Options.of("categories")

    private val listOfPiiCategoryAdapter: JsonAdapter<List<PiiCategory>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, PiiCategory::class.java),
            emptySet(), "categories")

    /**
     * 35 is the exact length: 21 prefix characters, 13 for PiiConfigList and one parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("PiiConfigList").append(')')
    }

    override fun fromJson(reader: JsonReader): PiiConfigList {
        var categories: List<PiiCategory>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // An empty array is accepted and gives an empty categories list; only JSON null is
                // rejected here.
                0 -> categories = listOfPiiCategoryAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("categories", "categories", reader)
            }
        }
        reader.endObject()
        return PiiConfigList(
                categories = categories ?: throw Util.missingProperty("categories", "categories", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PiiConfigList?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("categories")
        listOfPiiCategoryAdapter.toJson(writer, value.categories)
        writer.endObject()
    }
}
