package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

/**选择专科科室model*/
@JsonClass(generateAdapter = true)
data class SelectSpecialtyResp(
    val dept_code: String?,//科室编码
    val dept_name: String?,//科室名称
)
