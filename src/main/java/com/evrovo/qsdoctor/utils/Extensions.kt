/*
 * Top-level helpers for the app: null-safe string defaults, HTML stripping and parsing,
 * permission-name mapping, hex colours, MD5, URL query and file-name edits, date formatting,
 * main-thread dispatch and a wrapper that turns failed suspend calls into BaseResp(-1). Most
 * functions are stateless. The shared state is one main-looper Handler and one shared date
 * formatter. Each @JvmName wrapper gives Java callers a plain static function that forwards to the
 * matching extension.
 */
package com.evrovo.qsdoctor.utils

import android.Manifest
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.Html
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import com.evrovo.qsdoctor.base.BaseResp
import java.net.URLDecoder
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.coroutines.cancellation.CancellationException

const val DATE_FORMAT_REPORT = "yyyy-MM-dd HH:mm:ss"

fun String?.valOrEmpty() = this ?: ""

/**
 * The extension compiles to a static method with this same signature, so the distinct JVM name is
 * what lets both exist.
 */
@JvmName("valOrEmptyOf")
fun valOrEmpty(value: String?) = value.valOrEmpty()

fun String.stripHtmlTags(): String {
    // Removes everything from a '<' to the next '>', so "<b>Hi</b>" becomes "Hi". Entities such as
    // &amp; are left as they are.
    return replace(Regex("<[^>]*>"), "")
}

fun String.removeLineBreaks(): String = this.replace("\n", "").replace("\r", "")

fun String?.toInt(): Int {
    return this?.toIntOrNull() ?: 0
}

fun String.toPermission(): String {
    // Matching ignores case under the default locale. Any other name, including a full permission
    // string, is returned unchanged.
    return when (lowercase(Locale.getDefault())) {
        "microphone" -> Manifest.permission.RECORD_AUDIO
        "camera" -> Manifest.permission.CAMERA
        "location" -> Manifest.permission.ACCESS_FINE_LOCATION
        "storage" -> Manifest.permission.WRITE_EXTERNAL_STORAGE
        else -> this
    }
}

// 字符串扩展方法用于解析 HTML
fun String.parseHtml(): AnnotatedString {
    val builder = AnnotatedString.Builder()
    // toString() discards the spans that fromHtml builds, so the AnnotatedString holds plain text
    // with no styling.
    builder.append(Html.fromHtml(this, Html.FROM_HTML_MODE_COMPACT).toString())
    return builder.toAnnotatedString()
}

@JvmName("parseHtmlOf")
fun parseHtml(html: String) = html.parseHtml()
// 全局的mainHandler，放到top-level
private val mainHandler = Handler(Looper.getMainLooper())

fun runOnUiThreadGlobal(action: () -> Unit) {
    // On the main thread the action runs at once, before this call returns. From any other thread
    // it is queued and runs later.
    if (Looper.myLooper() == Looper.getMainLooper()) {
        action()
    } else {
        mainHandler.post(action)
    }
}

suspend inline fun <T> executeSafely(
    errorHandler: (Throwable) -> Unit = { it.printStackTrace() },
    block: suspend () -> BaseResp<T>
): BaseResp<T> {
    // Only Exception is caught, so Errors and cancellation still propagate. Any caught failure yields BaseResp(-1).
    return try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        errorHandler(e) // 调用错误处理
        BaseResp(-1)
    }
}

fun parseUriSafely(path: String): Uri? {
    return try {
        Uri.parse(path)
    } catch (e: Exception) {
        null
    }
}

fun String.addTimestampBeforeExtension(): String {
    // The name is the text after the last '/' and before any '?': ".../a%20b.pdf?v=1" gives
    // "a%20b.pdf", which decodes to "a b.pdf" and then becomes "a b_<yyyyMMdd_HHmmss>.pdf".
    val fileNameWithoutQuery = substringAfterLast('/').substringBefore('?')
    return try {
        val decodedFileName = URLDecoder.decode(fileNameWithoutQuery, "UTF-8")
        val lastDotIndex = decodedFileName.lastIndexOf('.')
        // Requiring an index above 0 excludes names with no dot and names like ".env". Those come
        // back decoded but without a timestamp.
        if (lastDotIndex > 0) {
            val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
            val nameWithoutExt = decodedFileName.substring(0, lastDotIndex)
            val extension = decodedFileName.substring(lastDotIndex)
            "${nameWithoutExt}_$timestamp$extension"
        } else {
            decodedFileName
        }
    } catch (e: Exception) {
        e.printStackTrace()
        // If decoding fails, for example on a stray '%', only the timestamp is returned, with no
        // name or extension.
        SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
    }
}

