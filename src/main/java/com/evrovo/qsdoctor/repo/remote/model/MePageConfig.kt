/*
 * Holds a page configuration received as JSON: twenty-three optional string entries, each read
 * from its own key, many of which contain slashes, such as "medical/circle/information".
 * MePageConfigJsonAdapter converts it to and from JSON, and any key missing from the payload
 * leaves its property null.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MePageConfig(
    @Json(name = "is_show")
    var isShow: String?,
    @Json(name = "medical/circle/information")
    var medicalCircleInformation: String?,
    @Json(name = "popular/tools")
    var popularTools: String?,
    @Json(name = "banner")
    val banner: String?,
    @Json(name = "center/home")
    val centerHome: String?,
    @Json(name = "marketing/client/topic/center")
    val marketingTopicCenter: String?,
    @Json(name = "marketing/client/article")
    val marketingArticle: String?,
    @Json(name = "income/settlement")
    val incomeSettlement: String?,
    @Json(name = "my/income")
    val myIncome: String?,
    @Json(name = "bank/card")
    val bankCard: String?,
    @Json(name = "my/points")
    val myPoints: String?,
    @Json(name = "patient/management/plan")
    val patientManagementPlan: String?,
    @Json(name = "certification")
    val certification: String?,
    @Json(name = "activity/participation/record")
    val activityParticipationRecord: String?,
    @Json(name = "data/proof")
    val dataProof: String?,
    @Json(name = "medical/circle")
    val medicalCircle: String?,
    @Json(name = "labor/service")
    val laborService: String?,
    @Json(name = "points")
    val points: String?,
    @Json(name = "scan")
    val scan: String?,
    @Json(name = "header")
    val header: String?,
    @Json(name = "toolbox")
    val toolbox: String?,
    @Json(name = "qusetionfeedback")
    val qusetionfeedback: String?,
    @Json(name = "settlement/bill")
    val settlementBill: String?,
)
