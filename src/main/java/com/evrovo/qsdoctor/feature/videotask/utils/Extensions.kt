/*
 * Turns camera frames into MediaPipe MPImage inputs and adds small UI and text-counting helpers
 * for a video task. A YUV_420_888 Image becomes NV21 bytes, goes through a JPEG round trip to a
 * Bitmap, and then through a rotate-then-mirror Matrix. An ImageProxy instead has its first plane
 * copied straight into an ARGB_8888 Bitmap before the same kind of transform. Both paths pass the
 * final Bitmap to an optional callback and wrap that same Bitmap, so callers must not recycle it
 * while the MPImage is in use. On the text side, countWords adds countChinese (one per CJK-range
 * character) to countNotChinese (one per ASCII alphanumeric run), and truncateStringToWords and
 * countSum build on it.
 */
package com.evrovo.qsdoctor.feature.videotask.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.YuvImage
import android.media.Image
import android.view.WindowManager

import androidx.camera.core.ImageProxy
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

import com.google.mediapipe.framework.image.BitmapImageBuilder
import com.google.mediapipe.framework.image.MPImage
import com.evrovo.qsdoctor.utils.LOG

import java.io.ByteArrayOutputStream

/**
 * Java's \p{Punct} covers ASCII punctuation only, so full-width marks such as "，" are never
 * matched by anything built on this pattern.
 */
const val RegPunct = "\\p{Punct}"
const val RegWhite = "\\s"

fun keepScreenOn(activity: Activity?) {
    activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
}

fun releaseScreenOn(activity: Activity?) {
    activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
}

/**
 * A null inner rect yields false through the elvis return. Compose's Rect.contains treats the
 * right and bottom edges as exclusive, so outer (0,0,100,100) checked against itself gives false.
 */
fun Rect.isContained(inner: Rect?): Boolean {
    return this.contains(inner?.topLeft ?: return false) &&
            this.contains(inner.bottomRight)
}

/**
 * The extension above compiles to the same static isContained(Rect, Rect), so this JvmName avoids
 * a JVM signature clash; the same holds for both toMpImage wrappers.
 */
@JvmName("isContainedOf")
fun isContained(outer: Rect, inner: Rect?): Boolean = outer.isContained(inner)

@SuppressLint("UnsafeOptInUsageError")
fun yuv420888ToBitmap(image: Image, rotationDegrees: Int, isFrontCamera: Boolean): Bitmap {
    val yBuffer = image.planes[0].buffer // Y
    val uBuffer = image.planes[1].buffer // U
    val vBuffer = image.planes[2].buffer // V

    // Sizes are read before the copies because each get advances the buffer position, so a second
    // conversion of the same Image finds the planes empty.
    val ySize = yBuffer.remaining()
    val uSize = uBuffer.remaining()
    val vSize = vBuffer.remaining()

    val nv21 = ByteArray(ySize + uSize + vSize)

    //U and V are swapped
    yBuffer.get(nv21, 0, ySize)
    // NV21 stores Y first and then chroma in V/U order, so the V plane's bytes go before the U
    // plane's.
    vBuffer.get(nv21, ySize, vSize)
    uBuffer.get(nv21, ySize + vSize, uSize)

    val yuvImage = YuvImage(nv21, ImageFormat.NV21, image.width, image.height, null)
    val outStream = ByteArrayOutputStream()
    // The quality-100 JPEG of the full frame is decoded back into an ARGB Bitmap that the Matrix
    // can transform.
    yuvImage.compressToJpeg(android.graphics.Rect(0, 0, yuvImage.width, yuvImage.height), 100, outStream)
    val imageBytes = outStream.toByteArray()
    var bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
    // 修正图像方向
    val matrix = Matrix()
    // Rotation is applied first and the mirror second, so the mirror acts in the rotated frame; a
    // 640x480 frame at 90 degrees comes out 480x640. createBitmap shifts the transformed bounds to
    // the origin, so the scale pivot does not move the picture.
    matrix.postRotate(rotationDegrees.toFloat())
    //镜像翻转
    if (isFrontCamera) {
        matrix.postScale(-1f, 1f, bitmap.width / 2f, bitmap.height / 2f)
    }
    val bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)

    return bitmap2

}


@SuppressLint("RestrictedApi")
fun Image.toMpImage(
    isFrontCamera: Boolean,
    rotationDegrees: Int,
    onBitmapReady: ((bitmap: Bitmap) -> Unit)? = null,
): MPImage {
    val bitmap = yuv420888ToBitmap(this, rotationDegrees, isFrontCamera)
    onBitmapReady?.invoke(bitmap)
    return BitmapImageBuilder(bitmap).build()
}

