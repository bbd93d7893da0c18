package com.evrovo.qsdoctor.feature.workbench

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import com.evrovo.qsdoctor.utils.spa
import com.evrovo.qsdoctor.utils.w
import com.evrovo.qsdoctor.widgets.HSpace
import com.evrovo.qsdoctor.widgets.NetImage
import com.evrovo.qsdoctor.widgets.roundedBackground

// Workbench task entry: an icon above its title, with a red badge in the top-end
// corner whenever dot is non-empty and not "0".
@Composable
fun WorkTaskItem(modifier: Modifier, title: String, icon: String, dot: String) {
    // The badge shares this Box, so it overlays the icon column instead of taking layout space.
    Box(modifier, Alignment.Center) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            NetImage(icon, ContentScale.FillWidth, Modifier.size(50.w))
            HSpace(10.w)
            Text(title, style = TextStyle(color = Color(0xFF6D6D6D), fontSize = 24.spa))
        }
        // A count of "0" hides the badge just like an empty one. Any other string, numeric or not,
        // is shown as is.
        if (dot.isNotEmpty() && dot != "0")
            // The background comes before the padding, so the red fill covers the 4.w inset. The
            // 26.w minimum width keeps a single digit from making a narrow badge.
            Text(
                dot,
                modifier = Modifier
                    .offset(x = (-20).w)
                    .align(Alignment.TopEnd)
                    .widthIn(min = 26.w)
                    .roundedBackground(Color.Red, radius = 100.w)
                    .padding(4.w),
                textAlign = TextAlign.Center,
                style = TextStyle(color = Color.White, fontSize = 12.spa)
            )
    }
}
