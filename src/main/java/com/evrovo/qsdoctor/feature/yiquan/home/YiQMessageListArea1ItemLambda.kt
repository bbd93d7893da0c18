/*
 * Draws one lazy-list row: a full-width MessageItem1 for data[index] that forwards its String
 * callback to onClick, then an HSpace of getW(50).
 */
package com.evrovo.qsdoctor.feature.yiquan.home

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.evrovo.qsdoctor.repo.remote.model.YQMessageSendCommentItem
import com.evrovo.qsdoctor.utils.getW
import com.evrovo.qsdoctor.widgets.HSpace

internal class YiQMessageListArea1ItemLambda(
  private val data: List<YQMessageSendCommentItem>,
  private val onClick: (String) -> Unit
) {
  @Composable
  operator fun invoke(
    scope: LazyItemScope,
    index: Int,
  ) {
            MessageItem1(
                modifier = Modifier.fillMaxWidth(),
                info = data[index]
            ) { onClick(it) }
            HSpace(getW(50))
  }
}
