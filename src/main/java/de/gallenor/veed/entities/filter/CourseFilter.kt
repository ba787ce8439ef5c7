/*
 * One selectable course entry in a filter list. The two-argument constructor starts it unchecked,
 * and the three-argument one takes the checked state.
 */
package de.gallenor.veed.entities.filter

class CourseFilter {
    var courseId: Int
    var courseName: String
    var isChecked: Boolean

    constructor(courseId: Int, courseName: String) {
        this.courseId = courseId
        this.courseName = courseName
        this.isChecked = false
    }

    constructor(courseId: Int, courseName: String, checked: Boolean) {
        this.courseId = courseId
        this.courseName = courseName
        this.isChecked = checked
    }
}
