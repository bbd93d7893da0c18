/*
 * Holds a single userSource value defaulting to "1", with a Moshi-generated adapter.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserSourceParams(
   val userSource:String = "1"
) {}
