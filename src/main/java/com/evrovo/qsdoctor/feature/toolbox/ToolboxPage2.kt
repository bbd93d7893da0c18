/*
 * Renders the home screen's toolbox tab: a status-bar strip and a banner image, then a two-column
 * grid of tool cards built from vm.toolsBoxData, all inside one vertically scrolling Box wired to
 * a pull-to-refresh state. Three effects run beside the layout: a one-time load when the page is
 * first composed, a reload whenever a pull enters the refreshing state, and a tracking call
 * whenever the global home tab index switches to the toolbox tab. TypeItem2 draws each card and,
 * on tap, passes the tool's jump URL to the global view model and sends a click event.
 */
package com.evrovo.qsdoctor.feature.toolbox

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshContainer
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.hilt.navigation.compose.hiltViewModel

import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.R
import com.evrovo.qsdoctor.repo.remote.model.ToolsBoxV2Item
import com.evrovo.qsdoctor.router.HomeTab
import com.evrovo.qsdoctor.utils.getW
import com.evrovo.qsdoctor.utils.getSpa
import com.evrovo.qsdoctor.utils.sensors
import com.evrovo.qsdoctor.utils.sensorsHome
import com.evrovo.qsdoctor.widgets.HSpace
import com.evrovo.qsdoctor.widgets.NetImage
import com.evrovo.qsdoctor.widgets.StatusBarAutoReset

/**
 * 首页 -> 工具箱
 * v2版本
 */
@Composable
fun ToolboxPage2(paddingValues: PaddingValues, vm: ToolboxVm = hiltViewModel<ToolboxVm>()) {
    /**
     * 刷新组件
     */
    val pullState = rememberPullToRefreshState()

    /**
     * 第一次进入，加载工具箱V2数据
     */
    LaunchedEffect(Unit) {
        // Keyed on Unit, so this runs once per entry into composition, not on recomposition.
        vm.loadToolsBoxV2Data()
    }

    /**
     * 监听刷新组件刷新状态
     */
    LaunchedEffect(pullState.isRefreshing) {
        // endRefresh below flips isRefreshing back to false, which restarts this effect with the
        // new key; the check stops that second run from loading again.
        if (pullState.isRefreshing) {
            vm.loadToolsBoxDataV2Async()
            pullState.endRefresh()
        }
    }

    /**
     * 监听底部TAB变化，如果切换到工具箱页面，执行埋点方法
     */
    LaunchedEffect(App.gvm().currentHomeTabIndex.value) {
        /**
         * 切换到工具箱，执行埋点
         */
        if (App.gvm().currentHomeTabIndex.value == HomeTab.TOOLBOX.order) {
            // Because the effect is keyed on the tab index, this fires again each time the user
            // comes back to the toolbox tab, not only on first display.
            sensorsHome(App.gvm().currentHomeTabIndex.value)
        }
    }

    /**
     * 重置状态栏颜色
     */
    StatusBarAutoReset("ToolboxPage2", true)
    // The Scaffold's pad supplies the top inset, while the caller's paddingValues supplies only
    // the bottom inset used by the card grid.
    Scaffold(containerColor = Color(0xFFF4F5F7)) { pad ->
        Box(modifier = Modifier
            .nestedScroll(pullState.nestedScrollConnection)
            .fillMaxHeight()
            .verticalScroll(rememberScrollState())) {
            // The header Column and the grid Column below are both children of the same Box, so
            // they overlap rather than stack.
            Column {
                //状态栏填充
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .background(Color(0xFF08A394))
                    .padding(top = pad.calculateTopPadding()))
                Image(painter = painterResource(id = R.mipmap.icon_toolbox_v2_top_bg),
                    contentDescription = null,
                    modifier = Modifier
                        .width(getW(750))
                        .height(getW(381))
                )
            }

            // The top offset is the inset plus getW(320), against a banner height of getW(381), so
            // the grid starts over the lower part of the banner and is drawn on top of it because
            // it comes later in the Box.
            Column(modifier = Modifier
                .padding(bottom = paddingValues.calculateBottomPadding())
                .padding(top = pad.calculateTopPadding() + getW(320))
                .background(Color.Transparent),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {

                //如果元素数量不足，则根据列数添加占位空对象
                val chunked = vm.toolsBoxData.chunked(2).map { list -> if (list.size != 2) { list + List(2 - list.size) { null } } else { list } }

                //依次绘制
                chunked.forEach { row ->
                    Row(modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = getW(30)),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top) {
                        // Example: five items chunk into [a,b],[c,d],[e], and the last row is
                        // padded to [e,null]. Both slots then get weight 1f, so e keeps half the
                        // row width instead of stretching across it.
                        row.forEach { item ->
                            if (item == null) {
                                //给占位空对象添加相同权重
                                Spacer(modifier = Modifier.weight(1f))
                            } else {
                                //对象item按照权重绘制
                                TypeItem2(item = item, modifier = Modifier.weight(1f))
                            }
                        }
                    }
                }

                // Leaves room below the last row of cards.
                HSpace(h = getW(100))
            }

            /**
             * 渲染刷新组件对象
             */
            PullToRefreshContainer(state = pullState, modifier = Modifier
                .align(Alignment.TopCenter)
                .graphicsLayer {
                    //随下拉进度缩放刷新指示器
                    val fraction = if (pullState.isRefreshing) 1f else pullState.progress.coerceIn(0f, 1f)
                    // While refreshing the indicator is shown at full size. Otherwise it follows
                    // the pull progress clamped to 0..1, so progress 0.5 gives half size and an
                    // overscroll of 1.4 stays at 1.
                    scaleX = fraction
                    scaleY = fraction
                },
                indicator = { state -> PullToRefreshDefaults.Indicator(state = state) }
            )
        }
    }
}

