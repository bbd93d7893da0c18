/*
 * Holds one composable lambda that renders GridMenuFinalV2 from both mock item lists, with an
 * empty scan callback.
 */
package com.evrovo.qsdoctor.widgets

import androidx.compose.runtime.Composable

object ComposableSingletonsFunctionItem {

    internal val lambda_1: @Composable () -> Unit = {
        GridMenuFinalV2(
            getMockItems1(),
            getMockItems2(),
            scan = { /* Do nothing */ }
        )
    }
}
