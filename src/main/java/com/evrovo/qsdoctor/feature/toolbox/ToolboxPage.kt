/*
 * Renders a pull-to-refresh screen of medical tools grouped by category, each group laid out as a
 * three-column grid of tappable cards. ToolboxPage owns the refresh state: a pull makes the view
 * model reload, and each category in toolboxData is handed to TypeItem. TypeItem pads rows to full
 * width. A card click navigates to a web page for the tool's jumpPath and then logs the click
 * through sensors. Both functions share the same view model for the data list, icon lookup and
 * router access.
 */
package com.evrovo.qsdoctor.feature.toolbox

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshContainer
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.rememberAsyncImagePainter
import com.evrovo.qsdoctor.feature.destinations.WebV2PageDestination
import com.evrovo.qsdoctor.repo.remote.model.MedicalTool
import com.evrovo.qsdoctor.router.HomeTab
import com.evrovo.qsdoctor.theme.contentTitleColor
import com.evrovo.qsdoctor.theme.contentToolboxBGColor
import com.evrovo.qsdoctor.utils.W
import com.evrovo.qsdoctor.utils.spa
import com.evrovo.qsdoctor.utils.sensors
import com.evrovo.qsdoctor.widgets.HSpace
import com.evrovo.qsdoctor.widgets.StatusBarAutoReset
import com.evrovo.qsdoctor.widgets.roundedBackground

@Composable
fun ToolboxPage(paddingValues: PaddingValues, vm: ToolboxVm = hiltViewModel()) {
    val state = rememberPullToRefreshState()
    // The effect restarts each time isRefreshing flips. Only the true case loads data, and
    // endRefresh runs after getWorkTaskToolBox returns. Ending the refresh clears the flag, so the
    // effect runs again and its false branch does nothing.
    LaunchedEffect(key1 = state.isRefreshing) {
        if (state.isRefreshing) {
            vm.getWorkTaskToolBox()
            state.endRefresh()
        }
    }
    StatusBarAutoReset("ToolboxPage", true, isFullScreen = false)
    Scaffold(topBar = ComposableSingletonsToolboxPage.lambda_2, containerColor = Color(0xFFF4F5F7)) { innerPadding ->
        Box(modifier = Modifier.nestedScroll(state.nestedScrollConnection)) {
            val scrollState = rememberScrollState()
            // Bottom padding from the caller's paddingValues and top padding from the Scaffold
            // keep the list clear of the outer bar and this top bar. Both paddings sit before
            // verticalScroll, so they stay outside the scrolling area.
            Column(modifier = Modifier
                .padding(bottom = paddingValues.calculateBottomPadding())
                .padding(top = innerPadding.calculateTopPadding())
                .background(Color.White)
                .fillMaxHeight()
                .verticalScroll(scrollState)) {
                // A null toolboxData renders no categories, leaving only the trailing spacer in
                // the column.
                vm.toolboxData.value?.forEach {
                    TypeItem(it.categoryName, it.tools, vm, Modifier)
                }
                HSpace(height = 100.W)
            }
            PullToRefreshContainer(
                state = state,
                indicator = ComposableSingletonsToolboxPage.lambda_3,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .graphicsLayer {
                        // While not refreshing, the indicator grows with pull progress clamped to
                        // 0..1. A pull at progress 0.4 draws it at 40% size, and an overshoot past
                        // 1 stays at full size. During a refresh it is always full size.
                        val scale = if (state.isRefreshing) 1f else state.progress.coerceIn(0f, 1f)
                        scaleX = scale
                        scaleY = scale
                    },
            )
        }
    }
}

@Composable
fun TypeItem(title: String, tools: List<MedicalTool>, vm: ToolboxVm, modifier: Modifier = Modifier) {
    Column(modifier = modifier) {
        Text(text = title, modifier = Modifier.padding(30.W), style = TextStyle(color = contentTitleColor, fontSize = 36.spa), fontWeight = FontWeight(600))
        val col = 3
        // Pad the last row with nulls so every row has three cells
        val ds = tools.chunked(col).map {
            if (it.size!=col) {
                it.plus(List(col - it.size){
                    null
                })
            } else {
                it
            }
        }
        ds.forEach { row ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 14.W)
            ) {
                row.forEach { medicalTool ->
                    if (medicalTool==null) {
                        // The weighted spacer takes the same width share as a card. A short last
                        // row therefore keeps its cards left-aligned and the same width as cards
                        // in full rows.
                        Spacer(Modifier.weight(1F))
                    } else {
                        Column(
                            modifier = Modifier
                                .weight(1f)
                                .height(182.W)
                                .padding(horizontal = 14.W)
                                .roundedBackground(contentToolboxBGColor)
                                .clickable {
                                    // Navigation happens only when router() is non-null.
                                    // goTopHospital is false for the single tool whose chineseName
                                    // equals the literal and true for every other tool. The
                                    // sensors call below runs even when no router is available.
                                    vm.gvm.router()?.nav(WebV2PageDestination(medicalTool.jumpPath), goTopHospital = !("医学科普" == medicalTool.chineseName))
                                    sensors(
                                        "\$WebClick",
                                        "button_medical_tools",
                                        "app_jk_home_tool",
                                        HomeTab.TOOLBOX.type,
                                        mapOf("but_name" to medicalTool.chineseName)
                                    )
                                },
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The icon is looked up by chineseName through getIcon and loaded
                            // asynchronously by Coil. It has no content description, so the text
                            // below is what labels the card.
                            Image(
                                painter = rememberAsyncImagePainter(vm.getIcon(medicalTool.chineseName)),
                                contentDescription = null,
                                modifier = Modifier.size(50.W),
                                contentScale = ContentScale.FillWidth,
                            )
                            HSpace(height = 12.W)
                            Text(
                                text = medicalTool.chineseName,
                                style = TextStyle(color = contentTitleColor, fontSize = 28.spa)
                            )
                        }
                    }
                }
            }
        }
    }
}
