/*
 * Shows the current user's posts, answers or followed discussions, chosen by the content type, as
 * question rows that a text query can narrow. Loading starts at construction. A cached feed in
 * AppDataHolder is reused when it is non-empty and its size matches the stored count. Otherwise
 * the feed is fetched off the main thread and written back into AppDataHolder. Both paths end in
 * setupDiscussions, which applies the initial filter term and reports the visible count to the
 * fragment. Filtering reads a fresh copy of the cached feed, so the visible list can shrink and
 * grow back without touching the cache.
 */
package de.gallenor.veed.ui.adapter.my_studydrive_content

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuth as ApiClient
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.entities.newsfeed.DiscussionFeed
import de.gallenor.veed.entities.notification.Notification
import de.gallenor.veed.ui.fragment.my_studydrive_content_share.MyStudydriveContentFragmentK
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentType
import de.gallenor.veed.ui.viewHolder.my_studydrive_content.QuestionMyStudydriveContentViewHolderK

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Locale

class DiscussionsMyStudydriveContentAdapterK(
    private val fragmentType: NewsfeedContentType,
    private var filterTerm: String,
    fragmentToNotify: MyStudydriveContentFragmentK,
) : RecyclerView.Adapter<QuestionMyStudydriveContentViewHolderK>() {

    /**
     * Set only after a feed has been filtered into view; a failed fetch leaves it false.
     */
    var isContentLoaded = false
        private set
    private var visibleNotificationsList: ArrayList<Notification> = ArrayList()
    /**
     * Passed as the page argument of every fetch and never changed.
     */
    private val page = -1

    /**
     * The load starts before anything is bound, so the adapter reports zero rows until
     * setupDiscussions fills the visible list and notifies.
     */
    init {
        getFeed(fragmentToNotify)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): QuestionMyStudydriveContentViewHolderK {
        val view = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.viewholder_question_detail_item_question_my_studydrive_content,
                parent,
                false,
            )
        return QuestionMyStudydriveContentViewHolderK(view)
    }

    override fun onBindViewHolder(holder: QuestionMyStudydriveContentViewHolderK, position: Int) {
        // Positions index the filtered visible list, not the full cached feed.
        val questionItem = visibleNotificationsList[position].questionItem
        holder.setContent(questionItem, fragmentType)
    }

    override fun getItemCount(): Int = visibleNotificationsList.size

    private fun getFeed(fragmentToNotify: MyStudydriveContentFragmentK) {
        if (fragmentType == NewsfeedContentType.MY_STUDYDRIVE_CONTENT_MY_POSTS) {
            // Reuse the cache only when it exists, is non-empty and holds exactly myPostsCount
            // entries. For example, 20 cached posts against a count of 25 trigger a fresh fetch.
            if (AppDataHolder.getInstance().myPosts != null &&
                AppDataHolder.getInstance().myPosts.notifications.size != 0 &&
                AppDataHolder.getInstance().myPosts.notifications.size == AppDataHolder.getInstance().myPostsCount
            ) {
                setupDiscussions(fragmentToNotify)
            } else {
                // Subscribed on the io scheduler and observed on the main thread, so onNext
                // updates the cache and the adapter on the UI thread.
                ApiClient.getInstance().getMyDiscussionsContent(NewsfeedContentType.MY_STUDYDRIVE_CONTENT_MY_POSTS, page)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<DiscussionFeed> {
                        override fun onSubscribe(d: Disposable) {}
                        override fun onNext(discussionFeed: DiscussionFeed) {
                            AppDataHolder.getInstance().myPosts = discussionFeed
                            setupDiscussions(fragmentToNotify)
                        }

                        // On error the fragment is told with the current (empty) count and
                        // isContentLoaded stays false.
                        override fun onError(e: Throwable) {
                            fragmentToNotify.contentLoaded(visibleNotificationsList.size, this@DiscussionsMyStudydriveContentAdapterK)
                        }
                        override fun onComplete() {}
                    })
            }
        } else if (fragmentType == NewsfeedContentType.MY_STUDYDRIVE_CONTENT_MY_ANSWERS) {
            // Same cache test as for posts, applied to myAnswers and myAnswersCount.
            if (AppDataHolder.getInstance()
                    .myAnswers != null && AppDataHolder.getInstance().myAnswers.notifications.size != 0 &&
                AppDataHolder.getInstance().myAnswers.notifications.size == AppDataHolder.getInstance()
                    .myAnswersCount
            ) {
                setupDiscussions(fragmentToNotify)
            } else {
                ApiClient.getInstance().getMyDiscussionsContent(NewsfeedContentType.MY_STUDYDRIVE_CONTENT_MY_ANSWERS, page)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<DiscussionFeed> {
                        override fun onSubscribe(d: Disposable) {}
                        override fun onNext(discussionFeed: DiscussionFeed) {
                            AppDataHolder.getInstance().myAnswers = discussionFeed
                            setupDiscussions(fragmentToNotify)
                        }

                        override fun onError(e: Throwable) {
                            fragmentToNotify.contentLoaded(visibleNotificationsList.size, this@DiscussionsMyStudydriveContentAdapterK)
                        }
                        override fun onComplete() {}
                    })
            }
        } else if (fragmentType == NewsfeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_DISCUSSIONS) {
            // Same cache test again, for followed discussions and their count. Any other content
            // type loads nothing and never calls contentLoaded.
            if (AppDataHolder.getInstance()
                    .myFollowedDiscussions != null && AppDataHolder.getInstance().myFollowedDiscussions.notifications.size != 0 &&
                AppDataHolder.getInstance().myFollowedDiscussions.notifications.size == AppDataHolder.getInstance().myFollowedDiscussionsCount
            ) {
                setupDiscussions(fragmentToNotify)
            } else {
                ApiClient.getInstance().getMyDiscussionsContent(NewsfeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_DISCUSSIONS, page)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<DiscussionFeed> {
                        override fun onSubscribe(d: Disposable) {}
                        override fun onNext(discussionFeed: DiscussionFeed) {
                            AppDataHolder.getInstance().myFollowedDiscussions = discussionFeed
                            setupDiscussions(fragmentToNotify)
                        }

                        override fun onError(e: Throwable) {
                            fragmentToNotify.contentLoaded(visibleNotificationsList.size, this@DiscussionsMyStudydriveContentAdapterK)
                        }
                        override fun onComplete() {}
                    })
            }
        }
    }

    /**
     * Must run only after the matching AppDataHolder feed is set, because filterContent reads that
     * feed through storedList.
     */
    private fun setupDiscussions(fragmentToNotify: MyStudydriveContentFragmentK) {
        filterContent(filterTerm)
        isContentLoaded = true
        fragmentToNotify.contentLoaded(visibleNotificationsList.size, this)
    }

    /**
     * Restores the full feed by copying storedList into a new visible list.
     */
    fun clearFilters() {
        visibleNotificationsList = ArrayList()
        visibleNotificationsList.addAll(storedList)
        notifyContentRefreshed()
    }

    private fun notifyContentRefreshed() {
        // Signals a changed range over the new size and then a full data-set change, so every row
        // is rebound.
        notifyItemRangeChanged(0, visibleNotificationsList.size)
        notifyDataSetChanged()
    }

    /**
     * Builds a new list on each read, so filtering never edits the cached feed. A type outside the
     * three returns an empty list.
     */
    private val storedList: ArrayList<Notification>
        get() {
            var notificationList = ArrayList<Notification>()

            when (fragmentType) {
                NewsfeedContentType.MY_STUDYDRIVE_CONTENT_MY_POSTS -> notificationList = java.util.ArrayList(
                    AppDataHolder.getInstance().myPosts.notifications,
                )
                NewsfeedContentType.MY_STUDYDRIVE_CONTENT_MY_ANSWERS -> notificationList = java.util.ArrayList(
                    AppDataHolder.getInstance().myAnswers.notifications,
                )
                NewsfeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_DISCUSSIONS -> notificationList = java.util.ArrayList(
                    AppDataHolder.getInstance().myFollowedDiscussions.notifications,
                )
                else -> {}
            }

            return notificationList
        }

    /**
     * A null or empty query restores the full list. Otherwise a notification is kept when its
     * question text or creator name contains the query, with both sides lower-cased in the default
     * locale, so "Bio" keeps the text "biology notes". Returns the visible count after the change.
     */
    fun filterContent(query: String?): Int {
        if (query != null && query != "") {
            val filterNotificationsList = java.util.ArrayList<Notification>()

            for (notification in storedList) {
                val questionItem = notification.questionItem

                if (query == "" ||
                    questionItem.text.lowercase(Locale.getDefault())
                        .contains(
                            query.lowercase(
                                Locale.getDefault(),
                            ),
                        ) ||
                    questionItem.creator.name.lowercase(Locale.getDefault())
                        .contains(
                            query.lowercase(
                                Locale.getDefault(),
                            ),
                        )
                ) {
                    filterNotificationsList.add(notification)
                }
            }
            // The visible list is replaced rather than edited, so later filters and clearFilters
            // start again from storedList.
            visibleNotificationsList = filterNotificationsList
            notifyDataSetChanged()
        } else {
            clearFilters()
        }
        return visibleNotificationsList.size
    }
}
