/*
 * Request body with phone, password, verCode and verKey, where userSource defaults to 1.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserLoginParams(
    val password: String,
    val userSource: Long = 1,
    val phone: String,
    val verCode: String,
    val verKey: String
)
