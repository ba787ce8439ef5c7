/*
 * Holds a question's poll as Gson reads it; only the voter count and the options list can be
 * replaced afterwards.
 */
package de.gallenor.veed.entities.question.poll;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The poll of a question: its options, how many users voted and whether a user may pick more
 * than one option.
 */
public class Poll implements Serializable
{
    @Expose
    @SerializedName(value = "poll_id", alternate = {"id"})
    private int pollId;

    @Expose
    @SerializedName("multi_vote")
    private boolean multiVote;

    @Expose
    @SerializedName(value = "voter_count", alternate = {"total_votes"})
    private int voterCount;

    /**
     * Starts empty when the key is missing, though setOptions can still set null.
     */
    @Expose
    @SerializedName("options")
    private ArrayList<PollOption> options = new ArrayList<>();

    public int getPollId()
    {
        return pollId;
    }

    public boolean isMultiVote()
    {
        return multiVote;
    }

    public int getVoterCount()
    {
        return voterCount;
    }

    public void setVoterCount(int voterCount)
    {
        this.voterCount = voterCount;
    }

    public ArrayList<PollOption> getOptions()
    {
        return options;
    }

    public void setOptions(ArrayList<PollOption> options)
    {
        this.options = options;
    }
}
