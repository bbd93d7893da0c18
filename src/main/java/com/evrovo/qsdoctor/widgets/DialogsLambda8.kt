/*
 * Shows DialogSelUser with one fixed UserListItem and sends the selection to DialogsLambda8Select.
 */
package com.evrovo.qsdoctor.widgets

import androidx.compose.runtime.Composable

import com.evrovo.qsdoctor.repo.remote.model.UserListItem

internal val DialogsLambda8: @Composable () -> Unit = {
    DialogSelUser(list = listOf(UserListItem("","123","","")), DialogsLambda8Select)
}
