/*
 * Base class for paged feed list screens. The two static factories pick a concrete subclass from
 * the content type and put the type, order type, source id and primary flag into the fragment's
 * arguments. onCreateView inflates the binding and reads those arguments. onViewCreated styles the
 * swipe layout, attaches the layout manager and item margins, and then either runs initialize
 * right away (primary) or leaves the list in its idle state. initialize adds the pull-to-refresh
 * and endless-scroll listeners and starts the first load. Subclasses supply the adapter and the
 * actual loading, and report back through the loading, has-more and page setters. onDetach clears
 * the binding, which is why most methods check it first.
 */
package de.gallenor.veed.ui.fragment.newsfeed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.gallenor.veed.R;
import de.gallenor.veed.core.AppDataHolder;
import de.gallenor.veed.databinding.FragmentNewsfeedBinding;
import de.gallenor.veed.entities.eventbus.MessageEvent;
import de.gallenor.veed.ui.activity.BackStackActivity;
import de.gallenor.veed.ui.activity.c_main.FeedContentActivity;
import de.gallenor.veed.ui.fragment.flash_card.FlashCardOverviewFragmentK;
import de.gallenor.veed.ui.helper.MarginItemDecoration;
import de.gallenor.veed.ui.helper.SmoothScrollLinearLayoutManager;
import de.gallenor.veed.ui.helper.UiUtils;
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentOrderType;
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentType;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class FeedFragment extends Fragment {
    /**
     * Argument keys shared by both factories and the readers below; each read must use the same
     * key its factory wrote.
     */
    private static final String FEED_FRAGMENT_CONTENT_TYPE = "newsfeedContentType";
    /**
     * Written by the factories (the first one always stores 1) but not read anywhere in this
     * class.
     */
    private static final String FEED_FRAGMENT_CONTENT_SOURCE_ID = "content_source_id";
    private static final String FEED_FRAGMENT_CONTENT_ORDER_TYPE = "newsfeedContentOrderType";
    private static final String FEED_PRIMARY_ITEM = "FEED_PRIMARY_ITEM";

    private SmoothScrollLinearLayoutManager smoothScrollLinearLayoutManager;
    private NewsfeedContentType newsfeedContentType;
    private NewsfeedContentOrderType newsfeedContentOrderType;
    /**
     * Set by scrollToTop and cleared by its scroll listener on the next scroll event.
     */
    private boolean scrollTriggeredByClick = false;
    private RecyclerView.OnScrollListener scrollToTopListener;
    public boolean isPrimary = false;
    public boolean isInitialized = false;
    public boolean isPreview = false;
    /**
     * Incremented once for each endless-scroll trigger and reset to 0 by refresh and by the
     * USER_VERIFIED event; subclasses can read it to choose which page to request.
     */
    protected int currentNewsfeedPage = 0;
    /**
     * Extra items of look-ahead in the endless-scroll check, so the next page starts loading
     * before the user reaches the very end.
     */
    private final int VISIBLE_ITEMS_TRESHOLD = 5;
    /**
     * While true, the scroll listener starts no further page loads; it is set true here and
     * cleared only through setLoadingNewsfeedContent.
     */
    boolean loadingNewsfeedContent = false;
    /**
     * Once false, scrolling stops requesting pages and only keeps the next-page indicator in its
     * last-page state.
     */
    boolean newsFeedHasMoreItemsThanLoaded = true;
    String lastFeedDateTime = null;
    protected int[] uploadNotificationIds = new int[50];
    /**
     * Mirrors the last value passed to setLoadingStatus and is exposed through isLoading().
     */
    boolean isLoading = false;

    public FragmentNewsfeedBinding binding;

    protected abstract void clearItemsinRecyclerViewAdapter();

    protected MarginItemDecoration listItemDecoration;

    /**
     * Covers a smaller set of content types than the overload below and always stores 1 as the
     * source id.
     */
    public static FeedFragment createInstance(NewsfeedContentType newsfeedContentType, NewsfeedContentOrderType newsfeedContentOrderType, Boolean isPrimary, Boolean isPreview) {
        FeedFragment fragment = null;

        switch (newsfeedContentType) {
            case GENERAL:
            case GROUP_DISCUSSION:
            case COURSE_DISCUSSION:
            case DOCUMENT_DISCUSSION:
                fragment = new DiscussionFeedFragment();
                break;
            case MY_DOCUMENTS:
            case COURSE_DOCUMENTS:
            case MY_FOLLOWED_DOCUMENTS:
            case USERS_UPLOADED_DOCUMENTS:
                fragment = new DocumentsFeedFragment();
                break;
            case PERSONAL_NOTIFICATIONS:
                fragment = new PersonalNotificationsFeedFragment();
                break;
            case MY_FOLLOWED_USERS:
                fragment = new UserFeedFragment();
                break;
            case MY_FOLLOWED_FLASH_CARDS:
            case USERS_UPLOADED_FLASHCARDS:
            case COURSE_FLASH_CARDS:
            case MY_FLASH_CARDS:
                fragment = new FlashCardFeedFragment();
                break;
        }

        Bundle args = new Bundle();
        args.putSerializable(FEED_FRAGMENT_CONTENT_TYPE, newsfeedContentType);
        args.putSerializable(FEED_FRAGMENT_CONTENT_ORDER_TYPE, newsfeedContentOrderType);
        // Source id is fixed to 1 here; use the other overload to pass a real id.
        args.putInt(FEED_FRAGMENT_CONTENT_SOURCE_ID, 1);
        args.putBoolean(FEED_PRIMARY_ITEM, isPrimary);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the overload above, with a caller-supplied source id and more types, including the
     * search types and FLASH_CARD_OVERVIEW, which produces a FlashCardOverviewFragmentK.
     */
    public static FeedFragment createInstance(NewsfeedContentType newsfeedContentType, NewsfeedContentOrderType newsfeedContentOrderType, int contentSourceId , Boolean isPrimary, Boolean isPreview) {
        FeedFragment fragment = null;

        switch (newsfeedContentType) {
            case GENERAL:
            case GROUP_DISCUSSION:
            case COURSE_DISCUSSION:
            case DOCUMENT_DISCUSSION:
            case MY_QUESTIONS:
            case MY_FAVOURED_QUESTIONS:
            case MY_ANSWERS:
            case MY_DISCUSSIONS:
            case SEARCH_DISCUSSION:
                fragment = new DiscussionFeedFragment();
                break;
            case MY_DOCUMENTS:
            case COURSE_DOCUMENTS:
            case MY_FOLLOWED_DOCUMENTS:
            case USERS_UPLOADED_DOCUMENTS:
            case SEARCH_DOCUMENTS:
                fragment = new DocumentsFeedFragment();
                break;
            case USERS_UPLOADED_FLASHCARDS:
            case MY_FOLLOWED_FLASH_CARDS:
            case MY_FLASH_CARDS:
            case COURSE_FLASH_CARDS:
            case SEARCH_FLASHCARDS:
                fragment = new FlashCardFeedFragment();
                break;
            case PERSONAL_NOTIFICATIONS:
                fragment = new PersonalNotificationsFeedFragment();
                break;
            case MY_FOLLOWED_USERS:
                fragment = new UserFeedFragment();
                break;
            case FLASH_CARD_OVERVIEW:
                fragment = new FlashCardOverviewFragmentK();
                break;
        }

        Bundle args = new Bundle();
        args.putSerializable(FEED_FRAGMENT_CONTENT_TYPE, newsfeedContentType);
        args.putSerializable(FEED_FRAGMENT_CONTENT_ORDER_TYPE, newsfeedContentOrderType);
        args.putInt(FEED_FRAGMENT_CONTENT_SOURCE_ID, contentSourceId);
        args.putBoolean(FEED_PRIMARY_ITEM, isPrimary);
        fragment.setArguments(args);
        return fragment;
    }

    public abstract RecyclerView.Adapter getRecyclerViewAdapter();

    public abstract void loadNewContent(boolean pullRefresh);
    public abstract void setupRecyclerViewAdapter();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The binding is created in onCreateView, so a null binding means there is no view to set
        // up.
        if (binding == null)
            return;
        try {
            // Reads the arguments again; if this throws, the values already read in onCreateView
            // are kept.
            isPrimary = getArguments().getBoolean(FEED_PRIMARY_ITEM);
            newsfeedContentType = (NewsfeedContentType) getArguments().getSerializable(FEED_FRAGMENT_CONTENT_TYPE);
            newsfeedContentOrderType = (NewsfeedContentOrderType) getArguments().getSerializable(FEED_FRAGMENT_CONTENT_ORDER_TYPE);
        }catch (Exception e){

        }

        initializeLoadingText(newsfeedContentType);

        // primary_dark is listed twice, so the refresh spinner alternates between two colours
        // rather than three.
        binding.swipeRefreshLayoutNewsfeed.setColorSchemeResources(R.color.primary_dark, R.color.primary_dark, R.color.primary);
        binding.swipeRefreshLayoutNewsfeed.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.surface_elevation_3));

        smoothScrollLinearLayoutManager = new SmoothScrollLinearLayoutManager(getContext());
        binding.contentRecyclerView.getRecyclerView().setLayoutManager(smoothScrollLinearLayoutManager);

        // The margins of 12 and 8 are in dp and are converted to pixels for the current display
        // before being passed to the decoration.
        listItemDecoration = new MarginItemDecoration((int) UiUtils.convertDpToPixel(12, this.getContext()), (int) UiUtils.convertDpToPixel(8, this.getContext()), 0, true);
        binding.contentRecyclerView.getRecyclerView().addItemDecoration(listItemDecoration);

        // Only the primary feed loads as soon as its view exists. Others stop the refresh spinner
        // and load nothing until something calls initialize.
        if(isPrimary)
            initialize();
        else{
            setLoadingStatus(false);
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isPrimary = getArguments().getBoolean(FEED_PRIMARY_ITEM);
        newsfeedContentType = (NewsfeedContentType) getArguments().getSerializable(FEED_FRAGMENT_CONTENT_TYPE);
        newsfeedContentOrderType = (NewsfeedContentOrderType) getArguments().getSerializable(FEED_FRAGMENT_CONTENT_ORDER_TYPE);
         binding = FragmentNewsfeedBinding.inflate(getLayoutInflater());
        isInitialized = false;
        return binding.getRoot();
    }

    /**
     * Runs its setup once per view; the guard keeps the refresh and scroll listeners from being added
     * twice. With no binding it stays uninitialized so a later call can retry.
     */
    public void initialize(){
        if(binding == null) {
            isInitialized = false;
            return;
        }
        if(isInitialized)
            return;

        // Puts the list into its loading state, which also clears the adapter's items, before the
        // new adapter is set up.
        setLoadingStatus(true);

        setupRecyclerViewAdapter();

        SwipeRefreshLayout.OnRefreshListener onRefreshListener = () -> {
            refresh();
        };
        // Checked again because setupRecyclerViewAdapter runs subclass code between the first
        // check and this point.
        if(binding == null)
            return;

        binding.swipeRefreshLayoutNewsfeed.setOnRefreshListener(onRefreshListener);

        binding.contentRecyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(binding == null)
                    return;

                int visibleItemCount = recyclerView.getChildCount();
                int totalItemCount = smoothScrollLinearLayoutManager.getItemCount();
                int firstVisibleItem = smoothScrollLinearLayoutManager.findFirstVisibleItemPosition();

                // Pull-to-refresh is enabled only when the first item is completely visible, so a
                // downward drag in the middle of the list scrolls instead of refreshing.
                if (smoothScrollLinearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                    binding.swipeRefreshLayoutNewsfeed.setEnabled(true);
                } else {
                    binding.swipeRefreshLayoutNewsfeed.setEnabled(false);
                }

                // Endless-scroll check. Example: 20 items in total, 6 attached children and first
                // visible position 9 gives 20 − 6 = 14 ≤ 9 + 5 = 14, so the next page is
                // requested. At first visible position 8 it does not fire, because 14 > 13.
                if (!loadingNewsfeedContent && (totalItemCount - visibleItemCount) <= (firstVisibleItem + VISIBLE_ITEMS_TRESHOLD) && newsFeedHasMoreItemsThanLoaded) {
                    // For MY_FOLLOWED_USERS, MY_FOLLOWED_DOCUMENTS, MY_QUESTIONS and MY_DOCUMENTS
                    // the next-page indicator is hidden; every other type shows it while loading.
                    if(checkFragmentType(newsfeedContentType))
                        nextElementsLoaded(false);
                    else
                        nextElementsLoaded(true);
                    // The flag and the page counter are updated before the load starts, so further
                    // scroll events during the load cannot trigger the same page again.
                    loadingNewsfeedContent = true;
                    currentNewsfeedPage++;

                    // The fetch depends on the content type the host activity is showing, not on
                    // this fragment's own type. For types outside this list, only the flag and the
                    // page counter change here. This cast requires the host activity to be a
                    // BackStackActivity.
                    switch (((BackStackActivity)getActivity()).getCurrentlyShownContentType()) {
                        case GENERAL:
                        case GROUP_DISCUSSION:
                        case COURSE_DISCUSSION:
                        case DOCUMENT_DISCUSSION:
                        case COURSE_DOCUMENTS:
                        case COURSE_FLASH_CARDS:
                        case SEARCH_DOCUMENTS:
                            loadNewContent(false);
                            break;
                        default:
                            break;
                    }
                } else if(!newsFeedHasMoreItemsThanLoaded){
                    nextElementsLoaded(true);
                }
            }
        });
        // First load, with true passed through as loadNewContent's pullRefresh argument.
        // isInitialized is set only after this, so a call that returned early above can run the
        // setup again.
        refreshContentAndToolbar(true);

        isInitialized = true;
    }


    /**
     * Returns false for exactly four types and true for all others; the scroll listener turns the
     * result into the showNextPageLoading flag.
     */
    private boolean checkFragmentType(NewsfeedContentType contentType) {
        switch (contentType) {
            case MY_FOLLOWED_USERS:
            case MY_FOLLOWED_DOCUMENTS:
            case MY_QUESTIONS:
            case MY_DOCUMENTS:
                return false;
            default:
                return true;
        }
    }

    private void initializeLoadingText(NewsfeedContentType newsfeedContentType) {
        if(binding == null)
            return;
        // A null type, for example after the argument read failed, falls back to the default
        // loading text.
        if(newsfeedContentType == null) {
            binding.contentRecyclerView.setLoadingText(getResources().getString(R.string.default_loading_text));
            return;
        }
        switch (newsfeedContentType){
            case MY_ANSWERS:
                binding.contentRecyclerView.setLoadingText(getResources().getString(R.string.loading_newsfeed));
                break;
            default:
                binding.contentRecyclerView.setLoadingText(getResources().getString(R.string.default_loading_text));
                break;
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Fragment parent = getParentFragment();

        // When this fragment exits because its parent is being removed, it returns a constant
        // full-opacity animation that lasts as long as the transition. This keeps the child
        // visible while the parent animates out, instead of vanishing at once.
        if (!enter && parent != null && parent.isRemoving()) {
            Animation animation = new AlphaAnimation(1f, 1f);
            animation.setDuration(getContext().getResources().getInteger(R.integer.transition_animation_duration));
            return animation;
        }
        else {
            return super.onCreateAnimation(transit, enter, nextAnim);
        }
    }

    @Override
    public void onDetach(){
        // Clearing the binding here makes later view-touching calls return early through their
        // null checks instead of using a detached view.
        binding = null;
        super.onDetach();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Passes its flag straight to loadNewContent and then asks the host to refresh its toolbar,
     * but only when the host is a FeedContentActivity.
     */
    public void refreshContentAndToolbar(Boolean fromRemoteRepo) {
        loadNewContent(fromRemoteRepo);
        if(getActivity() != null && getActivity() instanceof FeedContentActivity) {
            ((FeedContentActivity)getActivity()).refreshMyself(false);
        }
    }

    public void refreshToolbar() {
        if(getActivity() != null && getActivity() instanceof FeedContentActivity) {
            ((FeedContentActivity)getActivity()).refreshMyself(false);
        }
    }

    public void scrollToTop() {
        // No binding or no inner RecyclerView means there is nothing to scroll.
        if(binding == null || binding.contentRecyclerView.getRecyclerView() == null)
            return;

        scrollTriggeredByClick = true;
        // Jumps to the top without animation, unlike scrollToPosition, which scrolls smoothly.
        binding.contentRecyclerView.getRecyclerView().scrollToPosition(0);
        // Removes the listener added by a previous call, so repeated calls keep at most one such
        // listener on the list.
        if (scrollToTopListener != null)
            binding.contentRecyclerView.getRecyclerView().removeOnScrollListener(scrollToTopListener);
        scrollToTopListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The first scroll event after the jump clears the flag, but only when the host is
                // a FeedContentActivity. The listener itself stays attached until the next
                // scrollToTop.
                if (scrollTriggeredByClick && getActivity() instanceof FeedContentActivity) {
                    scrollTriggeredByClick = false;
                }
            }
        };
        binding.contentRecyclerView.getRecyclerView().addOnScrollListener(scrollToTopListener);
    }

    public void scrollToPosition(int position){
        // Position 0 and negative positions are ignored; use scrollToTop to reach the top.
        if(position > 0)
            binding.contentRecyclerView.getRecyclerView().smoothScrollToPosition(position);
    }

    public void nextElementsLoaded(Boolean isLastPage) {
        if(binding == null)
            return;
        // The argument is inverted: a last page hides the next-page indicator and any other page
        // shows it.
        if(isLastPage)
            binding.contentRecyclerView.showNextPageLoading(false);
        else
            binding.contentRecyclerView.showNextPageLoading(true);
    }

    public void setLoadingStatus(boolean isLoading) {
        if(binding == null)
            return;
        this.isLoading = isLoading;
        // Entering the loading state empties the adapter, so old items do not stay visible under
        // the loader. Leaving it also stops the pull-to-refresh spinner.
        if (isLoading) {
            binding.contentRecyclerView.contentLoaded(false);
            clearItemsinRecyclerViewAdapter();
        }
        else {
            binding.contentRecyclerView.contentLoaded(true);
            binding.swipeRefreshLayoutNewsfeed.setRefreshing(false);
        }
    }

    public void refresh() {
        // For the GENERAL feed, the dashboard data cached in AppDataHolder is cleared so the
        // refresh does not reuse it.
        if(newsfeedContentType.equals(NewsfeedContentType.GENERAL)) {
            AppDataHolder.getInstance().setKeDashboardDataMini(null);
        }
        // Restarts paging at page 0 and blocks endless-scroll loads until the subclass clears
        // loadingNewsfeedContent.
        resetCurrentNewsfeedPage();
        loadingNewsfeedContent = true;
        // switches on the raw ordinal of the currently shown content type
        int contentTypeOrdinal = ((BackStackActivity)getActivity()).getCurrentlyShownContentType().ordinal();
        // Both listed groups pass false and the default passes true. For example, ordinal 11 leads
        // to refreshContentAndToolbar(false) and any unlisted ordinal leads to
        // refreshContentAndToolbar(true).
        switch (contentTypeOrdinal) {
            case 8:
            case 10:
            case 21:
                refreshContentAndToolbar(false);
                break;
            case 11:
            case 16:
            case 17:
            case 18:
                refreshContentAndToolbar(false);
                break;
            default:
                refreshContentAndToolbar(true);
                break;
        }
    }

    public void setLoadingNewsfeedContent(boolean loadingNewsfeedContent) {
        this.loadingNewsfeedContent = loadingNewsfeedContent;
    }

    public void setNewsFeedHasMoreItemsThanLoaded(boolean newsFeedHasMoreItemsThanLoaded) {
        this.newsFeedHasMoreItemsThanLoaded = newsFeedHasMoreItemsThanLoaded;
    }

    public void setLastFeedDateTime(String lastFeedDateTime) {
        this.lastFeedDateTime = lastFeedDateTime;
    }

    public void resetCurrentNewsfeedPage() {
        currentNewsfeedPage = 0;
    }

    /**
     * The field ends up referring to the caller's array itself, not a copy, so later changes made
     * through either reference are seen by both.
     */
    public void setUploadNotificationIds(int[] uploadNotificationIds) {
        this.uploadNotificationIds = new int[uploadNotificationIds.length];
        this.uploadNotificationIds = uploadNotificationIds;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public NewsfeedContentType getNewsfeedContentType(){
        // Falls back to the arguments when the field is not set yet, for example before
        // onCreateView has run.
        if(newsfeedContentType == null){
            newsfeedContentType = (NewsfeedContentType) getArguments().getSerializable(FEED_FRAGMENT_CONTENT_TYPE);
        }
        return  newsfeedContentType;
    }

    public NewsfeedContentOrderType getNewsfeedContentOrderType(){
        if(newsfeedContentOrderType == null){
            newsfeedContentOrderType = (NewsfeedContentOrderType) getArguments().getSerializable(FEED_FRAGMENT_CONTENT_ORDER_TYPE);
        }
        return  newsfeedContentOrderType;
    }

    /**
     * As a sticky main-thread EventBus subscriber, it also receives an already-posted sticky event
     * when it is registered, and always handles it on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.message) {
            // Does the same reset as refresh and then always reloads with false. Any other message
            // is ignored.
            case "USER_VERIFIED":
                if(newsfeedContentType.equals(NewsfeedContentType.GENERAL)) {
                    AppDataHolder.getInstance().setKeDashboardDataMini(null);
                }
                resetCurrentNewsfeedPage();
                loadingNewsfeedContent = true;
                refreshContentAndToolbar(false);
                break;
        }
    }
}
