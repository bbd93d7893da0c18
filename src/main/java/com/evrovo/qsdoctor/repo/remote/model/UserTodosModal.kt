package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserTodosModal(
  val modalType: Long,
  val todosType: Long? = null,
  val order: Long,
  val title: String,
  val content: String,
  val extParams: Any? = null
)
