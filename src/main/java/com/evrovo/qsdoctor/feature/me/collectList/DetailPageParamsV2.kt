package com.evrovo.qsdoctor.feature.me.collectList

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Argument of PersonCollectDetailPage: the personal_info_key of the entry to show.
 */
@Parcelize
data class DetailPageParamsV2(
    val key: String
) : Parcelable
