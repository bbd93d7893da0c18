/*
 * Builds a two-page function menu: GridMenuFinalV2 puts a narrower first page and a full-width
 * second page side by side in one horizontally scrolling row, and FixedGridPage fills each page
 * with ItemViewFixedV2 tiles, four to a row. The scroll position becomes a 0–1 progress value.
 * That value grows the menu's height from one row toward the second page's row count, slides the
 * indicator thumb, and picks which page to snap to once scrolling stops. Tapping a tile goes
 * through handleTap, which chooses a web, scan or router destination from the item's jumpUrl.
 */
package com.evrovo.qsdoctor.widgets

import android.util.Log
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import coil.compose.AsyncImage
import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.repo.remote.model.FunctionItem
import com.evrovo.qsdoctor.theme.QsDoctorTheme
import com.evrovo.qsdoctor.utils.getSpa
import com.evrovo.qsdoctor.utils.getW
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.roundToInt

private const val COLUMNS_COUNT = 4

val mockItems1 = listOf(
    FunctionItem(name = "功能1", icon = "https://assets.example/icons/function.png", jumpUrl = "https://assets.example/icons/function.png", loginVerification = "1"),
    FunctionItem(name = "功能2", icon = "https://assets.example/icons/function.png", jumpUrl = "https://assets.example/icons/function.png", loginVerification = "1"),
    FunctionItem(name = "功能3", icon = "https://assets.example/icons/function.png", jumpUrl = "https://assets.example/icons/function.png", loginVerification = "1"),
    FunctionItem(name = "功能4", icon = "https://assets.example/icons/function.png", jumpUrl = "https://assets.example/icons/function.png", loginVerification = "1"),
)

/**
 * Five entries, so a second page built from this list needs two rows and shows the height growth
 * during scrolling.
 */
val mockItems2 = listOf(
    FunctionItem(name = "功能5", icon = "https://assets.example/icons/function.png", jumpUrl = "https://assets.example/icons/function.png", loginVerification = "1"),
    FunctionItem(name = "功能6", icon = "https://assets.example/icons/function.png", jumpUrl = "https://assets.example/icons/function.png", loginVerification = "1"),
    FunctionItem(name = "功能7", icon = "https://assets.example/icons/function.png", jumpUrl = "https://assets.example/icons/function.png", loginVerification = "1"),
    FunctionItem(name = "功能8", icon = "https://assets.example/icons/function.png", jumpUrl = "https://assets.example/icons/function.png", loginVerification = "1"),
    FunctionItem(name = "功能9", icon = "https://assets.example/icons/function.png", jumpUrl = "https://assets.example/icons/function.png", loginVerification = "1"),
)

@JvmName("mockItems1Of") fun getMockItems1() = mockItems1
@JvmName("mockItems2Of") fun getMockItems2() = mockItems2

/**
 * Prepends "#" before parsing, so callers pass bare hex digits such as "00C29F". Six digits parse
 * as an opaque colour, and android.graphics.Color.parseColor throws IllegalArgumentException on an
 * unparseable string.
 */
fun Color.Companion.hex(hex: String) = Color(android.graphics.Color.parseColor("#$hex"))

@Preview
@Composable
fun GridMenuFinalV2Preview() {
    // Preview with the sample lists and a no-op scan callback.
    QsDoctorTheme() {
        GridMenuFinalV2(mockItems1, mockItems2) {}
    }
}

// ================= 主组件 =================

