/*
 * String keys for user info fields: id, phone, avatar, name and screen resolution.
 */
package com.evrovo.qsdoctor.repo.remote.params

object DcInfoKeys {
    const val DC_KEY_USER_ID = "user_id"
    const val DC_KEY_PHONE = "phone" // 手机号
    const val DC_KEY_AVATAR = "avatar" // 头像
    const val DC_KEY_NAME = "name" // 姓名
    const val DC_KEY_RESOLUTION = "resolution" // 分辨率
}
