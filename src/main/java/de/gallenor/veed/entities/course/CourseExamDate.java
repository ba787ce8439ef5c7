package de.gallenor.veed.entities.course;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The exam date of a course as the user entered it, with its review status ("approved" once the
 * date is confirmed, otherwise pending; null when no date was entered).
 */
public class CourseExamDate implements Serializable
{
    @SerializedName("course_id")
    private int courseId;

    @SerializedName("exam_date")
    private String date;

    @SerializedName("status")
    private String status;

    public int getCourseId() { return courseId; }

    public String getDate() { return date; }

    public String getStatus() { return status; }
}
