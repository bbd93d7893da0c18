package com.evrovo.qsdoctor.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.R
import com.evrovo.qsdoctor.feature.destinations.WebV2PageDestination
import com.evrovo.qsdoctor.theme.contentTitleColor
import com.evrovo.qsdoctor.utils.spa
import com.evrovo.qsdoctor.utils.w
import kotlinx.coroutines.delay

@Composable
fun DialogAppZhuShou(clearTime: Int = 6, onTab1: () -> Unit, onTab2: () -> Unit, onClose: () -> Unit) {
    // remember has no key, so clearTime is read only on the first composition and later changes
    // are ignored.
    val state = remember { mutableIntStateOf(clearTime) }
    // Count down once per second, then close the dialog
    LaunchedEffect(Unit) {
        // With the default of 6 the dialog closes after about six seconds. A clearTime of 0 or
        // less skips the loop and closes at once. The effect is keyed on Unit, so it runs once per
        // entry into composition.
        while (state.intValue > 0) {
            delay(1000L)
            state.intValue--
        }
        onClose()
    }

    // Tapping the scrim clears the show flag and closes the router instead of calling onClose. The
    // countdown still calls onClose if the dialog stays composed.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.7f))
            .clickable {
                App.gvm().zhuShouDialogShow.value = false
                App.gvm().router()?.close()
            },
        contentAlignment = Alignment.Center

    ) {
        val dialogData = App.gvm().homeDialogInfo.value
        // This is true only when dialogData and its image are both non-null and the image is
        // empty. A null dialogData or a null image falls through to the image branch with "".
        if (dialogData?.image?.isEmpty() == true) {
            Box(
                Modifier
                    .padding(horizontal = 55.w)
                    .roundedBackground()
                    .padding(horizontal = 40.w, vertical = 30.w),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    val title = dialogData?.title ?: ""
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(), contentAlignment = Alignment.TopStart
                    ) {
                        Text(
                            text = title,
                            modifier = Modifier
                                .padding(top = 20.w)
                                .fillMaxWidth(),
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                            style = TextStyle(color = contentTitleColor, fontSize = 40.spa)
                        )
                        // Declared after the title so it draws on top of the full-width title and
                        // gets taps in the top-right corner.
                        Image(
                            painterResource(R.mipmap.icon_zs_close),
                            contentDescription = null,
                            modifier = Modifier
                                .size(48.w) // 图标大小
                                .align(Alignment.TopEnd) // 图标在右上角
                                .clickable {
                                    // The close icon goes through onClose, unlike the scrim, which
                                    // resets the flag itself.
                                    onClose()
                                }
                        )
                    }

                    HSpace(16.w)
                    Text(
                        text = dialogData?.subtitle ?: "",
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = TextStyle(color = Color(0xFF666666), fontSize = 28.spa)
                    )

                    HSpace(40.w)
                    dialogData?.contentGroups?.forEach {
                        Row(
                            Modifier
                                .fillMaxWidth()
                                .roundedBackground(Color(0xFFEAF9FF))
                                .padding(30.w)
                                .clickable {
                                    // Navigates before hiding the dialog. A null jumpUrl navigates
                                    // with "".
                                    App.gvm().router()?.nav(WebV2PageDestination(it.jumpUrl ?: ""))
                                    App.gvm().zhuShouDialogShow.value = false
                                },
                            horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
                        ) {

                            NetImage(url = it.logo ?: "", modifier = Modifier.width(80.w).height(80.w))
                            WSpace(24.w)
                            // The weight makes the text column take the leftover width, which
                            // keeps the arrow at the row's right edge however long the text is.
                            Column(
                                modifier = Modifier.weight(1.0f),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                Text(
                                    text = it.title ?: "",
                                    fontWeight = FontWeight.Bold,
                                    textAlign = TextAlign.Center,
                                    style = TextStyle(color = contentTitleColor, fontSize = 32.spa)
                                )
                                HSpace(8.w)
                                Text(
                                    text = it.description ?: "",
                                    textAlign = TextAlign.Left,
                                    style = TextStyle(color = contentTitleColor, fontSize = 24.spa)
                                )
                            }
                            WSpace(30.w)
                            Image(
                                painterResource(R.mipmap.duoer_item_arr_right),
                                contentDescription = null,
                                modifier = Modifier.size(width = 14.w, height = 24.w),
                            )
                        }
                        HSpace(20.w)
                    }
                    HSpace(20.w)
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painterResource(R.mipmap.icon_index_dialog_zs_3),
                            contentDescription = null,
                            modifier = Modifier.size(30.w),
                        )
                        WSpace(12.w)
                        // Reads the countdown state, so this text recomposes on every one-second
                        // decrement.
                        Text(
                            text = state.intValue.toString(),
                            textAlign = TextAlign.Left,
                            style = TextStyle(color = Color(0xFF08A394), fontSize = 24.spa)
                        )
                        Text(
                            text = " 秒后自动关闭",
                            textAlign = TextAlign.Left,
                            style = TextStyle(color = Color(0xFF999999), fontSize = 24.spa)
                        )
                    }


                    HSpace(10.w)
                }
            }
        } else {
            // Reached when image is non-empty or null, so null is passed on as "".
            val img = dialogData?.image ?: ""
            // Content taps clear the flag and close the router, while the close action is
            // forwarded as onClose.
            DialogHomeInfo(img, onClick = {
                App.gvm().zhuShouDialogShow.value = false
                App.gvm().router()?.close()
            }, onClose = { onClose() })
        }
    }
}
