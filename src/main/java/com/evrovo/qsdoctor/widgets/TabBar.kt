/*
 * Draws a horizontally scrolling row of one-line text tabs, styles the selected one, and can show
 * a bubble on each tab and an indicator under the selected tab. On layout, each tab writes its
 * bounds into a shared state map and the row writes its own width. A LaunchedEffect reads both and
 * scrolls so that the selected tab sits as near the centre as the scroll range allows. Many
 * parameters are aliases chained through their defaults: selected falls back to activeIndex and
 * then to index, datas to items, contents and titles, and onItemClick to onTabClick and then to
 * onClickTab. Only the last parameter of each chain is read.
 */
package com.evrovo.qsdoctor.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import com.evrovo.qsdoctor.theme.getPrimaryColor
import com.evrovo.qsdoctor.utils.LOG
import com.evrovo.qsdoctor.utils.dpToPx
import com.evrovo.qsdoctor.utils.getSpa
import com.evrovo.qsdoctor.utils.getW

@Composable
fun TabBar(
    modifier: Modifier = Modifier,
    height: Dp = getW(96),
    index: Int = 0,
    itemSpace: Dp = getW(8),
    titles: List<String> = emptyList(),
    bubbles: List<String>? = null,
    indicator: (@Composable BoxScope.(Int) -> Unit)? = null,
    selectedTextStyle: TextStyle = TextStyle(
        color = getPrimaryColor(),
        fontSize = getSpa(36),
        fontWeight = FontWeight(600)
    ),
    unSelectedStyle: TextStyle = TextStyle(
        color = Color(0xFF717583.toLong()),
        fontSize = getSpa(28),
        fontWeight = FontWeight(500)
    ),
    selectedStyle: TextStyle = selectedTextStyle,
    activeIndex: Int = index, selected: Int = activeIndex,
    contents: List<String> = titles, items: List<String> = contents, datas: List<String> = items,
    cunNus: List<String>? = bubbles, bgPadding: Dp = itemSpace, width: Dp? = null,
    onClickTab: (Int) -> Unit = {}, onTabClick: (Int) -> Unit = onClickTab,
    onItemClick: (Int) -> Unit = onTabClick
) {
    // Shadows the index parameter, so every later use of index means the resolved selected value.
    val index = selected

    val density = LocalDensity.current
    val scrollState = rememberScrollState()
    // 存储每个Tab的位置信息
    val tabPositions = remember { mutableStateMapOf<Int, Rect>() }
    // 容器宽度
    var containerWidthPx by remember { mutableFloatStateOf(0f) }

    LOG.d("screenWidth:", dpToPx(getW(750)).toString())
    // 监听 index 的变化，并滚动到相应位置
    LaunchedEffect(index, containerWidthPx, tabPositions.toMap()) {
        // The key includes a snapshot copy of tabPositions, so the effect restarts whenever any
        // tab rect changes. It does nothing until the selected tab has been measured.
        val itemPosition = tabPositions[index] ?: return@LaunchedEffect
        // Before the row has reported its width, the centre cannot be computed.
        if (containerWidthPx <= 0f) return@LaunchedEffect

        // 计算目标中心点：selectedTabCenter - containerCenter
        val selectedTabCenter = itemPosition.left + itemPosition.width / 2
        val containerCenter = containerWidthPx / 2
        // Example: a tab at left 300 with width 100 has its centre at 350. In a row 400 wide the
        // centre is 200, so the target offset is 150.
        val targetScrollOffset = (selectedTabCenter - containerCenter).toInt()
        // Tabs near the start give negative targets and are clamped to 0. Tabs near the end are
        // clamped to maxValue, so they stay at the edge and are not centred.
        val coercedScrollOffset = targetScrollOffset.coerceIn(0, scrollState.maxValue)

        LOG.d(
            "TabBar",
            "containerCenter: $containerCenter, selectedTabCenter： $selectedTabCenter , targetScrollOffset: $targetScrollOffset "
        )
        // Skipping the call when the offset already matches avoids starting an animation that
        // would not move anything.
        if (scrollState.value != coercedScrollOffset) {
            // 平滑滚动到目标位置
            scrollState.animateScrollTo(coercedScrollOffset)
        }
    }

    Row(
        modifier = modifier
            .then(if (width != null) Modifier.width(width) else Modifier)
            .horizontalScroll(scrollState)
            .height(height)
            .onGloballyPositioned { coordinates ->
                val width = coordinates.boundsInParent().width
                // Writing the state only when the width changes stops each layout pass from
                // causing a recomposition and a restart of the effect.
                if (width != containerWidthPx) {
                    containerWidthPx = width
                    LOG.d("TabBar", "Container width measured: $width ||| ")
                }
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        datas.forEachIndexed { index1, s ->
            val selected = index == index1

            val textStyle = if (selected) selectedStyle else unSelectedStyle
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .trimClick {
                        // Passes the tab's position in datas to the callback, not its text.
                        onItemClick(index1)
                    }
                    .onGloballyPositioned { coordinates ->
                        val rect = coordinates.boundsInParent()
                        // The same guard as for the row width. An unchanged rect is not written
                        // again, so the scroll effect is not restarted.
                        if (rect != tabPositions[index1]) {
                            tabPositions[index1] = rect
                        }
                    },
                contentAlignment = Alignment.TopStart
            ) {
                // Bubble labels are read by tab position, so cunNus needs an entry for every tab
                // in datas.
                cunNus?.let {
                    Bubble(
                        it[index1],
                        Modifier
                            .align(Alignment.TopEnd)
                            .offset(y = getW(14))
                    )
                }

                Text(
                    s, modifier = Modifier
                        .align(Alignment.Center)
                        .padding(horizontal = bgPadding),
                    maxLines = 1,
                    style = textStyle
                )
                // Only the selected tab draws an indicator.
                if (index1 == index) {
                    if (indicator == null) {
                        // This default indicator is a 16 by 2 bar in the primary colour, aligned
                        // to the tab's bottom centre.
                        Box(
                            modifier = Modifier
                                .width(getW(16))
                                .height(getW(2))
                                .background(getPrimaryColor())
                                .align(Alignment.BottomCenter)
                                .padding(bottom = getW(18))
                        )
                    } else {
                        // A custom indicator gets the selected index and draws inside the selected
                        // tab's BoxScope.
                        indicator(index)
                    }
                }
            }
        }
    }
}
