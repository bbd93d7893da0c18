package com.evrovo.qsdoctor.repo.remote.model

/**
 * A non-empty prefix gets a " | " separator. Any cert_type outside 1 to 5 yields "" and drops the
 * prefix as well.
 */
fun YQUserInfoCertInfo.infoStr2(): String {
    var prefix = titleStr()
    if (prefix.isNotEmpty()) {
        prefix += " | "
    }
    return when (cert_type) {
        1 -> prefix + hospital + " | " + dept_name
        2 -> prefix + school + " | " + major
        3 -> prefix + hospital + " | " + department_name
        4 -> prefix + hospital + " | " + dept_name
        5 -> prefix + hospital + " | " + department_name
        else -> {
            ""
        }
    }
}

/** Call form of [infoStr2] with the cert info as argument. */
@JvmName("infoStr2Of")
fun infoStr2(info: YQUserInfoCertInfo): String = info.infoStr2()

/**
 * Unlike infoStr2, no title prefix is added here.
 */
fun YQUserInfoCertInfo.infoStr3(): String {
    return when (cert_type) {
        1 -> "$dept_name"
        2 -> "$major"
        3, 5 -> "$department_name"
        4 -> "$dept_name"
        else -> {
            ""
        }
    }
}

/** Call form of [infoStr3] with the cert info as argument. */
@JvmName("infoStr3Of")
fun infoStr3(info: YQUserInfoCertInfo): String = info.infoStr3()
