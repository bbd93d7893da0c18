/*
 * Shows LoginDialogProtocolTip1 with two fixed ProtocolItem entries, the second having an empty
 * id. Select, agree and disagree go to singleton handlers.
 */
package com.evrovo.qsdoctor.widgets

import androidx.compose.runtime.Composable

import com.evrovo.qsdoctor.repo.remote.model.ProtocolItem

internal val DialogsLoginLambda1: @Composable () -> Unit = {
    LoginDialogProtocolTip1(
        title = "用户协议及隐私保护",
        list = listOf(
            ProtocolItem(id = "1", name = "用户协议", shortName = "用户协议","", 123, "1"),
            ProtocolItem(id = "", name = "隐私政策", shortName = "隐私政策","", 456, "1")
        ),
        positiveText = "同意",
        negativeText = "不同意",
        DialogsLoginLambda1Select,
        DialogsLoginLambda1Agree,
        DialogsLoginLambda1Disagree
    )
}
