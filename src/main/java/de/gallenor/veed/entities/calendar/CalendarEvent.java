package de.gallenor.veed.entities.calendar;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import de.gallenor.veed.R;
import de.gallenor.veed.entities.course.Course;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * One entry of the user's calendar (an exam or lecture of a course). type TYPE_NO_EVENTS marks
 * the placeholder row the lists show when a month has no events.
 */
public class CalendarEvent implements Serializable
{
    public static final int TYPE_EXAM = 1;
    public static final int TYPE_LECTURE = 2;
    public static final int TYPE_NO_EVENTS = 3;

    private static final String[] DATE_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"
    };

    @SerializedName("id")
    private int id;

    @SerializedName("type")
    private String typeName;

    private transient int type = 0;

    @SerializedName("title")
    private String eventTitle;

    @SerializedName("description")
    private String eventInfo;

    @SerializedName(value = "start_date", alternate = {"date"})
    private String startDate;

    @SerializedName("end_date")
    private String endDate;

    @SerializedName("course")
    private Course course;

    @SerializedName("course_id")
    private int courseId;

    @SerializedName("course_name")
    private String courseName;

    @SerializedName("location")
    private Location location;

    public CalendarEvent()
    {
    }

    public CalendarEvent(int type)
    {
        this.type = type;
    }

    public int getId() { return id; }

    /**
     * The numeric type: set for placeholder rows, otherwise derived from the type name sent by
     * the server ("exam", "lecture").
     */
    public int getType()
    {
        if (type != 0 || typeName == null)
            return type;
        if (typeName.equalsIgnoreCase("exam"))
            return TYPE_EXAM;
        if (typeName.equalsIgnoreCase("lecture"))
            return TYPE_LECTURE;
        return 0;
    }

    public String getEventTitle() { return eventTitle; }

    public String getEventInfo() { return eventInfo; }

    /**
     * The course of the event; built from course_id and course_name when the server sends no
     * course object.
     */
    public Course getCourse()
    {
        if (course == null && courseId != 0) {
            course = new Course(courseId, courseName);
        }
        return course;
    }

    public Location getLocation()
    {
        if (location == null)
            location = new Location();
        return location;
    }

    public Calendar getStartDateCalendar() { return parse(startDate); }

    /**
     * The end of the event; the start when no end is given.
     */
    public Calendar getEndDateCalendar()
    {
        Calendar end = parse(endDate);
        return end != null ? end : getStartDateCalendar();
    }

    public String getEventTypeString(Context context)
    {
        switch (getType()) {
            case TYPE_EXAM:
                return context.getString(R.string.document_type_exams);
            case TYPE_LECTURE:
                return context.getString(R.string.document_type_lectures);
            default:
                return eventTitle != null ? eventTitle : "";
        }
    }

    private static Calendar parse(String date)
    {
        if (date == null || date.isEmpty())
            return null;
        date = date.replaceFirst("(\\.\\d{3})\\d+", "$1");
        for (String pattern : DATE_PATTERNS) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
                format.setLenient(false);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(format.parse(date));
                return calendar;
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        return null;
    }

    /**
     * Where the event takes place; coordinates 0/0 mean unknown.
     */
    public static class Location implements Serializable
    {
        @SerializedName("name")
        private String name = "";

        @SerializedName("location")
        private String location = "";

        @SerializedName("latitude")
        private double latitudeCoordinates;

        @SerializedName("longitude")
        private double longitudeCoordinates;

        public String getName() { return name; }

        public String getLocation() { return location; }

        public double getLatitudeCoordinates() { return latitudeCoordinates; }

        public double getLongitudeCoordinates() { return longitudeCoordinates; }
    }
}
