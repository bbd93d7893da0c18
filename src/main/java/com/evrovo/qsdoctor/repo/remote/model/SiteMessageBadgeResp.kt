/*
 * Carries an unread message count and flag; either may be null.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SiteMessageBadgeResp(
    //未阅读数量
    val unreadCount:Int?,
    //是否存在未读消息
    val hasUnread:Boolean?
)
