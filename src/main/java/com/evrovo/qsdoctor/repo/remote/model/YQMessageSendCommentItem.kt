package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

/**
 * The generated adapter matches these property names to JSON keys, so renaming one changes the
 * wire format.
 */
@JsonClass(generateAdapter = true)
data class YQMessageSendCommentItem(
    val posts_id: Int?, //帖子ID
    val data_id: Int?, //如为回复 则有本字段 为要回复的评论记录ID
    val content: String?, //评论内容
    val identity_type: Int?, //评论身份(1=粉丝 2=医生 3=运营 4=官方)此字段以币种为准 , 非当前币种为粉丝
    val user_info: YQSendCommentUserInfo?, //评论用户信息
    val time: Int?, //评论时间
    val status_info: YQSendCommentStatusInfo?, //评论点赞数和回复数信息
    val posts_content: String?, //帖子简易内容
    val posts_first_image: String?//帖子简易封面图
)
