/*
 * Same action as OpenBeianRecordFirst: it hands the identical fixed address to
 * App.gvm().navToBrowser.
 */
package com.evrovo.qsdoctor.feature.index

import com.evrovo.qsdoctor.App

object OpenBeianRecordSecond : () -> Unit {
    override fun invoke() {
        App.gvm().navToBrowser("https://beian.miit.gov.cn/#/Integrated/index")
    }
}
