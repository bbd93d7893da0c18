package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

// 文章
@JsonClass(generateAdapter = true)
data class Article(
    val id: String,                // 文章ID
    val departmentId: Int,         // 科室ID
    val author: String,            // 作者
    val coverImage: String,        // 封面图片
    val title: String,             // 文章标题
    val description: String,       // 文章描述
    val content: String,           // 文章内容
    val publishStatus: Int,        // 发布状态
    val publishAt: String?,        // 发布时间
    val jumpUrl: String?,          // 跳转地址
    val readerCount: String        // 统计
)
