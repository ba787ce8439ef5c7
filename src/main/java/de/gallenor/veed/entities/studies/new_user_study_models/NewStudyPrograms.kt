/*
 * Maps a JSON group with an id, a name and its nested study programs. Because the getters use !!,
 * reading id or name throws NullPointerException when the JSON lacked that key. Unlike Major,
 * these objects sort by numeric id rather than by name. Score is fixed at 0, and assignments to it
 * are discarded.
 */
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
     * Throws if Gson never set "id".
     */
    override val id: Int get() {
        return rawId!!
    }

    override val name: String get() {
        return rawName!!
    }

    override val nameWithIdentifier: String get() {
        return rawName!!
    }

    override val universityName: String get() {
        return ""
    }

    /**
     * Always reads 0, because the setter stores nothing.
     */
    override var score: Int
        get() {
        return 0
    }

    set(score) {
    }

    /**
     * Orders by id: an id of 3 against 7 returns -1, and equal ids return 0. A null rawId throws
     * before any comparison happens.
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
     * Gson fills the constructor properties through their serialized names, and the getters throw
     * if either of them is null.
     */
    class Program(@SerializedName("id") private var rawId: Int?, @SerializedName("name") private var rawName: String?) : IdentifiableAndComparableObject {

        var categoryId: Int? = null

        override val id: Int get() {
            return rawId!!
        }

        override val name: String get() {
            return rawName!!
        }

        override val nameWithIdentifier: String get() {
            return rawName!!
        }

        override val universityName: String get() {
            return ""
        }

        override var score: Int
        get() {
            return 0
        }

        set(score) {
        }

        /**
         * Uses the same id ordering as the enclosing class, so a mixed list sorts consistently.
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
