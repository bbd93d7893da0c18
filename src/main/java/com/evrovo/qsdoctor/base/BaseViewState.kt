/*
 * Sealed set of UI states that BaseVM publishes through uiState; Data wraps any value, Error
 * carries the failure, and ListLoading carries a count.
 */
package com.evrovo.qsdoctor.base

sealed interface BaseViewState<out T> {
    data object Empty : BaseViewState<Nothing>
    data object Loading : BaseViewState<Nothing>
    data object LoadingMore : BaseViewState<Nothing>
    data object ShowData : BaseViewState<Nothing>
    data class ListLoading(val count: Int) : BaseViewState<Int>
    data class Error(val throwable: Throwable) : BaseViewState<Nothing>
    data class Data<out T>(val value: T) : BaseViewState<T>
}
