/*
 * Converts a post between JSON and YQPostInfo, mapping each of the nineteen snake_case keys to one
 * constructor argument. Fields of the same type share one delegate adapter. fromJson reads the
 * object once, keeps the latest value for each key in a local and builds the post only after the
 * closing brace. toJson writes the same keys in the same fixed order. id is the only field whose
 * absence or null makes reading fail; every other field is nullable and stays null when its key is
 * missing.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class YQPostInfoJsonAdapter(moshi: Moshi) : JsonAdapter<YQPostInfo>() {
    /**
     * selectName returns a key's position in this list, and that position picks the when branch in
     * fromJson. Adding or moving a key therefore needs a matching branch change.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "user_info",
        "identity_type",
        "title",
        "content",
        "images",
        "videos",
        "topics",
        "posts_type",
        "vote_type",
        "read_count",
        "like_count",
        "comment_count",
        "collect_count",
        "is_like",
        "is_collect",
        "created_at",
        "updated_at",
        "vote_info"
    )

    /**
     * The primitive id has no null form, so id never reads as null; a JSON null for id ends in an
     * exception.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "id")

    private val nullableYQWUserInfoAdapter: JsonAdapter<YQWUserInfo?> =
        moshi.adapter(YQWUserInfo::class.java, emptySet(), "user_info")

    /**
     * One boxed Int adapter is shared by identity_type, the two type codes and the four counts, so
     * any of them can be null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "identity_type")

    /**
     * title, content and both timestamps share this adapter, so created_at and updated_at stay raw
     * strings with no date parsing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

    /**
     * images, videos and topics share this adapter; an absent key leaves the list null, not empty.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "images")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "is_like")

    private val nullableVoteInfoAdapter: JsonAdapter<VoteInfo?> =
        moshi.adapter(VoteInfo::class.java, emptySet(), "vote_info")

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("YQPostInfo").append(')')
    }

    /**
     * The reader must be positioned at the start of the post's object.
     */
    override fun fromJson(reader: JsonReader): YQPostInfo {
        reader.beginObject()
        var id: Int? = null
        var user_info: YQWUserInfo? = null
        var identity_type: Int? = null
        var title: String? = null
        var content: String? = null
        var images: List<String>? = null
        var videos: List<String>? = null
        var topics: List<String>? = null
        var posts_type: Int? = null
        var vote_type: Int? = null
        var read_count: Int? = null
        var like_count: Int? = null
        var comment_count: Int? = null
        var collect_count: Int? = null
        var is_like: Boolean? = null
        var is_collect: Boolean? = null
        var created_at: String? = null
        var updated_at: String? = null
        var vote_info: VoteInfo? = null
        // Keys are handled in document order; if a key repeats, its later value overwrites the
        // earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null, for example {"id": null}, is rejected with an exception
                // instead of leaving the local null.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                    reader)
                1 -> user_info = nullableYQWUserInfoAdapter.fromJson(reader)
                2 -> identity_type = nullableIntAdapter.fromJson(reader)
                3 -> title = nullableStringAdapter.fromJson(reader)
                4 -> content = nullableStringAdapter.fromJson(reader)
                5 -> images = nullableListOfStringAdapter.fromJson(reader)
                6 -> videos = nullableListOfStringAdapter.fromJson(reader)
                7 -> topics = nullableListOfStringAdapter.fromJson(reader)
                8 -> posts_type = nullableIntAdapter.fromJson(reader)
                9 -> vote_type = nullableIntAdapter.fromJson(reader)
                10 -> read_count = nullableIntAdapter.fromJson(reader)
                11 -> like_count = nullableIntAdapter.fromJson(reader)
                12 -> comment_count = nullableIntAdapter.fromJson(reader)
                13 -> collect_count = nullableIntAdapter.fromJson(reader)
                14 -> is_like = nullableBooleanAdapter.fromJson(reader)
                15 -> is_collect = nullableBooleanAdapter.fromJson(reader)
                16 -> created_at = nullableStringAdapter.fromJson(reader)
                17 -> updated_at = nullableStringAdapter.fromJson(reader)
                18 -> vote_info = nullableVoteInfoAdapter.fromJson(reader)
                -1 -> {
                    // A key not in options has its name and value consumed together, so the reader
                    // stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so the reader is left just past this object.
        reader.endObject()
        // A missing id key throws here, while other absent keys pass through as null; for example
        // {"id": 5} yields id 5 with every other field null.
        return YQPostInfo(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            user_info = user_info,
            identity_type = identity_type,
            title = title,
            content = content,
            images = images,
            videos = videos,
            topics = topics,
            posts_type = posts_type,
            vote_type = vote_type,
            read_count = read_count,
            like_count = like_count,
            comment_count = comment_count,
            collect_count = collect_count,
            is_like = is_like,
            is_collect = is_collect,
            created_at = created_at,
            updated_at = updated_at,
            vote_info = vote_info
        )
    }

    /**
     * Every key is written in options order, even when its field is null. Whether such a null is
     * emitted or dropped depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: YQPostInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("user_info")
        nullableYQWUserInfoAdapter.toJson(writer, value_.user_info)
        writer.name("identity_type")
        nullableIntAdapter.toJson(writer, value_.identity_type)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("content")
        nullableStringAdapter.toJson(writer, value_.content)
        writer.name("images")
        nullableListOfStringAdapter.toJson(writer, value_.images)
        writer.name("videos")
        nullableListOfStringAdapter.toJson(writer, value_.videos)
        writer.name("topics")
        nullableListOfStringAdapter.toJson(writer, value_.topics)
        writer.name("posts_type")
        nullableIntAdapter.toJson(writer, value_.posts_type)
        writer.name("vote_type")
        nullableIntAdapter.toJson(writer, value_.vote_type)
        writer.name("read_count")
        nullableIntAdapter.toJson(writer, value_.read_count)
        writer.name("like_count")
        nullableIntAdapter.toJson(writer, value_.like_count)
        writer.name("comment_count")
        nullableIntAdapter.toJson(writer, value_.comment_count)
        writer.name("collect_count")
        nullableIntAdapter.toJson(writer, value_.collect_count)
        writer.name("is_like")
        nullableBooleanAdapter.toJson(writer, value_.is_like)
        writer.name("is_collect")
        nullableBooleanAdapter.toJson(writer, value_.is_collect)
        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value_.created_at)
        writer.name("updated_at")
        nullableStringAdapter.toJson(writer, value_.updated_at)
        writer.name("vote_info")
        nullableVoteInfoAdapter.toJson(writer, value_.vote_info)
        writer.endObject()
    }
}
