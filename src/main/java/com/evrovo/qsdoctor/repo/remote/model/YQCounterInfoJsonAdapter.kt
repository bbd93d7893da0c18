package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class YQCounterInfoJsonAdapter(moshi: Moshi) : JsonAdapter<YQCounterInfo>() {
    /**
     * Branch indices below follow this order: selectName returns 0 for follow_count through 3 for
     * posts_count, so reordering names means reordering the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("follow_count", "fans_count",
            "sg_count", "posts_count")

    /**
     * One Int adapter reads all four fields; the name passed is only the first field's.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "follow_count")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("YQCounterInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): YQCounterInfo {
        var follow_count: Int? = null
        var fans_count: Int? = null
        var sg_count: Int? = null
        var posts_count: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key repeated in the input overwrites the earlier value, and a key never seen
            // leaves its field null.
            when (reader.selectName(this.options)) {
                0 -> follow_count = this.nullableIntAdapter.fromJson(reader)
                1 -> fans_count = this.nullableIntAdapter.fromJson(reader)
                2 -> sg_count = this.nullableIntAdapter.fromJson(reader)
                3 -> posts_count = this.nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Both the name and the value are skipped so the reader stays aligned; extra
                    // keys are ignored rather than failing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return YQCounterInfo(
            follow_count = follow_count,
                fans_count = fans_count,
                sg_count = sg_count,
                posts_count = posts_count
        )
    }

    override fun toJson(writer: JsonWriter, value_: YQCounterInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("follow_count")
        this.nullableIntAdapter.toJson(writer, value_.follow_count)
        writer.name("fans_count")
        this.nullableIntAdapter.toJson(writer, value_.fans_count)
        writer.name("sg_count")
        this.nullableIntAdapter.toJson(writer, value_.sg_count)
        writer.name("posts_count")
        this.nullableIntAdapter.toJson(writer, value_.posts_count)
        writer.endObject()
    }
}
