/*
 * Effect body for the Me page that logs once when the effect starts and once when it is disposed.
 */
package com.evrovo.qsdoctor.feature.me

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

import com.evrovo.qsdoctor.utils.LOG

// Me 页面的 DisposableEffect：进入时记录日志，销毁时再记录一次
internal val MePageDisposableEffect: DisposableEffectScope.() -> DisposableEffectResult = {
    LOG.d("MEPage","DisposableEffect ##start")
    onDispose {
        // Runs when the effect leaves composition or restarts because its keys changed.
        LOG.d("MEPage","DisposableEffect ##onDispose")
    }
}
