/*
 * Holds the result of a vote call as read by Gson: a success flag, vote counts, rating, the user's
 * own vote and optional star-score data.
 */
package de.gallenor.veed.entities.vote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VoteResponse {

    @Expose
    @SerializedName("success")
    private boolean success;
    @Expose
    @SerializedName("hasvotes")
    private boolean hasvotes;
    @Expose
    @SerializedName("upvotes")
    private int upvotes;
    @Expose
    @SerializedName("downvotes")
    private int downvotes;
    @Expose
    @SerializedName("rating")
    private int rating;
    @Expose
    @SerializedName("uservote")
    private String uservote;

    /**
     * Stays 0 when ratings_count is missing from the JSON.
     */
    @SerializedName("ratings_count")
    private Integer numberRatings = 0;

    @SerializedName("avg_star_score")
    public Float starScore = null;

    @SerializedName("user_star_vote")
    public Float userStarVote = null;

    public int getUpvotes() {
        return upvotes;
    }

    public String getUservote() {
        return uservote;
    }

    public int getRating() {
        return rating;
    }

    public Integer getNumberRatings() {
        return numberRatings;
    }
}
