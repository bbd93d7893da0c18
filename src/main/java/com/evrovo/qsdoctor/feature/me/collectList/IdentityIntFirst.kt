/*
 * Returns its Int argument unchanged wherever an (Int) -> Int is expected.
 */
package com.evrovo.qsdoctor.feature.me.collectList

internal object IdentityIntFirst : (Int) -> Int {
    override fun invoke(it: Int): Int {
        return it
    }
}
