/*
 * Holds the common fields of a server reply, filled by Gson from JSON keys such as success,
 * message and error_code. Callers read the values through getters only, since there are no
 * setters.
 */
package de.gallenor.veed.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Class for deserializing general api responses
 */
public class GeneralApiResponse {

    // Basic importable data
    @Expose
    @SerializedName("error_code")
    private String errorCode = "";
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("success")
    private boolean success;

    @SerializedName("flashcard_set_id")
    private int flashCardSetId;

    @Expose
    @SerializedName("status")
    private boolean status;

    @Expose
    @SerializedName("current_value")
    private boolean value;

    @Expose
    @SerializedName("nickname")
    private String nickname;

    @SerializedName("has_updated_orders")
    private boolean hasUpdatedOrders;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public int getFlashCardSetId() {
        return flashCardSetId;
    }

    public boolean getStatus() {
        return status;
    }

    /**
     * Reports the current_value flag from the reply.
     */
    public boolean isChecked() {
        return value;
    }

    public String getNickname() {
        return nickname;
    }

    public boolean isHasUpdatedOrders() {
        return hasUpdatedOrders;
    }
}
