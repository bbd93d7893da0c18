/*
 * Converts between JSON objects and YQFeedItem. The two nested info objects and score_info are
 * handed to adapters that Moshi supplies for those types, while card_type and score go to boxed
 * number adapters. fromJson accepts keys in any order, leaves missing ones null and calls the
 * constructor directly, because every property is nullable and there is no default-mask path.
 * toJson writes all five keys in options order.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class YQFeedItemJsonAdapter(moshi: Moshi) : JsonAdapter<YQFeedItem>() {
    /**
     * Indexes 0 to 4 here are the branch numbers in fromJson; reordering one without the other
     * puts values into the wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("post_info",
            "user_recommend_info", "card_type", "score", "score_info")

    /**
     * Each adapter is fetched from moshi once, when this adapter is built, so if a nested type has
     * no resolvable adapter the lookup throws then rather than on the first parse.
     */
    private val nullableYQPostInfoAdapter: JsonAdapter<YQPostInfo?> =
            moshi.adapter(YQPostInfo::class.java, emptySet(), "post_info")

    private val nullableYQUserRecommendInfoAdapter: JsonAdapter<YQUserRecommendInfo?> =
            moshi.adapter(YQUserRecommendInfo::class.java, emptySet(), "user_recommend_info")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "card_type")

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
            moshi.adapter(Double::class.javaObjectType, emptySet(), "score")

    private val nullableYQScoreInfoAdapter: JsonAdapter<YQScoreInfo?> =
            moshi.adapter(YQScoreInfo::class.java, emptySet(), "score_info")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("YQFeedItem").append(')')
    }

    override fun fromJson(reader: JsonReader): YQFeedItem {
        var post_info: YQPostInfo? = null
        var user_recommend_info: YQUserRecommendInfo? = null
        var card_type: Int? = null
        var score: Double? = null
        var score_info: YQScoreInfo? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and a nested value of the wrong shape
            // makes the delegated adapter throw, which fails the whole item.
            when (reader.selectName(this.options)) {
                0 -> post_info = this.nullableYQPostInfoAdapter.fromJson(reader)
                1 -> user_recommend_info = this.nullableYQUserRecommendInfoAdapter.fromJson(reader)
                2 -> card_type = this.nullableIntAdapter.fromJson(reader)
                3 -> score = this.nullableDoubleAdapter.fromJson(reader)
                4 -> score_info = this.nullableYQScoreInfoAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return YQFeedItem(
            post_info = post_info,
                user_recommend_info = user_recommend_info,
                card_type = card_type,
                score = score,
                score_info = score_info
        )
    }

    override fun toJson(writer: JsonWriter, value_: YQFeedItem?) {
        // Null is refused here; wrap the adapter with nullSafe() to write JSON null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("post_info")
        this.nullableYQPostInfoAdapter.toJson(writer, value_.post_info)
        writer.name("user_recommend_info")
        this.nullableYQUserRecommendInfoAdapter.toJson(writer, value_.user_recommend_info)
        writer.name("card_type")
        this.nullableIntAdapter.toJson(writer, value_.card_type)
        writer.name("score")
        this.nullableDoubleAdapter.toJson(writer, value_.score)
        writer.name("score_info")
        this.nullableYQScoreInfoAdapter.toJson(writer, value_.score_info)
        writer.endObject()
    }
}
