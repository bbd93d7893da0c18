/*
 * Base URL and endpoint paths, kept as const strings that Retrofit annotations can use. API
 * versions are mixed: some paths start with /v2 and some do not. Two pairs of constants also share
 * one path, so a path must be copied exactly rather than inferred from its neighbours.
 */
package com.evrovo.qsdoctor.repo.remote

object ApiMedQs {
    private const val BASE_MED_URL_TEST = "https://api-med.beta.example"
    private const val BASE_MED_URL_RELEASE = "https://api-med.beta.example"
    /**
     * A val set from the private release constant. The paths below start with a slash and resolve
     * from the host root.
     */
    val BASE_URL = BASE_MED_URL_RELEASE

    /**
     * 登录
     */
    const val URL_LOGIN = "/v2/marketing/client/user/login"

    /**
     * h5登录
     */
    const val URL_H5_GET_VIEID = "/v2/marketing/client/user-mapping/get-vieid"

    /**
     * 获取图形验证码
     */
    const val URL_CAPTCHA = "/v2/marketing/client/user/login/captcha"

    /**
     * 查询tab底座key列表
     */
    const val URL_CONFIG_MARKETING_CLIENT_DICT_GET = "/marketing/client/dict/get"

    /**
     * 工作台-底座关键词
     */
    const val URL_CONFIG_MARKETING_CLIENT_DICT_GET_LOGIC = "/v2/marketing/client/dict/get-logic"

    /**
     * 查询用户本地底座key列表
     */
    const val URL_MARKETING_CLIENT_USERDICT_GET = "/marketing/client/userDict/get"

    /**
     * URL_MARKETING_CLIENT_USERDICT_SAVE 保存用户本地底座key列表
     */
    const val URL_MARKETING_CLIENT_USERDICT_SAVE = "/marketing/client/userDict/save"

    /**
     * 采集记录上报接口
     */
    const val URL_CONFIG_CLIENT_COLLECT_RECORD_SAVE = "/v2/config/client/collect/record/save"


    /**
     * Sits under /v2/config/client/collect, next to the record save and get paths.
     */
    const val URL_CONFIG_CLIENT_COLLECT_CONFIG_LIST = "/v2/config/client/collect/config/list"

    const val URL_CONFIG_CLIENT_COLLECT_RECORD_GET = "/v2/config/client/collect/record/get"

    /**
     * Uses the /med-file-gateway prefix rather than the marketing or config prefixes, yet it is
     * reached through this same base URL.
     */
    const val URL_OSS = "/med-file-gateway/file/getBusinessOssSTS"


    //新版底座查询
    const val URL_CONFIG_CLIENT_PROTOCOL_LIST = "/v2/config/client/protocol/list"

    /**
     * Pairs with the protocol list path above; both sit under /v2/config/client/protocol.
     */
    const val URL_CONFIG_CLIENT_PROTOCOL_GET = "/v2/config/client/protocol/get"

    //旧版底座查询
    const val URL_USER_DICT_GET = "/marketing/client/userDict/get"

    // 旧版底座保存设置
    const val URL_USER_DICT_SAVE = "/marketing/client/userDict/save"

    /**
     * The user-confirm get and save paths differ only in their last segment.
     */
    const val URL_USER_CONFIRM_GET = "/v2/marketing/client/user-confirm/get"

    const val URL_USER_CONFIRM_SAVE = "/v2/marketing/client/user-confirm/save"

    //获取版本更新信息
    const val URL_CHECK_APP_VERSION = "/v2/marketing/client/app/base/app-version/update-info"

    const val URL_APP_CUSTOMER_SERVICE_INFO = "/v2/marketing/client/app/base/customer-service/info"

    /**
     * This path and the icon list below both sit under /v2/marketing/client/app/base/homepage.
     */
    const val URL_WORK_TASK_TOTAL_MONEY = "/v2/marketing/client/app/base/homepage/totalMoney"

    const val URL_WORK_TASK_ICON_LIST = "/v2/marketing/client/app/base/homepage/task/icon/list"


    const val URL_TASK_LIST = "/marketing/client/user/task/detail/page"

    const val URL_TASK_DETAIL = "/marketing/client/user/task/detail/get"

    // 获取用户id
    const val URL_SELECT_USER_ID = "/v2/marketing/client/user/user-id/select"

    const val URL_APP_BASE_ROUTER = "/v2/marketing/client/app/base/router"

    // 项目学习记录-分页列表
    const val URL_PROJECT_LEARNING_RECORD_PAGE =
        "/v2/med-marketing/marketing/client/user-project-learning-record/page"

    // 事件埋点【写】
    const val URL_EVENT_TRACKING_SAVE = "/v2/marketing/client/event-tracking/save"

    // 划转支持列表
    const val URL_DOCTOR_PAYMENT_SUPPLE = "/v2/marketing/client/doctor/payment/app/supple"

    /**
     * The workspace path and the article path below use the /v2/nova prefix rather than
     * /v2/marketing.
     */
    const val URL_WORK_TASK_TOOL_BOX = "/v2/nova/client/workspace/my"

    const val URL_WORK_TASK_ARTICLE = "/v2/nova/client/article/page"

    const val URL_USER_CENTER_SHOW_CONTROL =
        "/v2/marketing/client/app/base/user-center/show"

    const val URL_CONFIRM_STATISTICS =
        "/v2/med-marketing/marketing/client/user-settle-bill-daily-confirm/statistics"

    /**
     * Same task detail resource as the next constant, but without the /v2 prefix.
     */
    const val URL_TASK_TITLE_CHECK =
        "/marketing/client/user/task/detail/title-check"

    const val URL_TASK_TITLE_SENSITIVE =
        "/v2/marketing/client/user/task/detail/title-sensitive"

    /**
     * Sits under /v2/marketing/client/platform/protocol, not under the /v2/config protocol paths
     * above.
     */
    const val URL_CONFIG_CLIENT_PROTOCOL_REPORT =
        "/v2/marketing/client/platform/protocol/report"
}
