/*
 * Holds a MedTokenV2 and a QscTokenV2, either of which may be null.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.evrovo.qsdoctor.repo.remote.model.MedTokenV2
import com.evrovo.qsdoctor.repo.remote.model.QscTokenV2
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LogoutV2Params(
    val medToken: MedTokenV2?,
    val qscToken: QscTokenV2?,
)
