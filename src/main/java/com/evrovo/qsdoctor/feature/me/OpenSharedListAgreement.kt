/*
 * Click action that opens one agreement page in WebV2Page, with a fixed code and title.
 */
package com.evrovo.qsdoctor.feature.me

import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.feature.destinations.WebV2PageDestination

internal object OpenSharedListAgreement : () -> Unit {
    override fun invoke() {
        // The query values are fixed here, whereas ProtocolAgreementNav builds them from a
        // ProtocolItem.
        App.gvm().router()
            ?.nav(
                WebV2PageDestination(
                    "https://portal.example/newAgreement?code=da82e6e3b6964a7eb2434ee96ba7aa9b&title=第三方共享清单"
                )
            )
    }
}
