/*
 * Holds one classification entry (a name, a classify value and an integer id) as a Parcelable that
 * can pass between Android components. The Parcel constructor and writeToParcel must handle the
 * three fields in the same order.
 */
package cn.mellenia.art.entity

import android.os.Parcel
import android.os.Parcelable

class ClassifyItem : Parcelable {
    private var name: String? = null
    private var classify: String? = null
    private var id: Int = 0

    override fun describeContents(): Int = 0

    /**
     * Reads name, classify and id in the order writeToParcel wrote them, which is not the public
     * constructor's argument order.
     */
    constructor(parcel: Parcel) {
        name = parcel.readString()
        classify = parcel.readString()
        id = parcel.readInt()
    }

    override fun toString(): String = "name : $name\"id : $id\"classify$classify"

    constructor(classify: String?, name: String?, id: Int) {
        this.name = name
        this.id = id
        this.classify = classify
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.name)
        dest.writeString(this.classify)
        dest.writeInt(this.id)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ClassifyItem> {
            override fun createFromParcel(parcel: Parcel): ClassifyItem {
                return ClassifyItem(parcel)
            }

            override fun newArray(size: Int): Array<ClassifyItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
