/*
 * Renders DialogAppVersion in the Compose preview with four sample strings and two empty lambdas,
 * so any clicks do nothing.
 */
package com.evrovo.qsdoctor.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
fun DialogAppVersionPreview() {
    DialogAppVersion("v1.0.0", "您有新的待办，为避免影响任务分发及完成，请及时完成哦",
        "立即更新",
        "退出应用", {
        }, {
        })
}
