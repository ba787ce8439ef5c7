/*
 * Holds the Gson-mapped detail response for one course. A wrapper's "course" key yields
 * CourseInfo, which nests sponsoring data, a description block and the university.
 */
package de.gallenor.veed.entities.course

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import de.gallenor.veed.entities.calendar.CalendarEvent
import de.gallenor.veed.entities.company.Company
import de.gallenor.veed.entities.university.University

class CourseDetails {
    @SerializedName("course")
    @Expose
    var info: CourseInfo? = null

    inner class CourseInfo {
        /**
         * The sponsored flag and sponsoredData are read from separate keys, so either can be
         * present without the other.
         */
        @SerializedName("is_sponsored")
        @Expose
        var sponsored = false

        @SerializedName("sponsoring")
        @Expose
        var sponsoredData: SponsoredData? = null

        /**
         * The "course_description" key maps to a structured object, while the plain description
         * text comes from "description_text" below.
         */
        @SerializedName("course_description")
        @Expose
        var extra: CourseDescription? = null

        @SerializedName("university")
        @Expose
        var university: University? = null

        /**
         * These non-null defaults (-1, empty strings) remain whenever the response omits the
         * matching key.
         */
        @SerializedName("id")
        @Expose
        var id = -1

        @SerializedName("name")
        @Expose
        var courseName = ""

        @SerializedName("members_count")
        @Expose
        var subscriberCount = -1

        @SerializedName("image_url")
        @Expose
        var imageUrl = ""

        @SerializedName("description_text")
        @Expose
        var courseDescription = ""

        @SerializedName("share_link")
        @Expose
        var shareLink = ""
    }

    inner class CourseDescription {
        @SerializedName("status")
        @Expose
        var status: String? = null

        /**
         * Kept as the raw string from the response; nothing here parses it into a date.
         */
        @SerializedName("exam_date")
        @Expose
        var examDate: String? = null

        @SerializedName("calendar_event")
        @Expose
        var calendarEvent: CalendarEvent? = null
    }

    inner class SponsoredData {
        @SerializedName("company")
        @Expose
        var company: Company? = null
    }
}
