package com.evrovo.qsdoctor.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.evrovo.qsdoctor.theme.QsDoctorTheme
import com.evrovo.qsdoctor.utils.getW

/**
 * onCancel receives false when the dimmed backdrop is tapped and true when the button is tapped,
 * so callers can tell a dismissal from the action.
 */
@Composable
fun YQDialogCancelSimple(title: String, onCancel: (Boolean) -> Unit) {
    // Only the top corners are rounded because the sheet is aligned to the bottom edge of the
    // screen.
    val shape = RoundedCornerShape(topStart = getW(20), topEnd = getW(20), bottomEnd = getW(0), bottomStart = getW(0))
    // Fills the whole screen so any tap outside the sheet lands here and reports false.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.7f))
            .clickable { onCancel(false) },
        contentAlignment = Alignment.BottomCenter
    ) {
        Box(
            modifier = Modifier
                .clip(shape)
                .background(color=Color(0xFFF8F8FA))
                .padding(horizontal = getW(30))
                .height(getW(236))
                // Swallows taps so they don't reach the dimmed background
                .clickable { },
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                HSpace(getW(16))
                // Small rounded bar at the top of the sheet, with no content and no click handler.
                Box(
                    modifier = Modifier
                        .width(getW(80))
                        .height(getW(9))
                        .roundedBackground(Color(0xFFE2E2E2)),
                    contentAlignment = Alignment.TopStart
                ) {

                }
                HSpace(getW(32))
                PrimaryButton(
                    modifier = Modifier.padding(horizontal = getW(0)),text = title, width = getW(96), color = Color.White, textColor = Color(0xFF08A394), shape = RoundedCornerShape(getW(16)), onClick = { onCancel(true) })
            }
        }
    }
}

@PreviewLightDark
@Composable
fun YQDialogCancelSimplePreview() {
    QsDoctorTheme {
        YQDialogCancelSimple(title = "查看大图", onCancel = {})
    }
}
