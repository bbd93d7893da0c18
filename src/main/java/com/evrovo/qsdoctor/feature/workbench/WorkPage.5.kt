package com.evrovo.qsdoctor.feature.workbench

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.R
import com.evrovo.qsdoctor.feature.destinations.WebV2PageDestination
import com.evrovo.qsdoctor.theme.QsDoctorTheme
import com.evrovo.qsdoctor.utils.getSpa
import com.evrovo.qsdoctor.utils.getW
import com.evrovo.qsdoctor.widgets.HSpace
import com.evrovo.qsdoctor.widgets.WSpace
import com.evrovo.qsdoctor.widgets.roundedBackground

// Card showing a check reason: infos[0] title, infos[1] detail, infos[2] button label, infos[3] link opened on click.
@Composable
fun CheckReason(modifier: Modifier, infos: Array<String>) {
    // Only emptiness is checked, but indexes 0 to 3 are read, so any non-empty array must hold at
    // least four entries.
    if (infos.isNotEmpty())
        Box(
            modifier = modifier
                .fillMaxWidth()
                .roundedBackground(Color.White, getW(16)),
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // weight(1f) gives the text column all width the button leaves, so long text wraps
                // and never pushes the button off the card.
                Column(
                    modifier = Modifier
                        .padding(vertical = getW(23))
                        .padding(start = getW(30), end = getW(10))
                        .weight(1.0f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = infos[0],
                        style = TextStyle(
                            color = Color(0xFFC67F39),
                            fontSize = getSpa(32),
                            fontWeight = FontWeight.Medium
                        )
                    )
                    HSpace(getW(10))
                    Text(
                        text = infos[1],
                        style = TextStyle(
                            color = Color(0xFFFF4545),
                            fontSize = getSpa(26)
                        )
                    )
                }
                // Modifier order matters here: the first padding is an outer margin left
                // unpainted, the gradient fills the shape, and the second padding insets the label
                // inside the pill.
                Row(
                    modifier = Modifier
                        .padding(top = getW(40), end = getW(25))
                        .background(
                            Brush.linearGradient(listOf(Color(0xFFFFE4A8), Color(0xFFE8AD52))),
                            RoundedCornerShape(getW(32))
                        )
                        .padding(horizontal = getW(27), vertical = getW(14))
                        .clickable {
                            // infos[3] is read at tap time. If router() returns null, the tap does
                            // nothing.
                            App.gvm().router()?.nav(WebV2PageDestination(infos[3]))
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The fontWeight argument is applied over the style, so the label renders
                    // SemiBold.
                    Text(
                        text = infos[2],
                        fontWeight = FontWeight.SemiBold,
                        style = TextStyle(
                            color = Color(0xFF501105),
                            fontSize = getSpa(26)
                        )
                    )
                    WSpace(getW(7))
                    // The arrow is decorative, so it has no content description.
                    Image(
                        painter = painterResource(R.mipmap.doctor_arrow_right_ck_st),
                        contentDescription = null,
                        modifier = Modifier
                            .width(getW(12))
                            .height(getW(22))
                    )
                }
            }
        }

}

@Preview(showBackground = true)
@Composable
fun WorkPagePreview() {
    QsDoctorTheme {

    }
}
