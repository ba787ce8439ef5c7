/*
 * Holds one semester record that Gson maps from JSON. It can also be passed between Android
 * components as a Parcelable, and it can be deep-copied through Java serialization. The parcel
 * constructor must read fields in exactly the order writeToParcel writes them. Each nullable Int
 * is stored as a presence byte, followed by the value only when that byte is 1. The name getter
 * builds a label from semester and year when description is empty, and it caches that label in
 * displayField, which toString also returns.
 */
package de.gallenor.veed.entities.studies.semester

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import de.gallenor.veed.entities.IdentifiableAndComparableObject
import java.io.Serializable
import org.apache.commons.lang3.SerializationUtils

open class Semester : IdentifiableAndComparableObject, Serializable, Parcelable {
    @Expose
    @SerializedName("semester")
    var semester: Int? = 0

    @JvmField
    @Expose
    @SerializedName("id")
    var rawId: Int? = 0

    @Expose
    @SerializedName("display_name")
    var displayName: String? = ""

    @Expose
    @SerializedName("display_field")
    var displayField: String = ""

    @Expose
    @SerializedName("description")
    var description: String = ""

    @Expose
    @SerializedName("year")
    var year: Int? = null

    @SerializedName("name")
    var nameField: String? = null

    @Expose
    @SerializedName("is_winter")
    var isWinter: Boolean? = null

    @Expose
    @SerializedName("display_field_since")
    var displayFieldSince: String? = null

    /**
     * Not parcelled, so an instance rebuilt from a parcel starts with score 0, while clone keeps
     * the value.
     */
    private var matchScore: Int = 0

    /**
     * Reading id throws NullPointerException when rawId is null, which happens after unparcelling
     * a record written with a null id.
     */
    override var id: Int
        get() = rawId!!
        set(value) {
            rawId = value
    }

    /**
     * Leaves the defaults above in place, for example rawId 0 and semester 0.
     */
    constructor()

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Semester> = object : Parcelable.Creator<Semester> {
            override fun createFromParcel(`in`: Parcel): Semester {
                return Semester(`in`)
            }

            override fun newArray(size: Int): Array<Semester?> {
                return arrayOfNulls(size)
            }
        }
    }

    protected constructor(`in`: Parcel) {
        // A presence byte of 0 means null and no int follows, which mirrors the writes in
        // writeToParcel.
        rawId = if (`in`.readByte() == 0.toByte()) {
            null
        } else {
            `in`.readInt()
        }
        semester = if (`in`.readByte() == 0.toByte()) {
            null
        } else {
            `in`.readInt()
        }
        year = if (`in`.readByte() == 0.toByte()) {
            null
        } else {
            `in`.readInt()
        }
        displayName = `in`.readString()
        nameField = `in`.readString()
        // same order as written in writeToParcel
        displayField = `in`.readString()!!
        description = `in`.readString()!!
        displayFieldSince = `in`.readString()
        // readValue returns the boxed Boolean or null, matching writeValue.
        isWinter = `in`.readValue(Boolean::class.java.classLoader) as Boolean?
    }

    /**
     * 0 declares that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (rawId == null) {
            dest.writeByte(0.toByte())
        } else {
            dest.writeByte(1.toByte())
            dest.writeInt(rawId!!)
        }
        if (semester == null) {
            dest.writeByte(0.toByte())
        } else {
            dest.writeByte(1.toByte())
            dest.writeInt(semester!!)
        }
        if (year == null) {
            dest.writeByte(0.toByte())
        } else {
            dest.writeByte(1.toByte())
            dest.writeInt(year!!)
        }
        dest.writeString(displayName)
        dest.writeString(nameField)
        dest.writeString(displayField)
        dest.writeString(description)
        dest.writeString(displayFieldSince)
        dest.writeValue(isWinter)
    }

    /**
     * When description is non-empty it wins. Otherwise an empty displayField is filled in. With
     * semester 2 and year 5 it becomes "summer 5", with semester 0 it becomes "winter", and with
     * semester null it becomes year.toString(), which gives "null" for a null year.
     */
    override val name: String
        get() {
            return if (description.length != 0) {
                description
            } else {
                if (displayField.length == 0) {
                    // The result is stored, so later changes to semester or year do not change
                    // name until displayField is reset to empty.
                    displayField =
                        if (semester == null) year.toString() else if (semester != 0) "summer $year" else "winter"
                }
                displayField
            }
        }

    override var score: Int
        get() = matchScore
        set(value) {
            matchScore = value
        }

    override val nameWithIdentifier: String get() {
        return name
    }

    override val universityName: String
        get() = ""

    /**
     * Casting throws ClassCastException for any non-Semester argument. Ordering uses only ids, for
     * example id 3 sorts before id 7.
     */
    override fun compareTo(other: IdentifiableAndComparableObject): Int {
        val otherSemester = other as Semester
        return when {
            rawId!! > otherSemester.id -> 1
            rawId!! < otherSemester.id -> -1
            else -> 0
        }
    }

    /**
     * A deep copy made by a serialize and deserialize round trip, so every field value must be
     * Serializable.
     */
    open fun clone(): Semester {
        return SerializationUtils.deserialize<Semester>(SerializationUtils.serialize(this))
    }

    /**
     * Returns an empty string until name has filled displayField, unless displayField was set
     * elsewhere.
     */
    override fun toString(): String {
        return displayField
    }
}
