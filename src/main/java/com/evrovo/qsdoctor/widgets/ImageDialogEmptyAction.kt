/*
 * Supplies an empty image-dialog action whose invocation has no effect.
 */
package com.evrovo.qsdoctor.widgets

private object ImageDialogEmptyAction : () -> Unit {
    override fun invoke() {

    }

}
