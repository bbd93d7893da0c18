/*
 * Base URL and endpoint paths for one host. Most paths sit under /med-passport, while the password
 * login path does not.
 */
package com.evrovo.qsdoctor.repo.remote

object ApiMedHealth {
    private const val BASE_MEDHEALTH_URL_TEST = "https://med-passport.delta.example"
    private const val BASE_MEDHEALTH_URL_RELEASE = "https://med-passport.delta.example"
    /**
     * A val set from the private release constant, so it can serve as a client base URL but not as
     * an annotation argument.
     */
    val BASE_URL = BASE_MEDHEALTH_URL_RELEASE

    // 获取验证码图片
    const val URL_CAPTCHA = "/med-passport/v2/auth/captcha/generate"

    // 用户登出
    const val URL_LOGOUT = "/med-passport/v2/auth/logout"

    // 密码登录
    const val URL_PWD_LOGIN = "/v2/marketing/client/user/v2/login"

    // 发送验证码
    const val URL_SEND_SMS = "/med-passport/v2/auth/send_login_sms_code"

    // 短信登录
    const val URL_SMS_LOGIN = "/med-passport/v2/auth/mobile_login"

    // 刷新token
    const val URL_REFRESH_TOKEN = "/med-passport/v2/auth/refresh_token"

    // 推送服务 SDK-JPush 上报
    const val URL_PUSH_REPORT = "/med-passport/v1/jpush/report"
}
