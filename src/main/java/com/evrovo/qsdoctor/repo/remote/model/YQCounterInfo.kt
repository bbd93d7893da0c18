/*
 * Holds per-user counts; follow_count and fans_count have no default, while the other four counts
 * default to null when omitted.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class YQCounterInfo(
    /** 关注数 */
    val follow_count: Int?,
    /** 粉丝数 */
    val fans_count: Int?,
    val sg_count: Int? = null,
    /** 帖子数 */
    val posts_count: Int? = null,
    val receive_opinion_cnt: Int? = null,
    val active_consult_cnt: Int? = null
)
