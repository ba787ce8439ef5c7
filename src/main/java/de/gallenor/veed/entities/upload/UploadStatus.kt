/*
 * Lists the states an upload can be in and passes each through a Parcel as its ordinal number.
 */
package de.gallenor.veed.entities.upload

import android.os.Parcel
import android.os.Parcelable

enum class UploadStatus : Parcelable {
    /**
     * createFromParcel indexes values() by ordinal, so reordering or inserting constants changes
     * what a stored number decodes to; 2 now reads as SUCCESS.
     */
    IN_PROGRESS, OPEN, SUCCESS, ERROR, ERROR_SIZE, ERROR_FILE_TYPE, CANCELED, DUPLICATE, AI_REJECT, PW_PROTECTED;


    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.ordinal)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UploadStatus> {
        override fun createFromParcel(`in`: Parcel): UploadStatus {
            // A number outside 0 to 9 throws an index error here.
            return values()[`in`.readInt()]
        }

        override fun newArray(size: Int): Array<UploadStatus?> {
            return arrayOfNulls(size)
        }
    }
}
