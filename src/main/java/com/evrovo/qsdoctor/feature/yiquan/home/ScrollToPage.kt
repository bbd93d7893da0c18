/*
 * Animates the pager to the given page, suspending until the scroll finishes.
 */
package com.evrovo.qsdoctor.feature.yiquan.home

import androidx.compose.foundation.pager.PagerState

internal suspend fun scrollToPage(pagerState: PagerState, page: Int) {
    pagerState.animateScrollToPage(page)
}
