/*
 * Feeds a RecyclerView with flash card stacks fetched through ApiClientOAuth, or with a single
 * empty-state row when no stacks are visible. A load picks an API call from the content type and
 * runs it on the IO scheduler. On the main thread it appends the results to the full list and the
 * visible list, then reports paging and loading state back to the owning FeedFragment. A text
 * filter rebuilds the visible list from the full list without a new request. getItemCount,
 * getItemViewType and getItemId all read the visible list, so that list decides both which rows
 * exist and which layout each row gets.
 */
package de.gallenor.veed.ui.adapter.c_main.newsfeed;

import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.R;
import de.gallenor.veed.api_clients.ApiClientOAuth;
import de.gallenor.veed.core.Backstack;
import de.gallenor.veed.entities.backstack.BackStackItem;
import de.gallenor.veed.entities.flash_cards.FlashCardStack;
import de.gallenor.veed.entities.flash_cards.FlashCardStackFeedItem;
import de.gallenor.veed.entities.newsfeed.FlashCardStackFeed;
import de.gallenor.veed.ui.activity.NavigationFeedActivity;
import de.gallenor.veed.ui.activity.f_flash_card.StudyFlashCardActivityK;
import de.gallenor.veed.ui.fragment.newsfeed.FeedFragment;
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentOrderType;
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentType;
import de.gallenor.veed.ui.viewHolder.newsfeed.EmptyNewsfeedNotificationItemViewHolder;
import de.gallenor.veed.ui.viewHolder.newsfeed.FlashCardStackViewHolder;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FlashCardFeedRecyclerViewAdapter extends RecyclerView.Adapter
{
    /**
     * Every stack loaded since the last clearing load; filterStack always builds the visible list
     * from this one.
     */
    private List<FlashCardStackFeedItem> allFlashCardStackItems = new ArrayList<>();
    /**
     * Rows actually bound: a copy of the full list or a filtered subset of it. After clearData
     * both lists are null, and getItemCount then returns 0.
     */
    private List<FlashCardStackFeedItem> visibleFlashCardStackItems = new ArrayList<>();
    /**
     * Set false when a load starts and true only after a response is handled, so an empty list
     * shows the placeholder row only once data has arrived, not during loading or after an error.
     */
    private boolean flashCardsHaveBeenLoaded = false;
    /**
     * When true, an empty visible list shows the no-filter-results row (type 123) instead of the
     * empty message for the content type.
     */
    private boolean showingFilteredResults = false;
    /**
     * Guard that ignores further taps on a stack for 500 ms after one opens the study screen.
     */
    private boolean openFlashCardStackInProgress = false;


    private FeedFragment feedFragment;
    private NewsfeedContentType contentType;
    /**
     * Collects every pending feed subscription so clearData can dispose them before it nulls the
     * fragment that the callbacks use.
     */
    private final CompositeDisposable feedRequests = new CompositeDisposable();

    public FlashCardFeedRecyclerViewAdapter()
    {
        // Stable ids come from getItemId, which uses the stack id, so RecyclerView can match rows
        // across notifyDataSetChanged.
        setHasStableIds(true);
    }

    /**
     * The fragment supplies the strings for empty rows and receives loading state; the content
     * type chooses which empty row is shown.
     */
    public FlashCardFeedRecyclerViewAdapter(FeedFragment feedFragment, NewsfeedContentType contentType)
    {
        this();
        this.feedFragment = feedFragment;
        this.contentType = contentType;
    }

    /**
     * Disposing pending requests first keeps a late onNext from adding to lists that are being
     * dropped. The nulled lists make getItemCount return 0 and getItemViewType return -1.
     */
    public void clearData()
    {
        feedRequests.clear();
        this.allFlashCardStackItems.clear();
        this.visibleFlashCardStackItems.clear();
        this.allFlashCardStackItems = null;
        this.visibleFlashCardStackItems = null;
        this.feedFragment = null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        // Only types 120 to 123 get the empty layout; the stack type from super (0 by default) and
        // -1 both fall through to the stack layout.
        switch (viewType)
        {
            // 120-123 are the empty-state view types
            case 120:
            case 121:
            case 122:
            case 123:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_newsfeed_notification_item_empty_newsfeed, parent, false);
                viewHolder = new EmptyNewsfeedNotificationItemViewHolder(view);
                break;
            default:
                View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_flash_card_stack_item, parent, false);
                viewHolder = new FlashCardStackViewHolder(view1, this);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position))
        {
            case 120:
            case 121:
                EmptyNewsfeedNotificationItemViewHolder emptyFeedViewHolder = ((EmptyNewsfeedNotificationItemViewHolder)holder);
                // Types 120 and 121 share one empty message, which includes a reward-store link
                // text.
                emptyFeedViewHolder.setContent(feedFragment.getString(R.string.empty_flash_card_feed_headline), feedFragment.getString(R.string.empty_flash_card_feed_subtext), feedFragment.getString(R.string.reward_store),feedFragment.getString(R.string.empty_flash_card_feed_subtext_prefix) , "reward", feedFragment.getString(R.string.empty_flash_card_feed_linktext), R.color.primary, EmptyNewsfeedNotificationItemViewHolder.EmptyFeedType.EMPTY_FLASH_CARDS_COURSE);
                break;
            case 122:
                EmptyNewsfeedNotificationItemViewHolder emptyFollowedFeedViewHolder = ((EmptyNewsfeedNotificationItemViewHolder)holder);
                emptyFollowedFeedViewHolder.setContent(feedFragment.getString(R.string.empty_followed_flash_card_feed_headline), feedFragment.getString(R.string.empty_followed_flash_card_feed_subtext), "", EmptyNewsfeedNotificationItemViewHolder.EmptyFeedType.EMPTY_FLAS_CARDS_FOLLOWED);
                break;
            case 123:
                EmptyNewsfeedNotificationItemViewHolder emptyFilterFeedViewHolder = ((EmptyNewsfeedNotificationItemViewHolder)holder);
                emptyFilterFeedViewHolder.setContent(feedFragment.getString(R.string.no_flashcard_filter_results), "", "", EmptyNewsfeedNotificationItemViewHolder.EmptyFeedType.EMPTY_FLASH_CARDS_FOUND);
                break;
            default:
                // The size check keeps a stack holder from indexing into an empty list.
                if(visibleFlashCardStackItems != null && visibleFlashCardStackItems.size() > 0)
                    ((FlashCardStackViewHolder)holder).setContent(visibleFlashCardStackItems.get(position), contentType);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // An empty visible list selects a placeholder: a filtered search gives 123, otherwise the
        // content type decides. For example, MY_FOLLOWED_FLASH_CARDS gives 122 and the
        // followed-feed message, while USERS_UPLOADED_FLASHCARDS has no placeholder and gets -1.
        if(visibleFlashCardStackItems != null)
        {
            if(visibleFlashCardStackItems.size() > 0)
            {
                return super.getItemViewType(position);
            }
            else if(showingFilteredResults)
            {
                return 123;
            }
        }
        else
        {
            return -1;
        }

        switch (contentType)
        {
            case MY_FLASH_CARDS:
                return 121;
            case MY_FOLLOWED_FLASH_CARDS:
                return 122;
            case COURSE_FLASH_CARDS:
                return 120;
            default:
                return -1;
        }
    }

    @Override
    public int getItemCount() {
        // One row stands for the placeholder only after a load has finished; before that, an empty
        // list has no rows. For example, an empty filter result after a load gives 1 row of type
        // 123.
        if(visibleFlashCardStackItems != null)
        {
            if(visibleFlashCardStackItems.size() > 0)
            {
                return visibleFlashCardStackItems.size();
            }
            else if(flashCardsHaveBeenLoaded)
                return 1;
        }

        return 0;
    }

    @Override
    public long getItemId(int position) {
        // The single placeholder row gets id -1.
        if(visibleFlashCardStackItems.size() > 0)
            return visibleFlashCardStackItems.get(position).getId();
        else
            return -1;

    }

    /**
     * Public entry point that passes every argument unchanged to loadNotifications.
     */
    public void loadNewNotifications(NewsfeedContentType contentType, int contentSourceId, NewsfeedContentOrderType orderType, int notificationCount, boolean clearNotifications, String followedOffset, String filterString)
    {
        loadNotifications(contentType, contentSourceId, orderType, notificationCount, clearNotifications, followedOffset, filterString);
    }

    private void loadNotifications(final NewsfeedContentType contentType, int contentSourceId, NewsfeedContentOrderType orderType, int notificationCount, final boolean clearData,
                                   String followedOffset, final String filterString)
    {
        // Hides the empty placeholder until this request answers.
        flashCardsHaveBeenLoaded = false;
        // A clearing load restarts paging with no offset and a count of 0; only the course request
        // sends these values.
        if(clearData)
        {
            followedOffset = null;
            notificationCount = 0;
        }

        // Order types not listed here leave an empty string as the sort parameter.
        String orderTypeString = "";
        switch (orderType)
        {
            case NEWEST:
                orderTypeString = "time";
                break;
            case RATING:
                orderTypeString = "rating";
                break;
            case STUDIERS:
                orderTypeString = "studies";
                break;
        }

        Observable<FlashCardStackFeed> flashCardFeedObservable = null;

        // Only the course feed is paged by offset and count. Any other content type returns
        // without a request and leaves flashCardsHaveBeenLoaded false.
        switch (contentType)
        {
            case MY_FLASH_CARDS:
                flashCardFeedObservable = ApiClientOAuth.getInstance().getMyFlashCardStackFeed(orderTypeString);
                break;
            case MY_FOLLOWED_FLASH_CARDS:
                flashCardFeedObservable = ApiClientOAuth.getInstance().getFollowedFlashCardStackFeed(orderTypeString);
                break;
            case COURSE_FLASH_CARDS:
                flashCardFeedObservable = ApiClientOAuth.getInstance().getFlashCardStackFeed("", 0, contentSourceId, orderTypeString, notificationCount, followedOffset);
                break;
            case USERS_UPLOADED_FLASHCARDS:
                flashCardFeedObservable = ApiClientOAuth.getInstance().getUserUploadedFlashcardFeed(contentSourceId, orderTypeString);
                break;
            default:
                return;
        }

        // The request runs on the IO pool and every callback runs on the main thread, because the
        // callbacks change the adapter lists and the fragment.
        flashCardFeedObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FlashCardStackFeed>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        feedRequests.add(d);
                    }

                    @Override
                    public void onNext(FlashCardStackFeed flashCardStackFeed) {
                        // A clearing load starts from fresh lists; without clearData the new page
                        // is appended to the earlier results.
                        if(clearData)
                        {
                            allFlashCardStackItems = new ArrayList<>();
                            visibleFlashCardStackItems = new ArrayList<>();
                            notifyDataSetChanged();
                        }

                        allFlashCardStackItems.addAll(flashCardStackFeed.getFlashCardStack());
                        visibleFlashCardStackItems.addAll(flashCardStackFeed.getFlashCardStack());
                        notifyDataSetChanged();

                        feedFragment.setLastFeedDateTime(flashCardStackFeed.getReferanceTime());
                        feedFragment.setNewsFeedHasMoreItemsThanLoaded(flashCardStackFeed.hasMore());
                        feedFragment.setLoadingStatus(false);
                        feedFragment.setLoadingNewsfeedContent(false);

                        // Non-course feeds reapply the current filter to the grown full list.
                        // Course feeds stay unfiltered and pass the server total to the activity
                        // tabs instead.
                        if(contentType != NewsfeedContentType.COURSE_FLASH_CARDS)
                            filterStack(filterString);
                        else
                            setCardCountInTabs(flashCardStackFeed.getTotal());

                        // Runs last, so the placeholder can appear only once the lists hold the
                        // new data.
                        disableLoadingStatus();
                    }

                    // The loading indicators stop, but flashCardsHaveBeenLoaded stays false, so an
                    // empty list shows no placeholder row.
                    @Override
                    public void onError(Throwable e) {
                        feedFragment.setLoadingStatus(false);
                        feedFragment.setLoadingNewsfeedContent(false);
                        feedFragment.nextElementsLoaded(true);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void setCardCountInTabs(int cardCount)
    {
        // Updates the tab count only inside NavigationFeedActivity and only when the value
        // differs; for example, a total of 12 against a stored 10 sets 12.
        if(feedFragment.getActivity() != null && feedFragment.getActivity() instanceof NavigationFeedActivity
                && cardCount != ((NavigationFeedActivity)feedFragment.getActivity()).getCurrentFlashCardsFeedCardsCount())
        {
            ((NavigationFeedActivity)feedFragment.getActivity()).setCurrentFlashCardsFeedCardsCount(cardCount);
        }
    }

    private void disableLoadingStatus()
    {
        feedFragment.nextElementsLoaded(true);
        feedFragment.setLoadingStatus(false);
        flashCardsHaveBeenLoaded = true;
    }

    public void clearItems()
    {
        // Unlike clearData, this keeps the list objects, so later loads can still append to them.
        this.allFlashCardStackItems.clear();
        this.visibleFlashCardStackItems.clear();

        notifyDataSetChanged();
    }

    /**
     * Copies follow state, upvotes, title and course from a changed stack onto every visible item
     * with the same id, then redraws that row. Both lists hold the same item objects, so the
     * change also reaches the full list.
     */
    public void syncronizeFlashCardItemChanged(FlashCardStack flashCardStack)
    {
        for(FlashCardStackFeedItem item: visibleFlashCardStackItems)
        {
            if(item.getId() == flashCardStack.getId())
            {
                item.setFollowed(flashCardStack.isFavoured());
                item.setRating(flashCardStack.getUpvotes());
                item.setTitle(flashCardStack.getTitle());
                item.setCourseId(flashCardStack.getCourseId());
                item.setCourseName(flashCardStack.getCourseName());
                notifyItemChanged(visibleFlashCardStackItems.indexOf(item));
            }
        }
    }
    /**
     * Rebuilds the visible list from the full list. A stack matches when the lowercased term
     * occurs in its lowercased title, in one of its tags, or in the lowercased name of a user
     * whose id is not 0. For example, the term "Bio" matches the title "Biology" because "biology"
     * contains "bio".
     */
    public void filterStack(String filterString){
        if(filterString == null || filterString.equals("")){
            // Copy so that later additions are not applied twice to one shared list
            visibleFlashCardStackItems = new ArrayList<>(allFlashCardStackItems);
            notifyDataSetChanged();
            showingFilteredResults = false;
            return;
        }

        boolean termFound;
        List<FlashCardStackFeedItem> matchingStacks = new ArrayList<>();

        for(FlashCardStackFeedItem item : allFlashCardStackItems){
            termFound = false;
            if(item.getTitle() != null && item.getTitle().toLowerCase().contains(filterString.toLowerCase()))
                termFound = true;

            if(item.getTags() != null)
            {
                for (String tag : item.getTags())
                {
                    if (tag.contains(filterString.toLowerCase()))
                    {
                        termFound = true;
                    }
                }
            }

            if(item.getUserData() != null && item.getUserData().getName() != null && item.getUserData().getUserId() != 0)
            {
                if(item.getUserData().getName().toLowerCase().contains(filterString.toLowerCase()))
                {
                    termFound = true;
                }
            }

            if(termFound)
                matchingStacks.add(item);
        }
        visibleFlashCardStackItems = matchingStacks;
        notifyDataSetChanged();
        // Set after every non-empty filter so an empty match shows the no-results row.
        showingFilteredResults = true;
    }

    /**
     * Opens the study screen for one stack id and ignores repeat calls for 500 ms, so a double tap
     * starts only one activity.
     */
    public void openFlashcardStackViewHolder(int stackId) {
        if (openFlashCardStackInProgress) {
            return;
        }
        openFlashCardStackInProgress = true;

        Intent intent = new Intent(feedFragment.getContext(), StudyFlashCardActivityK.class);
        intent.putExtra("content_source_id",stackId);
        Backstack.getInstance().addToBackStack(new BackStackItem(stackId, "", "", StudyFlashCardActivityK.class, null));
        feedFragment.getContext().startActivity(intent);
        // The Handler posts to the calling thread's looper to lift the guard after 500 ms.
        new Handler().postDelayed(() -> openFlashCardStackInProgress = false, 500);
    }
}
