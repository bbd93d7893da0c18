/*
 * Builds one lazy-list row from list[index] as a full-width MessageItem, forwarding its String
 * callback to onClick, then an HSpace of getW(50).
 */
package com.evrovo.qsdoctor.feature.yiquan.home

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.evrovo.qsdoctor.repo.remote.model.YQMessageItem
import com.evrovo.qsdoctor.utils.getW
import com.evrovo.qsdoctor.widgets.HSpace

internal class YiQMessageListAreaItemLambda(
  private val list: List<YQMessageItem>, private val onClick: (String) -> Unit
) {
  @Composable
  operator fun invoke(
    scope: LazyItemScope,
    index: Int,
  ) {
            MessageItem(
                modifier = Modifier.fillMaxWidth(),
                info = list[index]
            ) { onClick(it) }
            HSpace(getW(50))
  }
}
