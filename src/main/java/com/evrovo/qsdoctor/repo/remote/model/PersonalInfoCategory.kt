package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

/**
 * Only url has a default; the other four must be present and non-null.
 */
@JsonClass(generateAdapter = true)
/**
 * 信息模块分类
 * @property personal_info_name 名称
 * @property personal_info_key 编码
 * @property url 链接
 */
data class PersonalInfoCategory(
    val app_key: String,
    val personal_info_name: String,
    val personal_info_key: String,
    val list: List<PersonalInfoItem>,
    val url: String? = null,
)
