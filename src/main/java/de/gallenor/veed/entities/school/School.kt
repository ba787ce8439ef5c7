package de.gallenor.veed.entities.school

import com.google.gson.annotations.SerializedName
import de.gallenor.veed.entities.IdentifiableAndComparableObject
import de.gallenor.veed.entities.location.City
import java.io.Serializable

/**
 * getName appends the city only when one is set, while getNameWithIdentifier always appends it.
 * getUniversityName and getNameWithoutIdentifier give the bare name.
 */
class School : IdentifiableAndComparableObject, Serializable{
    @SerializedName("id")
    private var id: Int = 0

    @SerializedName("name")
    private var name: String = ""

    override fun getId(): Int = id

    override fun getName(): String {
        if ( city == null ) { return name }
        return "$name, ${city?.name}"
    }

    fun getNameWithoutIdentifier(): String{
        return name
    }

    override fun getNameWithIdentifier(): String = "$name, ${city?.name}"

    override fun getUniversityName(): String = name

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

    /**
     * Every school compares equal to anything, and its score is fixed at 0, so sorting or ranking
     * cannot reorder schools.
     */
    override fun compareTo(other: IdentifiableAndComparableObject?): Int = 0

    override fun getScore(): Int = 0

    /**
     * The given score is discarded.
     */
    override fun setScore(i: Int) {}

}
