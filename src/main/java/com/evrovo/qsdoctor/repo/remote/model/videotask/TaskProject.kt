/*
 * Wraps a project's optional end time for JSON and Parcelable transport.
 */
package com.evrovo.qsdoctor.repo.remote.model.videotask

import android.os.Parcelable

import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class TaskProject(
    // 任务结束时间
    val endTime: String?
) : Parcelable
