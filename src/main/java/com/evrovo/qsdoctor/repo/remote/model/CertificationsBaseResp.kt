/*
 * Holds a JSON response body: nested user info or anonymous info plus four strings, each nullable
 * and defaulting to null.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CertificationsBaseResp(
    val user_info: CertificationsUserInfo? = null,
    val anonymous_user_info: CertificationsAnonymousInfo? = null,
    val certification: String? = null,
    val name: String? = null,
    val position: String? = null,
    val title: String? = null
)
