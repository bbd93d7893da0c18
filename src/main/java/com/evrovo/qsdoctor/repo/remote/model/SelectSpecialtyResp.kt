/*
 * Declares the department model read from JSON, in which both the code and the name may be null.
 * It also holds a fixed in-memory list of sample departments, exposed through
 * getSelectSpecialtyRespMockData.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

/**选择专科科室model*/
@JsonClass(generateAdapter = true)
data class SelectSpecialtyResp(
    val dept_code: String?,//科室编码
    val dept_name: String?,//科室名称
)

/**
 * Holds 19 entries; several names repeat under different codes, so only dept_code tells these
 * entries apart.
 */
private val SelectSpecialtyRespMockData = listOf(
    SelectSpecialtyResp("001", "肿瘤医学"),
    SelectSpecialtyResp("002", "心脏内科"),
    SelectSpecialtyResp("003", "神经外科"),
    SelectSpecialtyResp("004", "儿科"),
    SelectSpecialtyResp("005", "妇产科"),
    SelectSpecialtyResp("006", "骨科"),
    SelectSpecialtyResp("007", "眼科"),
    SelectSpecialtyResp("008", "口腔科"),
    SelectSpecialtyResp("009", "皮肤科"),
    SelectSpecialtyResp("010", "急诊科"),
    SelectSpecialtyResp("011", "急诊科"),
    SelectSpecialtyResp("012", "急诊科"),
    SelectSpecialtyResp("013", "急诊科"),
    SelectSpecialtyResp("014", "急诊科"),
    SelectSpecialtyResp("015", "急诊科"),
    SelectSpecialtyResp("016", "急诊11"),
    SelectSpecialtyResp("114", "急诊科"),
    SelectSpecialtyResp("115", "急诊科"),
    SelectSpecialtyResp("116", "急诊11")
)

/**
 * Returns the same list instance on every call, typed as a read-only List.
 */
fun getSelectSpecialtyRespMockData(): List<SelectSpecialtyResp> = SelectSpecialtyRespMockData
