package com.evrovo.qsdoctor.feature.videotask.record.widget

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * A factory that creates a fresh MutableState set to true on each call; the object holds no state.
 */
private object ShowPreviewStateInit : Function0<MutableState<Boolean>> {
    override fun invoke(): MutableState<Boolean> =
        mutableStateOf(true)
}
