/*
 * Click handler that passes the same fixed address to App.gvm().navToBrowser.
 */
package com.evrovo.qsdoctor.feature.index

import com.evrovo.qsdoctor.App

object IndexPageIcpSecondClick : () -> Unit {
    override fun invoke() {
        App.gvm().navToBrowser("https://beian.miit.gov.cn/#/Integrated/index")
    }
}
