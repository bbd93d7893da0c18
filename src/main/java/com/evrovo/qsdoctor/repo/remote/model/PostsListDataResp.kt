package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

/**
 * Only total_count and list are required; the other fields accept absence or null.
 */
@JsonClass(generateAdapter = true)
data class PostsListDataResp(val total_count:Int, val cert_status:Int?, val has_data:Boolean?, val list:List<YQPostsItem>)
