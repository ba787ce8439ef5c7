/*
 * Gson-mapped list of study types. Each StudyType meets IdentifiableAndComparableObject by
 * exposing its JSON id and reusing its title for every name property, with a fixed score and
 * ordering.
 */
package de.gallenor.veed.entities.studies

import com.google.gson.annotations.SerializedName

import de.gallenor.veed.entities.IdentifiableAndComparableObject

import java.util.ArrayList

class StudyTypes {
    @SerializedName("study_types")
    var studyTypes: ArrayList<StudyType> = arrayListOf()

    inner class StudyType : IdentifiableAndComparableObject {
        // This is private so the id is read-only outside the class; Gson sets it by reflection,
        // and it stays 0 if the key is missing.
        @SerializedName("id")
        private var rawId: Int = 0

        @SerializedName("title")
        var title: String = ""

        @SerializedName("uni_id")
        var uniId: Int? = null

        override val id: Int get() {
            return rawId
        }

        // It always reads 0 and ignores writes, so assigning a score never changes a study type.
        override var score: Int
        get() {
            return 0
        }
        set(score) {
            // Do nothing
        }

        override val nameWithIdentifier: String get() {
            return this.title
        }

        override val name: String get() {
            return this.title;
        }

        override val universityName: String get() {
            return this.title
        }

        // Returning 0 makes every study type compare as equal, so a stable sort keeps their input
        // order.
        override fun compareTo(other: IdentifiableAndComparableObject): Int {
            return 0
        }
    }
}
