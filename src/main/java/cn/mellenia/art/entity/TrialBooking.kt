/*
 * Collects a trial booking's date, time, teacher id and trial course card id. The fields are
 * mutable and nullable, so they can be filled in step by step and passed as a Parcelable.
 */
package cn.mellenia.art.entity

import android.os.Parcel
import android.os.Parcelable

class TrialBooking() : Parcelable {
    var curDate: String? = null
    var curTime: String? = null
    var teacherId: Int? = null
    var trialCourseCardId: Int? = null

    /**
     * Joins the date and time with a single space, and stays null until both are set.
     */
    val dateTime: String?
        get() = if (curDate == null || curTime == null) null else "$curDate $curTime"

    constructor(parcel: Parcel) : this() {
        curDate = parcel.readString()
        curTime = parcel.readString()
        // The pairing of writeValue and readValue keeps a missing id as null instead of turning it
        // into 0.
        teacherId = parcel.readValue(Int::class.java.classLoader) as? Int
        trialCourseCardId = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(curDate)
        parcel.writeString(curTime)
        parcel.writeValue(teacherId)
        parcel.writeValue(trialCourseCardId)
    }

    companion object CREATOR : Parcelable.Creator<TrialBooking> {
        override fun createFromParcel(parcel: Parcel): TrialBooking {
            return TrialBooking(parcel)
        }

        override fun newArray(size: Int): Array<TrialBooking?> {
            return arrayOfNulls(size)
        }
    }
}
