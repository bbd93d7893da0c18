/*
 * Holds the one shared nav type instance for VideoPageParams, built on the library's default
 * Parcelable serializer for that class.
 */
@file:JvmName("VideoPageParamsNavTypeKt")

package com.evrovo.qsdoctor.feature.navtype

import com.evrovo.qsdoctor.feature.videotask.base.params.VideoPageParams
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

val videoPageParamsNavType: VideoPageParamsNavType = VideoPageParamsNavType(
    DefaultParcelableNavTypeSerializer(
        VideoPageParams::class.java
    )
)
