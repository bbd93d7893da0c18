/*
 * Shows a detail card for one kind of collected personal data. It loads the item named by the page
 * key into the view model once, then reads the view model's state to fill in the content, purpose
 * and first usage scenario. A local flag opens and closes a bottom panel and a backdrop over the
 * card. The card toggles that flag, and the overlay and panel get the flag too, so they can close
 * themselves.
 */
package com.evrovo.qsdoctor.feature.me.collectList

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.hilt.navigation.compose.hiltViewModel
import com.evrovo.qsdoctor.theme.pageBodyBackgroundColor
import com.evrovo.qsdoctor.utils.getSpa
import com.evrovo.qsdoctor.utils.getW
import com.evrovo.qsdoctor.widgets.CircleImage
import com.evrovo.qsdoctor.widgets.HDivider
import com.evrovo.qsdoctor.widgets.HSpace
import com.evrovo.qsdoctor.widgets.StatusBarAutoReset
import com.evrovo.qsdoctor.widgets.TopBar
import com.evrovo.qsdoctor.widgets.roundedBackground

/**
 * Builds the page from the key in pageParams. The text comes from vm.personalInfo and
 * vm.secContent(), so the fields show their fallback text until loadItem fills them in. The title
 * falls back to an empty name, which leaves just the bracket quotes and the suffix.
 */
@Composable
fun PersonCollectDetailPage(
    pageParams: DetailPageParamsV2,
    vm: PersonCollectInfoVm = hiltViewModel()
) {
    StatusBarAutoReset("PersonCollectInfoPage", true, navigationBarDarkIcons = false)
    // Only this flag decides whether the overlay and panel are shown. It is remembered across
    // recompositions and starts closed.
    val showChangeTimeType = remember {mutableStateOf(false)}

    // Keyed on Unit, so the load runs once each time the page enters composition. A new
    // pageParams.key on a page that is already shown does not reload it.
    LaunchedEffect(Unit) {
        vm.loadItem(pageParams.key, 1)
    }

    Scaffold(
        topBar = {
            TopBar(
                title = "「" + (vm.personalInfo.value?.personal_info_name ?: "") + "」" + "收集情况",
                onBackClick = {
                    BackToPreviousPage()
                }
            )
        },
        containerColor = pageBodyBackgroundColor
    ) { p ->
        Box(Modifier.padding(p)
            .padding(getW(30))
            .roundedBackground()
            .padding(getW(30))) {
            Column {
                Text(
                    text = "内容",
                    style = TextStyle(
                        fontSize = getSpa(32),
                        lineHeight = getSpa(45),
                        fontWeight = FontWeight(500),
                        color = Color(0xFF252830)
                    )
                )

                HSpace(h = getW(30))

                // The "avatar" key uses the same secContent() value as an image source for a
                // circular image. Every other key shows that value as text.
                when (pageParams.key) {
                    "avatar" -> {
                        CircleImage(size = getW(80), source = vm.secContent())
                    }

                    else -> {
                        Text(
                            modifier = Modifier.clickable {
                                NoOpAction()
                            },
                            text = vm.secContent(),
                            style = TextStyle(
                                fontSize = getSpa(28),
                                lineHeight = getSpa(39),
                                fontWeight = FontWeight.W400,
                                color = Color(0xFF717583),
                                textAlign = TextAlign.Left
                            )
                        )
                    }
                }

                HSpace(h = getW(30))

                HDivider()

                HSpace(h = getW(30))

                Text(
                    text = "目的",
                    style = TextStyle(
                        fontSize = getSpa(32),
                        lineHeight = getSpa(45),
                        fontWeight = FontWeight(500),
                        color = Color(0xFF252830)
                    )
                )

                HSpace(h = getW(30))

                val info = vm.personalInfo.value
                // A null info, or a null purpose, falls back to the placeholder text.
                val dataPurpose = info?.purpose ?: "暂无目的"
                Text(
                    text = dataPurpose,
                    style = TextStyle(
                        fontSize = getSpa(28),
                        lineHeight = getSpa(39),
                        fontWeight = FontWeight.W400,
                        color = Color(0xFF717583),
                        textAlign = TextAlign.Left
                    )
                )

                HSpace(h = getW(30))

                HDivider()

                HSpace(h = getW(30))

                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        modifier = Modifier.weight(1f),
                        text = "使用场景及其次数",
                        style = TextStyle(
                            fontSize = getSpa(32),
                            lineHeight = getSpa(45),
                            fontWeight = FontWeight(500),
                            color = Color(0xFF252830)
                        )
                    )

                    // A tap flips the shared flag, so the same control both opens and closes the
                    // panel.
                    Surface(
                        color = Color.White,
                        onClick = {
                            showChangeTimeType.value = !showChangeTimeType.value
                        }
                    ) {
                        // TimeTypeTitle(vm) returns something that is called at once with no
                        // arguments to draw the title.
                        TimeTypeTitle(vm)()
                    }
                }

                HSpace(h = getW(30))

                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Only the first list entry is shown. A null or empty list gives the
                    // placeholder scene text here and "0次" in the count on the right.
                    Text(
                        modifier = Modifier
                            .weight(1f),
                        text = vm.personalInfo.value?.list?.firstOrNull()?.sceneInfo ?: "暂无使用场景",
                        style = TextStyle(
                            fontSize = getSpa(28),
                            lineHeight = getSpa(39),
                            fontWeight = FontWeight.W400,
                            color = Color(0xFF717583),
                            textAlign = TextAlign.Left
                        )
                    )

                    // A missing entry or a null collectNum counts as 0 before the suffix is added.
                    Text(
                        text = (vm.personalInfo.value?.list?.firstOrNull()?.collectNum ?: 0).toString() + "次",
                        style = TextStyle(
                            fontSize = getSpa(28),
                            lineHeight = getSpa(39),
                            fontWeight = FontWeight.W400,
                            color = Color(0xFF717583),
                            textAlign = TextAlign.Right
                        )
                    )
                }
            }

        }

        // This box fills the whole content area without the padding p, so it lies over the card.
        // The panel is given p so it can handle the insets itself.
        Box(modifier = Modifier.fillMaxSize()) {
            // The backdrop only fades, while the panel below slides. Both follow the same flag, so
            // they appear and disappear together. The backdrop is built with the flag and then
            // called with this AnimatedVisibilityScope.
            AnimatedVisibility(
                visible = showChangeTimeType.value,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                ChangeTimeTypeOverlay(showChangeTimeType)(this)
            }

            // panel
            AnimatedVisibility(
                visible = showChangeTimeType.value,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                enter = slideInVertically { IdentityIntFirst(it) },
                exit  = slideOutVertically { IdentityIntSecond(it) }
            ) {
                ChangeTimeTypePanel(p, vm, pageParams, showChangeTimeType)
            }
        }
    }

}

/**
 * Renders PersonCollectInfoPage with no arguments, not PersonCollectDetailPage.
 */
@Composable
fun PersonCollectDetailPreview() {
    PersonCollectInfoPage()
}
