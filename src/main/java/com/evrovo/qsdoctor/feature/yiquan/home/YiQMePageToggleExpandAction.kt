/*
 * Toggles a shared expanded-item marker that holds this item's index as a string.
 */
package com.evrovo.qsdoctor.feature.yiquan.home

import androidx.compose.runtime.MutableState

internal class YiQMePageToggleExpandAction(
    private val index: Int,
    private val state: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        val currentId = index.toString()
        // For example, with index 3, a state of "3" becomes null, and any other value, including
        // null, becomes "3".
        state.value = if (state.value == currentId) null else currentId
    }
}
