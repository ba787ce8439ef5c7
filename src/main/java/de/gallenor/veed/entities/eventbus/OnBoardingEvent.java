/*
 * Event holding a single message string. The constants are message values for opening or closing
 * the left sidebar and a course, and for opening the discussion, flashcards and documents tabs,
 * though the constructor accepts any string.
 */
package de.gallenor.veed.entities.eventbus;

public class OnBoardingEvent {
    public static final String OB_OPEN_LEFT_SIDEBAR = "OB_OPEN_LEFT_SIDEBAR";
    public static final String OB_CLOSE_LEFT_SIDEBAR = "OB_CLOSE_LEFT_SIDEBAR";

    public static final String OB_OPEN_COURSE = "OB_OPEN_COURSE";
    public static final String OB_CLOSE_COURSE = "OB_CLOSE_COURSE";
    public static final String OB_OPEN_DISCUSSION_TAB = "OB_OPEN_DISCUSSION_TAB";
    public static final String OB_OPEN_FLASHCARDS_TAB = "OB_OPEN_FLASHCARDS_TAB";
    public static final String OB_OPEN_DOCUMENTS_TAB = "OB_OPEN_DOCUMENTS_TAB";

    private String message;

    public OnBoardingEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
