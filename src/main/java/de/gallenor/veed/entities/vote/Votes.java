/*
 * Contract for votable items: read and update upvotes, score, rating and the user's vote.
 */
package de.gallenor.veed.entities.vote;

public interface Votes {

    boolean hasVotes();
    int getUpvotes();
    void setUpvotes(int upvotes);
    int getVoteScore();
    void setRating(int newRating);
    String getUservote();
    void setUservote(String uservote);
}
