/*
 * Alarm settings for one radio: a time of day, a repeat flag and a list of week day numbers,
 * passed between Android components as a Parcel. writeToParcel and createFromParcel must handle
 * the fields in exactly the same order, because a Parcel stores only values and no field names.
 */
package com.calteto.core.domain

import android.os.Parcel
import android.os.Parcelable

data class AlarmRadio(var radioId: Long = 0,
                      var hourOfDay: Int = 0,
                      var minute: Int = 0,
                      var isRepeat: Boolean = false,
                      var weekDays: MutableList<Int> = mutableListOf()) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(radioId)
        dest.writeInt(hourOfDay)
        dest.writeInt(minute)
        // Parcel has no Boolean write here, so the flag goes as 1 or 0 and reads back as true for
        // any non-zero value.
        dest.writeInt(if (isRepeat) 1 else 0)
        // Writing the count first lets the reader know how many ints follow; a count of zero gives
        // an empty list.
        dest.writeInt(weekDays.size)
        weekDays.forEach {
            dest.writeInt(it)
        }
    }

    companion object CREATOR : Parcelable.Creator<AlarmRadio> {
        override fun createFromParcel(parcel: Parcel): AlarmRadio {
            val radioId = parcel.readLong()
            val hourOfDay = parcel.readInt()
            val minute = parcel.readInt()
            val isRepeat = parcel.readInt() != 0
            val size = parcel.readInt()
            val weekDays = ArrayList<Int>(size)
            for (i in 0 until size) {
                weekDays.add(parcel.readInt())
            }
            return AlarmRadio(radioId, hourOfDay, minute, isRepeat, weekDays)
        }

        override fun newArray(size: Int): Array<AlarmRadio?> {
            return arrayOfNulls(size)
        }
    }
}
