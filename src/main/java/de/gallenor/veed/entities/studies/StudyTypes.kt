package de.gallenor.veed.entities.studies

import com.google.gson.annotations.SerializedName

import de.gallenor.veed.entities.IdentifiableAndComparableObject

import java.util.ArrayList

class StudyTypes {
    @SerializedName("study_types")
    var studyTypes: ArrayList<StudyType> = arrayListOf()

    inner class StudyType : IdentifiableAndComparableObject {
        @SerializedName("id")
        private var id: Int = 0

        @SerializedName("title")
        var title: String = ""

        @SerializedName("uni_id")
        var uniId: Int? = null

        override fun getId(): Int {
            return id
        }

        // Score is fixed at 0 and setScore ignores its argument, so ranking by score never
        // separates study types.
        override fun getScore(): Int {
            return 0
        }

        override fun getNameWithIdentifier(): String {
            return this.title
        }

        override fun getName(): String {
            return this.title;
        }

        // Name, identifier and university name all return the title.
        override fun getUniversityName(): String {
            return this.title
        }

        override fun setScore(score: Int) {
            // Do nothing
        }

        // Any two objects compare equal, so a stable sort keeps the list in its received order.
        override fun compareTo(`object`: IdentifiableAndComparableObject?): Int {
            return 0
        }
    }
}
