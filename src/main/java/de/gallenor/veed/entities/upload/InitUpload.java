/*
 * Gson-mapped holder for the upload_hash value, which callers can also set directly.
 */
package de.gallenor.veed.entities.upload;

import com.google.gson.annotations.SerializedName;

public class InitUpload {

    @SerializedName("upload_hash")
    private String uploadHash;

    public String getUploadHash() {
        return uploadHash;
    }

    public void setUploadHash(String uploadHash) {
        this.uploadHash = uploadHash;
    }
}
