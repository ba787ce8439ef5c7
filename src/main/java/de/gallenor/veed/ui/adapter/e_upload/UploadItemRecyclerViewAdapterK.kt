/*
 * Holds the UploadItem entries of an upload screen and binds each to an UploadItemViewHolderK,
 * which receives the adapter and can reach the owning UploadActivityK through getActivity. The set
 * methods write one form field of one entry into its UploadItemData, creating that object on first
 * use and ignoring positions outside the list; they do not notify the adapter, so no row is
 * rebound. removeItem changes the list size and then asks the activity to update its retry state,
 * scroll position and bottom area. getItemsWithData hands out the same list, so it carries every
 * edit made here.
 */
package de.gallenor.veed.ui.adapter.e_upload

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.R
import de.gallenor.veed.entities.document.DocumentType
import de.gallenor.veed.entities.studies.semester.Semester
import de.gallenor.veed.entities.upload.UploadItem
import de.gallenor.veed.entities.upload.UploadItemData
import de.gallenor.veed.ui.activity.e_upload.UploadActivityK
import de.gallenor.veed.ui.viewHolder.upload.UploadItemViewHolderK

class UploadItemRecyclerViewAdapterK : RecyclerView.Adapter<UploadItemViewHolderK> {

    private var uploadItems : ArrayList<UploadItem>
    private var parentActivity : UploadActivityK

    constructor(parentActivity: UploadActivityK, uploadItems: ArrayList<UploadItem>)
    {
        // Ids are not stable, so RecyclerView does not use getItemId to match rows across changes.
        setHasStableIds(false)
        this.uploadItems = uploadItems
        this.parentActivity = parentActivity
    }

    override
    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UploadItemViewHolderK
    {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_upload_item, parent, false)
        val viewHolder = UploadItemViewHolderK(this, view)
        return viewHolder
    }

    fun getActivity() : UploadActivityK { return parentActivity }

    override
    fun onBindViewHolder(holder: UploadItemViewHolderK, position: Int) {
        val itemData: UploadItem = uploadItems.get(position)
        holder.setContent(itemData)
    }

    override
    fun getItemCount(): Int {
        return if (uploadItems.size > 0) uploadItems.size else 0
    }

    override
    fun getItemViewType(position: Int): Int {
        return if (uploadItems.size > 0) super.getItemViewType(position) else 19
    }

    override
    fun getItemId(position: Int): Long {
        // Converts the item's fileId to Long; -1 is returned only for an empty list.
        return if (uploadItems.size > 0) uploadItems.get(position).fileId.toLong() else -1
    }

    fun removeItem(position: Int) {
        // removeAt throws IndexOutOfBoundsException for a position outside the list, before any
        // notification or activity call.
        uploadItems.removeAt(position)

        notifyItemRemoved(position)
        parentActivity.removeRetry()

        // With two entries, removing one leaves one and the activity scrolls to the top; with
        // five, removing one leaves four and no scroll happens.
        if (uploadItems.size <= 1)
            parentActivity.scrollTop()

        parentActivity.setupBottom()
    }

    fun getItemsWithData(): ArrayList<UploadItem> {
        return uploadItems
    }

    fun setFileName(fileItemPosition: Int, name: String) {
        if (fileItemPosition >= 0 && fileItemPosition < uploadItems.size) {
            // Data is created lazily in the same way in every setter, so whichever field is set
            // first on an entry builds its UploadItemData.
            if (uploadItems[fileItemPosition].data == null) {
                uploadItems[fileItemPosition].data = UploadItemData()
            }

            var croppedName = name
            // Names are capped at 60 characters: a 75-character name keeps its first 60, while one
            // of exactly 60 stays whole.
            if (croppedName.length > 60) {
                croppedName = croppedName.substring(0, 60)
            }
            uploadItems[fileItemPosition].data.fileName = croppedName
        }
    }

    fun setDescription(fileItemPosition: Int, description: String?) {
        if (fileItemPosition >= 0 && fileItemPosition < uploadItems.size) {
            if (uploadItems[fileItemPosition].data == null) {
                uploadItems[fileItemPosition].data = UploadItemData()
            }

            uploadItems[fileItemPosition].data.description = description
        }
    }

    fun setProfessor(fileItemPosition: Int, professor: String?) {
        if (fileItemPosition >= 0 && fileItemPosition < uploadItems.size) {
            if (uploadItems[fileItemPosition].data == null) {
                uploadItems[fileItemPosition].data = UploadItemData()
            }

            uploadItems[fileItemPosition].data.professor = professor
        }
    }


    fun setAnonymous(fileItemPosition: Int, anonymous: Boolean?) {
        if (fileItemPosition >= 0 && fileItemPosition < uploadItems.size) {
            if (uploadItems[fileItemPosition].data == null) {
                uploadItems[fileItemPosition].data = UploadItemData()
            }

            // The parameter is nullable, but a null value throws a NullPointerException here.
            uploadItems[fileItemPosition].data.isAnonymous = anonymous!!
        }
    }

    fun setSelfCreated(fileItemPosition: Int, selfCreated: Boolean?) {
        if (fileItemPosition >= 0 && fileItemPosition < uploadItems.size) {
            if (uploadItems[fileItemPosition].data == null) {
                uploadItems[fileItemPosition].data = UploadItemData()
            }

            uploadItems[fileItemPosition].data.isSelfMade = selfCreated!!
        }
    }

    fun setSemester(fileItemPosition: Int, semester: Semester?) {
        if (fileItemPosition >= 0 && fileItemPosition < uploadItems.size) {
            if (uploadItems[fileItemPosition].data == null) {
                uploadItems[fileItemPosition].data = UploadItemData()
            }

            uploadItems[fileItemPosition].data.semester = semester
        }
    }

    fun setFileType(fileItemPosition: Int, fileTypeId: Int) {
        if (fileItemPosition >= 0 && fileItemPosition < uploadItems.size) {
            if (uploadItems.get(fileItemPosition).data == null) {
                uploadItems.get(fileItemPosition).data = UploadItemData()
            }

            // The numeric id is mapped to a DocumentType before it is stored.
            uploadItems.get(fileItemPosition).data.fileType = (
                DocumentType.fromTypeId(
                    fileTypeId
                )
            )
        }
    }
}
