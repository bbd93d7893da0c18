/*
 * Same behaviour as OpenIcpRecord, passing the identical address to navToBrowser.
 */
package com.evrovo.qsdoctor.feature.me

import com.evrovo.qsdoctor.App

internal object OpenIcpRecordSecond : () -> Unit {
    override fun invoke() {
        App.gvm().navToBrowser("https://beian.miit.gov.cn/#/Integrated/index")
    }
}
