/*
 * Runs the main feed screen. It picks which newsfeed content source is shown (the general feed, a
 * course, a group or the user's own content), restoring it from a pending deeplink, saved state or
 * the backstack. It also routes header, floating-button and deeplink actions into bottom sheets
 * and other activities. Every content switch goes through
 * changeCurrentlyShownNewsfeedContentSource, which fills in subscriber data from the cached self
 * user, updates navigation, stores the source in currentlyShownContentSource and hands it to the
 * feed navigation fragment; group sources are handed over only after an authorization check. Most
 * interaction arrives as EventBus events while the activity is registered, between onResume and
 * onPause, and sticky User, UserStats and DocumentFilterCollection events keep the top bar
 * current.
 */
package de.gallenor.veed.ui.activity.c_main;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.Snackbar;

import de.gallenor.veed.R;
import de.gallenor.veed.api_clients.ApiClientOAuth;
import de.gallenor.veed.core.ApiClientDataLakeJava;
import de.gallenor.veed.core.ApiDataGetter;
import de.gallenor.veed.core.AppController;
import de.gallenor.veed.core.AppDataHolder;
import de.gallenor.veed.core.Backstack;
import de.gallenor.veed.entities.backstack.BackStackItem;
import de.gallenor.veed.entities.course.Course;
import de.gallenor.veed.entities.course.CourseExamDate;
import de.gallenor.veed.entities.deeplink.Deeplink;
import de.gallenor.veed.entities.deeplink.DeeplinkData;
import de.gallenor.veed.entities.document.DocumentFilterCollection;
import de.gallenor.veed.entities.eventbus.CourseChangeEvent;
import de.gallenor.veed.entities.eventbus.MessageEvent;
import de.gallenor.veed.entities.eventbus.ModifyObjectEvent;
import de.gallenor.veed.entities.flash_cards.FlashCardStack;
import de.gallenor.veed.entities.group.Group;
import de.gallenor.veed.entities.question.Question;
import de.gallenor.veed.entities.question.contribution_identity.ContributionIdentity;
import de.gallenor.veed.entities.search.GlobalSearchFilter;
import de.gallenor.veed.entities.university.University;
import de.gallenor.veed.entities.user.User;
import de.gallenor.veed.entities.user.UserStats;
import de.gallenor.veed.storage.LocalStorageUtil;
import de.gallenor.veed.ui.activity.NavigationFeedActivity;
import de.gallenor.veed.ui.activity.e_upload.UploadActivityK;
import de.gallenor.veed.ui.activity.f_flash_card.CreateFlashCardsActivityK;
import de.gallenor.veed.ui.dialogBuilder.MoreOptionsBuilder;
import de.gallenor.veed.ui.fragment.CourseInfoBottomSheetFragmentK;
import de.gallenor.veed.ui.fragment.DocumentFeedFilterBottomSheetFragmentK;
import de.gallenor.veed.ui.fragment.GroupInfoBottomSheetFragmentK;
import de.gallenor.veed.ui.fragment.LocationSelectorBottomSheetFragment;
import de.gallenor.veed.ui.fragment.MoreOptionsBottomSheetFragment;
import de.gallenor.veed.ui.fragment.calendar.CalendarBottomSheetFragment;
import de.gallenor.veed.ui.fragment.flash_card.CreateFlashCardsBottomSheetFragmentK;
import de.gallenor.veed.ui.fragment.ke.KeEarningsBottomSheetFragmentK;
import de.gallenor.veed.ui.fragment.newsfeed.FeedPreviewBottomSheetFragment;
import de.gallenor.veed.ui.fragment.newsfeed.FundraiserItemBottomSheetFragment;
import de.gallenor.veed.community_retention.ui.fragment.GiveKarmaAnimationDialogFragment;
import de.gallenor.veed.ui.fragment.on_boarding.WhatsNewBottomSheetFragment;
import de.gallenor.veed.ui.fragment.question_creation.CreateEditQuestionBottomSheetFragmentK;
import de.gallenor.veed.ui.fragment.upload.CreateUploadBottomSheetFragmentK;
import de.gallenor.veed.ui.helper.UiUtils;
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentSource;
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentType;

import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 *  Main feed activity: switches the shown newsfeed content source and reacts to event bus messages
 *  UI changes are done here (navigation, search etc.)
 */
public class FeedContentActivity extends NavigationFeedActivity
{
    /**
     * Set to true in onPause and back to false in onResume, so it mirrors whether the activity is
     * currently paused.
     */
    private Boolean isPaused = false;

    /**
     * Guard for refreshMyself. It is set when a refresh starts and cleared 100 ms later, so any
     * further calls inside that window return without doing anything.
     */
    private boolean refreshMyselfInProgress = false;

