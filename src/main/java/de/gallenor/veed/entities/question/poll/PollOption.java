/*
 * Models one poll option read through Gson: its id, label, vote count and whether the current user
 * voted for it. Vote state can be changed locally through the setters. compareTo orders options by
 * vote count, highest first, so sorting a list of options ranks them.
 */
package de.gallenor.veed.entities.question.poll;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import de.gallenor.veed.entities.IdentifiableAndComparableObject;

import java.io.Serializable;

public class PollOption implements Serializable, IdentifiableAndComparableObject
{
    @Expose
    @SerializedName("option_id")
    private int id;

    @Expose
    @SerializedName("option")
    private String name;

    @Expose
    @SerializedName("vote_count")
    private int voteCount;

    @Expose
    @SerializedName("user_vote")
    private boolean userVote;

    private int matchScore = 0;
    private boolean revertUserVote;
    private int revertVoteCount;

    public int getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public String getNameWithIdentifier()
    {
        return getName();
    }

    public String getUniversityName()
    {
        return "";
    }

    public int getVoteCount() {
        return voteCount;
    }

    public boolean isUserVote() {
        return userVote;
    }

    public void setUserVote(boolean userVote) {
        this.userVote = userVote;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    @Override
    public int getScore() {
        return matchScore;
    }

    @Override
    public void setScore(int matchScore) {
        this.matchScore = matchScore;
    }


    /**
     * Casts the argument to PollOption. Example: 5 votes against 3 returns -1, so the option with
     * 5 sorts first; equal counts return 0.
     */
    @Override
    public int compareTo(@NonNull IdentifiableAndComparableObject object)
    {
        PollOption option = (PollOption) object;
        if(this.voteCount > option.getVoteCount())
        {
            return -1;
        }
        else if(this.getVoteCount() < option.getVoteCount())
        {
            return 1;
        }
        else
        {
            return 0;
        }
    }
}
