/*
 * Gson-mapped model of one answer, holding its text, vote counts, ownership and moderation flags,
 * its creator and its attached files. Besides the JSON fields, it keeps client-side state that
 * callers set: answerType, newlyCreated, and the embedded links with their parsed flag. It
 * implements Votes using the up-vote count alone as the score.
 */
package de.gallenor.veed.entities.question;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import de.gallenor.veed.core.Utils;
import de.gallenor.veed.entities.user.User;
import de.gallenor.veed.entities.vote.Votes;

import java.util.ArrayList;

public class Answer implements Votes
{
    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("answer_id")
    @Expose
    private int answerId;

    @SerializedName("text")
    @Expose
    private String text;

    @SerializedName("upvotes")
    @Expose
    private int upvotes;

    @SerializedName("downvotes")
    @Expose
    private int downvotes;

    @SerializedName("time")
    @Expose
    private String timeInfo;

    @SerializedName("uservote")
    @Expose
    private String uservote;

    @SerializedName("created_at")
    @Expose
    private String createdAt;

    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    @SerializedName("is_reported")
    @Expose
    private boolean isReported;

    @SerializedName("is_anonymous")
    @Expose
    private boolean isAnonymous;

    @SerializedName("is_owner")
    @Expose
    private boolean isOwner;

    @SerializedName("can_edit")
    @Expose
    private boolean canEdit;

    @SerializedName("is_best")
    @Expose
    private boolean isBest;

    @SerializedName("is_nsfw")
    @Expose
    private boolean inappropriateContent;


    @SerializedName("user_data")
    @Expose
    private User creator;

    /**
     * Null when the response has no "files" key, in which case getAttachements returns null.
     */
    @SerializedName("files")
    @Expose
    private ArrayList<Attachment> attachments = null;



    @SerializedName("user_report")
    @Expose
    private boolean userReported;

    @SerializedName("is_admin")
    @Expose
    private boolean isAdmin;

    @SerializedName("is_author")
    @Expose
    private boolean isAuthor;

    private Question.Type answerType = null;

    @SerializedName("answered_questions_onpage")
    @Expose
    private int answeredQuestionsOnPage;

    //not set from api response, but from calling function
    private boolean newlyCreated = false;

    /**
     * Starts empty. setTextEmbeddedLinks replaces it with a new list rather than appending to it.
     */
    private ArrayList<String> embeddedLinks = new ArrayList<String>();

    /**
     * Only its setter changes this flag, so callers must keep it in step with embeddedLinks.
     */
    private boolean embeddedLinksParsed = false;

    public int getId()
    {
        // The "id" and "answer_id" keys can both appear. A positive id wins, otherwise answerId is
        // returned, so id 0 with answerId 15 gives 15.
        return id > 0 ? id : answerId;
    }

    public String getText()
    {
        return text;
    }

    @Override
    public int getUpvotes()
    {
        return upvotes;
    }

    public boolean isReported()
    {
        return isReported;
    }

    public boolean isAnonymous()
    {
        return isAnonymous;
    }

    public void setAnonymous(boolean anonymous)
    {
        isAnonymous = anonymous;
    }

    public String getCreatedAt()
    {
        return createdAt;
    }

    public String getUpdatedAt()
    {
        return updatedAt;
    }

    public boolean isCanEdit()
    {
        return canEdit;
    }

    public boolean isOwner()
    {
        return isOwner;
    }

    public User getCreator()
    {
        return creator;
    }

    public void setCreator(User creator)
    {
        this.creator = creator;
    }

    public ArrayList<Attachment> getAttachements()
    {
        return attachments;
    }

    @Override
    public void setUpvotes(int upvotes)
    {
        this.upvotes = upvotes;
    }

    @Override
    public String getUservote()
    {
        return uservote;
    }

    @Override
    public void setUservote(String uservote)
    {
        this.uservote = uservote;
    }

    @Override
    public void setRating(int rating)
    {

    }

    @Override
    public int getVoteScore()
    {
        // Only up-votes count. downvotes is parsed but does not affect the score, so 4 up and 9
        // down give 4.
        return getUpvotes();
    }

    @Override
    public boolean hasVotes()
    {
        // True only for a positive up-vote count.
        return getUpvotes() > 0;
    }

    public String getTimeInfo()
    {
        return timeInfo;
    }

    public boolean isBest()
    {
        return isBest;
    }

    public void setBest(boolean best)
    {
        isBest = best;
    }

    public boolean isUserReported()
    {
        return userReported;
    }

    public void setUserReported(boolean userReported)
    {
        this.userReported = userReported;
    }

    public Question.Type getAnswerType()
    {
        return answerType;
    }

    public void setAnswerType(Question.Type answerType)
    {
        this.answerType = answerType;
    }

    public int getAnsweredQuestionsOnPage()
    {
        return answeredQuestionsOnPage;
    }

    public boolean isInappropriateContent() {
        return inappropriateContent;
    }

    public void setInappropriateContent(boolean inappropriateContent) {
        this.inappropriateContent = inappropriateContent;
    }


    public boolean embeddedLinksParsed() {
        return embeddedLinksParsed;
    }

    public void setEmbeddedLinksParsed(boolean embeddedLinksParsed) {
        this.embeddedLinksParsed = embeddedLinksParsed;
    }

    public ArrayList<String> getTextEmbeddedLinks() {
        return embeddedLinks;
    }

    public void setTextEmbeddedLinks(ArrayList<String> embeddedLinks) {

        // Builds a fresh list that keeps only the links Utils.isPreviewLink accepts, in input
        // order. The caller's list is never stored itself, and a null argument throws
        // NullPointerException in the loop.
        this.embeddedLinks = new ArrayList<>();

        for (String link : embeddedLinks) {
            if (Utils.isPreviewLink(link)) {
                this.embeddedLinks.add(link);
            }
        }

    }

    public boolean isAuthor() {
        return isAuthor;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    public boolean isNewlyCreated() {
        return newlyCreated;
    }

    public void setNewlyCreated(boolean newlyCreated) {
        this.newlyCreated = newlyCreated;
    }
}
