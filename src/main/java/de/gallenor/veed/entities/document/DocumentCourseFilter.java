/*
 * Holds one selectable course for filtering, identified by id and name, with a checked flag that
 * setChecked can change after construction while id and name stay fixed.
 */
package de.gallenor.veed.entities.document;

/**
 * A course the user's uploads can be filtered by; courseId -1 stands for "all courses".
 */
public class DocumentCourseFilter {

    private final int courseId;
    private final String courseName;
    private boolean isChecked;

    public DocumentCourseFilter(Integer courseId, String courseName) {
        // Starts unchecked.
        this(courseId, courseName, false);
    }

    public DocumentCourseFilter(Integer courseId, String courseName, boolean isChecked) {
        // A null Integer would throw on unboxing into the int field, so it is mapped to -1
        // instead.
        this.courseId = courseId != null ? courseId : -1;
        this.courseName = courseName;
        this.isChecked = isChecked;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
