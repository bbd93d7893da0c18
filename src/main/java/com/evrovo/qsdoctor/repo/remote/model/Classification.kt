/*
 * Holds one classification entry parsed by Moshi, with non-null id and name.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Classification(
        val id: Long,
        val name: String,
        val defaultFlag: Long
)
