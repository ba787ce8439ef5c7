/*
 * Carries one named notification between parts of the app: a tag string from the constants below,
 * plus whatever payload the chosen constructor fills. Each constructor sets message and a fixed
 * group of slots. Every other slot keeps its Java default (null, 0 or false), and the getters
 * return the slots without checks. Nothing in the class links a tag to a payload shape, so for
 * each tag the sender's constructor and the receiver's getters must agree. Reading a slot the
 * sender did not fill gives the default, not an error. Payload objects are stored and returned by
 * reference, so a mutable payload such as the upload list is shared with everyone holding the
 * event.
 */
package de.gallenor.veed.entities.eventbus;

import android.net.Uri;
import android.view.View;

import de.gallenor.veed.entities.IdentifiableAndComparableObject;
import de.gallenor.veed.entities.ShareItem;
import de.gallenor.veed.entities.flash_cards.FlashCard;
import de.gallenor.veed.entities.upload.FinalizeResponse;
import de.gallenor.veed.entities.upload.UploadItem;

import java.util.ArrayList;

/**
 * The class has no equals or hashCode override, so two events with the same tag and payload still
 * compare as different objects.
 */
public class MessageEvent
{
    /**
     * Each tag's value is spelled exactly like its constant name, so a tag printed as text maps
     * straight back to its constant. A new tag needs a value unique among these, since two
     * constants with equal text cannot be told apart by value.
     */
    public static final String SHOW_SNACK_BAR = "SHOW_SNACK_BAR";
    public static final String UPDATED_REGISTRATION_INFO = "UPDATED_REGISTRATION_INFO";
    public static final String TERMS_AND_CONDITIONS_ACCEPTED = "TERMS_AND_CONDITIONS_ACCEPTED";
    public static final String UPDATED_STUDIES = "UPDATED_STUDIES";
    public static final String UPDATE_STUDIES_FAILED = "UPDATE_STUDIES_FAILED";
    public static final String REMOVE_HISTORY_CATEGORY_ITEM = "REMOVE_HISTORY_CATEGORY_ITEM";
    public static final String REFRESH_LEFTSIDE_BAR = "REFRESH_LEFTSIDE_BAR";
    public static final String RECOVER_ORIENTATION = "RECOVER_ORIENTATION";
    public static final String OPEN_STUDY_LIST_ACTIVITY = "OPEN_STUDY_LIST_ACTIVITY";
    public static final String OPEN_EDIT_PROFILE = "OPEN_EDIT_PROFILE";
    public static final String OPEN_GIVE_FEEDBACK = "OPEN_GIVE_FEEDBACK";
    public static final String UPDATE_MY_PROFILE = "UPDATE_MY_PROFILE";
    public static final String PREMIUM_PURCHASED = "PREMIUM_PURCHASED";
    public static final String USER_BLOCKED = "USER_BLOCKED";
    public static final String USER_BANNED = "USER_BANNED";
    public static final String USER_UNBLOCKED = "USER_UNBLOCKED";
    public static final String CONTENT_DELETED = "CONTENT_DELETED";
    public static final String RE_HIDE_POST = "RE_HIDE_POST";
    public static final String REFRESH_EMPTY_FEED = "REFRESH_EMPTY_FEED";
    public static final String CHECK_CONSENT_STATUS = "CHECK_CONSENT_STATUS";
    public static final String ADD_DEGREE_PROGRAM = "ADD_DEGREE_PROGRAM";
    public static final String OPEN_SUBSCRIPTION_SHOP = "OPEN_SUBSCRIPTION_SHOP";
    public static final String SEARCH_NEW_SEARCH_TERM = "SEARCH_NEW_SEARCH_TERM";
    public static final String FILTER_RESULTS_SEARCHBAR = "FILTER_RESULTS_SEARCHBAR";
    public static final String DOWNLOAD_STARTED = "DOWNLOAD_STARTED";
    public static final String NEW_VIDEO_OPENED = "NEW_VIDEO_OPENED";
    public static final String HEADER_KARMA_CLICK = "HEADER_KARMA_CLICK";
    public static final String HEADER_CREDITS_CLICK = "HEADER_CREDITS_CLICK";
    public static final String HEADER_INFO_CLICK = "HEADER_INFO_CLICK";
    public static final String HEADER_SEARCH_CLICK = "HEADER_SEARCH_CLICK";
    public static final String HEADER_MORE_OPTIONS = "HEADER_MORE_OPTIONS";
    public static final String UPDATE_USER_CREDITS = "UPDATE_USER_CREDITS";
    public static final String FEED_FILTER_UPDATED = "FEED_FILTER_UPDATED";
    public static final String SECTION_CLEARED = "SECTION_CLEARED";
    public static final String REFRESH_FLASH_CARD_OVERVIEW_DATA = "REFRESH_FLASH_CARD_OVERVIEW_DATA";
    public static final String FLASH_CARD_STACK_FILTER_UPDATED = "FLASH_CARD_STACK_FILTER_UPDATED";
    public static final String HEADER_JOIN_LEAVE_COURSE = "HEADER_JOIN_LEAVE_COURSE";
    public static final String HEADER_JOIN_LEAVE_GROUP = "HEADER_JOIN_LEAVE_GROUP";
    public static final String HEADER_FILTER_CLICK = "HEADER_FILTER_CLICK";
    public static final String FC_RESET_STATS_EVENT = "FC_RESET_STATS_EVENT";
    public static final String NOTIFY_DRAG_CHANGES_EDIT_IMAGES = "NOTIFY_DRAG_CHANGES_EDIT_IMAGES";
    public static final String CHANGE_QA_ATTACHMENT = "CHANGE_QA_ATTACHMENT";
    public static final String HIDE_RECYCLERVIEW_QA_ATTACHMENT = "HIDE_RECYCLERVIEW_QA_ATTACHMENT";
    public static final String REMOVE_QA_ATTACHMENT = "REMOVE_QA_ATTACHMENT";
    public static final String FLASH_CARD_CHANGED_PUBLIC = "FLASH_CARD_CHANGED_PUBLIC";
    public static final String DELETE_IMAGE = "DELETE_IMAGE";
    public static final String EDIT_IMAGE_RECYCLER_VIEW_CLICKED = "EDIT_IMAGE_RECYCLER_VIEW_CLICKED";
    public static final String MEDIA_COLLECTION_RECYCLER_VIEW_ITEM_CLICKED = "MEDIA_COLLECTION_RECYCLER_VIEW_ITEM_CLICKED";
    public static final String TOGGLE_SELECT_FILE = "TOGGLE_SELECT_FILE";
    public static final String TOGGLE_SELECT_IMAGE = "TOGGLE_SELECT_IMAGE";
    public static final String DISMISS_MEDIA_FRAGMENT = "DISMISS_MEDIA_FRAGMENT";
    public static final String CAREER_SEARCH_NEW_SEARCH_TERM = "CAREER_SEARCH_NEW_SEARCH_TERM";
    public static final String UPDATE_CHATS = "UPDATE_CHATS";
    public static final String REPLY_MESSAGE = "REPLY_MESSAGE";
    public static final String DELETE_CHAT_MESSAGE = "DELETE_CHAT_MESSAGE";
    public static final String ADD_UNIVERSITY = "ADD_UNIVERSITY";
    public static final String PENDING_PURCHASE_PREMIUM_SUCCESS = "PENDING_PURCHASE_PREMIUM_SUCCESS";
    public static final String START_PROFILE_BUILDER = "START_PROFILE_BUILDER";
    public static final String REFRESH_CHATS = "REFRESH_CHATS";
    public static final String REMOVE_FEED_ITEM = "REMOVE_FEED_ITEM";
    public static final String UPDATE_KARMA_POINTS = "UPDATE_KARMA_POINTS";
    public static final String LOTTERY_TICKET_RECEIVED = "LOTTERY_TICKET_RECEIVED";
    public static final String CAREER_SEARCH_JOB_UPDATE = "CAREER_SEARCH_JOB_UPDATE";
    public static final String CAREER_SEARCH_COMPANY_UPDATE = "CAREER_SEARCH_COMPANY_UPDATE";
    public static final String OPEN_CAREER_SEARCH_JOB = "OPEN_CAREER_SEARCH_JOB";
    public static final String OPEN_CAREER_SEARCH_COMPANY = "OPEN_CAREER_SEARCH_COMPANY";
    public static final String CAREER_SEARCH_ALL_UPDATE = "CAREER_SEARCH_ALL_UPDATE";
    public static final String OPEN_FEED_ITEM_TYPE_REMOVE_DIALOG = "OPEN_FEED_ITEM_TYPE_REMOVE_DIALOG";
    public static final String DOCUMENT_NOTIFICATION_AREA_OPEN_DETAIL = "DOCUMENT_NOTIFICATION_AREA_OPEN_DETAIL";
    public static final String DOCUMENT_NOTIFICATION_AREA_CLICKED = "DOCUMENT_NOTIFICATION_AREA_CLICKED";
    public static final String FLASH_CARD_ADD_NEW = "FLASH_CARD_ADD_NEW";
    public static final String PROFILE_BUILDER_LOCATION_SEARCH = "PROFILE_BUILDER_LOCATION_SEARCH";
    public static final String PROFILE_BUILDER_BUTTONS_SKIP_CLICKED = "PROFILE_BUILDER_BUTTONS_SKIP_CLICKED";
    public static final String PROFILE_BUILDER_BUTTONS_NEXT_CLICKED = "PROFILE_BUILDER_BUTTONS_NEXT_CLICKED";
    public static final String PROFILE_BUILDER_UPDATE_LOCATION_FIELD = "PROFILE_BUILDER_UPDATE_LOCATION_FIELD";
    public static final String PROFILE_BUILDER_UPDATE_INDUSTRIES_FIELD = "PROFILE_BUILDER_UPDATE_INDUSTRIES_FIELD";
    public static final String FAB_UPLOAD_DOCUMENT = "FAB_UPLOAD_DOCUMENT";
    public static final String FAB_CHECK_CREATE_FLASH_CARDS = "FAB_CHECK_CREATE_FLASH_CARDS";
    public static final String FAB_CREATE_QUESTION_MARKING = "FAB_CREATE_QUESTION_MARKING";
    public static final String FAB_CONTINUE_FLASH_CARDS = "FAB_CONTINUE_FLASH_CARDS";
    public static final String FAB_PLAY_CARDS = "FAB_PLAY_CARDS";
    public static final String FAB_CREATE_FLASH_CARDS = "FAB_CREATE_FLASH_CARDS";
    public static final String FAB_CREATE_DOC_QUESTION = "FAB_CREATE_DOC_QUESTION";
    public static final String FAB_CREATE_QUESTION = "FAB_CREATE_QUESTION";
    public static final String DELETE_AI_CONVERSATION = "DELETE_AI_CONVERSATION";
    public static final String RENAME_AI_CONVERSATION = "RENAME_AI_CONVERSATION";
    public static final String SIGN_UP_MULTI_CALL_FAILED = "SIGN_UP_MULTI_CALL_FAILED";
    public static final String UPDATE_FORM_DATE = "UPDATE_FORM_DATE";
    public static final String SEND_FORM_DATA = "SEND_FORM_DATA";
    public static final String CONSENT_MANAGEMENT_DISMISSED = "CONSENT_MANAGEMENT_DISMISSED";
    public static final String ADD_EXAM_DATE_CLICKED = "ADD_EXAM_DATE_CLICKED";
    public static final String CALENDAR_DATE_ITEM_SELECTED = "CALENDAR_DATE_ITEM_SELECTED";
    public static final String CALENDAR_PICKER_ITEM_SELECTED = "CALENDAR_PICKER_ITEM_SELECTED";
    public static final String CALENDAR_EXAM_DATE_ENTERED = "CALENDAR_EXAM_DATE_ENTERED";
    public static final String TEMPORARY_SELECTION_SIGN_UP = "TEMPORARY_SELECTION_SIGN_UP";
    public static final String FLASH_CARD_TEXT_CHANGE = "FLASH_CARD_TEXT_CHANGE";
    public static final String FC_SYNC_CARD_DATA = "FC_SYNC_CARD_DATA";
    public static final String FC_CARD_ASSESSED = "FC_CARD_ASSESSED";
    public static final String OPEN_PODCAST_ACTIVITY = "OPEN_PODCAST_ACTIVITY";
    public static final String STUDY_LIST_TERM_UPDATE = "STUDY_LIST_TERM_UPDATE";
    public static final String OPEN_APP_RATE_POP_UP = "OPEN_APP_RATE_POP_UP";
    public static final String STUDY_UNI_ALREADY_ADDED = "STUDY_UNI_ALREADY_ADDED";
    public static final String STUDY_PROGRAM_ALREADY_ADDED = "STUDY_PROGRAM_ALREADY_ADDED";
    public static final String GO_TO_FIRST_ELEMENT = "GO_TO_FIRST_ELEMENT";
    public static final String UPDATE_IMAGE = "UPDATE_IMAGE";
    public static final String IMAGE_PROCESSING_FAILED = "IMAGE_PROCESSING_FAILED";
    public static final String PREVIOUS_FLASHCARD_STEP = "PREVIOUS_FLASHCARD_STEP";
    public static final String FINAL_FLASHCARD_STEP = "FINAL_FLASHCARD_STEP";
    public static final String ADD_IMAGE_FLASH_CARD = "ADD_IMAGE_FLASH_CARD";
    public static final String TRACK_REGISTER_STEP = "TRACK_REGISTER_STEP";
    public static final String SHOW_CONFETTI = "SHOW_CONFETTI";
    public static final String OPEN_JOB_VIBE = "OPEN_JOB_VIBE";
    public static final String JOB_VIBE_JOBS_ORDER_UPDATED = "JOB_VIBE_JOBS_ORDER_UPDATED";
    public static final String CLOSE_BOTTOMSHEET = "CLOSE_BOTTOMSHEET";
    public static final String OPEN_BOTTOM_SHEET_WEBVIEW = "OPEN_BOTTOM_SHEET_WEBVIEW";
    public static final String OPEN_QUESTION_DETAIL = "OPEN_QUESTION_DETAIL";
    public static final String UPDATE_QUESTS = "UPDATE_QUESTS";
    public static final String MARK_PNP_NOTIFICATIONS_AS_READ = "MARK_PNP_NOTIFICATIONS_AS_READ";
    public static final String STUDY_LIST_FILTER_UPDATE = "STUDY_LIST_FILTER_UPDATE";
    public static final String SHOW_CHAT_PREFERENCES = "SHOW_CHAT_PREFERENCES";
    public static final String SHOW_SNOW_FLAKES = "SHOW_SNOW_FLAKES";
    public static final String APP_VERSION_AVAILABLE = "APP_VERSION_AVAILABLE";
    public static final String APP_PREVIEW_SHOW_ADD_UNI = "APP_PREVIEW_SHOW_ADD_UNI";
    public static final String DOCUMENT_FROM_SEARCH_OPENED = "DOCUMENT_FROM_SEARCH_OPENED";
    public static final String STUDY_LIST_ITEM_OPTIONS = "STUDY_LIST_ITEM_OPTIONS";
    public static final String MESSAGE_SENT = "MESSAGE_SENT";
    public static final String OPEN_FLASHCARDS_DETAIL = "OPEN_FLASHCARDS_DETAIL";
    public static final String GLOBAL_SEARCH_UPDATE = "GLOBAL_SEARCH_UPDATE";
    public static final String GLOBAL_SEARCH_FILTER_UPDATE = "GLOBAL_SEARCH_FILTER_UPDATE";
    public static final String UPDATE_CAREER_PROFILE = "UPDATE_CAREER_PROFILE";
    public static final String DISMISS_DIALOG_CANCEL = "DISMISS_DIALOG_CANCEL";
    public static final String LOADING_RECYCLER_VIEW_STOP = "LOADING_RECYCLER_VIEW_STOP";
    public static final String UPDATE_EDIT_STUDY = "UPDATE_EDIT_STUDY";
    public static final String UPDATE_PUPIL_TO_STUDENT_STATUS = "UPDATE_PUPIL_TO_STUDENT_STATUS";
    public static final String DOCUMENT_NOTIFICATION_AREA_SELECTED = "DOCUMENT_NOTIFICATION_AREA_SELECTED";
    public static final String COMPANY_CLICK_TRACKING = "COMPANY_CLICK_TRACKING";
    public static final String POST_NOTIFICATION_PERMISSION_UPDATE = "POST_NOTIFICATION_PERMISSION_UPDATE";
    public static final String SHOW_NOTIFICATIONS_PERMISSION = "SHOW_NOTIFICATIONS_PERMISSION";
    public static final String SHOW_DND_PERMISSION = "SHOW_DND_PERMISSION";
    public static final String OPEN_EARNINGS_BOTTOM_SHEET = "OPEN_EARNINGS_BOTTOM_SHEET";
    public static final String SHARE_MY_STD_CONTENT = "SHARE_MY_STD_CONTENT";
    public static final String UPLOAD_FINISHED_IN_BACKGROUND = "UPLOAD_FINISHED_IN_BACKGROUND";
    public static final String UPLOAD_FROM_DEEPLINK = "UPLOAD_FROM_DEEPLINK";
    public static final String SHARE_MY_STD_CONTENT_NOT_AVAILABLE = "SHARE_MY_STD_CONTENT_NOT_AVAILABLE";
    public static final String SHARE_MY_STD_CONTENT_PRIVATE = "SHARE_MY_STD_CONTENT_PRIVATE";
    public static final String SHARE_MY_STD_CONTENT_NEW_SEARCH_TERM = "SHARE_MY_STD_CONTENT_NEW_SEARCH_TERM";
    public static final String SHARE_MY_STD_CONTENT_OPEN_QUESTION_DETAIL = "SHARE_MY_STD_CONTENT_OPEN_QUESTION_DETAIL";
    public static final String CHECK_ORDER_STATUS = "CHECK_ORDER_STATUS";
    public static final String SHARE_MY_STD_CONTENT_MULTI_SELECTION = "SHARE_MY_STD_CONTENT_MULTI_SELECTION";
    public static final String SHARE_MY_STD_CONTENT_MULTI_SELECT_UPDATE = "SHARE_MY_STD_CONTENT_MULTI_SELECT_UPDATE";
    public static final String ON_FOCUS_CHANGED_FLASHCARD = "ON_FOCUS_CHANGED_FLASHCARD";
    public static final String OPEN_ADD_NEW_CONTENT_SOURCE = "OPEN_ADD_NEW_CONTENT_SOURCE";
    public static final String USER_VERIFIED = "USER_VERIFIED";

