package com.pspdfkit.signatures

import android.os.Parcel
import android.os.Parcelable

/**
 * Timestamp server credential data.
 *
 * @property url TimeStamp Authority server URL. May not be null.
 * @property username Username used to log in with TimeStamp Authority server. May be null.
 * @property password Password used to log in with TimeStamp Authority server. May be null.
 */
data class TimestampData(val url: String, val username: String? = null, val password: String? = null) : Parcelable {

    /** Reads the data back from a [Parcel]; a missing url becomes an empty string. */
    constructor(parcel: Parcel) : this(parcel.readString() ?: "", parcel.readString(), parcel.readString())

    /**
     * Write order must match the read order of the Parcel constructor: url, username, then
     * password.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(username)
        parcel.writeString(password)
    }

    override fun describeContents(): Int = 0

    /**
     * The name CREATOR gives the class the static CREATOR field that the Parcelable mechanism
     * looks up.
     */
    companion object CREATOR : Parcelable.Creator<TimestampData> {
        override fun createFromParcel(parcel: Parcel): TimestampData = TimestampData(parcel)

        override fun newArray(size: Int): Array<TimestampData?> = arrayOfNulls(size)
    }
}
