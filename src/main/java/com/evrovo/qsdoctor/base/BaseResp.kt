/*
 * Defines the common server response envelope, which Moshi reads and writes. Helpers decide
 * success from `code` and pick a message to show. Receivers are nullable, so a null response
 * counts as not OK and gets the fallback message.
 */
package com.evrovo.qsdoctor.base

import com.evrovo.qsdoctor.exception.MessageException
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BaseResp<T>(
    val code: Int? = 0,
    val success: Boolean? = null,
    val message: String? = null,
    val msg: String? = null,
    val data: T? = null
) {
    /**
     * Form for a failure made here, e.g. BaseResp(err_code = -1); the value goes to code.
     */
    constructor(err_code: Int) : this(code = err_code)
}

/**
 * Wraps any value as a success envelope with code 0, where `success` is true only when the value
 * is non-null.
 */
inline fun <T> T.wrapper(): BaseResp<T> =
    BaseResp<T>(0, this != null, null, null, this)

/**
 * Both 0 and 20001 count as success, so null or any other code is false.
 */
inline fun BaseResp<*>?.isOk() =
    this?.code == 0 || this?.code == 20001

/**
 * The JvmName keeps this Java-facing function from clashing with the property getter below.
 */
@JvmName("isOkOf")
fun isOk(resp: BaseResp<*>?) = resp.isOk()

val BaseResp<*>?.isOk: Boolean
    @JvmName("isOkProperty")
    get() = isOk()

inline fun BaseResp<*>?.isOkAndHasData() =
    (this?.code == 0 || this?.code == 20001) && this?.data != null

/**
 * These three codes are treated as authentication failures.
 */
inline fun BaseResp<*>?.isAuthFail() =
    this?.code == 1004 || this?.code == 4003 || this?.code == 2468


/**
 * Only `msg` becomes a MessageException, so a response with only `message` set yields the generic
 * failure Throwable.
 */
inline fun BaseResp<*>?.parseException(): Throwable =
    this?.msg?.let(::MessageException) ?: Throwable("操作失败")

/**
 * Code 1004 always gives the login prompt. Otherwise `msg` is preferred over `message`, then the
 * network-error fallback, so `msg="a"` with `message="b"` gives "a".
 */
inline fun BaseResp<*>?.msg() = if (this?.code == 1004) {
    "请先登录后使用此功能"
} else {
    this?.msg ?: this?.message ?: "网络错误"
}

@JvmName("msgOf")
fun msg(resp: BaseResp<*>?) = resp.msg()