/**
 * Draws one tool card. The item is nullable, and every field falls back to an empty string, but
 * the grid only calls this with non-null items.
 */
@Composable
fun TypeItem2(item: ToolsBoxV2Item?, modifier: Modifier = Modifier) {
    // On tap, loginVerification equal to "1" is passed as the flag that goes with the jump URL;
    // any other value, or null, passes false.
    Box(modifier = modifier
        .width(getW(352))
        .height(getW(385))
        //点击item，打开对应h5
        .clickable(onClick = {
            App.gvm().clickIndexAndTools(item?.functionJumpUrl ?: "", item?.loginVerification == "1")
            sensors("\$WebClick", "button_medical_tools", "app_jk_home_tool", HomeTab.TOOLBOX.type, mapOf("but_name" to (item?.functionName ?: "")))
        })) {
        // The background image has the same size as the Box, so it fills the whole card behind the
        // content column.
        Image(painter = painterResource(id = R.mipmap.icon_toolbox_v2_item_bg),
            contentDescription = null,
            modifier = Modifier
                .width(getW(352))
                .height(getW(385))
        )

        // Centered in the card, with the same horizontal inset on both sides for the icon, name
        // and description.
        Column(modifier = Modifier
            .padding(horizontal = getW(54))
            .align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {

            //工具箱iconv2
            NetImage(item?.functionIcon ?: "", modifier = Modifier
                .width(getW(106))
                .height(getW(106)), contentScale = ContentScale.FillBounds)

            // Gap between the icon and the function name.
            HSpace(h = getW(50))

            //功能名称
            Text(text = item?.functionName ?: "", style = TextStyle(color = Color(0xFF1D293D), fontSize = getSpa(32)))

            // minLines and maxLines are both 2, so the description always takes two lines. This
            // keeps the content the same height on every card, and longer text ends in an
            // ellipsis.
            HSpace(h = getW(15))

            //功能描述
            Text(text = item?.functionIntro ?: "", style = TextStyle(color = Color(0xFF62748E), fontSize = getSpa(24)), lineHeight = getSpa(34), overflow = TextOverflow.Ellipsis, maxLines = 2, minLines = 2)
        }
    }
}
