/*
 * Holds one university as read from JSON by Gson and serves it through the
 * IdentifiableAndComparableObject contract. Nullable backing fields for the id and name sit behind
 * overriding properties that fall back to -1 and empty text, while universityName and toString
 * read the stored name directly. Instances order by user count, and hasSpecificPrograms merges
 * three separate JSON values into one answer.
 */
package de.gallenor.veed.entities.university

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import de.gallenor.veed.entities.IdentifiableAndComparableObject
import de.gallenor.veed.entities.studies.StudyPrograms

import java.io.Serializable

class University: Serializable, IdentifiableAndComparableObject {
    @SerializedName("users_count")
    @Expose
    var userCount: Int?= null
    @SerializedName("country_id")
    var countryId: Int = 0
        private set
    private var matchScore: Int = 0
    @SerializedName("city")
    @Expose
    var city: String? = null
    @SerializedName("institution_category")
    val institutionCategory: String = ""
    @SerializedName("synonyms")
    @Expose
    var synonyms: String? = null
    @SerializedName("isPrimary")
    var isPrimary: Int = 0
    /**
     * Read from either has_usm or hasUsm; the JVM getter is renamed so Java callers see hasUsm()
     * rather than getHasUsm().
     */
    @SerializedName(value = "has_usm", alternate = ["hasUsm"])
    @Expose
    @get:JvmName("hasUsm")
    var hasUsm: Boolean? = null
    @SerializedName("study_programs", alternate = [])
    var studyPrograms: ArrayList<StudyPrograms>? = null
    @SerializedName("institution_type")
    var institutionType: Int = 0
    @SerializedName("degree_program_count")
    @Expose
    var degreeProgramCount: Int = 0
    @SerializedName("has_specific_programs")
    private var hasSpecificProgramsFlag = false

    /**
     * Accepts the id under either the id or university_id key, and starts at -1 until one is set.
     */
    @SerializedName(value = "id", alternate = ["university_id"])
    @Expose
    private var universityId: Int? = -1
    @SerializedName("name")
    @Expose
    private var storedName: String? = null

    //Getter and Setter---------------------------------------------------------------------------------------------------------------------------
    override var id: Int
        get() = universityId ?: -1
        set(id) {
            universityId = id
        }
    override var name: String
        get() = storedName ?: ""
        set(name) {
            this.storedName = name
        }

    override val nameWithIdentifier: String
        get() = name

    override val universityName: String
        get() = storedName!!

    //Function to know whether there are specific degree programs--------------------------------------------------------------------------------------------------------

    val hasSpecificPrograms: Boolean
        get() {
            // Checks run in order and the first true one wins: a count of 3 returns true at once,
            // while a count of 0, hasUsm null and a stored flag of true also give true.
            if (degreeProgramCount > 0) {
                return true
            } else if (hasUsm == true) {
                return true
            } else {
                return hasSpecificProgramsFlag
            }
        }
    constructor()
    constructor(id: Int, name_whole: String?) {
        this.universityId = id
        storedName = name_whole
    }

    //Function so they can be compared
    override fun compareTo(other: IdentifiableAndComparableObject): Int {
        // The other object must be a University, or this cast throws; a missing user count counts
        // as 0, so 5 against null gives 1 and null against null gives 0.
        val u = other as University

        if ((userCount ?: 0) > u.userCount ?: 0)
            return 1
        else if ((userCount ?: 0) < u.userCount ?: 0)
            return -1
        return 0
    }

    override fun toString(): String {
        return storedName!!
    }

    /**
     * Reads and writes the private matchScore field, which starts at 0.
     */
    override var score: Int
        get() = matchScore
        set(score) {
            this.matchScore = score
        }
}
