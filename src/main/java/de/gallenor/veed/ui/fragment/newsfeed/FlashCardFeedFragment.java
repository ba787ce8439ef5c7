/*
 * Shows a feed of flash-card stacks through FlashCardFeedRecyclerViewAdapter, layered on
 * FeedFragment's paging state. The fragment is registered on EventBus from onCreate to onDestroy,
 * so events can arrive even when no view or adapter exists, hence the adapter null checks.
 * loadNewContent hands content type, source id, order, current page, lastFeedDateTime, and a
 * search query to the adapter. For the three searchable types (own, followed, and user-uploaded
 * flash cards), it takes the query from a sticky DocumentFilterCollection with a matching source
 * id and always reloads from the first page. ModifyObjectEvent triggers a reload, FlashCardStack
 * updates one item in place, and DocumentFilterCollection reruns the search.
 */
package de.gallenor.veed.ui.fragment.newsfeed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.entities.document.DocumentFilterCollection;
import de.gallenor.veed.entities.eventbus.ModifyObjectEvent;
import de.gallenor.veed.entities.flash_cards.FlashCardStack;
import de.gallenor.veed.ui.activity.c_main.DocumentDetailActivityK;
import de.gallenor.veed.ui.adapter.c_main.newsfeed.FlashCardFeedRecyclerViewAdapter;
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FlashCardFeedFragment extends FeedFragment {
    /**
     * Starts at 1, and onCreateView treats 1 together with a saved state as the case where the id
     * must be restored.
     */
    int contentSourceId = 1;
    private FlashCardFeedRecyclerViewAdapter flashcardFeedRecyclerViewAdapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration happens before the superclass onCreate and is undone in onDestroy, so event
        // delivery covers the fragment's whole lifetime.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Clearing the adapter and dropping the reference makes any later event handler skip the
        // adapter.
        if (flashcardFeedRecyclerViewAdapter != null) {
            flashcardFeedRecyclerViewAdapter.clearData();
            flashcardFeedRecyclerViewAdapter = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             Bundle savedInstanceState) {

        // Bundle.getInt returns 0 when the key is absent; only an explicit 1 triggers the restore
        // branch below.
        contentSourceId = getArguments().getInt("content_source_id");
        isPrimary = getArguments().getBoolean("FEED_PRIMARY_ITEM", false);


        // When the arguments hold 1 and there is saved state, the id is taken from the value
        // written in onSaveInstanceState, and a DocumentDetailActivityK host is flagged via
        // setWasGarbageCollected(true).
        if(contentSourceId == 1 && savedInstanceState != null){
            contentSourceId = savedInstanceState.getInt("content_source_id");
            if(getActivity() instanceof DocumentDetailActivityK)
                ((DocumentDetailActivityK) getActivity()).setWasGarbageCollected(true);
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key the arguments use, so onCreateView can restore it.
        outState.putInt("content_source_id", contentSourceId);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // User-uploaded flash-card feeds drop the swipe-refresh layout's padding on all sides.
        if(getNewsfeedContentType().equals(NewsfeedContentType.USERS_UPLOADED_FLASHCARDS))
            binding.swipeRefreshLayoutNewsfeed.setPadding(0, 0, 0, 0);
    }

    @Override
    public void setupRecyclerViewAdapter() {
        // create FlashCardFeedRecyclerViewAdapter
        flashcardFeedRecyclerViewAdapter = new FlashCardFeedRecyclerViewAdapter(this, getNewsfeedContentType());
        // Each call creates a new adapter bound to the current content type and replaces any
        // previous one on the recycler view.
        binding.contentRecyclerView.getRecyclerView().setAdapter(flashcardFeedRecyclerViewAdapter);

        flashcardFeedRecyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.Adapter getRecyclerViewAdapter() {
        return flashcardFeedRecyclerViewAdapter;
    }

    @Override
    protected void clearItemsinRecyclerViewAdapter() {
        if (this.flashcardFeedRecyclerViewAdapter != null)
            this.flashcardFeedRecyclerViewAdapter.clearItems();
    }

    @Override
    public void loadNewContent(boolean loadFirstPage) {
        // The query stays empty unless a matching sticky filter supplies one.
        String searchQuery = "";
        if (getNewsfeedContentType() == (NewsfeedContentType.MY_FLASH_CARDS)
                || getNewsfeedContentType() == (NewsfeedContentType.MY_FOLLOWED_FLASH_CARDS)
                || getNewsfeedContentType() == (NewsfeedContentType.USERS_UPLOADED_FLASHCARDS)) {
            if (EventBus.getDefault().getStickyEvent(DocumentFilterCollection.class) != null) {
                DocumentFilterCollection documentFilterCollection =
                        EventBus.getDefault().getStickyEvent(DocumentFilterCollection.class);
                // A sticky filter is applied only if its source id equals this feed's id. For
                // example, a filter for source 7 is ignored by a feed with id 12.
                if (documentFilterCollection.getSourceId() == contentSourceId) {
                    searchQuery = documentFilterCollection.getSearchQuery();
                }
            }
            // these feeds always reload from the first page
            loadFirstPage = true;
        }
        // Without an adapter, for instance before setupRecyclerViewAdapter or after onDestroy,
        // nothing is loaded.
        if ((flashcardFeedRecyclerViewAdapter != null)) {
            flashcardFeedRecyclerViewAdapter.loadNewNotifications(getNewsfeedContentType(),
                    contentSourceId, getNewsfeedContentOrderType(), currentNewsfeedPage, loadFirstPage, lastFeedDateTime, searchQuery);
        }
    }

    /**
     * Uses the caller's query and first-page flag as given, without the content-type check or the
     * sticky filter.
     */
    public void loadNewContent(boolean loadFirstPage, String searchQuery) {
        if ((flashcardFeedRecyclerViewAdapter != null)) {
            flashcardFeedRecyclerViewAdapter.loadNewNotifications(getNewsfeedContentType(),
                    contentSourceId, getNewsfeedContentOrderType(), currentNewsfeedPage, loadFirstPage, lastFeedDateTime, searchQuery);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ModifyObjectEvent event) {
        // Any ModifyObjectEvent reloads from the first page; searchable types also reapply the
        // sticky filter's query.
        loadNewContent(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FlashCardStack flashCardStack) {
        if (flashcardFeedRecyclerViewAdapter != null) {
            // Merges the changed stack into the adapter's items, then redraws the whole list.
            flashcardFeedRecyclerViewAdapter.syncronizeFlashCardItemChanged(flashCardStack);
            flashcardFeedRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DocumentFilterCollection documentFilterCollection) {
        // Applies the posted query only to a searchable feed whose source id matches, like
        // loadNewContent(boolean).
        if (documentFilterCollection.getSourceId() == contentSourceId
                && (getNewsfeedContentType() == (NewsfeedContentType.MY_FLASH_CARDS)
                || getNewsfeedContentType() == (NewsfeedContentType.MY_FOLLOWED_FLASH_CARDS)
                || getNewsfeedContentType() == (NewsfeedContentType.USERS_UPLOADED_FLASHCARDS))) {
            // Reloads from the first page with the posted query, bypassing the sticky lookup in
            // loadNewContent(boolean).
            loadNewContent(true, documentFilterCollection.getSearchQuery());
        }
    }

}
