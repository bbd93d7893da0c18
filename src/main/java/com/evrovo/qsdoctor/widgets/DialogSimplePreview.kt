/*
 * Previews DialogSimple with a sample message, one label and a single empty lambda.
 */
package com.evrovo.qsdoctor.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
fun DialogSimplePreview() {
    DialogSimple("您有新的待办，为避免影响任务分发及完成，请及时完成哦", "知道了", {

    })
}
