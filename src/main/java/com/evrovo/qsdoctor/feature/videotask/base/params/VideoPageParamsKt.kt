/*
 * Extension helpers that name and place a task's recording files, delete a local video, and split
 * prompt text into chunks.
 */
@file:JvmName("VideoPageParamsKt")

package com.evrovo.qsdoctor.feature.videotask.base.params

import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.utils.LOG
import java.io.File

/**
 * 前缀
 */
private const val PREFIX_FILE = "TASK__"

fun VideoPageParams.prefix(): String = "$PREFIX_FILE${this.id}_"

fun VideoPageParams.generateFileName(): String = "${prefix()}${System.currentTimeMillis()}.mp4"

fun VideoPageParams.generateTempFile(): File {
    val localRecordTempDir = App.context.getExternalFilesDir("records/temp")
    return File(localRecordTempDir, generateFileName())
}

/**
 * The separate JVM name keeps this from clashing with the extension above, which compiles to the
 * same static signature.
 */
@JvmName("generateTempFileOf")
fun generateTempFile(params: VideoPageParams): File = params.generateTempFile()

fun VideoPageParams.delVideo() {
    // Returns when videoUri is null (null != false) or starts with http, so only a local path
    // reaches File.
    if (videoUri?.startsWith("http") != false) {
        return
    }
    val file = File(videoUri!!)
    if (file.exists()) {
        try {
            val delete = file.delete()
            LOG.d("[VideoPageParams]", "删除本地视频文件 $delete")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

fun String.listPrompts(size: Int = 15): List<String> {
    // All whitespace is removed before chunking: "ab cd e" with size 2 gives [ab, cd, e]. size
    // must be positive, or chunked throws.
    val prompts = this.replace("""\s""".toRegex(), "")
    return prompts.chunked(size)
}

/**
 * true maps to 1, anything else (false or null) to 2.
 */
fun Boolean?.toInt(): Int = if (this == true) 1 else 2