@Composable
fun GridMenuFinalV2(
    page1Items: List<FunctionItem> = emptyList(),
    page2Items: List<FunctionItem> = emptyList(),
    items1: List<FunctionItem> = page1Items, items2: List<FunctionItem> = page2Items,
    scan:()-> Unit,
) {
    // 固定参数
    val itemWidth = getW(158)
    val itemHeight = getW(150)

    val p2Width = getW(750)

    // Scroll 控制
    val scrollState = rememberScrollState()
    val coroutineScope = rememberCoroutineScope()

    var isUserScrolling by remember { mutableStateOf(false) }

    // 计算最大滚动距离和滚动进度（第一页宽度即最大滚动距离）
    val p1Width = p2Width - itemWidth / 2
    // Page 1 is half a tile narrower than page 2 (getW(750) minus getW(158)/2). Its width,
    // converted to pixels because ScrollState works in pixels, is the scroll distance treated as
    // one full page step.
    val maxScrollPx = with(LocalDensity.current) { p1Width.toPx() }

    // Progress is the fraction of that step scrolled, clamped to 0..1, and is 0 when the width is
    // zero so the division is skipped. Example: scrolled halfway gives 0.5. With five page-2 items
    // (two rows), rowHeight then goes from itemHeight at 0 to 2*itemHeight + getW(20) at 1.
    val scrollProgressValue = (if (maxScrollPx > 0) scrollState.value / maxScrollPx else 0f).coerceIn(0f, 1f)

    // 第二页的行数
    val page2Rows = ceil(items2.size / 4.0).toFloat()

    // 内容 Row 的高度 = 第一页高度 + (第二页行数 - 1) * 进度 * (行高 + 行间距)
    // 这意味着第一页始终占满 1 行，额外的行高度随着 scrollProgressValue 逐渐增加
    val rowHeight = itemHeight * 1f + itemHeight * (page2Rows-1f) * scrollProgressValue +getW(20)*(page2Rows-1f) * scrollProgressValue

    // 滚动结束时的吸附逻辑
    LaunchedEffect(scrollState.isScrollInProgress) {
        // The effect restarts every time isScrollInProgress flips and only acts on the stop.
        // animateScrollTo flips the flag again, but after landing the position is within 1px of
        // the target, so no further animation starts.
        if (!scrollState.isScrollInProgress) {
            val threshold = 0.5f
            // Snaps to whichever page is nearer. Example: progress 0.6 snaps to page 2
            // (maxScrollPx), and 0.5 or less snaps back to 0.
            val target = (if (scrollProgressValue > threshold) maxScrollPx else 0f).roundToInt()

            val currentValue = scrollState.value
            // The 1px tolerance absorbs rounding of maxScrollPx, so an already-snapped position
            // does not animate again.
            if (abs(currentValue - target) > 1) {
                scrollState.animateScrollTo(
                    target,
                    animationSpec = tween(300)
                )
            }
        }
    }

    // 整体容器
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(getW(20)+rowHeight)
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 1. 内容区域 (高度 = rowHeight)
        Row(
            modifier = Modifier
                .height(rowHeight) // 强制 Row 高度适应计算值
                .horizontalScroll(scrollState),
            horizontalArrangement = Arrangement.Start, // 左对齐
            verticalAlignment = Alignment.Top          // 顶部对齐
        ) {
            // Page 1
            FixedGridPage(
                items = items1,
                columns = 4,
                itemWidth = itemWidth,
                itemHeight = itemHeight,
                containerWidth = p1Width,
                onItemClick = {
                    handleTap(it,scan)
                }
            )

            // Page 2
            FixedGridPage(
                items = items2,
                columns = 4,
                itemWidth = itemWidth,
                itemHeight = itemHeight,
                containerWidth = p2Width,
                onItemClick = {
                    handleTap(it,scan)
                }
            )
        }

        // 2. 滚动条区域 (Track)
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(getW(20)),
            contentAlignment = Alignment.Center // 居中对齐
        ) {
            // 确保两个圆角矩形都垂直居中，不使用 Modifier.weight
            Box(contentAlignment = Alignment.CenterStart) {
                // 1. 背景：轨道 (宽40, 高4)
                Box(
                    modifier = Modifier
                        .width(getW(40))
                        .height(getW(4))
                        .clip(CircleShape)
                        .background(Color.Gray.copy(alpha = 0.2f)),
                )

                // 2. 前景：随滚动进度移动的按钮 (宽15, 高4)
                Box(
                    modifier = Modifier
                        .offset(x = getW(25) * scrollProgressValue)
                        .width(getW(15)) // 固定宽度 15

                        .height(getW(4)) // 固定高度 4
                        .clip(CircleShape)
                        .background(Color.hex("00C29F"))
                )
            }
        }
    }
}


/**
 * Checks jumpUrl in a fixed order: web URL, then scan, then router path. A null or empty jumpUrl
 * falls through every branch and the tap does nothing beyond logging.
 */
