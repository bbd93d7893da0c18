/*
 * Defines a top-level constant VoteInfo built from three fixed VoteOption entries.
 */
@file:JvmName("WaterfallDataRespKt")

package com.evrovo.qsdoctor.repo.remote.model

val mockVoteInfo = VoteInfo(
    1,
    listOf(
        VoteOption(1, "苟到中年", 20, false),
        VoteOption(2, "转私立", 78, true),
        VoteOption(3, "选择国外医院", 55, false),
    )
)
