package com.calteto.core.domain

import android.os.Parcel
import android.os.Parcelable

/**
 * A radio as the screens and the player show it; image is a drawable name.
 */
data class Radio(
    var id: Long,
    var title: String,
    var description: String,
    var image: String,
    var streams: List<Stream>,
    var isFavorite: Boolean) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match createFromParcel exactly, including the stream count and the
     * pairs that follow it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(image)
        // The count goes before the streams so createFromParcel knows how many to read.
        dest.writeInt(streams.size)
        streams.forEach {
            dest.writeString(it.url)
            dest.writeInt(it.quality)
        }
        // The boolean is written as an int, 1 or 0. Any non-zero value reads back as true.
        dest.writeInt(if (isFavorite) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<Radio> {
        override fun createFromParcel(parcel: Parcel): Radio {
            val id = parcel.readLong()
            val title = parcel.readString()!!
            val description = parcel.readString()!!
            val image = parcel.readString()!!
            val size = parcel.readInt()
            // Streams are read back in the order written, url before quality. Example: two streams
            // are written as 2, url, q, url, q.
            val streams = ArrayList<Stream>(size)
            for (i in 0 until size) {
                streams.add(Stream(parcel.readString()!!, parcel.readInt()))
            }
            return Radio(id, title, description, image, streams, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<Radio?> {
            return arrayOfNulls(size)
        }
    }
}
