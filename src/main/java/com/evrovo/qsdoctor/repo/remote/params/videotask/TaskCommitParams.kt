package com.evrovo.qsdoctor.repo.remote.params.videotask

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 提交任务
 */
@JsonClass(generateAdapter = true)
data class TaskCommitParams(
  @Json(name = "task_id") val taskId: String,
  @Json(name = "video_title") val videoTitle: String?,
  @Json(name = "video_desc") val videoDesc: String?,
  @Json(name = "video_url") val videoUrl: String,
  @Json(name = "doctor_image_url") val doctorImageUrl: String?,
  @Json(name = "user_source") val userSource: Int = 1,
  @Json(name = "user_qsc_id") val userQscId: Int,
  @Json(name = "user_qsc_token") val userQscToken: String,
  @Json(name = "srt_url") val srtUrl: String? = null,
  @Json(name = "content_id") val contentId: Int = 0,
  @Json(name = "agree_to_people_daily") val agreeToPeopleDaily: String,
  @Json(name = "script_title") val scriptTitle: String,
  @Json(name = "script_content") val scriptContent: String,
  @Json(name = "cloud_disk_urls") val cloudDiskUrls: String,
  @Json(name = "delete_video_ids") val deleteIds: List<String>
)
