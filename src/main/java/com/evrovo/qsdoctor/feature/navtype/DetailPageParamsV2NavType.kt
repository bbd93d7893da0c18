/*
 * Lets Compose Destinations carry a nullable DetailPageParamsV2 as a navigation argument. Bundle
 * and SavedStateHandle reads and writes go through Parcelable storage. Route strings go through
 * the injected Parcelable serializer, and a fixed marker string represents null. serializeValue
 * and parseValue must agree on that marker and on the serializer.
 */
package com.evrovo.qsdoctor.feature.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.evrovo.qsdoctor.feature.me.collectList.DetailPageParamsV2
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class DetailPageParamsV2NavType(
    stringSerializer: DestinationsNavTypeSerializer<Parcelable>
) : DestinationsNavType<DetailPageParamsV2?>() {
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>

    init {
        this.stringSerializer = stringSerializer
    }

    override fun get(bundle: Bundle, key: String): DetailPageParamsV2? {
        return bundle.getParcelable(key)
    }

    override fun put(bundle: Bundle, key: String, value: DetailPageParamsV2?) {
        bundle.putParcelable(key, value)
    }

    override fun parseValue(value: String): DetailPageParamsV2? {
        return if (value == "\u0002null\u0003") {
            null
        } else {
            // Any string other than the marker is decoded by the serializer and then cast. If the
            // serializer returns another Parcelable type, the cast throws ClassCastException.
            return stringSerializer.fromRouteString(value) as DetailPageParamsV2
        }
    }

    override fun serializeValue(value: DetailPageParamsV2?): String {
        return if (value == null) {
            "%02null%03"
        } else {
            return encodeForRoute(stringSerializer.toRouteString(value))
        }
    }

    override operator fun get(savedStateHandle: SavedStateHandle, key: String): DetailPageParamsV2? {
        return savedStateHandle[key]
    }
}
