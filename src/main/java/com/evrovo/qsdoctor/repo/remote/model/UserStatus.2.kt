package com.evrovo.qsdoctor.repo.remote.model

/**
 * Gives headline, detail, button label and link, in that order; any checkState but 0 or 2 gives an
 * empty array.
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
    // A null checkStateReason falls back to the fixed message.
    val reason = checkStateReason ?: "上传的资质证书有误，系统无法录入"
    return "未通过原因：$reason"
}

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
    return when (acceptsState) {
        1L -> "可接诊"
        else -> "休息中"
    }
}
