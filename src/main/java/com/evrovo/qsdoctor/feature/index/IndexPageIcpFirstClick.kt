/*
 * Click handler that passes a fixed web address to App.gvm().navToBrowser.
 */
package com.evrovo.qsdoctor.feature.index

import com.evrovo.qsdoctor.App

object IndexPageIcpFirstClick : () -> Unit {
    override fun invoke() {
        App.gvm().navToBrowser("https://beian.miit.gov.cn/#/Integrated/index")
    }
}
