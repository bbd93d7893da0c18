/*
 * Holds userSource, page and size with defaults "1", 1 and 3, and has a Moshi-generated adapter.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserProjectLearningRecordParams(
    val userSource:String = "1",
    val page:Int = 1,
    val size:Int = 3
) {}
