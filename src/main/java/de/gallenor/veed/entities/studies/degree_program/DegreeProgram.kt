/*
 * Gson-mapped degree program that fills IdentifiableAndComparableObject from raw nullable fields.
 * id and name unwrap rawId and rawName with !!, so reading either one before Gson or setName has
 * filled it throws. nameWithIdentifier repeats name, and universityName is always empty. score
 * reads and writes matchScore, and compareTo orders programs by userCount.
 */
package de.gallenor.veed.entities.studies.degree_program

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import de.gallenor.veed.entities.IdentifiableAndComparableObject

import kotlin.jvm.JvmField

class DegreeProgram : IdentifiableAndComparableObject {
    @SerializedName("degree_type")
    @Expose
    var degreeType: DegreeType? = null
        private set

    /**
     * Accepts either "id" or "degree_program_id" from the JSON.
     */
    @SerializedName(value = "id", alternate = ["degree_program_id"])
    @Expose
    private var rawId: Int? = null

    @SerializedName("name")
    @Expose
    private var rawName: String? = null

    @SerializedName("users_count")
    @Expose
    var userCount = 0

    /**
     * Keeps -1 when the JSON has no category_id.
     */
    @SerializedName("category_id")
    @Expose
    @JvmField
    var categoryId = -1

    @SerializedName("category_name")
    @Expose
    @JvmField
    var categoryName: String? = null

    @SerializedName("degree_type_id")
    @Expose
    @JvmField
    var degreeTypeId: Int? = null

    @SerializedName("university_id")
    @Expose
    var universityId: Int? = null

    @SerializedName("synonyms")
    @Expose
    var synonyms: List<String>? = null
        private set

    private var matchScore = 0

    override val id: Int get() {
        return rawId!!
    }

    override val name: String get() {
        return rawName!!
    }

    override val nameWithIdentifier: String get() {
        return name
    }

    override val universityName: String get() {
        return ""
    }

    fun setName(name: String?) {
        this.rawName = name
    }

    override var score: Int
        get() {
        return matchScore
    }

    set(score) {
        matchScore = score
    }

    /**
     * Casts other to DegreeProgram, so any other implementation throws ClassCastException; for
     * example, userCount 5 against 3 returns 1.
     */
    override fun compareTo(other: IdentifiableAndComparableObject): Int {
        val otherDegreeProgram: DegreeProgram = other as DegreeProgram
        return if (userCount > otherDegreeProgram.userCount) {
            1
        } else if (userCount < otherDegreeProgram.userCount) {
            -1
        } else {
            0
        }
    }
}
