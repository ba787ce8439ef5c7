/*
 * Shows the signed-in user's personal notifications in the feed provided by FeedFragment, with its
 * own adapter and item margins. The fragment stays registered on EventBus from onCreate to
 * onDestroy and posts a SETUP_NOTIFICATIONS message on each resume. When a successful
 * VerifyEmailEvent arrives for the signed-in user, it removes notification type 51 from the feed.
 * Loading and clearing go through the one adapter field and do nothing while that field is null.
 */
package de.gallenor.veed.ui.fragment.newsfeed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.core.AppDataHolder;
import de.gallenor.veed.entities.eventbus.MessageEvent;
import de.gallenor.veed.entities.eventbus.VerifyEmailEvent;
import de.gallenor.veed.ui.adapter.c_main.newsfeed.PersonalNotificationFeedRecyclerViewAdapter;
import de.gallenor.veed.ui.helper.MarginItemDecoration;
import de.gallenor.veed.ui.helper.UiUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalNotificationsFeedFragment extends FeedFragment
{
    /**
     * Null until setupRecyclerViewAdapter runs; while it is null, the VerifyEmailEvent handler
     * also leaves the sticky event in place.
     */
    private PersonalNotificationFeedRecyclerViewAdapter personalNotificationFeedRecyclerViewAdapter = null;
    /**
     * Only stored and returned here; nothing in this class changes its behaviour based on it.
     */
    private boolean isDisplayed = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Returns early without a binding. The previous decoration is removed before the new one is
     * added, so repeated calls replace the margins instead of stacking them; the sizes are 12, 8
     * and 16 dp converted to pixels for the device.
     */
    public void setupRecyclerViewAdapter()
    {
        if (binding == null)
            return;

        personalNotificationFeedRecyclerViewAdapter = new PersonalNotificationFeedRecyclerViewAdapter(this);
        binding.contentRecyclerView.getRecyclerView().setAdapter(personalNotificationFeedRecyclerViewAdapter);
        binding.contentRecyclerView.getRecyclerView().removeItemDecoration(listItemDecoration);
        listItemDecoration = new MarginItemDecoration((int)UiUtils.convertDpToPixel(12, getContext()),
                (int)UiUtils.convertDpToPixel(8, getContext()), (int)UiUtils.convertDpToPixel(16, getContext()), true);
        binding.contentRecyclerView.getRecyclerView().addItemDecoration(listItemDecoration);
    }

    @Override
    public void setLoadingStatus(boolean isLoading)
    {
        super.setLoadingStatus(isLoading);
        // A sticky event that came before the adapter existed is applied once items are loaded.
        VerifyEmailEvent stickyVerifyEmailEvent = EventBus.getDefault().getStickyEvent(VerifyEmailEvent.class);
        if (!isLoading && stickyVerifyEmailEvent != null)
            onMessageEvent(stickyVerifyEmailEvent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Registering before super.onCreate means a sticky VerifyEmailEvent can be delivered at
        // once; with no adapter yet, it is ignored and stays sticky for setLoadingStatus to
        // replay.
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
    public void onResume()
    {
        // Posted before super.onResume on every resume, not only the first.
        EventBus.getDefault().post(new MessageEvent("SETUP_NOTIFICATIONS"));
        super.onResume();
    }

    @Override
    public RecyclerView.Adapter getRecyclerViewAdapter()
    {
        return personalNotificationFeedRecyclerViewAdapter;
    }

    @Override
    protected void clearItemsinRecyclerViewAdapter()
    {
        if(personalNotificationFeedRecyclerViewAdapter != null)
        {
            personalNotificationFeedRecyclerViewAdapter.clearItems();
        }
    }

    @Override
    public void loadNewContent(boolean isKeywordChanged)
    {
        if(personalNotificationFeedRecyclerViewAdapter != null)
        {
            personalNotificationFeedRecyclerViewAdapter.loadNewNotifications(isKeywordChanged);
        }
    }

    /**
     * Passes forceSkipCheck on to the adapter; unlike the one-argument form, this overload is not
     * an override.
     */
    public void loadNewContent(boolean isKeywordChanged, boolean forceSkipCheck)
    {
        if(personalNotificationFeedRecyclerViewAdapter != null)
        {
            personalNotificationFeedRecyclerViewAdapter.loadNewNotifications(isKeywordChanged, forceSkipCheck);
        }
    }

    public boolean isDisplayed()
    {
        return isDisplayed;
    }

    public void setDisplayed(boolean displayed)
    {
        isDisplayed = displayed;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VerifyEmailEvent event)
    {
        // The event is handled only once the adapter exists, the verification succeeded and it
        // concerns the signed-in user. Otherwise it stays sticky for a later registration or load.
        if(personalNotificationFeedRecyclerViewAdapter != null && event.isSuccess() && AppDataHolder.getInstance().getSelfUser() != null
                && event.getId() == AppDataHolder.getInstance().getSelfUser().getUserId()) {
            // The sticky event is removed only after the feed is changed, so the same verification
            // is not handled again on the next load or registration.
            personalNotificationFeedRecyclerViewAdapter.removeNotificationTypeFromFeed(51);
            EventBus.getDefault().removeStickyEvent(VerifyEmailEvent.class);
        }
    }
}
