package de.gallenor.veed.entities.gamification;

import com.google.gson.annotations.SerializedName;

/**
 * The user's state in a challenge: its status (GamificationItem.STATUS_*), whether it can be
 * joined now, and if not, why and until when.
 */
public class ChallengeState {

    @SerializedName("status")
    private String status;

    @SerializedName("available")
    private Boolean available = false;

    @SerializedName("unavailability_reason")
    private String unavailabilityReason = "";

    @SerializedName("unavailability_reason_message")
    private String unavailabilityReasonMessage;

    @SerializedName("unavailability_reason_data")
    private ChalllengeUnavailabilityReasonData unavailabilityReasonData;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Boolean getAvailable() {
        return available != null && available;
    }

    /**
     * Never null: a missing reason reads as empty.
     */
    public String getUnavailabilityReason() {
        return unavailabilityReason != null ? unavailabilityReason : "";
    }

    public String getUnavailabilityReasonMessage() {
        return unavailabilityReasonMessage;
    }

    /**
     * Created on first use, so callers never receive null.
     */
    public ChalllengeUnavailabilityReasonData getUnavailabilityReasonData() {
        if (unavailabilityReasonData == null) {
            unavailabilityReasonData = new ChalllengeUnavailabilityReasonData();
        }
        return unavailabilityReasonData;
    }

    /**
     * A state equals a status string when its status is that string, so callers can compare a
     * state with GamificationItem.STATUS_* directly.
     */
    @Override
    public boolean equals(Object other) {
        if (other instanceof String) {
            return other.equals(status);
        }
        if (other instanceof ChallengeState) {
            ChallengeState state = (ChallengeState) other;
            return status == null ? state.status == null : status.equals(state.status);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return status != null ? status.hashCode() : 0;
    }
}
