package com.evrovo.qsdoctor.repo.remote.model

/**
 * Returns true only when the receiver, qscToken and accessToken are non-null and accessToken is
 * non-empty.
 */
fun AuthInfo?.hasAuth(): Boolean {
    val tokens = this?.qscToken?.accessToken
    return (tokens?.isNotEmpty() == true)
}
