/*
 * Shows the user's personal notifications in a list, with a placeholder row when a completed load
 * left the list empty. loadNewNotifications fetches the feed on an IO thread and handles the
 * result on the main thread. It drops notification types the adapter does not render, replaces the
 * list, and reports back to the FeedFragment. The row count depends on both the list and the
 * fragment's loading state. getItemViewType uses each notification's own type, and
 * onCreateViewHolder and onBindViewHolder use that type to pick the matching layout and view
 * holder.
 */
package de.gallenor.veed.ui.adapter.c_main.newsfeed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.R;
import de.gallenor.veed.api_clients.ApiClientOAuth;
import de.gallenor.veed.entities.newsfeed.PersonalNotifcationFeed;
import de.gallenor.veed.entities.notification.PersonalNotification;
import de.gallenor.veed.ui.fragment.newsfeed.FeedFragment;
import de.gallenor.veed.ui.viewHolder.newsfeed.EmailVerifyViewHolder;
import de.gallenor.veed.ui.viewHolder.newsfeed.EmptyNewsfeedNotificationItemViewHolder;
import de.gallenor.veed.ui.viewHolder.newsfeed.PersonalNotificationItemViewHolder;
import de.gallenor.veed.ui.viewHolder.newsfeed.SponsoredPersonalNotificationViewHolder;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * RecyclerViewAdapter for personal notifications list
 */
public class PersonalNotificationFeedRecyclerViewAdapter extends RecyclerView.Adapter
{
    private List<PersonalNotification> notificationItems = new ArrayList<>();
    /**
     * getItemCount and onBindViewHolder call methods on this fragment, so it must be set through
     * the one-argument constructor before the list is shown.
     */
    private FeedFragment feedFragment;
    /**
     * Set after the first load completes, whether it succeeded or failed. Until then an empty list
     * gives zero rows instead of the placeholder.
     */
    boolean feeadLoadedOnce = false;
    private int sponsoredNotificationPosition = -1;

    public PersonalNotificationFeedRecyclerViewAdapter()
    {
        // Stable ids come from getItemId, which hashes fields of each notification.
        setHasStableIds(true);
    }

