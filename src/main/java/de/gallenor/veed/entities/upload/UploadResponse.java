/*
 * Gson-mapped reply to a file upload with a success flag and a temp file id; missing keys leave
 * false and 0.
 */
package de.gallenor.veed.entities.upload;

import com.google.gson.annotations.SerializedName;

public class UploadResponse {

    @SerializedName("success")
    private boolean success;

    @SerializedName("temp_file_id")
    private int tmpFileId;

    public int getTmpFileId() {
        return tmpFileId;
    }

    public boolean isSuccess() {
        return success;
    }
}
