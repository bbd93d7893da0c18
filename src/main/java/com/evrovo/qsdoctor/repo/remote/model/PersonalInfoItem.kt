package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

/**
 * 个人信息搜集清单item
 */
@JsonClass(generateAdapter = true)
data class PersonalInfoItem (
    val app_key: String,
    val personal_info_name: String,
    val personal_info_key: String,
    val url: String? = null
)
