/*
 * Catalogue of personal-data keys, sorted into three category maps: basic info, device info and
 * procedure info. Each map is keyed by the same constant it stores as the entry's name, along with
 * display text and a trailing block. Only the three category keys, user_id and the keys used in
 * the maps are public.
 */
package com.evrovo.qsdoctor.repo.remote.params.videotask

object PIIConfig {

    const val KEY_TYPE_PII_BASE_INFO = "basic_info"                 // 基础信息

    const val KEY_TYPE_PII_DEVICE_INFO = "device_info"              // 设备信息

    const val KEY_TYPE_PII_PROCESS_INFO = "procedure_info"          // 相关信息(过程信息)

    const val KEY_PII_USER_ID = "user_id"

    private const val KEY_PII_NAME = "name"

    const val KEY_PII_PHONE = "phone"

    private const val KEY_PII_NICK_NAME = "nick_name"

    private const val KEY_PII_AVATAR = "avatar"

    const val KEY_PII_RESOLUTION = "resolution"

    private const val KEY_PII_DEVICE = "device"

    private const val KEY_PII_IMEI = "imei"

    private const val KEY_PII_IDFA = "idfa"

    private const val KEY_PII_OAID = "oaid"

    private const val KEY_PII_MAC_ADDR = "mac_addr"

    private const val KEY_PII_ANDROID_ID = "android_id"

    private const val KEY_PII_PLATFORM = "platform"

    private const val KEY_PII_NETWORK_TYPE = "network_type"

    private const val KEY_PII_IP_ADDR = "ip_addr"

    private const val KEY_PII_OPEN_UDID = "open_udid"

    private const val KEY_PII_APP_INSTALLED_LIST = "app_installed_list"

    private const val KEY_PII_USERNAME = "username"

    private const val KEY_PII_CLIPBOARD = "clipboard"

    const val KEY_PII_PERSONAL_INFO = "personal_info"

    /**
     * PII 基础信息
     */
    val basicInfos: Map<String, PiiCfgInfo> = mapOf(
        KEY_PII_PHONE to PiiCfgInfo(
            name = KEY_PII_PHONE,
            chineseName = "手机号",
            desc = "用于创建账号、身份验证",
            scale = "用户身份验证时"
        ) {},
    )

    /**
     * PII 设备信息
     */
    val deviceInfos: Map<String, PiiCfgInfo> = mapOf(
        KEY_PII_RESOLUTION to PiiCfgInfo(
            name = KEY_PII_RESOLUTION,
            chineseName = "屏幕分辨率",
            desc = "用于页面的适配展示",
            scale = "用于页面的适配展示"
        ) {},
    )

    /**
     * PII 相关信息(过程信息)
     */
    val procedureInfo: Map<String, PiiCfgInfo> = mapOf(
        KEY_PII_PERSONAL_INFO to PiiCfgInfo(
            name = KEY_PII_PERSONAL_INFO,
            chineseName = "个人中心（我）",
            desc = "展示个人中心内的相关信息",
            scale = "展示个人中心内的相关信息"
        ) {
            // Of the three entries, this is the only one whose trailing block does something: it
            // runs actionToMe() when the block is invoked, while the other two pass empty blocks.
            actionToMe()
        },
    )
}
