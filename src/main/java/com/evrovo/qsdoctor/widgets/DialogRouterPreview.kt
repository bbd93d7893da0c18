/*
 * Previews DialogRouterSimple with three sample strings and two empty lambdas, so neither callback
 * has any effect.
 */
package com.evrovo.qsdoctor.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
fun DialogRouterPreview() {
    DialogRouterSimple(
        "您有新的待办，为避免影响任务分发及完成，请及时完成哦",
        "确定",
        "取消",
        {

        },
        {

        }
    )
}
