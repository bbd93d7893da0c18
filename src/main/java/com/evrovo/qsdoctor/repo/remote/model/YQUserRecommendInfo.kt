package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

/*
 * 观点推荐用户
 */
@JsonClass(generateAdapter = true)
data class YQUserRecommendInfo(
        val user_uuid: String?,
        val cert_type: Int?,
        val real_name: String?,
        val hospital: String?,
        val dept_name: String?,
        val title_name: String?,
        val position_name: String?,
        val kol: Int?,
        var is_follow: Boolean?,
        val avatar: String?,
        val identity_field1: String?,
        val identity_field2: String?,
        val identity_field3: String?
)
