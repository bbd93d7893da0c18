/*
 * Converts between JSON objects and YQGetCommentStatusInfo's four nullable Int status fields.
 * fromJson maps each key by its index in options, skips unknown keys along with their values, and
 * leaves absent keys null. It then builds the object through its constructor, and toJson writes
 * the four keys back in the same order.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class YQGetCommentStatusInfoJsonAdapter(moshi: Moshi) : JsonAdapter<YQGetCommentStatusInfo>() {
    /**
     * This order fixes the branch numbers 0 to 3 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("posts_user_status",
            "comment_user_status", "posts_status", "comment_status")

    /**
     * One boxed-Int adapter serves all four keys, so a JSON null reads as null, while a
     * non-integer number or a non-numeric value makes it throw.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "posts_user_status")

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("YQGetCommentStatusInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): YQGetCommentStatusInfo {
        var posts_user_status: Int? = null
        var comment_user_status: Int? = null
        var posts_status: Int? = null
        var comment_status: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // When a key is repeated, the last value wins.
            when (reader.selectName(this.options)) {
                0 -> posts_user_status = this.nullableIntAdapter.fromJson(reader)
                1 -> comment_user_status = this.nullableIntAdapter.fromJson(reader)
                2 -> posts_status = this.nullableIntAdapter.fromJson(reader)
                3 -> comment_status = this.nullableIntAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return YQGetCommentStatusInfo(
            posts_user_status = posts_user_status,
                comment_user_status = comment_user_status,
                posts_status = posts_status,
                comment_status = comment_status
        )
    }

    override fun toJson(writer: JsonWriter, value_: YQGetCommentStatusInfo?) {
        // Null is rejected rather than written; wrap the adapter in nullSafe() to emit JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("posts_user_status")
        this.nullableIntAdapter.toJson(writer, value_.posts_user_status)
        writer.name("comment_user_status")
        this.nullableIntAdapter.toJson(writer, value_.comment_user_status)
        writer.name("posts_status")
        this.nullableIntAdapter.toJson(writer, value_.posts_status)
        writer.name("comment_status")
        this.nullableIntAdapter.toJson(writer, value_.comment_status)
        writer.endObject()
    }
}
