package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 首页配置
 */
@JsonClass(generateAdapter = true)
data class HomepageConfig(
  @Json(name = "is_show") var isShow: String?,
  @Json(name = "banner") val banner: String?,
  @Json(name = "center/home") val centerHome: String?,//首页 中间区域

  //营销
  @Json(name = "marketing/client/topic/center") val marketingTopicCenter: String?,
  @Json(name = "marketing/client/article") val marketingArticle: String?,

  //收入
  @Json(name = "income/settlement") val incomeSettlement: String?,
  @Json(name = "my/income") val myIncome: String?,

  //银行卡
  @Json(name = "bank/card") val bankCard: String?,

  //我的积分
  @Json(name = "my/points") val myPoints: String?,

  //患者管理计划
  @Json(name = "patient/management/plan") val patientManagementPlan: String?,

  @Json(name = "certification") val certification: String?,//认证

  @Json(name = "activity/participation/record") val activityParticipationRecord: String?,//活动参与记录
  @Json(name = "data/proof") val dataProof: String?,

  @Json(name = "medical/circle") val medicalCircle: String?,
  @Json(name = "labor/service") val laborService: String?,
  @Json(name = "points") val points: String?,//积分
  @Json(name = "scan") val scan: String?,//扫一扫

  @Json(name = "header") val header: String?,//头部
  @Json(name = "toolbox") val toolbox: String?,
  @Json(name = "qusetionfeedback") val qusetionfeedback: String?

)
