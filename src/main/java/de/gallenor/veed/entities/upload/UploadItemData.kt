/*
 * Carries the metadata a user enters for one upload (names, description, language, course,
 * professor, semester, document type and two flags) and passes it through a Parcel. The parcel
 * constructor reads exactly the order writeToParcel writes. fileType is not written, so a rebuilt
 * item always has DocumentType.Summary.
 */
package de.gallenor.veed.entities.upload

import android.os.Parcel
import android.os.Parcelable

import de.gallenor.veed.entities.document.DocumentType
import de.gallenor.veed.entities.studies.semester.Semester

class UploadItemData() : Parcelable {
    var fileName: String = ""
    var description: String = ""
    var languageCode: String = ""
    var languageName: String = ""
    var courseName: String = ""
    var professor: String? = null

    var fileType: DocumentType = DocumentType.Summary

    var semester: Semester? = null

    var isAnonymous: Boolean = false
    var isSelfMade: Boolean = false

    var languageId: Int = 0
    var courseId: Int = -1

    constructor(parcel: Parcel) : this() {
        // A null string reads back as empty text, except professor, which keeps null.
        fileName = parcel.readString() ?: ""
        description = parcel.readString() ?: ""
        professor = parcel.readString()
        semester = parcel.readParcelable(Semester::class.java.classLoader)
        // Each boolean travels as one byte, 1 for true and 0 for false; any nonzero byte reads as
        // true.
        isAnonymous = parcel.readByte() != 0.toByte()
        isSelfMade = parcel.readByte() != 0.toByte()
        languageId = parcel.readInt()
        languageCode = parcel.readString() ?: ""
        languageName = parcel.readString() ?: ""
        courseName = parcel.readString() ?: ""
        // courseId is written with writeValue, so it comes back boxed and is cast to Int.
        courseId = parcel.readValue(Int::class.java.classLoader) as Int
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fileName)
        parcel.writeString(description)
        parcel.writeString(professor)
        parcel.writeParcelable(semester, flags)
        parcel.writeByte(if (isAnonymous) 1 else 0)
        parcel.writeByte(if (isSelfMade) 1 else 0)
        parcel.writeInt(languageId)
        parcel.writeString(languageCode)
        parcel.writeString(languageName)
        parcel.writeString(courseName)
        parcel.writeValue(courseId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UploadItemData> {
        override fun createFromParcel(parcel: Parcel): UploadItemData {
            return UploadItemData(parcel)
        }

        override fun newArray(size: Int): Array<UploadItemData?> {
            return arrayOfNulls(size)
        }
    }
}
