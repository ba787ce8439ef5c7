/*
 * Wraps a picked file, given either as an absolute path or as an Intent, into a MediaObject
 * prepared for upload and hands it to a RunnableAfterMediaObjectPreparedForUpload, which adds it
 * to a media attachment adapter. The Intent route resolves a file path and a MIME type, then joins
 * the path-based static method, which checks the media type, prepares the object under a random id
 * and returns that id. Every entry point returns -1 when no upload was started.
 */
package de.gallenor.veed.network.file_loading;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import de.gallenor.veed.core.Utils;
import de.gallenor.veed.entities.media.MediaObject;
import de.gallenor.veed.entities.question.Attachment;
import de.gallenor.veed.file.FileUtils;
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity;
import de.gallenor.veed.ui.adapter.media.MediaAttachmentRecyclerViewAdapter;

import java.io.File;

/**
 * Handles uploading an file object
 * This class is responsible for upload of generic file for every fragment that needs it
 */
public class FileUploadRequest {
    /**
     * Plain holder for the prepared MediaObject and the target adapter, not a Runnable;
     * runUpdating only has an effect once both fields are set.
     */
    public static class RunnableAfterMediaObjectPreparedForUpload {
        MediaObject mediaObjectForUpload;
        MediaAttachmentRecyclerViewAdapter mediaAttachmentRecyclerViewAdapter;

        public RunnableAfterMediaObjectPreparedForUpload() {
        }

        public void updateMediaCollectionAdapter() {
            // If either field is unset the update is a silent no-op, so the adapter setter has to
            // be called before the request is initiated.
            if(mediaAttachmentRecyclerViewAdapter != null && mediaObjectForUpload != null)
                mediaAttachmentRecyclerViewAdapter.addMediaObject(mediaObjectForUpload);
        }

        public void runUpdating() {
            updateMediaCollectionAdapter();
        }

        public void setMediaObjectForUpload(MediaObject mediaObjectForUpload) {
            this.mediaObjectForUpload = mediaObjectForUpload;
        }

        public void setMediaAttachmentRecyclerViewAdapter(MediaAttachmentRecyclerViewAdapter mediaAttachmentRecyclerViewAdapter) {
            this.mediaAttachmentRecyclerViewAdapter = mediaAttachmentRecyclerViewAdapter;
        }
    }

    /**
     * Each constructor sets only one of these two fields and the other stays null, which decides
     * the branch taken below.
     */
    private String absoluteFilePath;
    private Intent fileIntent;

    public FileUploadRequest(String absoluteFilePath) {
        this.absoluteFilePath = absoluteFilePath;
    }

    public FileUploadRequest(Intent fileIntent) {
        this.fileIntent = fileIntent;
    }

    public int initiateFileUploadRequestFromActivity(ExtendedAppCompatActivity activity, RunnableAfterMediaObjectPreparedForUpload runnableAfterMediaObjectPreparedForUpload) {
        // A path, when present, wins over an Intent; with neither set (for example a null path
        // passed to the first constructor) the result is -1.
        if (absoluteFilePath != null) {
            return initiateFileUploadRequest(activity, absoluteFilePath, FileUtils.getMimeType(absoluteFilePath), runnableAfterMediaObjectPreparedForUpload);
        }
        else if (fileIntent != null){

            return initiateFileUploadRequest(activity, fileIntent, runnableAfterMediaObjectPreparedForUpload);
        }
        else {
            return -1;
        }
    }

    public static int initiateFileUploadRequest(Context context, String fileAbsoluteFilePath, String mimeType, RunnableAfterMediaObjectPreparedForUpload runnableAfterMediaObjectPreparedForUpload) {
        // Unsupported media types return -1 before any object is created or the holder is touched.
        if(MediaObject.isSupportedMediaType(MediaObject.deriveMediaTypeFromMimeType(mimeType))) {
            File uploadFile = new File(fileAbsoluteFilePath);
            Uri fileUri = Uri.fromFile(uploadFile);

            // add fake question attachment
            //noinspection ConstantConditions
            MediaObject mediaObject = new MediaObject(new Attachment(fileAbsoluteFilePath, fileAbsoluteFilePath));
            // This random id is both the id the object is prepared under and the method's return
            // value, so the caller gets back the same id the object carries.
            int fakeQuestionAttachmentId = Utils.randomInteger(0, 100000);

            // Only media type 0 also passes the file Uri to prepareForUpload; other supported
            // types use the overload without it.
            if(MediaObject.deriveMediaTypeFromMimeType(mimeType) == 0) {
                mediaObject.prepareForUpload(fakeQuestionAttachmentId, uploadFile, mimeType, "", "", fileUri);
            }
            else {
                mediaObject.prepareForUpload(fakeQuestionAttachmentId, uploadFile, mimeType, "", "");
            }

            // The object must be set before runUpdating, because the update reads it from the
            // holder.
            runnableAfterMediaObjectPreparedForUpload.setMediaObjectForUpload(mediaObject);
            runnableAfterMediaObjectPreparedForUpload.runUpdating();

            return fakeQuestionAttachmentId;
        }
        else {
            return -1;
        }
    }

    public int initiateFileUploadRequest(Context context, Intent fileIntent, RunnableAfterMediaObjectPreparedForUpload runnableAfterMediaObjectPreparedForUpload) {
        String fileAbsoluteFilePath = FileUtils.deriveAbsoluteFilePathFromUri(context, fileIntent.getData());
        // The MIME type derived from the resolved path is preferred; the Intent's own type is only
        // a fallback, so a null derived type with Intent type "image/png" continues with
        // "image/png".
        String mimeType = FileUtils.getMimeType(fileAbsoluteFilePath);

        // With neither type available there is nothing to check the media type against, so -1 is
        // returned.
        if(mimeType == null && fileIntent.getType() == null)
            return -1;

        String mimeTypeOrIntentType = (mimeType != null) ? mimeType : fileIntent.getType();
        return FileUploadRequest.initiateFileUploadRequest(context, fileAbsoluteFilePath, mimeTypeOrIntentType, runnableAfterMediaObjectPreparedForUpload);
    }
}
