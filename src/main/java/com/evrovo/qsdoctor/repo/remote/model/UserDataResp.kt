package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

/**
 * is_follow is a var so it can be changed after parsing.
 */
@JsonClass(generateAdapter = true)
data class UserDataResp(
        val user_info :YQUserInfo?,
        val counter_info :YQCounterInfo?,
        var is_follow :Boolean?
)
