/*
 * Shows the current user's discussion notifications of one FeedContentType and filters them by a
 * search term. The full list lives in the parent MyStudydriveContentPagerFragment, in the field
 * that matches the type, and the adapter shows only a copy of it in visibleNotificationsList.
 * Loading starts at construction: cached data is used at once, otherwise it is fetched on the io
 * scheduler and stored in the pager before display. After each load the filter term is applied and
 * the owning fragment receives the visible count through contentLoaded.
 */
package de.gallenor.veed.community_content.ui.adapter.my_studydrive_content

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.ui.fragment.my_studydrive_content.MyStudydriveContentFragment
import de.gallenor.veed.community_content.ui.fragment.my_studydrive_content.MyStudydriveContentPagerFragment
import de.gallenor.veed.community_content.ui.viewHolder.my_studydrive_content.QuestionMyStudydriveContentViewHolder
import de.gallenor.veed.entities.newsfeed.DiscussionFeed
import de.gallenor.veed.entities.notification.Notification
import de.gallenor.veed.ui.adapter.c_main.loading_state.StateAdapterK
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Locale

class DiscussionsMyStudydriveContentAdapter(
    private val fragmentType: FeedContentType,
    private var filterTerm: String,
    private val fragmentToNotify: MyStudydriveContentFragment
) : StateAdapterK() {
    /**
     * Becomes true in setupDiscussions, so it marks that the filtered list has been built at least
     * once.
     */
    var isContentLoaded: Boolean = false
        private set
    /**
     * Holds the rows actually shown. Each filter change replaces it with a new list, and that list
     * is always a copy, so the pager's stored list is not modified here.
     */
    private var visibleNotificationsList: ArrayList<Notification> = ArrayList()
    /**
     * Fixed page argument passed to every discussions request.
     */
    private val page = -1

    /**
     * Loading starts here, so fragmentToNotify must already have a
     * MyStudydriveContentPagerFragment parent. With cached data, contentLoaded is called before
     * the constructor returns.
     */
    init {
        getFeed(fragmentToNotify)
    }

    override fun getData(): ArrayList<*>? {
        return visibleNotificationsList
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): QuestionMyStudydriveContentViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.viewholder_question_detail_item_question_my_studydrive_content, parent, false)
        return QuestionMyStudydriveContentViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val questionMyStudydriveContentViewHolder = holder as QuestionMyStudydriveContentViewHolder

        // Each row binds only the questionItem of its notification.
        val question = visibleNotificationsList[i].questionItem
        questionMyStudydriveContentViewHolder.setContent(question, fragmentType)
    }

    override fun getItemCount(): Int {
        return visibleNotificationsList.size
    }

    /**
     * For the three pager-backed types, null means nothing has been loaded yet. Any other type
     * yields an empty list, so getFeed never requests it and it shows no rows.
     */
    private fun getFeedData(): List<Notification>? {
        when (fragmentType) {
            FeedContentType.MY_STUDYDRIVE_CONTENT_MY_POSTS -> return (fragmentToNotify.parentFragment as MyStudydriveContentPagerFragment).myPosts
            FeedContentType.MY_STUDYDRIVE_CONTENT_MY_ANSWERS -> return (fragmentToNotify.parentFragment as MyStudydriveContentPagerFragment).myAnswers
            FeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_DISCUSSIONS -> return (fragmentToNotify.parentFragment as MyStudydriveContentPagerFragment).myFollowedPosts
            else -> return ArrayList()
        }
    }

    /**
     * Stores the fetched list in the pager field for this type, so a later getFeed for the same
     * type finds data and skips the request; other types are not stored.
     */
    private fun setFeedData(list: List<Notification>) {
        when (fragmentType) {
            FeedContentType.MY_STUDYDRIVE_CONTENT_MY_POSTS -> (fragmentToNotify.parentFragment as MyStudydriveContentPagerFragment).myPosts = list
            FeedContentType.MY_STUDYDRIVE_CONTENT_MY_ANSWERS -> (fragmentToNotify.parentFragment as MyStudydriveContentPagerFragment).myAnswers = list
            FeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_DISCUSSIONS -> (fragmentToNotify.parentFragment as MyStudydriveContentPagerFragment).myFollowedPosts = list
            else -> {
            }
        }
    }

    // Requests the content only when the pager fragment holds no data for this type yet
    private fun getFeed(fragmentToNotify: MyStudydriveContentFragment) {
        if (getFeedData() == null) {
            // The request runs on the io scheduler and results arrive on the main thread, where
            // the adapter and fragments can be touched.
            ApiClientOAuth.getInstance().getMyDiscussionsContent(fragmentType, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object :
                    Observer<DiscussionFeed> {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onNext(discussionFeed: DiscussionFeed) {
                        // Storing comes first because setupDiscussions reads the list back through
                        // getStoredList.
                        setFeedData(discussionFeed.notifications)
                        setupDiscussions(fragmentToNotify)
                    }

                    // After an error nothing is stored and isContentLoaded stays false, but the
                    // fragment is told that no content loaded so it stops waiting.
                    override fun onError(e: Throwable) {
                        fragmentToNotify.contentLoaded(visibleNotificationsList.size)
                    }

                    override fun onComplete() {}
                })
        } else {
            setupDiscussions(fragmentToNotify)
        }
    }

    private fun setupDiscussions(fragment: MyStudydriveContentFragment) {
        // Reapplies the term given at construction, which also refreshes the adapter.
        filterContent(filterTerm)
        isContentLoaded = true
        fragment.contentLoaded(visibleNotificationsList.size)
    }

    /**
     * Rebuilds the visible rows from the full stored list, discarding any filter.
     */
    fun clearFilters() {
        visibleNotificationsList = ArrayList()
        visibleNotificationsList.addAll(getStoredList())
        notifyContentRefreshed()
    }

    private fun notifyContentRefreshed() {
        notifyItemRangeChanged(0, visibleNotificationsList.size)
        notifyDataSetChanged()
    }

    /**
     * Copies the pager's list so that filtering and clearing never alter the cached data; a type
     * with nothing loaded gives an empty list.
     */
    private fun getStoredList(): ArrayList<Notification> {
        val list = getFeedData()

        return if (list == null) {
            ArrayList()
        } else {
            ArrayList(list)
        }

    }

    /**
     * Null or empty text shows everything. Otherwise a post is kept if its question text or
     * creator name contains the text, ignoring case under the default locale; for example, "java"
     * keeps a post whose text is "Intro to Java". Returns the number of visible rows after
     * filtering.
     */
    fun filterContent(text: String?): Int {
        if (text == null || text == "") {
            clearFilters()
        } else {
            val filteredList = ArrayList<Notification>()
            for (post in getStoredList()) {
                val title = post.questionItem

                if (text != "" && (title.text.lowercase(Locale.getDefault())
                        .contains(text.lowercase(Locale.getDefault()))
                            || title.creator.name.lowercase(Locale.getDefault()).contains(text.lowercase(Locale.getDefault()))
                            )
                ) {
                    filteredList.add(post)
                }
            }

            visibleNotificationsList = filteredList
            this.notifyDataSetChanged()
        }

        return visibleNotificationsList.size
    }
}
