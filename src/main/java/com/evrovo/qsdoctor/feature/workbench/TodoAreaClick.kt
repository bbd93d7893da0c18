/*
 * Click handler for the to-do area that opens a fixed address in WebV2Page, skipped when router()
 * returns null.
 */
package com.evrovo.qsdoctor.feature.workbench

import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.feature.destinations.WebV2PageDestination

internal object TodoAreaClick : () -> Unit {

    override fun invoke() {
        App.gvm().router()?.nav(
            WebV2PageDestination("https://portal.example/all-backlog")
        )
    }

}
