/*
 * Base URL and endpoint paths for a second med host. Every path here starts with /v2.
 */
package com.evrovo.qsdoctor.repo.remote

object ApiMedHealth2 {
    private const val BASE_MEDHEALTH_URL_TEST = "https://test-api-med.delta.example"
    private const val BASE_MEDHEALTH_URL_RELEASE = "https://api-med.delta.example"
    /**
     * URL_PWD_LOGIN below has the same path as ApiMedHealth.URL_PWD_LOGIN, so which host receives
     * the request depends on the base URL the calling client uses.
     */
    val BASE_URL = BASE_MEDHEALTH_URL_RELEASE

    // 调用站内消息获取角标
    const val URL_SITE_MESSAGE_BADGE = "/v2/nova/client/site-message/badge"
    // 调用站内消息已读
    const val URL_SITE_MESSAGE_READ_REPORT = "/v2/nova/client/site-message/read-report"

    // 密码登录
    const val URL_PWD_LOGIN = "/v2/marketing/client/user/v2/login"

    // 发送注册验证码
    const val URL_REGISTER_SMS_CODE = "/v2/marketing/client/user/anonymous/register/sms-code"

    // 账号密码注册
    const val URL_REGISTER = "/v2/marketing/client/user/anonymous/register"
}
