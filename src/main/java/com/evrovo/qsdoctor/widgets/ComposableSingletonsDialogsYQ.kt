/*
 * Holds one composable lambda that renders YQDialogProtocol with fixed agreement text and the
 * agreement title listed in highlightWord. All three of its callbacks are empty.
 */
package com.evrovo.qsdoctor.widgets

import androidx.compose.runtime.Composable

object ComposableSingletonsDialogsYQ {

    /**
     * 显示医圈儿的注册协议弹窗
     */
    internal val lambda_1: @Composable () -> Unit = {
        YQDialogProtocol(
            content = "医圈儿是专为医疗行业从业者打造的专属交流社区，本服务由示例数据服务集团提供，我们非常重视用户隐私和个人信息保护，在使用前请认证阅读并同意《注册协议》",
            highlightWord = listOf("《注册协议》"),
            onAgree = { /* do nothing */ },
            onDisagree = { /* do nothing */ },
            onClickPolicy = { /* do nothing */ }
        )
    }
}
