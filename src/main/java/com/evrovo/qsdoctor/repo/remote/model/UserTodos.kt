package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

/**
 * 待办列表和首页弹窗信息
 */
@JsonClass(generateAdapter = true)
data class UserTodos(
    val datas: List<UserTodosData>,
    val pagination: UserTodosPagination,
    val modals: List<UserTodosModal>,
    val todoCount: Int?,  // todoCount 可能是 null
)
