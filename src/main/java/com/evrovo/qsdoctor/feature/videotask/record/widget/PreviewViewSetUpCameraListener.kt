/*
 * A callback that stores a camera setup result in the shared showPreview state and then logs it.
 */
package com.evrovo.qsdoctor.feature.videotask.record.widget

import androidx.compose.runtime.MutableState

import com.evrovo.qsdoctor.utils.LOG

private class PreviewViewSetUpCameraListener(
    private val showPreview: MutableState<Boolean>,

    ) : Function1<Boolean,Unit> {
    override fun invoke(it: Boolean) {
        // Writing this MutableState recomposes every composable that reads showPreview.
        showPreview.value = it

        LOG.d(
            "RecordSectionCenter",
            "[setUpCamera] previewView.setUpCamera $it"
        )
    }
}
