/*
 * Moshi-serialized parameter holding a platform id that defaults to 2.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CollectConfigListParams(
  val platformId: Long = 2,
)
