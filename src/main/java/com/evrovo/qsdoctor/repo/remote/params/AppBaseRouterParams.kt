/*
 * Holds a JSON request body with two numeric source fields that default to 1 and a jump URL that
 * defaults to an empty string.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppBaseRouterParams(
    val userSource: Long = PARAM_USER_SOURCE_APP,
    val source: Long = PARAM_SOURCE_APP,
    val jumpUrl: String = ""
){
    companion object {
        private const val PARAM_USER_SOURCE_APP = 1L
        private const val PARAM_SOURCE_APP = 1L
    }
}
