/*
 * Shows YQDialogSimple with a fixed Chinese title, two-line content and button labels. Its
 * callbacks go to the DialogsLambda9 handlers, neither of which does anything.
 */
package com.evrovo.qsdoctor.widgets

import androidx.compose.runtime.Composable

internal val DialogsLambda9: @Composable () -> Unit = {
    YQDialogSimple(
        title = "温馨提示",
        content = "完成身份认证即可关注\n认证后可及时获取对方第一时间动态信息",
        positiveText = "去认证身份",
        negativeText = "稍后再说",
        onDismiss = DialogsLambda9Dismiss,
        onConfirm = DialogsLambda9Confirm
    )
}
