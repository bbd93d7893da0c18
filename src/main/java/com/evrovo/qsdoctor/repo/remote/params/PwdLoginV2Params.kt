/*
 * Login request body with phone, password and verification fields; clientType, forceQscToken and
 * userSource default when not supplied.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PwdLoginV2Params(
    val clientType: String = "103",
    val clientId: String,
    val forceQscToken: String ="true",
    val verCode: String,
    val verKey: String,
    val phone: String,
    val password: String,
    val userSource: Int = 1
)
