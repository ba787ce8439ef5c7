/*
 * Holds one notification entry as Gson maps it from the JSON keys named by @SerializedName, along
 * with a nested Karma object and a Type helper. Callers read fields through getters, and only the
 * unread flag can change after creation, through setUnread. The category that callers branch on
 * comes from getNotificationType, which passes notificationId to Type.getTypeForId and yields one
 * of the Type constants or -1. The many int ids for answers, questions, courses and groups are
 * separate optional references, and any id missing from the JSON stays 0.
 */
package de.gallenor.veed.entities.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import javax.annotation.Nullable;

public class PersonalNotification implements Serializable {

    @SerializedName("created_at")
    @Expose
    private String createdAt;

    @SerializedName("group_answer_id")
    @Expose
    private int groupAnswerId;

    @SerializedName("group_question_id")
    @Expose
    private int groupQuestionId;

    @SerializedName("document_question_id")
    @Expose
    private int documentQuestionId;

    @SerializedName("document_answer_id")
    @Expose
    private int documentAnswerId;

    @SerializedName("notification_count")
    @Expose
    private int notificationCount;

    @SerializedName("group_join_notification_count")
    @Expose
    private int groupJoinNotificationCount;

    @SerializedName("answer_anonymous")
    @Expose
    private int answerAnonymous;

    @SerializedName("course_answer_id")
    @Expose
    private int courseAnswerId;

    @SerializedName("course_question_id")
    @Expose
    private int courseQuestionId;

    @SerializedName("context_id")
    @Expose
    private int contextId;

    @SerializedName("related_user_first_name")
    @Expose
    private String relatedUserFirstName;

    @SerializedName("related_user_last_name")
    @Expose
    private String relatedUserLastName;

    @SerializedName("related_user_karma_points")
    @Expose
    private int relatedUserKarmaPoints;

    @SerializedName("related_user_id")
    @Expose
    private int relatedUserId;

    @SerializedName("related_user_profile_picture")
    @Expose
    private String relatedUserProfilePicture;

    @SerializedName("related_user_gamify_avatar_url")
    @Expose
    private String relatedUserAvatarUrl;

    @SerializedName("is_anonymous")
    @Expose
    private boolean isAnonymous;

    @SerializedName("university_id")
    @Expose
    private int universityId;

    @SerializedName("university_name")
    @Expose
    private String universityName;

    @SerializedName("context")
    @Expose
    private String context;

    @SerializedName("context_name")
    @Expose
    private String contextName;

    @SerializedName("text")
    @Expose
    private String text;

    /**
     * Key for categorisation: getNotificationType maps this value, not the notification_type
     * string further down.
     */
    @SerializedName("notification_id")
    @Expose
    private int notificationId;

    @SerializedName("is_unread")
    @Expose
    private boolean isUnread;

    @SerializedName("karma")
    @Expose
    private PersonalNotification.Karma karma;

    @SerializedName("course_id")
    @Expose
    private int courseId;

    @SerializedName("course_name")
    @Expose
    private String courseName;

    /**
     * Raw notification_type string from the JSON; no getter here returns it, since
     * getNotificationType works from notificationId instead.
     */
    @SerializedName("notification_type")
    @Expose
    private String notificationType;

    @SerializedName("is_gamify_attendee")
    @Nullable
    private Boolean isGamifyAttendee = false;

    @SerializedName("rewarded_coins")
    @Nullable
    private Integer rewardedCoins = 0;

    /**
     * Inner class for the karma JSON object: a name, an image link returned by getPictureLink, and
     * an article, all read-only from outside.
     */
    public class Karma implements Serializable {

        @SerializedName("name")
        @Expose
        private String name;

        @SerializedName("image")
        @Expose
        private String imageLink;

        @SerializedName("article")
        @Expose
        private String article;

        public String getName() {
            return name;
        }

        public String getPictureLink() {
            return imageLink;
        }

        public String getArticle() {
            return article;
        }

    }

    /**
     * Builds a notification with only its id set and marked as read; every other field keeps its
     * default of 0, false or null, except the two boxed fields, which get their initialisers.
     */
    public PersonalNotification(int notificationId)
    {
        this.notificationId = notificationId;
        isUnread = false;
    }

