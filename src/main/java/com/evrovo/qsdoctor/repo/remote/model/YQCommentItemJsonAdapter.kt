/*
 * Converts YQCommentItem to and from JSON objects with Moshi, matching each snake_case key to the
 * property of the same name. Int and String values go through shared adapters. The user_info value
 * is handed to the adapter that Moshi supplies for YQCommentUserInfo, so a nested object is read
 * and written recursively. Unmatched keys are skipped on reading, and writing emits all nine keys
 * in the order listed in options.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class YQCommentItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<YQCommentItem>() {
    /**
     * The when branches in fromJson test the positions of these names, so the keys must stay in
     * this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data_id", "posts_id", "content",
            "identity_type", "user_info", "time", "posts_content", "posts_first_image",
            "ret_status")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "data_id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "content")

    /**
     * Nested user_info objects are read and written by this adapter, which comes from the same
     * Moshi instance.
     */
    private val nullableYQCommentUserInfoAdapter: JsonAdapter<YQCommentUserInfo?> =
            moshi.adapter(YQCommentUserInfo::class.java, emptySet(), "user_info")

    public override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("YQCommentItem").append(')') }

    /**
     * Every field starts as null and is set only when its key is seen, so {"data_id":7,"time":3}
     * yields data_id 7, time 3 and null for the other seven fields. time is read as an Int, so a
     * number outside the Int range makes the Int adapter throw instead of truncating the value.
     */
    public override fun fromJson(reader: JsonReader): YQCommentItem {
        var _reader = reader
        var data_id: Int? = null
        var posts_id: Int? = null
        var content: String? = null
        var identity_type: Int? = null
        var user_info: YQCommentUserInfo? = null
        var time: Int? = null
        var posts_content: String? = null
        var posts_first_image: String? = null
        var ret_status: Int? = null
        _reader.beginObject()
        while (_reader.hasNext()) {
            when (_reader.selectName(options)) {
                0 -> data_id = nullableIntAdapter.fromJson(_reader)
                1 -> posts_id = nullableIntAdapter.fromJson(_reader)
                2 -> content = nullableStringAdapter.fromJson(_reader)
                3 -> identity_type = nullableIntAdapter.fromJson(_reader)
                4 -> user_info = nullableYQCommentUserInfoAdapter.fromJson(_reader)
                5 -> time = nullableIntAdapter.fromJson(_reader)
                6 -> posts_content = nullableStringAdapter.fromJson(_reader)
                7 -> posts_first_image = nullableStringAdapter.fromJson(_reader)
                8 -> ret_status = nullableIntAdapter.fromJson(_reader)
                -1 -> {
                    // Unknown name, skip it.
                    _reader.skipName()
                    // Drops both the unknown key and its whole value, even a nested object or
                    // array, so parsing resumes at the next key.
                    _reader.skipValue()
                }
            }
        }
        _reader.endObject()
        return YQCommentItem(
            data_id = data_id,
            posts_id = posts_id,
            content = content,
            identity_type = identity_type,
            user_info = user_info,
            time = time,
            posts_content = posts_content,
            posts_first_image = posts_first_image,
            ret_status = ret_status
        )
    }

    /**
     * Throws on a null item instead of writing JSON null; wrap the adapter with nullSafe() to
     * write nullable values. Each property, null or not, is passed to its adapter right after its
     * name.
     */
    public override fun toJson(writer: JsonWriter, value_: YQCommentItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data_id")
        nullableIntAdapter.toJson(writer, value_.data_id)
        writer.name("posts_id")
        nullableIntAdapter.toJson(writer, value_.posts_id)
        writer.name("content")
        nullableStringAdapter.toJson(writer, value_.content)
        writer.name("identity_type")
        nullableIntAdapter.toJson(writer, value_.identity_type)
        writer.name("user_info")
        nullableYQCommentUserInfoAdapter.toJson(writer, value_.user_info)
        writer.name("time")
        nullableIntAdapter.toJson(writer, value_.time)
        writer.name("posts_content")
        nullableStringAdapter.toJson(writer, value_.posts_content)
        writer.name("posts_first_image")
        nullableStringAdapter.toJson(writer, value_.posts_first_image)
        writer.name("ret_status")
        nullableIntAdapter.toJson(writer, value_.ret_status)
        writer.endObject()
    }
}
