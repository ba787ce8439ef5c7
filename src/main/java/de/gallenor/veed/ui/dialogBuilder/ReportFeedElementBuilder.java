/*
 * Builds the list of report reasons offered for a piece of content. The constructor picks a fixed
 * set of ReportObject entries by Type, and getTypesToAdd returns that list. Documents get
 * document-specific reasons, while flash cards, questions and answers share one general set of
 * seven.
 */
package de.gallenor.veed.ui.dialogBuilder;

import de.gallenor.veed.entities.ReportObject;

import java.util.ArrayList;
import java.util.List;

public class ReportFeedElementBuilder {
    public enum Type {
        REPORT_DOCUMENT,
        REPORT_FLASHCARD,
        REPORT_QUESTION,
        REPORT_ANSWER
    }

    private List<ReportObject> typesToAdd;

    public List<ReportObject> getTypesToAdd() {
        return typesToAdd;
    }

    public ReportFeedElementBuilder(Type type) {
        typesToAdd = new ArrayList<>();

        // A null type throws NullPointerException from the switch; entries are added in the order
        // listed.
        switch (type) {
            case REPORT_DOCUMENT: {
                typesToAdd.add(new ReportObject(ReportObject.ReportReasonType.REPORT_COPYRIGHT));
                typesToAdd.add(new ReportObject(ReportObject.ReportReasonType.REPORT_DUPLICATE));
                typesToAdd.add(new ReportObject(ReportObject.ReportReasonType.REPORT_INAPPROPRIATE_DOCUMENTS));
                typesToAdd.add(new ReportObject(ReportObject.ReportReasonType.REPORT_OTHER_COURSE));
                typesToAdd.add(new ReportObject(ReportObject.ReportReasonType.REPORT_OTHER_DOCUMENTS));
                break;
            }
            // This block has no break, so REPORT_FLASHCARD falls through and receives the same
            // seven reasons as questions and answers.
            case REPORT_FLASHCARD: {
            }
            case REPORT_QUESTION:
            case REPORT_ANSWER: {
                typesToAdd.add(new ReportObject(ReportObject.ReportReasonType.REPORT_SPAM));
                typesToAdd.add(new ReportObject(ReportObject.ReportReasonType.REPORT_INSULT));
                typesToAdd.add(new ReportObject(ReportObject.ReportReasonType.REPORT_INAPPROPRIATE_ALL));
                typesToAdd.add(new ReportObject(ReportObject.ReportReasonType.REPORT_WRONG_INFO));
                typesToAdd.add(new ReportObject(ReportObject.ReportReasonType.REPORT_PERSONAL_INFO));
                typesToAdd.add(new ReportObject(ReportObject.ReportReasonType.REPORT_RACISM));
                typesToAdd.add(new ReportObject(ReportObject.ReportReasonType.REPORT_OTHER_ALL));
                break;
            }
            default:
                break;
        }
    }
}
