package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * @property routeType Long
 * @property popupTitle String?
 * @property popupContent String?
 * @property popupAnnotation String?
 * @property popupConfirmBottomText String?
 * @property popupCancelBottomText String?
 * @property popupConfirmJumpURL String?
 * @property popupExt PopupExt?
 * @property toastContent String?
 * @property jumpURL String?
 * @property signProtocol List<SignProtoc>?
 */
@JsonClass(generateAdapter = true)
data class AppBaseRouter(
    val routeType: Long,
    val popupTitle: String? = null,
    val popupContent: String? = null,
    val popupAnnotation: String? = null,
    val popupConfirmBottomText: String? = null,
    val popupCancelBottomText: String? = null,
    @Json(name = "popupConfirmJumpUrl") val popupConfirmJumpURL: String? = null,
    val popupExt: PopupExt? = null,
    val toastContent: String? = null,
    @Json(name = "jumpUrl") val jumpURL: String? = null,
    val signProtocol: List<SignProtoc>? = null,
)
