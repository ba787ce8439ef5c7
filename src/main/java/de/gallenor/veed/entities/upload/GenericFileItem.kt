/*
 * Holds one picked file or image for upload: its URIs, bitmaps, selection and edit state, size,
 * crop shape and caching flags. Both public constructors set generatedId to the decimal text of
 * uniqueId. Parceling writes and reads only the file bitmap, file URI, thumbnail, generatedId,
 * selected, edited, width and height, in one fixed order, so every other field, uniqueId included,
 * comes back at its default after a round trip.
 */
package de.gallenor.veed.entities.upload

import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import de.gallenor.veed.document_detection.entities.Quadrilateral

class GenericFileItem : Parcelable {

    var thumbnailBitmap: Bitmap? = null

    var fileBitmap: Bitmap? = null

    var fileUri: Uri? = null
    var imageUriWithId: Uri? = null

    var selected: Boolean = false

    var uniqueId: Long = 0

    var edited: Boolean = false

    var generatedId: String = ""

    var width: Int = 0
    var height: Int = 0

    //region Crop
    var fileItemQuadrilateral: Quadrilateral? = null
    var cropRect: Rect? = null
    //endregion

    var isInvalid: Boolean = false
    var isLruCached: Boolean = false
    var isLruCacheInProgress: Boolean = false
    var transformedFileUri: Uri? = null
    var transformedBitmap: Bitmap? = null


    constructor(uniqueId: Long, fileUri: Uri, imageUriWithId: Uri, selected: Boolean) {
        this.uniqueId = uniqueId
        // For example, uniqueId 42 gives generatedId "42".
        this.generatedId = uniqueId.toString()
        this.fileUri = fileUri
        this.imageUriWithId = imageUriWithId
        this.selected = selected
    }

    constructor(uniqueId: Long) {
        this.uniqueId = uniqueId
        this.generatedId = uniqueId.toString()
    }

    /**
     * Reads must mirror writeToParcel one for one and in the same order; a field added to one side
     * has to be added at the same position in the other.
     */
    protected constructor(`in`: Parcel) {
        fileBitmap = `in`.readParcelable(Bitmap::class.java.classLoader)
        fileUri = `in`.readParcelable(Uri::class.java.classLoader)
        thumbnailBitmap = `in`.readParcelable(Bitmap::class.java.classLoader)
        // generatedId is a non-null string when written, so the value read back is asserted
        // non-null.
        generatedId = `in`.readString()!!
        // selected and edited are boxed with writeValue, so they are read back with readValue and
        // cast.
        selected = `in`.readValue(Boolean::class.java.classLoader) as Boolean
        edited = `in`.readValue(Boolean::class.java.classLoader) as Boolean
        width = `in`.readInt()
        height = `in`.readInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(fileBitmap, flags)
        dest.writeParcelable(fileUri, flags)
        dest.writeParcelable(thumbnailBitmap, flags)
        dest.writeString(generatedId)
        dest.writeValue(selected)
        dest.writeValue(edited)
        dest.writeInt(width)
        dest.writeInt(height)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Exposed as a static JVM field so the Android framework can find CREATOR when rebuilding
         * items from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<GenericFileItem> = object : Parcelable.Creator<GenericFileItem> {
            override fun createFromParcel(`in`: Parcel): GenericFileItem {
                return GenericFileItem(`in`)
            }

            override fun newArray(size: Int): Array<GenericFileItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
