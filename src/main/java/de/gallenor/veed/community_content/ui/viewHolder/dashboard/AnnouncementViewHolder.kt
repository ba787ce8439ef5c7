/*
 * Shows a dashboard announcement card whose content is fetched when the row is bound. The fetched
 * announcement is cached in AppDataHolder; the card is then either filled and faded in, or removed
 * again when there is no data, the first entry was dismissed before, or the request fails. The
 * body text is rendered from HTML, and a "see more" area appears only when the last laid-out line
 * is ellipsized. Closing the card marks it read through the hosting NavigationFeedActivityK,
 * records the id as removed, drops the row from whichever feed adapter holds it and posts an event
 * bus message.
 */
package de.gallenor.veed.community_content.ui.viewHolder.dashboard

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View

import androidx.core.text.HtmlCompat

import de.gallenor.veed.api_clients.ApiClientDataLake
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.community_content.databinding.ViewholderDashboardAnnouncementBinding
import de.gallenor.veed.community_content.ui.adapter.newsfeed.DashboardFeedRecyclerViewAdapter
import de.gallenor.veed.community_content.ui.adapter.newsfeed.DiscussionFeedRecyclerViewAdapter
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.newsfeed.Announcement
import de.gallenor.veed.entities.notification.Notification
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.viewHolder.dashboard.DashboardViewHolder

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class AnnouncementViewHolder(itemView: View) : DashboardViewHolder(itemView) {
    private val binding: ViewholderDashboardAnnouncementBinding = ViewholderDashboardAnnouncementBinding.bind(itemView)

    /**
     * The inherited notificationId is stored first, because the fetch callbacks use it to remove
     * or track this row.
     */
    fun requestContent(id: Int) {
        notificationId = id
        getAnnouncement()
    }

    private fun setContent(announcement: Announcement, position: Int) {
        binding.textViewHeader.text = announcement.data?.get(0)?.header
        binding.textViewText.text = HtmlCompat.fromHtml(announcement.data?.get(0)?.text!!, HtmlCompat.FROM_HTML_MODE_LEGACY)
        // Ellipsis can only be measured once the TextView has a current layout. If it has one now,
        // the check runs at once; otherwise it is deferred to the next layout pass below.
        if (binding.textViewText.isLaidOut && !binding.textViewText.isLayoutRequested) {
            val layout =
                binding.textViewText.layout
            if (layout != null) {
                val lines = layout.lineCount
                // Only the last line's ellipsis count is checked. For example, with a layout of 3
                // lines whose third line hides 12 characters, getEllipsisCount(2) is 12, so the
                // CTA is shown. With 0 lines the CTA stays hidden.
                val canDisplaySeeMoreButton = if (lines > 0) layout.getEllipsisCount(lines - 1) > 0 else false

                // Only display CTA if text view is ellipsized
                if (canDisplaySeeMoreButton) {
                    binding.constraintLayoutCTA.visibility = View.VISIBLE
                    binding.constraintLayoutCTA.setOnClickListener {
                        val firstData = announcement.data?.firstOrNull()
                        firstData?.let {
                            // The click is tracked only when a first data entry exists; the
                            // announcement screen opens either way.
                            ApiClientDataLake.getInstance().trackDashboardItemCLick("announcement_click", it.id.toString())
                        }
                        openMore()
                    }
                } else {
                    binding.constraintLayoutCTA.visibility = View.GONE
                }
            }
        } else {
            // This branch repeats the same ellipsis check, but only after the TextView has been
            // laid out with the new text.
            binding.textViewText.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself first, so the check runs on a single layout pass
                    // and does not pile up when this holder is bound again. If there is still no
                    // layout, the CTA is left as it is.
                    view.removeOnLayoutChangeListener(this)
                    val layout =
                        binding.textViewText.layout ?: return
                    val lines = layout.lineCount
                    val canDisplaySeeMoreButton = if (lines > 0) layout.getEllipsisCount(lines - 1) > 0 else false

                    // Only display CTA if text view is ellipsized
                    if (canDisplaySeeMoreButton) {
                        binding.constraintLayoutCTA.visibility = View.VISIBLE
                        binding.constraintLayoutCTA.setOnClickListener {
                            val firstData = announcement.data?.firstOrNull()
                            firstData?.let {
                                ApiClientDataLake.getInstance().trackDashboardItemCLick("announcement_click", it.id.toString())
                            }
                            openMore()
                        }
                    } else {
                        binding.constraintLayoutCTA.visibility = View.GONE
                    }
                }
            })
        }

        // Closing needs a first data entry. A null id is passed on as 0.
        binding.imageViewCloseIcon.setOnClickListener{
            val firstData = announcement.data?.firstOrNull()
            firstData?.let {
                ApiClientDataLake.getInstance().trackDashboardItemCLick("announcement_close", it.id.toString())
                closeItem(it.id ?: 0, bindingAdapterPosition)
            }
        }
        displayItem()
    }

    private fun openMore()
    {
        (itemView.context as NavigationFeedActivityK).openAnnouncement()
    }

    /**
     * The id is stored as removed, so a later fetch whose first entry has this id removes the row
     * instead of showing it again. Only the discussion feed adapter is asked to check for an empty
     * feed afterwards.
     */
    private fun closeItem(announcementId: Int, position: Int) {
        (itemView.context as NavigationFeedActivityK).markAnnouncementRead(announcementId)
        AppDataHolder.getInstance().storeRemovedAnnouncement(announcementId)
        val adapter = bindingAdapter
        when (adapter) {
            is DashboardFeedRecyclerViewAdapter -> {
                adapter.removeItem(position)
            }
            is DiscussionFeedRecyclerViewAdapter -> {
                adapter.removeItem(position)
                adapter.checkIfEmptyFeed()
            }
        }
        EventBus.getDefault().post(MessageEvent("REMOVE_FEED_ITEM", Notification.Type.ANNOUNCEMENT))
    }

    private fun getAnnouncement() {
        // If the client returns no observable, nothing is subscribed and the card keeps its
        // current state.
        val observable = ApiClientOAuthK.checkAnnouncement()
        // The request runs on the IO scheduler, and results are delivered on the main thread so
        // the callbacks can change views.
        observable?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : Observer<Announcement> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(response: Announcement) {
                    // The response is cached before it is checked, so an empty or dismissed
                    // announcement is stored as well.
                    AppDataHolder.getInstance().setAnnouncement(response)
                    // The row is removed when the list is null or empty, or when the first entry's
                    // id (0 if null) was dismissed before; otherwise it is filled and an
                    // impression is tracked with that id as text.
                    if (response.data.isNullOrEmpty() || AppDataHolder.getInstance().isAnnouncementRemoved(response.data?.firstOrNull()?.id ?: 0)) {
                        removeItem(notificationId)
                    } else {
                        setContent(response, position)
                        trackImpression(notificationId, ArrayList(), response.data?.firstOrNull()?.id.toString())
                    }
                }

                // A failed fetch removes the row, so no empty card is left in the feed.
                override fun onError(e: Throwable) {
                    removeItem(notificationId)
                }

                override fun onComplete() {}
            })
    }

    /**
     * Left empty: content is loaded only through requestContent.
     */
    override fun refreshContent() {}

    /**
     * Fades the root from alpha 0 to 1 over 350 ms, and makes it visible as the animation starts.
     */
    override fun displayItem() {
        val alphaAnimation = ValueAnimator.ofFloat(0f, 1f)
        alphaAnimation.addUpdateListener { animation -> binding.root.alpha = (animation.animatedValue as Float) }
        alphaAnimation.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                binding.root.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        alphaAnimation.duration = 350L
        alphaAnimation.start()
    }
}