val SDF = SimpleDateFormat(DATE_FORMAT_REPORT, Locale.CHINA)

fun curDate(): String {
    return SDF.format(Date())
}

fun String.toComposeColor(): Color {
    // Accepts only "#RRGGBB" or "#AARRGGBB". Anything else throws IllegalArgumentException.
    require(matches("^#([A-Fa-f0-9]{6}|[A-Fa-f0-9]{8})$".toRegex()))
    val cleaned = removePrefix("#")
    val alpha = if (cleaned.length == 8) cleaned.substring(0, 2) else "FF"
    val rgb = if (cleaned.length == 8) cleaned.substring(2) else cleaned
    // Six digits get an opaque FF alpha, so "#FF0000" becomes 0xFFFF0000, while "#80FF0000" keeps
    // alpha 80. The hex is parsed as a Long so values above Int range still fit.
    return Color(("$alpha$rgb").toLong(16))
}
fun String?.isOk(): Boolean {
    return this == "true"
}

fun isSMG981V(): Boolean {
    return Build.MODEL.contains("SMG981V", ignoreCase = true)
            && Build.BRAND.contains("samsung", ignoreCase = true)
}

@Throws(NoSuchAlgorithmException::class)
fun String?.md5(): String {
    var result = ""
    // Null or empty input returns "" without hashing. Otherwise the UTF-8 bytes are hashed and
    // each of the 16 digest bytes adds two lowercase hex digits, giving 32 characters.
    if (!isNullOrEmpty()) {
        val digest = MessageDigest.getInstance("MD5")
        val bytes = digest.digest(toByteArray())
        for (b in bytes) {
            result += "%02x".format(b)
        }
    }
    return result
}

/**
 * 清理字符串两端的 ｜ 号（如果存在的话）
 */
fun String.removeSurroundingPipes(): String {
    // Only one full-width '｜' is removed from each end, so "｜｜a｜" becomes "｜a".
    var result = this
    // 移除开头的｜
    if (result.isNotEmpty() && result.first() == '｜') {
        result = result.drop(1)
    }
    // 移除结尾的｜
    if (result.isNotEmpty() && result.last() == '｜') {
        result = result.dropLast(1)
    }
    return result
}

@JvmName("removeSurroundingPipesOf")
fun removeSurroundingPipes(text: String) = text.removeSurroundingPipes()

/**
 * 检查 URL 是否包含完整的查询参数
 */
fun hasCompleteQueryParameter(url: String): Boolean {
    // Only checks that both characters appear somewhere, not their order or that a value follows
    // the '='.
    return url.contains("?") && url.contains("=")
}

fun String.addQueryParameter(key: String, value: String): String {
    // Neither key nor value is encoded: "a?x=1" with ("k", "v") gives "a?x=1&k=v", and "a" gives
    // "a?k=v".
    val separator = if (this.contains("?")) "&" else "?"
    return "$this$separator$key=$value"
}

// 提取日期时间字符串中的日期部分
fun extractDatePart(dateTimeString: String): String {
    // Takes the first 10 characters. Shorter strings throw, and the fallback returns the text
    // before the first space, or the whole string if it has none.
    return try {
        // yyyy-MM-dd HH:mm:ss
        dateTimeString.substring(0, 10) // yyyy-MM-dd
    } catch (e: Exception) {
        // 如果提取失败，按空格分割
        dateTimeString.split(" ")[0]
    }
}

fun formatTimestampToMonthDayLegacy(timestamp: Long): String {
    // The input is in seconds, so it is multiplied by 1000 for Date. Zero or negative input gives
    // "".
    if (timestamp <= 0) return ""
    val timestampMs = timestamp * 1000L
    return try {
        val sdf = SimpleDateFormat("MM-dd", Locale.getDefault())
        sdf.timeZone = TimeZone.getDefault()
        sdf.format(Date(timestampMs))
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}


fun List<String>.joinWithChinese(): String {
    // ["A","B","C"] gives "A、B和C", ["A","B"] gives "A和B", and an empty list gives "".
    return when (size) {
        0 -> ""
        1 -> this[0]
        2 -> this.joinToString("和")
        else -> this.dropLast(1).joinToString("、") + "和" + this.last()
    }
}

@JvmName("joinWithChineseOf")
fun joinWithChinese(items: List<String>) = items.joinWithChinese()
