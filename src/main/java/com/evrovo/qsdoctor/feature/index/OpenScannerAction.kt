/*
 * Wraps an activity-result launcher and a Context into a no-argument function that starts
 * CustomCaptureActivity. Scanning can then be passed wherever a () -> Unit click handler is
 * expected, and results arrive through the launcher's own callback.
 */
package com.evrovo.qsdoctor.feature.index

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import com.evrovo.qsdoctor.CustomCaptureActivity

/**
 * 跳转到扫码相关页面
 */
class OpenScannerAction(
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        // 使用扫码图形界面
        val intent = Intent(context, CustomCaptureActivity::class.java)
        launcher.launch(intent)
    }
}
