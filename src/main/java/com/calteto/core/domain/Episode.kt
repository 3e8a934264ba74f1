/*
 * Podcast episode data with display helpers for its date, duration and season/episode label, able
 * to travel through an Android Parcel. The Parcel form writes the episode's own fields first and
 * then the podcast's fields inline, so Podcast.createFromParcel has to run last when reading back.
 */
package com.calteto.core.domain

import android.os.Parcel
import android.os.Parcelable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class Episode(
    var id: Long,
    var title: String,
    var description: String,
    var image: String,
    var url: String,
    var pubDate: Date,
    var duration: String,
    var seasonNumber: Int,
    var episodeNumber: Int,
    var podcast: Podcast): Parcelable {

    /**
     * Uses the device's default locale, so the full month name follows the user's language.
     */
    val publishDate: String
        get() = SimpleDateFormat("dd MMMM yyyy", Locale.getDefault()).format(pubDate)

    val durationFormatted: String?
        get() {
            var durationFormatted: String? = null
            // An empty duration gives null rather than a formatted string.
            if (duration.isNotEmpty()) {
                // Leading zeros go, but an all-zero part such as "00" stays "0".
                val split = duration.split(":").map { it.trimStart('0').ifEmpty { "0" } }
                // Seconds are dropped: "01:05:09" gives "1h 5m". A single part such as "45" is
                // shown as "45s", and more than three parts fall to the same seconds branch.
                durationFormatted = when (split.size) {
                    // Two parts are taken as minutes and seconds, so "05:30" shows as "5m".
                    2 -> "${split[0]}m"
                    3 -> "${split[0]}h ${split[1]}m"
                    else -> "${split[0]}s"
                }
            }
            return durationFormatted
        }

    /**
     * Season 2, episode 5 gives "S2 E5 · " plus the date, season 0 with episode 3 gives "E3 · "
     * plus the date, and both zero gives just the date.
     */
    val info: String
        get() {
            val sb = StringBuilder()

            if (seasonNumber != 0) {
                sb.append("S$seasonNumber ")
            }

            if (episodeNumber != 0) {
                sb.append("E$episodeNumber")
            }

            if (sb.isNotEmpty()) {
                // The separator is added only when a season or episode label was written.
                sb.append(" \u00b7 ")
            }

            sb.append(publishDate)

            return sb.toString()
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(image)
        dest.writeString(url)
        // Date goes in as a Serializable, and createFromParcel casts it back to Date.
        dest.writeSerializable(pubDate)
        dest.writeString(duration)
        dest.writeInt(seasonNumber)
        dest.writeInt(episodeNumber)
        // Podcast writes into the same Parcel with no length marker, so its fields must come after
        // every episode field.
        podcast.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<Episode> {
        override fun createFromParcel(parcel: Parcel): Episode {
            // The non-null assertions depend on writeToParcel writing a string in each of these
            // slots, which it does because those properties are non-nullable.
            return Episode(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readSerializable() as Date,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                Podcast.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<Episode?> {
            return arrayOfNulls(size)
        }
    }

}
