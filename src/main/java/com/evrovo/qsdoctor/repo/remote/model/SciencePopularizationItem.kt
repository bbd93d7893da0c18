package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

/**科普专区item  医师端*/
@JsonClass(generateAdapter = true)
data class SciencePopularizationItem(
    val id: Int,//主键ID
    val businessType: Int,//业务类型
    val title: String,//名称
    val coverImage: String,//封面图
    val orderNum: Int,//排序
    val homeIcon: String,//首页入口icon
    val jumpUrl: String?,//跳转链接
    val forShort: String//短视频频道id
)
