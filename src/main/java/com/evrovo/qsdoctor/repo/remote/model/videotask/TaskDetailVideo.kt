/*
 * Holds one video's details, read from JSON by Moshi and passed between Android components as a
 * Parcelable; id, title, fileName, mediaUrl and publishStatus are required, while the other four
 * fields may be null.
 */
package com.evrovo.qsdoctor.repo.remote.model.videotask

import android.os.Parcelable

import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class TaskDetailVideo(// 视频id
    val id: Int,
    // 视频标题
    val title: String,
    // 视频描述
    val description: String?,
    // 视频内容
    val content: String?,
    // 视频文件名
    val fileName: String,
    // 视频主地址
    val mediaUrl: String,
    // 视频封面地址(可能为空)
    val coverImg: String?,
    // 视频发布状态
    val publishStatus: Int,
    // 字幕
    val srtUrl: String?
) : Parcelable {
    /**
     * Lists all nine properties in declaration order, putting quotes only around the non-null
     * strings.
     */
    override fun toString(): String =
        "TaskDetailVideo(id=$id, title='$title', description=$description, content=$content, " +
            "fileName='$fileName', mediaUrl='$mediaUrl', coverImg=$coverImg, publishStatus=$publishStatus, " +
            "srtUrl=$srtUrl)"
}
