/*
 * Holds posts_id and option_id, both required, with a Moshi adapter generated at build time.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VoteParams(
    val posts_id:Int,
    val option_id:Int
) {}
