package com.evrovo.qsdoctor.feature.workbench

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import com.evrovo.qsdoctor.repo.remote.model.UserTodosData
import com.evrovo.qsdoctor.theme.contentTitleColor
import com.evrovo.qsdoctor.theme.homeTopColor
import com.evrovo.qsdoctor.utils.W
import com.evrovo.qsdoctor.utils.spa
import com.evrovo.qsdoctor.utils.toComposeColor
import com.evrovo.qsdoctor.widgets.HDivider
import com.evrovo.qsdoctor.widgets.HSpace
import com.evrovo.qsdoctor.widgets.PrimaryButton
import com.evrovo.qsdoctor.widgets.WSpace
import com.evrovo.qsdoctor.widgets.roundedBackground

// The to-do list area of the work page. It draws a header with the pending count
// and the "all" link, then one row per to-do item with a divider between items,
// a title, a primary action button and an optional "new" badge.
@Composable
fun TodoArea(todoList: List<UserTodosData>, todoNumber: Int, onClick: (item: UserTodosData) -> Unit) {
    if (todoList.isNotEmpty()) {
            Column(
                modifier = Modifier.padding(horizontal = 30.W),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                HSpace(30.W)

                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        "待办",
                        style = TextStyle(
                            color = contentTitleColor,
                            fontSize = 36.spa,
                            fontWeight = FontWeight.Bold
                        )
                    )
                    if (todoNumber > 0) {
                        WSpace(16.W)
                        Text(
                            "待完成",
                            style = TextStyle(
                                color = contentTitleColor,
                                fontSize = 28.spa,
                                fontWeight = FontWeight.Medium,
                            )
                        )
                        Text(
                            "$todoNumber",
                            style = TextStyle(
                                color = homeTopColor,
                                fontSize = 28.spa,
                                fontWeight = FontWeight.Medium,
                            )
                        )
                        Text(
                            "个",
                            style = TextStyle(
                                color = contentTitleColor,
                                fontSize = 28.spa,
                                fontWeight = FontWeight.Medium,
                            )
                        )
                    }
                    // The weighted spacer pushes "全部" to the far right of the header.
                    Spacer(modifier = Modifier.weight(1f))
                    Text(
                        "全部",
                        modifier = Modifier
                            .padding(horizontal = 18.W, vertical = 2.W)
                            .clickable {
                            },
                        style = TextStyle(
                            color = homeTopColor,
                            fontSize = 30.spa,
                            fontWeight = FontWeight.Medium,
                        )
                    )
                }
                HSpace(30.W)
                Column(
                    modifier = Modifier.roundedBackground(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // A divider goes before every item except the first, so n items get n − 1
                    // dividers; three items give two.
                    todoList.forEachIndexed { index, todo ->
                        if (index != 0) {
                            HDivider(modifier = Modifier.padding(horizontal = 30.W),)
                        }
                        // The Box lets the badge overlap the row without taking layout space. The
                        // 30.W vertical padding is the row's height margin above and below.
                        Box(modifier = Modifier.fillMaxWidth().padding(vertical = 30.W), contentAlignment = Alignment.TopStart) {
                            Row(
                                modifier = Modifier.padding(horizontal = 30.W),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // weight(1f) gives the title all the width the button does not
                                // use. The button stays at the right end, and a long title wraps
                                // instead of pushing the button out.
                                Text(
                                    todo.title,
                                    modifier = Modifier.weight(1f),
                                    style = TextStyle(
                                        color = todo.fontColor?.toComposeColor() ?: contentTitleColor,
                                        fontSize = 24.spa,
                                    ),
                                )
                                PrimaryButton(Modifier, todo.btnName, 50.W, 28.spa, contentPadding = PaddingValues(horizontal = 20.W), shape = RoundedCornerShape(50.W), onClick = {
                                    onClick(todo)
                                })
                            }
                            // The badge shows only when type is exactly 1L. It is drawn after the
                            // Row inside the Box, so it sits on top of the row at the top-left
                            // corner, moved 10.W right and 10.W up.
                            if (todo.type == 1L) {
                                Text(
                                    "新",
                                    modifier = Modifier.offset(x = 10.W, y = (-10).W).roundedBackground(
                                        Color(0xFFEE0A24)
                                    ).padding(horizontal = 5.W),
                                    style = TextStyle(
                                        color = Color.White,
                                        fontSize = 14.spa,
                                    )
                                )
                            }
                        }
                    }
                }
            }
    }
}