    /**
     * The tag is public and final, and every overload takes it first. It is stored unchecked, so
     * null or a string outside the constants is kept as given.
     */
    public final String message;

    /**
     * Identifier slot, filled by the single-String overload and by the overloads that pair an id
     * with a flag, a View or a flash card side. getId returns null for events built any other way.
     */
    private String id;
    private Uri uri;
    /**
     * Primary number, set by the overloads taking (int), (String, String, int), (int, String),
     * (String, int, int) and (int, int). It is 0 when unset, which a receiver cannot tell apart
     * from a sent 0.
     */
    private int intData;
    /**
     * Second number, written only by the two overloads that take two ints; otherwise it reads 0.
     */
    private int intData2;
    /**
     * Written only by the (message, id, flag) constructor, so it reads false for every other
     * event.
     */
    private boolean flag = false;
    /**
     * String slots are filled by position. stringData1 is set by every overload with two or more
     * plain strings and by (message, int, String). stringData2 is set by the two-string,
     * three-string and (String, String, int) overloads. stringData3 is set only by the
     * three-string overload.
     */
    private String stringData1;
    private String stringData2;
    private String stringData3;
    /**
     * Set only together with an id. The event holds a reference to the view, which keeps it
     * reachable for as long as the event is held.
     */
    private View view;
    private FlashCard.CardFields cardField;
    /**
     * Boxed and public, unlike the other slots. It is null when the Boolean overload was not used
     * or was given null, and anyone holding the event can reassign it after construction.
     */
    public Boolean aBoolean;
    /**
     * Generic payload for the single-object overload. A receiver that needs a more specific type
     * than the declared one has to cast.
     */
    private IdentifiableAndComparableObject identifiableAndComparableObject;

