/*
 * Carries the parameters of one video task page and lets them pass between Android components as a
 * Parcelable, with Moshi generating its JSON adapter. The nested Creator reads fields back in the
 * same order that writeToParcel writes them. Android finds the Creator through the companion
 * CREATOR field when it rebuilds an instance.
 */
package com.evrovo.qsdoctor.feature.videotask.base.params

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoPageParams(
    val id: String = "",
    val title: String? = null,
    val description: String? = null,
    val videoUri: String? = null,
    val prompt: String? = null,
    val promptTitle: String? = null,
    var userId: Long? = null,
) : Parcelable {

    override fun toString(): String {
        return "VideoPageParams(id='$id', title=$title, description=$description, videoUri=$videoUri, prompt=$prompt, userId=$userId)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(videoUri)
        parcel.writeString(prompt)
        parcel.writeString(promptTitle)
        // Copied to a local so the smart cast to Long holds. A 0/1 presence flag comes before the
        // long so that null survives the round trip.
        val userId2 = userId
        if (userId2 == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(userId2)
        }
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<VideoPageParams> {
        override fun createFromParcel(parcel: Parcel): VideoPageParams {
            // Arguments follow the write order exactly. writeToParcel never writes id as null, so
            // the non-null assertion holds for parcels it produced.
            return VideoPageParams(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
            )
        }

        override fun newArray(size: Int): Array<VideoPageParams?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoPageParams> = Creator()
    }
}
