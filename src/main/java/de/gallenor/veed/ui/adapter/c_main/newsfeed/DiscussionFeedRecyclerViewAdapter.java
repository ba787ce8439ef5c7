/*
 * Feeds a RecyclerView with feed notifications loaded page by page through the OAuth API client.
 * Each notification's numeric type is used directly as the view type, so onCreateViewHolder,
 * onBindViewHolder and removeUnsupportedNotificationItems have to agree on one set of type
 * numbers. Loaded pages are appended to the list, or replace it on a clearing load, and the owning
 * FeedFragment is told about loading state, paging cursor and errors. Later events such as a
 * modified question, a lottery score or a removal edit the list in place and notify the affected
 * positions.
 */
package de.gallenor.veed.ui.adapter.c_main.newsfeed;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.R;
import de.gallenor.veed.api_clients.ApiClientOAuth;
import de.gallenor.veed.core.AppController;
import de.gallenor.veed.core.AppDataHolder;
import de.gallenor.veed.core.Backstack;
import de.gallenor.veed.core.Utils;
import de.gallenor.veed.entities.backstack.BackStackItem;
import de.gallenor.veed.entities.newsfeed.DocumentUpload;
import de.gallenor.veed.entities.notification.Notification;
import de.gallenor.veed.entities.question.Question;
import de.gallenor.veed.entities.user.User;
import de.gallenor.veed.ui.activity.c_main.DocumentDetailActivityK;
import de.gallenor.veed.ui.activity.c_main.QuestionDetailActivityK;
import de.gallenor.veed.ui.fragment.newsfeed.FeedFragment;
import de.gallenor.veed.ui.helper.UiUtils;
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentOrderType;
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentType;
import de.gallenor.veed.ui.viewHolder.newsfeed.EmptyNewsfeedNotificationItemViewHolder;
import de.gallenor.veed.ui.viewHolder.newsfeed.FundraiserNotificationItemViewHolder;
import de.gallenor.veed.ui.viewHolder.newsfeed.GamificationDashboardViewHolder;
import de.gallenor.veed.ui.viewHolder.newsfeed.JoinContentNotificationItemViewHolder;
import de.gallenor.veed.ui.viewHolder.newsfeed.KeDashboardTeaserViewHolderK;
import de.gallenor.veed.ui.viewHolder.newsfeed.LotteryViewHolder;
import de.gallenor.veed.ui.viewHolder.newsfeed.QuestionNotificationItemViewHolderK;
import de.gallenor.veed.ui.viewHolder.newsfeed.SponsoredPostViewHolder;
import de.gallenor.veed.ui.viewHolder.newsfeed.UploadNotificationItemViewHolderK;
import de.gallenor.veed.ui.viewHolder.newsfeed.UserTodosViewHolder;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DiscussionFeedRecyclerViewAdapter extends RecyclerView.Adapter {

    /**
     * These pools are handed to every question holder, so the nested lists inside question rows
     * share recycled views across rows.
     */
    private RecyclerView.RecycledViewPool attachmentViewPool = new RecyclerView.RecycledViewPool();
    private RecyclerView.RecycledViewPool pollViewPool = new RecyclerView.RecycledViewPool();
    private RecyclerView.RecycledViewPool embeddedLinksViewPool = new RecyclerView.RecycledViewPool();

    // for recycler scrolling
    private FeedFragment feedFragment;
    /**
     * The content type selects the empty-feed texts and is passed to question holders on every
     * bind.
     */
    private NewsfeedContentType contentType;
    private List<Notification> notificationItems = new ArrayList<>();
    /**
     * Passed unchanged to each question holder it creates.
     */
    private boolean isPreview = false;
    /**
     * Set while a detail screen is being opened, and blocks further opens until it is reset 500 ms
     * later.
     */
    private boolean isOpenDiscussionInProgress = false;

    {
        // Placed in an instance initializer so that both constructors run it before any observer
        // registers, because RecyclerView rejects this change once the adapter has observers.
        setHasStableIds(true);
    }


    /**
     * This form leaves feedFragment and contentType null. The empty-feed binding, the open and
     * reload actions, and the unanswered check all need a fragment.
     */
    public DiscussionFeedRecyclerViewAdapter() {
        // Just for calling setHasStableIds().
    }

    public DiscussionFeedRecyclerViewAdapter(FeedFragment feedFragment, NewsfeedContentType contentType, boolean isPreview) {
        this();
        this.feedFragment = feedFragment;
        this.contentType = contentType;
        this.isPreview = isPreview;
    }

    /**
     * After this call the list and two of the pools are null. Only getItemCount,
     * updateUserTodosItem and a notifications response still running check for that.
     */
    public void clearData() {
        notificationItems.clear();
        notificationItems = null;
        feedFragment = null;
        attachmentViewPool.clear();
        attachmentViewPool = null;
        pollViewPool.clear();
        pollViewPool = null;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // View types are the notification type numbers returned by getItemViewType. Types 1, 3, 26
        // and 30, and any unknown type, share the question layout and holder, which receives the
        // shared pools.
        switch (viewType) {
            case 1:
            case 3:
            case 26:
            case 30:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_question_detail_item_question, parent, false);
                return new QuestionNotificationItemViewHolderK(this, view, attachmentViewPool, pollViewPool, embeddedLinksViewPool, isPreview, false);
            case 19:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_newsfeed_notification_item_empty_newsfeed, parent, false);
                return new EmptyNewsfeedNotificationItemViewHolder(view);
            case 20:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_newsfeed_notification_item_ke_dashboard_teaser, parent, false);
                return new KeDashboardTeaserViewHolderK(view);
            case 999:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_newsfeed_notification_item_sponsored_post, parent, false);
                return new SponsoredPostViewHolder(view);
            case 37:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_newsfeed_notification_item_uploads, parent, false);
                return new UploadNotificationItemViewHolderK(view);
            case 53:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_newsfeed_notification_item_join_group, parent, false);
                return new JoinContentNotificationItemViewHolder(view);
            case 54:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_newsfeed_notification_item_user_todos, parent, false);
                return new UserTodosViewHolder(this, view);
            case 55:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_newsfeed_notification_item_fundraiser, parent, false);
                return new FundraiserNotificationItemViewHolder(view);
            case 52:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_lottery_item, parent, false);
                return new LotteryViewHolder(view);
            case 56:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_newsfeed_notification_item_gamification_dashboard_teaser, parent, false);
                return new GamificationDashboardViewHolder(view);
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_question_detail_item_question, parent, false);
                return new QuestionNotificationItemViewHolderK(this, view, attachmentViewPool, pollViewPool, embeddedLinksViewPool, isPreview, false);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every type that the loading filter keeps has a case below, so rows added through loading
        // are always bound.
        switch (notificationItems.get(position).getNotificationType()) {
            case 1:
            case 3:
            case 26:
            case 30:
                // The notification's pinned flag is copied onto its question before binding,
                // because the holder is given only the question.
                notificationItems.get(position).getQuestionItem().setPinned(notificationItems.get(position).isPinned());
                ((QuestionNotificationItemViewHolderK) holder).setQuestionContent(notificationItems.get(position).getQuestionItem(), contentType, position);
                break;
            case 19:
                setupEmptyDiscussionViewholder(holder);
                break;
            case 20:
                ((KeDashboardTeaserViewHolderK) holder).loadData();
                break;
            case 999:
                ((SponsoredPostViewHolder) holder).setContent(notificationItems.get(position));
                break;
            case 37:
                List<DocumentUpload> documentUploads = notificationItems.get(position).getDocumentUploads();
                User uploaderUser = notificationItems.get(position).getUploaderUser();
                ((UploadNotificationItemViewHolderK) holder).setContent(uploaderUser, documentUploads);
                break;
            case 53:
                ((JoinContentNotificationItemViewHolder) holder).setContent(notificationItems.get(position).getGroups());
                break;
            case 54:
                ((UserTodosViewHolder) holder).setContent();
                break;
            case 55:
                ((FundraiserNotificationItemViewHolder) holder).setContent(notificationItems.get(position));
                break;
            case 52:
                ((LotteryViewHolder) holder).setContent(notificationItems.get(position));
                break;
            case 56:
                ((GamificationDashboardViewHolder) holder).getContent();
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The list is null after clearData, and returning 0 lets RecyclerView keep querying a
        // cleared adapter.
        if(notificationItems == null)
            return 0;
        return notificationItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return notificationItems.get(position).getNotificationType();
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the notification, so a row keeps its stable id when other rows are
        // inserted above it.
        return notificationItems.get(position).getId();
    }

    /**
     * Forwards all arguments unchanged to loadNotifications, where onTop travels as the order flag
     * of the API call.
     */
    public void loadNewNotifications(NewsfeedContentType fragmentType, int contentSourceId, int offset, boolean onTop, boolean clear, String timeUntilCursor, int[] excludedNotificationIds) {
        loadNotifications(fragmentType, contentSourceId, offset, onTop, clear, timeUntilCursor, excludedNotificationIds);
    }

    private void loadNotifications(NewsfeedContentType type, int contentId, int offset, boolean order, boolean clear, String timeUntilCursor, int[] ignoreNotificationIds) {

        // A clearing load always restarts from the top, with the cursor and offset reset whatever
        // the caller passed.
        if (clear) {
            timeUntilCursor = null;
            offset = 0;
        }

        String idsString = "";

        // Exclusions are sent only for follow-up pages: offset 20 with ids {5, 9} sends both,
        // while offset 0 or an empty array sends an empty string. The array must be non-null
        // whenever the offset is non-zero.
        if (offset != 0 && ignoreNotificationIds.length > 0)
            idsString = Utils.convertIntArrayToCommaSeparatedString(ignoreNotificationIds);

        ApiClientOAuth.getInstance().getNotificationsFromNewsfeed(type, contentId, offset, order, timeUntilCursor, idsString, new ApiClientOAuth.NewsfeedNotificationsObserver() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(List<Notification> notifications) {
                // A response arriving after clearData is dropped.
                if (notificationItems == null)
                    return;

                // The list is cleared only when the response arrives, so the old rows stay visible
                // until the new ones replace them.
                if (clear)
                    notificationItems.clear();

                // The size before appending marks where the new range starts: with 10 rows and 5
                // kept notifications, rows 10 to 14 are reported inserted.
                int currentItemCount = notificationItems.size();

                // The filter removes items from the received list in place, so from here on
                // notifications holds only the kept items.
                notificationItems.addAll(removeUnsupportedNotificationItems(notifications));

                if (clear) {
                    // A full refresh follows a clear, because every old position may now hold a
                    // different item.
                    notifyDataSetChanged();
                } else {
                    notifyItemRangeInserted(currentItemCount, notificationItems.size() - currentItemCount);
                }

                if (feedFragment != null) {
                    feedFragment.setLoadingStatus(false);
                    feedFragment.setLoadingNewsfeedContent(false);

                    // newsfeedHasMore, getFeedDateTime and getUploadNotificationsToBeHidden are
                    // called on the observer, not on the adapter, and they feed the fragment's
                    // paging state.
                    feedFragment.setNewsFeedHasMoreItemsThanLoaded(this.newsfeedHasMore());
                    feedFragment.setLastFeedDateTime(getFeedDateTime());

                    if (getUploadNotificationsToBeHidden() != null)
                        feedFragment.setUploadNotificationIds(getUploadNotificationsToBeHidden());
                }
                // Only this page's filtered notifications are passed here, unlike the whole list
                // that is passed after a question event.
                updateDiscussionCountInDocumentDetailActivity(notifications);

                // nextElementsLoaded(true) is reached on both success and error whenever a
                // fragment is set, so the fragment's loading cycle ends either way.
                if (feedFragment != null)
                    feedFragment.nextElementsLoaded(true);
            }

            @Override
            public void onError(Throwable e) {
                if (feedFragment != null) {
                    feedFragment.setLoadingStatus(false);
                    feedFragment.setLoadingNewsfeedContent(false);

                    // The dialog is shown only when the fragment's context, cast to an Activity,
                    // is not finishing and no maintenance dialog is showing.
                    if (feedFragment != null && feedFragment.getContext() != null && !((Activity) feedFragment.getContext()).isFinishing())
                        if(!AppDataHolder.getInstance().showsMaintenanceDialog()){
                            UiUtils.createDefaultErrorDialog(feedFragment.getContext()).show();
                        }

                    feedFragment.nextElementsLoaded(true);
                }
            }
        });
    }

    private List<Notification> removeUnsupportedNotificationItems(List<Notification> notifications) {
        // Looping over a copy lets matching items be removed from the original list without a
        // ConcurrentModificationException. The original list is returned, now filtered.
        List<Notification> notificationListCopy = new ArrayList<>(notifications);
        for(Notification notification : notificationListCopy) {
            switch (notification.getNotificationType()) {
                case 1:
                case 3:
                case 26:
                case 30:
                case 54:
                case 55:
                case 37:
                case 52:
                case 56:
                    break;
                case 53:
                    // Type 53 is dropped only when the app data holder lists it among the removed
                    // feed item types.
                    if (AppDataHolder.getInstance().getRemovedFeedItemTypes().contains(53)) {
                        notifications.remove(notification);
                        break;
                    }
                    break;
                case 19:
                case 20:
                    break;
                case 999:
                    // Type 999 stays only when Firebase Analytics is enabled and remote config has
                    // been fetched; if either is missing, the item is dropped.
                    if(!AppController.getInstance().isFirebaseAnalyticsEnabled() || !AppController.getInstance().isRemoteConfigFetched())
                        notifications.remove(notification);
                    break;
                // Any type without a case here is removed, so onCreateViewHolder never falls back
                // to its default for loaded rows.
                default:
                    notifications.remove(notification);
            }
        }
        return notifications;
    }

    public void synchronizeModifiedQuestionFromEvent(Question question) {
        int notificationIndex = -1;
        for (Notification notification : notificationItems) {
            // A match needs both the id and the question type to agree, and only the first match
            // is used.
            if (notification.isQuestionType() && question.getId() == notification.getQuestionItem().getId() && question.getQuestionType() == (notification.getQuestionItem().getQuestionType())) {
                notificationIndex = notificationItems.indexOf(notification);
                break;
            }
        }

        if (notificationIndex != -1) {
            if (question.isDeleted()) {
                notificationItems.remove(notificationIndex);
                notifyItemRemoved(notificationIndex);
            } else {
                // if question has answers and is opened under unanswered, remove question from view
                if (question.getAnswersCount() > 0 && feedFragment.getNewsfeedContentOrderType() == NewsfeedContentOrderType.UNANSWERED) {
                    notificationItems.remove(notificationIndex);
                    notifyItemRemoved(notificationIndex);
                } else {
                    notificationItems.get(notificationIndex).setQuestionItem(question);
                    // The question is passed as a payload so the holder can rebind the row
                    // partially.
                    notifyItemChanged(notificationIndex, question);
                }
            }

            // The whole current list is passed, so the document detail screen sees the rows as
            // they are after the change.
            updateDiscussionCountInDocumentDetailActivity(notificationItems);
        }
    }

    public void updateLotteryItem(int received_score) {
        for (Notification notification : notificationItems) {
            // Only the first type-52 notification receives the score, and the null payload makes
            // the row rebind in full.
            if (notification.getNotificationType() == 52) {
                notification.addScore(received_score);
                int index = notificationItems.indexOf(notification);
                notifyItemChanged(index, null);

                break;
            }
        }
    }

    public void clearItems() {
        notificationItems.clear();
        // The list must still exist, so this is not for use after clearData.
        notifyDataSetChanged();
    }

    private void updateDiscussionCountInDocumentDetailActivity(List<Notification> notifications) {
        if (feedFragment != null && feedFragment.getActivity() instanceof DocumentDetailActivityK && feedFragment.getNewsfeedContentOrderType() == NewsfeedContentOrderType.NEWEST) {
            ((DocumentDetailActivityK) feedFragment.getActivity()).setCurrentDiscussionFeedQuestionCount(notifications);
            ((DocumentDetailActivityK) feedFragment.getActivity()).updateNotificationList(notifications);
        }
    }

    public void removeNotificationTypeFromFeed(int notificationType) {
        if (notificationItems.size() > 0) {
            for (Notification notification : notificationItems) {
                // Only the first match is removed, and the break stops the loop right after the
                // list was modified.
                if (notification.getNotificationType() == notificationType) {
                    int indexOfNotification = notificationItems.indexOf(notification);
                    notificationItems.remove(indexOfNotification);
                    notifyItemRemoved(indexOfNotification);
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    public void scrollToItemPosition(int questionIndex) {
        if (feedFragment == null)
            return;

        feedFragment.scrollToPosition(questionIndex);
    }

    public void openDiscussionViewHolder(int notificationId, String type){
        // Any further call while an open is in progress returns here, which ignores repeated taps
        // within 500 ms.
        if (isOpenDiscussionInProgress)
            return;
        isOpenDiscussionInProgress = true;

        Intent intent = new Intent(feedFragment.getContext(), QuestionDetailActivityK.class);
        intent.putExtra("content_source_id", notificationId);
        intent.putExtra("content_source_type", type);

        // The back stack entry is pushed before the detail activity starts.
        Backstack.getInstance().addToBackStack(new BackStackItem(notificationId, type, "", QuestionDetailActivityK.class, null));

        feedFragment.getContext().startActivity(intent);

        // The no-argument Handler uses the calling thread's looper, so this must run on a thread
        // that has one, normally the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isOpenDiscussionInProgress = false;
            }
        }, 500);
    }

    public void reloadFeedFragment() {
        // feedFragment must be set, so this is not for use after clearData or with the no-argument
        // constructor.
        feedFragment.loadNewContent(true);
    }

    public void updateUserTodosItem() {
        if (notificationItems != null && notificationItems.size() > 0) {
            if (notificationItems.get(0).getNotificationType() == 54) {
                notifyItemChanged(0);
            }
        }
    }

    private void setupEmptyDiscussionViewholder(RecyclerView.ViewHolder holder) {
        // Most content types use the same empty type with a headline and subtext. GROUP_DISCUSSION
        // uses its own empty type and link text, and the default uses the longer overload with
        // credits text and a color. Every branch needs feedFragment with a context.
        switch (contentType){
            case MY_ANSWERS:
                ((EmptyNewsfeedNotificationItemViewHolder) holder).setContent(feedFragment.getContext().getString(R.string.empty_my_answers_feed_headline), feedFragment.getContext().getString(R.string.empty_my_answers_feed_subtext), "", EmptyNewsfeedNotificationItemViewHolder.EmptyFeedType.EMPTY_DISCUSSION);
                break;
            case MY_QUESTIONS:
                ((EmptyNewsfeedNotificationItemViewHolder) holder).setContent(feedFragment.getContext().getString(R.string.empty_my_posts_feed_headline), feedFragment.getContext().getString(R.string.empty_my_posts_feed_subtext), "", EmptyNewsfeedNotificationItemViewHolder.EmptyFeedType.EMPTY_DISCUSSION);
                break;
            case MY_FAVOURED_QUESTIONS:
                ((EmptyNewsfeedNotificationItemViewHolder) holder).setContent(feedFragment.getContext().getString(R.string.empty_my_followed_posts_feed_headline), feedFragment.getContext().getString(R.string.empty_my_followed_posts_feed_subtext), "", EmptyNewsfeedNotificationItemViewHolder.EmptyFeedType.EMPTY_DISCUSSION);
                break;
            case GROUP_DISCUSSION:
                ((EmptyNewsfeedNotificationItemViewHolder) holder).setContent(feedFragment.getContext().getString(R.string.empty_group_discussion_feed_headline), "", feedFragment.getContext().getString(R.string.empty_group_discussion_feed_linktext), EmptyNewsfeedNotificationItemViewHolder.EmptyFeedType.EMPTY_GROUP_DISCUSSION);
                break;
            case DOCUMENT_DISCUSSION:
                ((EmptyNewsfeedNotificationItemViewHolder) holder).setContent(feedFragment.getContext().getString(R.string.empty_document_answers_feed_headline), "", "", EmptyNewsfeedNotificationItemViewHolder.EmptyFeedType.EMPTY_DISCUSSION);
                break;
            default:
                ((EmptyNewsfeedNotificationItemViewHolder) holder).setContent(feedFragment.getContext().getString(R.string.empty_discussion_feed_headline), feedFragment.getContext().getString(R.string.empty_discussion_feed_subtext), feedFragment.getContext().getString(R.string.credits), feedFragment.getContext().getString(R.string.empty_discussion_feed_subtext_postfix), "", feedFragment.getContext().getString(R.string.empty_discussion_feed_linktext), R.color.orange_300, EmptyNewsfeedNotificationItemViewHolder.EmptyFeedType.EMPTY_DISCUSSION);
        }
    }
}
