/*
 * Gson-mapped reply to an upload finalize request, holding a success flag, an earned score and a
 * nested result. That result holds a popup flag and the uploaded id pairs under
 * result.uploaded.ids, and the inner classes mirror that nesting.
 */
package de.gallenor.veed.entities.upload;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FinalizeResponse {

    @SerializedName("result")
    private FinalizeResult finalizeResult;

    @SerializedName("success")
    private boolean success;

    @SerializedName("earned_lottery_score")
    private int score;

    /**
     * Returns the parsed list itself, or a new empty list when uploaded or ids is missing; a
     * missing result throws NullPointerException.
     */
    public List<FinalizeResponseIds> getResponseIds() {
        List<FinalizeResponseIds> finalizeResponse = new ArrayList<>();

        if(finalizeResult.finalizeUploaded != null && finalizeResult.finalizeUploaded.finalizeResponseIds != null)
        {
            finalizeResponse = finalizeResult.finalizeUploaded.finalizeResponseIds;
        }

        return finalizeResponse;
    }

    /**
     * Each pair links the "original" key, read as documentId, to the "temp" key, read as
     * tmpFileId.
     */
    public class FinalizeResponseIds {

    @SerializedName("original")
        private int documentId;

        @SerializedName("temp")
        private int tmpFileId;

        public int getDocumentId() {
            return documentId;
        }

        public int getTmpFileId() {
            return tmpFileId;
        }
    }

    public class FinalizeResult {

        @SerializedName("uploaded")
        public FinalizeUploaded finalizeUploaded;

        @SerializedName("showKEPopup")
        public boolean shouldShowKePopup;
    }

    public class FinalizeUploaded {
        @SerializedName("ids")
        public List<FinalizeResponseIds> finalizeResponseIds;
    }

    /**
     * Also dereferences finalizeResult, so it throws when result was absent.
     */
    public boolean shouldShowKePopup() {
        return finalizeResult.shouldShowKePopup;
    }

    public int getScore() {
        return score;
    }

    public boolean isSuccess() {
        return success;
    }
}
