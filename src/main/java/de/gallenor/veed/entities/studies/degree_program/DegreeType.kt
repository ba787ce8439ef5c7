/*
 * Gson-mapped degree type implementing IdentifiableAndComparableObject. Its name falls back to a
 * localized field when the raw name is missing or empty. id unwraps rawId with !!, score keeps a
 * match score in matchScore, and compareTo orders types by id.
 */
package de.gallenor.veed.entities.studies.degree_program

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import de.gallenor.veed.entities.IdentifiableAndComparableObject

import java.util.Locale

class DegreeType : IdentifiableAndComparableObject {
    @SerializedName(value = "id", alternate = ["degree_type_id"])
    @Expose
    private var rawId: Int? = null

    @SerializedName("name")
    @Expose
    private var rawName: String? = null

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

    override val id: Int get() {
        return rawId!!
    }

    override val name: String get() {
        // When rawName is null or empty, a default locale language of "de" picks nameDe and any
        // other language picks nameEn; if the chosen localized name is null, the result is an
        // empty string.
        if (rawName == null || rawName!!.isEmpty()) {
            return if (Locale.getDefault().language == "de") {
                if (nameDe == null) ""
                else nameDe!!
            } else {
                if (nameEn == null) ""
                else nameEn!!
            }
        }
        return rawName!!
    }

    override val nameWithIdentifier: String get() {
        return name
    }

    override val universityName: String get() {
        return ""
    }

    override var score: Int
        get() {
        return matchScore
    }

    set(score) {
        matchScore = score
    }

    /**
     * Compares rawId against the other object's id, so 2 against 7 gives -1; rawId must already be
     * set.
     */
    override fun compareTo(otherDegreeType: IdentifiableAndComparableObject): Int {
        return if (rawId!! > otherDegreeType.id) {
            1
        } else if (rawId!! < otherDegreeType.id) {
            -1
        } else {
            0
        }
    }
}
