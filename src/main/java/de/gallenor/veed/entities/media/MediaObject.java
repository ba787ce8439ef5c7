/*
 * Describes one media item, either as read from an attachment (URLs and id) or as a local file
 * being uploaded. During an upload, callers step it through prepareForUpload, uploadStarted,
 * uploadFinished and uploadRequestFailed, each of which sets flags the caller reads to tell which
 * stage the upload is in. Detach requests have their own pending flag. The mime type given for an
 * upload also decides the media type, and only jpg, png and jpeg images are recognised.
 */
package de.gallenor.veed.entities.media;

import android.net.Uri;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import de.gallenor.veed.entities.question.Attachment;

import io.reactivex.Observable;

import java.io.File;

public class MediaObject {
    /**
     * Code returned by deriveMediaTypeFromMimeType for recognised images; every other result is
     * -1.
     */
    public static final int MEDIA_OBJECT_IMAGE = 0;

    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("mime_type")
    @Expose
    private String mimeType;
    @SerializedName("format")
    @Expose
    private String format;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("label")
    @Expose
    private String label;

    /**
     * Holds the attachment id when built from an attachment, or the id passed to prepareForUpload.
     */
    private int mediaObjectDummyId;

    private String thumbnailUrl;

    //only needed while uploading
    private File mediaFileWaitingForUpload;
    private Uri previewUriWhileUploading;
    private boolean waitingForUploadRequestStart = false;
    private Observable<Attachment> uploadRequest;
    private boolean uploadRequestResponseReceived = false;
    private boolean waitingForUploadRequestResponse = false;
    private boolean uploadRunning = false;
    private boolean waitingForDetachRequestResponse = false;
    private boolean uploadRequestFailed = false;

    /**
     * Copies file URL, thumbnail URL and id from the attachment; mime type, format, label and
     * description stay null, so getMediaType returns -1 for such an object.
     */
    public MediaObject(Attachment attachment)
    {
        setUrl(attachment.getFileUrl());
        setThumbnailUrl(attachment.getThumbUrl());
        setMediaObjectDummyId(attachment.getId());
    }

    public int getMediaObjectDummyId() {
        return mediaObjectDummyId;
    }

    public void setMediaObjectDummyId(int mediaObjectDummyId) {
        this.mediaObjectDummyId = mediaObjectDummyId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isWaitingForUploadRequestStart() {
        return waitingForUploadRequestStart;
    }

    public File getMediaFileWaitingForUpload() {
        return mediaFileWaitingForUpload;
    }

    public Uri getPreviewUriWhileUploading() {
        return previewUriWhileUploading;
    }

    /**
     * Records the upload data and marks the object as waiting for its request to start; the other
     * upload flags keep their current values.
     */
    public void prepareForUpload(int mediaObjectDummyId, File mediaFile, String mimeType, String label, String description)
    {
        this.mediaFileWaitingForUpload = mediaFile;
        this.mediaObjectDummyId = mediaObjectDummyId;
        this.mimeType = mimeType;
        this.label = label;
        this.description = description;
        this.waitingForUploadRequestStart = true;
    }

    /**
     * Same as the five-argument form, and also keeps a preview URI for use while uploading.
     */
    public void prepareForUpload(int mediaObjectDummyId, File mediaFile, String mimeType, String label, String description, Uri previewUri)
    {
        prepareForUpload(mediaObjectDummyId, mediaFile, mimeType, label, description);
        this.previewUriWhileUploading = previewUri;
    }

    /**
     * Called once the request exists: stores its observable, clears the waiting-to-start and
     * response-received flags and marks the upload as running.
     */
    public void uploadStarted(Observable<Attachment> uploadRequest)
    {
        this.uploadRequest = uploadRequest;
        waitingForUploadRequestStart = false;
        uploadRequestResponseReceived = false;
        uploadRunning = true;
    }

    /**
     * Moves from running to waiting for the server response; the stored request observable is
     * kept.
     */
    public void uploadFinished()
    {
        uploadRunning = false;
        waitingForUploadRequestResponse = true;
    }

    /**
     * Records the outcome: false means success and drops the local file reference, true keeps it;
     * either way the response counts as received and no longer awaited.
     */
    public void uploadRequestFailed(boolean uploadRequestFailed)
    {
        if(!uploadRequestFailed)
        {
            this.mediaFileWaitingForUpload = null;
        }

        waitingForUploadRequestResponse = false;
        uploadRequestResponseReceived = true;

        this.uploadRequestFailed = uploadRequestFailed;
    }

    public boolean isUploadRequestResponseReceived() {
        return uploadRequestResponseReceived;
    }

    public boolean isUploadRunning() {
        return uploadRunning;
    }

    public Observable<Attachment> getUploadRequest() {
        return uploadRequest;
    }

    public boolean isWaitingForUploadRequestResponse() {
        return waitingForUploadRequestResponse;
    }

    public void detachRequestStarted()
    {
        waitingForDetachRequestResponse = true;
    }

    public void detachRequestResponseReceived()
    {
        waitingForDetachRequestResponse = false;
    }

    public boolean isWaitingForDetachRequestResponse() {
        return waitingForDetachRequestResponse;
    }

    public boolean isUploadRequestFailed() {
        return uploadRequestFailed;
    }

    public int getMediaType()
    {
        return deriveMediaTypeFromMimeType(mimeType);
    }

    /**
     * Splits on "/" and matches type and subtype case-sensitively; e.g. "image/png" gives 0,
     * "image/gif" falls through the inner switch to -1, and "video/mp4" or null give -1.
     */
    public static int deriveMediaTypeFromMimeType(String mimeType)
    {
        if(mimeType == null)
        {
            return -1;
        }

        String[] mimeTypeSplit = mimeType.split("/");

        switch(mimeTypeSplit[0])
        {
            case "image" :
                switch(mimeTypeSplit[1])
                {
                    case "jpg" :
                    case "png" :
                    case "jpeg" :
                        return MEDIA_OBJECT_IMAGE;
                }
                break;
        }

        return -1;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    /**
     * True only for the image code, so the -1 from an unknown mime type counts as unsupported.
     */
    public static boolean isSupportedMediaType(int type)
    {
        return type == MEDIA_OBJECT_IMAGE;
    }
}
