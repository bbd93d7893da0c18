/*
 * Holds the one shared nav type instance for DetailPageParamsV2, built on the library's default
 * Parcelable serializer for that class.
 */
@file:JvmName("DetailPageParamsV2NavTypeKt")

package com.evrovo.qsdoctor.feature.navtype

import com.evrovo.qsdoctor.feature.me.collectList.DetailPageParamsV2
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

val detailPageParamsV2NavType: DetailPageParamsV2NavType = DetailPageParamsV2NavType(
    DefaultParcelableNavTypeSerializer(
        DetailPageParamsV2::class.java
    )
)
