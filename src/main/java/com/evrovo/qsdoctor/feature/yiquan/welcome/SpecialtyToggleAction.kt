/*
 * Toggles a SelectSpecialtyResp in a shared snapshot list: invoking the action removes the item if
 * the list contains it, otherwise appends it.
 */
package com.evrovo.qsdoctor.feature.yiquan.welcome

import androidx.compose.runtime.snapshots.SnapshotStateList

import com.evrovo.qsdoctor.repo.remote.model.SelectSpecialtyResp

private class SpecialtyToggleAction(private val selected : SnapshotStateList<SelectSpecialtyResp>) :
    (SelectSpecialtyResp) -> Unit {
    override fun invoke(it: SelectSpecialtyResp) {
        if (selected.contains(it)){
            selected.remove(it)
        }else{
            selected.add(it)
        }
    }
}
