package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class YQPostsCounterJsonAdapter(moshi: Moshi) : JsonAdapter<YQPostsCounter>() {
    /**
     * The index order must match the when branches below, from 0 for read_count to 3 for
     * collect_count.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "read_count",
        "like_count",
        "comment_count",
        "collect_count"
    )

    /**
     * One boxed Int adapter serves all four counts. The name argument only labels lookup errors.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "read_count")

    /**
     * 36 is the exact length of "GeneratedJsonAdapter(YQPostsCounter)": 21 + 14 + 1.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("YQPostsCounter").append(')')
    }

    override fun fromJson(reader: JsonReader): YQPostsCounter {
        reader.beginObject()
        var read_count: Int? = null
        var like_count: Int? = null
        var comment_count: Int? = null
        var collect_count: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> read_count = nullableIntAdapter.fromJson(reader)
                1 -> like_count = nullableIntAdapter.fromJson(reader)
                2 -> comment_count = nullableIntAdapter.fromJson(reader)
                3 -> collect_count = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields never
                    // fail.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return YQPostsCounter(
            read_count = read_count,
            like_count = like_count,
            comment_count = comment_count,
            collect_count = collect_count
        )
    }

    override fun toJson(writer: JsonWriter, value_: YQPostsCounter?) {
        // A null value is refused; wrap with nullSafe() to write JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("read_count")
        nullableIntAdapter.toJson(writer, value_.read_count)
        writer.name("like_count")
        nullableIntAdapter.toJson(writer, value_.like_count)
        writer.name("comment_count")
        nullableIntAdapter.toJson(writer, value_.comment_count)
        writer.name("collect_count")
        nullableIntAdapter.toJson(writer, value_.collect_count)
        writer.endObject()
    }
}
