/*
 * Gson model of the sidebar payload, with course and group lists and translated empty-state texts.
 * A lookup turns a university name into a University.
 */
package de.gallenor.veed.entities.left_sidebar

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import de.gallenor.veed.entities.course.Course
import de.gallenor.veed.entities.group.Group
import de.gallenor.veed.entities.university.University

class LeftSidebar {
    @SerializedName("translations")
    @Expose
    var translations: Translations? = null
        private set

    @SerializedName("courses")
    @Expose
    var courses: List<Course> = ArrayList()

    @SerializedName("groups")
    @Expose
    var groups: List<Group> = ArrayList()

    /**
     * Walks courses in order and builds a University from the first course whose universityName
     * equals name. It returns null when none match or the list is empty, and throws if that
     * course's universityId is null.
     */
    fun getUniversityByName(name: String): University? {
        for (course in courses) {
            if (course.universityName == name) {
                return University(course.universityId!!, course.universityName)
            }
        }
        return null
    }

    inner class Translations {
        @SerializedName("empty_courses")
        @Expose
        var emptyCoursesText: String? = null

        @SerializedName("empty_groups")
        @Expose
        var emptyGroupsText: String? = null
    }
}
