package com.evrovo.qsdoctor.feature.login

import com.evrovo.qsdoctor.repo.remote.model.ProtocolItem

/**
 * Fixed entries. piXy and piZc differ only in text and gid (0, 1).
 */
val piXy = ProtocolItem(
    title = "用户协议",
    desc = "用户协议",
    shortName = "协议",
    gid = 0,
    required = "1",
    code = "#",
)

val piZc = ProtocolItem(
    title = "隐私政策",
    desc = "隐私政策",
    shortName = "政策",
    gid = 1,
    required = "1",
    code = "#",
)
