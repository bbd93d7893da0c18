/*
 * Holds one required Int, posts_id, with no default value.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MeDelParams(val posts_id:Int)
