/*
 * Shows a list of users in the feed from FeedFragment, bound to a content source id read from the
 * fragment's arguments. The fragment is subscribed to EventBus from onCreate to onDestroy. Any
 * ModifyObjectEvent reloads all users, and a User event syncs that user into the adapter. A sticky
 * DocumentFilterCollection for the same source scrolls to the top and loads the filtered results.
 * Each handler does nothing while the adapter is null.
 */
package de.gallenor.veed.ui.fragment.newsfeed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.entities.document.DocumentFilterCollection;
import de.gallenor.veed.entities.eventbus.ModifyObjectEvent;
import de.gallenor.veed.entities.user.User;
import de.gallenor.veed.ui.adapter.c_main.newsfeed.UserFeedRecyclerViewAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserFeedFragment extends FeedFragment
{
    private UserFeedRecyclerViewAdapter userFeedRecyclerViewAdapter;
    private int contentSourceId;

    public UserFeedFragment()
    {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Arguments must be set; a missing key makes getInt return 0, so only filters with source
        // id 0 would then match. The id is read before the base view is created.
        contentSourceId = getArguments().getInt("content_source_id");
        isPrimary = true;

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy()
    {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Expects binding to be set, since it is used without a check.
     */
    public void setupRecyclerViewAdapter()
    {
        userFeedRecyclerViewAdapter = new UserFeedRecyclerViewAdapter(this);
        binding.contentRecyclerView.getRecyclerView().setAdapter(userFeedRecyclerViewAdapter);
    }

    @Override
    public RecyclerView.Adapter getRecyclerViewAdapter()
    {
        return userFeedRecyclerViewAdapter;
    }

    @Override
    protected void clearItemsinRecyclerViewAdapter()
    {
        if(userFeedRecyclerViewAdapter != null)
        {
            userFeedRecyclerViewAdapter.clearItems();
        }
    }

    @Override
    public void loadNewContent(boolean isKeywordChanged)
    {
        if(userFeedRecyclerViewAdapter != null)
        {
            // Rebuilds the list for the current content type, redraws every row, and then tells
            // the base class that the next elements are loaded.
            userFeedRecyclerViewAdapter.updateUsers(getNewsfeedContentType(), binding.contentRecyclerView.getRecyclerView());
            userFeedRecyclerViewAdapter.notifyDataSetChanged();

            nextElementsLoaded(true);
        }
    }

    /**
     * Any object change causes a full reload, whatever object changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ModifyObjectEvent event)
    {
        loadNewContent(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(User event)
    {
        if(userFeedRecyclerViewAdapter != null)
        {
            userFeedRecyclerViewAdapter.synchronizeUserChanged(event);
            userFeedRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Because the event is sticky, the latest filter is delivered when the fragment registers in
     * onCreate, while the adapter is still null, so it is ignored then. Filters from other sources
     * are ignored too, and this handler never removes the sticky event.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DocumentFilterCollection message)
    {
        if(userFeedRecyclerViewAdapter != null && message.getSourceId() == contentSourceId) {
            binding.contentRecyclerView.getRecyclerView().scrollToPosition(0);
            userFeedRecyclerViewAdapter.loadNewNotifications(message);
        }
    }
}
