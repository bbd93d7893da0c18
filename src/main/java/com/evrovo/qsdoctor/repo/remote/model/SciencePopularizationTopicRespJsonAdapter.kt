/*
 * Converts a SciencePopularizationTopicResp to and from JSON. The datas array goes to a Moshi list
 * adapter whose elements are parsed as SciencePopularizationItem, and pagination goes to a
 * Pagination adapter. fromJson requires both keys to be present and non-null, and it skips unknown
 * keys.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SciencePopularizationTopicRespJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SciencePopularizationTopicResp>() {
    private val options: JsonReader.Options = JsonReader.Options.of("datas", "pagination")

    /**
     * Built from a parameterized List type so that Moshi supplies the element adapter for
     * SciencePopularizationItem; if any element is missing a required field, the whole response
     * fails to parse.
     */
    private val listOfSciencePopularizationItemAdapter:
            JsonAdapter<List<SciencePopularizationItem>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            SciencePopularizationItem::class.java), emptySet(), "datas")

    private val paginationAdapter: JsonAdapter<Pagination> = moshi.adapter(Pagination::class.java,
         emptySet(), "pagination")

    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("SciencePopularizationTopicResp").append(')')
    }

    override fun fromJson(reader: JsonReader): SciencePopularizationTopicResp {
        var datas: List<SciencePopularizationItem>? = null
        var pagination: Pagination? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An empty array is accepted and gives an empty list; only a null value or a
                // missing key makes this fail.
                0 -> datas = listOfSciencePopularizationItemAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("datas", "datas", reader)
                1 -> pagination = paginationAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("pagination", "pagination", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The object must be closed before the required-field checks below, so each missing key is
        // reported only after all keys have been read.
        reader.endObject()
        return SciencePopularizationTopicResp(
            datas = datas ?: throw Util.missingProperty("datas", "datas", reader),
            pagination = pagination ?: throw Util.missingProperty("pagination", "pagination",
                reader)
        )
    }

    /**
     * Writes datas and then pagination, and refuses a null response with a NullPointerException
     * instead of writing a JSON null.
     */
    override fun toJson(writer: JsonWriter, value: SciencePopularizationTopicResp?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("datas")
        listOfSciencePopularizationItemAdapter.toJson(writer, value.datas)
        writer.name("pagination")
        paginationAdapter.toJson(writer, value.pagination)
        writer.endObject()
    }
}
