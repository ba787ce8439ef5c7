/*
 * Binds a list of UploadItem entries to upload item view holders and serves as the write path for
 * each file's metadata. View holders get the adapter itself. They call the set* methods with their
 * position to store edits in that item's UploadItemData, which is created on the first write.
 * Removal and retry requests go back through the adapter to the parent provider, and the adapter
 * can also start a dispute email. The constructor list is kept by reference, so edits land in the
 * caller's items. applyToAll copies one item's shared fields onto every OPEN item and then redraws
 * the whole list.
 */
package de.gallenor.veed.community_content.ui.adapter.upload

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.ui.viewHolder.upload.UploadItemViewHolderNew
import de.gallenor.veed.entities.document.DocumentType
import de.gallenor.veed.entities.studies.semester.Semester
import de.gallenor.veed.entities.upload.UploadItem
import de.gallenor.veed.entities.upload.UploadItemData
import de.gallenor.veed.entities.upload.UploadStatus
import de.gallenor.veed.module_provider.community_content.UploadBottomSheetFragmentProvider

class UploadItemRecyclerViewAdapterNew(
    var parent: UploadBottomSheetFragmentProvider,
    items: ArrayList<UploadItem>,
    val isFinishedItemsAdapter: Boolean
) : RecyclerView.Adapter<UploadItemViewHolderNew>() {

    /**
     * Holds the caller's list, not a copy. The adapter itself never adds or removes entries.
     */
    private var uploadItems: ArrayList<UploadItem> = items

    init {
        // With stable ids, RecyclerView relies on getItemId, so each UploadItem id must be unique
        // within the list.
        setHasStableIds(true)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UploadItemViewHolderNew {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_upload_item, parent, false)
        // Passes the adapter so the holder can call the set* methods and callbacks below.
        return UploadItemViewHolderNew(this, view, isFinishedItemsAdapter)
    }

    override fun onBindViewHolder(holder: UploadItemViewHolderNew, position: Int) {
        // The second argument is true only when more than one item is listed. For example, 2 items
        // give true and 1 item gives false.
        holder.setContent(uploadItems[position], uploadItems.size > 1)
    }

    override fun getItemCount(): Int {
        if (uploadItems.size > 0) {
            return uploadItems.size
        } else return 0
    }

    override fun getItemId(position: Int): Long {
        if (uploadItems.isEmpty()) {
            return -1
        }

        // The id is typed as Number and is narrowed with toLong for RecyclerView.
        val id: Number = uploadItems.get(position).id

        return id.toLong()
    }

    fun removeItem(position: Int) {
        // Only forwards the position. The list here is not changed, so the parent must update it
        // and the adapter.
        parent.itemRemoved(position)
    }

    /**
     * Each setter ignores a position outside 0 until size and creates the item's data object
     * before writing to it.
     */
    fun setFileName(position: Int, fileName: String) {
        if (position >= 0 && position < uploadItems.size) {
            if (uploadItems.get(position).getData() == null) {
                uploadItems.get(position).setData(UploadItemData())
            }
            // Names are cut to 60 characters, so a 75-character name keeps only its first 60.
            if (fileName.length > 60) {
                uploadItems.get(position).getData().fileName = fileName.substring(0, 60)
            } else {
                uploadItems.get(position).getData().fileName = fileName
            }
        }
    }

    fun setDescription(position: Int, description: String?) {
        if (position >= 0 && position < uploadItems.size) {
            if (uploadItems.get(position).getData() == null) {
                uploadItems.get(position).setData(UploadItemData())
            }
            // A null description is stored as an empty string.
            uploadItems.get(position).getData().description = description ?: ""
        }
    }

    fun setProfessor(position: Int, professor: String?) {
        if (position >= 0 && position < uploadItems.size) {
            if (uploadItems.get(position).getData() == null) {
                uploadItems.get(position).setData(UploadItemData())
            }
            uploadItems.get(position).getData().professor = professor
        }
    }

    fun setAnonymous(position: Int, isAnonymous: Boolean?) {
        if (position >= 0 && position < uploadItems.size) {
            if (uploadItems.get(position).getData() == null) {
                uploadItems.get(position).setData(UploadItemData())
            }
            // A null isAnonymous throws a NullPointerException here. setSelfCreated does the same
            // for null.
            uploadItems.get(position).getData().isAnonymous = isAnonymous!!
        }
    }

    fun setSelfCreated(position: Int, isSelfCreated: Boolean?) {
        if (position >= 0 && position < uploadItems.size) {
            if (uploadItems.get(position).getData() == null) {
                uploadItems.get(position).setData(UploadItemData())
            }
            uploadItems.get(position).getData().isSelfMade = isSelfCreated!!
        }
    }

    fun setSemester(position: Int, semester: Semester?) {
        if (position >= 0 && position < uploadItems.size) {
            if (uploadItems.get(position).getData() == null) {
                uploadItems.get(position).setData(UploadItemData())
            }
            uploadItems.get(position).getData().semester = semester
        }
    }

    fun setFileType(position: Int, fileType: Int) {
        if (position >= 0 && position < uploadItems.size) {
            if (uploadItems.get(position).getData() == null) {
                uploadItems.get(position).setData(UploadItemData())
            }
            // The numeric type id is stored as the DocumentType returned by fromTypeId.
            uploadItems.get(position).getData().fileType = DocumentType.fromTypeId(fileType)
        }
    }

    fun setCourse(position: Int, courseId: Int, courseName: String) {
        if (position >= 0 && position < uploadItems.size) {
            if (uploadItems.get(position).getData() == null) {
                uploadItems.get(position).setData(UploadItemData())
            }
            uploadItems.get(position).getData().courseId = courseId;
            uploadItems.get(position).getData().courseName = courseName;
        }
    }

    fun setLanguage(position: Int, languageId: Int, languageName: String, code: String) {
        if (position >= 0 && position < uploadItems.size) {
            if (uploadItems.get(position).getData() == null) {
                uploadItems.get(position).setData(UploadItemData())
            }
            uploadItems.get(position).getData().languageId = languageId
            uploadItems.get(position).getData().languageName = languageName
            uploadItems.get(position).getData().languageCode = code
        }
    }

    fun retryUploadSingleFile(uploadItem: UploadItem) {
        parent.retryUploadSingleFile(uploadItem)

    }

    /**
     * Copies course, flags, file type, semester, professor and language, but not file name or
     * description. The source item's data must be non-null, because it is read without a check.
     */
    fun applyToAll(uploadItem: UploadItem) {
        for (currentItem: UploadItem in this.uploadItems) {
            // Items in any status other than OPEN keep their own values.
            if (currentItem.getStatus() == UploadStatus.OPEN) {
                if (currentItem.getData() == null) {
                    currentItem.setData(UploadItemData())
                }
                currentItem.getData().courseName = uploadItem.getData().courseName
                currentItem.getData().courseId = uploadItem.getData().courseId
                currentItem.getData().isAnonymous = uploadItem.getData().isAnonymous
                currentItem.getData().isSelfMade = uploadItem.getData().isSelfMade
                currentItem.getData().fileType = uploadItem.getData().fileType
                currentItem.getData().semester = uploadItem.getData().semester
                currentItem.getData().professor = uploadItem.getData().professor
                currentItem.getData().languageId = uploadItem.getData().languageId
                currentItem.getData().languageCode = uploadItem.getData().languageCode
                currentItem.getData().languageName = uploadItem.getData().languageName
            }
        }
        // Any number of rows may have changed, so the whole list is redrawn.
        notifyDataSetChanged()
    }

    /**
     * The position is put into the email subject as the file id.
     */
    fun disputeAiReject(position: Int) {
        val emailIntent = Intent(Intent.ACTION_SENDTO)
        // The mailto: scheme with ACTION_SENDTO limits the chooser to email apps.
        emailIntent.setData(Uri.parse("mailto:"))
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf<String>("dispute@company.example"))

        emailIntent.putExtra(
            Intent.EXTRA_SUBJECT,
            "Dispute AI reject fileid: " + position
        )
        emailIntent.putExtra(Intent.EXTRA_TEXT, "")
        // The activity is started through the parent, because the adapter has no context of its
        // own.
        parent.startActivity(emailIntent)
    }
}
