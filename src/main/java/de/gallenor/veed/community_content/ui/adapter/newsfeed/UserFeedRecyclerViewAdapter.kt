/*
 * Shows the users the current user follows in a RecyclerView, fetched through ApiClientOAuth's
 * followedUserfeed. Two lists hold the data: allUsers keeps the whole response, and visibleUsers
 * keeps the part that passes the current feed filter. Every count, bind and getData call reads
 * visibleUsers. updateUsers fetches on the io scheduler and handles the result on the main thread.
 * It stores the result and then runs applyFilters, which sets the fragment's load state and
 * redraws the list. The fragment gets refresh-complete and load-state callbacks from here.
 */
package de.gallenor.veed.community_content.ui.adapter.newsfeed

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.ui.fragment.feed.UserFeedFragment
import de.gallenor.veed.community_content.ui.viewHolder.newsfeed.UserViewHolder
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.entities.filter.FeedFilterCollection
import de.gallenor.veed.entities.newsfeed.UserFeed
import de.gallenor.veed.entities.user.User
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.adapter.c_main.loading_state.StateAdapterK
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class UserFeedRecyclerViewAdapter(private val newsfeedFragment: UserFeedFragment) : StateAdapterK() {
    /**
     * Holds the full, unfiltered response; applyFilters always rebuilds visibleUsers from this
     * list, so a filter can be changed or removed without fetching again.
     */
    private var allUsers: ArrayList<User> = ArrayList()
    /**
     * Replaced, not edited, by applyFilters; its User objects are the same instances held in
     * allUsers.
     */
    private var visibleUsers: ArrayList<User> = ArrayList()
    private val NO_USER_FILTER_RESULTS = -1
    /**
     * True after any applyFilters call with a non-null filter collection, even when every user
     * matched.
     */
    var showingFilteredResults = false

    init {
        setHasStableIds(true)
    }

    override fun getData(): ArrayList<*> {
        // Returns the live list, not a copy, so callers see only the filtered users.
        return visibleUsers
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.viewholder_user_item, parent, false)
        return UserViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        // Positions index the filtered list, not allUsers.
        val post = visibleUsers[i]
        (viewHolder as UserViewHolder).setContent(post, isMultiSelect = false, allowRemove = false)
    }

    override fun getItemCount(): Int {
        // During the initial load the list reports no rows, so no old content shows under the
        // loading state.
        if (state === LoadingStateAdapterK.State.INIT_LOADING) {
            return 0
        }
        return visibleUsers.size
    }

    fun updateUsers() {
        val call = ApiClientOAuth.getInstance().followedUserfeed
        // Network work runs on the io scheduler, and results come back on the main thread because
        // they update the adapter and the fragment.
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<UserFeed> {
                    override fun onSubscribe(d: Disposable) {}
                    // Each emitted feed replaces both lists and then ends the fragment's refresh
                    // indicator.
                    override fun onNext(userFeed: UserFeed) {
                        updateWithUserFeedResponse(userFeed)
                        newsfeedFragment.notifyRefreshComplete()
                    }

                    // On failure both lists keep their old contents; the fragment is set to FAILED
                    // and the refresh still ends.
                    override fun onError(e: Throwable) {
                        newsfeedFragment.setLoadState(LoadingStateAdapterK.State.FAILED)
                        newsfeedFragment.notifyRefreshComplete()
                    }

                    override fun onComplete() {}
                })
    }

    private fun updateWithUserFeedResponse(feed: UserFeed) {
        // Both lists get their own ArrayList over feed.users, so filtering visibleUsers never
        // removes entries from allUsers.
        allUsers = ArrayList(feed.users)
        visibleUsers =  ArrayList(feed.users)

        // Reapplies the stored followed-users filter so a refresh keeps the current filtering;
        // this also sets the load state and notifies.
        applyFilters(AppDataHolder.getInstance().getFeedFilter(FeedContentType.MY_FOLLOWED_USERS, false))
    }

    /**
     * Empties both lists and redraws, but leaves the load state and showingFilteredResults
     * unchanged.
     */
    fun clearItems() {
        allUsers.clear()
        visibleUsers.clear()
        notifyContentRefreshed()
    }

    private fun notifyContentRefreshed() {
        notifyDataSetChanged()
    }

    /**
     * Copies only the follow flag onto each visible user with the same userId; users hidden by the
     * filter are not touched here.
     */
    fun synchronizeUserChanged(user: User) {
        for (userAdapter in visibleUsers) {
            if (userAdapter.userId == user.userId) {
                userAdapter.isFollowed = user.isFollowed
                notifyItemChanged(visibleUsers.indexOf(userAdapter))
            }
        }
    }

    /**
     * A null collection shows every user and marks the results unfiltered. Otherwise only users
     * for which isMatchingItemForFilters is true are kept; for example, 5 users with 2 matching
     * leave 2 visible rows.
     */
    fun applyFilters(feedFilterCollection: FeedFilterCollection?) {
        var isFilteredResults = false
        val filteredList = ArrayList<User>()

        if (feedFilterCollection != null) {
            for (currentUser in allUsers) {
                if (feedFilterCollection.isMatchingItemForFilters(currentUser)) {
                    filteredList.add(currentUser)
                }
            }

            isFilteredResults = true
        } else {
            filteredList.addAll(allUsers)
        }

        showingFilteredResults = isFilteredResults
        visibleUsers = filteredList

        // The loading-state adapter may be null; then only the load state below is set.
        val adapter = newsfeedFragment.loadingStateAdapter
        adapter?.setFilteredResults(isFilteredResults)
        // The state depends on the visible count only, so a filter that matches none of 5 loaded
        // users gives EMPTY.
        newsfeedFragment.setLoadState(
                if (visibleUsers.size > 0) LoadingStateAdapterK.State.IDLE else LoadingStateAdapterK.State.EMPTY)
        notifyDataSetChanged()
    }
}
