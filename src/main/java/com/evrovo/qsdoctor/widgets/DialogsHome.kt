/*
 * Shows a home popup as a network image inside a rounded box and reports an event when it first
 * appears. Tapping the image logs a click and calls onClick, while a square over the top-right
 * corner logs a close event and calls onClose.
 */
package com.evrovo.qsdoctor.widgets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import com.evrovo.qsdoctor.theme.QsDoctorTheme
import com.evrovo.qsdoctor.utils.w
import com.evrovo.qsdoctor.utils.sensors

@Composable
fun DialogHomeInfo(imageUrl: String,onClick: () -> Unit,onClose: () -> Unit){
    // Runs only when this dialog first appears, not on every recomposition.
    LaunchedEffect(Unit) {
        sensors("PopupTrack","app_jk_pop_home_popup","app_jk_home_index","")
    }
    // The clip also rounds the image's corners. The close box is declared after the image, so it
    // is drawn on top and receives taps in that corner first.
    Box(Modifier.clip(RoundedCornerShape(32.w)), contentAlignment = Alignment.TopStart) {
        // The image fills 90% of the available width, and its height is kept between 100.w and
        // 1200.w.
        NetImage(url = imageUrl, contentScale = ContentScale.FillWidth, modifier = Modifier
            .fillMaxWidth(0.9f)
            .heightIn(min = 100.w, max = 1200.w)
            .clickable {
                // The event is logged before the callback, so it is recorded even if onClick
                // dismisses the dialog.
                sensors("\$WebClick","app_jk_button_promotion_experience","app_jk_pop_home_popup","")
                onClick.invoke()
            })
        // Invisible tap area in the top-right corner that closes the dialog
        Box(modifier = Modifier
            .size(100.w)
            .align(Alignment.TopEnd)
            .clickable {
                sensors("\$WebClick","app_jk_button_progress_close","app_jk_pop_home_popup","")
                onClose.invoke()
            }) }
}

@Preview(backgroundColor = 0xff0000ff, showBackground = true)
@Composable
fun DialogHomeInfoPreview(){
    // The theme has no content, so the preview shows only the background color.
    QsDoctorTheme {
    }
}
