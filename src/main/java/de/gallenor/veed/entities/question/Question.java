/*
 * Gson model of a question set in a group, course or document context. Most fields live in the
 * inner QuestionData under the "data" key, and the outer getters and setters forward to it.
 * Context fields such as group, course, file name, pin and edit flags sit on the outer object.
 * Client-side state not filled from JSON includes the line-overflow flags, parsed embedded links
 * and newlyCreated. Area questions store a page and a rectangle written by setMarkData, and
 * getAnswers filters answers against AppDataHolder's blocked users.
 */
package de.gallenor.veed.entities.question;

import android.graphics.RectF;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pspdfkit.utils.Size;

import de.gallenor.veed.core.AppDataHolder;
import de.gallenor.veed.core.Utils;
import de.gallenor.veed.entities.Favorite;
import de.gallenor.veed.entities.course.Course;
import de.gallenor.veed.entities.group.Group;
import de.gallenor.veed.entities.question.contribution_identity.ContributionIdentityInfo;
import de.gallenor.veed.entities.question.poll.Poll;
import de.gallenor.veed.entities.user.User;
import de.gallenor.veed.entities.vote.Votes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Question implements Serializable, Votes, Favorite {
    public enum Type
    {
        group,
        course,
        document
    }

    @SerializedName("highlight_fields")
    private ArrayList<String> highlightFields;

    @SerializedName("data")
    @Expose
    private QuestionData questionData;

    private boolean embeddedLinksParsed = false;

    private boolean newlyCreated = false;

    private ArrayList<String> textEmbeddedLinks = new ArrayList<String>();

    @SerializedName("time")
    @Expose
    private String timeInfo;

    @SerializedName("questionType")
    @Expose
    private Type questionType;

    @SerializedName("group")
    @Expose
    private Group group;

    @SerializedName("course")
    @Expose
    private Course course;

    @SerializedName("file_name")
    @Expose
    private String filename;

    @SerializedName("is_edited")
    @Expose
    private boolean isEdited;

    @SerializedName("answered_questions_onpage")
    private int answeredQuestionsOnPage;

    @SerializedName("pin")
    @Expose
    private boolean isPinned;

    @SerializedName("file_id")
    @Expose
    private int fileId;

    @SerializedName("is_nsfw")
    @Expose
    private boolean inappropriateContent;


    /**
     * Creating QuestionData here keeps every forwarding getter usable on a question built in code.
     * Gson also uses this no-arg constructor, and a "data" object in the JSON then replaces the
     * instance.
     */
    public Question()
    {
        this.questionData = new QuestionData();
        textHasLineOverFlow = false;
        lineOverflowProcessed = false;
        isPinned = false;
    }

    /**
     * Not JSON fields. Both start false and change only through their setters.
     */
    private boolean textHasLineOverFlow;
    private boolean lineOverflowProcessed;


    public int getId()
    {
        return questionData.getId();
    }

    public String getText()
    {
        return questionData.text;
    }

    public void setText(String text) {
        this.questionData.text = text;
    }

    public boolean isAnonymous()
    {
        return questionData.isAnonymous;
    }

    public void setAnonymous(Boolean anonymous)
    {
        // The Boolean is unboxed, so a null argument throws NullPointerException. setAdmin behaves
        // the same way.
        questionData.isAnonymous = anonymous;
    }

    public boolean isReported()
    {
        return questionData.isReported;
    }

    public Date getCreatedAt()
    {
        return questionData.createdAt;
    }

    public Date getUpdatedAt()
    {
        return questionData.updatedAt;
    }

    public int getCourseId()
    {
        return questionData.courseId;
    }

    @Override
    public int getUpvotes()
    {
        return questionData.upvotes;
    }

    public boolean hasPoll()
    {
        return questionData.hasPoll;
    }

    public User getCreator()
    {
        return questionData.creator;
    }

    public void setCreator(User creator)
    {
        this.questionData.creator = creator;
    }

    public ArrayList<Attachment> getFiles()
    {
        return questionData.files;
    }

    public int getAnswersCount()
    {
        // The count may arrive as "answersCount" or "answers_count", and the larger is returned: 0
        // and 7 give 7. setAnswersCount writes both, so the value set there is returned.
        return (questionData.answersCount2 > questionData.answersCount) ? questionData.answersCount2 : questionData.answersCount;
    }

    public void setAnswersCount(int answerCount) {
        questionData.answersCount = answerCount;
        questionData.answersCount2 = answerCount;
    }

    @Override
    public String getUservote()
    {
        return questionData.uservote;
    }

    public Poll getPoll() {
        return questionData.poll;
    }

    public void setPoll(Poll poll) {
        this.questionData.poll = poll;
    }

    public boolean isUserReported()
    {
        return questionData.userReported;
    }

    public void setUserReported(boolean userReported)
    {
        this.questionData.userReported = userReported;
    }

    public String getTimeInfo()
    {
        return timeInfo;
    }

    public Type getQuestionType()
    {
        return questionType;
    }

    public Group getGroup()
    {
        return group;
    }

    public Course getCourse()
    {
        return course;
    }

    public String getFilename()
    {
        return filename;
    }

    @Override
    public void setUpvotes(int upvotes)
    {
        questionData.upvotes = upvotes;
    }

    @Override
    public void setUservote(String uservote)
    {
        questionData.uservote = uservote;
    }

    @Override
    public void setRating(int rating)
    {

    }

    @Override
    public int getVoteScore()
    {
        return getUpvotes();
    }

    @Override
    public boolean hasVotes()
    {
        return getUpvotes() > 0;
    }

    @Override
    public boolean isFavoured()
    {
        return questionData.isFavoured;
    }

    @Override
    public void setFavoured(boolean favored)
    {
        questionData.isFavoured = favored;
    }

    public boolean textHasLineOverFlow() {
        return textHasLineOverFlow;
    }

    public void setTextHasLineOverFlow(boolean textHasLineOverFlow) {
        this.textHasLineOverFlow = textHasLineOverFlow;
    }

    public boolean isLineOverflowProcessed() {
        return lineOverflowProcessed;
    }

    public void setLineOverflowProcessed(boolean lineOverflowProcessed) {
        this.lineOverflowProcessed = lineOverflowProcessed;
    }

    //Area Questions
    public boolean hasMarking() {
        // Counts as marked when the flag is set or xstart is nonzero, so a response with xstart
        // 120 but no has_marking still has a marking.
        return questionData.hasMarking || questionData.xStart != 0;
    }

    public int getPage() {
        // The page arrives as a string. Null gives -1, which hasMarkedArea reads as no area, and a
        // non-numeric value makes parseInt throw NumberFormatException.
        if(questionData.page == null)
            return -1;
        return Integer.parseInt(questionData.page);
    }

    public void setMarkData(int page, RectF marking, Size size) {
        // Stores the page as a decimal string and rounds the float rectangle and page size to
        // ints. For example, left 10.4 becomes xStart 10 and width 20.5 becomes 21. It also sets
        // hasMarking.
        questionData.page = "" + page;
        questionData.pageWidth = Math.round(size.width);
        questionData.pageHeight = Math.round(size.height);
        questionData.xStart = Math.round(marking.left);
        questionData.yStart = Math.round(marking.top);
        questionData.width = Math.round(marking.width());
        questionData.height = Math.round(marking.height());
        questionData.hasMarking = true;
    }

    public int getXStart() {
        return questionData.xStart;
    }

    public int getYStart() {
        return questionData.yStart;
    }

    public int getWidth() {
        return questionData.width;
    }

    public int getHeight() {
        return questionData.height;
    }

    public int getPageHeight() {
        return questionData.pageHeight;
    }

    public int getPageWidth() {
        return questionData.pageWidth;
    }

    public List<Answer> getAnswers() {
        // Remove blocked users
        List<Answer> answers = new ArrayList<>();
        if (questionData.answers == null)
            return answers;
        // Anonymous answers are always kept, and their creator is not looked up. Other answers are
        // dropped when the creator's user id is a key in the blocked-users map. A new list is
        // returned on every call, so changes to it do not reach questionData.answers.
        for (Answer answer : questionData.answers) {
            if (answer.isAnonymous() || !AppDataHolder.getInstance().getBlockedUsers().containsKey(answer.getCreator().getUserId()))
                answers.add(answer);
        }
        return answers;
    }

    public boolean isAnswered() {
        return questionData.isAnswered;
    }

    public void setAnswered(boolean answered) {
        this.questionData.isAnswered = answered;
    }

    public boolean isOwner() {
        return questionData.isOwner;
    }

    public String getShareLink() {
        return questionData.shareLink;
    }

    public String getEmailSubject() {return questionData.emailSubject; }
    public String getEmailBody() {return questionData.emailBody; }

    public ContributionIdentityInfo getContributionIdentityInfo() {
        return contributionIdentityInfo;
    }

    @SerializedName("user_identity")
    @Expose
    private ContributionIdentityInfo contributionIdentityInfo;

    public int getFileId()
    {
        // Prefers the top-level file_id when it is positive, otherwise uses the one inside data,
        // so 0 and 33 give 33.
        return fileId > 0 ? fileId : questionData.fileId;
    }
    public boolean isPinned() {
        return isPinned;
    }

    public void setPinned(boolean pinned) {
        isPinned = pinned;
    }

    public boolean isEdited() {
        return isEdited;
    }

    public boolean isMuted() {
        return questionData.muted;
    }

    public void setIsMuted(boolean muted) {
        questionData.muted = muted;
    }

    public boolean isMutable() {
        // Mutable when favoured, owned, or when the user owns one of the answers.
        boolean mutable = isFavoured() || isOwner();
        if (!mutable) {
            List<Answer> answers = questionData.answers;
            // Reached only when neither flag is set. It scans the raw answer list, blocked
            // creators included, and a null list gives false.
            if (answers == null) {
                return false;
            }
            for (Answer a : answers) {
                if (a.isOwner()) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public boolean hasMarkedArea()
    {
        // True when the page parses to 0 or more. Unlike hasMarking, it looks only at the page.
        return this.getPage() >= 0;
    }

    public int getAnsweredQuestionsOnPage()
    {
        return answeredQuestionsOnPage;
    }

    public ArrayList<String> getHighlightFields()
    {
        return highlightFields;
    }

    public Boolean isInappropriateContent() {
        // Boxes the primitive field, so the result is never null.
        return inappropriateContent;
    }

    public void setInappropriateContent(boolean inappropriateContent) {
        this.inappropriateContent = inappropriateContent;
    }

    public String getKeyForMultiSelection(){
        // Joins the enum name and id, so a course question with id 42 gives "course_q_42".
        // questionType must be set, because a null type throws NullPointerException.
        return questionType.toString() + "_q_" + this.getId();
    }

    public boolean embeddedLinksParsed() {
        return embeddedLinksParsed;
    }

    public void setEmbeddedLinksParsed(boolean embeddedLinksParsed) {
        this.embeddedLinksParsed = embeddedLinksParsed;
    }

    public boolean isNewlyCreated() {
        return newlyCreated;
    }

    public void setNewlyCreated(boolean newlyCreated) {
        this.newlyCreated = newlyCreated;
    }

    public ArrayList<String> getTextEmbeddedLinks() {
        return textEmbeddedLinks;
    }

    public void setTextEmbeddedLinks(ArrayList<String> embeddedLinks) {

        // Same filtering as in Answer: a fresh list of the links accepted by Utils.isPreviewLink,
        // with a null argument throwing in the loop.
        this.textEmbeddedLinks = new ArrayList<>();

        for (String link : embeddedLinks) {
            if (Utils.isPreviewLink(link)) {
                this.textEmbeddedLinks.add(link);
            }
        }

    }

    public boolean isAdmin() {
        return questionData.isAdmin;
    }

    public void setAdmin(Boolean admin) {
        questionData.isAdmin = admin;
    }

    /**
     * Inner class holding the payload under "data". The outer Question reads its private fields
     * directly, which Java allows between nested classes.
     */
    public class QuestionData implements Serializable
    {
        @SerializedName("id")
        @Expose
        private int id = 0;

        @SerializedName("question_id")
        @Expose
        private int questionId = 0;

        @SerializedName("text")
        @Expose
        private String text = "";

        @SerializedName("upvotes")
        @Expose
        private int upvotes;

        @SerializedName("downvotes")
        @Expose
        private int downvotes;

        @SerializedName("uservote")
        @Expose
        private String uservote;

        @SerializedName("created_at")
        @Expose
        private Date createdAt;

        @SerializedName("updated_at")
        @Expose
        private Date updatedAt;

        @SerializedName("is_anonymous")
        @Expose
        private boolean isAnonymous = false;

        @SerializedName("is_reported")
        @Expose
        private boolean isReported;

        @SerializedName("course_id")
        @Expose
        private int courseId;

        @SerializedName("has_poll")
        @Expose
        private boolean hasPoll;

        @SerializedName("user_data")
        @Expose
        private User creator;

        /**
         * Starts as an empty list, so it is non-null when "files" is absent.
         */
        @SerializedName("files")
        @Expose
        private ArrayList<Attachment> files = new ArrayList<Attachment>();

        @SerializedName("answersCount")
        @Expose
        private int answersCount;

        @SerializedName("answers_count")
        @Expose
        private int answersCount2;

        @SerializedName("user_report")
        @Expose
        private boolean userReported;

        @SerializedName("poll")
        @Expose
        private Poll poll;

        //Area Questions
        @SerializedName("xstart")
        private int xStart;
        @SerializedName("ystart")
        private int yStart;
        @SerializedName("width")
        private int width;
        @SerializedName("height")
        private int height;
        @SerializedName("page_height")
        private int pageHeight;
        @SerializedName("page_width")
        private int pageWidth;
        @SerializedName("page")
        private String page;
        @SerializedName("has_marking")
        private boolean hasMarking;

        @SerializedName("answered")
        @Expose
        private boolean isAnswered;

        @SerializedName("is_owner")
        @Expose
        private boolean isOwner;

        @SerializedName("shareLink")
        @Expose
        private String shareLink;

        @SerializedName("emailSubject")
        @Expose
        private String emailSubject;

        @SerializedName("emailBody")
        @Expose
        private String emailBody;

        @SerializedName("is_favored")
        @Expose
        private boolean isFavoured;

        @SerializedName("file_id")
        @Expose
        private int fileId;

        @SerializedName("is_muted")
        private boolean muted;

        /**
         * Has no default. When "answers" is absent it stays null, and getAnswers and isMutable
         * then treat it as empty.
         */
        @SerializedName("answers")
        @Expose
        private List<Answer> answers;

        @SerializedName("is_admin")
        @Expose
        private boolean isAdmin;

        public int getId()
        {
            // A positive id wins, otherwise questionId is returned, so id 0 with questionId 7
            // gives 7.
            return id > 0 ? id : questionId;
        }
    }
}
