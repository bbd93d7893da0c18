/*
 * Click action that passes a fixed hotline number to navTell.
 */
package com.evrovo.qsdoctor.feature.me

internal object CallHotline : () -> Unit {
    override fun invoke() = navTell("4000000000")
}
