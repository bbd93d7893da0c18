package com.evrovo.qsdoctor.feature.workbench

import androidx.compose.runtime.State
import com.evrovo.qsdoctor.base.BaseViewState

// Helpers that read the current value out of Compose state holders.

private fun readViewState(state: State<BaseViewState<*>>): BaseViewState<*> = state.value

/**
 * Reading value during composition makes the caller recompose when it changes.
 */
private fun readFlag(state: State<Boolean>): Boolean = state.value
