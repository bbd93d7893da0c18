/*
 * Draws the bottom sheet of time-range choices for the collection detail page. It reads
 * vm.recentTimeType to pick the highlighted row. Its click handlers come from SelectTimeTypeAction
 * and DismissChangeTimeTypeAction, and both get the same showChangeTimeType flag that the caller
 * uses to show the panel.
 */
package com.evrovo.qsdoctor.feature.me.collectList

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.evrovo.qsdoctor.utils.getSpa
import com.evrovo.qsdoctor.utils.getW
import com.evrovo.qsdoctor.widgets.HDivider

/**
 * Bottom panel listing every TimeType; a pick reloads the entry for that range, "取消" only
 * closes the panel. The bottom inset of the page is kept clear.
 */
@Composable
fun ChangeTimeTypePanel(
    p: PaddingValues,
    vm: PersonCollectInfoVm,
    pageParams: DetailPageParamsV2,
    showChangeTimeType: MutableState<Boolean>,
) {
    // Only the top corners are rounded, so the sheet sits flush with the screen bottom. The bottom
    // padding comes from the caller's PaddingValues p, which keeps the cancel row above that
    // inset.
    Column(
        Modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(topStart = getW(24), topEnd = getW(24)))
            .padding(bottom = p.calculateBottomPadding())
    ) {
        // There is one row per entry in declaration order (WEEK, MONTH, YEAR), each followed by a
        // divider. recentTimeType is a non-null TimeType, so exactly one row matches it and is
        // drawn with weight 500 and the darker color; the others use 400 and the lighter color.
        TimeType.entries.forEach { v ->
            Text(
                text = v.title,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = SelectTimeTypeAction(vm, v, pageParams, showChangeTimeType))
                    .padding(vertical = getW(30)),
                style = TextStyle(
                    fontSize = getSpa(30),
                    fontWeight = if (vm.recentTimeType.value == v) FontWeight(500) else FontWeight(400),
                    color = if (vm.recentTimeType.value == v) Color(0xFF252830) else Color(0xFF717583),
                    textAlign = TextAlign.Center,
                )
            )
            HDivider()
        }
        // The cancel row is never highlighted and has no divider after it. Its only handler is the
        // dismiss action.
        Text(
            text = "取消",
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = DismissChangeTimeTypeAction(showChangeTimeType))
                .padding(vertical = getW(30)),
            style = TextStyle(
                fontSize = getSpa(30),
                color = Color(0xFF717583),
                textAlign = TextAlign.Center,
            )
        )
    }
}
