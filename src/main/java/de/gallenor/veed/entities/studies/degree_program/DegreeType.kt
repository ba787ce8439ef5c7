package de.gallenor.veed.entities.studies.degree_program

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import de.gallenor.veed.entities.IdentifiableAndComparableObject

import java.util.Locale

class DegreeType : IdentifiableAndComparableObject {
    /**
     * Gson accepts either "id" or "degree_type_id" for this field.
     */
    @SerializedName(value = "id", alternate = ["degree_type_id"])
    @Expose
    private var id: Int? = null

    @SerializedName("name")
    @Expose
    private var name: String? = null

    @SerializedName("grade")
    @Expose
    var grade: Int? = null
        private set

    @SerializedName("name_de")
    @Expose
    var nameDe: String? = null

    @SerializedName("name_en")
    @Expose
    var nameEn: String? = null

    private var matchScore = 0

    override fun getId(): Int {
        return id!!
    }

    /**
     * Prefers name. When it is null or empty, uses nameDe under a German default locale and nameEn
     * otherwise. Gives an empty string if that field is null.
     */
    override fun getName(): String {
        if (name == null || name!!.isEmpty()) {
            return if (Locale.getDefault().language == "de") {
                if (nameDe == null) ""
                else nameDe!!
            } else {
                if (nameEn == null) ""
                else nameEn!!
            }
        }
        return name!!
    }

    override fun getNameWithIdentifier(): String {
        return getName()
    }

    override fun getUniversityName(): String {
        return ""
    }

    override fun getScore(): Int {
        return matchScore
    }

    override fun setScore(score: Int) {
        matchScore = score
    }

    /**
     * Orders by id, ascending. Throws if either id is unset, because both sides go through getId
     * or !!.
     */
    override fun compareTo(otherDegreeType: IdentifiableAndComparableObject): Int {
        return if (id!! > otherDegreeType.id) {
            1
        } else if (id!! < otherDegreeType.id) {
            -1
        } else {
            0
        }
    }
}
