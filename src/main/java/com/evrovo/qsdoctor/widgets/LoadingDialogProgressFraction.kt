/*
 * Turns a percentage into a fraction by dividing by 100f, so 50 becomes 0.5f.
 */
package com.evrovo.qsdoctor.widgets

private class LoadingDialogProgressFraction(private val progress: Int?) : () -> Float {
    override fun invoke(): Float {
        return progress!! / 100f
    }
}
