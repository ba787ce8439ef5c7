/*
 * Backs a RecyclerView of document uploads whose stable ids are their fileIds. setDocumentUploads
 * replaces the whole list and sets the display mode passed to each holder.
 * insertRecommendedDocuments instead puts recommended documents first and keeps earlier ones
 * behind them. If that merge leaves nothing, it clears the recommended-documents flag and posts a
 * REMOVE_FEED_ITEM event for 7777, the card DiscussionFeedEnhancer inserts under that same flag.
 */
package de.gallenor.veed.community_content.ui.adapter.newsfeed

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.ui.viewHolder.newsfeed.DocumentUploadViewHolder
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.newsfeed.DocumentUpload

import org.greenrobot.eventbus.EventBus

class DocumentUploadRecyclerViewAdapter : RecyclerView.Adapter<DocumentUploadViewHolder>() {
    private val documentUploads = ArrayList<DocumentUpload>()
    private var isNewsfeed = true

    init {
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentUploadViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.viewholder_document_upload_item, parent, false)
        return DocumentUploadViewHolder(view)
    }

    override fun onBindViewHolder(holder: DocumentUploadViewHolder, position: Int) {
        val documentUpload = documentUploads[position]
        holder.setContent(documentUpload, isNewsfeed)
    }

    override fun getItemCount(): Int = documentUploads.size

    override fun getItemId(position: Int): Long = documentUploads[position].fileId.toLong()

    /**
     * The fileId set keeps each id once, so recommended [5, 7] over existing [7, 9] yields [5, 7,
     * 9], where 7 is the recommended copy.
     */
    fun insertRecommendedDocuments(recommendedDocs: ArrayList<DocumentUpload>) {
        val existingIds = HashSet<Int>()
        val updatedDocuments = ArrayList<DocumentUpload>()

        // Add recommended docs first
        for (doc in recommendedDocs) {
            // Recommended documents with fileId 0 are dropped and never reach the list.
            if (doc.fileId != 0) {
                existingIds.add(doc.fileId)
                updatedDocuments.add(doc)
            }
        }

        // Append existing docs not already in recommended
        for (doc in documentUploads) {
            if (!existingIds.contains(doc.fileId)) {
                existingIds.add(doc.fileId)
                updatedDocuments.add(doc)
            }
        }

        documentUploads.clear()
        documentUploads.addAll(updatedDocuments)
        // Positions can shift arbitrarily after the merge, so the whole list is refreshed rather
        // than individual ranges.
        notifyDataSetChanged()

        // Empty only when every recommended document had fileId 0 and no documents were held
        // before.
        if (documentUploads.isEmpty()) {
            AppDataHolder.getInstance().setRecommendedDocumentsAvailable(false)
            EventBus.getDefault().post(MessageEvent("REMOVE_FEED_ITEM", 7777))
        }
    }

    fun setDocumentUploads(documentUploads: List<DocumentUpload>, isNewsfeed: Boolean) {
        this.documentUploads.clear()
        this.documentUploads.addAll(documentUploads)
        this.isNewsfeed = isNewsfeed
        notifyDataSetChanged()
    }
}
