/*
 * Carries a payment order (a need_pay flag, a method, an order number, a body and an optional
 * nested WxPayParams) between Android components as a Parcelable.
 */
package cn.mellenia.art.entity

import android.os.Parcel
import android.os.Parcelable

class PayOrder(
    val need_pay: Boolean = true,
    val payMethod: String?,
    val orderNo: String?,
    val body: String?,
    val payParams: WxPayParams?
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Reads the fields in writeToParcel's order. Any nonzero byte becomes true, and WxPayParams'
     * class loader lets the nested object be rebuilt.
     */
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(WxPayParams::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (need_pay) 1 else 0)
        parcel.writeString(payMethod)
        parcel.writeString(orderNo)
        parcel.writeString(body)
        parcel.writeParcelable(payParams, flags)
    }

    companion object CREATOR : Parcelable.Creator<PayOrder> {
        override fun createFromParcel(parcel: Parcel): PayOrder {
            return PayOrder(parcel)
        }

        override fun newArray(size: Int): Array<PayOrder?> {
            return arrayOfNulls(size)
        }
    }
}