    /**
     * Share payload: link text, link and item type are set together by one overload and are all
     * null elsewhere.
     */
    private String textForLink;
    private String linkToShare;
    private ShareItem.ShareItemType shareItemType;

    /**
     * Upload results: the items with their statuses, or the finalize result of a batch.
     */
    private ArrayList<UploadItem> uploadItems;
    private FinalizeResponse finalizeResponse;


    /**
     * Tag-only event: every payload getter returns its default.
     */
    public MessageEvent(String message)
    {
        this.message = message;
    }

    /**
     * An int argument picks this overload. A boolean or Boolean argument picks the Boolean
     * overload through boxing, since no primitive boolean two-argument overload exists.
     */
    public MessageEvent(String message, int intData)
    {
        this.message = message;
        this.intData = intData;
    }

    /**
     * The Uri is stored as passed; every other slot stays at its default.
     */
    public MessageEvent(String message, Uri uri)
    {
        this.message = message;
        this.uri = uri;
    }

    /**
     * A primitive true or false passed here is boxed, so getaBoolean returns a non-null value only
     * for events built through this overload.
     */
    public MessageEvent(String message, Boolean aBoolean)
    {
        this.message = message;
        this.aBoolean = aBoolean;
    }

    /**
     * This is the only constructor that writes the primitive flag. For example, (tag, "42", true)
     * reads back as getId() "42" and getFlag() true, with the other slots at their defaults.
     */
    public MessageEvent(String message, String id, boolean flag)
    {
        this.message = message;
        this.id = id;
        this.flag = flag;
    }

