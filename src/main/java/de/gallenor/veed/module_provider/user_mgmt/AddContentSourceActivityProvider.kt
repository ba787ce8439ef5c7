/*
 * Requires subclasses to supply a session token, get and set a filtered term (the getter may
 * return null), add a created course and open the add-new flow.
 */
package de.gallenor.veed.module_provider.user_mgmt

import de.gallenor.veed.entities.course.Course
import de.gallenor.veed.ui.activity.base.BackStackActivity

abstract class AddContentSourceActivityProvider : BackStackActivity() {

    abstract fun getSessionToken() : Int
    abstract fun getFilteredTerm() : String?
    abstract fun setFilteredTerm(filteredTerm : String)
    abstract fun addCreatedCourse(course : Course)
    abstract fun openAddNewContentSource();

}
