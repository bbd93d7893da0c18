/*
 * Calls onLast each time a lazy list enters the state of showing its last item while scrolled away
 * from the top; staying in that state does not call it again.
 */
package com.evrovo.qsdoctor.widgets

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import com.evrovo.qsdoctor.utils.LOG

@Composable
fun OnLastItemVisible(lazyListState: LazyListState, onLast: () -> Unit) {
    // derivedStateOf reruns on layout changes but only notifies its readers when the Boolean
    // flips.
    val isAtLastItem by remember {
        derivedStateOf {
            val totalItemsCount = lazyListState.layoutInfo.totalItemsCount
            val lastVisibleItemIndex = lazyListState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1

            val offset = lazyListState.firstVisibleItemIndex
            val scrollOffset = lazyListState.firstVisibleItemScrollOffset

            // Only counts once the list has been scrolled away from its very top
            val realLastVisibleItemIndex = if (offset > 0 || scrollOffset > 0) 1 else 0
            LOG.d(
                "OnLastItemVisible",
                "total = $totalItemsCount , lastVisibleItemIndex = $lastVisibleItemIndex / $offset / $scrollOffset"
            )
            // With 20 items, last visible index 19, and first index 0 at offset 0, this gives
            // false, so a list that fits unscrolled never fires; an empty list fails
            // totalItemsCount > 0.
            lastVisibleItemIndex == (totalItemsCount - 1) && totalItemsCount > 0 && realLastVisibleItemIndex != 0
        }
    }
    LaunchedEffect(isAtLastItem) {
        LOG.d("OnLastItemVisible", "isAtLastItem = $isAtLastItem")
        if (isAtLastItem) {
            onLast()
        }
    }
}

/** The same hook called on the list's state. */
@Composable @JvmName("OnLastItemVisibleOf")
fun LazyListState.OnLastItemVisible(onLoad: () -> Unit) = OnLastItemVisible(this, onLoad)
