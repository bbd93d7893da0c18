/*
 * Renders DialogRouterProtocol with a fixed two-item SignProtoc list, a fixed Chinese title and
 * fixed button labels. Its dismiss and confirm callbacks go to two singleton handlers.
 */
package com.evrovo.qsdoctor.widgets

import androidx.compose.runtime.Composable

import com.evrovo.qsdoctor.repo.remote.model.SignProtoc

internal val DialogsLambda7: @Composable () -> Unit = {
    val list = listOf(
        SignProtoc("", "自由就业者服务协议自由》","","","",1),
        SignProtoc("", "《背景轻松健康","","","",1)
    )
    DialogRouterProtocol(
        title = "请阅读并同意",
        list = list,
        positiveText = "确定",
        negativeText = "取消",
        onDismiss = DialogsLambda7Dismiss,
        onConfirm = DialogsLambda7Confirm
    )
}
