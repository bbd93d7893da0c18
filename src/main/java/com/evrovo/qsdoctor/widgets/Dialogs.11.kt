package com.evrovo.qsdoctor.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import com.evrovo.qsdoctor.theme.contentTitleColor
import com.evrovo.qsdoctor.utils.getSpa
import com.evrovo.qsdoctor.utils.getW

// The DialogRouter4Simple composable lays out a full-screen dimmed overlay
// with a centred card: a title, optional texts and a row of two action buttons.
//-------------------------------------dialogs--------------------------------------
@Composable
fun DialogRouter4Simple(
    title: String,
    content: String,
    annotation: String = "",
    confirmBtn: String,
    cancelBtn: String,
    onCancel: () -> Unit,
    onConfirm: () -> Unit,
) = Box(
    // A tap on the dimmed overlay also confirms
    Modifier
        .fillMaxSize()
        .background(Color.Black.copy(0.7f))
        .clickable(onClick = onConfirm),
    Alignment.Center
) {
    // The card has no click handler of its own, so taps on its blank area reach the overlay's
    // clickable and confirm as well. Padding before the background keeps a 60 margin from the
    // screen edges, and padding after it insets the content by 40.
    Box(
        Modifier
            .padding(horizontal = getW(60))
            .roundedBackground()
            .padding(getW(40)),
        Alignment.TopStart
    ) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(
                title,
                Modifier.fillMaxWidth(),
                style = TextStyle(color = contentTitleColor, getSpa(32)),
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )

            // With empty content, both the text and its 20 spacer are skipped, so the title goes
            // straight to the 40 gap above the buttons.
            if (content.isNotEmpty()) {
                HSpace(h = getW(20))
                Text(
                    content,
                    Modifier.fillMaxWidth(),
                    style = TextStyle(color = Color(0xFF666666), getSpa(30)),
                    textAlign = TextAlign.Center
                )
            }

            // The annotation defaults to empty, so this red line appears only when a caller passes
            // one.
            if (annotation.isNotEmpty()) {
                HSpace(h = getW(12))
                Text(
                    annotation,
                    Modifier.fillMaxWidth(),
                    style = TextStyle(color = Color(0xFFFF4545), getSpa(24)),
                    textAlign = TextAlign.Center
                )
            }

            HSpace(h = getW(40))
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                // Both buttons take weight(1f), so they split the row width equally after the 20
                // spacer. Cancel sits on the left and is outlined; confirm sits on the right and
                // is filled.
                PrimaryButton(
                    Modifier.weight(1f),
                    cancelBtn,
                    getW(96),
                    getSpa(32),
                    colorNormal = Color.White,
                    fontColor = Color(0xFF08A394),
                    shape = RoundedCornerShape(getW(100)),
                    showBorder = true,
                    borderColor = Color(0xFF08A394),
                    onClick = { onCancel() }
                )
                WSpace(w = getW(20))
                PrimaryButton(
                    Modifier.weight(1f),
                    confirmBtn,
                    getW(96),
                    getSpa(32),
                    colorNormal = Color(0xFF08A394),
                    shape = RoundedCornerShape(getW(100)),
                    onClick = { onConfirm() }
                )
            }
        }
    }
}
//-------------------------------------dialogs--------------------------------------
