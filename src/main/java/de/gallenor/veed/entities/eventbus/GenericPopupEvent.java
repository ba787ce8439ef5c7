/*
 * Carries the outcome of a popup as a message string plus an optional payload. The GP_ constants
 * name the possible messages, and each holds a string equal to its own name. Each constructor
 * fills one kind of payload (an int id, a switch state or two strings) and leaves the others at 0,
 * false or null. The class is Serializable, and after construction its state can change only
 * through setSwitchState.
 */
package de.gallenor.veed.entities.eventbus;

import java.io.Serializable;

public class GenericPopupEvent implements Serializable
{
    /**
     * Generic success signals for saving and deleting.
     */
    public static final String GP_SAVE_SUCCESS_EVENT = "GP_SAVE_SUCCESS_EVENT";
    public static final String GP_DELETE_SUCCESS_EVENT = "GP_DELETE_SUCCESS_EVENT";

    public static final String GP_VC_WELCOME = "GP_VC_WELCOME";

    /**
     * Download choices: the original file, a PDF, or a PDF with ink annotations.
     */
    public static final String GP_DOWNLOAD_ORIGINAL = "GP_DOWNLOAD_ORIGINAL";
    public static final String GP_DOWNLOAD_AS_PDF = "GP_DOWNLOAD_AS_PDF";
    public static final String GP_DOWNLOAD_AS_PDF_INK_ANNOTATIONS = "GP_DOWNLOAD_AS_PDF_INK_ANNOTATIONS";
    public static final String GP_OK_EVENT = "GP_OK_EVENT";
    public static final String GP_SELF_RESEND_EMAIL = "GP_SELF_RESEND_EMAIL";
    public static final String GP_CANCEL_REGISTRATION = "GP_CANCEL_REGISTRATION";
    public static final String GP_RESET_PASSWORD_SUCCESS = "GP_RESET_PASSWORD_SUCCESS";
    public static final String GP_RESET_PASSWORD_SUCCESS_LOGIN = "GP_RESET_PASSWORD_SUCCESS_LOGIN";
    public static final String GP_RESET_PASSWORD_SUCCESS_LOGOUT = "GP_RESET_PASSWORD_SUCCESS_LOGOUT";
    public static final String GP_CHANGE_PASSWORD_SUCCESS = "GP_CHANGE_PASSWORD_SUCCESS";
    public static final String GP_CLOSE_ACTIVITY_EVENT = "GP_CLOSE_ACTIVITY_EVENT";
    public static final String GP_DELETE_FLASHCARD_CONFIRM = "GP_DELETE_FLASHCARD_CONFIRM";
    public static final String GP_CANCEL_EVENT_CREATE_MORE_FLASHCARDS = "GP_CANCEL_EVENT_CREATE_MORE_FLASHCARDS";
    public static final String GP_DELETE_FLASHCARDS_EVENT = "GP_DELETE_FLASHCARDS_EVENT";
    public static final String GP_CANCEL_EVENT = "GP_CANCEL_EVENT";
    public static final String GP_CREATE_NEW_FLASHCARD_SET = "GP_CREATE_NEW_FLASHCARD_SET";
    public static final String GP_CONTINUE_FLASHCARD_SET = "GP_CONTINUE_FLASHCARD_SET";
    public static final String GP_PUBLIC_SWITCH_CHANGED_EVENT = "GP_PUBLIC_SWITCH_CHANGED_EVENT";
    public static final String GP_REWARD_SAVE_EVENT = "GP_REWARD_SAVE_EVENT";
    public static final String GP_REMOVE_FEED_ITEM_TYPE_ACCEPT = "GP_REMOVE_FEED_ITEM_TYPE_ACCEPT";
    public static final String GP_CHANGE_PUBLIC_SAVE_EVENT = "GP_CHANGE_PUBLIC_SAVE_EVENT";

    public static final String GP_ACCEPT_IDENTITY_CHANGE = "GP_ACCEPT_IDENTITY_CHANGE";

    /**
     * Rate-app replies for now, later and never.
     */
    public static final String GP_SELF_RATE_APP = "GP_SELF_RATE_APP";
    public static final String GP_SELF_RATE_APP_LATER = "GP_SELF_RATE_APP_LATER";
    public static final String GP_SELF_RATE_APP_NEVER = "GP_SELF_RATE_APP_NEVER";

    public static final String GP_SELF_OPEN_CHANGE_EMAIL = "GP_SELF_OPEN_CHANGE_EMAIL";

    public static final String GP_SELF_CLOSE = "GP_SELF_CLOSE";

    /**
     * Yes and no replies to whether the user likes the app.
     */
    public static final String GP_SELF_LIKE_APP_YES = "GP_SELF_LIKE_APP_YES";
    public static final String GP_SELF_LIKE_APP_NO = "GP_SELF_LIKE_APP_NO";

    private String message;
    /**
     * Set only by the boolean constructor and setSwitchState; otherwise false.
     */
    private boolean switchState;
    private int id;
    private String stringData;
    private String stringData2;

    public GenericPopupEvent(String message)
    {
        this.message = message;
    }
    /**
     * Pairs the message with an int id; switchState stays false and both strings stay null.
     */
    public GenericPopupEvent(String message, int id)
    {
        this.message = message;
        this.id = id;
    }

    /**
     * For SwitchState
     */
    public GenericPopupEvent(String message, boolean switchState)
    {
        this.message = message;
        this.switchState = switchState;
    }

    /**
     * Carries two strings with the message; id stays 0 and switchState stays false.
     */
    public GenericPopupEvent(String message, String stringData, String stringData2)
    {
        this.message = message;
        this.stringData = stringData;
        this.stringData2 = stringData2;
    }

    public String getMessage()
    {
        return message;
    }
    public boolean isSwitchState()
    {
        return switchState;
    }
    /**
     * The only setter, so a receiver can change the switch state after the event is built.
     */
    public void setSwitchState(boolean switchState)
    {
        this.switchState = switchState;
    }
    /**
     * Returns 0 unless the id constructor was used.
     */
    public int getId()
    {
        return id;
    }
    public String  getStringData()
    {
        return stringData;
    }
    public String  getStringData2()
    {
        return stringData2;
    }
}
