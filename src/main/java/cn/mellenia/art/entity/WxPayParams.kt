/*
 * Holds the signed payment parameters of a prepared order. Gson fills them from JSON, and they
 * travel as a Parcelable nested inside PayOrder.
 */
package cn.mellenia.art.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class WxPayParams(
    val appid: String?,
    val partnerid: String?,
    val prepayid: String?,
    @SerializedName("package") val packageStr: String?,
    val timestamp: Int?,
    val noncestr: String?,
    val sign: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(appid)
        parcel.writeString(partnerid)
        parcel.writeString(prepayid)
        parcel.writeString(packageStr)
        parcel.writeValue(timestamp)
        parcel.writeString(noncestr)
        parcel.writeString(sign)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WxPayParams> {
        override fun createFromParcel(parcel: Parcel): WxPayParams {
            return WxPayParams(parcel)
        }

        override fun newArray(size: Int): Array<WxPayParams?> {
            return arrayOfNulls(size)
        }
    }
}
