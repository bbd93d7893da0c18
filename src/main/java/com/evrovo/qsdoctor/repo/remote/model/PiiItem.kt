package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

/**
 * 单条个人信息记录
 */
@JsonClass(generateAdapter = true)
data class PiiItem(
    val platformCategoryItemId: Long,
    /** 数据平台 */
    val platformId: Int,
    val platformName: String,
    /** 数据类型 */
    val categoryId: Int,
    val categoryName: String,
    val itemId: Int,
    val itemName: String,
    val itemDescription: String,
    /** 当前记录的数据类型 */
    val dataType: String,
    /** 是否必要数据 */
    val required: Int,
    /** 是否支持多个内容*/
    val supportMultipleContent: Int,
    /** 授权场景 */
    val scenarioId: Int,
    val scenarioName: String,
    /** 用途信息 */
    val purpose: String,
    /** 数据内容 */
    val content: String,
    /** 用于排序 */
    val sortOrder: Int,
    val collectTime: String?,
)
