package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

//客服中心信息
@JsonClass(generateAdapter = true)
data class CustomerServiceInfoResp(
    val customerLink: String? = null, //客服链接
    val customerType: String? = null, //客服code
    val customerTypeName: String? = null //客服名称
)
