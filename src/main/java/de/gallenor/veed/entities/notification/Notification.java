/*
 * Models one feed or notification entry as Gson reads it, covering questions, document uploads,
 * surveys, announcements and ad slots in one class, with fields used by whichever kind it is. The
 * kind is told apart by getNotificationId, which maps the stored id onto the Type constants and
 * splits ad placeholders into banner and native post kinds; isQuestionType builds on that mapping.
 * Constructors create local entries either from ids or from a question. Flags such as selection
 * and new creation, and the score, are set by callers.
 */
package de.gallenor.veed.entities.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import de.gallenor.veed.entities.document.Document;
import de.gallenor.veed.entities.group.Group;
import de.gallenor.veed.entities.newsfeed.Announcement;
import de.gallenor.veed.entities.newsfeed.CustomerSurveyAnswer;
import de.gallenor.veed.entities.question.Question;
import de.gallenor.veed.entities.user.User;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Notification implements Serializable {
    /**
     * Values getNotificationId can return; the last two are what an ad placeholder id is mapped
     * to.
     */
    public class Type {
        public static final int DOCUMENT_QUESTION = 1;
        public static final int COURSE_QUESTION = 3;
        public static final int GROUP_QUESTION = 26;
        public static final int PAGE_QUESTION = 30;
        public static final int NEW_UPLOADS = 37;
        public static final int LOTTERY = 52;
        public static final int RECOMMENDED_GROUPS = 53;
        public static final int COMPANY_LIST = 57;
        public static final int CUSTOMER_SATISFACTION = 58;
        public static final int ANNOUNCEMENT = 59;
        public static final int QUEST_HUB_ITEM = 60;
        public static final int RECOMMENDED_COURSES = 61;
        public static final int RECOMMENDED_DOCS = 62;
        public static final int RECOMMENDED_FLASHCARDS = 63;
        public static final int RECENTLY_VIEWED_DOCS = 64;
        public static final int TOP_CONTRIBUTOR_ITEM = 65;
        public static final int PODCAST_ITEM = 66;
        public static final int BECOME_PREMIUM_ITEM = 67;
        public static final int JOB_VIBE_ITEM = 68;
        public static final int BRAZE_CONTENT_CARD = 69;
        public static final int SEARCH_WIDGET_ITEM = 70;
        public static final int XANDR_BANNER = 9991;
        public static final int XANDR_NATIVE_POST = 9992;
    }


    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("type")
    public String type = "";

    @Expose
    @SerializedName("notification_type")
    private String notificationType;

    @SerializedName("group_id")
    @Expose
    private int groupId;

    @SerializedName("group_question_id")
    @Expose
    private int groupQuestionId;

    @SerializedName("notification_id")
    @Expose
    private int notificationId;

    @SerializedName("question_item")
    @Expose
    private Question questionItem;

    @SerializedName("terms_content_key")
    private String contentKey;

    @SerializedName("groups")
    private List<Group> groups;

    @SerializedName("has_a_group")
    private int hasAGroup;

    @SerializedName("email_verified")
    private int emailVerified;

    @Expose
    @SerializedName("file_data")
    private ArrayList<Document> documentUploads = new ArrayList<>();

    /**
     * Transient, so Java serialization of this Serializable class and Gson both skip it; it starts
     * empty and is filled only through the list that getMergedFileList returns.
     */
    private transient ArrayList<Document> mergedFileList = new ArrayList<>();

    @Expose
    @SerializedName("last_uploader")
    private User uploaderUser;

    @Expose
    @SerializedName("headline")
    private String headline;

    @Expose
    @SerializedName("subtext")
    private String subtext;

    @Expose
    @SerializedName("link_text")
    private String linktext;

    @SerializedName("score")
    private int score;

    @SerializedName("survey_title")
    private String surveyTitle;

    @SerializedName("button_title")
    private String buttonTitle;

    @SerializedName("description")
    private String description;

    @SerializedName("action")
    private String action;

    @SerializedName("thumb")
    private String thumb;

    @SerializedName("title")
    private String title;

    @SerializedName("answers")
    private ArrayList<CustomerSurveyAnswer> answers;

    @Expose
    @SerializedName("pin")
    private boolean isPinned;

    @Expose
    @SerializedName("has_interaction")
    private boolean hasInteraction;

    @Expose
    @SerializedName("created_at")
    private String createdAt;

    @Expose
    @SerializedName("updated_at")
    private String updatedAt;

    private boolean isSelected = false;

    private boolean isNewlyCreated = false;

    /**
     * Assigned on first use by getAdUUId; it is not transient, so it is kept when the object is
     * serialized.
     */
    private Long adUUId = null;

    private Announcement announcement;


    /**
     * Uses the same value for the row id and the notification id and leaves notificationType null,
     * so an id of 999 would map to the native post ad kind.
     */
    public Notification(int id){
        this.id = id;
        this.notificationId = id;
    }

    /**
     * Marks the entry as native, so if notificationId is the ad placeholder value it maps to the
     * native post kind rather than the banner.
     */
    public Notification(int id, int notificationId){
        this.id = id;
        this.notificationId = notificationId;
        this.notificationType = "native";
    }

    /**
     * Maps the question type to the matching question id; any other question type leaves
     * notificationId at 0, so isQuestionType returns false for it.
     */
    public Notification(int id, Question questionItem) {
        this.id = id;
        switch(questionItem.getQuestionType()) {
            case document:
                this.notificationId = Type.DOCUMENT_QUESTION;
                break;
            case course:
                this.notificationId = Type.COURSE_QUESTION;
                break;
            case group:
                this.notificationId = Type.GROUP_QUESTION;
                break;
            default:
                break;
        }
        this.questionItem = questionItem;
    }

    /**
     * Draws the high 64 bits of a random UUID on the first call and caches them, so one object
     * keeps the same ad id for its lifetime while different objects almost surely get different
     * ids.
     */
    public Long getAdUUId() {
        if(adUUId == null)
        {
            adUUId = UUID.randomUUID().getMostSignificantBits();
        }

        return adUUId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id){
        this.id = id;
    }


    /**
     * Example: a stored 999 with notificationType "banner" returns 9991; "native", null or any
     * other text returns 9992; every other stored id is returned unchanged.
     */
    public int getNotificationId() {
        // ad slots are split into banner and native post types
        if(notificationId == 999)
        {
            if("banner".equals(notificationType))
            {
                return Type.XANDR_BANNER;
            }else
            {
                return Type.XANDR_NATIVE_POST;
            }
        }

        return notificationId;
    }

    /**
     * Checks the mapped id, so ad placeholders never count as questions; the boxed Boolean
     * returned is never null.
     */
    public Boolean isQuestionType() {
        switch (getNotificationId()) {
            case Type.DOCUMENT_QUESTION:
            case Type.COURSE_QUESTION:
            case Type.GROUP_QUESTION:
            case Type.PAGE_QUESTION:
                return true;
            default:
                return false;
        }
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getGroupQuestionId() {
        return groupQuestionId;
    }

    public Question getQuestionItem() {
        return questionItem;
    }


    public ArrayList<Document> getDocumentUploads() {
        return documentUploads;
    }

    /**
     * Returns the live list; callers fill or clear it directly.
     */
    public ArrayList<Document> getMergedFileList() {
        return mergedFileList;
    }

    public User getUploaderUser() {
        return uploaderUser;
    }

    public String getHeadline() {
        return headline;
    }

    public String getSubtext() {
        return subtext;
    }

    public String getLinktext() {
        return linktext;
    }

    public void setQuestionItem(Question question) {
        questionItem = question;
    }

    public boolean isPinned() {
        return isPinned;
    }

    public boolean isNewlyCreated() {
        return isNewlyCreated;
    }

    public void setNewlyCreated(boolean newlyCreated) {
        isNewlyCreated = newlyCreated;
    }

    public int getScore() {
        return score;
    }

    /**
     * Adds to the current score rather than replacing it; e.g. a score of 3 followed by
     * addScore(2) gives 5.
     */
    public void addScore(int score){
        this.score += score;
    }

    /**
     * Reads the value from "survey_title".
     */
    public String getTitle() {
        return surveyTitle;
    }

    public String getButtonTitle() {
        return buttonTitle;
    }

    public String getDescription() {
        return description;
    }

    public String getAction() {
        return action;
    }

    public String getThumb() {
        return thumb;
    }

    public String getContentKey() {
        return contentKey;
    }

    public List<Group> getGroups() {
        return groups;
    }

    public int getHasAGroup() {
        return hasAGroup;
    }

    public int getEmailVerified() {
        return emailVerified;
    }

    public ArrayList<CustomerSurveyAnswer> getAnswers() {
        return answers;
    }

    public Announcement getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(Announcement announcement) {
        this.announcement = announcement;
    }
}
