package com.evrovo.qsdoctor.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import com.evrovo.qsdoctor.theme.getContentTitleColor
import com.evrovo.qsdoctor.theme.getSecondaryColor
import com.evrovo.qsdoctor.utils.getSpa
import com.evrovo.qsdoctor.utils.getW

// Full-screen dimmed dialog with a title and cancel/confirm buttons; tapping the backdrop calls onCancel.
@Composable
fun DialogRouterSimple(title: String, confirmBtn: String, cancelBtn: String, onCancel: () -> Unit, onConfirm: () -> Unit) {
    Box(
        modifier = Modifier.fillMaxSize()
            .background(Color.Black.copy(alpha = 0.7f))
            .clickable { onCancel() },
        contentAlignment = Alignment.Center
    ) {
        // The first padding sits outside roundedBackground, so the card keeps a 60-unit margin
        // from the screen sides. The second padding insets the content inside the card.
        Box(modifier = Modifier.padding(horizontal = getW(60))
            .roundedBackground()
            .padding(getW(60)), contentAlignment = Alignment.TopStart) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The Column aligns to Start and the Text wraps its content, so TextAlign.Center
                // only shows when the title spans several lines.
                Text(
                    text = title,
                    style = TextStyle(
                        color = getContentTitleColor(),
                        fontSize = getSpa(36)
                    ),
                    textAlign = TextAlign.Center
                )

                HSpace(getW(60))

                Row(
                    modifier = Modifier,
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // Both buttons use weight(1f), so they split the row width evenly after the
                    // 20-unit gap. The 100-unit corner radius is larger than half the 80-unit
                    // height, so each button gets fully round ends.
                    PrimaryButton(
                        modifier = Modifier.weight(1f),
                        text = cancelBtn,
                        height = getW(80),
                        backgroundColor = getSecondaryColor(),
                        shape = RoundedCornerShape(getW(100)),
                        onClick = { onCancel() },
                    )

                    WSpace(getW(20))

                    PrimaryButton(
                        modifier = Modifier.weight(1f),
                        text = confirmBtn,
                        height = getW(80),
                        shape = RoundedCornerShape(getW(100)),
                        onClick = { onConfirm() },
                    )
                }
            }
        }
    }
}
