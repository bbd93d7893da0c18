/*
 * Four string fields, all defaulted, so an instance built without arguments carries fixed values.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TokenPlusParams(
    val auth_key: String = "yljk_hospital",
    val mode: String = "jump",
    val business_uri: String= "http://health.example",
    val passport_scene: String= "yljk_hospital"
)
