package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

/**
 * Every property is nullable, so Moshi leaves a missing or null JSON key as null instead of
 * failing. The property names must match the JSON keys exactly, since none is renamed.
 */
@JsonClass(generateAdapter = true)
data class PiiRecordGet(
    val recordId: Int?, // 收集记录ID
    val platformCategoryItemId: Int?, // 关联的标准个人信息项ID
    val itemName: String?, // 字段名称
    val dataType: String?, // 数据类型
    val purpose: String?, // 数据收集的目的说明
    val content: String?, // 字段包含的具体内容
    val collectContent: String?, // 实际收集内容
    val collectContentList: List<String>?, // 实际收集内容列表
    val supportMultipleContent: Int?, // 是否支持多项内容
    val collectTime: String?, // 数据收集时间
    val required: Int?, // 是否必填
    val status: Int?, // 状态
    val scenarioId: Int?, // 场景ID
    val scenarioName: String?, // 场景名字
    val collectCount: Int?, // 数据收集次数
    val itemDescription: String?, // 字段描述
    val platformId: Int?, // 平台ID
    val platformName: String?, // 平台名称
    val categoryId: Int?, // 分类ID
    val categoryName: String?, // 分类名称
    val itemId: Int? // 个人信息项ID
)
