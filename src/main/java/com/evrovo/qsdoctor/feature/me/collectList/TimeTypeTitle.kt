/*
 * Renders the title of the view model's current time type as grey, right-aligned, regular-weight
 * text.
 */
package com.evrovo.qsdoctor.feature.me.collectList

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.evrovo.qsdoctor.utils.getSpa

/**
 * Holds the view model so that its current time type is read on each composition.
 */
internal class TimeTypeTitle(private val vm: PersonCollectInfoVm) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The stored value is cast to TimeType, so any other value makes this cast throw a
        // ClassCastException.
        Text(
            (vm.recentTimeType.value as TimeType).title,
            style = TextStyle(
                color = Color(0xFF717583),
                fontSize = getSpa(28),
                lineHeight = getSpa(39),
                fontWeight = FontWeight(400),
                textAlign = TextAlign.Right,
            )
        )
    }
}
