/*
 * Binds a newsfeed card that lists recent study-material uploads in a horizontal list. setContent
 * reads the ContentSource from the first NavigationStack entry into the contentSource field and
 * picks the subtitle from its content type. It then passes the uploads to setupRecyclerView, which
 * reads the same field to tell the adapter whether the feed is GENERAL, so contentSource must be
 * set first. Each bind builds a fresh adapter, decoration and layout manager, while setEmpty hides
 * the whole card.
 */
package de.gallenor.veed.community_content.ui.viewHolder.newsfeed

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.databinding.ViewholderNewsfeedNotificationItemUploadsBinding
import de.gallenor.veed.community_content.ui.adapter.newsfeed.StudyMaterialWidgetRecyclerViewAdapter
import de.gallenor.veed.core.NavigationStack
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.StudyMaterial
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.VisibilityAwareLinearLayoutManager
import de.gallenor.veed.ui.helper.item_decoration.MarginItemDecoration
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType

import java.util.ArrayList

class UploadNotificationItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val binding: ViewholderNewsfeedNotificationItemUploadsBinding = ViewholderNewsfeedNotificationItemUploadsBinding.bind(itemView)

    private var documentUploadRecyclerViewAdapter: StudyMaterialWidgetRecyclerViewAdapter? = null
    private var listItemDecoration: MarginItemDecoration? = null
    /**
     * Set in setContent and read by setupRecyclerView; it keeps its previous value when the host
     * context is not a NavigationFeedActivityK.
     */
    private var contentSource: ContentSource? = null

    fun setContent(documentUploads: ArrayList<StudyMaterial>) {
        if (itemView.context is NavigationFeedActivityK) {
            // With no first stack entry, or no ContentSource in it, the whole method returns
            // early, so the list is not rebuilt and the card's visibility is left as it was.
            val firstItem = NavigationStack.firstItem ?: return
            contentSource = firstItem.second ?: return

            binding.textViewDocumentUploadsHeading.setText(R.string.recent_docs_title)

            // Course and group screens get the specific headline; any other type, including a null
            // contentSource, gets the general one, worded for pupils when UserDataHolder reports
            // one.
            when (contentSource?.contentType) {
                FeedContentType.COURSE_DISCUSSION, FeedContentType.COURSE_DOCUMENTS, FeedContentType.GROUP_DISCUSSION -> {
                    binding.subtitleTextView.setText(R.string.recent_docs_title)
                    binding.subtitleTextView.setText(R.string.upload_notification_headline_specific)
                }

                else -> {
                    val pupilSuffix =
                        if (UserDataHolder.isPupil()) itemView.context.getString(R.string.upload_notification_headline_general_pupil)
                        else itemView.context.getString(R.string.upload_notification_headline_general)
                    binding.subtitleTextView.setText(pupilSuffix)
                }
            }
        }

        setupRecyclerView(documentUploads)
        binding.root.visibility = View.VISIBLE
    }

    private fun setupRecyclerView(list: ArrayList<StudyMaterial>) {
        // A new adapter is created on every bind rather than updating the one from an earlier
        // bind.
        documentUploadRecyclerViewAdapter = StudyMaterialWidgetRecyclerViewAdapter()
        documentUploadRecyclerViewAdapter?.setDocumentUploads(
            list,
            contentSource?.contentType == FeedContentType.GENERAL
        )

        binding.recyclerViewDocumentUploads.adapter = documentUploadRecyclerViewAdapter
        binding.recyclerViewDocumentUploads.setHasFixedSize(true)

        // The old decoration is removed before a new one is added, because a recycled holder would
        // otherwise stack another margin on every bind.
        if (listItemDecoration != null) {
            binding.recyclerViewDocumentUploads.removeItemDecoration(listItemDecoration!!)
        }

        listItemDecoration = MarginItemDecoration(
            Ui_Utils.convertDpToPixel(4f, itemView.context).toInt(),
            0
        )
        binding.recyclerViewDocumentUploads.addItemDecoration(listItemDecoration!!)

        // Horizontal and not reversed, so the uploads scroll side by side in list order.
        val layoutManager = VisibilityAwareLinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        binding.recyclerViewDocumentUploads.layoutManager = layoutManager
    }

    fun setEmpty() {
        binding.root.visibility = View.GONE
    }
}
