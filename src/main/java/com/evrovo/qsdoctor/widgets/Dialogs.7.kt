package com.evrovo.qsdoctor.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.evrovo.qsdoctor.theme.ContentTitleColor
import com.evrovo.qsdoctor.theme.HomeTopColor
import com.evrovo.qsdoctor.utils.spa
import com.evrovo.qsdoctor.utils.w

// Dimmed full-screen dialog with a title, optional content and annotation lines,
// and a cancel / confirm button pair. Tapping the backdrop cancels.
@Composable
fun DialogRouter2Simple(
    title: String,
    content: String,
    annotation: String = "",
    confirmBtn: String,
    cancelBtn: String,
    onCancel: () -> Unit,
    onConfirm: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.7f))
            .clickable { onCancel() },
        contentAlignment = Alignment.Center
    ) {
        // The padding before roundedBackground() is an outer margin, so the card stays 60.w from
        // each screen edge. The padding after it sits inside the card, around the text and
        // buttons.
        Box(
            modifier = Modifier
                .padding(horizontal = 60.w)
                .roundedBackground()
                .padding(40.w)
        ) {
            Column {
                Text(
                    text = title,
                    modifier = Modifier.fillMaxWidth(),
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                    style = TextStyle(color = ContentTitleColor, fontSize = 40.spa)
                )
                // An empty content string drops both the text and its spacer, so no gap is left
                // under the title.
                if (content.isNotEmpty()) {
                    HSpace(20.w)
                    Text(
                        text = content,
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = TextStyle(color = Color(0xFF666666), fontSize = 30.spa)
                    )
                }
                // Same rule as content: an empty annotation, which is the default, adds no spacer
                // or text.
                if (annotation.isNotEmpty()) {
                    HSpace(12.w)
                    Text(
                        text = annotation,
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = TextStyle(color = Color(0xFFFF4545), fontSize = 24.spa)
                    )
                }
                HSpace(40.w)
                // Both buttons take weight(1f), so they split the row width evenly after the 20.w
                // gap. Cancel is on the left.
                Row {
                    // A 100.w corner radius is more than half of the 96.w height, so the ends are
                    // fully round.
                    PrimaryButton(
                        modifier = Modifier.weight(1f),
                        text = cancelBtn,
                        height = 96.w,
                        fontSize = 36.spa,
                        backgroundColor = Color.White,
                        textColor = HomeTopColor,
                        shape = RoundedCornerShape(100.w),
                        isBorder = true,
                        borderColor = HomeTopColor,
                        onClick = { onCancel() }
                    )
                    WSpace(20.w)
                    PrimaryButton(
                        modifier = Modifier.weight(1f),
                        text = confirmBtn,
                        height = 96.w,
                        fontSize = 36.spa,
                        backgroundColor = HomeTopColor,
                        shape = RoundedCornerShape(100.w),
                        onClick = { onConfirm() }
                    )
                }
            }
        }
    }
}
