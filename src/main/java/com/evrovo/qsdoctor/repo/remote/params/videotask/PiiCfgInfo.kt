package com.evrovo.qsdoctor.repo.remote.params.videotask

/**
 * 显示PII信息
 */
data class PiiCfgInfo(
    val key: String,
    val name:String,
    val purpose:String,
    val scene:String,
    val action:()->Unit)
