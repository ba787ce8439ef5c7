package de.gallenor.veed.ui.adapter.media

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.NonNull
import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.R
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.media.MediaCollection
import de.gallenor.veed.entities.media.MediaObject
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.ui_interface.ActivityFragmentInterface
import de.gallenor.veed.ui.viewHolder.media.MediaAttachmentViewHolderK

import org.greenrobot.eventbus.EventBus

/**
 * Adapter for showing attachments under all questions and answers. Holds the media objects and provides the data if necessary.
 */
class MediaAttachmentRecyclerViewAdapter() : RecyclerView.Adapter<MediaAttachmentViewHolderK>() {

    /**
     * Holds only the media objects. The adapter shows one more row after them, the add attachment
     * button, so adapter positions 0 until size map to this list and position size is the button.
     */
    @JvmField val mediaObjects: MutableList<MediaObject> = ArrayList()
    var parentObjectType: String? = null
    private var mediaCollection: MediaCollection? = null
    private var context: Context? = null
    private var parentQuestionId = 0
    private var parentAnswerId = 0
    private var parentObjectIsQuestion = false
    private var isMediaCollectionEditable = false

    /**
     * Constructor for media attachment
     * @param mediaCollection the media collection from the parent question/answer
     */
    constructor(mediaCollection: MediaCollection?, context: Context) : this() {
        this.mediaCollection = mediaCollection
        this.context = context
        // Stable ids come from getItemId: each object's dummy id, and -1 for the add button row.
        setHasStableIds(true)
    }