    /**
     * Returns an int category rather than the JSON string. For example, notificationId 45 gives
     * NEW_GROUP_QUESTION_INTERACTION (102), and any id not listed in Type.getTypeForId gives -1.
     */
    public int getNotificationType()
    {
        return Type.getTypeForId(notificationId);
    }

    public int getNotificationId()
    {
        return notificationId;
    }

    public boolean isUnread() {
        return isUnread;
    }

    public int getNotificationCount() {
        return notificationCount;
    }

    public int getGroupJoinNotificationCount() {
        return groupJoinNotificationCount;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getDocumentAnswerId() {
        return documentAnswerId;
    }

    public int getDocumentQuestionId() {
        return documentQuestionId;
    }

    public int getCourseAnswerId() {
        return courseAnswerId;
    }

    public int getCourseQuestionId() {
        return courseQuestionId;
    }

    public int getGroupAnswerId() {
        return groupAnswerId;
    }

    public int getGroupQuestionId() {
        return groupQuestionId;
    }

    public int getRelatedUserId() {
        return relatedUserId;
    }

    public String getRelatedUserFirstName() {
        return relatedUserFirstName;
    }

    public String getRelatedUserLastName() {
        return relatedUserLastName;
    }

    public int getRelatedUserKarmaPoints() {
        return relatedUserKarmaPoints;
    }

    public String getRelatedUserProfilePicture() {
        return relatedUserProfilePicture;
    }

    public String getRelatedUserAvatarUrl() {
        return relatedUserAvatarUrl;
    }

    public boolean getIsAnonymous() {
        return isAnonymous;
    }

    public int getUniversityId() {
        return universityId;
    }

    public String getUniversityName() {
        return universityName;
    }

    public String getContext() {
        return context;
    }

    public String getContextName() {
        return contextName;
    }

    public int getContextId() {
        return contextId;
    }

    public int getAnswerAnonymous() {
        return answerAnonymous;
    }

    public String getText()
    { return text;}

    public int getCourseId(){
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public Karma getKarma(){return karma;}

    /**
     * The only mutator; it lets callers mark an entry read or unread locally after it has been
     * loaded.
     */
    public void setUnread(boolean unread) {
        isUnread = unread;
    }

    @Nullable
    public Boolean getGamifyAttendee() {
        return isGamifyAttendee;
    }

    @Nullable
    public Integer getRewardedCoins() {
        return rewardedCoins;
    }

    /**
     * Category values returned by getTypeForId. EMAIL_NOT_VERIFIED and
     * PUSH_NOTIFICATION_PERMISSION equal the ids that map to them, while 101 to 105 appear as
     * results only and are never matched as ids by the switch.
     */
    public static class Type {

        public static final int EMAIL_NOT_VERIFIED = 51;
        public static final int PUSH_NOTIFICATION_PERMISSION = 52;
        public static final int NEW_COURSE_QUESTION_INTERACTION = 101;
        public static final int NEW_GROUP_QUESTION_INTERACTION = 102;
        public static final int NEW_DOCUMENT_QUESTION_INTERACTION = 103;
        public static final int KARMA_LEVEL_UP = 104;
        public static final int NEW_GROUP_AVAILABLE = 105;

        /**
         * Groups many notification ids into a few categories through case fall-through: for
         * example 8, 9 and 46 all give 103, 16 gives 104, and 34 gives 105.
         */
        public static int getTypeForId(int id){
            switch (id) {
                case 28:
                case 29:
                case 32:
                case 33:
                case 45:
                case 50:
                    return NEW_GROUP_QUESTION_INTERACTION;
                case 8:
                case 9:
                case 11:
                case 12:
                case 13:
                case 14:
                case 46:
                case 49:
                    return NEW_DOCUMENT_QUESTION_INTERACTION;
                case 10:
                case 15:
                case 44:
                case 48:
                    return NEW_COURSE_QUESTION_INTERACTION;
                case 16:
                    return KARMA_LEVEL_UP;
                case 34:
                    return NEW_GROUP_AVAILABLE;
                case 51:
                    return EMAIL_NOT_VERIFIED;
                case 52:
                    return PUSH_NOTIFICATION_PERMISSION;
                // Any unlisted id, including 0, returns -1, so callers must handle a value outside
                // the Type constants.
                default:
                    return -1;

            }
        }

    }
}
