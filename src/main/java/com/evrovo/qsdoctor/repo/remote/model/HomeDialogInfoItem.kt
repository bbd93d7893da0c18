/*
 * Holds one content group of the home dialog as four optional strings, each bound to the
 * same-named JSON key; logo alone is reassignable.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeDialogInfoItem(
    @Json(name = "logo") var logo: String?,   // 广告图片
    @Json(name = "title") val title: String?,   // 标题
    @Json(name = "description") val description: String?,   // 分组内容描述
    @Json(name = "jumpUrl") val jumpUrl: String?   // 跳转 URL
)
