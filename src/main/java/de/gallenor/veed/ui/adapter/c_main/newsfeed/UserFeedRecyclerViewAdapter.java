/*
 * Lists followed users fetched from the API, with a name filter and a placeholder row for empty
 * states. updateUsers requests the feed on an IO thread and applies the result on the main thread.
 * Until a response or an error arrives, getItemCount reports no rows. allUsers holds the full list
 * and visibleUsers holds what is shown. filterUsers and clearFilters switch between the two, and
 * showingFilteredResults decides whether an empty list shows the no-matches row or the empty-feed
 * row. Stable ids are the user ids.
 */
package de.gallenor.veed.ui.adapter.c_main.newsfeed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.R;
import de.gallenor.veed.api_clients.ApiClientOAuth;
import de.gallenor.veed.entities.document.DocumentFilterCollection;
import de.gallenor.veed.entities.newsfeed.UserFeed;
import de.gallenor.veed.entities.user.User;
import de.gallenor.veed.ui.fragment.newsfeed.UserFeedFragment;
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentType;
import de.gallenor.veed.ui.viewHolder.newsfeed.EmptyNewsfeedNotificationItemViewHolder;
import de.gallenor.veed.ui.viewHolder.newsfeed.UserViewHolder;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class UserFeedRecyclerViewAdapter extends RecyclerView.Adapter {

    private ApiClientOAuth apiClient = ApiClientOAuth.getInstance();
    private UserFeedFragment userNewsfeedFragment;

    private NewsfeedContentType newsfeedContentType;
    private List<User> allUsers = new ArrayList<>();
    private List<User> visibleUsers = new ArrayList<>();
    /**
     * Gates getItemCount: while false the list shows zero rows, not even a placeholder.
     */
    boolean usersHasBeenLoaded = false;
    boolean showingFilteredResults = false;
    /**
     * View type of the no-matches placeholder. The literal 19 marks the empty-feed placeholder,
     * and user rows use the default type 0, so the three never collide.
     */
    private final int NO_USER_FILTER_RESULTS = -1;



    public UserFeedRecyclerViewAdapter(UserFeedFragment userNewsfeedFragment) {

        this.userNewsfeedFragment = userNewsfeedFragment;
        this.newsfeedContentType = userNewsfeedFragment.getNewsfeedContentType();
        // Stable ids come from getItemId, which returns the user id for user rows and -1 for the
        // single placeholder row.
        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 19: empty feed
        if(viewType == 19 || viewType == NO_USER_FILTER_RESULTS){
            // Both placeholder types share this layout; only the texts and EmptyFeedType set in
            // onBindViewHolder differ.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_newsfeed_notification_item_empty_newsfeed, parent, false);
            return new EmptyNewsfeedNotificationItemViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_user_item, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the current list state, which picks the holder class to cast
        // to.
        int viewType = getItemViewType(position);
        if (viewType == NO_USER_FILTER_RESULTS) {
            ((EmptyNewsfeedNotificationItemViewHolder)holder).setContent(
                    userNewsfeedFragment.getString(R.string.no_user_filter_results),
                    "",
                    "",
                    EmptyNewsfeedNotificationItemViewHolder.EmptyFeedType.EMPTY_USERS_FOUND);
        } else if (viewType == 19) {
            ((EmptyNewsfeedNotificationItemViewHolder)holder).setContent(
                    userNewsfeedFragment.getString(R.string.empty_followed_users_feed_headline),
                    userNewsfeedFragment.getString(R.string.empty_followed_users_feed_subtext),
                    "",
                    EmptyNewsfeedNotificationItemViewHolder.EmptyFeedType.EMPTY_USERS);
        } else {
            ((UserViewHolder)holder).setContent(visibleUsers.get(position), false);
        }
    }

    @Override
    public int getItemViewType(int position) {

        if(this.visibleUsers != null) {
            // With any visible user, every row is a user row of the default type 0.
            if(this.visibleUsers.size() > 0)
                return super.getItemViewType(position);
            else if (showingFilteredResults) {
                return NO_USER_FILTER_RESULTS;
            }
        }


        // The list is empty and no filter is active, so the empty-feed placeholder is shown.
        return 19;
    }

    @Override
    public int getItemCount() {

        // Example: once loaded, 3 visible users give 3 rows, while 0 visible users give 1
        // placeholder row.
        if(usersHasBeenLoaded) {
            if (this.visibleUsers.size() > 0)
                return this.visibleUsers.size();
            else
                return 1;
        }

        return 0;
    }

    @Override
    public long getItemId(int position) {

        // -1 is the id of the lone placeholder row.
        if(visibleUsers.size() > 0)
            return visibleUsers.get(position).getUserId();
        else
            return -1;
    }


    public void updateUsers(NewsfeedContentType newsfeedContentType, RecyclerView holdingRecyclerView) {

        // Marks the list as not loaded, so counts drop to zero until the response arrives. The
        // request is the same for every content type; the passed type is only stored.
        usersHasBeenLoaded = false;
        this.newsfeedContentType = newsfeedContentType;

        apiClient.getFollowedUserfeed()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserFeed>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UserFeed response) {

                        // Runs on the main thread because of observeOn, so the adapter can be
                        // touched directly.
                        updateWithUserFeedResponse(response, holdingRecyclerView);
                    }

                    @Override
                    public void onError(Throwable e) {

                        // A failed request still ends loading and marks the list as loaded, so a
                        // placeholder or the previous users show instead of a blank list.
                        disableLoadingStatus();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void updateWithUserFeedResponse(UserFeed userFeed, RecyclerView holdingRecyclerView) {

        // Without a RecyclerView the response is dropped and the loaded flag stays false.
        if(holdingRecyclerView != null){
            // While a filter is active the fresh response is not stored, so both the filtered view
            // and allUsers keep their earlier content.
            if(!showingFilteredResults) {
                allUsers = userFeed.getUsers();
                visibleUsers = userFeed.getUsers();
            }

            notifyDataSetChanged();

            holdingRecyclerView.setVisibility(View.VISIBLE);

            userNewsfeedFragment.setLoadingStatus(false);
            usersHasBeenLoaded = true;
        }
    }

    public void clearFilters(){

        // Copies allUsers into a new list, so later changes to visibleUsers leave the full list
        // untouched.
        visibleUsers = new ArrayList<>();
        visibleUsers.addAll(allUsers);
        showingFilteredResults = false;
        notifiyContentRefreshed();
    }

    private void disableLoadingStatus(){

        // Shared by the error path: it stops the loading indicator, marks the list as loaded and
        // redraws so the placeholder can appear.
        userNewsfeedFragment.setLoadingStatus(false);
        usersHasBeenLoaded = true;
        notifyDataSetChanged();
    }

    public void clearItems(){

        allUsers.clear();
        visibleUsers.clear();
        notifiyContentRefreshed();
    }

    private void notifiyContentRefreshed(){

        // Marks the current rows as changed and then requests a full refresh.
        notifyItemRangeChanged(0, visibleUsers.size());
        notifyDataSetChanged();
    }

    public void synchronizeUserChanged(User user){

        // Finds rows by user id and copies only the followed state, redrawing each row found at
        // its indexOf position.
        for(User visibleUser : visibleUsers){
            if(visibleUser.getUserId() == user.getUserId()){
                visibleUser.setFollowed(user.isFollowed());
                notifyItemChanged(visibleUsers.indexOf(visibleUser));
                notifyDataSetChanged();
            }
        }
    }

    public void loadNewNotifications(DocumentFilterCollection filters) {

        // Only the search query of the filter collection is used here.
        filterUsers(filters.getSearchQuery());
    }

    private void filterUsers(String filter) {

        // A null or empty query restores the full list instead of filtering.
        if(filter == null || filter.equals("")) {
            clearFilters();
            return;
        }
        List<User> filteredList = new ArrayList<>();
        for (User user : allUsers) {
            // Users with a null name never match, and the comparison ignores case. For example,
            // "ann" matches "Anna".
            boolean nameContainsFilter = user.getName() != null && user.getName().toLowerCase().contains(filter.toLowerCase());
            if (nameContainsFilter) {
                filteredList.add(user);
            }
        }
        this.visibleUsers = filteredList;
        notifyDataSetChanged();
        // The flag is set after the refresh call, in the same main-thread pass.
        showingFilteredResults = true;
    }
}
