/*
 * Resets the window's navigation bar to white when a Compose effect is disposed; onDisposeEffect
 * builds a NavBarColorReset for the view and calls dispose on it right away.
 */
package com.evrovo.qsdoctor.feature.yiquan.welcome

import android.app.Activity
import android.view.View

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

private class NavBarColorReset(view: View) : DisposableEffectResult {
    private val view = view
    override fun dispose() {
        // The cast throws if the view's context is not itself an Activity.
        val context : Activity=view.context as Activity
        context.window.navigationBarColor = Color.White.toArgb()
    }
}

/**
 * Called from a DisposableEffect's onDispose: resets the navigation bar through NavBarColorReset.
 */
internal fun onDisposeEffect(view: View) {
    NavBarColorReset(view).dispose()
}