    @Override
    @NonNull
    override fun onCreateViewHolder(@NonNull parent: ViewGroup, viewType: Int): MediaAttachmentViewHolderK {
        val view: View = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_media_attachment, parent, false)
        return MediaAttachmentViewHolderK(view, this)
    }

    @Override
    override fun onBindViewHolder(@NonNull holder: MediaAttachmentViewHolderK, position: Int) {
        // the item after the last media object is the add attachment button
        if(position == mediaObjects.size) {
            // The button listener is only set when the context is a NavigationFeedActivityK. With
            // any other context the button row is bound without one.
            if (context is NavigationFeedActivityK)
                holder.setAddAttachmentButton((context as NavigationFeedActivityK).getFragmentInterface()?.addAttachmentListener)
        }
        else
            holder.setMediaObject(mediaObjects.get(position), parentObjectType, parentObjectId, isMediaCollectionIsInEditProcess())
    }

    @Override
    override fun getItemId(position: Int): Long {
        // Any position at or past the list size is the add button row and gets the fixed id -1.
        if(position < mediaObjects.size)
            return mediaObjects.get(position).getMediaObjectDummyId().toLong()
        return -1
    }

    @Override
    override fun getItemCount(): Int {
        // The extra row is the add button, so an empty list still gives a count of 1.
        return mediaObjects.size + 1
    }

    /**
     * Adds a mediaObject to the collection and informs the recycler view.
     * @param mediaObject Media object to be added at notified to the recycler view
     */
    fun addMediaObject(mediaObject: MediaObject?) {
        if (mediaObject != null) {
            mediaObjects.add(mediaObject)
            // The event carries the count after adding, for example 3 when a third object was just
            // added.
            EventBus.getDefault().post(MessageEvent("CHANGE_QA_ATTACHMENT", mediaObjects.size))
            // After adding, the object is at the last list index. The add button row moves down by
            // one.
            notifyItemInserted(getPositionByObject(mediaObject))
        }
    }

    /**
     * Removes a dummy mediaObject from the collection and informs the recycler view
     * without posting an attachment change event.
     * @param mediaObject dummy object to be removed from the media object list.
     */
    fun removeMediaObjectDummy(mediaObject: MediaObject?) {
        if (mediaObject != null) {
            // The position has to be read before removing, because afterwards the lookup no longer
            // finds the object and returns -1.
            val itemPosition = getPositionByObject(mediaObject)
            mediaObjects.remove(mediaObject)
            notifyItemRemoved(itemPosition)
        }
    }

    /**
     * Removes an mediaObject from the collection and informs the recycler view.
     * @param mediaObject Media object to be removed at notified to the recycler view
     */
    fun removeMediaObject(mediaObject: MediaObject?) {
        if (mediaObject != null) {
            val itemPosition = getPositionByObject(mediaObject)
            mediaObjects.remove(mediaObject)
            EventBus.getDefault().post(MessageEvent("CHANGE_QA_ATTACHMENT", mediaObjects.size))
            notifyItemRemoved(itemPosition)
        }
    }

    /**
     * Finds the position of a media object in the collection.
     * @param mediaObject the media object to be found in the collection.
     * @return the position in the collection of the media object that was passed as parameter (mediaObject).
     */
    fun getPositionByObject(mediaObject: MediaObject?): Int {
        // Matches by reference (===), not equals. Returns -1 for null or for an object that is not
        // in the list.
        for (i in mediaObjects.indices) {
            if (mediaObject === mediaObjects[i])
                return i
        }
        return -1
    }

    /**
     * Returns the media object collection.
     * @return the media object collection.
     */
    fun getMediaObjects(): List<MediaObject> {
        // Returns the adapter's own list instance, so later adds and removes show through to the
        // caller.
        return mediaObjects
    }

    /**
     * sets the media collection
     * @param mediaCollection media collection information that should be set
     */
    fun setMediaCollection(mediaCollection: MediaCollection?) {
        this.mediaCollection = mediaCollection
    }

    fun setMediaCollectionEditable(mediaCollectionEditable: Boolean) {
        isMediaCollectionEditable = mediaCollectionEditable
    }

    /**
     * Clears all media objects of this view.
     */
    fun clearMediaObjectsAndHideRecyclerView() {
        mediaObjects.clear()
        // A full refresh is needed because every row but the add button disappears. The event then
        // carries 0.
        notifyDataSetChanged()
        EventBus.getDefault().post(MessageEvent("CHANGE_QA_ATTACHMENT", mediaObjects.size))
    }

    /**
     * Clears all media objects of this view.
     */
    fun clearMediaObjects() {
        // Posts no event and notifies nothing. The caller must refresh the view.
        mediaObjects.clear()
    }

    /**
     * Sets the parent answer id and marks the parent object as an answer.
     * @param parentAnswerId id of the parent answer
     */
    fun setParentAnswerId(parentAnswerId: Int) {
        this.parentAnswerId = parentAnswerId
        // Setting an answer id also makes parentObjectId return the answer id.
        parentObjectIsQuestion = false
    }

    val parentObjectId: Int
        get() = if (parentObjectIsQuestion) parentQuestionId else parentAnswerId

    fun isParentObjectIsQuestion(): Boolean {
        return parentObjectIsQuestion
    }

    fun isMediaCollectionIsInEditProcess(): Boolean {
        // True only when the context is a NavigationFeedActivityK and its fragment data for
        // EDIT_ANSWER_ACTIVE is the Boolean true. A missing interface, a non-Boolean value or any
        // other context gives false.
        val editAnswerActive = if(context is NavigationFeedActivityK) (context as NavigationFeedActivityK).getFragmentInterface()?.getFragmentData(ActivityFragmentInterface.DataType.EDIT_ANSWER_ACTIVE) else null
        if (editAnswerActive is Boolean) {
            if (editAnswerActive)
                return true
        }
        return false
    }

    val attachmentIds: IntArray
        get() {
            // Ids are in list order, and the add button row is left out. An empty list gives an
            // empty array.
            val attachmentIds = IntArray(mediaObjects.size)
            var i = 0
            for (mediaObject in mediaObjects) {
                attachmentIds[i] = mediaObject.getMediaObjectDummyId()
                i++
            }
            return attachmentIds
        }

}
