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
import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.evrovo.qsdoctor.theme.contentTitleColor
import com.evrovo.qsdoctor.theme.homeTopColor
import com.evrovo.qsdoctor.utils.spa
import com.evrovo.qsdoctor.utils.w

// Full-screen dimmed overlay holding a rounded panel with a title, optional
// content and annotation lines, and two buttons for cancel and confirm.
// Tapping the overlay itself also confirms.
@Composable
fun DialogRouter3Simple(
  title: String,
  content: String,
  annotation: String = "",
  confirmBtn: String,
  cancelBtn: String,
  onCancel: () -> Unit,
  onConfirm: () -> Unit,
) {
  // Taps on the panel that no button consumes also reach this handler, so they confirm too.
  Box(
    modifier = Modifier
      .fillMaxSize()
      .background(Color.Black.copy(alpha = 0.7f))
    .clickable(onClick = onConfirm)
    ,
    contentAlignment = Alignment.Center
  ) {
    // The padding before the background keeps a 60.w margin on each side, and the padding after it
    // insets the content 40.w inside the rounded panel.
    Box(
      modifier = Modifier
        .padding(horizontal = 60.w, vertical = 0.dp)
        .roundedBackground()
        .padding(40.w),
      contentAlignment = Alignment.TopStart
    ) {
      Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
      ) {
        // fillMaxWidth lets the centred text span the panel even though the column aligns its
        // children to the start.
        Text(
          text = title,
          style = TextStyle(color = contentTitleColor, fontSize = 40.spa),
          fontWeight = FontWeight(600),
          textAlign = TextAlign.Center,
          modifier = Modifier.fillMaxWidth()
        )
        // The spacer sits inside the check so an empty string leaves no extra gap.
        if (content.isNotEmpty()) {
          HSpace(20.w)
          Text(
            text = content,
            style = TextStyle(color = Color(0xFF666666), fontSize = 30.spa),
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth()
          )
        }
        // As with content, an empty annotation drops both its text and its 12.w spacer.
        if (annotation.isNotEmpty()) {
          HSpace(12.w)
          Text(
            text = annotation,
            style = TextStyle(color = Color(0xFFFF4545), fontSize = 24.spa),
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth()
          )
        }

        HSpace(40.w)
        Row(
          horizontalArrangement = Arrangement.Start,
          verticalAlignment = Alignment.Top
        ) {
          // Both buttons take weight 1f, so they split the row width left after the 20.w gap
          // equally.
          PrimaryButton(
            modifier = Modifier.weight(1f),
            text = cancelBtn,
            height = 96.w,
            fontSize = 36.spa,
            containColor = Color.White,
          contentColor = homeTopColor,
          shape = RoundedCornerShape(100.w),
          showBorder = true,
          borderColor = homeTopColor,
          onClick = onCancel
        )
          WSpace(20.w)
          PrimaryButton(
            modifier = Modifier.weight(1f),
            text = confirmBtn,
            height = 96.w,
            fontSize = 36.spa,
            containColor = homeTopColor,
          shape = RoundedCornerShape(100.w),
          onClick = onConfirm
        )
        }
      }
    }
  }
}
