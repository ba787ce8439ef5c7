/*
 * Backs the upload list: each UploadItem in the list passed in is bound to an UploadItemViewHolder
 * inflated from viewholder_upload_item, and every holder receives this adapter itself. The setters
 * write form values into each item's UploadItemData, create that object on first write, and ignore
 * positions outside the list. The list is shared, not copied: removeItem, the setters and
 * getItemsWithData all work on the same instance the caller passed in.
 */
package de.gallenor.veed.community_content.ui.adapter.upload

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.ui.activity.UploadActivity
import de.gallenor.veed.community_content.ui.viewHolder.upload.UploadItemViewHolder
import de.gallenor.veed.entities.document.DocumentType
import de.gallenor.veed.entities.studies.semester.Semester
import de.gallenor.veed.entities.upload.UploadItem
import de.gallenor.veed.entities.upload.UploadItemData

import java.util.ArrayList

class UploadItemRecyclerViewAdapter(private val parentActivity: UploadActivity, private val uploadItems: ArrayList<UploadItem>) : RecyclerView.Adapter<UploadItemViewHolder>()
{
    init
    {
        setHasStableIds(false)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UploadItemViewHolder
    {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_upload_item, parent, false)
        return UploadItemViewHolder(this, view)
    }

    override fun onBindViewHolder(holder: UploadItemViewHolder, position: Int)
    {
        holder.setContent(uploadItems[position])
    }

    override fun getItemCount(): Int
    {
        // Equals the list size, so an empty list yields 0.
        return if (uploadItems.size > 0) uploadItems.size else 0
    }

    override fun getItemViewType(position: Int): Int
    {
        // The fallback branch applies only to an empty list; otherwise the default view type is
        // returned.
        return if (uploadItems.size > 0) super.getItemViewType(position) else 19
    }

    override fun getItemId(position: Int): Long
    {
        // Uses the item's fileId as its ID, or -1 when the list is empty.
        return if (uploadItems.size > 0) uploadItems[position].fileId.toLong() else -1
    }

    fun getActivity() : UploadActivity
    {
        return parentActivity
    }

    /**
     * Removes the row from the shared list and the view at once. The position must be in range,
     * because removeAt throws otherwise, unlike the setters below, which ignore bad positions. The
     * activity is then updated in order: removeRetry, then scrollTop when one or no items remain,
     * then setupBottom. Example: removing from a two-item list leaves one item, so the list
     * scrolls to the top.
     */
    fun removeItem(position: Int) {
        uploadItems.removeAt(position)
        notifyItemRemoved(position)
        parentActivity.removeRetry()
        if (uploadItems.size <= 1)
        {
            parentActivity.scrollTop()
        }
        parentActivity.setupBottom()
    }

    /**
     * Returns the adapter's own list, so changes made through it change the adapter's data, but no
     * notify call is made for them.
     */
    fun getItemsWithData(): ArrayList<UploadItem>
    {
        return uploadItems
    }

    /**
     * Keeps at most the first 60 characters, so a 75-character name is cut to characters 0 to 59.
     * As in every setter here, an index outside 0 until size is ignored, and a missing
     * UploadItemData is created first.
     */
    fun setFileName(position: Int, fileName: String)
    {
        if (position in 0 until uploadItems.size) {
            if (uploadItems[position].data == null)
                uploadItems[position].data = UploadItemData()
            var fileNameValue = fileName
            if (fileNameValue.length > 60)
                fileNameValue = fileNameValue.substring(0, 60)
            uploadItems[position].data!!.fileName = fileNameValue
        }
    }

    fun setDescription(position: Int, description: String?)
    {
        if (position in 0 until uploadItems.size) {
            if (uploadItems[position].data == null)
                uploadItems[position].data = UploadItemData()
            // A null description is stored as an empty string, while setProfessor and setSemester
            // store null as is.
            uploadItems[position].data!!.description = description ?: ""
        }
    }

    fun setProfessor(position: Int, professor: String?)
    {
        if (position in 0 until uploadItems.size) {
            if (uploadItems[position].data == null)
                uploadItems[position].data = UploadItemData()
            uploadItems[position].data!!.professor = professor
        }
    }

    fun setAnonymous(position: Int, value: Boolean?)
    {
        if (position in 0 until uploadItems.size) {
            if (uploadItems[position].data == null)
                uploadItems[position].data = UploadItemData()
            // The value is unwrapped with !!, so callers must pass a non-null Boolean; the same
            // holds for setSelfCreated.
            uploadItems[position].data!!.isAnonymous = value!!
        }
    }

    fun setSelfCreated(position: Int, value: Boolean?)
    {
        if (position in 0 until uploadItems.size) {
            if (uploadItems[position].data == null)
                uploadItems[position].data = UploadItemData()
            uploadItems[position].data!!.isSelfMade = value!!
        }
    }
    fun setSemester(position: Int, semester: Semester?)
    {
        if (position in 0 until uploadItems.size) {
            if (uploadItems[position].data == null)
                uploadItems[position].data = UploadItemData()
            uploadItems[position].data!!.semester = semester
        }
    }
    fun setFileType(position: Int, fileType: Int)
    {
        if (position in 0 until uploadItems.size) {
            if (uploadItems[position].data == null)
                uploadItems[position].data = UploadItemData()
            // The raw type ID is converted with DocumentType.fromTypeId before it is stored.
            uploadItems[position].data!!.fileType = DocumentType.fromTypeId(fileType)
        }
    }
}
