/*
 * Starts a download of url through DownloadManagerUtils under a file name built from the URL with
 * a timestamp added. The content disposition and MIME type are passed on unchanged.
 */
package com.evrovo.qsdoctor.feature.webview

import com.evrovo.qsdoctor.utils.DownloadManagerUtils
import com.evrovo.qsdoctor.utils.addTimestampBeforeExtension

class DownloadFileTask(
    private val downloadManagerUtil: DownloadManagerUtils,
    private val url: String,
    private val contentDisposition: String,
    private val mimetype: String,
) {
    operator fun invoke() {
        val fileName = url.addTimestampBeforeExtension()
        downloadManagerUtil.downloadFile(
            url,
            fileName,
            contentDisposition,
            mimetype
        )
    }
}
