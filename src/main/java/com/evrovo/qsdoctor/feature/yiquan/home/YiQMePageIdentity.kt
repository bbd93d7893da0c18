/*
 * Returns its Int argument unchanged, boxed and typed as Any.
 */
package com.evrovo.qsdoctor.feature.yiquan.home

internal object YiQMePageIdentity : (Int) -> Any {
    override fun invoke(index: Int): Any = index
}