    /**
     * Writes id, not stringData1. A bare null second argument does not compile, because several
     * two-argument reference overloads, such as String and Boolean, match it equally.
     */
    public MessageEvent(String message, String id)
    {
        this.message = message;
        this.id = id;
    }

    /**
     * Only identifiableAndComparableObject is set; the id and string slots stay null.
     */
    public MessageEvent(String message, IdentifiableAndComparableObject identifiableAndComparableObject)
    {
        this.message = message;
        this.identifiableAndComparableObject = identifiableAndComparableObject;
    }

    /**
     * Pairs an id with a View; getView returns the same instance.
     */
    public MessageEvent(String message, String id, View view)
    {
        this.message = message;
        this.id = id;
        this.view = view;
    }

    /**
     * Uses the same id slot as the single-String overload, plus the flash card side that
     * getCardField returns.
     */
    public MessageEvent(String message, String id, FlashCard.CardFields cardField)
    {
        this.message = message;
        this.id = id;
        this.cardField = cardField;
    }

    /**
     * The three strings land in stringData1, stringData2 and stringData3 in argument order. A bare
     * null fourth argument is ambiguous with the share overload, which also takes three leading
     * Strings, so a typed variable or cast is needed.
     */
    public MessageEvent(String message, String stringData1, String stringData2, String stringData3)
    {
        this.message = message;
        this.stringData1 = stringData1;
        this.stringData2 = stringData2;
        this.stringData3 = stringData3;
    }

