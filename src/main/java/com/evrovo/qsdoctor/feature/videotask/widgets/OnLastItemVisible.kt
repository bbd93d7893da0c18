/*
 * Calls onLast when a lazy list shows its last item and is scrolled away from its top.
 * derivedStateOf recomputes a Boolean from the layout info, and LaunchedEffect keyed on that
 * Boolean calls onLast each time it becomes true.
 */
package com.evrovo.qsdoctor.feature.videotask.widgets

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember

import com.evrovo.qsdoctor.utils.LOG

@Composable
fun OnLastItemVisible(lazyListState : LazyListState, onLast:() -> Unit){
    val isAtLastItem by remember {
        derivedStateOf {
            val total = lazyListState.layoutInfo.totalItemsCount
            val lastVisibleItemIndex = lazyListState.layoutInfo.visibleItemsInfo.lastOrNull()?.index?:-1
            val firstVisibleItemIndex = lazyListState.firstVisibleItemIndex
            val firstVisibleItemScrollOffset = lazyListState.firstVisibleItemScrollOffset
            var isScrollToTop = true
            // isScrollToTop turns false only at index 0 with offset 0, so a list that fits without
            // scrolling never calls onLast.
            if (firstVisibleItemIndex <= 0 && firstVisibleItemScrollOffset <= 0) {
                isScrollToTop = false
            }

            LOG.d("OnLastItemVisible", "total = ${total} , lastVisibleItemIndex = ${lastVisibleItemIndex} / ${firstVisibleItemIndex} / ${firstVisibleItemScrollOffset}")
            // With total 0, lastVisibleItemIndex is -1, which equals total - 1, so the total > 0
            // check is what blocks that case.
            lastVisibleItemIndex == (total - 1) && total > 0 && isScrollToTop
        }
    }

    LaunchedEffect(isAtLastItem) {
        LOG.d("OnLastItemVisible", "isAtLastItem = ${isAtLastItem}")
        if (isAtLastItem) {
            onLast()
        }
    }
}
