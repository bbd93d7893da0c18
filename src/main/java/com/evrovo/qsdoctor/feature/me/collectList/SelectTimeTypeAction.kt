/*
 * Applies a chosen time type: it stores the type, reloads the page's items and then hides the
 * chooser.
 */
package com.evrovo.qsdoctor.feature.me.collectList

import androidx.compose.runtime.MutableState

internal class SelectTimeTypeAction(
    private val vm: PersonCollectInfoVm,
    private val v: TimeType,
    private val pageParams: DetailPageParamsV2,
    private val showChangeTimeType: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        vm.recentTimeType.value = v
        // The ordinal is shifted by one, so the first TimeType constant loads as 1.
        vm.loadItem(pageParams.key, v.ordinal + 1)
        showChangeTimeType.value = false
    }
}
