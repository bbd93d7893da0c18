package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 个人信息搜集规则item
 */
@JsonClass(generateAdapter = true)
data class PersonalInfoDataItem(
    @Json(name = "scene_key") val sceneKey: String,
    @Json(name = "scene_info") val sceneInfo: String,
    @Json(name = "collect_num") val collectNum: Int,
)