fun handleTap(
    item: FunctionItem,
    scan:()-> Unit,
) {
    Log.d("ItemViewFixedV2!Nav①", "${item.name} to ${item.jumpUrl}")
    // Tested first, so an http(s) URL that happens to contain "/scan" still goes to
    // clickIndexAndTools rather than scan().
    if (item.jumpUrl?.startsWith("http") == true) {
        // 跳转到webview
        Log.d("ItemViewFixedV2!Nav②","Navigate to WebView: ${item.jumpUrl}, forceLogin: ${item.loginVerification}")
        // The flag is true only when loginVerification is exactly "1". Any other value, including
        // null, passes false.
        App.gvm().clickIndexAndTools(item.jumpUrl, item.loginVerification == "1")
    } else {
        Log.d("ItemViewFixedV2!Nav③","Navigate to: ${item.jumpUrl}")
        // Any non-http jumpUrl containing "/scan" triggers the caller's scan callback instead of
        // navigation.
        if(item.jumpUrl?.contains("/scan") == true){
            scan()
        } else if (item.jumpUrl?.isNotEmpty() == true) {
            // If router() returns null, the safe call skips navigation silently.
            App.gvm().router()?.nav(item.jumpUrl)
        }
    }

}
/**
 * Lays items out row by row inside a fixed containerWidth. Tiles keep itemWidth, and the leftover
 * width is shared by flexible gaps between tiles.
 */
@Composable
fun FixedGridPage(
    modifier: Modifier = Modifier,
    items: List<FunctionItem>,
    columns: Int,
    itemWidth: Dp,
    itemHeight: Dp,
    containerWidth: Dp, // 明确传入宽度 p1/p2
    bgColor: Color = Color.Transparent,
    onItemClick: ((item: FunctionItem) -> Unit)? = null
) {
    // Ceiling division: 5 items with 4 columns gives (5+3)/4 = 2 rows, and 0 items gives 0 rows
    // and an empty column.
    val rows = (items.size + columns - 1) / columns

    Column(
        modifier = modifier
            .width(containerWidth)
            .wrapContentHeight(Alignment.Top) // 内容高，顶部对齐（内部）
            .background(bgColor),
        verticalArrangement = Arrangement.spacedBy(getW(20)),
        horizontalAlignment = Alignment.Start // 左对齐
    ) {
        // Rows are separated by getW(20), the same gap GridMenuFinalV2 adds per extra row when it
        // computes rowHeight.
        for (row in 0 until rows) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start, // 内容从左开始
                verticalAlignment = Alignment.Top          // 垂直顶对齐
            ) {
                for (col in 0 until columns) {
                    // Row-major index. Example: row 1, col 2 with 4 columns is item 6.
                    val idx = row * columns + col
                    // Past the last item, the slot is filled with a fixed placeholder a quarter of
                    // the container wide, so a short final row still lays out column by column.
                    if (idx < items.size) {
                        // The whole tile box is the tap target. With a null onItemClick the tap is
                        // ignored.
                        Box(modifier = Modifier.height(itemHeight).clickable {
                            onItemClick?.invoke(items[idx])
                        }, contentAlignment = Alignment.TopStart) {
                            ItemViewFixedV2(items[idx], itemWidth, itemHeight)
                        }
                        // 非最后一个单元格，添加 spacer：平分剩余空间
                        if (idx % columns < (columns - 1)) {
                            // Weighted gaps split whatever width the tiles and placeholders leave.
                            // In a full row of 4 there are 3 equal gaps and the last tile sits at
                            // the right edge.
                            Box(Modifier.weight(1f).height(getW(100)))
                        }
                    } else {
                        // 补齐空占位
                        Box(modifier = Modifier.width(containerWidth/columns).height(getW(100)))
                    }
                }
            }
        }
    }
}

/**
 * Draws one tile at the given size: the icon at the top, the name pushed to the bottom by a
 * weighted spacer.
 */
@Composable
fun ItemViewFixedV2(
    item: FunctionItem,
    width: Dp,
    height: Dp
) {
    // 使用 Coil 加载网络图片
    Column (modifier = Modifier
        .width(width)
        .height(height)
        .background(Color.White),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally){
        // Crop fills the getW(106) square without stretching, trimming whichever side overflows.
        AsyncImage(
            model = item.icon,
            contentDescription = null,
            modifier = Modifier
                .size(getW(106))
                .background(Color.Transparent),
            contentScale = ContentScale.Crop // 水平/垂直居中 crop，无拉伸
        )
        // distribute text/icon vertically


        Spacer(modifier = Modifier.weight(1f))

        // A null name renders as empty text so the tile keeps its layout.
        Text(
            text = item.name ?: "",
            color = Color.hex("262A32"),
            fontSize = getSpa(25), // 自适应
            fontWeight = FontWeight.Medium
        )
    }

}
