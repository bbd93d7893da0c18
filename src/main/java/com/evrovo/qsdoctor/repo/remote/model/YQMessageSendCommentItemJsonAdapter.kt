/*
 * Converts between JSON objects and YQMessageSendCommentItem for Moshi, handing each field to a
 * shared nullable adapter obtained from the Moshi instance at construction. fromJson walks the
 * object's keys once, fills nine local variables and builds the item at the end, so absent keys
 * leave fields null. toJson writes the same nine keys in a fixed order, delegating each value to
 * the matching adapter. Reading and writing only stay symmetric while the key names here, in
 * options and in toJson, match the item's properties.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class YQMessageSendCommentItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<YQMessageSendCommentItem>() {

    /**
     * Each name's index here is the value selectName returns, and the branches in fromJson rely on
     * it, so adding or reordering names means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("posts_id", "data_id",
        "content", "identity_type", "user_info", "time", "status_info", "posts_content",
        "posts_first_image")

    /**
     * One Int? adapter serves posts_id, data_id, identity_type and time; the trailing name is only
     * the field label Moshi passes along for error reporting.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "posts_id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "content")

    private val nullableYQSendCommentUserInfoAdapter: JsonAdapter<YQSendCommentUserInfo?> =
        moshi.adapter(YQSendCommentUserInfo::class.java, emptySet(), "user_info")

    private val nullableYQSendCommentStatusInfoAdapter: JsonAdapter<YQSendCommentStatusInfo?> =
        moshi.adapter(YQSendCommentStatusInfo::class.java, emptySet(), "status_info")

    /**
     * A JSON null or a missing key both leave a field null, and a key that occurs twice keeps its
     * last value because each branch simply overwrites.
     */
    override fun fromJson(reader: JsonReader): YQMessageSendCommentItem {
        var posts_id: Int? = null
        var data_id: Int? = null
        var content: String? = null
        var identity_type: Int? = null
        var user_info: YQSendCommentUserInfo? = null
        var time: Int? = null
        var status_info: YQSendCommentStatusInfo? = null
        var posts_content: String? = null
        var posts_first_image: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Matching by precomputed options avoids string comparisons; for example, "time"
            // yields index 5 and goes to the Int? adapter.
            when (reader.selectName(options)) {
                0 -> posts_id = nullableIntAdapter.fromJson(reader)
                1 -> data_id = nullableIntAdapter.fromJson(reader)
                2 -> content = nullableStringAdapter.fromJson(reader)
                3 -> identity_type = nullableIntAdapter.fromJson(reader)
                4 -> user_info = nullableYQSendCommentUserInfoAdapter.fromJson(reader)
                5 -> time = nullableIntAdapter.fromJson(reader)
                6 -> status_info = nullableYQSendCommentStatusInfoAdapter.fromJson(reader)
                7 -> posts_content = nullableStringAdapter.fromJson(reader)
                8 -> posts_first_image = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // On a -1 match the name has not been consumed, so both the name and its value
                    // must be skipped, or the next read would misalign.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return YQMessageSendCommentItem(
            posts_id = posts_id,
            data_id = data_id,
            content = content,
            identity_type = identity_type,
            user_info = user_info,
            time = time,
            status_info = status_info,
            posts_content = posts_content,
            posts_first_image = posts_first_image
        )
    }

    /**
     * Unlike fromJson, a null item is rejected here; every property is written under its key even
     * when null, and the writer decides whether a null value is emitted.
     */
    override fun toJson(writer: JsonWriter, value: YQMessageSendCommentItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("posts_id")
        nullableIntAdapter.toJson(writer, value.posts_id)
        writer.name("data_id")
        nullableIntAdapter.toJson(writer, value.data_id)
        writer.name("content")
        nullableStringAdapter.toJson(writer, value.content)
        writer.name("identity_type")
        nullableIntAdapter.toJson(writer, value.identity_type)
        writer.name("user_info")
        nullableYQSendCommentUserInfoAdapter.toJson(writer, value.user_info)
        writer.name("time")
        nullableIntAdapter.toJson(writer, value.time)
        writer.name("status_info")
        nullableYQSendCommentStatusInfoAdapter.toJson(writer, value.status_info)
        writer.name("posts_content")
        nullableStringAdapter.toJson(writer, value.posts_content)
        writer.name("posts_first_image")
        nullableStringAdapter.toJson(writer, value.posts_first_image)
        writer.endObject()
    }

    /**
     * Identifies this adapter in Moshi's error and debug output.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(YQMessageSendCommentItem)"
    }
}
