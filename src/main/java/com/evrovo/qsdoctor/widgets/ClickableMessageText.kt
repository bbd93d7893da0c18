package com.evrovo.qsdoctor.widgets

import android.widget.Toast
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import com.evrovo.qsdoctor.utils.parseHtml
import com.evrovo.qsdoctor.utils.spa

/**
 * Marks every occurrence of each clickTexts entry. onTextClick fires on any tap, before onClick.
 * onClick fires only when the tapped character lies inside a match, and it receives that entry's
 * list index.
 */
@Composable
fun ClickableMessageText(
    modifier: Modifier = Modifier,
    fullText: String,                      // 完整文本内容
    isHtml: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
    style: TextStyle = MaterialTheme.typography.bodyLarge.copy(
        color = Color(0xFF454955),
        fontSize = 28.spa
    ),
    clickTexts: List<String>,              // 需要点击的文本片段列表
    lightColor: Color = Color(0xFF0C9575),      // 点击文本的颜色
    lightUnderline: Boolean = false,
    onTextClick: (() -> Unit)? = null,
    onClick: (index: Int) -> Unit
) {


    // 构建富文本（仅处理非HTML情况）
    val textBuilder = AnnotatedString.Builder()
    textBuilder.append(fullText)

    // 为每段链接文本添加样式和注解
    clickTexts.forEachIndexed { index, clickText ->
        val regex = Regex(Regex.escape(clickText))
        regex.findAll(fullText).forEach { result ->
            val start = result.range.first
            // range.last is inclusive but addStyle takes an exclusive end. A match at 10..17
            // becomes start 10, end 18.
            val end = result.range.last + 1
            textBuilder.addStyle(
                SpanStyle(
                    color = lightColor,
                    fontWeight = if (lightUnderline) FontWeight.Bold else FontWeight.Normal,
                    textDecoration = if (lightUnderline) TextDecoration.Underline else TextDecoration.None,
                ),
                start,
                end
            )
            // The list index is stored as a string and parsed back with toInt in the click
            // handler.
            textBuilder.addStringAnnotation(
                tag = "CLICKABLE_TEXT",
                annotation = index.toString(), // 传递点击索引
                start = start,
                end = end
            )
        }
    }
    val annotatedString = textBuilder.toAnnotatedString()

    // In HTML mode the parsed text is shown, but the link spans exist only in annotatedString.
    // Their offsets would not line up, so clicks are ignored there.
    val displayText = if (isHtml) parseHtml(fullText) else annotatedString

    // 渲染Text
    ClickableText(
        text = displayText,
        modifier = modifier,
        style = style,
        maxLines = maxLines,
        onClick = { offset ->
            onTextClick?.invoke()
            // 仅处理非HTML的点击事件
            if (!isHtml) {
                // With start and end both set to the tap offset, this returns only the annotations
                // covering the tapped character.
                annotatedString.getStringAnnotations(
                    tag = "CLICKABLE_TEXT",
                    start = offset,
                    end = offset
                ).firstOrNull()?.let { annotation ->
                    onClick(annotation.item.toInt())
                }
            }
        }
    )

}


@Composable
@Preview(uiMode = android.content.res.Configuration.UI_MODE_NIGHT_YES, showBackground = true,showSystemUi = true)
fun PreviewClickableMessageText() {

    val context = LocalContext.current

    ClickableMessageText(
        fullText = "感谢您选择使用xxxx ！\n xxx \n\n请务必审慎阅读《用户注册协议》及《隐私协议》，\n\nxxx xx \n感谢您选择使用xxxx ！\n xxx \n 请务必审慎阅读《用户注册协议》及《隐私协议》，\n xxx xx",
        clickTexts = listOf("《用户注册协议》", "《隐私协议》")
    ) { index ->
        when (index) {
            // These indices follow the order of clickTexts.
            0 -> {
                Toast.makeText(context, "用户注册协议点击", Toast.LENGTH_SHORT).show()
            }

            1 -> {
                Toast.makeText(context, "隐私协议点击", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