    /**
     * Fills the same first two slots as the three-string overload, but the trailing int goes to
     * intData, so getStringData3 stays null.
     */
    public MessageEvent(String message, String stringData1, String stringData2, int intData)
    {
        this.message = message;
        this.stringData1 = stringData1;
        this.stringData2 = stringData2;
        this.intData = intData;
    }

    /**
     * Fills stringData1 and stringData2 and leaves id null. The one-string overload is the
     * opposite: it writes id, not stringData1.
     */
    public MessageEvent(String message, String stringData1, String stringData2)
    {
        this.message = message;
        this.stringData1 = stringData1;
        this.stringData2 = stringData2;
    }

    /**
     * The int comes first, but the string still lands in stringData1. Passing the same two values
     * as String then int matches no overload and does not compile.
     */
    public MessageEvent(String message, int intData, String stringData)
    {
        this.message = message;
        this.intData = intData;
        this.stringData1 = stringData;
    }

    /**
     * For example, (tag, "a", 3, 7) reads back as getStringData1() "a", getIntData() 3 and
     * getIntData2() 7.
     */
    public MessageEvent(String message, String stringData1, int intData, int intData2)
    {
        this.message = message;
        this.stringData1 = stringData1;
        this.intData = intData;
        this.intData2 = intData2;
    }

