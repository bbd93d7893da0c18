package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

/**
 * The adapter is generated for this class; has_new is the only field that can change after
 * parsing.
 */
@JsonClass(generateAdapter = true)
data class YQMessageItem(
    val user_info: YQMessageUserInfo?, //消息用户信息
    val group_type: Int? = null, //消息数据类型(2=系统消息 1=赞  3=评论  4=回复 5=收到新消息  6=评论被删除 8=私信消息 9=前转发消息 10=互推消息 11=转发提醒)
    val uuid: String? = null, //消息id
    val content: String?, //消息信息
    var has_new: Boolean? = null,
    val time: Long?,//消息时间戳
    val sender: Int? = null,
    val conversation_id: String? = null,
    val isRead: Boolean? = null
)
