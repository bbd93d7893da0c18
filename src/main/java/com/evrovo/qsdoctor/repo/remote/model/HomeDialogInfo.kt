package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

//首页弹窗信息
@JsonClass(generateAdapter = true)
data class HomeDialogInfo(
    val title: String?, // 标题
    val subtitle: String?, // 副标题
    val image: String?, // 图片
    val jumpurl: String?,
    val cleartime: String?, // 过期时间
    @Json(name = "contentGroups") val contentGroups: List<HomeDialogInfoItem>?
)
