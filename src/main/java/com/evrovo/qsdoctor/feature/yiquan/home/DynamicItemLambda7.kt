/*
 * Provides a shared function object that accepts a VoteOption and does nothing.
 */
package com.evrovo.qsdoctor.feature.yiquan.home

import com.evrovo.qsdoctor.repo.remote.model.VoteOption

internal object DynamicItemLambda7 : (VoteOption) -> Unit {
    override fun invoke(option: VoteOption) {}
}
