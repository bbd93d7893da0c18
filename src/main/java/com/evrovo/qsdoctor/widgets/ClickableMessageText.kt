/*
 * Shows a string as tappable Compose text, colouring every literal occurrence of each given phrase
 * and reporting the phrase's list index when one is tapped. The long default-parameter chains mean
 * only the last name in each chain is read: preClickStr, quitLineHeight, defaultTextStyle, key,
 * clickTextColor, onToggle and onClick. An AnnotatedString is built from preClickStr with a style
 * and a "CLICKABLE_TEXT" annotation per match, and the click handler looks that annotation up at
 * the tapped offset. When isHtml is set, parseHtml output is shown instead and phrase taps are not
 * reported.
 */
package com.evrovo.qsdoctor.widgets

import android.widget.Toast
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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

@Composable
fun ClickableMessageText(
    modifier: Modifier = Modifier,
    fullText: String = "",                      // 完整文本内容
    isHtml: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
    style: TextStyle = MaterialTheme.typography.bodyLarge.copy(
        color = Color(0xFF454955),
        fontSize = 28.spa
    ),
    clickTexts: List<String> = emptyList(),              // 需要点击的文本片段列表
    lightColor: Color = Color(0xFF0C9575),      // 点击文本的颜色
    lightUnderline: Boolean = false,
    onTextClick: (() -> Unit)? = null,
    text: String = fullText, content: String = text, message: String = content, preClickStr: String = message,
    textLineMaxCount: Int = maxLines, quitLineHeight: Int = textLineMaxCount,
    textStyle: TextStyle = style, defaultTextStyle: TextStyle = textStyle,
    clickableTexts: List<String> = clickTexts, links: List<String> = clickableTexts, highlightTexts: List<String> = links,
    clickableWords: List<String> = highlightTexts, protocols: List<String> = clickableWords, hintMessage: List<String> = protocols,
    clickStr: List<String> = hintMessage, annotations: List<String> = clickStr, key: List<String> = annotations,
    clickableColor: Color = lightColor, clickableTextColor: Color = clickableColor, protocolsColor: Color = clickableTextColor,
    hintTextColor: Color = protocolsColor, clickColor: Color = hintTextColor, annotationColor: Color = clickColor, clickTextColor: Color = annotationColor,
    showCheckBox: Boolean = false,
    showMore: Boolean = false, onClickToExpand: () -> Unit = {}, onToggle: () -> Unit = onClickToExpand,
    highLightTextOnClick: ((index: Int) -> Unit)? = null,
    onClickLink: (index: Int) -> Unit = {}, onLinkClick: (index: Int) -> Unit = onClickLink,
    onHintClick: (index: Int) -> Unit = onLinkClick, clickListener: (index: Int) -> Unit = onHintClick,
    onClick: (index: Int) -> Unit = clickListener
) {


    // 构建富文本（仅处理非HTML情况）
    val textBuilder = AnnotatedString.Builder()
    // The builder always runs, even for HTML, though its result is only displayed and searched
    // when isHtml is false.
    textBuilder.append(preClickStr)

    // 为每段链接文本添加样式和注解
    key.forEachIndexed { index, clickText ->
        val regex = Regex(Regex.escape(clickText))
        regex.findAll(preClickStr).forEach { result ->
            val start = result.range.first
            // range.last is inclusive, so a match over 10..17 gives start 10 and exclusive end 18.
            val end = result.range.last + 1
            textBuilder.addStyle(
                SpanStyle(
                    color = clickTextColor,
                    fontWeight = if (lightUnderline) FontWeight.Bold else FontWeight.Normal,
                    textDecoration = if (lightUnderline) TextDecoration.Underline else TextDecoration.None,
                ),
                start,
                end
            )
            // The stored index is the phrase's position in key, so every occurrence of one phrase
            // reports the same index.
            textBuilder.addStringAnnotation(
                tag = "CLICKABLE_TEXT",
                annotation = index.toString(), // 传递点击索引
                start = start,
                end = end
            )
        }
    }
    val annotatedString = textBuilder.toAnnotatedString()
    // Kept across recompositions and starts folded, so quitLineHeight applies until the first tap
    // when showMore is on.
    var expanded by remember { mutableStateOf(false) }

    // HTML output carries none of the phrase styles or annotations built above.
    val displayText = if (isHtml) parseHtml(preClickStr) else annotatedString

    // 渲染Text
    ClickableText(
        text = displayText,
        modifier = modifier,
        style = defaultTextStyle,
        maxLines = if (expanded) Int.MAX_VALUE else quitLineHeight,
        onClick = { offset ->
            onTextClick?.invoke()
            // showMore: a tap on the text shows all lines, and a second tap folds them again.
            if (showMore) { expanded = !expanded; onToggle() }
            // 仅处理非HTML的点击事件
            if (!isHtml) {
                // With start and end both at the offset, only annotations covering the tapped
                // character are returned, and the first one wins where ranges overlap.
                annotatedString.getStringAnnotations(
                    tag = "CLICKABLE_TEXT",
                    start = offset,
                    end = offset
                ).firstOrNull()?.let { annotation ->
                    onClick(annotation.item.toInt())
                    // Runs after onClick with the same index, and only when a phrase was hit.
                    highLightTextOnClick?.invoke(annotation.item.toInt())
                }
            }
        }
    )

}


@Composable
@Preview(uiMode = android.content.res.Configuration.UI_MODE_NIGHT_YES, showBackground = true,showSystemUi = true)
fun PreviewClickableMessageText() {

    // Captured here because Toast needs a Context and the click lambda runs outside composition.
    val context = LocalContext.current

    // The trailing lambda fills the last parameter, onClick, so it receives phrase indexes.
    ClickableMessageText(
        fullText = "感谢您选择使用xxxx ！\n xxx \n\n请务必审慎阅读《用户注册协议》及《隐私协议》，\n\nxxx xx \n感谢您选择使用xxxx ！\n xxx \n 请务必审慎阅读《用户注册协议》及《隐私协议》，\n xxx xx",
        clickTexts = listOf("《用户注册协议》", "《隐私协议》")
    ) { index ->
        when (index) {
            // Index 0 is the first entry of clickTexts; both occurrences of it in the text land
            // here.
            0 -> {
                Toast.makeText(context, "用户注册协议点击", Toast.LENGTH_SHORT).show()
            }

            1 -> {
                Toast.makeText(context, "隐私协议点击", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
