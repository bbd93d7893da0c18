package com.evrovo.qsdoctor.repo.remote.params.videotask

/**
 * 显示PII信息
 */
data class PiiCfgInfo(
    val name: String,
    val chineseName:String,
    val desc:String,
    val scale:String,
    val action:()->Unit)
