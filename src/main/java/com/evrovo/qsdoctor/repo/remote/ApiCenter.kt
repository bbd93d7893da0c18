/*
 * Base URL and endpoint paths read by CenterService's Retrofit annotations. All are const, as
 * annotation arguments must be.
 */
package com.evrovo.qsdoctor.repo.remote

object ApiCenter {
    /**
     * The base URL has no path part, so the paths below, which start with a slash, resolve
     * directly under the host.
     */
    const val BASE_URL = "https://centerapi.alpha.example"

    // 获取个人信息
    const val URL_DC_PERSONAL_INFO = "/centeruser/personal-info"

    // 获取个人信息项
    const val URL_DC_PERSONAL_ITEMS = "/centeruser/personal-items"

    // 发短信验证码
    const val URL_SMS_CAPTCHA = "/passport/common/sms/send"

    // 获取短信登录手机号的多个用户信息
    const val URL_PHONE_MULTI_USER = "/passport/phone-multi-user"

    // 短信登录
    const val URL_SMS_LOGIN = "/passport/sms/login"

    // 保存个人信息采集记录
    const val URL_DC_PERSONAL_COLLECT = "/centeruser/personal-collect"

    // 获取新 Token
    const val URL_TOKEN_PLUS = "/passport/token-plus"
}