@JvmName("toMpImageOfImage")
fun toMpImage(
    image: Image,
    resourceIsMirror: Boolean,
    imageDegree: Int,
    onBitmapReady: ((bitmap: Bitmap) -> Unit)? = null,
): MPImage = image.toMpImage(resourceIsMirror, imageDegree, onBitmapReady)

@SuppressLint("RestrictedApi")
fun ImageProxy.toMpImage(
    isFrontCamera: Boolean,
    onBitmapReady: ((bitmap: Bitmap) -> Unit)? = null,
): MPImage {
    val bitmapBuffer =
        Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888)
    // The copy assumes the buffer holds RGBA_8888 pixels matching width×height. use closes the
    // proxy after the copy even if the copy throws.
    use { bitmapBuffer.copyPixelsFromBuffer(it.planes[0].buffer) }
    this.close()

    val matrix = Matrix()
    matrix.postRotate(this.imageInfo.rotationDegrees.toFloat())
    // 根据是前置摄像头还是后置摄像头进行水平翻转
    if (isFrontCamera) {
        matrix.postScale(-1f, 1f, this.width.toFloat(), this.height.toFloat())
    }
    val bitmap2 = Bitmap.createBitmap(
        bitmapBuffer, 0, 0, bitmapBuffer.width, bitmapBuffer.height,
        matrix, true
    )
    onBitmapReady?.invoke(bitmap2)
    return BitmapImageBuilder(bitmap2).build()
}

@JvmName("toMpImageOfProxy")
fun toMpImage(
    imageProxy: ImageProxy,
    isMirrorMode: Boolean,
    onBitmapReady: ((bitmap: Bitmap) -> Unit)? = null,
): MPImage = imageProxy.toMpImage(isMirrorMode, onBitmapReady)

//绘制多边形
fun DrawScope.drawPolygon(points: List<Offset>, color: Color, style: DrawStyle) {
    val path = Path()
    // points.first() throws on an empty list. Closing the path joins the last point back to the
    // first, so three points draw a triangle.
    path.moveTo(points.first().x, points.first().y)
    points.drop(1).forEach { point ->
        path.lineTo(point.x, point.y)
    }
    path.close()

    drawPath(path, color, style = style)
}

//底部pager嵌套滑动问题
@Composable
fun rememberPagerNestedScrollConnection() = remember {
    object : NestedScrollConnection {
        /**
         * Returning Offset.Zero means this connection consumes none of a horizontal drag, which
         * leaves the whole delta for the scrolling child.
         */
        override fun onPreScroll(available: Offset, source: NestedScrollSource) =
            if (source == NestedScrollSource.Drag && available.x != 0f) Offset.Zero
            else super.onPreScroll(available, source)

        override suspend fun onPreFling(available: Velocity) =
            if (available.x != 0f) Velocity.Zero
            else super.onPreFling(available)
    }
}

// 去除 html 标签
fun String.removeHtmlTags(): String {
    // The lazy match removes each tag only up to its first '>'. Because '.' does not cross line
    // breaks, a tag split over two lines stays, and entities such as &amp; are kept.
    val regex = "<.*?>".toRegex()
    return regex.replace(this, "")
}

// 统计去除标点符号后的字符个数
fun String.countCharactersExcludingPunctuation(): Int {
    // Whitespace and non-ASCII punctuation still count, so "Hi, you!" gives 6.
    return when {
        this.isBlank() -> 0
        else -> {
            this.replace(RegPunct.toRegex(), "").length
        }
    }
}

// 截取指定的字符串长度，排除标点符号
//excludeWhite 排除空格
fun String.trimToCharacterCountExcludingPunctuation(
    targetLength: Int,
    excludingPunctuation: Boolean = true,
    excludeWhite: Boolean = true,
): String {
    LOG.d("StringExt", "ExcludingPunctuation: [$this]")
    val punctuationRegex = RegPunct.toRegex()
    val whiteRegex = RegWhite.toRegex()
    var count = 0
    val tempString = if (excludingPunctuation) this.replace(punctuationRegex, "") else this
    // This check measures length with whitespace included, but the loop skips whitespace when
    // excludeWhite is set, so text slightly over the limit can come back whole.
    if (tempString.length <= targetLength) {
        return this
    }
    return buildString {
        // Uncounted characters keep being appended after the limit is reached, until the next
        // counted character stops the loop: "abc!! d" with target 3 gives "abc!! ".
        // return@buildString ends the forEach because both functions are inline.
        this@trimToCharacterCountExcludingPunctuation.forEach { char ->
            if (char.toString().matches(whiteRegex) && excludeWhite) {
                append(char)
                LOG.d("StringExt", "append whitespace: [$char]")
            } else if (char.toString().matches(punctuationRegex)) {
                if (excludingPunctuation) {
                    append(char)
                } else if (count < targetLength) {
                    append(char)
                    count++
                } else {
                    return@buildString
                }
            } else {
                if (count < targetLength) {
                    append(char)
                    count++
                } else {
                    return@buildString
                }
            }
        }
    }
}

