package com.evrovo.qsdoctor.feature.videotask.record.widget

import com.evrovo.qsdoctor.utils.LOG

/**
 * Only logs the texture view's camera setup result; unlike the preview listener, it changes no
 * state.
 */
private object TextureViewSetUpCameraListener : Function1<Boolean,Unit> {
    override fun invoke(it: Boolean) {
        LOG.d(
            "RecordSectionCenter",
            "[setUpCamera] textureView.setUpCamera $it"
        )
    }
}
