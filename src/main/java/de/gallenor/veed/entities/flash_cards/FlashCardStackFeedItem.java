/*
 * Feed entry for a flash card stack, filled by Gson from the JSON keys named in its
 * @SerializedName annotations. It implements Favorite by mapping favoured onto the followed flag.
 * It also tracks up and down vote counts and the current user's vote, and builds a key for
 * multi-selection.
 */
package de.gallenor.veed.entities.flash_cards;

import com.google.gson.annotations.SerializedName;

import de.gallenor.veed.entities.Favorite;
import de.gallenor.veed.entities.user.User;

import java.util.List;

public class FlashCardStackFeedItem implements Favorite
{
    /**
     * There is no setter for the id, so it comes only from the JSON id key.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("language_name")
    private String language;

    @SerializedName("tags")
    private List<String> tags;

    /**
     * The numeric fields stay 0 and the booleans stay false when their key is missing from the
     * JSON, because they are primitives.
     */
    @SerializedName("cards_count")
    private int cardsCount;

    @SerializedName("rating")
    private int rating;

    @SerializedName("studies_count")
    private int studiesCount;

    @SerializedName("course_id")
    private int courseId;

    @SerializedName("course_name")
    private String courseName;

    @SerializedName("university_id")
    private int universityId;

    @SerializedName("university_name")
    private String universityName;

    /**
     * Nested user object read from user_data.
     */
    @SerializedName("user_data")
    private User userData;

    @SerializedName("is_followed")
    private boolean isFollowed;

    @SerializedName("is_public")
    private boolean isPublic;

    /**
     * Kept as the raw string from the time key; nothing here parses it.
     */
    @SerializedName("time")
    private String timeString;

    @SerializedName("up_votes")
    private int upvotes;

    @SerializedName("down_votes")
    private int downvotes;

    /**
     * The user's vote is a string as sent in user_vote and can be replaced through setUservote.
     */
    @SerializedName("user_vote")
    private String uservote;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public String getLanguage() {
        return language;
    }

    public int getCardsCount() {
        return cardsCount;
    }

    public int getRating() {
        return rating;
    }

    public int getStudiesCount() {
        return studiesCount;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public int getUniversityId() {
        return universityId;
    }

    public String getUniversityName() {
        return universityName;
    }

    public List<String> getTags() {
        return tags;
    }

    public User getUserData() {
        return userData;
    }

    public boolean isFollowed() {
        return isFollowed;
    }

    public void setFollowed(boolean followed) {
        isFollowed = followed;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public String getTimeString() { return timeString; }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getUservote() {
        return uservote;
    }

    public void setUservote(String uservote) {
        this.uservote = uservote;
    }

    public int getUpvotes() {
        return upvotes;
    }

    public int getDownvotes() {
        return downvotes;
    }

    /**
     * Looks only at the up-vote count: 0 up votes with 5 down votes gives false.
     */
    public boolean hasVotes(){
        return  getUpvotes() > 0;
    }

    public void setUpvotes(int upvotes) {
        this.upvotes = upvotes;
    }

    public void setDownvotes(int downvotes) {
        this.downvotes = downvotes;
    }

    /**
     * Favoured and followed are the same state here, so setFavoured(true) makes isFollowed return
     * true.
     */
    @Override
    public boolean isFavoured() {
        return isFollowed();
    }

    @Override
    public void setFavoured(boolean favoured) {
        setFollowed(favoured);
    }

    /**
     * Builds the key from a fixed prefix and the id, so id 42 gives "flashcard_stack_42".
     */
    public String getKeyForMultiSelection() {
        return "flashcard_stack_"+getId();
    }
}
