/*
 * Bottom-sheet base type created reflectively by class name; every open member here returns a
 * fixed default or does nothing, so callers get real behavior only from the loaded subclass.
 */
package de.gallenor.veed.module_provider.community_spaces

import de.gallenor.veed.entities.course.Course
import de.gallenor.veed.entities.group.Group
import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK

open class AddContentSourceBottomSheetFragmentProvider : BottomSheetDialogFragmentK() {

    open fun addCreatedCourse(createdCourse: Course) {}

    /**
     * Defaults to an empty string, not null, even though the return type allows null.
     */
    open fun getFilteredTerm(): String? = ""

    open fun setFilteredTerm(textFromField: String) {}

    open fun collapseAppBars() {}

    open fun isCourseJoined(courseId: Int): Boolean = false

    /**
     * Defaults to 0, just as isCourseJoined defaults to false for every id.
     */
    open fun getSessionToken(): Int = 0

    open fun openGroupPreview(group: Group) {}

    open fun openAddNewContentSource() {}

    companion object {
        private val className = "de.gallenor.veed.community_spaces.ui.fragment.AddContentSourceBottomSheetFragment"

        fun createInstance(): AddContentSourceBottomSheetFragmentProvider? {
            try {
                val rawClass = Class.forName(className)
                return rawClass.newInstance() as AddContentSourceBottomSheetFragmentProvider
            } catch (e: Exception) {
                return null
            }
        }
    }
}
