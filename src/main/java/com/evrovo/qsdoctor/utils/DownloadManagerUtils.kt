/*
 * Wraps the system DownloadManager to fetch a file into the public Downloads directory and report
 * the result to a listener. downloadFile derives a single-segment file name, enqueues the request,
 * stores the returned id in downloadId and registers a receiver for download-complete broadcasts.
 * The receiver ignores other ids, queries the row's status, calls the matching listener method and
 * unregisters itself. downloadId is shared state: each downloadFile call overwrites it, so only
 * the latest download is tracked. The lookup methods return null while downloadId is still -1. An
 * enqueue failure is reported only to a listener already set, so setDownloadListener should come
 * first.
 */
package com.evrovo.qsdoctor.utils

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.util.Log

import androidx.core.content.FileProvider

import com.evrovo.qsdoctor.App

import java.io.File
import java.util.regex.Pattern

class DownloadManagerUtils(private val context: Context) {
    private val downloadManager: DownloadManager =
        context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    /**
     * -1 marks that nothing has been enqueued yet.
     */
    private var downloadId: Long = -1
    private var downloadListener: DownloadListener? = null

    private val downloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            // Completion broadcasts for other downloads, including earlier ones from this
            // instance, are ignored.
            if (id == downloadId) {
                val query = DownloadManager.Query().setFilterById(downloadId)
                val cursor = downloadManager.query(query)
                if (cursor.moveToFirst()) {
                    when (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
                        DownloadManager.STATUS_SUCCESSFUL -> {
                            // The success path queries the row again through both lookup methods,
                            // which opens two more cursors.
                            val uri = getDownloadedFileUri()
                            val filePath = getDownloadedFilePath()
                            Log.d(TAG, "下载成功，URI: $uri，文件路径: $filePath")
                            downloadListener?.onSuccess(uri)
                        }
                        DownloadManager.STATUS_FAILED -> {
                            val reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON))
                            Log.e(TAG, "下载失败，错误码: $reason")
                            downloadListener?.onError("下载失败，错误码: $reason")
                        }
                        DownloadManager.STATUS_PAUSED -> {
                            Log.d(TAG, "下载暂停")
                            downloadListener?.onPaused()
                        }
                        DownloadManager.STATUS_PENDING -> {
                            Log.d(TAG, "下载等待中")
                            downloadListener?.onPending()
                        }
                        DownloadManager.STATUS_RUNNING -> {
                            Log.d(TAG, "下载进行中")
                            downloadListener?.onRunning()
                        }
                    }
                }
                // Cleanup happens after the first matching broadcast whatever the status, so later
                // status changes for this id are not reported.
                cursor.close()
                unregisterReceiver()
            }
        }
    }

    // 根据 Content - Disposition 推断文件名
    private fun inferFileName(contentDisposition: String, mimetype: String): String {
        // 正则表达式匹配 filename="xxx"
        val pattern = Pattern.compile("filename=\"([^\"]*)\"")
        // For 'attachment; filename="report.pdf"' this yields "report.pdf". An unquoted
        // filename=report.pdf or an empty quoted name leaves fileName empty. Either case falls
        // back to "unknown_file" plus the extension, for example ".pdf" for application/pdf.
        val matcher = pattern.matcher(contentDisposition)
        var fileName = ""
        if (matcher.find()) {
            fileName = matcher.group(1)
        }
        // 如果没有推断出文件名，根据 mimetype 生成默认文件名
        if (fileName.isEmpty()) {
            fileName = "unknown_file" + getExtensionFromMimeType(mimetype)
        }
        return fileName
    }

    // 只保留名称的最后一段，避免包含目录部分
    private fun toFileName(name: String, mimetype: String): String {
        // Both separator styles are stripped, so "../docs/a.txt" becomes "a.txt". A name ending in
        // a separator, such as "dir/", becomes empty and takes the fallback, as do "." and "..".
        val base = name.substringAfterLast('/').substringAfterLast('\\')
        return if (base.isEmpty() || base == "." || base == "..") {
            "unknown_file" + getExtensionFromMimeType(mimetype)
        } else {
            base
        }
    }

    // 根据 mimetype 获取文件扩展名
    private fun getExtensionFromMimeType(mimeType: String): String {
        // Lowercasing lets "Application/PDF" match. Unlisted types yield an empty extension, so
        // the fallback name is just "unknown_file".
        return when (mimeType.lowercase()) {
            "application/pdf" -> ".pdf"
            "application/msword" -> ".doc"
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document" -> ".docx"
            "application/vnd.ms-excel" -> ".xls"
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" -> ".xlsx"
            "application/vnd.ms-powerpoint" -> ".ppt"
            "application/vnd.openxmlformats-officedocument.presentationml.presentation" -> ".pptx"
            "text/plain" -> ".txt"
            "image/jpeg" -> ".jpg"
            "image/png" -> ".png"
            "text/html" -> ".html"
            "application/xml" -> ".xml"
            "application/json" -> ".json"
            "application/zip" -> ".zip"
            "application/x-rar-compressed" -> ".rar"
            "application/x-tar" -> ".tar"
            "application/gzip" -> ".gz"
            "audio/mpeg" -> ".mp3"
            "audio/wav" -> ".wav"
            "video/mp4" -> ".mp4"
            else -> ""
        }
    }

    // 下载完成后获取文件的 Uri
    fun getDownloadedFileUri(): Uri? {
        if (downloadId == -1L) return null
        val query = DownloadManager.Query().setFilterById(downloadId)
        val cursor = downloadManager.query(query)
        if (cursor.moveToFirst()) {
            val status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                val uriString = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
                cursor.close()
                val file = File(Uri.parse(uriString).path!!)
                return FileProvider.getUriForFile(context, AUTHORITY, file)
            }
        }
        // This close covers the not-found and not-successful paths; the success path closed the
        // cursor before returning.
        cursor.close()
        return null
    }

    // 下载完成后获取文件的绝对文件路径
    fun getDownloadedFilePath(): String? {
        // Same status check as getDownloadedFileUri, but returns a plain path only when the local
        // URI uses the file scheme; any other scheme gives null.
        if (downloadId == -1L) return null
        val query = DownloadManager.Query().setFilterById(downloadId)
        val cursor = downloadManager.query(query)
        if (cursor.moveToFirst()) {
            val status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                val uriString = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
                cursor.close()
                return uriString?.let {
                    if (it.startsWith("file://")) {
                        Uri.parse(it).path
                    } else {
                        null
                    }
                }
            }
        }
        cursor.close()
        return null
    }

    // 开始下载
    fun downloadFile(
        url: String,
        title: String?,
        contentDisposition: String,
        mimetype: String
    ) {
        // A non-null title wins and the header is parsed only when title is null; both routes pass
        // through toFileName. With a null title and filename="a/b.zip", the result is "b.zip".
        val fileName = toFileName(title ?: inferFileName(contentDisposition, mimetype), mimetype)
        val request = DownloadManager.Request(Uri.parse(url)).apply {
            setTitle(fileName)
            setDescription("正在下载文件")
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            setAllowedOverMetered(true)
            setAllowedOverRoaming(true)
            if (mimetype.isNotEmpty()) {
                setMimeType(mimetype)
            }
            // From Q the manager resolves the public Downloads path itself. Below Q the target
            // File is built here, and its parent directory is created if missing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
            } else {
                val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName)
                if (!file.parentFile.exists()) {
                    file.parentFile.mkdirs()
                }
                setDestinationUri(Uri.fromFile(file))
            }
        }
        try {
            // The id is stored before the receiver is registered, so any broadcast the receiver
            // sees is compared against this download. If enqueue throws, downloadId keeps its
            // previous value and the listener receives onError.
            downloadId = downloadManager.enqueue(request)
            registerReceiver()
        } catch (e: Exception) {
            Log.e(TAG, "下载失败: ${e.message}")
            downloadListener?.onError("下载失败: ${e.message}")
        }
    }

    // 注册广播接收器
    private fun registerReceiver() {
        val intentFilter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        context.registerReceiver(downloadReceiver, intentFilter)
    }

    // 取消下载
    fun cancelDownload() {
        // Removes the download and stops listening; downloadId is left unchanged.
        if (downloadId != -1L) {
            downloadManager.remove(downloadId)
            unregisterReceiver()
        }
    }

    // 注销广播接收器
    private fun unregisterReceiver() {
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // for example when cancelDownload runs after completion already unregistered it. That case
        // is only logged.
        try {
            context.unregisterReceiver(downloadReceiver)
        } catch (e: IllegalArgumentException) {
            Log.e(TAG, "注销接收器失败: ${e.message}")
        }
    }

    // 设置下载监听器
    fun setDownloadListener(listener: DownloadListener) {
        downloadListener = listener
    }

    // 下载监听器接口
    interface DownloadListener {
        /**
         * The URI is null when the successful row cannot be found again.
         */
        fun onSuccess(uri: Uri?)
        fun onError(message: String)
        fun onPaused()
        fun onPending()
        fun onRunning()
    }

    companion object {
        /**
         * Evaluated once when the companion initializes, from App.context. It must equal the
         * FileProvider authority declared for the app, or getUriForFile fails.
         */
        private val AUTHORITY = "${App.context.packageName}.fileprovider"
        private const val TAG = "DownloadManagerUtils"
    }
}
