/*
 * Click handler, usable wherever a () -> Unit is expected, that starts CustomCaptureActivity
 * through the supplied activity-result launcher.
 */
package com.evrovo.qsdoctor.feature.index

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import com.evrovo.qsdoctor.CustomCaptureActivity

class IndexPageCaptureClick(private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>, private val context: Context) : () -> Unit {

    override fun invoke() {
        // The activity's result goes to the callback registered with the launcher, not back to
        // this method.
        launcher.launch(Intent(context, CustomCaptureActivity::class.java))
    }
}
