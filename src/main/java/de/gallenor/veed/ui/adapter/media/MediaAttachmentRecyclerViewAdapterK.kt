/*
 * Lists the media attachments of a question or answer, plus one trailing row that holds an
 * add-attachment button. Attachments enter through addMediaObject and leave through the two remove
 * methods. Each of these updates the backing list and tells RecyclerView the exact row that
 * changed. addMediaObject and removeMediaObject also post the new attachment count on the default
 * EventBus. The stored context decides, at bind time, whether the button gets a listener and
 * whether rows show edit mode; both happen only when it is a QuestionDetailActivityK.
 */
package de.gallenor.veed.ui.adapter.media

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.R
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.media.MediaCollection
import de.gallenor.veed.entities.media.MediaObject
import de.gallenor.veed.ui.activity.c_main.QuestionDetailActivityK
import de.gallenor.veed.ui.viewHolder.MediaAttachmentViewHolderK

import org.greenrobot.eventbus.EventBus

class MediaAttachmentRecyclerViewAdapterK : RecyclerView.Adapter<MediaAttachmentViewHolderK> {

    private var isMediaCollectionEditable = false
    private var parentAnswerId = 0
    private var parentObjectIsQuestion = false
    var parentObjectType: String? = null
    private var parentQuestionId = 0
    private val mediaObjectList = ArrayList<MediaObject>()
    private var mediaCollection: MediaCollection? = null

    private var context: Context? = null

    val mediaObjects: List<MediaObject>
        get() = mediaObjectList

    /**
     * Resolves to the question id when the parent is flagged as a question, else to the answer id;
     * setParentAnswerId clears that flag.
     */
    val parentObjectId: Int
        get() = if (parentObjectIsQuestion) parentQuestionId else parentAnswerId

    /**
     * With this constructor no context is stored, so the button row gets no listener, edit mode
     * reads false and stable ids stay off.
     */
    constructor() : super()

    constructor(
        mediaCollection: MediaCollection?,
        context: Context,
    ) : this() {
        this.mediaCollection = mediaCollection
        this.context = context

        // Stable ids come from getItemId, which returns each object's mediaObjectDummyId and -1
        // for the button row.
        setHasStableIds(true)
    }

    fun isParentObjectIsQuestion(): Boolean = parentObjectIsQuestion

    fun setMediaCollection(mediaCollection: MediaCollection?) {
        this.mediaCollection = mediaCollection
    }

    fun setMediaCollectionEditable(mediaCollectionEditable: Boolean) {
        isMediaCollectionEditable = mediaCollectionEditable
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): MediaAttachmentViewHolderK {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.viewholder_media_attachment, parent, false)
        return MediaAttachmentViewHolderK(view, this)
    }

    override fun onBindViewHolder(holder: MediaAttachmentViewHolderK, position: Int) {
        // The extra last item holds the add-attachment button
        if (position == mediaObjectList.size) {
            val c = context
            if (c is QuestionDetailActivityK) {
                holder.setAddAttachmentButton(c.getAddAttachmentListener())
            }
        } else {
            holder.setMediaObject(
                mediaObjectList[position],
                parentObjectType,
                parentObjectId,
                isMediaCollectionIsInEditProcess,
            )
        }
    }

    override fun getItemId(position: Int): Long {
        return if (position < mediaObjectList.size) mediaObjectList[position].mediaObjectDummyId.toLong() else -1
    }

    /**
     * One more than the attachments, to hold the button row, so an empty list still shows one row.
     */
    override fun getItemCount(): Int = mediaObjectList.size + 1

    fun addMediaObject(newMediaObject: MediaObject?) {
        if (newMediaObject != null) {
            mediaObjectList.add(newMediaObject)
            EventBus.getDefault().post(
                MessageEvent(
                    "CHANGE_QA_ATTACHMENT",
                    mediaObjectList.size,
                ),
            )
            // Looked up after the add, so the new object is found at the last attachment index.
            // With two objects already present it lands at 2, and the button row moves to 3.
            notifyItemInserted(getPositionByObject(newMediaObject))
        }
    }

    /**
     * Removes without posting a CHANGE_QA_ATTACHMENT count, unlike removeMediaObject.
     */
    fun removeMediaObjectDummy(mediaObject: MediaObject?) {
        if (mediaObject != null) {
            // Taken before removal, because getPositionByObject returns -1 once the object is gone
            // from the list.
            val position = getPositionByObject(mediaObject)
            mediaObjectList.remove(mediaObject)
            notifyItemRemoved(position)
        }
    }

    fun removeMediaObject(mediaObject: MediaObject?) {
        if (mediaObject != null) {
            val position = getPositionByObject(mediaObject)
            mediaObjectList.remove(mediaObject)
            // The posted count is taken after the removal, so it no longer includes the object.
            EventBus.getDefault().post(
                MessageEvent(
                    "CHANGE_QA_ATTACHMENT",
                    mediaObjectList.size,
                ),
            )
            notifyItemRemoved(position)
        }
    }

    fun clearMediaObjectsAndHideRecyclerView() {
        mediaObjectList.clear()
        notifyDataSetChanged()
    }

    /**
     * Empties the list with no notify call; clearMediaObjectsAndHideRecyclerView is the variant
     * that also redraws.
     */
    fun clearMediaObjects() {
        mediaObjectList.clear()
    }

    fun setParentAnswerId(answerId: Int) {
        parentAnswerId = answerId
        parentObjectIsQuestion = false
    }

    val isMediaCollectionIsInEditProcess: Boolean
        get() {
            val c = context
            return if (c is QuestionDetailActivityK) {
                (context as QuestionDetailActivityK).isEditAnswerModeActive()
            } else {
                false
            }
        }

    /**
     * Holds the attachment dummy ids in list order, one per attachment; the button row adds
     * nothing.
     */
    val attachmentIds: IntArray
        get() {
            val attachmentIds = IntArray(mediaObjectList.size)
            var i = 0
            for (mediaObject in mediaObjectList) {
                attachmentIds[i++] = mediaObject.mediaObjectDummyId
            }
            return attachmentIds
        }

    /**
     * Matches by reference (===) rather than equals, and returns the first matching index, or -1
     * when the object is absent.
     */
    fun getPositionByObject(mediaObject: MediaObject): Int {
        var i = 0
        val length = mediaObjectList.size - 1
        while (i <= length) {
            if (mediaObject === mediaObjectList[i]) {
                return i
            }
            i++
        }
        return -1
    }
}
