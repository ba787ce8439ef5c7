/*
 * Maps one document-upload feed entry from JSON with Gson, holding file, course and university
 * details plus two separate sets of uploader data: flat op_ fields and the nested Uploader read
 * from user_data. The getters from getUploaderId through getDeleted all read through uploader, so
 * they need user_data to have been present. getContentSource builds a ContentSource for the
 * entry's course. Setters exist for the flat fields but not for uploader or the infection flag, so
 * those two come only from deserialization.
 */
package de.gallenor.veed.entities.newsfeed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import de.gallenor.veed.core.UserDataHolder;
import de.gallenor.veed.entities.backstack.ContentSource;
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType;

public class DocumentUpload {

    @Expose
    @SerializedName("course_id")
    private int courseId;
    @Expose
    @SerializedName("course_name")
    private String courseName;
    @Expose
    @SerializedName("file_id")
    private int fileId;
    @Expose
    @SerializedName("file_name")
    private String fileName;
    @Expose
    @SerializedName("file_type")
    private int fileType;
    /**
     * The op_ fields are filled from their own keys and are independent of the uploader object;
     * nothing here keeps getOpId and getUploaderId in sync.
     */
    @Expose
    @SerializedName("op_first_name")
    private String opFirstName;
    @Expose
    @SerializedName("op_id")
    private int opId;
    @Expose
    @SerializedName("op_karma_points")
    private int opKarmaPoints;
    @Expose
    @SerializedName("op_last_name")
    private String opLastName;
    @Expose
    @SerializedName("op_picture")
    private String opPicture;
    @Expose
    @SerializedName("preview_link")
    private String previewLink;
    /**
     * Holds the top-level time key; getTime and getUploaderTimeInfo read uploader.time instead.
     */
    @Expose
    @SerializedName("time")
    private String timeInfo;
    @Expose
    @SerializedName("type_name")
    private String typeName;
    @Expose
    @SerializedName("university_name")
    private String universityName;
    /**
     * The key is spelled unviersity_id, the same as the field name. Changing the annotation value
     * would leave the field at 0.
     */
    @Expose
    @SerializedName("unviersity_id")
    private int unviersityId;
    @Expose
    @SerializedName("uploaded")
    private String uploaded;
    /**
     * Stays null when user_data is absent, and every getter that dereferences it then throws
     * NullPointerException.
     */
    @Expose
    @SerializedName("user_data")
    private Uploader uploader = null;
    @Expose
    @SerializedName("visibility")
    private int visibility;
    /**
     * Defaults to false when the key is absent. Because it is a boxed Boolean, it can still be
     * null if the JSON sends null, so callers that unbox getInfected must allow for that.
     */
    @Expose
    @SerializedName("is_infected")
    private Boolean isInfected = false;

    /**
     * Requires uploader to be non-null, and returns the nested id, not opId.
     */
    public int getUploaderId(){
        return uploader.id;
    }

    public String getUploaderName(){
        return uploader.name;
    }

    public int getUploaderKarma(){
        return uploader.karmaPoints;
    }

    public String getUploaderTimeInfo(){
        return uploader.time;
    }

    public int getIdentityId(){
        return uploader.identityId;
    }

    /**
     * Returns the same value as getUploaderName; getKarmaPoints and getTime below likewise repeat
     * getUploaderKarma and getUploaderTimeInfo.
     */
    public String getName(){
        return uploader.name;
    }

    public String getLink(){
        return uploader.link;
    }

    public String getPictureUrl(){
        return uploader.pictureUrl;
    }

    public String getProfilePicture(){
        return uploader.profilePicture;
    }

    public int getKarmaPoints(){
        return uploader.karmaPoints;
    }

    public String getTime(){
        return uploader.time;
    }

    /**
     * Returns the boxed isDeleted as it is, so the result is null when user_data had no is_deleted
     * key.
     */
    public Boolean getDeleted() {
        return uploader.isDeleted;
    }

    public ContentSource getContentSource(){
        // Builds a new ContentSource on each call, with the third argument fixed at -1. The
        // subscription flag is queried from UserDataHolder on every call rather than stored in
        // this object.
        return new ContentSource(getCourseId(), getCourseName(), -1, FeedContentType.COURSE_DISCUSSION, UserDataHolder.INSTANCE.isUserSubscribedToCourse(getCourseId()));
    }

    public int getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public int getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public int getFileType() {
        return fileType;
    }

    public Boolean getInfected() {
        return isInfected;
    }

    public String getOpFirstName() {
        return opFirstName;
    }

    public int getOpId() {
        return opId;
    }

    public int getOpKarmaPoints() {
        return opKarmaPoints;
    }

    public String getOpLastName() {
        return opLastName;
    }

    public String getOpPicture() {
        return opPicture;
    }

    public String getPreviewLink() {
        return previewLink;
    }

    public String getTimeInfo() {
        return timeInfo;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getUniversityName() {
        return universityName;
    }

    public int getUnviersityId() {
        return unviersityId;
    }

    public String getUploaded() {
        return uploaded;
    }

    public Uploader getUploader() {
        return uploader;
    }

    public int getVisibility() {
        return visibility;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setOpFirstName(String opFirstName) {
        this.opFirstName = opFirstName;
    }

    public void setOpId(int opId) {
        this.opId = opId;
    }

    public void setOpKarmaPoints(int opKarmaPoints) {
        this.opKarmaPoints = opKarmaPoints;
    }

    public void setOpLastName(String opLastName) {
        this.opLastName = opLastName;
    }

    public void setOpPicture(String opPicture) {
        this.opPicture = opPicture;
    }

    public void setPreviewLink(String previewLink) {
        this.previewLink = previewLink;
    }

    public void setTimeInfo(String timeInfo) {
        this.timeInfo = timeInfo;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setUniversityName(String universityName) {
        this.universityName = universityName;
    }

    public void setUnviersityId(int unviersityId) {
        this.unviersityId = unviersityId;
    }

    public void setUploaded(String uploaded) {
        this.uploaded = uploaded;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    /**
     * A non-static inner class with public fields that the outer getters read directly; it has no
     * methods of its own.
     */
    public class Uploader{
        @Expose
        @SerializedName("id")
        public int id;
        @Expose
        @SerializedName("identity_id")
        public int identityId;
        /**
         * A boxed Boolean, so it stays null rather than false when the key is absent.
         */
        @Expose
        @SerializedName("is_deleted")
        public Boolean isDeleted;
        @Expose
        @SerializedName("karma_points")
        public int karmaPoints;
        @Expose
        @SerializedName("link")
        public String link;
        @Expose
        @SerializedName("name")
        public String name;
        @Expose
        @SerializedName("picture")
        public String pictureUrl;
        @Expose
        @SerializedName("profile_picture")
        public String profilePicture;
        @Expose
        @SerializedName("time")
        public String time;

    }

}
