/*
 * Draws the work page's header row from the global view model's user info. A circular avatar sits
 * beside a weighted column. Its first row holds the name and a status badge, and its second row
 * holds the department and title with a bar between them. Each field copes with a null user: the
 * logo goes through valOrEmpty, the name and department fall back to literals, the badge's
 * visibility follows a non-null state, and both mapper extensions are called on the nullable user.
 */
package com.evrovo.qsdoctor.feature.workbench

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.repo.remote.model.acceptsStateMapperValue
import com.evrovo.qsdoctor.repo.remote.model.titleMapperValue
import com.evrovo.qsdoctor.utils.getSpa
import com.evrovo.qsdoctor.utils.getW
import com.evrovo.qsdoctor.utils.valOrEmpty
import com.evrovo.qsdoctor.widgets.CircleImage
import com.evrovo.qsdoctor.widgets.HSpace
import com.evrovo.qsdoctor.widgets.WSpace
import com.evrovo.qsdoctor.widgets.visible

// Top area of the work page: the user's avatar, name and accepting status,
// department and title.
@Composable
fun TopArea() {
    val gvm = App.gvm()

    // The by-delegate reads the collected State, so any new emission of userInfo recomposes this
    // whole header.
    val userInfo by gvm.userInfo.collectAsState()

    Row(
        Modifier
            .padding(horizontal = getW(30), vertical = getW(30))
            .fillMaxWidth()
            .height(getW(112)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        CircleImage(size = getW(112), url = userInfo?.logo.valOrEmpty())
        WSpace(getW(30))
        // weight(1f) gives this column whatever width is left after the 112 avatar and the 30
        // spacer, so the text takes the rest of the row.
        Column(Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = userInfo?.name ?: "医路轻松", style = TextStyle(
                        color = Color.White,
                        fontSize = getSpa(40)
                    )
                )
                WSpace(getW(20))
                // Read once and reused for visibility, gradient and text style. 1L selects the
                // first gradient and the semibold 26 style. Any other non-null value, such as 0L,
                // selects the second gradient and the plain 24 style. Null hides the badge.
                val acceptsState = userInfo?.acceptsState
                // Modifier order matters here: background comes before padding, so the gradient
                // also fills the 25 horizontal padding. A corner radius of 22 is half the 44
                // height, which makes both ends fully rounded.
                Box(
                    modifier = Modifier
                        .height(getW(44))
                        .visible(acceptsState != null)
                        .background(
                            brush = Brush.linearGradient(
                                colors = if (acceptsState == 1L) listOf(
                                    Color(0xFFFEE1A4),
                                    Color(0xFFE9AF55)
                                ) else listOf(
                                    Color(0xFF9CA3BB),
                                    Color(0xFF8992A8)
                                )
                            ),
                            shape = RoundedCornerShape(getW(22))
                        )
                        .padding(horizontal = getW(25)),
                    contentAlignment = Alignment.Center
                ) {
                    // The badge label comes from the mapper over the whole user info, not from
                    // acceptsState directly. The call has no safe-call operator, so the extension
                    // must accept a null receiver.
                    val text = userInfo.acceptsStateMapperValue()
                    Text(
                        text = text,
                        style =
                            if (acceptsState == 1L)
                                TextStyle(
                                    color = Color(0xFF692E18),
                                    fontSize = getSpa(26),
                                    fontWeight = FontWeight.SemiBold,
                                )
                            else
                                TextStyle(
                                    color = Color.White,
                                    fontSize = getSpa(24)
                                )
                    )
                }

            }
            HSpace(getW(4))
            Row(
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = userInfo?.departmentName ?: "--", style = TextStyle(
                        color = Color.White,
                        fontSize = getSpa(28)
                    )
                )
                // The bar gets 20 padding on each side to space the department from the title.
                Text(
                    text = "|", modifier = Modifier.padding(horizontal = getW(20)), style = TextStyle(
                        color = Color.White,
                        fontSize = getSpa(28)
                    )
                )
                // The title text also comes from a mapper extension called on the possibly null
                // user, unlike the department, which uses an inline "--" fallback.
                Text(
                    text = userInfo.titleMapperValue(), style = TextStyle(
                        color = Color.White,
                        fontSize = getSpa(28)
                    )
                )
            }
        }
    }
}