    /**
     * Order matters here. The self-user refresh starts before super.onCreate, and the content
     * source is chosen afterwards. A pending deeplink wins over saved state, and saved state wins
     * over the default source.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // At this point the view binding may not be set up yet. refreshRightSidebar checks binding
        // for null before using it, so this early call only starts the data requests.
        refreshMyself(false);

        super.onCreate(savedInstanceState);

        // A deeplink is only acted on when it carries a type. Otherwise the saved-state or default
        // branches below decide what is shown.
        if(getAppDataHolder().getDeeplink() != null && getAppDataHolder().getDeeplink().getType() != null) {
            // Shows the default source first so currentlyShownContentSource is non-null before the
            // redirect. getCurrentlyShownContentType and several event handlers dereference that
            // field without a null check.
            if(getContentSourceToOpen() == null) {
                changeCurrentlyShownNewsfeedContentSource(NewsfeedContentSource.defaultContentSource);
            }
            redirectToDeeplink(getAppDataHolder().getDeeplink());
        } else if (savedInstanceState != null) {
            // Reads the value stored under the same key in onSaveInstanceState. A missing or null
            // entry falls back to the default source.
            NewsfeedContentSource contentSource = (NewsfeedContentSource) savedInstanceState.getSerializable("newsfeed_content_source");
            if (contentSource != null) {
                changeCurrentlyShownNewsfeedContentSource(contentSource);
                // load user again
                ApiDataGetter.getInstance().resetCallData(ApiDataGetter.CallName.MY_SELF);
                ApiDataGetter.getInstance().getMyselfData();
            } else {
                changeCurrentlyShownNewsfeedContentSource(NewsfeedContentSource.defaultContentSource);
            }
        } else {
            changeCurrentlyShownNewsfeedContentSource(NewsfeedContentSource.defaultContentSource);
        }

        // let the user pick a course for files shared into the app
        if (!AppDataHolder.getInstance().showsOnBoarding()
                && AppDataHolder.getInstance().getSharedFileUris() != null
                && AppDataHolder.getInstance().getSharedFileUris().size() > 0) {

            // Files shared into the app need a target course, so a COURSES_ONLY location picker
            // opens in share-file mode. This happens only when onboarding is not showing and at
            // least one shared URI is pending; an empty list skips it.
            Bundle bundle = new Bundle();
            LocationSelectorBottomSheetFragment locationSelectorBottomSheetFragment = new LocationSelectorBottomSheetFragment(LocationSelectorBottomSheetFragment.Type.COURSES_ONLY);
            locationSelectorBottomSheetFragment.setShareFile(true);
            locationSelectorBottomSheetFragment.setArguments(bundle);
            locationSelectorBottomSheetFragment.show(getSupportFragmentManager(), locationSelectorBottomSheetFragment.getTag());
        }

        // Runs after a content source is set, so the what's new sheet appears over an already
        // populated feed.
        showRedesignOnBoarding();

        addUserCentrics(false, false);
    }

    @Override
    protected void onPause()
    {
        // Unregistering here pairs with the register call in onResume. EventBus throws if the same
        // subscriber is registered twice, so both calls must stay in matching lifecycle callbacks.
        isPaused = true;

        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onFileReceived(File receivedFile)
    {
        super.onFileReceived(receivedFile);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // NewsfeedContentSource is stored as a Serializable under the key onCreate reads back. A
        // null current source is stored as null, and onCreate then falls back to the default.
        outState.putSerializable("newsfeed_content_source", currentlyShownContentSource);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        isPaused = false;

        // Registering also delivers the latest sticky DocumentFilterCollection, User and UserStats
        // events to their sticky subscribers straight away, so the top bar is brought up to date
        // on every resume.
        EventBus.getDefault().register(this);

        // Runs on every resume, so a notification policy access grant made in system settings is
        // picked up as soon as the user returns.
        checkDnDModeIsUpdated();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        // Sidebar, course and group data are refreshed every time the screen comes back to the
        // front, not only on first creation.
        refreshRightSidebar();
        refreshMyCourses();
        refreshMyGroups();

        // Resets the back-press counter each time the screen resumes.
        getBackstack().setBackpressed(0);

        // Deeplink flags for flash cards and uploads are handled here, after onResume has
        // registered the bus, so the posted events reach onMessageEvent. Flash cards take
        // priority. Both flags are cleared in either branch, so when both are true only
        // FAB_CREATE_FLASH_CARDS is posted, and only once.
        boolean showUpload = AppDataHolder.getInstance().getDeeplinkShowUpload();
        if(AppDataHolder.getInstance().getDeeplinkShowFlashcards()) {
            AppDataHolder.getInstance().setDeeplinkShowFlashcards(false);
            AppDataHolder.getInstance().setDeeplinkShowUpload(false);
            EventBus.getDefault().post(new MessageEvent("FAB_CREATE_FLASH_CARDS"));
        } else if (showUpload) {
            AppDataHolder.getInstance().setDeeplinkShowFlashcards(false);
            AppDataHolder.getInstance().setDeeplinkShowUpload(false);
            EventBus.getDefault().post(new MessageEvent("FAB_UPLOAD_DOCUMENT"));
        }

        // Reconciles the shown source with the backstack. With a backstack source present, the
        // last backstack item's source is opened when nothing is shown or when the content type or
        // id differ. A GENERAL feed whose navigation fragment reports a count of 0 is reloaded
        // with the default source.
        if((getBackstack().hasItems() && getBackstack().getBackstackContentSource() != null)) {
            if(currentlyShownContentSource == null) {
                if(getBackstack().getBackstackContentSource() != null) {
                    changeCurrentlyShownNewsfeedContentSource(getBackstack().getLastItem().getNewsfeedContentSourceToOpen());
                } else {
                    changeCurrentlyShownNewsfeedContentSource((NewsfeedContentSource.defaultContentSource));
                }
            } else if(currentlyShownContentSource.getNewsfeedContentType() != getBackstack().getBackstackContentSource().getNewsfeedContentType()) {
                changeCurrentlyShownNewsfeedContentSource(getBackstack().getLastItem().getNewsfeedContentSourceToOpen());
            } else if(currentlyShownContentSource.getContentSourceId() != getBackstack().getBackstackContentSource().getContentSourceId()) {
                changeCurrentlyShownNewsfeedContentSource(getBackstack().getLastItem().getNewsfeedContentSourceToOpen());
            } else if(currentlyShownContentSource.getNewsfeedContentType() == NewsfeedContentType.GENERAL && mainNavigationAdapter.getFeedNavigationFragment().getCount() == 0) {
                changeCurrentlyShownNewsfeedContentSource(NewsfeedContentSource.defaultContentSource);
            }
        } else {
            // Without a usable backstack source, the backstack is reset to a single default entry
            // whenever nothing is shown or the shown type is not GENERAL. This makes back
            // navigation land on the general feed.
            if(currentlyShownContentSource == null) {
                getBackstack().clearBackStack();
                getBackstack().addToBackStack(new BackStackItem(0, "", "",FeedContentActivity.class, NewsfeedContentSource.defaultContentSource));
                changeCurrentlyShownNewsfeedContentSource(NewsfeedContentSource.defaultContentSource);
            } else if(this.getCurrentlyShownContentType() != NewsfeedContentType.GENERAL) {
                getBackstack().clearBackStack();
                getBackstack().addToBackStack(new BackStackItem(0, "", "", FeedContentActivity.class, NewsfeedContentSource.defaultContentSource));
                changeCurrentlyShownNewsfeedContentSource(NewsfeedContentSource.defaultContentSource);
            }
        }

        // Only the two permission messages are handled and removed from the sticky slot. Any other
        // sticky MessageEvent is left in place for its own consumer.
        if(EventBus.getDefault().getStickyEvent(MessageEvent.class) != null) {
            if(EventBus.getDefault().getStickyEvent(MessageEvent.class).message.equals("SHOW_NOTIFICATIONS_PERMISSION")) {
                // Shown at this point because onPostResume runs once the window is visible, which
                // a snackbar needs.
                showSnackBarNotifications();
                EventBus.getDefault().removeStickyEvent(MessageEvent.class);
            } else if (EventBus.getDefault().getStickyEvent(MessageEvent.class).message.equals("SHOW_DND_PERMISSION")) {
                showSnackBarDnD();
                EventBus.getDefault().removeStickyEvent(MessageEvent.class);
            }
        }
    }

    @Override
    public void subscribeUser() {

    }

    @Override
    public NewsfeedContentType getCurrentlyShownContentType() {
        // Throws if currentlyShownContentSource is null. onCreate and onPostResume both set it
        // before other code relies on it.
        return this.currentlyShownContentSource.getNewsfeedContentType();
    }

    /**
     * shows the what's new sheet if it hasn't been viewed yet
     */
    private void showRedesignOnBoarding(){

        // The flag comes from local storage. Once the sheet has been marked as viewed, it is never
        // shown again from here.
        if(!LocalStorageUtil.getInstance().getWhatsNewViewed()){
            WhatsNewBottomSheetFragment whatsNewBottomSheetFragment = new WhatsNewBottomSheetFragment();
            whatsNewBottomSheetFragment.show(this.getSupportFragmentManager(), whatsNewBottomSheetFragment.getTag());
        }
    }