    public PersonalNotificationFeedRecyclerViewAdapter(FeedFragment feedFragment)
    {
        this();
        this.feedFragment = feedFragment;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        View view;
        // 19: empty feed, 51: e-mail verification, 999: sponsored notification
        if (viewType == 19)
        {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.viewholder_newsfeed_notification_item_empty_newsfeed, parent, false);
            return new EmptyNewsfeedNotificationItemViewHolder(view);
        }
        else if (viewType == 51)
        {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.viewholder_email_verify, parent, false);
            return new EmailVerifyViewHolder(view);
        }
        else if (viewType == 999)
        {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.viewholder_sponsored_personal_notification, parent, false);
            return new SponsoredPersonalNotificationViewHolder(view);
        }
        else
        {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.viewholder_personal_notification, parent, false);
            return new PersonalNotificationItemViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        int viewType = getItemViewType(position);
        // The placeholder row has no data behind it and gets only fixed headline and subtext
        // strings.
        if(viewType == 19)
        {
            ((EmptyNewsfeedNotificationItemViewHolder) holder).setContent(feedFragment.getString(R.string.empty_notifications_headline),
                    feedFragment.getString(R.string.empty_notifications_subtext), "");
        }
        else if (viewType == 51)
        {
            ((EmailVerifyViewHolder) holder).setContent(notificationItems.get(position), (position == 0));
        }
        else if(viewType == 999)
        {
            ((SponsoredPersonalNotificationViewHolder) holder).setContent(notificationItems.get(position));
        }
        else
        {
            ((PersonalNotificationItemViewHolder) holder).setContent(notificationItems.get(position));
        }
    }

    @Override
    public int getItemCount()
    {
        // Reports the real size while there are items, while the fragment is loading, or before
        // any load has finished. Only a finished, non-loading, empty state gives 1, the
        // placeholder row. For example, an empty load gives size 0, so there is one row, and
        // getItemViewType(0) returns 19.
        if(!notificationsEmpty() || feedFragment.isLoading() || !feeadLoadedOnce)
            return notificationItems.size();
        else
            return 1;

    }

    @Override
    public int getItemViewType(int position)
    {
        // With zero items, or when the single item cannot be read at this position, the row is the
        // empty placeholder. A lone real notification keeps its own type.
        if (notificationItems.size() <= 1)
        {
            try
            {
                if (notificationItems.size() > 0)
                {
                    return notificationItems.get(position).getNotificationType();
                }
            } catch (Exception ignore) {}
            return 19;

        }
        return notificationItems.get(position).getNotificationType();
    }

    @Override
    public long getItemId(int position)
    {
        // The id is an ordered hash of contextId, relatedUserId and the three answer ids. When
        // there is exactly one row it is -1, which also covers the
        // placeholder.
        if (getItemCount() != 1)
        {
            return Objects.hash(notificationItems.get(position).getContextId(), notificationItems.get(position).getRelatedUserId(),
                    notificationItems.get(position).getCourseAnswerId(), notificationItems.get(position).getDocumentAnswerId(),
                    notificationItems.get(position).getGroupAnswerId());
        }
        else
        {
            return -1;
        }
    }

    /**
     * Function to load new header notifications
     */
    public void loadNewNotifications(boolean showLoadingstatus) {
        // Always forces the load.
        loadNewNotifications(showLoadingstatus, true);
    }

    /**
     * Function to load new header notifications
     */
    public void loadNewNotifications(boolean showLoadingstatus, boolean force)
    {
        Observer<PersonalNotifcationFeed> observer = new Observer<PersonalNotifcationFeed>()
        {

            @Override
            public void onSubscribe(Disposable d)
            {

            }

            @Override
            public void onNext(PersonalNotifcationFeed personalNotificationFeed)
            {
                // The filtered list replaces the old one entirely. The loading flag is cleared
                // before the refresh.
                notificationItems = removeUnsupportedNotificationItems(personalNotificationFeed.getNotifications());
                feedFragment.setLoadingStatus(false);
                PersonalNotificationFeedRecyclerViewAdapter.this.notifyDataSetChanged();
                feeadLoadedOnce = true;
                feedFragment.nextElementsLoaded(true);

            }

            @Override
            public void onError(Throwable e)
            {
                // On failure the current items are kept. The feed is still marked as loaded, so an
                // empty list now shows the placeholder.
                feeadLoadedOnce = true;
                feedFragment.setLoadingStatus(false);
                feedFragment.nextElementsLoaded(true);

            }

            @Override
            public void onComplete()
            {

            }
        };
        ApiClientOAuth.getInstance().getHeaderNotifications(force)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    private List<PersonalNotification> removeUnsupportedNotificationItems(List<PersonalNotification> announcementNotifications)
    {
        // The loop walks this copy while removing from the original list, which avoids a
        // ConcurrentModificationException. The method returns that same original list after
        // changing it.
        List<PersonalNotification> personalNotifications = new ArrayList<>(announcementNotifications);

        for (PersonalNotification personalNotification :
                personalNotifications)
        {
            // Only the listed types have a layout in onCreateViewHolder. Any other type is
            // removed.
            switch (personalNotification.getNotificationType())
            {
                case 101:
                case 102:
                case 103:
                case 104:
                case 105:
                case 999:
                case 51:
                    break;
                default:
                    announcementNotifications.remove(personalNotification);
            }
        }

        return announcementNotifications;
    }

    public void clearItems()
    {
        // Once a load has finished and nothing is loading, the emptied list shows as a single
        // placeholder row.
        notificationItems.clear();
        notifyDataSetChanged();
    }

    private boolean notificationsEmpty()
    {
        return notificationItems.size() == 0;
    }

    public void removeNotificationTypeFromFeed(int notificationType)
    {
        // Checks only the first row. For example, passing 51 removes an e-mail verification
        // notification when it sits at index 0, and leaves the list unchanged otherwise.
        if (notificationItems.size() > 0 && notificationItems.get(0).getNotificationType() == notificationType)
        {
            notificationItems.remove(0);
            notifyItemRemoved(0);
            notifyDataSetChanged();
        }
    }
}
