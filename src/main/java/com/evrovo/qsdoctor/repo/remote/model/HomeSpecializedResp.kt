/*
 * Holds one record read from a JSON object: an id, display texts, icons, order and status numbers,
 * and timestamps. Properties typed with ? may be null or absent.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeSpecializedResp(
    val id: Int,
    val centerName: String,
    val centerAlias: String?,
    val centerSlogan: String,
    val listIcon: String,
    val sort: Int,
    val isHomePage: Int,
    val homePageIcon: String,
    val publishStatus: Int,
    val deleted: Int?,
    val createBy: String?,
    val updateBy: String?,
    val jumpUrl: String?,
    val createdAt: String,
    val updatedAt: String,
    val resourceMark: String?,
)
