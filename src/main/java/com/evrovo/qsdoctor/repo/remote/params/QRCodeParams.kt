package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonClass

/**
 * 分享二维码 - 请求参数
 */
@JsonClass(generateAdapter = true)
data class QRCodeParams(
    val userSource: String = "1",
    val invitationUrl: String = ""
) {
    companion object {
        /** The scanned code [qr] is sent as the invitation URL. */
        operator fun invoke(qr: String) = QRCodeParams(invitationUrl = qr)
    }
}
