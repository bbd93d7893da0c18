/*
 * Maps a ProtocolItem to its agreement page in WebV2Page through the global router.
 */
package com.evrovo.qsdoctor.feature.me

import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.feature.destinations.WebV2PageDestination
import com.evrovo.qsdoctor.repo.remote.model.ProtocolItem

internal object ProtocolAgreementNav : (ProtocolItem) -> Unit {

    override fun invoke(proto: ProtocolItem) {
        // The URL is built from code and shortName, so code A1 with shortName Terms gives
        // .../newAgreement?code=A1&title=Terms.
        App.gvm().router()?.nav(WebV2PageDestination("https://portal.example/newAgreement?code=${proto.code}&title=${proto.shortName}"))
    }

}
