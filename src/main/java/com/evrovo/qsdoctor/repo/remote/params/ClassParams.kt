/*
 * Holds two string request fields, userSource and showType, which both default to "1" for JSON
 * serialization.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClassParams(
    val userSource: String = PARAM_USER_SOURCE_APP,
    val showType: String = PARAM_SOURCE_APP
) {
    companion object {
        private const val PARAM_USER_SOURCE_APP = "1"
        private const val PARAM_SOURCE_APP      = "1"
    }
}
