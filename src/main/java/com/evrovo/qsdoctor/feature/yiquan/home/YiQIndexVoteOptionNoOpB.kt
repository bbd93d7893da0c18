/*
 * Callback that accepts a VoteOption and has no effect when invoked.
 */
package com.evrovo.qsdoctor.feature.yiquan.home

import com.evrovo.qsdoctor.repo.remote.model.VoteOption

public object YiQIndexVoteOptionNoOpB : Function1<VoteOption, Unit> {
  override fun invoke(p1: VoteOption) {
  }
}
