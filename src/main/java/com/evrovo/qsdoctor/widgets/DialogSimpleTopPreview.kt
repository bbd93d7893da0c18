/*
 * Previews DialogSimpleTop by passing only two sample strings and no lambda argument.
 */
package com.evrovo.qsdoctor.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
fun DialogSimpleTopPreview() {
    DialogSimpleTop(
        "相机权限使用说明",
        "为您提供扫码功能用于接受任务、识别渠道信息，拍摄照片或视频用于更换头像、分享、以及特定场景人脸、证件识别功能"
    )
}
