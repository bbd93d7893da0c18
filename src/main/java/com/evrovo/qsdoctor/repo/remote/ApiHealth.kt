/*
 * Base URL and endpoint paths for the health host. Every entry except BASE_URL is a compile-time
 * constant.
 */
package com.evrovo.qsdoctor.repo.remote

object ApiHealth {

    private const val BASE_URL_TEST = "https://test-api-health.gamma.example"
    private const val BASE_URL_RELEASE = "https://api-health.gamma.example"
    /**
     * A val, so it can set a client's base URL but cannot be an annotation argument.
     */
    val BASE_URL = BASE_URL_RELEASE

    // 忘记密码->判断用户是否安全通道医生状态
    const val URL_DOCTOR_STATUS = "/health/doctor/base/getStatus"
    const val URL_PWD_LOGIN_LOG_SAVE = "/client/doctor/login/log/save"
    const val URL_CONTENT_CENTER_LIST = "/marketing/client/topic/center/page"
    const val URL_CONTENT_CLASSIFICATION = "/client/cms/classification/follow/list"
    const val URL_CONTENT_LIST = "/client/cms/classification/content/page"
    const val URL_SAVE_MY_FOLLOW = "/client/cms/classification/follow/save"
    /**
     * A full URL ending in id=, not a path, so callers append the id. For example, adding "42"
     * gives a link ending in id=42.
     */
    const val URL_CONTENT_DETAIL = "https://portal.delta.example/media/article?id="
    const val URL_HOME_CENTER_LIST = "/health/center/home"
}
