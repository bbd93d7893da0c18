package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

/**科普专区首页 医师端*/
@JsonClass(generateAdapter = true)
data class SciencePopularizationTopicResp(
   val datas: List<SciencePopularizationItem>,
   val pagination:Pagination
)
