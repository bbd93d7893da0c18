/*
 * Converts between JSON objects and PopularScienceArticlesResp with Moshi, handing the article
 * list and the pagination object to adapters that are taken from the supplied Moshi when the
 * adapter is built. fromJson matches keys by their index in options and holds both values in
 * locals. It builds the response only after the closing brace, so both keys are required. toJson
 * writes the two keys back in a fixed order.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PopularScienceArticlesRespJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PopularScienceArticlesResp>() {
    /**
     * selectName returns 0 for datas and 1 for pagination, and fromJson branches on those indices,
     * so reordering these names changes which branch each key reaches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("datas", "pagination")

    private val listOfArticleAdapter: JsonAdapter<List<Article>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Article::class.java),
            emptySet(), "datas")

    private val paginationAdapter: JsonAdapter<Pagination> =
        moshi.adapter(Pagination::class.java, emptySet(), "pagination")

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("PopularScienceArticlesResp").append(')')
    }

    override fun fromJson(reader: JsonReader): PopularScienceArticlesResp {
        var datas: List<Article>? = null
        var pagination: Pagination? = null
        reader.beginObject()
        // Duplicate keys are not rejected; a later datas or pagination overwrites the earlier
        // value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A datas key with a JSON null value fails here with unexpectedNull, while a
                // missing key fails only after endObject with missingProperty.
                0 -> datas = listOfArticleAdapter.fromJson(reader)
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
        reader.endObject()
        return PopularScienceArticlesResp(
            datas = datas ?: throw Util.missingProperty("datas", "datas", reader),
            pagination = pagination ?: throw Util.missingProperty("pagination", "pagination",
                    reader)
        )
    }

    /**
     * A null value is refused rather than written as JSON null; the message points to nullSafe()
     * for that case.
     */
    override fun toJson(writer: JsonWriter, value_: PopularScienceArticlesResp?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("datas")
        listOfArticleAdapter.toJson(writer, value_.datas)
        writer.name("pagination")
        paginationAdapter.toJson(writer, value_.pagination)
        writer.endObject()
    }
}
