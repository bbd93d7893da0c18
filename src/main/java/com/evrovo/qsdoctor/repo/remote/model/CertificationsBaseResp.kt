package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

/**
 * Either part may be absent or null in a response, or both.
 */
@JsonClass(generateAdapter = true)
data class CertificationsBaseResp(
    val user_info: CertificationsUserInfo?,
    val anonymous_user_info: CertificationsAnonymousInfo?
)
