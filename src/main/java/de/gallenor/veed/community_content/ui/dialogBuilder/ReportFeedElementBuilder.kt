/*
 * Builds the list of report reasons offered for one kind of feed element, fixed at construction
 * from the given Type. Documents and flashcards get five content-related reasons, and questions
 * and answers get seven discussion-related reasons. Each reason is wrapped in its own
 * ReportObject, in the order it is added.
 */
package de.gallenor.veed.community_content.ui.dialogBuilder

import de.gallenor.veed.community_content.entities.ReportObject
import de.gallenor.veed.community_content.entities.ReportObject.ReportReasonType

import java.util.ArrayList

class ReportFeedElementBuilder {
    /**
     * Filled only in the constructor; getTypesToAdd hands out this same list.
     */
    private val typesToAdd : ArrayList<ReportObject> = ArrayList()

    constructor(type: ReportFeedElementBuilder.Type) {
        when (type) {
            Type.REPORT_DOCUMENT, Type.REPORT_FLASHCARD -> {
                typesToAdd.add(ReportObject(ReportReasonType.REPORT_COPYRIGHT_CONTENT))
                typesToAdd.add(ReportObject(ReportReasonType.REPORT_DUPLICATE_CONTENT))
                typesToAdd.add(ReportObject(ReportReasonType.REPORT_INAPPROPRIATE_CONTENT))
                typesToAdd.add(ReportObject(ReportReasonType.REPORT_OTHER_COURSE_CONTENT))
                typesToAdd.add(ReportObject(ReportReasonType.REPORT_OTHER_DOCUMENTS_CONTENT))
            }
            Type.REPORT_QUESTION, Type.REPORT_ANSWER -> {
                typesToAdd.add(ReportObject(ReportReasonType.REPORT_SPAM_DISCUSSION))
                typesToAdd.add(ReportObject(ReportReasonType.REPORT_INAPPROPRIATE_DISCUSSION))
                typesToAdd.add(ReportObject(ReportReasonType.REPORT_WRONG_INFO_DISCUSSION))
                typesToAdd.add(ReportObject(ReportReasonType.REPORT_PERSONAL_INFO_DISCUSSION))
                typesToAdd.add(ReportObject(ReportReasonType.REPORT_DISCRIMINATION_HATE_SPEECH_DISCUSSION))
                typesToAdd.add(ReportObject(ReportReasonType.REPORT_OTHER_ALL_DISCUSSION))
                typesToAdd.add(ReportObject(ReportReasonType.REPORT_OFF_TOPIC_DISCUSSION))
            }
            else -> {
            }
        }
    }

    /**
     * Returns the internal list itself, so a caller that modifies it changes what this builder
     * holds.
     */
    fun getTypesToAdd(): ArrayList<ReportObject> {
        return typesToAdd
    }

    /**
     * The constructor's when groups these four values in pairs; a new value would fall into the
     * empty else branch and get no reasons.
     */
    enum class Type {
        REPORT_DOCUMENT, REPORT_FLASHCARD, REPORT_QUESTION, REPORT_ANSWER
    }
}
