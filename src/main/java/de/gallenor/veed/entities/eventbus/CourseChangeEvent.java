/*
 * Holds a snapshot of a course: its id, course and university names, share link and subject, and
 * subscriber count. Every field is set once in the constructor and only read afterwards, because
 * there are no setters. A receiver gets all of these values together in one object instead of
 * looking each one up.
 */
package de.gallenor.veed.entities.eventbus;

public class CourseChangeEvent {

    private int id;
    private String courseName;
    private String universityName;
    private String courseShareLink;
    private String courseShareSubject;
    private int courseSubscriberCount;

    /**
     * Arguments are stored as given, with no null or range checks, so a null name or a negative
     * count reaches the getters unchanged.
     */
    public CourseChangeEvent(int id, String courseName, String universityName, String courseShareLink, String courseShareSubject, int courseSubscriberCount) {
        this.id = id;
        this.courseName = courseName;
        this.universityName = universityName;
        this.courseShareLink = courseShareLink;
        this.courseShareSubject = courseShareSubject;
        this.courseSubscriberCount = courseSubscriberCount;
    }

    public int getId() {
        return id;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getUniversityName() {
        return universityName;
    }

    public String getCourseShareLink() {
        return courseShareLink;
    }

    public String getCourseShareSubject() {
        return courseShareSubject;
    }

    public int getCourseSubscriberCount() {
        return courseSubscriberCount;
    }
}
