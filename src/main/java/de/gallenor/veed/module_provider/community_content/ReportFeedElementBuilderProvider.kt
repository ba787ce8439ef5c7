/*
 * Names the kinds of report feed element: seven report targets plus document deletion.
 */
package de.gallenor.veed.module_provider.community_content

open class ReportFeedElementBuilderProvider {
    enum class Type {
        REPORT_DOCUMENT, REPORT_FLASHCARD, REPORT_QUESTION, REPORT_ANSWER, REPORT_AD, REPORT_COMPANY, REPORT_JOB,
        DELETE_DOCUMENT
    }
}
