package com.evrovo.qsdoctor.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeContentPadding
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

// A simple dialog with a title and content, shown at the top over a dimmed backdrop.
@Composable
fun DialogSimpleTop(title:String, content:String) {
    // The backdrop is drawn before any padding, so the dim covers the whole screen, including
    // system-bar areas. The top padding and safe-content insets only push the card down.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color.Black.copy(alpha = 0.7f))
            .padding(top = getW(16))
            .safeContentPadding(),
        contentAlignment = Alignment.TopCenter
    ) {
        // Modifier order matters here. The horizontal padding before roundedBackground acts as an
        // outer margin. The padding after it is the inner spacing inside the rounded shape.
        Box(
            modifier = Modifier
                .padding(horizontal = getW(60))
                .roundedBackground()
                .padding(all = getW(30)),
            contentAlignment = Alignment.TopStart
        ) {
            // Title and content stack directly, with no spacer between them.
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = title,

                    style = TextStyle(color = contentTitleColor, fontSize = getSpa(36)),
                    textAlign = TextAlign.Left
                )
                Text(
                    text = content,
                    style = TextStyle(color = contentTitleColor, fontSize = getSpa(30)),
                    textAlign = TextAlign.Left
                )
            }
        }
    }
}

@Preview
@Composable
fun DialogSimpleTopPreview() {
    QsDoctorTheme {
        DialogSimpleTop("目前沒有排程", "就診號碼: 無")
    }
}
