package com.evrovo.qsdoctor.feature.videotask.record.widget

/**
 * A single shared callback that accepts an Int and ignores it.
 */
private object RecordSectionTopIntAction : Function1<Int,Unit> {
    override fun invoke(it: Int) {}
}