    /**
     * Two numbers only; all string and object slots stay null.
     */
    public MessageEvent(String message, int intData, int intData2)
    {
        this.message = message;
        this.intData = intData;
        this.intData2 = intData2;
    }

    /**
     * Fills only the three share slots. The id and stringData slots stay null even though the
     * first two arguments are Strings.
     */
    public MessageEvent(String message, String textForLink, String linkToShare, ShareItem.ShareItemType shareItemType)
    {
        this.message = message;
        this.textForLink = textForLink;
        this.linkToShare = linkToShare;
        this.shareItemType = shareItemType;
    }

    /**
     * The caller's list is stored, not copied, so later changes to that list show through
     * getUploadItems.
     */
    public MessageEvent(String message, ArrayList<UploadItem> uploadItems)
    {
        this.message = message;
        this.uploadItems = uploadItems;
    }

    /**
     * Leaves uploadItems null, so with a non-null argument a receiver can tell the two upload
     * result forms apart by which getter returns non-null.
     */
    public MessageEvent(String message, FinalizeResponse finalizeResponse)
    {
        this.message = message;
        this.finalizeResponse = finalizeResponse;
    }

    /**
     * Returns the stored list itself; null unless the list overload built the event.
     */
    public ArrayList<UploadItem> getUploadItems() { return uploadItems; }

