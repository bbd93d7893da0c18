/*
 * Wraps an optional list of PersonalInfoCategory entries under personal_list.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PersonalItems(
    val personal_list: List<PersonalInfoCategory>?
)
