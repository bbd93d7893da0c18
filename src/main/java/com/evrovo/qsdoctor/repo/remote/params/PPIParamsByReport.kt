/*
 * Pairs a defaulted app_key with a required list of PPIParamsByReportItem.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PPIParamsByReport(val app_key:String = "ylqs_app_android", val list:List<PPIParamsByReportItem>)