    public FinalizeResponse getFinalizeResponse() { return finalizeResponse; }

    /**
     * Null unless one of the four id-carrying overloads was used; the multi-string overloads fill
     * stringData1 instead.
     */
    public String getId() { return id; }

    public Uri getUri() { return uri; }

    /**
     * Returns 0 both when no int was passed and when 0 was sent.
     */
    public int getIntData() {
        return intData;
    }

    public int getIntData2() {
        return intData2;
    }

    /**
     * getFlag and isFlag read the same field, so they always agree.
     */
    public boolean getFlag() {
        return flag;
    }

    /**
     * Null unless an overload writing stringData1 was used, which includes (message, int, String).
     */
    public String getStringData1() {return stringData1;}

    public boolean isFlag() {
        return flag;
    }

    /**
     * May return null. Unboxing the result straight into a boolean throws NullPointerException
     * when the Boolean overload was not used.
     */
    public Boolean getaBoolean() {
        return aBoolean;
    }

    /**
     * Returns the object typed as declared; null for events built any other way.
     */
    public IdentifiableAndComparableObject getIdentifiableAndComparableObject() {
        return identifiableAndComparableObject;
    }

    /**
     * The three share getters are all null unless the share overload built the event.
     */
    public String getTextForLink() {
        return textForLink;
    }

    public String getLinkToShare() {
        return linkToShare;
    }

    public ShareItem.ShareItemType getShareItemType() {
        return shareItemType;
    }

    /**
     * Set by the two-string, three-string and (String, String, int) overloads; null otherwise.
     */
    public String getStringData2() { return stringData2; }

    /**
     * Only the three-string overload fills this slot.
     */
    public String getStringData3() { return stringData3; }

    /**
     * Null for events built by any overload other than the flash card one.
     */
    public FlashCard.CardFields getCardField() { return cardField; }

    /**
     * Returns the View given to the (message, id, View) overload, or null.
     */
    public View getView() {
        return view;
    }
}
