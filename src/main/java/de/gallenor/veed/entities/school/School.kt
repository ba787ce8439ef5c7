/*
 * Gson model of a school: id, name, city and a nested university record are read from JSON keys,
 * and the display names are built from the raw name plus the city name when a city is set. It
 * fills the shared identifiable-object interface, so the same lists can hold it next to other
 * named entities.
 */
package de.gallenor.veed.entities.school

import com.google.gson.annotations.SerializedName
import de.gallenor.veed.entities.IdentifiableAndComparableObject
import de.gallenor.veed.entities.location.City
import java.io.Serializable

class School : IdentifiableAndComparableObject, Serializable{
    @SerializedName("id")
    private var rawId: Int = 0

    @SerializedName("name")
    private var rawName: String = ""

    override val id: Int get() = rawId

    /**
     * Example: raw name "A" with city "B" gives "A, B"; with no city, just "A".
     */
    override val name: String get() {
        if ( city == null ) { return rawName }
        return "$rawName, ${city?.name}"
    }

    fun getNameWithoutIdentifier(): String{
        return rawName
    }

    override val nameWithIdentifier: String get() = "$rawName, ${city?.name}"

    override val universityName: String get() = rawName

    @SerializedName("university")
    var schoolInfo: SchoolInfo? = null
    class SchoolInfo{
        @SerializedName("id")
        var id: Int = 0
        @SerializedName("name")
        var name : String = ""
        @SerializedName("has_specific_programs")
        private var hasSpecificPrograms: Boolean = false
        @SerializedName("institution_type")
        private var institutionType: Int = 0
    }

    @SerializedName("city")
    private var city: City? = null

    override fun compareTo(other: IdentifiableAndComparableObject): Int = 0

    /**
     * Fixed at 0; a given score is discarded.
     */
    override var score: Int
        get() = 0
        set(i) {}

}
