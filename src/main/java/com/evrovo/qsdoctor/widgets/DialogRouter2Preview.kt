/*
 * Previews DialogRouter2Simple with five sample strings and two empty lambdas. The arguments are
 * positional, so their order must match that function's parameters.
 */
package com.evrovo.qsdoctor.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
fun DialogRouter2Preview() {
    DialogRouter2Simple(
        "您有1个科普视频任务待领取！",
        "8_4202_科普视频医生端33-7_12709有效期至：2028-09-30 23:59:59",
        "请注意：此认证通道仅面向拥有平台任务的医生开放。如果您无此需求，请勿提交。",
        "去领取",
        "取消",
        {
        },
        {
        }
    )
}
