/*
 * Holds download progress, byte counts and the storage location, and carries them between Android
 * components as a Parcelable.
 */
package de.gallenor.veed.network.file_loading

import android.os.Parcel
import android.os.Parcelable

class DownloadK() : Parcelable {
    var progress = 0
    var currentFileSize = 0
    var totalFileSize = 0
    var storageUri: String? = null

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one order without the
     * other shifts every later value.
     */
    constructor(parcel: Parcel) : this() {
        progress = parcel.readInt()
        currentFileSize = parcel.readInt()
        totalFileSize = parcel.readInt()
        storageUri = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(progress)
        parcel.writeInt(currentFileSize)
        parcel.writeInt(totalFileSize)
        parcel.writeString(storageUri)
    }

    /**
     * Zero, because the object holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DownloadK> {
        override fun createFromParcel(parcel: Parcel): DownloadK {
            return DownloadK(parcel)
        }

        override fun newArray(size: Int): Array<DownloadK?> {
            return arrayOfNulls(size)
        }
    }
}
