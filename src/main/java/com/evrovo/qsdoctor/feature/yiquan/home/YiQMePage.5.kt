package com.evrovo.qsdoctor.feature.yiquan.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import com.evrovo.qsdoctor.R
import com.evrovo.qsdoctor.utils.getSpa
import com.evrovo.qsdoctor.utils.getW
import com.evrovo.qsdoctor.widgets.HSpace
import com.evrovo.qsdoctor.widgets.WSpace

// Empty state of the YiQ "me" page. It lays out the placeholder image and,
// when neither typePl nor typeSc is set, either the guest prompt or the two
// post buttons, which report the chosen post type (0 or 1) through onClick.
@Composable
fun YiQEmpty(isGuest: Boolean, typePl: Boolean, typeSc: Boolean, onClick: (Int) -> Unit) {
    Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        HSpace(130.getW())
        // FillWidth scales the height to the fixed width, keeping the image's aspect ratio. Only
        // the typeSc image is wider, at 420 instead of 360.
        Image(
            painterResource(
                when {
                    // Order matters: isGuest is tested first, so a guest always gets the guest
                    // image even when typePl or typeSc is set, and typePl wins over typeSc.
                    isGuest -> R.mipmap.doctor_yiq_me_empty_img
                    typePl -> R.mipmap.doctor_yiq_me_empty_img2
                    typeSc -> R.mipmap.img_yq_collect_empty
                    else -> R.mipmap.qsc_doctor_yiq_icon_empty
                }
            ),
            null,
            if (typeSc) Modifier.width(420.getW()) else Modifier.width(360.getW()),
            contentScale = ContentScale.FillWidth
        )
        HSpace(130.getW())

        // Any set type flag shows only the image, so a guest with typePl or typeSc set sees no
        // prompt either.
        if (!typePl && !typeSc) {
            if (isGuest) {
                Row(
                    Modifier.height(96.getW()).width(568.getW())
                        .border(1.getW(), Color(0xFF08A394), RoundedCornerShape(100.getW()))
                        .padding(horizontal = 42.getW()).clickable { },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painterResource(R.mipmap.doctor_yiq_me_empty_ld),
                        null,
                        Modifier.width(42.getW()).height(40.getW()),
                        contentScale = ContentScale.FillWidth
                    )
                    WSpace(15.getW())
                    Text(
                        "如果您期待TA的更新可以戳下这里",
                        style = TextStyle(color = Color(0xFF08A394), fontSize = 28.getSpa())
                    )
                }
            } else {
                Row(verticalAlignment = Alignment.Top) {
                    // The real-name button reports 0 and the anonymous button reports 1. Callers
                    // depend on these values, so keep them fixed if the buttons are reordered.
                    Box(
                        Modifier.border(1.getW(), Color(0xFF08A394), RoundedCornerShape(100.getW()))
                            .clickable(onClick = { onClick(0) })
                    ) {
                        // The padding sits inside the bordered Box, so the pill outline wraps the
                        // text with a 34 by 16 inset.
                        Text(
                            text = "发布实名动态",
                            modifier = Modifier.padding(vertical = 16.getW(), horizontal = 34.getW()),
                            style = TextStyle(color = Color(0xFF08A394), fontSize = 32.getSpa())
                        )
                    }
                    WSpace(32.getW())
                    Box(
                        Modifier.border(1.getW(), Color(0xFF08A394), RoundedCornerShape(100.getW()))
                            .clickable(onClick = { onClick(1) })
                    ) {
                        Text(
                            text = "发布匿名动态",
                            modifier = Modifier.padding(vertical = 16.getW(), horizontal = 34.getW()),
                            style = TextStyle(color = Color(0xFF08A394), fontSize = 32.getSpa())
                        )
                    }
                }
            }
        }
    }
}
