/*
 * Holds only app_key, which takes its default when the JSON omits it.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PPIParams(val app_key:String = "ylqs_app_android")
