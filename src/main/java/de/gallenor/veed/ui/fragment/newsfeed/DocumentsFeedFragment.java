/*
 * Shows a document feed through a DocumentFeedRecyclerViewAdapter and picks its loading path from
 * the NewsfeedContentType. Search feeds ask the parent SearchFeedPagerFragment for results, and
 * loadSearchData later copies the global search result held by AppDataHolder into the paging
 * fields and the adapter. Course feeds load through the adapter with the sticky
 * DocumentFilterCollection for this source id. Other types refresh or rebuild from feed data the
 * adapter already holds. EventBus registration spans onCreate to onDestroy, and filter changes,
 * modifications and document edits arrive as main-thread events.
 */
package de.gallenor.veed.ui.fragment.newsfeed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.R;
import de.gallenor.veed.core.AppDataHolder;
import de.gallenor.veed.entities.document.Document;
import de.gallenor.veed.entities.document.DocumentFilterCollection;
import de.gallenor.veed.entities.eventbus.MessageEvent;
import de.gallenor.veed.entities.eventbus.ModifyObjectEvent;
import de.gallenor.veed.entities.search.SearchResult;
import de.gallenor.veed.ui.adapter.c_main.newsfeed.DocumentFeedRecyclerViewAdapter;
import de.gallenor.veed.ui.fragment.search.SearchFeedPagerFragment;
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DocumentsFeedFragment extends FeedFragment
{
	/**
	 * Set only from the "content_source_id" argument; it is not restored from saved state.
	 */
	private int contentSourceId;
	private DocumentFeedRecyclerViewAdapter documentFeedRecyclerViewAdapter = null;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		contentSourceId = getArguments().getInt("content_source_id");
		isPrimary = getArguments().getBoolean("FEED_PRIMARY_ITEM", false);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// A sticky DocumentFilterCollection delivered here finds the adapter null and is ignored.
		// loadNewContent reads the sticky filter directly instead.
		EventBus.getDefault().register(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy()
	{
		if(documentFeedRecyclerViewAdapter != null)
		{
			documentFeedRecyclerViewAdapter.clearData();
			documentFeedRecyclerViewAdapter = null;
		}

		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		// Search feeds show a searching label while loading; all other types show the default
		// loading text.
		switch(getNewsfeedContentType()){
			case SEARCH_DOCUMENTS:
				binding.contentRecyclerView.setLoadingText(getResources().getString(R.string.searching_label));
				break;
			default:
				binding.contentRecyclerView.setLoadingText(getResources().getString(R.string.default_loading_text));
				break;
		}

		// Uploaded-documents lists drop all padding around the swipe layout.
		if(getNewsfeedContentType().equals(NewsfeedContentType.USERS_UPLOADED_DOCUMENTS))
		{
			binding.swipeRefreshLayoutNewsfeed.setPadding(0, 0, 0, 0);
		}
	}

	@Override
	public void loadNewContent(boolean refresh)
	{
		// Without an adapter no branch runs, including the search request.
		if(documentFeedRecyclerViewAdapter != null)
			switch(getNewsfeedContentType())
			{
				case SEARCH_DOCUMENTS:
					if (getParentFragment() instanceof SearchFeedPagerFragment)
						((SearchFeedPagerFragment) getParentFragment()).getSearchResult("documents", refresh, currentNewsfeedPage, lastFeedDateTime);
					break;
				case COURSE_DOCUMENTS:
					DocumentFilterCollection documentFilterCollection = null;
					// A sticky filter for another source is ignored. For example, a sticky filter
					// with source 4 on a feed with contentSourceId 9 falls back to a newly
					// constructed DocumentFilterCollection.
					if(EventBus.getDefault().getStickyEvent(DocumentFilterCollection.class) != null)
					{
						DocumentFilterCollection sticky = EventBus.getDefault().getStickyEvent(DocumentFilterCollection.class);
						if(sticky.getSourceId() == contentSourceId)
							documentFilterCollection = sticky;
					}
					if(documentFilterCollection == null)
						documentFilterCollection = new DocumentFilterCollection();

					documentFeedRecyclerViewAdapter.loadNewNotifications(binding.contentRecyclerView.getRecyclerView(), refresh, contentSourceId, getNewsfeedContentOrderType(), currentNewsfeedPage, lastFeedDateTime, documentFilterCollection);
					break;
				default:
					// A refresh notifies the adapter and then refetches; a non-refresh rebuilds
					// from data already held. Both paths then report the next elements as loaded.
					if(refresh)
					{
						documentFeedRecyclerViewAdapter.notifyDataSetChanged();
						documentFeedRecyclerViewAdapter.updateDocuments(getNewsfeedContentType(), contentSourceId, binding.contentRecyclerView.getRecyclerView());
					}
					else
						documentFeedRecyclerViewAdapter.updateFromExistingFeedData();
					nextElementsLoaded(true);
					break;
			}
	}

	public void setupRecyclerViewAdapter()
	{
		documentFeedRecyclerViewAdapter = new DocumentFeedRecyclerViewAdapter(this);
		this.binding.contentRecyclerView.getRecyclerView().setAdapter(this.documentFeedRecyclerViewAdapter);
		// Lets the RecyclerView re-measure itself when the adapter's contents change.
		binding.contentRecyclerView.getRecyclerView().setHasFixedSize(false);
	}

	public RecyclerView.Adapter getRecyclerViewAdapter()
	{
		return documentFeedRecyclerViewAdapter;
	}

	@Override
	protected void clearItemsinRecyclerViewAdapter()
	{
		if(documentFeedRecyclerViewAdapter != null)
			documentFeedRecyclerViewAdapter.clearItems();
	}

	public void loadSearchData()
	{
		// Requires a stored global search result with document results and pagination. Copying its
		// reference time and page lets later non-refresh loads continue from that point.
		SearchResult searchResult = AppDataHolder.getInstance().getGlobalSearchResult();

		lastFeedDateTime = searchResult.getReferenceTime();
		currentNewsfeedPage = searchResult.getDocumentSearchResult().getPagination().getCurrentPage();
		newsFeedHasMoreItemsThanLoaded = searchResult.getDocumentSearchResult().getPagination().isHasMore();
		documentFeedRecyclerViewAdapter.loadSearchNotifications(searchResult.getDocumentSearchResult().getDocuments());
		// The loading flags are cleared only after the documents are handed to the adapter.
		setLoadingStatus(false);
		nextElementsLoaded(true);
		setLoadingNewsfeedContent(false);
		binding.contentRecyclerView.contentLoaded(true);
	}

	public void clearCurrentSearch()
	{
		// Does nothing while no view binding exists. Otherwise it marks the feed as loading and
		// empties the search entries.
		if(binding != null)
		{
			setLoadingStatus(true);
			setLoadingNewsfeedContent(true);
			documentFeedRecyclerViewAdapter.clearSearchNotifications();
		}
	}

	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(MessageEvent event)
	{
		switch (event.message)
		{
			// GO_TO_FIRST_ELEMENT is the only message this feed reacts to.
			case "GO_TO_FIRST_ELEMENT":
				binding.contentRecyclerView.getRecyclerView().scrollToPosition(0);
				if(getParentFragment() instanceof SearchFeedPagerFragment)
					((SearchFeedPagerFragment)getParentFragment()).expandTabs();
				break;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(ModifyObjectEvent modifyOjectEvent)
	{
		loadNewContent(true);
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onMessageEvent(DocumentFilterCollection documentFilterCollection)
	{
		// A filter change for this source scrolls to the top and reloads with refresh set to true.
		// Filters for other sources are skipped.
		if(documentFeedRecyclerViewAdapter != null && documentFilterCollection.getSourceId() == contentSourceId)
		{
			binding.contentRecyclerView.getRecyclerView().scrollToPosition(0);
			documentFeedRecyclerViewAdapter.loadNewNotifications(binding.contentRecyclerView.getRecyclerView(), true, contentSourceId, getNewsfeedContentOrderType(), currentNewsfeedPage, lastFeedDateTime, documentFilterCollection);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(Document document)
	{
		// Passes each posted Document to the adapter to update its list.
		documentFeedRecyclerViewAdapter.synchronizeDocumentChanged(document);
	}
}