    @Override
    public void changeCurrentlyShownNewsfeedContentSource(NewsfeedContentSource newsfeedContentSource) {
        // Expands the app bar so the header for the new source is visible even if the previous
        // feed was scrolled.
        binding.appBarLayoutDiscussionNewsfeed.setExpanded(true, true);
        // This mutates the passed object in place, adding subscriber count, share data and
        // subscription state, before it becomes the current source.
        enhanceContentSourceWithSharingAndUserCount(newsfeedContentSource);
        changeCurrentlyShownNewsfeedContentSourceNavigation(newsfeedContentSource);

        // The field is updated before the group authorization check finishes. If access is denied,
        // currentlyShownContentSource already points at the group while the feed fragment keeps
        // its previous content.
        currentlyShownContentSource = newsfeedContentSource;

        // Group feeds go through an asynchronous authorization request first. Every other type is
        // handed to the feed fragment at once.
        if(newsfeedContentSource.getNewsfeedContentType() == NewsfeedContentType.GROUP_DISCUSSION) {
            checkIfAllowedToViewAndChangeContent(newsfeedContentSource);
        } else {
            mainNavigationAdapter.getFeedNavigationFragment().setContentSource(newsfeedContentSource);
        }

        // Example: MY_DOCUMENTS refreshes tab names and jumps to the first tab that has content.
        // COURSE_* types only refresh tab names, MY_FOLLOWED_* types only adjust the tab position,
        // and every other type changes neither.
        switch (currentlyShownContentSource.getNewsfeedContentType())
        {
            case MY_DISCUSSIONS:
            case MY_DOCUMENTS:
            case MY_FLASH_CARDS:
                setTabLayoutTabNames();
                setAdapterPositionMyContentPages(this.currentlyShownContentSource.getNewsfeedContentType());
                break;
            case COURSE_DOCUMENTS:
            case COURSE_DISCUSSION:
            case COURSE_FLASH_CARDS:
                setTabLayoutTabNames();
                break;
            case MY_FOLLOWED_DOCUMENTS:
            case MY_FOLLOWED_FLASH_CARDS:
                setAdapterPositionMyContentPages(this.currentlyShownContentSource.getNewsfeedContentType());
                break;
            default:
                break;
        }
    }

