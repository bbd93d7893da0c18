/*
 * Holds one feed entry's post, recommendation, card type and score data; all five properties are
 * nullable.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class YQFeedItem(
        val post_info: YQPostInfo?,
        val user_recommend_info: YQUserRecommendInfo?,
        val card_type: Int?,
        val score: Double?,
        val score_info: YQScoreInfo?
)
