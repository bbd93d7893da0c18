/*
 * Lists the events the app passes around, mostly data-less refresh signals, plus one event that
 * carries a string extra.
 */
package com.evrovo.qsdoctor.base

sealed class AppEvent {
    data object Idle : AppEvent()
    data object RefreshReDot : AppEvent()
    data object RefreshData : AppEvent()
    data object RefreshTaskList : AppEvent()
    data class WxExtraEvent(val extra: String) : AppEvent()
    data object RefreshYQData : AppEvent()
    data object RefreshYQUserInfoData : AppEvent()
}
