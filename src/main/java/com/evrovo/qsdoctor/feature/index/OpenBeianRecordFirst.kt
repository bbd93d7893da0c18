/*
 * Click handler object that passes a fixed filing-site address to App.gvm().navToBrowser.
 */
package com.evrovo.qsdoctor.feature.index

import com.evrovo.qsdoctor.App

object OpenBeianRecordFirst : () -> Unit {
    override fun invoke() {
        App.gvm().navToBrowser("https://beian.miit.gov.cn/#/Integrated/index")
    }
}
