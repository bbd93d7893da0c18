package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class YQPostsItemJsonAdapter(moshi: Moshi) : JsonAdapter<YQPostsItem>() {

    /**
     * The order of these names must match the indices in fromJson: selectName returns a name's
     * position here. Inserting a name in the middle shifts every later index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "posts_id", "data_id", "title", "content", "images", "videos", "topics",
        "identity_type", "user_info", "counter", "status", "time", "posts_type", "vote_info",
        "ret_status", "status_info", "posts_content", "posts_first_image"
    )
    /**
     * One adapter serves every Int field. The boxed type lets a JSON null read as null instead of
     * failing. "id" only labels errors.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                String::class.java
            ), emptySet(), "images"
        )

    private val nullableYQPostsUserInfoAdapter: JsonAdapter<YQPostsUserInfo?> =
        moshi.adapter(YQPostsUserInfo::class.java, emptySet(), "user_info")

    private val nullableYQPostsCounterAdapter: JsonAdapter<YQPostsCounter?> =
        moshi.adapter(YQPostsCounter::class.java, emptySet(), "counter")

    private val nullableVoteInfoAdapter: JsonAdapter<VoteInfo?> =
        moshi.adapter(VoteInfo::class.java, emptySet(), "vote_info")

    private val nullableYQPostsStatusInfoAdapter: JsonAdapter<YQPostsStatusInfo?> =
        moshi.adapter(YQPostsStatusInfo::class.java, emptySet(), "status_info")

    override fun toString(): String = "GeneratedJsonAdapter(YQPostsItem)"

    /**
     * Each field starts null, so absent keys stay null and an empty object yields an all-null
     * item. If a key repeats, the last value wins.
     */
    override fun fromJson(reader: JsonReader): YQPostsItem? {
        var id: Int? = null
        var posts_id: Int? = null
        var data_id: Int? = null
        var title: String? = null
        var content: String? = null
        var images: List<String>? = null
        var videos: List<String>? = null
        var topics: List<String>? = null
        var identity_type: Int? = null
        var user_info: YQPostsUserInfo? = null
        var counter: YQPostsCounter? = null
        var status: Int? = null
        var time: Int? = null
        var posts_type: Int? = null
        var vote_info: VoteInfo? = null
        var ret_status: Int? = null
        var status_info: YQPostsStatusInfo? = null
        var posts_content: String? = null
        var posts_first_image: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableIntAdapter.fromJson(reader)
                }
                1 -> {
                    posts_id = nullableIntAdapter.fromJson(reader)
                }
                2 -> {
                    data_id = nullableIntAdapter.fromJson(reader)
                }
                3 -> {
                    title = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    content = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    images = nullableListOfStringAdapter.fromJson(reader)
                }
                6 -> {
                    videos = nullableListOfStringAdapter.fromJson(reader)
                }
                7 -> {
                    topics = nullableListOfStringAdapter.fromJson(reader)
                }
                8 -> {
                    identity_type = nullableIntAdapter.fromJson(reader)
                }
                9 -> {
                    user_info = nullableYQPostsUserInfoAdapter.fromJson(reader)
                }
                10 -> {
                    counter = nullableYQPostsCounterAdapter.fromJson(reader)
                }
                11 -> {
                    status = nullableIntAdapter.fromJson(reader)
                }
                12 -> {
                    time = nullableIntAdapter.fromJson(reader)
                }
                13 -> {
                    posts_type = nullableIntAdapter.fromJson(reader)
                }
                14 -> {
                    vote_info = nullableVoteInfoAdapter.fromJson(reader)
                }
                15 -> {
                    ret_status = nullableIntAdapter.fromJson(reader)
                }
                16 -> {
                    status_info = nullableYQPostsStatusInfoAdapter.fromJson(reader)
                }
                17 -> {
                    posts_content = nullableStringAdapter.fromJson(reader)
                }
                18 -> {
                    posts_first_image = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unread, so the name must be skipped
                    // before its value, or the reader would be out of step.
                    reader.skipValue()
                }
            }

        }
        // This must come after the loop, which ends only once every name in the object has been
        // consumed.
        reader.endObject()
        return YQPostsItem(
            id, posts_id, data_id, title, content, images, videos, topics, identity_type, user_info,
            counter, status, time, posts_type, vote_info, ret_status, status_info, posts_content,
            posts_first_image
        )
    }

    /**
     * A null item throws; callers that may pass null wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: YQPostsItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written in a fixed order. With Moshi's default writer, null fields are
        // dropped from the output unless the writer serializes nulls.
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("posts_id")
        nullableIntAdapter.toJson(writer, value_.posts_id)
        writer.name("data_id")
        nullableIntAdapter.toJson(writer, value_.data_id)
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
        writer.name("identity_type")
        nullableIntAdapter.toJson(writer, value_.identity_type)
        writer.name("user_info")
        nullableYQPostsUserInfoAdapter.toJson(writer, value_.user_info)
        writer.name("counter")
        nullableYQPostsCounterAdapter.toJson(writer, value_.counter)
        writer.name("status")
        nullableIntAdapter.toJson(writer, value_.status)
        writer.name("time")
        nullableIntAdapter.toJson(writer, value_.time)
        writer.name("posts_type")
        nullableIntAdapter.toJson(writer, value_.posts_type)
        writer.name("vote_info")
        nullableVoteInfoAdapter.toJson(writer, value_.vote_info)
        writer.name("ret_status")
        nullableIntAdapter.toJson(writer, value_.ret_status)
        writer.name("status_info")
        nullableYQPostsStatusInfoAdapter.toJson(writer, value_.status_info)
        writer.name("posts_content")
        nullableStringAdapter.toJson(writer, value_.posts_content)
        writer.name("posts_first_image")
        nullableStringAdapter.toJson(writer, value_.posts_first_image)
        writer.endObject()
    }
}
