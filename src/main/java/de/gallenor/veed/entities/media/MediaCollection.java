/*
 * Groups the media objects attached to something under one collection id, in the shape Gson reads
 * and writes through the serialized names. The constructor turns each attachment into a media
 * object, and update later adopts another collection's id and list.
 */
package de.gallenor.veed.entities.media;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import de.gallenor.veed.entities.question.Attachment;

import java.util.ArrayList;
import java.util.List;

public class MediaCollection {
    @SerializedName("media_collection_id")
    @Expose
    private int mediaCollectionId;
    @SerializedName("media_objects")
    @Expose
    private List<MediaObject> mediaObjects;

    /**
     * Builds one media object per attachment, in the attachments' order; an empty attachment list
     * gives an empty, non-null media list.
     */
    public MediaCollection(int id, List<Attachment> attachments)
    {
        mediaObjects = new ArrayList<>();
        setMediaCollectionId(id);

        for(Attachment attachment : attachments)
        {
            MediaObject mediaObject = new MediaObject(attachment);
            mediaObjects.add(mediaObject);
        }
    }

    public int getMediaCollectionId() {
        return mediaCollectionId;
    }

    public void setMediaCollectionId(int mediaCollectionId) {
        this.mediaCollectionId = mediaCollectionId;
    }

    /**
     * Returns the live list, so callers that add or remove items change this collection.
     */
    public List<MediaObject> getMediaObjects() {
        return mediaObjects;
    }

    public void update(MediaCollection updatedMediaCollection)
    {
        setMediaCollectionId(updatedMediaCollection.getMediaCollectionId());
        // Takes the other collection's list instance rather than a copy, so afterwards both
        // collections share one list.
        mediaObjects = updatedMediaCollection.getMediaObjects();
    }
}
