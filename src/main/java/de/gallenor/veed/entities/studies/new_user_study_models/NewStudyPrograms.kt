package de.gallenor.veed.entities.studies.new_user_study_models

import com.google.gson.annotations.SerializedName
import de.gallenor.veed.entities.IdentifiableAndComparableObject

class NewStudyPrograms : IdentifiableAndComparableObject {
    @SerializedName("id")
    private var rawId: Int? = null

    @SerializedName("name")
    private var rawName: String? = null

    @SerializedName("study_programs")
    var studyPrograms: ArrayList<Program>? = null

    /**
     * Throws NullPointerException if the payload had no "id". The name getters below behave the
     * same for "name".
     */
    override fun getId(): Int {
        return rawId!!
    }

    override fun getName(): String {
        return rawName!!
    }

    override fun getNameWithIdentifier(): String {
        return rawName!!
    }

    override fun getUniversityName(): String {
        return ""
    }

    /**
     * The score is always 0, and setScore discards its argument.
     */
    override fun getScore(): Int {
        return 0
    }

    override fun setScore(score: Int) {
    }

    /**
     * Orders by id, unlike Major, which orders by name. Equal ids give 0.
     */
    override fun compareTo(other: IdentifiableAndComparableObject): Int {
        if (rawId!! > other.id) {
            return 1
        } else if (rawId!! < other.id) {
            return -1
        }
        return 0
    }

    /**
     * The id and name getters throw if either constructor value is null.
     */
    class Program(@SerializedName("id") private var rawId: Int?, @SerializedName("name") private var rawName: String?) : IdentifiableAndComparableObject {

        var categoryId: Int? = null

        override fun getId(): Int {
            return rawId!!
        }

        override fun getName(): String {
            return rawName!!
        }

        override fun getNameWithIdentifier(): String {
            return rawName!!
        }

        override fun getUniversityName(): String {
            return ""
        }

        override fun getScore(): Int {
            return 0
        }

        override fun setScore(score: Int) {
        }

        /**
         * Same id ordering as the outer class.
         */
        override fun compareTo(other: IdentifiableAndComparableObject): Int {
            if (rawId!! > other.id) {
                return 1
            } else if (rawId!! < other.id) {
                return -1
            }
            return 0
        }
    }
}
