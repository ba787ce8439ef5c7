/*
 * Shows a feed of discussion items through a DiscussionFeedRecyclerViewAdapter and keeps it
 * current from EventBus events. The fragment registers on the default bus in onCreate and
 * unregisters in onDestroy, and every handler runs on the main thread. Handlers check the adapter
 * for null, because it exists only between setupRecyclerViewAdapter and onDestroy. The content
 * source id and the primary and preview flags are read from the fragment arguments and written
 * back into the saved instance state. loadNewContent passes the inherited paging state (page, last
 * feed time, upload ids) to the adapter and then updates the hosting activity.
 */
package de.gallenor.veed.ui.fragment.newsfeed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.core.AppDataHolder;
import de.gallenor.veed.entities.eventbus.GenericPopupEvent;
import de.gallenor.veed.entities.eventbus.MessageEvent;
import de.gallenor.veed.entities.eventbus.ModifyObjectEvent;
import de.gallenor.veed.entities.eventbus.VerifyEmailEvent;
import de.gallenor.veed.entities.left_sidebar.LeftSidebar;
import de.gallenor.veed.entities.question.Question;
import de.gallenor.veed.storage.LocalStorageUtil;
import de.gallenor.veed.ui.activity.NavigationFeedActivity;
import de.gallenor.veed.ui.activity.c_main.DocumentDetailActivityK;
import de.gallenor.veed.ui.activity.c_main.FeedContentActivity;
import de.gallenor.veed.ui.adapter.c_main.newsfeed.DiscussionFeedRecyclerViewAdapter;
import de.gallenor.veed.ui.fragment.feed.DiscussionFeedPagerFragment;
import de.gallenor.veed.ui.helper.UiUtils;
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiscussionFeedFragment extends FeedFragment
{
	/**
	 * The 1 is replaced in onCreateView. Bundle.getInt returns 0 when the key is absent, so this
	 * default only matters before the view exists.
	 */
	int contentSourceId = 1;
	private DiscussionFeedRecyclerViewAdapter discussionFeedRecyclerViewAdapter = null;

	public void onCreate(Bundle savedInstanceState)
	{
		// Sticky LeftSidebar and VerifyEmailEvent events are delivered during this call. The
		// adapter is still null then, so those handlers do nothing yet.
		EventBus.getDefault().register(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy()
	{
		// The adapter's data is cleared and the reference dropped before unregistering, so no
		// later event reaches a stale adapter.
		if(discussionFeedRecyclerViewAdapter != null)
		{
			discussionFeedRecyclerViewAdapter.clearData();
			discussionFeedRecyclerViewAdapter = null;
		}
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Arguments must be set, since getArguments() is dereferenced directly.
		contentSourceId = getArguments().getInt("content_source_id");
		isPrimary = getArguments().getBoolean("FEED_PRIMARY_ITEM", false);
		isPreview = getArguments().getBoolean("FEED_PREVIEW_ITEM", false);
		// Saved state is consulted only when the argument is 1. For example, argument 1 with a
		// saved value of 7 gives contentSourceId 7 and tells a DocumentDetailActivityK host that
		// it was recreated.
		if(contentSourceId == 1)
		{
			if(savedInstanceState != null)
			{
				contentSourceId = savedInstanceState.getInt("content_source_id");
				if(getActivity() instanceof DocumentDetailActivityK)
					((DocumentDetailActivityK)getActivity()).setWasGarbageCollected(true);
			}
		}

		return super.onCreateView(inflater, container,savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);

		// These keys match the argument keys read in onCreateView.
		outState.putInt("content_source_id", contentSourceId);
		outState.putBoolean("FEED_PRIMARY_ITEM", isPrimary);
		outState.putBoolean("FEED_PREVIEW_ITEM", isPreview);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		// MY_ANSWERS lists get 20dp top and 48dp bottom padding, converted to pixels for the
		// current display.
		if(getNewsfeedContentType() == NewsfeedContentType.MY_ANSWERS)
			binding.contentRecyclerView.setPadding(0, (int) UiUtils.convertDpToPixel(20,getContext()), 0, (int) UiUtils.convertDpToPixel(48,getContext()));
	}

	public void setupRecyclerViewAdapter()
	{
		// The adapter receives the content type and the preview flag, so it can shape its items
		// for this feed.
		discussionFeedRecyclerViewAdapter = new DiscussionFeedRecyclerViewAdapter(this, getNewsfeedContentType(), isPreview);
		this.binding.contentRecyclerView.getRecyclerView().setAdapter(this.discussionFeedRecyclerViewAdapter);
		discussionFeedRecyclerViewAdapter.notifyDataSetChanged();

		// Preview feeds cannot be refreshed by swiping.
		if(isPreview)
			binding.swipeRefreshLayoutNewsfeed.setEnabled(false);
	}

	public RecyclerView.Adapter getRecyclerViewAdapter()
	{
		return discussionFeedRecyclerViewAdapter;
	}

	@Override
	protected void clearItemsinRecyclerViewAdapter()
	{
		if(discussionFeedRecyclerViewAdapter != null)
			discussionFeedRecyclerViewAdapter.clearItems();
	}

	public void loadNewContent(boolean refresh)
	{
		// Only the UNANSWERED order restricts the load to unanswered items; every other order
		// loads all items.
		boolean unansweredOnly = false;

		switch (getNewsfeedContentOrderType())
		{
			case UNANSWERED:
				unansweredOnly = true;
				break;
		}

		// With no adapter nothing is loaded, but the badge and read-state updates below still run.
		if(discussionFeedRecyclerViewAdapter != null)
			this.discussionFeedRecyclerViewAdapter.loadNewNotifications(getNewsfeedContentType(), contentSourceId, currentNewsfeedPage, unansweredOnly, refresh, lastFeedDateTime, uploadNotificationIds);

		if(getContext() instanceof FeedContentActivity)
			((FeedContentActivity)getContext()).updatePersonalNotificationsBadge();
		if(getContext() instanceof DocumentDetailActivityK)
			((DocumentDetailActivityK)getContext()).setMarkedAsRead(false);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(Question question)
	{
		if(discussionFeedRecyclerViewAdapter != null)
			discussionFeedRecyclerViewAdapter.synchronizeModifiedQuestionFromEvent(question);
		refreshToolbar();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(ModifyObjectEvent modifyOjectEvent)
	{
		// Any ModifyObjectEvent triggers a full refresh.
		loadNewContent(true);
	}

	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(MessageEvent event)
	{
		// Messages not listed here are ignored.
		switch (event.message)
		{
			case "LOTTERY_TICKET_RECEIVED":
				// Lottery updates apply only to the GENERAL feed.
				if(getNewsfeedContentType() == NewsfeedContentType.GENERAL && discussionFeedRecyclerViewAdapter != null)
					discussionFeedRecyclerViewAdapter.updateLotteryItem(event.getIntData());
				break;
			case "UPDATE_CREDIT_POINTS":
				if (getContext() instanceof NavigationFeedActivity)
					((NavigationFeedActivity) getContext()).updateCreditScore();
				break;
			case "UPDATE_KARMA_POINTS":
				if (getContext() instanceof NavigationFeedActivity)
					((NavigationFeedActivity) getContext()).updateKarmaScore();
				break;
			case "UPDATE_NEWSFEED":
					if(discussionFeedRecyclerViewAdapter != null)
						discussionFeedRecyclerViewAdapter.notifyDataSetChanged();
				break;
			case "GO_TO_FIRST_ELEMENT":
				// Scrolls to the top and expands the parent pager's tabs when the parent is a
				// DiscussionFeedPagerFragment.
				binding.contentRecyclerView.getRecyclerView().scrollToPosition(0);
				if(getParentFragment() instanceof DiscussionFeedPagerFragment)
					((DiscussionFeedPagerFragment)getParentFragment()).expandTabs();
				break;
		}
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onMessageEvent(LeftSidebar leftSidebar)
	{
		if(discussionFeedRecyclerViewAdapter != null)
			discussionFeedRecyclerViewAdapter.updateUserTodosItem();
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onMessageEvent(VerifyEmailEvent verifyEmailEvent)
	{
		if(discussionFeedRecyclerViewAdapter != null && verifyEmailEvent.isSuccess())
		{
			if ((AppDataHolder.getInstance().getSelfUser() != null)) {
				if(verifyEmailEvent.getId() == AppDataHolder.getInstance().getSelfUser().getUserId()) {
					AppDataHolder.getInstance().getSelfUser().setVerified(true);
					discussionFeedRecyclerViewAdapter.updateUserTodosItem();
					EventBus.getDefault().removeStickyEvent(VerifyEmailEvent.class);
				}
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(GenericPopupEvent genericPopupEvent)
	{
		switch (genericPopupEvent.getMessage())
		{
			// Removes feed items of type 53 from the list and stores that type locally, so it
			// stays hidden. The storage call runs even when no adapter exists.
			case "GP_REMOVE_FEED_ITEM_TYPE_ACCEPT":
				if(discussionFeedRecyclerViewAdapter != null)
					discussionFeedRecyclerViewAdapter.removeNotificationTypeFromFeed(53);
				LocalStorageUtil.getInstance().addRemovedFeedItemType(53);
		}
	}
}
