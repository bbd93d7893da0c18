/*
 * Click handler that opens a fixed address in WebV2Page through the app router, doing nothing when
 * router() is null.
 */
package com.evrovo.qsdoctor.feature.workbench

import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.feature.destinations.WebV2PageDestination

internal object LearningRecordClick : () -> Unit {

    override fun invoke() {
        App.gvm().router()?.nav(
            WebV2PageDestination("https://portal.example/project-study/list")
        )
    }

}
