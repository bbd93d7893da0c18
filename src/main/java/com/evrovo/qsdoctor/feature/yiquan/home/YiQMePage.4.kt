package com.evrovo.qsdoctor.feature.yiquan.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow

import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.feature.destinations.WebV4PageDestination
import com.evrovo.qsdoctor.repo.remote.model.YQCommentItem
import com.evrovo.qsdoctor.utils.TimestampConverter
import com.evrovo.qsdoctor.utils.getSpa
import com.evrovo.qsdoctor.utils.getW
import com.evrovo.qsdoctor.widgets.CircleImage
import com.evrovo.qsdoctor.widgets.Divider
import com.evrovo.qsdoctor.widgets.HSpace
import com.evrovo.qsdoctor.widgets.NetImage
import com.evrovo.qsdoctor.widgets.WSpace

@Composable
fun DynamicCommentItem(
    modifier: Modifier,
    item: YQCommentItem
) {

    // The whole item opens the post detail for every ret_status, including 2, 3 and 4, where the
    // post is shown as unavailable.
    Column(
        modifier
            .clickable {
                // router() may return null, and then the tap does nothing.
                App.gvm().router()?.nav(
                    WebV4PageDestination("https://m.app.example/post/detail?id=" + item.posts_id)
                )
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Row(verticalAlignment = Alignment.Top) {
            CircleImage(
                Modifier.padding(top = getW(7)),
                getW(80),
                item.user_info?.avatar
                    ?: ""
            )
            WSpace(d = getW(32))
            // This column takes whatever width is left after the 80 avatar and the 32 gap.
            Column(
                modifier = Modifier
                    .weight(1f)
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    // weight(1f) makes the name and time column fill the free space, which pushes
                    // the preview square to the right edge.
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            text = item.user_info?.name
                                ?: "", style = TextStyle(
                                fontSize = getSpa(32), fontWeight = FontWeight.SemiBold,
                                lineHeight = getSpa(32),
                                color = Color(0xFF252830)
                            )
                        )
                        HSpace(d = getW(4))
                        Text(
                            text = TimestampConverter.convertToDateString(
                                item.time?.toLong() ?: 0L
                            ), style = TextStyle(
                                fontSize = getSpa(22),
                                color = Color(0xFF8F8F8F)
                            )
                        )
                    }

                    // Status 2/3/4: the post is unavailable; otherwise show a preview of it
                    if (item.ret_status == 2 || item.ret_status == 3 || item.ret_status == 4) {
                        // The enclosing check already limits ret_status to 2, 3 or 4, so the else
                        // branch here only ever handles 4.
                        when (item.ret_status) {
                            2 -> {
                                // The status placeholders use the same 80 square as the image
                                // preview, so the header row keeps the same height whatever the
                                // status.
                                Box(
                                    modifier = Modifier.size(getW(80)),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Text(
                                        text = "该内容作者身份失效", style = TextStyle(
                                            fontSize = getSpa(20),
                                            color = Color(0xFF999999),
                                            lineHeight = getSpa(20)
                                        )
                                    )
                                }
                            }

                            3 -> {
                                Box(
                                    modifier = Modifier.size(getW(80)),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Text(
                                        text = "该动态已删除", style = TextStyle(
                                            fontSize = getSpa(20),
                                            color = Color(0xFF999999),
                                            lineHeight = getSpa(20)
                                        )
                                    )
                                }
                            }

                            else -> {
                                Box(
                                    modifier = Modifier.size(getW(80)),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Text(
                                        text = "该动态已驳回", style = TextStyle(
                                            fontSize = getSpa(20),
                                            color = Color(0xFF999999),
                                            lineHeight = getSpa(20)
                                        )
                                    )
                                }
                            }
                        }
                    } else {
                        // The first image is preferred over the text preview. When both are null
                        // or empty, nothing is drawn on the right and the name column takes the
                        // whole row.
                        if (!item.posts_first_image.isNullOrEmpty()) {
                            NetImage(
                                link = item.posts_first_image ?: "",
                                modifier = Modifier
                                    .size(getW(80))
                                    .clip(RoundedCornerShape(getW(8))),
                                contentScale = ContentScale.FillBounds
                            )

                        } else if (!item.posts_content.isNullOrEmpty()) {
                            Box(
                                modifier = Modifier
                                    .size(getW(80))
                                    .clip(RoundedCornerShape(getW(8))),

                                contentAlignment = Alignment.Center
                            ) {
                                // Two lines at a 20 line height fit inside the 80 box. Longer
                                // content is cut with an ellipsis.
                                Text(
                                    text = item.posts_content ?: "",
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 2,
                                    style = TextStyle(
                                        fontSize = getSpa(20),
                                        color = Color(0xFF999999),
                                        lineHeight = getSpa(20)
                                    )
                                )
                            }

                        }
                    }
                }
                HSpace(d = getW(16))
                // Statuses 5 and 7 grey out the comment text; the matching caption below explains
                // why.
                Text(
                    text = item.content ?: "", style = TextStyle(
                        fontSize = getSpa(28),
                        color = if (item.ret_status != 5 && item.ret_status != 7) Color(0xFF333333) else Color(
                            0xFF999999
                        ),
                        lineHeight = getSpa(42)
                    )
                )

                HSpace(d = getW(16))
                // ret_status holds one value, so at most one of the 5, 7 and 6 captions appears.
                // Each is followed by a 14 gap that the other statuses don't get.
                if (item.ret_status == 5) {
                    Text(
                        text = "该评论已被驳回", style = TextStyle(
                            fontSize = getSpa(22),
                            color = Color(0xFFFF373F),
                            lineHeight = getSpa(22)
                        )
                    )
                    HSpace(d = getW(14))
                } else if (item.ret_status == 7) {
                    Text(
                        text = "评论审核中", style = TextStyle(
                            fontSize = getSpa(22),
                            color = Color(0xFFFF373F),
                            lineHeight = getSpa(22)
                        )
                    )
                    HSpace(d = getW(14))
                }

                // Status 6 keeps the comment in normal colour and adds a marker that the
                // replied-to content is gone.
                if (item.ret_status == 6) {
                    Row {
                        // A 6×24 grey bar set before the text, as a quote marker.
                        Box(
                            Modifier
                                .size(getW(6), getW(24))
                                .background(Color(0xFFE0E0E0))
                        )
                        Text(
                            text = "【回复关联内容已删除】", style = TextStyle(
                                fontSize = getSpa(22),
                                color = Color(0xFF999999),
                                lineHeight = getSpa(22)
                            )
                        )
                    }
                    HSpace(d = getW(14))
                }
            }
        }

        // Spacing before the divider that separates this item from the next one.
        HSpace(d = getW(12))

        Divider(Color(0xFFE9E9E9))
    }
}
