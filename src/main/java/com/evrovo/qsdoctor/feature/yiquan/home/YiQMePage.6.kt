package com.evrovo.qsdoctor.feature.yiquan.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.tooling.preview.Preview
import com.evrovo.qsdoctor.R
import com.evrovo.qsdoctor.theme.QsDoctorTheme
import com.evrovo.qsdoctor.utils.getSpa
import com.evrovo.qsdoctor.utils.getW
import com.evrovo.qsdoctor.widgets.HSpace

// Empty-state section of the YiQMe page: the composable that prompts the user
// to post a first update, and the page preview.
@Composable
fun YiQEmpty2(onClick:(Int)->Unit){
    // Filling the parent width lets CenterHorizontally center every child across the whole width
    // instead of the widest child.
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        HSpace(getW(130))
        Text(text = "\u533b\u751f\u7684\u5708\u5b50\uff0c\u4ece\u4e00\u4e2a\u771f\u95ee\u9898\u5f00\u59cb",style = TextStyle(
            color = Color(0xFF999999),
            fontSize = getSpa(28)
        ))

        HSpace(getW(40))
        // A null contentDescription makes accessibility services skip this image.
        Image(painter = painterResource(id= R.mipmap.qsc_doctor_yiq_icon_empty1), contentDescription = null,
            modifier = Modifier.width(getW(288)),
            contentScale = ContentScale.FillWidth
        )

        HSpace(getW(60))
        // The Box takes the size of its padded Text, so the whole bordered pill is the tap target,
        // not just the text glyphs.
        Box(
            modifier = Modifier
                .border(getW(1), Color(0xFF08A394), RoundedCornerShape(getW(100)))
                .clickable { onClick(0) },
            contentAlignment = Alignment.TopStart,
        ) {
            Text(
                text = "\u53d1\u5e03\u4f60\u7684\u7b2c\u4e00\u6761\u52a8\u6001",
                modifier = Modifier.padding(horizontal = getW(96), vertical = getW(26)),
                style = TextStyle(color = Color(0xFF08A394), fontSize = getSpa(32))
            )
        }

        //介绍
        HSpace(getW(30))
        Text(text = "\uff5e\u53d1\u5e03\u52a8\u6001\u53ef\u83b7\u53d6\u677e\u679c\u503c\u54e6\uff5e",style = TextStyle(
            color = Color(0xFF999999),
            fontSize = getSpa(24)
        ))

        // Matches the top spacer so the block keeps equal space above and below.
        HSpace(getW(130))
    }
}

@Preview
@Composable
fun YiQMePagePreview(){
    QsDoctorTheme {
        // The preview renders YiQLazyListMore with two no-op callbacks, not YiQEmpty2 directly.
        YiQLazyListMore({},{})//空页面
    }
}
