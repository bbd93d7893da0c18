/*
 * Request body in which phone and status must be given, while the other three fields have
 * defaults.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserLoginLogSaveParams (
    val appClient: Long = 3,
    val opType: String = "login_password",
    val phone: String,
    val status: Long,
    val userSource: Long = 1L
)
