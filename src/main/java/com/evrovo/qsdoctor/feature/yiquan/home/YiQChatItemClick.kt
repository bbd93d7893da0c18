/*
 * A feed item's click handler, passed where a () -> Unit is expected: card type 1 opens that
 * post's anonymous detail web page through the app router, and any other type does nothing.
 */
package com.evrovo.qsdoctor.feature.yiquan.home

import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.feature.destinations.WebV4PageDestination
import com.evrovo.qsdoctor.repo.remote.model.YQFeedItem

internal class YiQChatItemClick(
    private val item: YQFeedItem
) : () -> Unit {

    override fun invoke() {
        when (item.card_type) {
            //匿名帖子
            1 -> {
                App.gvm().router()?.nav(
                    WebV4PageDestination(
                        "https://m.forum.example/post/detail-anonymous?id=${item.post_info?.id}"
                    )
                )
            }
        }
    }
}
