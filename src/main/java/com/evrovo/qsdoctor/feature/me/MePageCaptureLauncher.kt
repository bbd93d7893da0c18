/*
 * Wraps a Compose activity-result launcher as a no-argument function that opens the
 * CustomCaptureActivity scan screen when invoked.
 */
package com.evrovo.qsdoctor.feature.me

import android.content.Context
import android.content.Intent

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult

import com.evrovo.qsdoctor.CustomCaptureActivity

// 打开扫码页面（CustomCaptureActivity）
internal class MePageCaptureLauncher(
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        // The scan result is delivered to the callback that registered this launcher, not to this
        // class.
        launcher.launch(Intent(context, CustomCaptureActivity::class.java))
    }
}
