/*
 * Shows a list of image URLs in a horizontal pager that looks endless, slides it forward on a
 * timer, and draws one dot per image. The pager has a thousand pages per image and starts in the
 * middle. Each page maps back to an image by taking its index modulo the real image count, and
 * both the click callback and the dot selection use that mapping. The auto-slide effect is keyed
 * on the settled page and the drag state, so every swipe or automatic move restarts the wait
 * before the next slide.
 */
package com.evrovo.qsdoctor.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.evrovo.qsdoctor.utils.getW
import kotlin.math.max
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * imgUrls and onClick are the values actually used, and they fall back to images and onItemClick
 * when not passed.
 */
@Composable
fun ImageCarousel(
    modifier: Modifier = Modifier,
    images: List<String> = emptyList(),
    radius: Dp = getW(16),
    autoSlideDuration: Long = 5000L,
    onItemClick: (Int) -> Unit = {},
    imgUrls: List<String> = images, onClick: (Int) -> Unit = onItemClick,
) {
    // Shadows the images parameter, so everything below reads imgUrls.
    val images = imgUrls

    // 页数放大，从中间开始，模拟无限循环
    val count = max(images.size * 1000, 1)
    // The real image count, floored at 1 so the modulo operations below never divide by zero on an
    // empty list.
    val rc = max(images.size, 1)
    // With 3 images, count is 3000 and paging starts at 1500, and 1500 % 3 = 0, so the first image
    // is shown first.
    val startPage = count / 2
    val pagerState = rememberPagerState(initialPage = startPage) { count }
    val scope = rememberCoroutineScope()

    // ========== 1. 手指滑动pager 状态 ==========
    // 是否正在拖动
    val isDragged by pagerState.interactionSource.collectIsDraggedAsState()

    if (isDragged) {
        DisposableEffect(Unit) {
            onDispose {
            }
        }
    }

    // ========== 2. 自动轮播逻辑（拖动时不执行） ==========
    LaunchedEffect(pagerState.settledPage, !isDragged) {
        // Returns while the pager is dragged or holds at most one image.
        if (isDragged || images.size <= 1)
            return@LaunchedEffect

        delay(autoSlideDuration)
        while (true) {
            // After the last page this wraps back to page 0.
            val nextPage = (pagerState.currentPage + 1) % count
            // Runs in the outer scope so the animation does not block this loop; once it settles,
            // settledPage changes and the effect restarts with a fresh delay.
            scope.launch { pagerState.animateScrollToPage(nextPage) }
            if (images.size <= 1)
                break
            delay(autoSlideDuration)
        }
    }


    // 核心UI
    Box(
        modifier = modifier,
        contentAlignment = Alignment.BottomCenter
    ) {
        // Swiping is turned off when there is one image or none.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
            beyondViewportPageCount = 1,
            userScrollEnabled = images.size > 1
        ) { index ->
            Box(Modifier
                .fillMaxSize()
                .clickable { onClick(index % rc) }
                .padding(horizontal = getW(0)),
                contentAlignment = Alignment.TopStart
            ) {
                // With an empty list, the single page stays blank but is still clickable and
                // reports index 0.
                if (images.isNotEmpty()) {
                    AsyncImage(
                        model = ImageRequest.Builder(LocalContext.current)
                            .data(images[index % rc])
                            .crossfade(true)
                            .build(),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxSize()
                            .clip(RoundedCornerShape(radius)),
                        contentScale = ContentScale.FillWidth
                    )
                }
            }
        }

        // 指示点
        Row(
            modifier = Modifier
                .padding(bottom = getW(12))
                .visible(images.size > 1)
                .align(Alignment.BottomCenter),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // A dot is selected when the current page modulo rc equals its index, so page 1501
            // with 3 images selects dot 1.
            images.forEachIndexed { index, _ ->
                val select = pagerState.currentPage % rc == index
                Box(
                    modifier = Modifier
                        .padding(getW(4))
                        .size(getW(8))
                        .clip(CircleShape)
                        .background(
                            if (select) Color.White
                            else Color.White.copy(.3f)
                        )
                )
            }
        }
    }
}
