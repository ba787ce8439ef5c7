/*
 * Wraps a JSON "data" array of study lists, each tied to one course and holding its entries.
 */
package de.gallenor.veed.entities.study_list

import com.google.gson.annotations.SerializedName

class StudyLists {
    @SerializedName("data")
    var list: ArrayList<StudyListsItems> = ArrayList()

    inner class StudyListsItems {
        @SerializedName("id")
        var id: Int = 0

        @SerializedName("course_id")
        var courseId: Int = 0

        @SerializedName("course_name")
        var courseName: String = ""

        @SerializedName("items")
        var items: ArrayList<StudyListItem> = ArrayList()
    }
}
