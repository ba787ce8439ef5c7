/*
 * Fetches the current announcement when a feed row asks for content. Unless the user already
 * dismissed that announcement, it fills the row with the header and HTML text of the first entry
 * in its data list. After binding, a one-shot layout listener checks whether the text was cut off
 * with an ellipsis, and only then shows a button that opens the full announcement through the
 * hosting activity. Closing reports the id to that activity, records it in AppDataHolder so later
 * fetches skip it, and removes the row from the adapter.
 */
package de.gallenor.veed.community_content.ui.viewHolder.newsfeed

import android.view.View
import android.view.ViewTreeObserver

import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.community_content.databinding.ViewholderAnnouncementNewsfeedBinding
import de.gallenor.veed.community_content.ui.adapter.newsfeed.DiscussionFeedRecyclerViewAdapter
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.entities.newsfeed.Announcement
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.helper.DrawableUtils

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Holds the content of an announcement
 */
class AnnouncementViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val binding = ViewholderAnnouncementNewsfeedBinding.bind(itemView)

    /**
     * Load the announcement
     */
    fun requestContent(adapter: DiscussionFeedRecyclerViewAdapter, position: Int) {
        // The row is filled asynchronously, so it stays as it is until the server response
        // arrives.
        getAnnouncement(adapter, position)
    }

    /**
     * Change the content of the item
     */
    private fun setContent(announcement: Announcement, adapter: DiscussionFeedRecyclerViewAdapter, position: Int) {
        binding.textViewHeader.text = announcement.data?.get(0)?.header
        // The header uses safe calls and may become null, but the text is forced with !!, so a
        // missing first entry or text throws here.
        binding.textViewText.text = HtmlCompat.fromHtml(announcement.data?.get(0)?.text!!, HtmlCompat.FROM_HTML_MODE_LEGACY)

        // change background
        DrawableUtils.tintDrawable(
            binding.root.context,
            binding.rootConstraintLayout.background,
            R.color.blue_200,
            R.color.primary
        )

        // checks if a call to action button should be displayed, that is when the text is ellipsized
        val vto: ViewTreeObserver? = binding.textViewText.viewTreeObserver
        // The text's layout is only known after measuring, so the truncation check waits for a
        // global layout pass.
        vto?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing itself first makes the check run once per bind instead of on every
                // later layout pass.
                binding.textViewText.viewTreeObserver.removeOnGlobalLayoutListener(this)

                // Without a layout yet, the check returns and leaves the button's visibility
                // unchanged.
                val textLayout = binding.textViewText.layout ?: return

                val lines = textLayout.lineCount
                if (lines > 0) {
                    // The ellipsis count of the last laid-out line is the number of characters cut
                    // from it; for example, with three lines it reads line index 2, and any count
                    // above zero means the text is truncated.
                    val ellipsisCount = textLayout.getEllipsisCount(lines - 1)
                    if (ellipsisCount > 0) {
                        // display cta button when the text is truncated
                        binding.constraintLayoutCTA.visibility = View.VISIBLE
                        binding.constraintLayoutCTA.setOnClickListener {
                            openMore()
                        }
                    } else {
                        // hide cta button
                        binding.constraintLayoutCTA.visibility = View.GONE
                    }
                } else {
                    // hide cta button
                    binding.constraintLayoutCTA.visibility = View.GONE
                }
            }
        })

        // set the listener for closing the announcement
        binding.imageViewCloseIcon.setOnClickListener{
            // The id is read with !! when the close icon is clicked, so a missing id throws at
            // that moment.
            closeItem(announcement.data?.get(0)?.id!!, position, adapter)
        }
    }

    /**
     * Open the announcement if the cta button is pressed
     */
    private fun openMore() {
        (itemView.context as NavigationFeedActivityK).openAnnouncement()
    }

    /**
     * Close the announcement if the x is pressed
     */
    private fun closeItem(announcementId: Int, position: Int, adapter: DiscussionFeedRecyclerViewAdapter) {
        (itemView.context as NavigationFeedActivityK).closeAnnouncement(announcementId)
        // Storing the id lets the isAnnouncementRemoved check in later fetches suppress this
        // announcement.
        AppDataHolder.getInstance().storeRemovedAnnouncement(announcementId)
        adapter.removeItem(position)
    }

    /**
     * Fetches the current announcement from the server
     */
    private fun getAnnouncement(adapter: DiscussionFeedRecyclerViewAdapter, position: Int) {
        // Runs the request on the io scheduler and delivers the result on the main thread, because
        // onNext touches views.
        ApiClientOAuthK.checkAnnouncement()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object: Observer<Announcement>{
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(response: Announcement) {
                    // The response is cached before the removed check, so it is stored even when
                    // this row will not display it.
                    AppDataHolder.getInstance().announcement = response

                    // announcement has not been removed
                    if(!AppDataHolder.getInstance().isAnnouncementRemoved(response.data?.get(0)?.id!!))
                        setContent(response, adapter, position)
                }

                // Errors are ignored, so a failed request leaves the row unfilled.
                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })
    }
}
