/*
 * An identity mapping on Int: the result always equals the argument.
 */
package com.evrovo.qsdoctor.feature.me.collectList

internal object IdentityIntSecond : (Int) -> Int {
    override fun invoke(it: Int): Int {
        return it
    }
}
