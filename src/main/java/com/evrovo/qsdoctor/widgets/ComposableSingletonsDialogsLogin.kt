/*
 * Holds two fixed composable lambdas, each rendering VoiceCodeDialog with a title, a message and
 * confirm and cancel labels, with empty lambdas for both callbacks.
 */
package com.evrovo.qsdoctor.widgets

import androidx.compose.runtime.Composable

object ComposableSingletonsDialogsLogin {

    internal val lambda_1: @Composable () -> Unit = {
        VoiceCodeDialog(
            "温馨提示",
            "我们已通过电话语音的方式告诉您验证码，请注意接听",
            "确认",
            "取消",
            { },
            { }
        )
    }

    /**
     * Differs from lambda_1 only in its message, which speaks of a call still to come rather than
     * one already made.
     */
    internal val lambda_2: @Composable () -> Unit = {
        VoiceCodeDialog(
            "温馨提示",
            "我们将以电话的方式告诉您验证码，请注意接听",
            "确认",
            "取消",
            { },
            { }
        )
    }
}
