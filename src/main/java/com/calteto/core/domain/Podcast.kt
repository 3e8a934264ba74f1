package com.calteto.core.domain

import android.os.Parcel
import android.os.Parcelable

data class Podcast(
    var id: Long,
    var artistName: String,
    var collectionName: String,
    var feedUrl: String,
    var artworkUrl100: String,
    var artworkUrl600: String,
    var description: String) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match createFromParcel field for field. Changing one side only shifts
     * every later field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(artistName)
        dest.writeString(collectionName)
        dest.writeString(feedUrl)
        dest.writeString(artworkUrl100)
        dest.writeString(artworkUrl600)
        dest.writeString(description)
    }

    companion object CREATOR : Parcelable.Creator<Podcast> {
        override fun createFromParcel(parcel: Parcel): Podcast {
            return Podcast(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Podcast?> {
            return arrayOfNulls(size)
        }
    }
}
