package com.evrovo.qsdoctor.feature.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.font.FontWeight
import coil.compose.rememberAsyncImagePainter
import com.evrovo.qsdoctor.R
import com.evrovo.qsdoctor.theme.warningBackgroundColor
import com.evrovo.qsdoctor.theme.warningBorderColor
import com.evrovo.qsdoctor.theme.warningContentColor
import com.evrovo.qsdoctor.theme.warningIconColor
import com.evrovo.qsdoctor.theme.warningTitleColor
import com.evrovo.qsdoctor.utils.spa
import com.evrovo.qsdoctor.utils.w
import com.evrovo.qsdoctor.widgets.HSpace
import com.evrovo.qsdoctor.widgets.WSpace

// Warning tip block: a bordered, tinted panel with an icon, a title line and two lines
// of password rules.
@Composable
fun RegisterWarningTip() {
    // Border comes before background, so the stroke is drawn over the tinted fill and stays
    // visible. Both use the same 26.w shape, so the fill follows the rounded outline. Padding
    // comes last, so its inset sits inside both.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .border(width = 1.w, color = warningBorderColor, shape = RoundedCornerShape(26.w))
            .background(color = warningBackgroundColor, shape = RoundedCornerShape(26.w))
            .padding(horizontal = 28.w, vertical = 24.w),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            // The tint recolours the icon with warningIconColor, whatever colours the bitmap
            // itself has.
            Image(
                painter = rememberAsyncImagePainter(R.mipmap.icon_login_tip),
                contentDescription = "提示", modifier = Modifier.size(28.w),
                colorFilter = ColorFilter.tint(warningIconColor)
            )
            16.w.WSpace()
            Text(
                text = "注意：",
                color = warningTitleColor,
                fontSize = 26.spa,
                fontWeight = FontWeight.Bold
            )
        }
        // 16.w separates the title row from the rules, but only 8.w sits between the two rules, so
        // they read as one group.
        16.w.HSpace()
        // The password rules are literal text, so changing the policy means editing these strings.
        Text(
            text = "密码至少8位，包含大小写字母、特殊字符、数字", color = warningContentColor,
            fontSize = 22.spa, lineHeight = 34.spa
        )

        8.w.HSpace()

        Text(
            text = "密码每90天需要更换一次，更新的密码须与上次所使用的密码不能重复",
            color = warningContentColor,
            fontSize = 22.spa,
            lineHeight = 34.spa
        )
    }
}
