/*
 * Forces portrait or landscape on the hosting Activity while this composable is in composition,
 * and lets the system choose again once it leaves.
 */
package com.evrovo.qsdoctor.widgets

import android.app.Activity
import android.content.pm.ActivityInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalContext

@Composable
fun Orientation(landscape: Boolean = false){
    // A Context that is not an Activity makes this cast throw.
    val activity = LocalContext.current as Activity

    // The Unit key runs this once on entry, so a later change to landscape is not applied.
    DisposableEffect(Unit) {
        if (!landscape){
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }else{
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

        // The orientation is released on leaving rather than restored to any earlier value.
        onDispose {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } // 自由调整屏幕方向
    }

}
