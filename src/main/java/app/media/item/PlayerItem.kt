/*
 * Carries one playable item and moves it through an Android Parcel. writeToParcel writes the
 * fields in declaration order and PlayerItemCreator reads them back in exactly that order, so any
 * field added or reordered must change on both sides.
 */
package app.media.item

import android.os.Parcel
import android.os.Parcelable

data class PlayerItem(
    val id: Long,
    val type: ItemType,
    val title: String,
    val description: String,
    val urls: List<String>,
    val image: String?
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(type.name)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeStringList(urls)
        parcel.writeString(image)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlayerItem> = PlayerItemCreator()
    }

    class PlayerItemCreator : Parcelable.Creator<PlayerItem> {

        override fun createFromParcel(parcel: Parcel): PlayerItem {
            // The type travels as its enum name, and valueOf throws if that name is not an
            // ItemType constant; only image may come back null, since every other string read is
            // force-unwrapped.
            return PlayerItem(
                parcel.readLong(),
                ItemType.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.readString()
            );
        }

        override fun newArray(size: Int): Array<PlayerItem?> {
            return Array(size) {null}
        }
    }
}
