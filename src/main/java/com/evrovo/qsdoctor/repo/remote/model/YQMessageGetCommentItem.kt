package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

/**
 * 消息一圈中心获取评论模型
 */
@JsonClass(generateAdapter = true)
data class YQMessageGetCommentItem(val data_id: Int?, val posts_id: Int?, val sys_content: String?, val content: String?, val identity_type: Int?, val user_info: YQGetCommentUserInfo?, val time: Int?, val posts_content: String?, val posts_first_image: String?, val status_info: YQGetCommentStatusInfo?)
