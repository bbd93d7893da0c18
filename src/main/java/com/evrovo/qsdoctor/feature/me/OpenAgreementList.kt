/*
 * Click action that opens the agreement list in the in-app web view.
 */
package com.evrovo.qsdoctor.feature.me

import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.router.withArgs

internal object OpenAgreementList : () -> Unit {
    override fun invoke() {
        // If router() returns null, the ?. call skips navigation silently.
        App.gvm().router()
            ?.nav(withArgs("/web_view", "url" to "https://portal.example/my/agreementList"))
    }
}
