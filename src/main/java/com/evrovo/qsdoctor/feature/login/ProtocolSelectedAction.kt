/*
 * Opens a protocol's agreement in the web page, putting the item's code and shortName into the
 * query of a fixed portal URL. Nothing opens while the app has no router.
 */
package com.evrovo.qsdoctor.feature.login

import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.feature.destinations.WebV2PageDestination
import com.evrovo.qsdoctor.repo.remote.model.ProtocolItem

internal object ProtocolSelectedAction : (ProtocolItem) -> Unit {
    override fun invoke(proto: ProtocolItem) {
        val url = "https://portal.example/newAgreement?code=${proto.code}&title=${proto.shortName}"
        App.gvm().router()?.nav(WebV2PageDestination(url))
    }
}
