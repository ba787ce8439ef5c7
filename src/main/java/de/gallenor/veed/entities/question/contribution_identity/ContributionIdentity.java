/*
 * Holds the identity shown for a question or answer contribution: an anonymity flag, a display
 * name and a profile picture URL, each mapped to a JSON key through Gson. It is built either from
 * explicit values or by copying the flag and the creator's name and picture from an Answer or a
 * Question.
 */
package de.gallenor.veed.entities.question.contribution_identity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import de.gallenor.veed.entities.question.Answer;
import de.gallenor.veed.entities.question.Question;

import java.io.Serializable;

public class ContributionIdentity implements Serializable
{
    @Expose
    @SerializedName("is_anonymous")
    private boolean isAnonymous;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("profile_picture")
    private String profilePictureUrl;

    public String getName()
    {
        return name;
    }

    public String getProfilePictureUrl()
    {
        return profilePictureUrl;
    }

    public boolean isAnonymous() { return isAnonymous; }

    public static class OnlyPremiumUsersException extends Throwable {}

    public ContributionIdentity(boolean isAnonymous, String name, String profilePictureUrl) {
        this.isAnonymous = isAnonymous;
        this.name = name;
        this.profilePictureUrl = profilePictureUrl;
    }

    /**
     * Calls answer.getCreator() twice, so the answer must have a non-null creator; the anonymity
     * flag comes from the answer itself, not from the creator.
     */
    public ContributionIdentity(Answer answer)
    {
        this.isAnonymous = answer.isAnonymous();
        this.name = answer.getCreator().getName();
        this.profilePictureUrl = answer.getCreator().getProfilePicture();
    }

    public ContributionIdentity(Question question)
    {
        this.isAnonymous = question.isAnonymous();
        this.name = question.getCreator().getName();
        this.profilePictureUrl = question.getCreator().getProfilePicture();
    }
}