//按空格裁剪 也要考虑中文
fun truncateStringToWords(text: String, maxWords: Int): String {
    val totalWords = countWords(text)

    if (totalWords <= maxWords) {
        return text
    }

    // 根据字符截取
    for (i in 1..text.length) {
        var truncated: String = text.substring(0, i)
        val word = countWords(truncated)
        if (word > maxWords) {
            truncated = text.substring(0, i - 1)
            return truncated
        }
    }

    return text
}


fun printWordCountResult(result: WordCountResult) {
    println("字数统计结果：")
    println("总字数：" + result.countWordsNum)
    println("非空格字符数：" + result.countNotSpaceCharactersNum)
    println("字符数：" + result.countCharactersNum)
    println("非中文字符数：" + result.notChineseNum)
    println("中文字符数：" + result.chineseNum)
}

fun countSum(text: String): WordCountResult {
    val chineseNum = countChinese(text)
    val notChineseNum = countNotChinese(text)
    val countWordsNum = chineseNum + notChineseNum
    val countNotSpaceCharactersNum = countNotSpaceCharacters(text)
    val countCharactersNum = countCharacters(text)
    return WordCountResult(
        countWordsNum,
        countNotSpaceCharactersNum,
        countCharactersNum,
        notChineseNum,
        chineseNum
    )
}

fun countWords(text: String): Int {
    return countChinese(text) + countNotChinese(text)
}

// countCharacters 字符数统计
fun countCharacters(text: String): Int {
    // Only line breaks are removed, so "a\r\nb" gives 2 while "a b" gives 3.
    return text.replace("\\r\\n|\\r|\\n".toRegex(), "").length
}

// countNotSpaceCharacters 非空格字符数统计
fun countNotSpaceCharacters(text: String): Int {
    return text.replace("\\s".toRegex(), "").length
}

// countChinese 中文字数统计
fun countChinese(text: String): Int {
    // Each character in these ranges counts as one word. The ranges cover CJK ideographs, kana,
    // Hangul, Bopomofo, CJK and full-width punctuation, and the General Punctuation block.
    // Characters outside the BMP are not matched.
    val chineseRegex =
        "[\\u3000-\\u303F]|[\\u4e00-\\u9FFF]|[\\uFF00-\\uFFEF]|[\\u2E80-\\u2EFF]|[\\u31C0-\\u31EF]|[\\u2F00-\\u2FDF]|[\\u31A0-\\u31BF]|[\\uFE30-\\uFE4F]|[\\u3040-\\u309F]|[\\u30A0-\\u30FF]|[\\u3100-\\u312F]|[\\u31F0-\\u31FF]|[\\uAC00-\\uD7AF]|[\\u1100-\\u11FF]|[\\u3130-\\u318F]|[\\u4DC0-\\u4DFF]|[\\uA960-\\uA97F]|[\\uD7B0-\\uD7FF]|[\\u2000-\\u206F]"
    val matches = Regex(chineseRegex).findAll(text)
    return matches.count()
}

// countNotChinese 非中文字数统计
fun countNotChinese(text: String): Int {
    // Whitespace becomes a CJK character, which acts as a word boundary. Listed punctuation
    // standing alone between spaces is dropped; other listed punctuation becomes "a", which
    // joins neighbours into one run, so "don't" counts as one word.
    val tempText = text.replace("(?<!\\S)[.\\\\\\-/\\[\\]|:;''{},!?#@&*()=+\$~%<>^]+(?!\\S)".toRegex(), "")
        .replace("\\s".toRegex(), "\u9f98")
        .replace("[.\\\\\\-/\\[\\]|:;''{},!?#@&*()=+\$~%<>^]".toRegex(), "a")
    print("tempText: $tempText")
    // A word is a maximal run of [A-Za-z0-9_], and the whitespace replacement character lies
    // outside that class. So "don't stop, 你好" gives 2 here ("donat" and "stopa"), and countChinese
    // adds 2 more.
    val matches = "(?<![a-zA-Z0-9_])[a-zA-Z0-9_]+(?![a-zA-Z0-9_])".toRegex().findAll(tempText)
    return matches.count()
}
