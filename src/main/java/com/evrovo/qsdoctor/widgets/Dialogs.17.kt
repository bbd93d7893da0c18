package com.evrovo.qsdoctor.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.feature.destinations.WebV2PageDestination
import com.evrovo.qsdoctor.repo.remote.model.SignProtoc
import com.evrovo.qsdoctor.theme.QsDoctorTheme
import com.evrovo.qsdoctor.theme.getContentTitleColor
import com.evrovo.qsdoctor.theme.getPrimaryColor
import com.evrovo.qsdoctor.utils.getSpa
import com.evrovo.qsdoctor.utils.getW

@Preview
@Composable
fun DialogRouterSimplePreview() {
    QsDoctorTheme {
        DialogRouterSimple(
            title = "提示",
            content = "该功能即将上线，敬请期待",
            closeable = false,
            okStyle = true,
            "好的",
            onDismiss = {},
            onCancel = {},
            onConfirm = {})
    }
}


@Composable
fun DialogRouterProtocol(
    title: String,
    protocList: List<SignProtoc>,
    confirmBtn: String,
    cancelBtn: String,
    onCancel: () -> Unit,
    onConfirm: (agree: Boolean) -> Unit
) {
    // The list is remembered with no key, so it is built once with one false per agreement and
    // keeps its ticks across recompositions even if protocList later changes.
    val status = remember {
        mutableStateListOf<Boolean>().apply {
            addAll(protocList.map { false })
        }
    }
    // The dimmed full-screen backdrop cancels the dialog when tapped, the same as the cancel
    // button.
    Box(modifier = Modifier
        .fillMaxSize()
        .background(Color.Black.copy(0.7f))
        .clickable(onClick = { onCancel() }),
        contentAlignment = Alignment.Center
    ) {
        Box(modifier = Modifier
            .padding(horizontal = getW(60))
            .roundedBackground()
        ) {
            Column(verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally) {
                HSpace(value = getW(30))
                Text(text = title, style = TextStyle(
                    color = getContentTitleColor(),
                    fontSize = getSpa(28)), textAlign = TextAlign.Center)
                HSpace(value = getW(30))
                // 协议列表
                Column(verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start) {
                    protocList.forEachIndexed { index, signProtoc ->
                        if (index != 0) HSpace(getW(5))
                        // getOrElse treats any index past the remembered list's size as unticked
                        // instead of throwing while drawing.
                        val checked = status.getOrElse(index) { false }
                        Row(modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically) {
                            Box(modifier = Modifier
                                .size(getW(30))
                                .scale(0.8f)
                                .padding(horizontal = getW(50)),
                                contentAlignment = Alignment.TopStart) {
                                // The radio button works as a checkbox here: each click flips this
                                // entry, so a second tap clears it again.
                                RadioButton(
                                    modifier = Modifier,
                                    selected = checked, onClick = {
                                        status[index] = !checked
                                    },
                                    // 自定义颜色
                                    colors = RadioButtonDefaults.colors(
                                        selectedColor = getPrimaryColor(),
                                        unselectedColor = Color(0xFFCFD0D3)
                                    )
                                )
                            }
                            WSpace(getW(50))
                            Text(text = signProtoc.agreementName,
                                modifier = Modifier
                                    .weight(1f)
                                    .clickable {
                                        // Tapping an agreement name opens its URL in the web page.
                                        // If router() returns null, the tap does nothing.
                                        App
                                            .gvm()
                                            .router()
                                            ?.nav(WebV2PageDestination(signProtoc.agreementURL))
                                    },
                                color = Color(0xFFF48A23),
                                fontSize = getSpa(26)
                            )
                            WSpace(getW(20))
                        }
                    }
                }
                HSpace(value = getW(30))
                HDivider()
                Row(modifier = Modifier.height(getW(90)),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically) {
                    // Both buttons take weight 1f, so they split the row evenly on either side of
                    // the divider.
                    Text(text = cancelBtn,
                        modifier = Modifier.weight(1f).clickable(onClick = { onCancel() }),
                        fontSize = getSpa(28), fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center)
                    VDivider()
                    // The confirm callback gets true only when every agreement is ticked. An empty
                    // protocList makes all() true, so confirming then reports agreement.
                    Text(text = confirmBtn,
                        modifier = Modifier.weight(1f).clickable(
                            onClick = { onConfirm(status.all { it }) }),
                        color = Color.Red,
                        fontSize = getSpa(28), fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center)
                }
            }
        }
    }
}

@Preview
@Composable
fun DialogRouterProtocolPreview() {
    QsDoctorTheme {
        // The sample agreements only fill the preview. Three entries show the spacing that is
        // added before every row but the first.
        DialogRouterProtocol(
            title = "提示",
            listOf(
                SignProtoc(1, "用户协议"),
                SignProtoc(1, "用户协议2"),
                SignProtoc(1, "用户协议3")
            ),
            "同意" ,"不同意",
            onCancel = {},
            onConfirm = {})
    }
}
