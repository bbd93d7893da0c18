package com.evrovo.qsdoctor.feature.videotask.record.widget

/**
 * A single shared no-argument callback whose invoke does nothing.
 */
private object RecordSectionLeftEmptyAction : Function0<Unit> {
    override fun invoke() {}
}
