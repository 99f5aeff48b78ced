/*
 * Carries an update-check result and lets it be passed between components as a Parcelable.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor reads them back in
 * that same order.
 */
package cn.mellenia.art.model

import android.os.Parcel
import android.os.Parcelable

/** The answer of checkAndroidUpdate, handed to the update dialog as "updateInfo". */
class UpdateData(
    val hasUpdate: Boolean?,
    val dgCancelable: Boolean?,
    val title: String?,
    val subtitle: String?,
    val notes: String?,
    val apkUrl: String?,
    val apkFileName: String?,
    val apkMd5: String?,
) : Parcelable {
    /**
     * Reads must follow the write order exactly; swapping two reads would put one string into
     * another field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readString(), parcel.readString(), parcel.readString(),
        parcel.readString(), parcel.readString(), parcel.readString(),
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue keeps a null Boolean null instead of turning it into false.
        parcel.writeValue(hasUpdate)
        parcel.writeValue(dgCancelable)
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeString(notes)
        parcel.writeString(apkUrl)
        parcel.writeString(apkFileName)
        parcel.writeString(apkMd5)
    }

    companion object CREATOR : Parcelable.Creator<UpdateData> {
        override fun createFromParcel(parcel: Parcel): UpdateData = UpdateData(parcel)
        override fun newArray(size: Int): Array<UpdateData?> = arrayOfNulls(size)
    }
}
