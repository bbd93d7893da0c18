package com.evrovo.qsdoctor.repo.remote.params.videotask

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 提交任务
 */
@JsonClass(generateAdapter = true)
data class TaskCommitParams(
  @Json(name = "task_id") val id: String,
  @Json(name = "video_title") val title: String?,
  @Json(name = "video_desc") val description: String?,
  @Json(name = "video_url") val videoPlayUrl: String,
  @Json(name = "doctor_image_url") val imagePhoto: String?,
  @Json(name = "user_source") val userSource: Int = 1,
  @Json(name = "user_qsc_id") val uUserId: Int,
  @Json(name = "user_qsc_token") val uToken: String,
  @Json(name = "srt_url") val srtFilePath: String? = null,
  @Json(name = "content_id") val contentId: Int = 0,
  @Json(name = "agree_to_people_daily") val isUploadToPD: String,
  @Json(name = "script_title") val videoScriptCreateTitle: String,
  @Json(name = "script_content") val videoScriptCreateContent: String,
  @Json(name = "cloud_disk_urls") val cloudLink: String,
  @Json(name = "delete_video_ids") val videoIds: List<String>
)
