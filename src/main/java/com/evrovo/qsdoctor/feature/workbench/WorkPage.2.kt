package com.evrovo.qsdoctor.feature.workbench

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow

import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.feature.destinations.WebV2PageDestination
import com.evrovo.qsdoctor.repo.remote.model.ProjectLearningRecordItem
import com.evrovo.qsdoctor.theme.contentTitleColor
import com.evrovo.qsdoctor.theme.homeTopColor
import com.evrovo.qsdoctor.utils.spa
import com.evrovo.qsdoctor.utils.w
import com.evrovo.qsdoctor.widgets.HDivider
import com.evrovo.qsdoctor.widgets.HSpace
import com.evrovo.qsdoctor.widgets.WSpace
import com.evrovo.qsdoctor.widgets.NetImage
import com.evrovo.qsdoctor.widgets.roundedBackground

// Learning record section of the workbench page: lists project learning items
// with their titles, status labels and cover images.
@Composable
fun LearningRecord(list: List<ProjectLearningRecordItem>) {
    // An empty list renders nothing at all, not even the header row or the "全部" link.
    if (list.isNotEmpty()) {
        Column(
            modifier = Modifier
                .padding(horizontal = 30.w),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = "项目须知学习",
                    style = TextStyle(
                        color = contentTitleColor,
                        fontSize = 36.spa,
                        fontWeight = FontWeight.Bold,
                    )
                )
                // Pushes the "全部" link to the right edge of the header row.
                Spacer(modifier = Modifier.weight(1f))
                //全部按钮
                Text(
                    modifier = Modifier
                        .padding(horizontal = 18.w, vertical = 2.w)
                        .clickable(onClick = {
                            learningRecordAllClick()
                        }),
                    text = "全部",
                    style = TextStyle(
                        color = homeTopColor,
                        fontSize = 30.spa,
                        fontWeight = FontWeight.Medium,
                    )
                )
            }
            HSpace(30.w)
            Column(
                modifier = Modifier
                    .roundedBackground()
                    .padding(horizontal = 30.w),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A divider goes only between rows, never above the first one.
                list.forEachIndexed { index, item ->
                    if (index != 0)HDivider(modifier = Modifier.padding(horizontal = 0.w))
                    // Fixed height 240.w minus 30.w padding top and bottom leaves 180.w for
                    // content. That fits the 160.w cover, and the weighted spacer in the text
                    // column depends on this bounded height.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(240.w)
                            .padding(vertical = 30.w)
                            .clickable(
                                onClick = {
                                    App.gvm().router()?.nav(
                                        WebV2PageDestination(
                                            url = "https://app.example/project-study/detail?id=" + item.id
                                        )
                                    )
                                }
                            ),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // 文章标题
                        Column(
                            modifier = Modifier
                                .weight(1f)
                                .padding(top = 10.w),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // A null title shows as blank. Long titles are cut to two lines with
                            // an ellipsis so they don't push the badge out.
                            Text(
                                text = item.lessonTitle ?: "",
                                style = TextStyle(
                                    color = contentTitleColor,
                                    fontSize = 32.spa,
                                ),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2
                            )
                            // Takes the leftover height of the fixed-height row, pinning the
                            // status badge to the bottom of the column whatever the title length.
                            Spacer(modifier = Modifier.weight(1f))
                            // Only 0 and 1 are mapped explicitly, so any other value shows as
                            // completed. The colour below is picked by a separate when on the same
                            // field, so keep both branch lists in step.
                            val t = when (item.learningStatus) {
                                0 -> {
                                    "待学习"
                                }

                                1 -> {
                                    "学习中"
                                }

                                else -> {
                                    "已完成"
                                }
                            }
                            //状态
                            Text(
                                modifier = Modifier
                                    .roundedBackground(
                                        color = Color(
                                            when (item.learningStatus) {
                                                // Badge colours follow the same order as the labels
                                                // above: 0 pending, 1 in progress, anything else
                                                // completed.
                                                0 -> {
                                                    0xFFEC808D
                                                }

                                                1 -> {
                                                    0xFFFE9A23
                                                }

                                                else -> {
                                                    0xFF70B606
                                                }
                                            }
                                        ),
                                        radius = 8.w
                                    )
                                    .padding(horizontal = 12.w, vertical = 4.w),
                                text = t,
                                style = TextStyle(
                                    color = Color.White,
                                    fontSize = 26.spa,
                                    fontWeight = FontWeight.Bold,
                                )
                            )
                        }
                        // Keeps a gap so the text column, which takes all the remaining width,
                        // doesn't touch the cover image.
                        WSpace(10.w)

                        //图片
                        NetImage(
                            item.lessonCoverUrl ?: "",
                            modifier = Modifier
                                .size(width = 240.w, height = 160.w)
                                .clip(RoundedCornerShape(10.w))
                        )
                    }
                }
            }
            HSpace(30.w)
        }
    }
}