    /**
     * Asks the deeplink data endpoint about the group, on an IO thread with results on the main
     * thread. On success the group feed is shown and an impression is tracked. A not-authorized
     * answer opens a dialog, and any error shows a content-not-available snackbar.
     */
    private void checkIfAllowedToViewAndChangeContent(NewsfeedContentSource newsfeedContentSource) {
        ApiClientOAuth
                .getInstance()
                .getDeeplinkData("group", newsfeedContentSource.getContentSourceId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeeplinkData>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull DeeplinkData deeplinkData) {
                        if(!deeplinkData.isAuthorizedToView()){
                            // The dialog's OK button only dismisses it. The feed keeps whatever it
                            // showed before.
                            AlertDialog notAuthorizedDialog = UiUtils.createNotAuthorizedDialog(FeedContentActivity.this, android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            notAuthorizedDialog.show();
                            // The message TextView only exists once the dialog has been shown,
                            // which is why the lookup happens after show. Linkify.ALL then makes
                            // web URLs, email addresses, phone numbers and map addresses in it
                            // clickable.
                            TextView textView = (TextView) notAuthorizedDialog.findViewById(android.R.id.message);
                            Linkify.addLinks(textView, Linkify.ALL);
                        } else {
                            mainNavigationAdapter.getFeedNavigationFragment().setContentSource(newsfeedContentSource);
                            trackGroupImpression(newsfeedContentSource.getContentSourceId());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        showSnackBar(getString(R.string.deeplink_content_not_available), Snackbar.LENGTH_LONG);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void trackGroupImpression(int groupId) {
        // Impression tracking is fire-and-forget. Both callbacks are empty, so a failed request is
        // not retried or reported.
        ApiClientDataLakeJava.getInstance().trackGroupImpression(groupId).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {

            }

            @Override
            public void onFailure(Call<Void> call, Throwable error) {

            }
        });
    }

    /**
     * Copies data for the matching course or group from the cached self user onto the source and
     * marks it subscribed. Example: a COURSE_DISCUSSION source with id 42 finds the user's course
     * 42 with userCount 120, so the subscriber count becomes 120 and subscribed becomes true.
     */
    private void enhanceContentSourceWithSharingAndUserCount(NewsfeedContentSource newsfeedContentSource) {
        switch (newsfeedContentSource.getNewsfeedContentType())
        {
            case COURSE_DOCUMENTS:
            case COURSE_DISCUSSION:
                // If the user has not joined the course, or the self user is not loaded yet, the
                // loop finds nothing and the source is left unchanged. Only the first matching id
                // is used.
                User selfUser = getAppDataHolder().getSelfUser();
                if (selfUser != null && selfUser.getCourses() != null) {
                    for (Course course : selfUser.getCourses()) {
                        if (course.getId() == newsfeedContentSource.getContentSourceId()) {
                            newsfeedContentSource.setSubscriberCount(course.getUserCount());
                            newsfeedContentSource.setShareLink(course.getShareLink());
                            newsfeedContentSource.setShareSubject(course.getShareSubject());
                            newsfeedContentSource.setUserSubscribed(true);
                            return;
                        }
                    }
                }
                break;
            // Same lookup over the user's groups. Content types other than the course and group
            // ones are not touched at all.
            case GROUP_DISCUSSION:
                User selfUserGroup = getAppDataHolder().getSelfUser();
                if (selfUserGroup != null && selfUserGroup.getGroups() != null) {
                    for (Group group : selfUserGroup.getGroups()) {
                        if (group.getId() == newsfeedContentSource.getContentSourceId()) {
                            newsfeedContentSource.setSubscriberCount(group.getUserCount());
                            newsfeedContentSource.setShareLink(group.getShareLink());
                            newsfeedContentSource.setShareSubject(group.getShareSubject());
                            newsfeedContentSource.setUserSubscribed(true);
                            return;
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void setFeedContentLoading(Boolean isLoading) {
        this.mainNavigationAdapter.getFeedNavigationFragment().setLoadingStatus(isLoading);
    }

    @Override
    public void closeNavigationDrawerAndChangeFragment(NewsfeedContentSource newsfeedContentSource)
    {
        // The feed is put into a loading state before anything else changes. The new source is
        // only stored in contentSourceToOpen here, not applied through
        // changeCurrentlyShownNewsfeedContentSource.
        mainNavigationAdapter.getFeedNavigationFragment().setLoadingStatus(true);
        if(getKeyboardHelper() != null && getKeyboardHelper().isShowingKeyboard()) getKeyboardHelper().hideKeyboard();
        this.contentSourceToOpen = newsfeedContentSource;
        // Switches to the first navigation page, which hosts the feed, and resets both feed
        // counters to -1 before the header, footer and pagination are rebuilt for the new source.
        binding.navigationViewPager.setCurrentItem(0);
        currentDocumentFeedDocumentCount = -1;
        currentFlashCardsFeedCardsCount = -1;
        this.mainNavigationAdapter.getFeedNavigationFragment().notifyDataSetChanged();
        setFeedContentLoading(true);
        transformHeaderAndFooterAccordingToNewsfeedContentSource(newsfeedContentSource);
        setContentPagerPaginationByNewsfeedConentSource(newsfeedContentSource);
        closeNavigationDrawer();
    }

    /**
     * Refreshes the self user before reloading the discussion. refreshMyself ignores calls made
     * within 100 ms of a previous one.
     */
    public void refreshContentOfCurrentDiscussionFeed(boolean scrollToTop) {
        refreshMyself(false);
        mainNavigationAdapter.getFeedNavigationFragment().refreshDiscussion(scrollToTop);
    }

    /**
     * Picks the first tab that has content, using the sticky UserStats; without stats nothing
     * changes. Example: MY_DISCUSSIONS with 0 posts, 3 answers and 5 followed posts jumps to
     * position 1. With posts greater than 0 it returns and leaves the tab as it is, and with all
     * counts at 0 it also stays put.
     */
    public void setAdapterPositionMyContentPages(NewsfeedContentType newsfeedContentType) {
        if(EventBus.getDefault().getStickyEvent(UserStats.class) != null) {
            UserStats userStats = EventBus.getDefault().getStickyEvent(UserStats.class);
            switch (newsfeedContentType)
            {
                case MY_DISCUSSIONS:
                    // go to first page if own questions, answers or comments
                    if(userStats.getTotalPosts() > 0) {
                        return;
                    } else if(userStats.getTotalAnswers() > 0) {
                        mainNavigationAdapter.getFeedNavigationFragment().setAdapterPosition(1);
                    } else if(userStats.getFollowedPosts() > 0) {
                        mainNavigationAdapter.getFeedNavigationFragment().setAdapterPosition(2);
                    }
                    break;
                case MY_DOCUMENTS:
                    // go to first page if own or bookmarked documents
                    if(userStats.getTotalUploads() > 0) {
                        return;
                    } else if(userStats.getFollowedFiles() > 0) {
                        mainNavigationAdapter.getFeedNavigationFragment().setAdapterPosition(1);
                    }
                    break;
                case MY_FLASH_CARDS:
                    // go to first page if own or bookmarked flash card stacks
                    if(userStats.getTotalFlashCardSets() > 0) {
                        return;
                    } else if(userStats.getFollowedFlashCards() > 0) {
                        mainNavigationAdapter.getFeedNavigationFragment().setAdapterPosition(1);
                    }
                    break;
            }
        }
    }

    /**
     * Fallback for the header search when the university cannot be resolved from the left sidebar.
     * The course deeplink data supplies the university id and name, the search filter is set to
     * that university and course, and the search page is opened.
     */
    private void getUniversityFromApi(Course course) {
        getApiClient()
                .getDeeplinkData("course", course.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeeplinkData>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NotNull DeeplinkData deeplinkData) {
                        University universityById = new University(deeplinkData.getUniversityId(), deeplinkData.getUniversityName());
                        appDataHolder.getGlobalSearchFilter().setUniversity(universityById);
                        appDataHolder.getGlobalSearchFilter().setCourse(course);

                        // Example: pager page 1 is the search page, and the matching bottom
                        // navigation menu item sits one index higher, at 2.
                        binding.navigationViewPager.setCurrentItem(1, true);
                        binding.bottomNavigationView.getMenu().getItem(binding.navigationViewPager.getCurrentItem() + 1).setChecked(true);

                        EventBus.getDefault().post(new MessageEvent("GLOBAL_SEARCH_UPDATE"));
                    }

                    // Errors are ignored. The search filter then stays as the search-click handler
                    // reset it, with an empty term and no university.
                    @Override
                    public void onError(@NotNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The first call starts the request and later calls within 100 ms are dropped. For instance,
     * onCreate calls this, and shortly after onPostResume may call it again through
     * refreshMyCourses while the self user is still null; that second call does nothing.
     */
    public void refreshMyself(boolean refreshRightSidebar) {
        if (refreshMyselfInProgress) {
            return;
        }

        refreshMyselfInProgress = true;

        ApiDataGetter.getInstance().getMyselfData();

        // Only when asked is the right sidebar stats call data reset, so the refresh below fetches
        // stats again instead of reusing earlier call data.
        if (refreshRightSidebar) {
            ApiDataGetter.getInstance().resetCallData(ApiDataGetter.CallName.RIGHT_SIDEBAR_STATS);
        }
        refreshRightSidebar();

        // Handler() binds to the calling thread's looper, which is the main thread for UI callers.
        // The flag is therefore cleared there, 100 ms later.
        new Handler().postDelayed(() -> refreshMyselfInProgress = false, 100);
    }

    /**
     * Ensures the self user is requested first when it is not cached. The observer then ignores
     * both result and error, so any use of the fetched courses lies with getMyselfCourses itself.
     */
    public void refreshMyCourses() {
        if(getAppDataHolder().getSelfUser() == null) {
            refreshMyself(false);
        }
        getApiClient().getMyselfCourses(new SingleObserver<User>() {
            @Override
            public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

            }

            @Override
            public void onSuccess(@io.reactivex.annotations.NonNull User user) {

            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {

            }
        });
    }

    /**
     * Same pattern as refreshMyCourses, for the user's groups.
     */
    public void refreshMyGroups() {
        if(getAppDataHolder().getSelfUser() == null) {
            refreshMyself(false);
        }
        getApiClient().getMyselfGroups(new SingleObserver<User>() {
            @Override
            public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

            }

            @Override
            public void onSuccess(@io.reactivex.annotations.NonNull User user) {

            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {

            }
        });
    }



    @Override
    public void refreshLeftSidebar(boolean fromApi) {
        // With fromApi set, the LEFT_SIDEBAR call data is reset so getLeftSidebarData requests it
        // again instead of reusing earlier data.
        if(fromApi) {
            ApiDataGetter.getInstance().resetCallData(ApiDataGetter.CallName.LEFT_SIDEBAR);
        }
        ApiDataGetter.getInstance().getLeftSidebarData();
    }

    @Override
    public void refreshRightSidebar() {
        // Guarded because onCreate can reach this through refreshMyself before the binding exists.
        // The stats request below runs in either case.
        if(binding != null && binding.rightSidebarNavigationView != null) {
            binding.rightSidebarNavigationView.getStudiesList();
        }
        ApiDataGetter.getInstance().getRightSidebarStatsData();
    }

    @Override
    public void redirectToDeeplink(final Deeplink deeplink) {
        // The pending deeplink is cleared first, so a later onCreate that checks getDeeplink does
        // not handle the same link again.
        getAppDataHolder().setDeeplink(null);

        // Links that belong to this activity show the default feed first; the branches below may
        // then replace it.
        if(deeplink.isFeedContentActivityLink()) {
            changeCurrentlyShownNewsfeedContentSource(NewsfeedContentSource.defaultContentSource);
        }

        // An empty or missing type only shows the default feed. Otherwise the link is resolved
        // through an API lookup or directly, depending on getNeedsApiData.
        if(deeplink.getType() == null || deeplink.getType().equals("")) {
            changeCurrentlyShownNewsfeedContentSource(NewsfeedContentSource.defaultContentSource);
        } else if (deeplink.getNeedsApiData()) {
            apiRedirectDeeplink(deeplink);
        } else {
            normalRedirectDeeplinks(deeplink);
        }
    }

    /**
     * Inside a course or group feed, the question sheet opens already tied to that location. Any
     * other feed opens a location picker that offers both courses and groups.
     */
    public void createQuestion() {
        if( currentlyShownContentSource.getNewsfeedContentType() == NewsfeedContentType.COURSE_DISCUSSION
        ||  currentlyShownContentSource.getNewsfeedContentType() == NewsfeedContentType.COURSE_DOCUMENTS
        ||  currentlyShownContentSource.getNewsfeedContentType() == NewsfeedContentType.GROUP_DISCUSSION) {
            // go to create question fragment directly with course / group as question location
            Bundle bundle = new Bundle();
            switch (currentlyShownContentSource.getNewsfeedContentType()) {
                case GROUP_DISCUSSION:
                    bundle.putString("question_type", Question.Type.group.name());
                    break;
                case COURSE_DISCUSSION:
                case COURSE_DOCUMENTS:
                    bundle.putString("question_type", Question.Type.course.name());
                    break;
                case COURSE_FLASH_CARDS:
                    bundle.putString("question_type", Question.Type.course.name());
                    break;
            }

            // The location id and name come from the current source, so a group feed with id 9
            // creates a group question at location 9.
            bundle.putInt("question_location_id", currentlyShownContentSource.getContentSourceId());
            bundle.putString("question_location_name", currentlyShownContentSource.getContentSourceName());

            // getSelfUser() must be non-null here, because its name and profile picture are read
            // directly to build the identity passed to the sheet.
            bundle.putSerializable("real_name_conversation_identity", new ContributionIdentity(false, getAppDataHolder().getSelfUser().getName(),getAppDataHolder().getSelfUser().getProfilePicture()));

            bundle.putSerializable("is_dismissible", false);
            bundle.putSerializable("back_button_dismiss", true);

            CreateEditQuestionBottomSheetFragmentK fragment = new CreateEditQuestionBottomSheetFragmentK();
            fragment.setArguments(bundle);
            fragment.show(getSupportFragmentManager(), CREATE_QUESTION_FRAGMENT_TAG);
        } else {
            // go to select location fragment
            Bundle bundle = new Bundle();
            LocationSelectorBottomSheetFragment locationSelectorBottomSheetFragment = new LocationSelectorBottomSheetFragment(LocationSelectorBottomSheetFragment.Type.COURSES_AND_GROUPS);
            locationSelectorBottomSheetFragment.setArguments(bundle);
            locationSelectorBottomSheetFragment.show(getSupportFragmentManager(), locationSelectorBottomSheetFragment.getTag());
        }
    }

    /**
     * Uploads are blocked only when the self user is known and unverified. If the self user is not
     * loaded yet, the check passes and the upload flow continues.
     */
    public void uploadDocument() {
        // only verified users can upload
        if (getAppDataHolder().getSelfUser() != null && !getAppDataHolder().getSelfUser().isVerified()) {
            showSnackBar(getResources().getString(R.string.verify_user_upload_block), Snackbar.LENGTH_SHORT);
            return;
        }

        if( currentlyShownContentSource.getNewsfeedContentType() == NewsfeedContentType.COURSE_DISCUSSION
                ||  currentlyShownContentSource.getNewsfeedContentType() == NewsfeedContentType.COURSE_DOCUMENTS
                ||  currentlyShownContentSource.getNewsfeedContentType() == NewsfeedContentType.COURSE_FLASH_CARDS) {
            // go to create upload fragment directly with course as upload location
            Bundle bundle = new Bundle();

            // Course details come from the user's own course list. If the user has not joined this
            // course, only an empty university name is passed, together with the id and name taken
            // from the current source.
            Course userCourse = getAppDataHolder().getSelfUser() != null ? getAppDataHolder().getSelfUser().getUserCourseById(currentlyShownContentSource.getContentSourceId()) : null;

            if(userCourse != null) {
                bundle.putString("university_name", userCourse.getUniversityName());
                bundle.putInt("course_subscriber_count", userCourse.getSubscriberCount());
                bundle.putString("course_share_link", userCourse.getShareLink());
                bundle.putString("course_share_subject", userCourse.getShareSubject());
            } else {
                bundle.putString("university_name", "");
            }

            bundle.putInt("course_id", currentlyShownContentSource.getContentSourceId());
            bundle.putString("course_name", currentlyShownContentSource.getContentSourceName());

            CreateUploadBottomSheetFragmentK fragment = new CreateUploadBottomSheetFragmentK();
            if (!fragment.isAdded()) {
                fragment.setArguments(bundle);
                fragment.show(getSupportFragmentManager(), CREATE_UPLOAD_FRAGMENT_TAG);
            }
        } else {
            // go to select location fragment
            Bundle bundle = new Bundle();
            // Outside course feeds the user has to pick a course first, so the picker is limited
            // to courses.
            LocationSelectorBottomSheetFragment locationSelectorBottomSheetFragment = new LocationSelectorBottomSheetFragment(LocationSelectorBottomSheetFragment.Type.COURSES_ONLY);
            locationSelectorBottomSheetFragment.setArguments(bundle);
            locationSelectorBottomSheetFragment.show(getSupportFragmentManager(), locationSelectorBottomSheetFragment.getTag());
        }
    }

    public void createFlashCards() {
        Bundle bundle = new Bundle();
        // Only course feeds pre-select a course. Elsewhere the sheet opens without a course_id.
        if (currentlyShownContentSource.getNewsfeedContentType() == NewsfeedContentType.COURSE_DISCUSSION
                || currentlyShownContentSource.getNewsfeedContentType() == NewsfeedContentType.COURSE_DOCUMENTS
                || currentlyShownContentSource.getNewsfeedContentType() == NewsfeedContentType.COURSE_FLASH_CARDS) {
            bundle.putInt("course_id", currentlyShownContentSource.getContentSourceId());
        }

        bundle.putSerializable("is_dismissible", false);
        bundle.putSerializable("back_button_dismiss", true);

        // clear current stack if new one is created
        AppDataHolder.getInstance().setCurrentFlashCardStack(new FlashCardStack());

        CreateFlashCardsBottomSheetFragmentK fragment = new CreateFlashCardsBottomSheetFragmentK();
        fragment.setArguments(bundle);
        fragment.show(getSupportFragmentManager(), CREATE_FLASHCARD_FRAGMENT_TAG);
    }

    public void continueFlashcards() {
        // A backstack entry is pushed before the flash card activity starts, and the continue flag
        // tells that activity to resume the existing stack.
        Intent intent = new Intent(FeedContentActivity.this, CreateFlashCardsActivityK.class);
        Backstack.getInstance().addToBackStack(new BackStackItem(0, "", CreateFlashCardsActivityK.class));
        intent.putExtra("continue_flashcards", true);
        startActivity(intent);
    }

    private void showSnackBarNotifications() {
        // The app notification settings action exists only on API 26 and above. On older versions
        // nothing is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            View.OnClickListener snackbarOnClickListener = view -> {
                Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                startActivity(intent);
            };

            showSnackBarWithAction(
                    getString(R.string.upload_not_showing_notification_snack_bar_message),
                    snackbarOnClickListener,
                    getString(R.string.snackbar_action_text_open),
                    null
            );
        }
    }

    private void showSnackBarDnD() {
        // Opens the system screen where the app can be granted notification policy access.
        // Granting it is the precondition checkDnDModeIsUpdated waits for.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            View.OnClickListener snackbarOnClickListener = view -> {
                startActivity(new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS));
            };

            showSnackBarWithAction(
                    getString(R.string.upload_not_showing_notification_snack_bar_message),
                    snackbarOnClickListener,
                    getString(R.string.snackbar_action_text_open),
                    null
            );
        }
    }

    /**
     * Android lets an app change a channel's behaviour only when the channel is created, so
     * switching on Do Not Disturb bypass means deleting the channel and creating it again under
     * the same id. This happens once policy access is granted and the existing channel cannot yet
     * bypass Do Not Disturb.
     */
    private void checkDnDModeIsUpdated() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Relies on this channel having been created earlier. getNotificationChannel returns
            // null for an id that does not exist.
            NotificationChannel mChannel = notificationManager.getNotificationChannel("studydrive_up_channel");
            if (notificationManager.isNotificationPolicyAccessGranted() && !mChannel.canBypassDnd()) {
                // delete old one and setup new one
                notificationManager.deleteNotificationChannel("studydrive_up_channel");

                String channelName = getString(R.string.notification_channel_upload_name);
                String channelDescription = getString(R.string.notification_channel_upload_description);

                // Low importance, with no sound or vibration, keeps upload notifications quiet
                // even though they bypass Do Not Disturb.
                NotificationChannel uploadChannel = new NotificationChannel("studydrive_up_channel", channelName,
                        NotificationManager.IMPORTANCE_LOW);
                uploadChannel.setDescription(channelDescription);
                uploadChannel.setVibrationPattern(null); // no vibration
                uploadChannel.setSound(null, null); // no sound
                uploadChannel.enableVibration(false);
                uploadChannel.setBypassDnd(true);

                notificationManager.createNotificationChannel(uploadChannel);
            }
        }
    }

    /**
     * A null fragment is ignored. executePendingTransactions commits the show immediately instead
     * of on the next frame.
     */
    private void openMoreOptionsFragment(MoreOptionsBottomSheetFragment moreOptionsFragment) {
        if(moreOptionsFragment != null) {
            moreOptionsFragment.show(getSupportFragmentManager(), MORE_OPTIONS_FRAGMENT_TAG);
            getSupportFragmentManager().executePendingTransactions();
        }
    }

    /**
     * The more options sheet opens whether or not the exam date request succeeds. On error it is
     * built with a null date.
     */
    private void getCourseExamDate(int courseId) {
        ApiClientOAuth.getInstance().getCourseExamDate(courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CourseExamDate>() {
                    @Override
                    public void onSubscribe(@androidx.annotation.NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@androidx.annotation.NonNull CourseExamDate courseExamDate) {
                        generateMoreOptionsFragment(courseExamDate);
                    }

                    @Override
                    public void onError(@androidx.annotation.NonNull Throwable e) {
                        generateMoreOptionsFragment(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The builder turns the exam date, which may be null, into the list of option types. Clicks
     * are reported through the top bar's callback observer.
     */
    private void generateMoreOptionsFragment(CourseExamDate courseExamDate) {
        MoreOptionsBuilder moreOptionsBuilder = new MoreOptionsBuilder(courseExamDate);

        MoreOptionsBottomSheetFragment moreOptionsFragment = new MoreOptionsBottomSheetFragment(moreOptionsBuilder.getTypesToAdd(), binding.topBarView.getCallBackObserver());
        moreOptionsFragment.setArguments(new Bundle());
        openMoreOptionsFragment(moreOptionsFragment);
    }

    /**
     * method to receive MessageEvents, gets called automatically on post event
     *
     * the MessageEvent is a class with a string variable called message and some other variables that can be added
     * these variables then can be edited by adding them explicitly when calling the EventBus post method
     * the message variable can be filtered in the switch case to check for certain events
     *
     * when the events respond to pressed UI there are also a lot of UI changes happening here (for instance navigation changes)
     *
     * @param messageEvent : the MessageEvent object / wrapper
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent)
    {
        // Dispatches on the message string. Unknown messages fall through without effect, and a
        // null message would throw in the string switch. Every case runs on the main thread, so UI
        // work is done directly.
        switch(messageEvent.message)
        {
            case "OPEN_KE_DASHBOARD":
                Intent intent = new Intent(FeedContentActivity.this, KeDashboardActivityK.class);
                // A backstack entry is pushed before the dashboard starts, so back navigation can
                // return here.
                getBackstack().addToBackStack(new BackStackItem(0, "", KeDashboardActivityK.class));
                startActivity(intent);
                break;
            // new application version checks
            case "CONSENT_MANAGEMENT_DISMISSED":
                // The app version check starts only once the consent screen has been dismissed.
                // Its outcome comes back as APP_VERSION_AVAILABLE with the result in the event's
                // boolean.
                checkNewAppVersionAvailable();
                break;
            case "APP_VERSION_AVAILABLE":
                isNewAppVersionAvailable(messageEvent.getaBoolean());
                break;
            case "UPLOAD_FINISHED_IN_BACKGROUND":
                showSnackBar(getResources().getString(R.string.status_upload_end), Snackbar.LENGTH_SHORT);
                break;
            case "CALENDAR_EXAM_DATE_ENTERED":
                openExamDateEnteredDialog();
                break;
            case "OPEN_EDIT_PROFILE":
                openEditProfile();
                break;
            case "FAB_CREATE_QUESTION":
                createQuestion();
                break;
            case "FAB_UPLOAD_DOCUMENT":
                // While an upload is running, the existing upload activity is brought to the front
                // showing its progress, instead of a second upload flow being started.
                if(AppController.getInstance().isUploadInProgress()) {
                    Intent mainActivityIntent = new Intent(this, UploadActivityK.class);
                    mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    mainActivityIntent.putExtra("open_progress_fragment", true);
                    startActivity(mainActivityIntent);
                } else {
                    uploadDocument();
                }
                break;
            case "FAB_CHECK_CREATE_FLASH_CARDS":
                // If unfinished flash cards exist the user is offered options; otherwise a new
                // stack starts at once.
                if(checkFlashCardsInProgress()) {
                    showFlashcardOptions();
                } else {
                    createFlashCards();
                }
                break;
            case "FAB_CREATE_FLASH_CARDS":
                // flash cards create from deeplink
                createFlashCards();
                break;
            case "FAB_CONTINUE_FLASH_CARDS":
                continueFlashcards();
                break;
            case "ADD_EXAM_DATE_CLICKED":
                // The calendar sheet is created for the currently shown source's id.
                CalendarBottomSheetFragment calendarBottomSheetFragment = new CalendarBottomSheetFragment(currentlyShownContentSource.getContentSourceId());
                calendarBottomSheetFragment.show(getSupportFragmentManager(), calendarBottomSheetFragment.getTag());
                break;
            case "HEADER_INFO_CLICK":
                // Group feeds open the group info sheet, and course discussion or course flash
                // card feeds open the course info sheet. COURSE_DOCUMENTS and all other types open
                // nothing.
                if(currentlyShownContentSource.getNewsfeedContentType() == NewsfeedContentType.GROUP_DISCUSSION) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("content_source_id", currentlyShownContentSource.getContentSourceId());

                    GroupInfoBottomSheetFragmentK fragment = new GroupInfoBottomSheetFragmentK();
                    fragment.setArguments(bundle);
                    fragment.show(getSupportFragmentManager(), fragment.getTag());
                } else if(currentlyShownContentSource.getNewsfeedContentType() == NewsfeedContentType.COURSE_DISCUSSION || currentlyShownContentSource.getNewsfeedContentType() == NewsfeedContentType.COURSE_FLASH_CARDS) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("content_source_id", currentlyShownContentSource.getContentSourceId());

                    CourseInfoBottomSheetFragmentK fragment = new CourseInfoBottomSheetFragmentK();
                    fragment.setArguments(bundle);
                    fragment.show(getSupportFragmentManager(), fragment.getTag());
                }
                break;
            case "HEADER_JOBS_CLICK":
                openJobMarket();
                break;
            case "HEADER_CREDITS_CLICK":
                openCreditsInfoTop();
                break;
            case "HEADER_KARMA_CLICK":
                openKarmaInfo(binding.getRoot());
                break;
            case "HEADER_SEARCH_CLICK":
                // Every search click starts from a fresh filter with an empty term, and the search
                // fragment is cleared too if it exists.
                appDataHolder.setGlobalSearchFilter(new GlobalSearchFilter());
                appDataHolder.getGlobalSearchFilter().setSearchTerm("");

                if (mainNavigationAdapter.getSearchFeedPagerFragment() != null) {
                    mainNavigationAdapter.getSearchFeedPagerFragment().setSearchTerm("");
                }

                // getSelfUser() must be non-null here. If the current source is not one of the
                // user's courses, handling stops after the reset and the search page is not
                // opened.
                Course userCourse = getAppDataHolder().getSelfUser().getUserCourseById(currentlyShownContentSource.getContentSourceId());
                if (userCourse == null) {
                    break;
                }
                // Example: a course at a university the left sidebar lists with id 12 opens the
                // search page filtered to that university and course at once. A missing university
                // or an id of 0 or below falls back to the API lookup.
                University universityById = getAppDataHolder().getLeftSidebar().getUniversityByName(userCourse.getUniversityName());
                if(universityById != null && universityById.getId() > 0) {
                    appDataHolder.getGlobalSearchFilter().setUniversity(universityById);
                    appDataHolder.getGlobalSearchFilter().setCourse(userCourse);

                    binding.navigationViewPager.setCurrentItem(1, true);
                    binding.bottomNavigationView.getMenu().getItem(binding.navigationViewPager.getCurrentItem() + 1).setChecked(true);

                    EventBus.getDefault().post(new MessageEvent("GLOBAL_SEARCH_UPDATE"));
                } else {
                    getUniversityFromApi(userCourse);
                }
                break;
            case "SEARCH_NEW_SEARCH_TERM":
                // The new term arrives in the event's id field. It is applied only if the search
                // fragment exists, and the app bar is expanded either way.
                binding.appBarLayoutDiscussionNewsfeed.setExpanded(true, true);
                if (mainNavigationAdapter.getSearchFeedPagerFragment() != null) {
                    mainNavigationAdapter.getSearchFeedPagerFragment().setSearchTerm(messageEvent.getId());
                }
                break;
            case "HEADER_JOIN_LEAVE_COURSE":
                // Leaving the course marks the current source as unsubscribed immediately and
                // refreshes the dependent UI visibility.
                binding.joinContentSourceView.joinLeaveCourse(false);
                this.currentlyShownContentSource.setUserSubscribed(false);
                setUiComponentVisibilityByContentSource(currentlyShownContentSource);
                break;
            case "HEADER_JOIN_LEAVE_GROUP":
                // Leaving the group only marks the source as unsubscribed here. Visibility is
                // updated when the resulting Group event arrives in onMessageEvent(Group).
                binding.joinContentSourceView.joinLeaveGroup(false);
                this.currentlyShownContentSource.setUserSubscribed(false);
                break;
            case "HEADER_MORE_OPTIONS":
                // Course feeds first fetch the exam date and open the sheet when that request
                // finishes. Other feeds open the top bar's prepared sheet right away.
                if(currentlyShownContentSource.getNewsfeedContentType() == NewsfeedContentType.COURSE_DISCUSSION
                        || currentlyShownContentSource.getNewsfeedContentType() == NewsfeedContentType.COURSE_FLASH_CARDS
                        || currentlyShownContentSource.getNewsfeedContentType() == NewsfeedContentType.COURSE_DOCUMENTS) {
                    getCourseExamDate(currentlyShownContentSource.getContentSourceId());
                } else {
                    openMoreOptionsFragment(binding.topBarView.getMoreOptionsBottomSheetFragment());
                }
                break;
            case "HEADER_FILTER_CLICK":
                // Every filter sheet receives the source id. The user's own content pages also get
                // the my-content flag and a matching search placeholder, while other types pass
                // only the id.
                Bundle bundle = new Bundle();
                bundle.putInt("content_source_id", currentlyShownContentSource.getContentSourceId());
                switch (currentlyShownContentSource.getNewsfeedContentType()) {
                    case MY_DOCUMENTS:
                    case MY_FOLLOWED_DOCUMENTS:
                        bundle.putBoolean("is_my_content_page", true);
                        bundle.putString("my_content_search_placeholder_string", getString(R.string.document_feed_filter_search_hint));
                        break;
                    case MY_FLASH_CARDS:
                    case MY_FOLLOWED_FLASH_CARDS:
                        bundle.putBoolean("is_my_content_page", true);
                        bundle.putString("my_content_search_placeholder_string", getString(R.string.flashcard_feed_filter_search_hint));
                        break;
                    case MY_FOLLOWED_USERS:
                        bundle.putBoolean("is_my_content_page", true);
                        bundle.putString("my_content_search_placeholder_string", getString(R.string.user_feed_filter_search_hint));
                        break;
                }

                DocumentFeedFilterBottomSheetFragmentK fragment = new DocumentFeedFilterBottomSheetFragmentK();
                fragment.setArguments(bundle);
                fragment.show(getSupportFragmentManager(), DOCUMENT_FEED_FILTER_FRAGMENT_TAG);
                break;
            case "OPEN_CONTENT_ITEM_CLICKED":
                // The data is wrapped as a GROUP_DISCUSSION source, so opening it goes through the
                // group authorization check in changeCurrentlyShownNewsfeedContentSource.
                changeCurrentlyShownNewsfeedContentSource(new NewsfeedContentSource(messageEvent.getIntData(), messageEvent.getStringData1(), 0, "", "", NewsfeedContentType.GROUP_DISCUSSION, true));
                break;
            case "JOIN_CONTENT_PREVIEW_ITEM_CLICKED":
                // Shows a preview of the content source, built from the event's int id and first
                // string, instead of switching the feed.
                Bundle joinContentBundle = new Bundle();
                joinContentBundle.putInt("content_source_id", messageEvent.getIntData());
                joinContentBundle.putString("content_source_name", messageEvent.getStringData1());

                FeedPreviewBottomSheetFragment feedPreviewBottomSheetFragment = new FeedPreviewBottomSheetFragment();
                feedPreviewBottomSheetFragment.setArguments(joinContentBundle);
                feedPreviewBottomSheetFragment.show(getSupportFragmentManager(), feedPreviewBottomSheetFragment.getTag());
                break;
            case "OPEN_FUNDRAISER_BOTTOMSHEET":
                // Nothing happens until a fundraiser notification has been set.
                // commitAllowingStateLoss avoids the exception a normal commit throws after state
                // has been saved, and executePendingTransactions attaches the sheet right away.
                if(fundraiserNotification != null) {
                    FundraiserItemBottomSheetFragment fundraiserItemBottomSheetFragment = new FundraiserItemBottomSheetFragment(fundraiserNotification);
                    if(!fundraiserItemBottomSheetFragment.isAdded()) {
                        Bundle fundraiserBundle = new Bundle();
                        fundraiserItemBottomSheetFragment.setArguments(fundraiserBundle);
                        getSupportFragmentManager().beginTransaction().add(fundraiserItemBottomSheetFragment, fundraiserItemBottomSheetFragment.getTag()).commitAllowingStateLoss();
                        getSupportFragmentManager().executePendingTransactions();
                    }
                }
                break;
            case "OPEN_BOTTOM_SHEET_WEBVIEW":
                // The event's id field carries what is handed to the bottom sheet web view.
                openBottomSheetWebView(messageEvent.getId());
                break;
            case "OPEN_EARNINGS_BOTTOM_SHEET":
                Bundle earningsBundle = new Bundle();
                KeEarningsBottomSheetFragmentK keEarningsBottomSheetFragmentK = new KeEarningsBottomSheetFragmentK();
                keEarningsBottomSheetFragmentK.setArguments(earningsBundle);
                keEarningsBottomSheetFragmentK.show(getSupportFragmentManager(), keEarningsBottomSheetFragmentK.getTag());
                break;
            case "OPEN_FEED_ITEM_TYPE_REMOVE_DIALOG":
                openRemoveFeedItemTypeDialog();
                break;
            case "GIVE_KARMA_CLICK":
                GiveKarmaAnimationDialogFragment giveKarmaAnimationDialogFragment = new GiveKarmaAnimationDialogFragment();
                giveKarmaAnimationDialogFragment.show(getSupportFragmentManager(), giveKarmaAnimationDialogFragment.getTag());
                break;
        }
    }

    /**
     * Method to receive course events, gets called automatically on post event
     *
     * @param course : the message Object used for the event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Course course)
    {
        // updates currentlyShownContentSource after joining course
        if(currentlyShownContentSource.getContentSourceId() == course.getId()) {
            // Applies the join state only when the event is about the course currently shown.
            currentlyShownContentSource.setUserSubscribed(course.userHasJoined());
        }
        // Runs for any course event, matching or not. It refreshes UI visibility, reloads the left
        // sidebar from the API and refreshes the user's courses. currentlyShownContentSource must
        // be non-null.
        setUiComponentVisibilityByContentSource(currentlyShownContentSource);
        refreshLeftSidebar(true);
        refreshMyCourses();
    }

    /**
     * Method to receive group events, gets called automatically on post event
     *
     * @param group : the message Object used for the event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Group group)
    {
        // updates currentlyShownContentSource after joining group
        if(currentlyShownContentSource.getContentSourceId() == group.getId()) {
            // For the shown group, both the join state and the subscriber count are copied from
            // the event.
            currentlyShownContentSource.setUserSubscribed(group.userHasJoined());
            // update subscriber count
            currentlyShownContentSource.setSubscriberCount(group.getSubscriberCount());
        }
        // The subscription button and UI visibility are rebuilt for every group event, and the
        // left sidebar and group list are then refetched.
        binding.joinContentSourceView.setupSubscriptionButton();
        setUiComponentVisibilityByContentSource(currentlyShownContentSource);
        refreshLeftSidebar(true);
        refreshMyGroups();
    }

    /**
     * passes the course change on to the shown upload fragment
     * @param event CourseChangeEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CourseChangeEvent event)
    {
        // Acts only while the create upload sheet is attached under its tag. The chosen course is
        // then passed to the sheet and also kept in the upload fields for later steps of the
        // upload.
        CreateUploadBottomSheetFragmentK docFragment = (CreateUploadBottomSheetFragmentK) getSupportFragmentManager().findFragmentByTag(FeedContentActivity.CREATE_UPLOAD_FRAGMENT_TAG);
        if (docFragment!= null)
        {
            docFragment.setCourseData(event);
            uploadSelectCourseName = event.getCourseName();
            uploadSelectedCourseId = event.getId();
            uploadSelectedUniversityName = event.getUniversityName();
            uploadCourseShareLink = event.getCourseShareLink();
            uploadCourseShareSubject = event.getCourseShareSubject();
            uploadCourseSubscriberCount = event.getCourseSubscriberCount();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ModifyObjectEvent messageEvent)
    {
        // Only deletions are handled. The right sidebar stats and personal notifications are
        // reloaded so counts no longer include the deleted document.
        if (messageEvent.getMessage().equals("document_deleted")){
            refreshRightSidebar();
            reloadPersonalNotifications(true);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DocumentFilterCollection documentFilterCollection)
    {
        // This is a sticky subscriber, so the icon also reflects the last posted filter state as
        // soon as the bus is registered in onResume.
        if(documentFilterCollection.isFilterActive()) {
            binding.topBarView.toggleFilterIcon(true);
        } else {
            binding.topBarView.toggleFilterIcon(false);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(User user)
    {
        // Sticky delivery means the top bar receives the latest user on every resume, not only
        // when a new one is posted.
        binding.topBarView.setSelfUserStats(user);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserStats userStats)
    {
        // Credits and karma are both read from the same sticky stats object, so they always update
        // together.
        binding.topBarView.setSelfUserCredits(userStats);
        binding.topBarView.setSelfUserKarma(userStats);
    }
}
