package com.evrovo.qsdoctor.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.evrovo.qsdoctor.R
import com.evrovo.qsdoctor.theme.QsDoctorTheme
import com.evrovo.qsdoctor.utils.w

private fun dialogAppZhuShouIntValue(state: MutableIntState): Int {
    return state.intValue
}

@Preview
@Composable
fun DialogAppZhuShouPreview() {
    QsDoctorTheme {

    }
}

// Full-screen dimmed image dialog; the top-right corner and the bottom button area close it.
@Composable
fun ImageDialog(
    onClose: () -> Unit,
) {
    // The empty clickable consumes taps on the dimmed backdrop so they never reach the screen
    // underneath; tapping outside the image does not close the dialog.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.7f))
            .clickable {},
        contentAlignment = Alignment.Center,
    ) {
        Box(
            modifier = Modifier
                .padding(horizontal = 55.w)
                .roundedBackground(Color.Transparent)
                .padding(horizontal = 0.w, vertical = 0.w),
        ) {
            // Taps on the image itself are swallowed; only the two invisible areas below call
            // onClose.
            Image(
                painter = painterResource(R.mipmap.img_yq_dialog),
                contentDescription = null,
                modifier = Modifier
                    .size(600.w, 665.w)
                    .clickable {},
            )

            // Declared after the Image so it is drawn on top and receives the tap before the image
            // does; this 50×50 area in the top-right corner closes the dialog.
            Box(
                modifier = Modifier
                    .size(50.w, 50.w)
                    .align(Alignment.TopEnd)
                    .clickable { onClose() },
            ) {}
            // Padding comes before size, so the 480×100 area sits 40 above the bottom edge.
            Box(
                modifier = Modifier
                    .padding(bottom = 40.w)
                    .size(480.w, 100.w)
                    .align(Alignment.BottomCenter)
                    .clickable { onClose() },
            ) {}
        }
    }
}

@Preview
@Composable
fun ImageDialogPreview() {
    QsDoctorTheme {
    }
}
