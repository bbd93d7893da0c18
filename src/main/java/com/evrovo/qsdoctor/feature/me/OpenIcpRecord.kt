/*
 * Click action that passes a fixed record-lookup address to the global navToBrowser.
 */
package com.evrovo.qsdoctor.feature.me

import com.evrovo.qsdoctor.App

internal object OpenIcpRecord : () -> Unit {
    override fun invoke() {
        App.gvm().navToBrowser("https://beian.miit.gov.cn/#/Integrated/index")
    }
}
