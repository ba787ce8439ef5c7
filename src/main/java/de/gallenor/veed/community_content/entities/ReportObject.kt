/*
 * Carries one report of content: a reason id, its free text and a message, handed on through the
 * ReportObjectProvider getters. The nested enum lists the selectable reasons with their ids and
 * string resources.
 */
package de.gallenor.veed.community_content.entities

import de.gallenor.veed.community_content.R
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.module_provider.community_content.ReportObjectProvider

class ReportObject(reasonId: Int, reasonReport: String) : ReportObjectProvider() {
    var reportMessage: String = ""
    var reasonId: Int? = reasonId
    var reason: String? = reasonReport

    /**
     * A reason picked from the fixed list: its id, with no free text yet.
     */
    constructor(reasonType: ReportReasonType) : this(reasonType.idReport, "")

    /**
     * A null reasonId is reported as 0.
     */
    override val reportReasonId: Int?
        get() = reasonId ?: 0

    override val reportMessageString: String
        get() = reportMessage

    /**
     * Ids repeat between the discussion group and the content group (1, 3, 4 and 5 occur in both),
     * so an id alone does not identify an entry.
     */
    enum class ReportReasonType(val idReport: Int, val descriptionReport: Int) {
        REPORT_SPAM_DISCUSSION(1, R.string.report_reason_spam_discussion),
        REPORT_INAPPROPRIATE_DISCUSSION(3, R.string.report_reason_inappropriate_discussion),
        REPORT_WRONG_INFO_DISCUSSION(4, R.string.report_reason_wrong_info_discussion),
        REPORT_PERSONAL_INFO_DISCUSSION(5, R.string.report_reason_personal_info_discussion),
        REPORT_DISCRIMINATION_HATE_SPEECH_DISCUSSION(
            6,
            R.string.report_reason_discrimination_hate_speech_discussion
        ),
        REPORT_OTHER_ALL_DISCUSSION(7, R.string.report_reason_other),
        REPORT_OFF_TOPIC_DISCUSSION(8, R.string.report_reason_off_topic_discussion),


        REPORT_COPYRIGHT_CONTENT(1, R.string.report_reason_copyright_content),
        REPORT_DUPLICATE_CONTENT(2, R.string.report_reason_duplicate_content),
        REPORT_INAPPROPRIATE_CONTENT(3, R.string.report_reason_inappropriate_content),
        /**
         * Its description is chosen once, when the enum is first initialized, so it reflects
         * isPupil() at that moment.
         */
        REPORT_OTHER_COURSE_CONTENT(4, getOtherCourseString()),
        REPORT_OTHER_DOCUMENTS_CONTENT(5, R.string.report_reason_other)
    }

    companion object {
        /**
         * Pupils get the pupil wording, and all other users get the general one.
         */
        private fun getOtherCourseString(): Int {
            return if (UserDataHolder.isPupil()) {
                R.string.report_reason_belongs_other_course_content_pupil
            } else R.string.report_reason_belongs_other_course_content
        }
    }
}
