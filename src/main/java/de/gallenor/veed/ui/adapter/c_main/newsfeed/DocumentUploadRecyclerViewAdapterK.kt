/*
 * Lists document uploads, drawn in either a newsfeed or a non-newsfeed style. setDocumentUploads
 * copies the uploads and sets the mode. Stable ids taken from each upload's fileId let the
 * RecyclerView keep track of rows across full refreshes.
 */
package de.gallenor.veed.ui.adapter.c_main.newsfeed

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.R
import de.gallenor.veed.entities.newsfeed.DocumentUpload
import de.gallenor.veed.ui.viewHolder.newsfeed.DocumentUploadViewHolderK

import java.util.ArrayList

class DocumentUploadRecyclerViewAdapterK constructor() : RecyclerView.Adapter<DocumentUploadViewHolderK>() {
    /**
     * Newsfeed style is the default until setDocumentUploads gives another mode. The mode applies
     * to every row.
     */
    private var isNewsfeed = true
    private val documentUploads = ArrayList<DocumentUpload>()

    init {
        // With stable ids on, getItemId must return a distinct id per item.
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentUploadViewHolderK {
        val layoutInflater = LayoutInflater.from(parent.context)
        val listItem = layoutInflater.inflate(
            R.layout.viewholder_document_upload_item,
            parent,
            false
        )
        return DocumentUploadViewHolderK(listItem)
    }

    override fun onBindViewHolder(holder: DocumentUploadViewHolderK, position: Int) {
        val documentUploadItem = documentUploads[position]
        holder.setContent(documentUploadItem, isNewsfeed)
    }

    override fun getItemCount(): Int {
        return documentUploads.size
    }

    override fun getItemId(position: Int): Long {
        // The fileId becomes the row id. Two uploads with the same fileId would share an id, which
        // breaks the uniqueness that stable ids require.
        return documentUploads[position].fileId.toLong()
    }

    /**
     * The mode is stored before notifyDataSetChanged, so every rebound row uses the new mode.
     */
    fun setDocumentUploads(documentUploads: List<DocumentUpload>, isNewsfeed: Boolean) {
        this.documentUploads.clear()
        this.documentUploads.addAll(documentUploads)
        this.isNewsfeed = isNewsfeed
        notifyDataSetChanged()
    }
}
