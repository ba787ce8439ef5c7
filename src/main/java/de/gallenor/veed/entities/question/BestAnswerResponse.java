/*
 * Gson model with two fields read from "answered" and "answer_id", which stay false and 0 when
 * those keys are missing.
 */
package de.gallenor.veed.entities.question;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BestAnswerResponse 
{
    @SerializedName("answered")
    @Expose
    private boolean answered;

    @SerializedName("answer_id")
    @Expose
    private int ansewerId;

    public boolean isAnswered()
    {
        return answered;
    }
    
    public int getAnsewerId()
    {
        return ansewerId;
    }
}
