/*
 * Holds a doctor or pharmacist status record that Moshi decodes from JSON, plus display helpers
 * built on it. stateReason chooses prompt strings from checkState and calls reason() for the
 * rejected case. The mapper functions turn numeric codes into Chinese labels and return "--" when
 * the receiver is null.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserStatus(
    val id: Long?,
    @Json(name = "userId")
    val userID: Long,
    val qscUuid: String?,
    val phone: String,
    val name: String,
    val logo: String,
    val sex: Long,
    val age: Long,
    val hospitalName: String,
    @Json(name = "departmentId")
    val departmentID: Long,
    val departmentName: String,
    val title: Long,
    val titleType: Long,
    val workExperience: String,
    val goodAt: String,
    val remark: String,
    val address: String,
    var acceptsState: Long,
    val baseState: Any? = null,
    val checkState: Long,
    val auditState: Long,
    val videoState: Long,
    val prescribeState: Long,
    val prescribeStateReason: String,
    val auditStateReason: String,
    val checkStateReason: Any? = null,
    val signature: String,
    val qrcode: String,
    val patientQrcode: String,
    val pharmacistType: Any? = null,
    val password: String,
    val infoAuth: Long,
    val proficientDiseasesEnable: Any? = null,
    val registerTime: String? = null,
    val proficientDiseases: List<Any>,
    @Json(name = "proficientDiseasesDirectionIds")
    val proficientDiseasesDirectionIDS: List<Any>
)

/**
 * Returns four strings for checkState 0 or 2 and an empty array otherwise, so checkState 1 gives
 * size 0 and callers must check the size before indexing.
 */
fun UserStatus.stateReason() = run {
    when(checkState) {
        0L -> {
            arrayOf("资质认证审核中", "需2个工作日完成审核，耐心等待", "查看资料", "https://app.example/register/detail")
        }
        2L -> {
            arrayOf("您未通过资质认证", reason(), "修改资料", "https://app.example/register/info?needUpload=1")
        }
        else -> {
            arrayOf<String>()
        }
    }
}

fun UserStatus.reason(): String {
    // checkStateReason is typed Any?, so a non-null value is interpolated through toString and
    // null falls back to the fixed message.
    val reason = checkStateReason ?: "上传的资质证书有误，系统无法录入"
    return "未通过原因：$reason"
}

/**
 * Both a null receiver and an unlisted code, such as 7, give "--".
 */
fun UserStatus?.titleMapperValue(): String {
    if (this == null) return "--"
    return when (title) {
        1L -> "主任医师"
        2L -> "副主任医师"
        3L -> "主治医师"
        4L -> "住院医师"
        5L -> "医士"
        6L -> "医师"
        21L -> "药师"
        22L -> "主管药师"
        23L -> "副主任药师"
        24L -> "主任药师"
        else -> "--"
    }
}

fun UserStatus?.acceptsStateMapperValue(): String {
    if (this == null) return "--"
    // Only code 1 selects the accepting label; 0 or any other value selects the resting one.
    return when (acceptsState) {
        1L -> "可接诊"
        else -> "休息中"
    }
}
