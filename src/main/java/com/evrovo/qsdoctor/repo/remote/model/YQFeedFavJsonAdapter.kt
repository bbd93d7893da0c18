/*
 * Moshi adapter between YQFeedFav and a JSON object whose one known key is followed_all. fromJson
 * keeps the last value read for that key and skips every other name. The flag is null when the key
 * is absent or explicitly null. toJson always names the key; when the flag is null, the writer
 * drops that pair unless it has serializeNulls set.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class YQFeedFavJsonAdapter(moshi: Moshi) : JsonAdapter<YQFeedFav>() {
    private val options: JsonReader.Options = JsonReader.Options.of("followed_all")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "followed_all")

    /**
     * The capacity 31 is the exact length of "GeneratedJsonAdapter(YQFeedFav)": 21 + 9 + 1
     * characters.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("YQFeedFav").append(')')
    }

    override fun fromJson(reader: JsonReader): YQFeedFav {
        var followed_all: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 for followed_all and -1 for any name not in options.
            when (reader.selectName(options)) {
                0 -> followed_all = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return YQFeedFav(
            followed_all = followed_all
        )
    }

    override fun toJson(writer: JsonWriter, value_: YQFeedFav?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("followed_all")
        nullableBooleanAdapter.toJson(writer, value_.followed_all)
        writer.endObject()
    }
}
