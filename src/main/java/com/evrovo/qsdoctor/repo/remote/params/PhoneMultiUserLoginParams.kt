package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonClass

/**
 * 查询账户登录时 随机码
 */
@JsonClass(generateAdapter = true)
data class PhoneMultiUserLoginParams(
    val random_num: String
)
