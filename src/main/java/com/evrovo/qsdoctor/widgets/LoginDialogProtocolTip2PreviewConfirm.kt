/*
 * Handles a protocol confirmation by only logging the received ProtocolItem under the onConfirm
 * tag.
 */
package com.evrovo.qsdoctor.widgets

import com.evrovo.qsdoctor.repo.remote.model.ProtocolItem
import com.evrovo.qsdoctor.utils.LOG

private object LoginDialogProtocolTip2PreviewConfirm : (ProtocolItem) -> Unit {
    override fun invoke(it: ProtocolItem) {
        LOG.d("onConfirm", "it = $it")
    }

}
