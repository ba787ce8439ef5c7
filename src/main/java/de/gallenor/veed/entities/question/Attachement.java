/*
 * Describes a file attached to a question. The id, name, link, thumbnail link and infected flag
 * are mapped from JSON through Gson, while two plain flags record whether an upload or a delete is
 * running. Every constructor sets both flags and isInfected to false, except that
 * Attachement(boolean) takes the upload flag from its argument; the constructors differ only in
 * which links they fill. Setters let the same object be updated in place, so an instance made with
 * Attachement(true) can later take its id, name and links.
 */
package de.gallenor.veed.entities.question;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Attachement implements Serializable {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("filename")
    private String filename;

    @Expose
    @SerializedName("file_link")
    private String fileLink;

    @Expose
    @SerializedName("file_link_thumb")
    private String fileThumbnailLink;

    /**
     * Boxed Boolean that getInfected returns as is; the constructors start it at false.
     */
    @Expose
    @SerializedName("is_infected")
    private Boolean isInfected;

    private boolean uploadInProgress;
    private boolean deleteInProgress;

    public Attachement(String fileLink, String fileThumbnailLink) {
        this.fileLink = fileLink;
        this.fileThumbnailLink = fileThumbnailLink;
        this.uploadInProgress = false;
        this.deleteInProgress = false;
        isInfected = false;
    }

    public Attachement() {
        this.uploadInProgress = false;
        this.deleteInProgress = false;
        isInfected = false;
    }

    /**
     * Builds an attachment that can be flagged as uploading before its id, name and links exist;
     * those stay unset until the setters fill them.
     */
    public Attachement(boolean uploadInProgress) {
        this.deleteInProgress = false;
        this.uploadInProgress = uploadInProgress;
        isInfected = false;
    }

    /**
     * Uses one link for both the file and its thumbnail, so getFileThumbnailLink returns the same
     * string as getFileLink until a setter changes either.
     */
    public Attachement(String fileLink) {
        this.fileLink = fileLink;
        this.fileThumbnailLink = fileLink;
        this.uploadInProgress = false;
        this.deleteInProgress = false;
        isInfected = false;
    }

    public int getId() {
        return id;
    }

    public String getFilename() {
        return filename;
    }

    public String getFileLink() {
        return fileLink;
    }

    public String getFileThumbnailLink() {
        return fileThumbnailLink;
    }

    public boolean isUploadInProgress() {
        return uploadInProgress;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setFileLink(String fileLink) {
        this.fileLink = fileLink;
    }

    public void setFileThumbnailLink(String fileThumbnailLink) {
        this.fileThumbnailLink = fileThumbnailLink;
    }

    public void setUploadInProgress(boolean uploadInProgress) {
        this.uploadInProgress = uploadInProgress;
    }

    public boolean isDeleteInProgress() {
        return deleteInProgress;
    }

    public void setDeleteInProgress(boolean deleteInProgress) {
        this.deleteInProgress = deleteInProgress;
    }

    public Boolean getInfected() {
        return isInfected;
    }
}
