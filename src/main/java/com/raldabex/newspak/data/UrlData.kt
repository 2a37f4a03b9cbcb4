package com.raldabex.newspak.data

import android.os.Parcel
import android.os.Parcelable

/**
 * A news source. Two sources are equal when their ids are, so a copy read back from fragment
 * arguments or from the saved order still matches its constant in Constants.
 */
class UrlData(val id: Int, val title: String, var url: List<String>, var isChecked: Boolean) : Parcelable {

    override fun equals(other: Any?): Boolean = other is UrlData && other.id == id

    override fun hashCode(): Int = id

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(title)
        dest.writeStringList(url)
        dest.writeInt(if (isChecked) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<UrlData> {
        override fun createFromParcel(source: Parcel): UrlData = UrlData(
            source.readInt(),
            source.readString() ?: "",
            source.createStringArrayList() ?: ArrayList(),
            source.readInt() == 1
        )

        override fun newArray(size: Int): Array<UrlData?> = arrayOfNulls(size)
    }
}
