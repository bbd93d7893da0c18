/*
 * Base URL and endpoint paths for one host, every path under the yq segment. Every entry except
 * BASE_URL is const, so Retrofit annotations can use them.
 */
package com.evrovo.qsdoctor.repo.remote

object ApiYiQuan {
    private const val BASE_YQ_URL_TEST = "https://yq-api.epsilon.example"
    private const val BASE_YQ_URL_RELEASE = "https://yq-api.epsilon.example"
    /**
     * A val set from the private release constant. It holds only a host, with no path, and the
     * path rules below depend on that.
     */
    val BASE_URL = BASE_YQ_URL_RELEASE

    /**
     * Every path here except URL_YQ_ME_COLLECT_POSTS_LIST starts with a slash. That one resolves
     * relative to the base URL's path, which gives the same result only while BASE_URL has no
     * path.
     */
    const val URL_YQ_UPLOAD = "/yq/common/upload"
    const val URL_YQ_DEPARTMENT_LIST = "/yq/common/department/list"
    const val URL_YQ_HOME_LIST = "/yq/posts/home"
    const val URL_YQ_TOP_BANNERS = "/yq/common/top/banners"
    const val URL_YQ_PEERS_LIST = "/yq/posts/peers/list"
    /**
     * Shares the /yq/guest prefix with URL_YQ_KT_USER_INFO further down.
     */
    const val URL_YQ_KT_POSTS_LIST = "/yq/guest/posts/list"
    const val URL_YQ_BASE_STATUS = "/yq/user/base/status"
    /**
     * The submit and cancel paths share /yq/posts/vote and differ only in their last segment.
     */
    const val URL_YQ_VOTE = "/yq/posts/vote/submit"
    const val URL_YQ_CANCEL_VOTE = "/yq/posts/vote/cancel"
    const val URL_YQ_FOLLOW_DO = "/yq/user/follow/do"
    const val URL_YQ_CERTIFICATIONS_BASE = "/yq/certifications/base"
    const val URL_YQ_CERTIFICATIONS_CONFIRM = "/yq/certifications/confirm"
    const val URL_YQ_USER_BAR_STATUS = "/yq/user/bar/status"
    /**
     * The two report paths here share every segment but the last.
     */
    const val URL_YQ_JPUSH_REPORT_LOGIN = "/yq/common/jpush/report/login"
    const val URL_YQ_JPUSH_REPORT_LOADJG = "/yq/common/jpush/report/loadjg"
    const val URL_YQ_WELCOME = "/yq/common/welcome/data"
    /**
     * The paths from here through URL_DC_MSG_CHECK all share the /yq/msg prefix.
     */
    const val URL_YQ_MESSAGE = "/yq/msg/group"
    const val URL_YQ_MSG_GET_LIKE_LIST = "/yq/msg/get/like/list"
    const val URL_YQ_MSG_GET_COMMENT_LIST = "/yq/msg/get/comment/list"
    const val URL_YQ_MSG_GET_COLLECT_LIST = "/yq/msg/get/collect/list"
    const val URL_YQ_MSG_SEND_COMMENT_LIST = "/yq/msg/send/comment/list"
    const val URL_DC_MSG_CHECK = "/yq/msg/check"
    const val URL_YQ_USER_CERT_CHECK = "/yq/user/cert/check"
    const val URL_YQ_ANONYMOUS_LIST = "/yq/posts/anonymous/list"
    const val URL_YQ_AUTH_OPEN = "/yq/user/auth/open"
    const val URL_YQ_TOP_BUTTONS = "/yq/common/top/buttons"
    const val URL_YQ_NEWS_RECOMMEND = "/yq/news/recommend"
    const val URL_YQ_PROTOCOL_DATA = "/yq/common/protocol/data"
    const val URL_YQ_ENTRY_SWITCH = "/yq/common/app/entry/switch"

    /*here is kt api*/
    // 获取个人信息
    const val URL_YQ_KT_USER_INFO = "/yq/guest/user/info"

    /*
    here is my center api
     */
    // 获取个人中心发表列表
    const val URL_DC_POSTS_LIST = "/yq/me/posts/list"

    // 获取个人信息
    const val URL_DC_PERSONAL_INFO = "/yq/me/user/info"

    // 获取个人评论列表
    const val URL_DC_COMMENT_LIST = "/yq/me/comment/list"

    // 删除我的发表
    const val URL_YQ_ME_DELETE = "/yq/me/posts/delete"

    // 获取评论的全部帖子 /yq/me/comment/posts/list
    const val URL_YQ_ME_COMMENT_POSTS_LIST = "/yq/me/comment/posts/list"

    // 获取收藏的全部帖子 yq/me/collect/posts/list
    const val URL_YQ_ME_COLLECT_POSTS_LIST = "yq/me/collect/posts/list"

    // 保存选择标签
    const val URL_SAVE_INTERESTS = "/yq/user/interests/save"
}
