/*
 * Selection callback for DialogsLambda8, which receives the chosen UserListItem and ignores it.
 */
package com.evrovo.qsdoctor.widgets

import com.evrovo.qsdoctor.repo.remote.model.UserListItem

internal object DialogsLambda8Select : Function1<UserListItem, Unit> {
    override operator fun invoke(it: UserListItem) {
    }
}
