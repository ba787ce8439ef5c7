/*
 * Binds a newsfeed notification that lists one user's document uploads: a heading and a context
 * header sit above a horizontally scrolling list of the uploads. Each bind calls setContent, which
 * works out a formatting mode from the hosting activity's currently shown content type. It hands
 * that mode and the uploads to a new adapter, then replaces the list's margin decoration and
 * layout manager.
 */
package de.gallenor.veed.ui.viewHolder.newsfeed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.R
import de.gallenor.veed.databinding.ViewholderNewsfeedNotificationItemUploadsBinding
import de.gallenor.veed.entities.newsfeed.DocumentUpload
import de.gallenor.veed.entities.user.User
import de.gallenor.veed.community_content.ui.activity.FeedContentActivity
import de.gallenor.veed.ui.adapter.c_main.newsfeed.DocumentUploadRecyclerViewAdapterK
import de.gallenor.veed.ui.helper.MarginItemDecoration
import de.gallenor.veed.ui.helper.NpaLinearLayoutManager
import de.gallenor.veed.ui.helper.UiUtils
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentType

class UploadNotificationItemViewHolderK : NotificationItemViewHolder {

    private val binding: ViewholderNewsfeedNotificationItemUploadsBinding =
        ViewholderNewsfeedNotificationItemUploadsBinding.bind(itemView)

    /**
     * Holds the decoration added by the previous bind, so the next bind can remove it before
     * adding a new one.
     */
    private var listItemDecoration: MarginItemDecoration? = null

    constructor(itemView: View) : super(itemView)

    /**
     * The list must not be empty, because its first upload feeds the context header.
     */
    fun setContent(uploaderUser: User, documentUploads: List<DocumentUpload>) {
        val contextActivity = context
        var alwaysCompactFormatting = true

        // If the context is not a FeedContentActivity, the heading and header keep their previous
        // values and compact formatting stays on.
        if (contextActivity is FeedContentActivity) {
            when (contextActivity.currentlyShownContentType) {
                NewsfeedContentType.COURSE_DISCUSSION,
                NewsfeedContentType.COURSE_DOCUMENTS,
                NewsfeedContentType.GROUP_DISCUSSION -> {
                    // Inside course discussions, course documents or group discussions, the list
                    // uses non-compact formatting and the header is passed false instead of true.
                    alwaysCompactFormatting = false
                    binding.textViewDocumentUploadsHeading.setText(R.string.upload_notification_headline_specific)
                    binding.uploadNotificationContextHeader.setData(uploaderUser, documentUploads[0], false)
                }
                else -> {
                    binding.uploadNotificationContextHeader.setData(uploaderUser, documentUploads[0], true)
                    binding.textViewDocumentUploadsHeading.text =
                        context.getString(R.string.upload_notification_headline_general)
                }
            }
        }

        val documentUploadRecyclerViewAdapter = DocumentUploadRecyclerViewAdapterK()
        documentUploadRecyclerViewAdapter.setDocumentUploads(documentUploads, alwaysCompactFormatting)
        binding.recyclerViewDocumentUploads.adapter = documentUploadRecyclerViewAdapter
        binding.recyclerViewDocumentUploads.setHasFixedSize(true)

        // Without this removal, every rebind of a recycled holder would stack another margin
        // decoration and the spacing would keep growing.
        if (listItemDecoration != null) {
            binding.recyclerViewDocumentUploads.removeItemDecoration(listItemDecoration!!)
        }
        listItemDecoration = MarginItemDecoration(
            UiUtils.convertDpToPixel(4f, context).toInt(),
            UiUtils.convertDpToPixel(5f, context).toInt()
        )
        binding.recyclerViewDocumentUploads.addItemDecoration(listItemDecoration!!)
        val linearLayoutManager = NpaLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.recyclerViewDocumentUploads.layoutManager = linearLayoutManager
    }
}
