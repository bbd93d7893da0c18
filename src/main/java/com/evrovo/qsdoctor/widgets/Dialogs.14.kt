package com.evrovo.qsdoctor.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.tooling.preview.Preview
import com.evrovo.qsdoctor.theme.QsDoctorTheme
import com.evrovo.qsdoctor.theme.contentTitleColor
import com.evrovo.qsdoctor.utils.getSpa
import com.evrovo.qsdoctor.utils.getW

@Composable
fun DialogBottomSimplePreview() {
    QsDoctorTheme { DialogSimple("Sample Text", "Ok") { } }
}

// Full-screen dimmed overlay with a centered card; tapping the overlay or the button closes it.
@Composable
fun DialogSimple(title: String, btnTitle: String, onClose: () -> Unit) {
    // The overlay fills only its parent, so it dims the whole screen only when placed in a
    // full-screen container.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.7f))
            .clickable(onClick = { onClose() }), contentAlignment = Alignment.Center
    ) {
        // Padding before the background leaves a margin outside the card, and padding after it
        // spaces the content inside the card.
        Box(
            modifier = Modifier
                .padding(horizontal = 60.w)
                .roundedBackground()
                .padding(60.w), contentAlignment = Alignment.TopStart
        ) {
            Column (verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // TextAlign.Center centers each wrapped line within the text's own width.
                Text(
                    title, style = TextStyle(
                        color = contentTitleColor,
                        fontSize = 36.spa
                    ), textAlign = TextAlign.Center
                )
                HSpace(60.w)
                // A corner radius this large rounds the button ends fully, since Compose caps each
                // corner at half the shorter side.
                PrimaryButton(text = btnTitle, shape = RoundedCornerShape(100.w), onClick = {
                    onClose()
                })
            }
        }
    }
}

@Preview
@Composable
fun DialogSimplePreview() {
    QsDoctorTheme { DialogSimple("Sample Text", "Ok") { } }
}
