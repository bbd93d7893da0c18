/*
 * String keys for scenes: app verification, page adaptation, settings, user center and
 * phone-number login.
 */
package com.evrovo.qsdoctor.repo.remote.params

object DcSceneKeys {
    const val DC_KEY_VERIFY_APP = "verify_app_ylqs" // 应用验证
    const val DC_KEY_PAGE_ADAPTATION = "page_adaptation" // 页面适配
    const val DC_KEY_SETTINGS = "settings_ylqs" // 设置
    const val DC_KEY_USER_CENTER = "user_center_ylqs" // 个人中心
    const val DC_KEY_PHONE_LOGIN = "collect_phone_ylqs" // 手机号登录
}
