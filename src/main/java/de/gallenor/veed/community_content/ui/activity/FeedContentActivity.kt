/*
 * Runs the main feed screen. At creation it refreshes the user, follows a pending deeplink,
 * applies consent, tries to start a chat background service and schedules sidebar and header
 * loads; on each resume it runs pending extra actions, updates widgets and resumes video playback.
 * User input arrives two ways: as overridden hooks from NavigationFeedActivityK (header items, the
 * aux button, received files) and as EventBus MessageEvent strings in onMessageEvent, and most
 * paths end by showing a bottom sheet or calling navigateTo. Shared state lives in singletons such
 * as NavigationStack, AppDataHolderK, UserDataHolder and ConsentControllerK, and the ContentSource
 * at the front of NavigationStack decides which course, group or filter a flow targets. Network
 * calls run on the RxJava io scheduler and report on the main thread, and Course and Group objects
 * posted after a join come back through the typed onMessageEvent overloads.
 */
package de.gallenor.veed.community_content.ui.activity

import android.app.NotificationChannel
import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.StyleSpan
import android.text.util.Linkify
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.google.android.material.snackbar.Snackbar

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientDataLake
import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.billing.Billing
import de.gallenor.veed.community_content.R as CommunityContentR
import de.gallenor.veed.community_content.ui.fragment.FeedFilterBottomSheetFragment
import de.gallenor.veed.community_content.ui.fragment.question.CreateEditQuestionBottomSheetFragment
import de.gallenor.veed.community_content.ui.fragment.upload.CreateUploadBottomSheetFragment
import de.gallenor.veed.core.ApiDataGetter
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.AppDataHolderK
import de.gallenor.veed.core.ConsentControllerK
import de.gallenor.veed.core.NavigationStack
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.ads.VideoPlayerManager
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.course.Course
import de.gallenor.veed.entities.course.CourseExamDate
import de.gallenor.veed.entities.deeplink.DeeplinkData
import de.gallenor.veed.entities.eventbus.ContentCUDEvent
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.eventbus.QuestHubUpdateEvent
import de.gallenor.veed.entities.flash_cards.FlashCardStack
import de.gallenor.veed.entities.group.Group
import de.gallenor.veed.entities.left_sidebar.LeftSidebar
import de.gallenor.veed.entities.popup.LoadingButtonData
import de.gallenor.veed.entities.popup.MoreOptionsDataK
import de.gallenor.veed.entities.popup.PopupData
import de.gallenor.veed.entities.search.GlobalSearchFilter
import de.gallenor.veed.entities.university.University
import de.gallenor.veed.module_provider.b2c.SubscriptionShopBottomSheetProvider
import de.gallenor.veed.module_provider.b2c.SubscriptionShopTeaserBottomSheetProvider
import de.gallenor.veed.module_provider.community_content.CreateEditFlashcardsFragmentProvider
import de.gallenor.veed.module_provider.community_retention.KeEarningsBottomSheetFragmentProvider
import de.gallenor.veed.module_provider.community_spaces.CourseInfoBottomSheetFragmentProvider
import de.gallenor.veed.module_provider.community_spaces.GroupInfoBottomSheetFragmentProvider
import de.gallenor.veed.module_provider.community_spaces.LocationSelectorBottomSheetFragmentProvider
import de.gallenor.veed.module_provider.user_mgmt.GiveFeedbackBottomSheetFragmentProvider
import de.gallenor.veed.storage.LocalStorageUtil
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.dialogBuilder.MoreOptionsBuilderK
import de.gallenor.veed.ui.fragment.GenericPopupBottomSheetFragmentK
import de.gallenor.veed.ui.fragment.MoreOptionsBottomSheetFragmentK
import de.gallenor.veed.ui.fragment.calendar.CalendarBottomSheetFragmentK
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.keyboard.KeyboardHelperNew
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.helper.newsfeed.Navigation
import de.gallenor.veed.ui.view.navigation.TopBarViewNew.HeaderItem
import de.gallenor.veed.widget.MotivationalWidgetProvider

import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Most overrides here are hooks called by NavigationFeedActivityK. The fragment tag constants such
 * as CREATE_QUESTION_FRAGMENT_TAG and CREATE_FLASHCARD_FRAGMENT_TAG are not declared in this
 * class; a sheet shown under one of them here is what onFileReceived later finds with
 * findFragmentByTag, so the show calls and that lookup must keep using the same tags.
 */
class FeedContentActivity : NavigationFeedActivityK() {

    /**
     * Debounce flag for refreshMyself. It is true from the start of a refresh until a main-looper
     * callback clears it 100 ms later, so calls in that window, for example from onCreate and then
     * from refreshMyCourses, are dropped.
     */
    private var refreshMyselfInProgress: Boolean = false
    /**
     * Built with the activity reference when the instance is constructed, before onCreate. onPause
     * pauses playback and onPostResume calls initialize and then resumePlayback, so playback
     * follows the screen's visibility.
     */
    var videoPlayerManager: VideoPlayerManager = VideoPlayerManager(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate. refreshMyself only touches UserDataHolder, ApiDataGetter and
        // a Handler, not binding, so it can start before the base class has set up its views.
        refreshMyself(false)
        super.onCreate(savedInstanceState)

        // Only a pending deeplink that has a type is followed; one without a type is left in
        // AppDataHolderK untouched.
        if (AppDataHolderK.deeplinkNew != null && AppDataHolderK.deeplinkNew?.type != null) {
            redirectToDeeplink(this, AppDataHolderK.deeplinkNew!!)
        }

        // Consent is asked for once while ConsentControllerK keeps its flag: the first onCreate
        // sets the flag and calls addUserCentrics, and every later onCreate only reapplies the
        // stored choices through toggleServicesAndVendors.
        if (!ConsentControllerK.consentRetrieved) {
            ConsentControllerK.consentRetrieved = true
            addUserCentrics(false, false)
        } else {
            ConsentControllerK.toggleServicesAndVendors(this, null)
        }

        // The service is addressed by package and class name strings. Any exception thrown by
        // building the intent or by startService is swallowed, and the rest of onCreate still
        // runs.
        try {
            val serviceIntent = Intent()
            serviceIntent.setClassName(
                "de.gallenor.veed",
                "de.gallenor.veed.community_content.service.ChatBackgroundService"
            )
            startService(serviceIntent)
        } catch (e: Exception) {
            // Service not available
        }

        // Left and right sidebar loads wait 1000 ms on the root view's message queue. If binding
        // or its root is null, nothing is scheduled, so these two loads are skipped for this
        // onCreate.
        binding?.root?.postDelayed({
            ApiDataGetter.getLeftSidebarData(false)
            ApiDataGetter.getRightSidebarStatsData(false)
        }, 1000)

        // Returns early inside when no user is cached; it runs only from onCreate, so a user that
        // is loaded later is not checked from here.
        checkPremiumStatus()

        // Header notifications are requested here and again on each onPostResume. Languages are
        // loaded into AppDataHolderK and their result goes to LanguagesObserver.
        ApiDataGetter.getHeaderNotifications(true)
        AppDataHolderK.getLanguages(LanguagesObserver())
    }

    /**
     * Each call builds a new ContentSource keyed by this activity's fully qualified class name, so
     * its fields hold the constructor's values; joinLeaveCourse reads trackCourseJoin from such a
     * fresh instance.
     */
    override fun getContentSource(): ContentSource {
        return ContentSource("de.gallenor.veed.community_content.ui.activity.FeedContentActivity")
    }

    override fun onResume() {
        super.onResume()

        // A pending extra action on the ContentSource at the front of NavigationStack runs once
        // per setting: checkIfExtraActionInFeedNecessary executes it and resets it to EMPTY, so
        // the next resume skips it. The !== test compares enum identity, which is the same as
        // equality for enum constants.
        val firstItem = NavigationStack.getFirstItem()
        if (firstItem?.second != null) {
            val needsExtraAction = firstItem.second?.needsExtraAction
            if (needsExtraAction !== ContentSource.ExtraAction.EMPTY) {
                checkIfExtraActionInFeedNecessary(firstItem.second)
            }
        }

        // An extra action stored at signup takes priority over doSignupActions and runs 50 ms
        // later on the root view's queue; the stored action is cleared only after it has run.
        // While one is pending, the updated-orders sheet waits for a later resume. If binding or
        // its root is null, the action is neither run nor cleared.
        if (NavigationStack.extraActionFromSignup != null) {
            binding?.root?.postDelayed({
                doExtraAction(NavigationStack.extraActionFromSignup)
                NavigationStack.extraActionFromSignup = null
            }, 50L)
        } else {
            doSignupActions()
        }
        // Checked on every resume because the user may have granted notification policy access in
        // system settings while away from this screen.
        checkDnDModeIsUpdated()

        // The flag is consumed before updating so the update happens once per request. Every
        // placed MotivationalWidgetProvider instance gets notifyAppWidgetViewDataChanged for
        // R.id.widgetList, which makes that widget's collection reload its data; with no widgets
        // placed, the id array is empty and the loop does nothing.
        if (AppDataHolderK.updateAppWidget) {
            AppDataHolderK.updateAppWidget = false
            val appWidgetManager = AppWidgetManager.getInstance(this)

            val appWidgetIds = appWidgetManager.getAppWidgetIds(
                ComponentName(
                    this,
                     MotivationalWidgetProvider::class.java
                )
            )
            for (appWidgetId in appWidgetIds) {
                appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.widgetList)
            }
        }
    }

    override fun onPause() {
        // Playback is paused before super.onPause so the player stops while the activity is still
        // in its resumed state.
        videoPlayerManager.pausePlayback()
        super.onPause()
    }
    override fun onPostResume() {
        super.onPostResume()

        // Post-resume work runs after fragments have resumed, so the navigation view sees the
        // current fragment state.
        binding?.navigationViewNew?.checkFragmentState()

        // Moving focus to a placeholder frame layout and hiding the keyboard keeps input fields
        // from holding focus when the user returns; any exception here is ignored and the rest of
        // onPostResume still runs.
        try {
            binding?.focusGetterFramelayoutBaseFeed?.requestFocus()
            KeyboardHelperNew.hideKeyboard(this)
        } catch (e: Exception) {
            // noop
        }

        // handleNavigation runs before the refreshes below. Right sidebar stats are requested with
        // true here on every post-resume, in addition to the request in refreshMyself.
        handleNavigation()
        ApiDataGetter.getHeaderNotifications(true)
        UserDataHolder.getUserPreferences(null)
        AppDataHolderK.getNewJobsNotifications()
        ApiDataGetter.getRightSidebarStatsData(true)

        // initialize must come before resumePlayback; onPause only pauses, so each return to the
        // screen goes through both calls again.
        videoPlayerManager.initialize()
        videoPlayerManager.resumePlayback()

        // Sticky MessageEvents stay stored until removed, so a message posted while this screen
        // was not visible is handled here. Each of the three known messages is removed after its
        // action; any other sticky MessageEvent is left in place, and it is read again on each
        // post-resume.
        if (EventBus.getDefault().getStickyEvent(MessageEvent::class.java) != null) {
            when (EventBus.getDefault().getStickyEvent(MessageEvent::class.java).message) {
                "SHOW_DND_PERMISSION" -> {
                    showSnackBarDnD()
                    EventBus.getDefault().removeStickyEvent(MessageEvent::class.java)
                }
                "SHOW_NOTIFICATIONS_PERMISSION" -> {
                    showSnackBarNotifications()
                    EventBus.getDefault().removeStickyEvent(MessageEvent::class.java)
                }
                "REFRESH_LEFTSIDE_BAR" -> {
                    ApiDataGetter.getLeftSidebarData(false)
                    EventBus.getDefault().removeStickyEvent(MessageEvent::class.java)
                }
            }
        }


        // Runs at the end of every onPostResume, after the sticky messages above have been
        // handled.
        showNotificationPermissionDialog(250, false)
    }

    /**
     * A blur request waits 500 ms on the content card view's queue, while removing the blur
     * happens at once. If binding or contentCardView is null, the delayed blur is not scheduled at
     * all.
     */
    override fun blurBackground(shouldBlur: Boolean, fragmentUUID: String) {
        if (shouldBlur) {
            binding?.contentCardView?.postDelayed(object : Runnable {
                override fun run() {
                    blurActivityBackground(shouldBlur, binding?.contentCardView, fragmentUUID)
                }
            }, 500)
        } else {
            blurActivityBackground(shouldBlur, binding?.contentCardView, fragmentUUID)
        }
    }

    /**
     * Delivers a picked or captured file to the first open fragment found by tag, in this order:
     * question editor, flashcard editor, feedback sheet, then the current fragmentInterface. The
     * first two receive the file even when it is null; the feedback sheet and fragmentInterface
     * are skipped for a null file.
     */
    override fun onFileReceived(file: File?) {
        // this is either used as callback for selecting files in the document activity fragment or flash cards
        val documentActivityFragment = supportFragmentManager.findFragmentByTag(
            CREATE_QUESTION_FRAGMENT_TAG
        ) as CreateEditQuestionBottomSheetFragment?

        val createEditFlashcardsFragment =
            supportFragmentManager.findFragmentByTag(CREATE_FLASHCARD_FRAGMENT_TAG) as CreateEditFlashcardsFragmentProvider?

        val giveFeedbackBottomSheetFragment =
            supportFragmentManager.findFragmentByTag(GIVE_FEEDBACK_FRAGMENT) as GiveFeedbackBottomSheetFragmentProvider?

        if (documentActivityFragment != null) {
            documentActivityFragment.onAttachmentFileReceived(file)
        } else if (createEditFlashcardsFragment != null) {
            createEditFlashcardsFragment.onAttachmentFileReceived(file)
        } else if (giveFeedbackBottomSheetFragment != null) {
            file?.let { giveFeedbackBottomSheetFragment.setFileFromCamera(it) }
        } else {
            file?.let { fragmentInterface?.onFileReceived(it) }
        }
    }

    override fun findAnchorByActivity(): Int {
        return R.id.bottomBarContentConstraintLayout
    }

    /**
     * A null source is ignored. Resetting needsExtraAction to EMPTY after running it makes the
     * action one-shot, because onResume runs it again whenever the value is not EMPTY.
     */
    override fun checkIfExtraActionInFeedNecessary(contentSource: ContentSource?) {
        if (contentSource == null)
            return

        doExtraAction(contentSource.needsExtraAction)
        contentSource.needsExtraAction = ContentSource.ExtraAction.EMPTY
    }

    /**
     * Maps each ExtraAction to its flow; EMPTY, null and any other value do nothing. Upload and
     * flashcard creation go through uploadDocumentCheck and createFlashcardsCheck, which branch on
     * whether an upload or flashcard set is already in progress.
     */
    override fun doExtraAction(needsExtraAction: ContentSource.ExtraAction?) {
        when (needsExtraAction) {
            ContentSource.ExtraAction.OPEN_UPLOAD_DOCUMENT -> uploadDocumentCheck()
            ContentSource.ExtraAction.NAVIGATE_TO_CHAT_OVERVIEW -> navigateTo(Navigation.Destination.MY_CHATS)
            ContentSource.ExtraAction.NAVIGATE_TO_SEARCH -> navigateTo(Navigation.Destination.SEARCH_CONTENT)
            ContentSource.ExtraAction.OPEN_CREATE_FLASHCARDS -> createFlashcardsCheck()
            ContentSource.ExtraAction.SHOW_PREMIUM_COMPARISON -> proceedWithComparisonScreen(supportFragmentManager)
            else -> {}
        }
    }

    /**
     * Only runs from onResume when no signup extra action is pending; CHECK_ORDER_STATUS reaches
     * the same sheet through its own check of the flag.
     */
    private fun doSignupActions() {
        if (AppDataHolderK.showUpdatedOrdersBottomSheet) {
            showUpdatedOrdersBottomSheet()
        }
    }
    

    /**
     * Only a non-null source the user is not subscribed to triggers a server check through
     * getDeeplinkData with type group. A subscribed source succeeds at once, and a null source
     * also succeeds at once while tracking an impression with id 0. An unauthorized result shows
     * the dialog and completes the SingleObserver with neither success nor error.
     */
    override fun checkIfAllowedToViewAndChangeContent(
        contentSource: ContentSource?,
        singleObserver: SingleObserver<Boolean>
    ) {
        // if it comes from deeplink, check if user is allowed to visit
        if (contentSource != null && !contentSource.isUserSubscribed) {
            ApiClientOAuth.getInstance()
                .getDeeplinkData("group", contentSource.contentSourceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<DeeplinkData?> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(deeplinkData: DeeplinkData) {
                        // Authorization is decided by the server's isAuthorizedToView flag; only
                        // an authorized view is tracked as a group impression before the caller is
                        // told to proceed.
                        if (deeplinkData.isAuthorizedToView) {
                            trackGroupImpression(contentSource.contentSourceId)
                            singleObserver.onSuccess(true)
                        } else {
                            val dialog: AlertDialog = Ui_Utils.createNotAuthorizedDialog(
                                this@FeedContentActivity,
                                R.string.ok
                            ) { dialogInterface: DialogInterface, which: Int -> dialogInterface.dismiss() }

                            dialog.show()
                            // The message view is looked up after show(), since an AlertDialog's
                            // content views exist only once the dialog has been shown; Linkify
                            // then turns URLs, emails and phone numbers in the text into tappable
                            // links. The !! requires the dialog layout to contain R.id.message.
                            val notAuthorizedTextView = dialog.findViewById<TextView?>(R.id.message)
                            Linkify.addLinks(
                                notAuthorizedTextView!!,
                                Linkify.ALL
                            )
                        }
                    }

                    // A failed lookup both tells the user the content is unavailable and forwards
                    // the error, so the caller can stop its own flow.
                    override fun onError(e: Throwable) {
                        showSnackBar(
                            getString(
                                R.string.deeplink_content_not_available
                            ), Snackbar.LENGTH_LONG
                        )
                        singleObserver.onError(e)
                    }

                    override fun onComplete() {
                    }
                })
        } else {
            trackGroupImpression(contentSource?.contentSourceId ?: 0)
            singleObserver.onSuccess(true)
        }
    }

    /**
     * Reports a group view to the data lake tracker; called only after access was confirmed or no
     * check was needed.
     */
    private fun trackGroupImpression(contentSourceId: Int) {
        ApiClientDataLake.getInstance().trackGroupImpression(contentSourceId)
    }

    /**
     * Skips the billing check while no user is cached; otherwise passes the cached premium value
     * to Billing.checkPremiumStatus.
     */
    private fun checkPremiumStatus() {
        if (UserDataHolder.getSelfUser() == null) return
        Billing.checkPremiumStatus(this, UserDataHolder.getSelfUser()!!.premium)
    }
    private fun showUpdatedOrdersBottomSheet() {
        // The flag is cleared before showing so the sheet appears once, even if onResume and a
        // CHECK_ORDER_STATUS message both see it set.
        AppDataHolderK.showUpdatedOrdersBottomSheet = false
        val loadingButtonList = ArrayList<LoadingButtonData>()
        // The single OK button carries the GP_SELF_CLOSE action, which the popup uses to close
        // itself.
        loadingButtonList.add(
            LoadingButtonData(
                this.resources.getString(R.string.ok),
                R.color.surface,
                R.color.blue_600,
                "GP_SELF_CLOSE"
            )
        )

        val popupData = PopupData(
            true,
            false,
            R.string.gc_updated_orders_title,
            R.string.gc_updated_orders_text,
            loadingButtonList
        )

        val bundle = Bundle()
        bundle.putSerializable("popup_data", popupData)

        val popupBottomSheetFragmentK = GenericPopupBottomSheetFragmentK()
        popupBottomSheetFragmentK.arguments = bundle
        popupBottomSheetFragmentK.show(supportFragmentManager, popupBottomSheetFragmentK.tag)
        // executePendingTransactions commits the show at once, so the sheet is already added to
        // the fragment manager when this method returns.
        supportFragmentManager.executePendingTransactions()
    }

    /**
     * Fallback for HEADER_SEARCH_CLICK when the course or its university is not known locally.
     * Resolves both through getDeeplinkData with type course, writes them into the active global
     * search filter, then navigates to search and posts GLOBAL_SEARCH_UPDATE. The filter must be
     * set before that post so listeners read the new values; on error nothing happens and the user
     * stays where they are.
     */
    private fun getCourseAndUniversityFromApi(courseId: Int) {
        ApiClientOAuth.getInstance().getDeeplinkData("course", courseId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<DeeplinkData?> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(deeplinkData: DeeplinkData) {
                    val university = University(deeplinkData.universityId, deeplinkData.universityName)
                    AppDataHolderK.searchFilter.activeGlobalSearchFilter.university = university
                    val course = Course(deeplinkData.id, deeplinkData.name)
                    AppDataHolderK.searchFilter.activeGlobalSearchFilter.course = course
                    navigateTo(Navigation.Destination.SEARCH_CONTENT)
                    EventBus.getDefault().post(MessageEvent("GLOBAL_SEARCH_UPDATE"))
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {}
            })
    }


    /**
     * The flag is cleared by a main-looper callback after 100 ms, not by the completion of the
     * requests, so those requests may still be running when the next refresh is allowed.
     */
    override fun refreshMyself(shouldRefreshTagList: Boolean) {
        if (refreshMyselfInProgress) return
        refreshMyselfInProgress = true
        UserDataHolder.updateUserAndStats(true)
        ApiDataGetter.getRightSidebarStatsData(true)

        Handler(Looper.getMainLooper()).postDelayed( {
            refreshMyselfInProgress = false
        }, 100)
    }

    /**
     * With no cached user it first starts a user refresh, then requests courses in the same call
     * without waiting for that refresh; the result goes to RefreshMyCoursesObserver.
     */
    private fun refreshMyCourses() {
        if (UserDataHolder.getSelfUser() == null) {
            refreshMyself(false)
        }
        UserDataHolder.getCourses(false, RefreshMyCoursesObserver())
    }

    /**
     * Same order as refreshMyCourses: an optional user refresh, then the groups request, whose
     * result goes to RefreshMyGroupsObserver.
     */
    private fun refreshMyGroups() {
        if (UserDataHolder.getSelfUser() == null) {
            refreshMyself(false)
        }

        UserDataHolder.getGroups(false, RefreshMyGroupsObserver())
    }

    /**
     * Handles the creation of a new question
     */
    private fun createQuestion() {
        // unverified user
        if (UserDataHolder.getSelfUser() != null &&
            !UserDataHolder.getSelfUser()!!.isVerified
        ) {
            // Only a cached, unverified user is blocked here; with no cached user the flow
            // continues to the terms check.
            showSnackBar(
                resources.getString(R.string.verify_user_qa_block),
                Snackbar.LENGTH_SHORT
            )
            return
        }

        // Proceeds when no user is cached or when the cached user has accepted the terms.
        // Otherwise the terms sheet is shown and, on acceptance, createQuestion runs again from
        // the start, so verification and terms are both checked a second time.
        if (UserDataHolder.getSelfUser() == null || LocalStorageUtil.getInstance()
                .areTermsAndConditionsAccepted(UserDataHolder.getSelfUser()!!.userId)
        ) {
            // The ContentSource at the front of NavigationStack decides where the question goes:
            // course discussion, documents and flashcards preset a course question, a group
            // discussion presets a group question, and any other source, or none at all, opens the
            // location selector so the user picks the target.
            val firstItem = NavigationStack.getFirstItem()
            if (firstItem?.second != null) {
                val contentSource: ContentSource = NavigationStack.getFirstItem()?.second ?: return

                val bundle = Bundle()
                if (contentSource.contentType === FeedContentType.COURSE_DISCUSSION
                    || contentSource.contentType === FeedContentType.COURSE_DOCUMENTS
                    || contentSource.contentType === FeedContentType.COURSE_FLASH_CARDS
                ) {
                    bundle.putString("QUESTION_TYPE", "course")
                } else if (contentSource.contentType === FeedContentType.GROUP_DISCUSSION) {
                    bundle.putString("QUESTION_TYPE", "group")
                } else {
                    // explicitly ask where to post getting the data out of the user
                    val locationSelectorBottomSheetFragmentProvider =
                        LocationSelectorBottomSheetFragmentProvider.createInstance(LocationSelectorBottomSheetFragmentProvider.Type.COURSES_AND_GROUPS)
                            ?: return

                    locationSelectorBottomSheetFragmentProvider.show(
                        supportFragmentManager,
                        locationSelectorBottomSheetFragmentProvider.tag
                    )
                    // The selector takes over from here; no question sheet is opened in this call.
                    return
                }

                // Location id and name come from the same ContentSource, so in a course feed they
                // name the course and in a group feed the group. The sheet is shown under
                // CREATE_QUESTION_FRAGMENT_TAG so onFileReceived can hand it attachments.
                bundle.putInt("QUESTION_LOCATION_ID", contentSource.contentSourceId)
                bundle.putString("QUESTION_LOCATION_NAME", contentSource.contentSourceName)
                bundle.putSerializable("BACK_BUTTON_DISMISS", true)
                bundle.putSerializable("IS_DISMISSIBLE", true)

                val createEditQuestionBottomSheetFragment = CreateEditQuestionBottomSheetFragment()
                createEditQuestionBottomSheetFragment.arguments = bundle
                createEditQuestionBottomSheetFragment.show(
                    supportFragmentManager,
                    CREATE_QUESTION_FRAGMENT_TAG
                )
            } else {
                // With no ContentSource at the front of the stack, the user also has to choose a
                // course or group first; if createInstance returns null, nothing is shown.
                val locationSelectorBottomSheetFragmentProvider =
                    LocationSelectorBottomSheetFragmentProvider.createInstance(
                        LocationSelectorBottomSheetFragmentProvider.Type.COURSES_AND_GROUPS
                    )
                    ?: return

                locationSelectorBottomSheetFragmentProvider.show(
                    supportFragmentManager,
                    locationSelectorBottomSheetFragmentProvider.tag
                )
            }
        } else {
            showTermsAndConditionsBottomSheet(object : SingleObserver<Boolean> {
                override fun onSubscribe(d: Disposable) {}

                override fun onSuccess(accept: Boolean) {
                    if (accept) createQuestion()
                }

                override fun onError(e: Throwable) {}
            })
        }
    }


    /**
     * Sets up flow to upload document
     */
    override fun uploadDocument() {
        // The ContentSource is read before the checks; a retry after accepting the terms calls
        // uploadDocument again and reads it again.
        val contentSource: ContentSource? = NavigationStack.getFirstItem()?.second
        // As in createQuestion, only a cached, unverified user is blocked, with a message specific
        // to uploads.
        if (UserDataHolder.getSelfUser() != null && !UserDataHolder.getSelfUser()!!
                .isVerified
        ) {
            showSnackBar(
                resources.getString(R.string.verify_user_upload_block),
                Snackbar.LENGTH_SHORT
            )
            return
        }


        if (UserDataHolder.getSelfUser() == null || LocalStorageUtil.getInstance()
                .areTermsAndConditionsAccepted(UserDataHolder.getSelfUser()!!.userId)
        ) {
            // the course is only preset when the user is inside a course feed
            val bundle = Bundle()
            // COURSE_DISCUSSION, COURSE_DOCUMENTS and COURSE_FLASH_CARDS count as course feeds;
            // course_id and course_name both come from the ContentSource read at the top. In any
            // other feed the bundle stays empty.
            if (contentSource != null && (contentSource.contentType == FeedContentType.COURSE_DISCUSSION || contentSource.contentType == FeedContentType.COURSE_DOCUMENTS || contentSource.contentType == FeedContentType.COURSE_FLASH_CARDS)) {
                bundle.putInt("course_id", contentSource.contentSourceId)
                bundle.putString("course_name", contentSource.contentSourceName)
            }

            val uploadBottomSheetFragment = CreateUploadBottomSheetFragment()
            if (!uploadBottomSheetFragment.isAdded) {
                uploadBottomSheetFragment.setArguments(bundle)
                // Shown under CREATE_UPLOAD_FRAGMENT_TAG so it can be found by that tag later.
                uploadBottomSheetFragment.show(
                    supportFragmentManager,
                    CREATE_UPLOAD_FRAGMENT_TAG
                )
            }
        } else {
            // On acceptance of the terms the whole upload flow starts over, including the
            // verification check.
            showTermsAndConditionsBottomSheet(object : SingleObserver<Boolean> {
                override fun onSubscribe(d: Disposable) {}

                override fun onSuccess(accept: Boolean) {
                    if (accept) uploadDocument()
                }

                override fun onError(e: Throwable) {}
            })
        }
    }


    /**
     * Course feeds and group discussion always join (join = true), whatever whichButton is. The
     * career profile builder maps button 0 to next and 1 to skip through EventBus, and other
     * button indices do nothing. In any other feed only the flashcard detail fragment, identified
     * by its class path, reacts by posting FAB_PLAY_CARDS.
     */
    override fun auxButtonClicked(whichButton: Int, contentSource: ContentSource?) {
        if (contentSource == null) return
        when (contentSource.contentType) {
            FeedContentType.COURSE_DISCUSSION, FeedContentType.COURSE_DOCUMENTS, FeedContentType.COURSE_FLASH_CARDS -> {
                joinLeaveCourse(true, contentSource)
            }

            FeedContentType.GROUP_DISCUSSION -> {
                joinLeaveGroup(true, contentSource)
            }

            FeedContentType.CAREER_PROFILE_BUILDER -> {
                when (whichButton) {
                    0 -> {
                        EventBus.getDefault().post(MessageEvent("PROFILE_BUILDER_BUTTONS_NEXT_CLICKED"))
                    }
                    1 -> {
                        EventBus.getDefault().post(MessageEvent("PROFILE_BUILDER_BUTTONS_SKIP_CLICKED"))
                    }
                }
            }


            else -> {
                if (contentSource.aClassPath == "de.gallenor.veed.community_content.ui.fragment.flash_card.FlashCardDetailFragment") {
                    EventBus.getDefault().post(MessageEvent("FAB_PLAY_CARDS"))
                }
            }
        }
    }

    /**
     * Sets up flow to create flash cards
     */
    private fun createFlashCards() {
        // Same gating as createQuestion and uploadDocument: a cached unverified user gets a
        // message, and a user without accepted terms gets the terms sheet and a retry.
        if (UserDataHolder.getSelfUser() != null && !UserDataHolder.getSelfUser()!!
                .isVerified
        ) {
            showSnackBar(resources.getString(R.string.verify_user_flashcard_block), Snackbar.LENGTH_SHORT)
            return
        }

        if (UserDataHolder.getSelfUser() == null || LocalStorageUtil.getInstance()
                .areTermsAndConditionsAccepted(UserDataHolder.getSelfUser()!!.userId)
        ) {
            // A new empty FlashCardStack replaces the shared current stack before the editor
            // opens, so the editor starts blank. This reset happens before createInstance, so it
            // applies even when no editor can be created. FAB_CONTINUE_FLASH_CARDS skips this
            // reset and passes continue_flashcards instead.
            AppDataHolder.getInstance().currentFlashCardStack = FlashCardStack()

            val contentSource: ContentSource? = NavigationStack.getFirstItem()?.second
            val bundle = Bundle()
            // Unlike uploadDocument, only course_id is preset for course feeds; no course name is
            // passed.
            if (contentSource != null && (contentSource.contentType == FeedContentType.COURSE_DISCUSSION || contentSource.contentType == FeedContentType.COURSE_DOCUMENTS || contentSource.contentType == FeedContentType.COURSE_FLASH_CARDS)) {
                bundle.putInt("course_id", contentSource.contentSourceId)
            }
            val createEditFlashcardsFragmentProvider =
                CreateEditFlashcardsFragmentProvider.createInstance() ?: return

            // Shown under CREATE_FLASHCARD_FRAGMENT_TAG, the tag onFileReceived searches for
            // flashcard attachments.
            if (!createEditFlashcardsFragmentProvider.isAdded) {
                createEditFlashcardsFragmentProvider.arguments = bundle
                createEditFlashcardsFragmentProvider.show(
                    supportFragmentManager,
                    CREATE_FLASHCARD_FRAGMENT_TAG
                )
            }
        } else {
            showTermsAndConditionsBottomSheet(object : SingleObserver<Boolean> {
                override fun onSubscribe(d: Disposable) {}

                override fun onSuccess(accept: Boolean) {
                    if (accept) createFlashCards()
                }

                override fun onError(e: Throwable) {}
            })
        }
    }

    private fun showSnackBarNotifications() {
        // Runs only on API 26 (Android 8.0) and later, where the per-app notification settings
        // screen exists; on older versions nothing is shown. EXTRA_APP_PACKAGE points that screen
        // at this app's package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val intent: Intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            val context = this

            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName())
            val listener: View.OnClickListener =
                View.OnClickListener { view: View? -> context.startActivity(intent) }
            context.showSnackBarWithAction(
                context.getString(
                    CommunityContentR.string.upload_not_showing_notification_snack_bar_message
                ), listener, context.getString(
                    R.string.snackbar_action_text_open
                ), null
            )
        }
    }

    private fun showSnackBarDnD() {
        // Also gated on API 26 and later. The action opens the system screen where apps are
        // granted notification policy access, which checkDnDModeIsUpdated needs before it can
        // rebuild the upload channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val intent: Intent = Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS)
            val context = this

            val listener: View.OnClickListener =
                View.OnClickListener { view: View? -> context.startActivity(intent) }
            context.showSnackBarWithAction(
                context.getString(
                    CommunityContentR.string.upload_not_showing_notification_snack_bar_message
                ), listener, context.getString(
                    R.string.snackbar_action_text_open
                ), null
            )
        }
    }

    /**
     * Once notification policy access is granted, an existing upload channel that cannot bypass Do
     * Not Disturb is deleted and recreated with bypass enabled, because Android lets an app change
     * a channel's behavior settings only before the channel is created. With no such channel, or
     * without access, nothing changes, so this method only replaces the channel and never creates
     * it first.
     */
    private fun checkDnDModeIsUpdated() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager: NotificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            val notificationChannel: NotificationChannel? =
                notificationManager.getNotificationChannel("studydrive_up_channel")
            if (notificationManager.isNotificationPolicyAccessGranted() && notificationChannel != null && !notificationChannel.canBypassDnd()) {
                notificationManager.deleteNotificationChannel("studydrive_up_channel")
                val name: CharSequence = getString(R.string.notification_channel_upload_name)
                val description =
                    getString(R.string.notification_channel_upload_description)
                // The recreated channel has low importance, no sound and no vibration, so
                // bypassing Do Not Disturb does not make upload notifications intrusive.
                val importance: Int = NotificationManager.IMPORTANCE_LOW
                val mChannel = NotificationChannel("studydrive_up_channel", name, importance)
                mChannel.setDescription(description)
                mChannel.setVibrationPattern(null)
                mChannel.setSound(null, null)
                mChannel.enableVibration(false)
                mChannel.setBypassDnd(true)
                notificationManager.createNotificationChannel(mChannel)
            }
        }
    }

    /**
     * A null fragment is ignored. executePendingTransactions adds the sheet at once under
     * MORE_OPTIONS_FRAGMENT_TAG.
     */
    private fun openMoreOptionsFragment(moreOptionsFragment: MoreOptionsBottomSheetFragmentK?) {
        if (moreOptionsFragment != null) {
            moreOptionsFragment.show(supportFragmentManager, ExtendedAppCompatActivity.MORE_OPTIONS_FRAGMENT_TAG)
            supportFragmentManager.executePendingTransactions()
        }
    }

    /**
     * Fetches the exam date before building the course menu. On error the menu is still built,
     * without a date, so the user always gets a sheet; a null source queries id 0.
     */
    private fun getCourseExamDate(contentSource: ContentSource?) {
        ApiClientOAuthK.getCourseExamDate(contentSource?.contentSourceId ?: 0)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<CourseExamDate?> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(courseExamDate: CourseExamDate) {
                    generateMoreOptionsFragment(contentSource, courseExamDate)
                }

                override fun onError(e: Throwable) {
                    generateMoreOptionsFragment(contentSource, null)
                }

                override fun onComplete() {
                }
            })
    }

    private fun generateMoreOptionsFragment(contentSource: ContentSource?, courseExamDate: CourseExamDate?) {
        // MoreOptionsBuilderK derives the menu entries from the optional exam date. The sheet
        // reports choices to the top bar's callbackObserver, so binding and its top bar must be
        // present, as the !! fails otherwise.
        val types: ArrayList<MoreOptionsDataK> = MoreOptionsBuilderK(courseExamDate).typesToAdd
        val moreOptionsBottomSheetFragmentK = MoreOptionsBottomSheetFragmentK(types, binding?.topBarViewNew?.callbackObserver!!)
        moreOptionsBottomSheetFragmentK.arguments = Bundle()
        openMoreOptionsFragment(moreOptionsBottomSheetFragmentK)
    }

    /**
     * While AppController reports an upload in progress, the upload sheet is opened through
     * openUploadBottomSheet with null and true instead of starting a second create flow.
     */
    private fun uploadDocumentCheck() {
        if (!AppController.getInstance().isUploadInProgress) {
            uploadDocument()
        } else {
            openUploadBottomSheet(null, true)
        }
    }

    private fun createFlashcardsCheck() {
        // When flashcards are already in progress the user gets options for them; otherwise the
        // create flow starts, which resets the shared flashcard stack.
        if (checkFlashCardsInProgress()) {
            showFlashcardOptions()
        } else {
            createFlashCards()
        }
    }

    /**
     * Sends the search intent label and term to the data lake tracker, then updates the job-seeker
     * status on the server; the result is handled by TriggerCareerSearchObserver on the main
     * thread.
     */
    private fun triggerCareerSearchTracking(searchIntent: String, searchTerm: String) {
        ApiClientDataLake.getInstance()
            .trackCareerLink(searchIntent, searchTerm)

        ApiClientOAuthK.updateJobSeekerStatus()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(TriggerCareerSearchObserver())
    }

    /**
     * Shows a two-button popup. The yes button carries GP_ACCEPT_IDENTITY_CHANGE and the no button
     * GP_SELF_CLOSE; the no button passes an extra color argument, so it uses a different
     * LoadingButtonData constructor. Unlike showUpdatedOrdersBottomSheet, this PopupData is built
     * without the two leading booleans.
     */
    fun showIdentityChangeWarning() {
        val loadingButtonList = ArrayList<LoadingButtonData>()

        // action button
        loadingButtonList.add(LoadingButtonData(
            getString(R.string.yes),
            R.color.surface,
            R.color.blue_600,
            "GP_ACCEPT_IDENTITY_CHANGE"            )
        )

        // close button
        loadingButtonList.add(LoadingButtonData(
            getString(R.string.no),
            R.color.blue_600,
            R.color.surface,
            R.color.blue_300,
            "GP_SELF_CLOSE"            )
        )

        val popupData = PopupData(
            CommunityContentR.string.identity_change_title,
            CommunityContentR.string.identity_change_text,
            loadingButtonList
        )

        val bundle = Bundle()
        bundle.putSerializable("popup_data", popupData)

        val popupBottomSheetFragmentK = GenericPopupBottomSheetFragmentK()
        popupBottomSheetFragmentK.arguments = bundle
        popupBottomSheetFragmentK.show(supportFragmentManager, popupBottomSheetFragmentK.tag)
        // As with the orders popup, the show is committed at once so the sheet is added before
        // returning.
        supportFragmentManager.executePendingTransactions()
    }

    override fun headerItemClicked(headerItem: HeaderItem) {
        when (headerItem) {
            HeaderItem.INFO -> {
                // INFO opens group info for a group discussion and course info for course
                // discussion or flashcards; any other source, course documents included, lets the
                // current fragment handle it. It returns early when the stack is empty or its
                // front item has no ContentSource.
                val firstItem = NavigationStack.getFirstItem() ?: return
                val contentSource: ContentSource = firstItem.second ?: return

                if (contentSource.contentType === FeedContentType.GROUP_DISCUSSION) {
                    val bundle = Bundle()
                    bundle.putInt(
                        "content_source_id",
                        contentSource.contentSourceId
                    )

                    val groupInfoBottomSheetFragmentProvider =
                        GroupInfoBottomSheetFragmentProvider.createInstance() ?: return

                    // The sheet receives only content_source_id and is shown under its own tag; if
                    // createInstance returns null, nothing is shown.
                    groupInfoBottomSheetFragmentProvider.arguments = bundle
                    groupInfoBottomSheetFragmentProvider.show(
                        supportFragmentManager,
                        groupInfoBottomSheetFragmentProvider.tag
                    )
                } else if (contentSource.contentType === FeedContentType.COURSE_DISCUSSION || contentSource.contentType === FeedContentType.COURSE_FLASH_CARDS) {
                    val bundle = Bundle()
                    bundle.putInt(
                        "content_source_id",
                        contentSource.contentSourceId
                    )

                    val courseInfoBottomSheetFragmentProvider =
                        CourseInfoBottomSheetFragmentProvider.createInstance()
                            ?: return

                    courseInfoBottomSheetFragmentProvider.arguments = bundle
                    courseInfoBottomSheetFragmentProvider.show(
                        supportFragmentManager,
                        courseInfoBottomSheetFragmentProvider.tag
                    )
                } else {
                    if (fragmentInterface != null) {
                        fragmentInterface?.headerItemClickHandler(HeaderItem.INFO)
                    }
                }
            }
            HeaderItem.Filter -> {
                // Filter needs a destination on the front item. When that item has no
                // ContentSource, one is generated from the destination so the filter sheet still
                // knows which content type to filter.
                val firstItem = NavigationStack.getFirstItem() ?: return
                val destination: Navigation.Destination = firstItem.first ?: return

                // If content source doesn't exist we will try to create it.
                var contentSource: ContentSource? = firstItem.second
                if (contentSource == null) {
                    contentSource = ContentSource.generateContentSourceByDestination(
                        this@FeedContentActivity, destination
                    )
                }


                // ACTIVITY_FRAGMENT destinations leave filtering to the hosted fragment. For the
                // rest, if no ContentSource exists or can be generated, nothing happens.
                if (destination === Navigation.Destination.ACTIVITY_FRAGMENT) {
                    if (fragmentInterface != null)
                        fragmentInterface?.headerItemClickHandler(HeaderItem.Filter)
                } else {
                    if (contentSource != null) {
                        val bundle = Bundle()
                        // The sheet receives the feed's content type under FILTER_KEY and is shown
                        // under DOCUMENT_FEED_FILTER_FRAGMENT_TAG, the same tag
                        // HEADER_FILTER_CLICK uses.
                        bundle.putSerializable("FILTER_KEY", contentSource.contentType)

                        val feedFilterBottomSheetFragment = FeedFilterBottomSheetFragment()

                        feedFilterBottomSheetFragment.arguments = bundle
                        feedFilterBottomSheetFragment.show(
                            supportFragmentManager,
                            ExtendedAppCompatActivity.DOCUMENT_FEED_FILTER_FRAGMENT_TAG
                        )
                    }
                }
            }

            // REPLAY, LOADING_BUTTON and BURGER are forwarded unchanged to the current fragment;
            // with no fragmentInterface nothing happens.
            HeaderItem.REPLAY -> {
                if (fragmentInterface != null) {
                    fragmentInterface?.headerItemClickHandler(HeaderItem.REPLAY)
                }
            }

            HeaderItem.LOADING_BUTTON -> {
                if (fragmentInterface != null) {
                    fragmentInterface?.headerItemClickHandler(HeaderItem.LOADING_BUTTON)
                }
            }

            HeaderItem.BURGER -> {
                if (fragmentInterface != null) {
                    fragmentInterface?.headerItemClickHandler(HeaderItem.BURGER)
                }
            }

            HeaderItem.SEARCH -> {
                // nothing to do here
            }

            HeaderItem.MORE_OPTIONS -> {
                // Course feeds fetch the exam date first and build the menu after it arrives.
                // Document and flashcard detail fragments, matched by class path, and study lists
                // handle the menu themselves through fragmentInterface. Anything else shows the
                // top bar's prebuilt sheet, if it returns one.
                val firstItem = NavigationStack.getFirstItem()

                val contentSource: ContentSource? = firstItem?.second
                if (contentSource != null
                    && (contentSource.contentType === FeedContentType.COURSE_DISCUSSION || contentSource.contentType === FeedContentType.COURSE_FLASH_CARDS || contentSource.contentType === FeedContentType.COURSE_DOCUMENTS)
                ) {
                    getCourseExamDate(contentSource)
                } else if (firstItem?.second?.aClassPath == "de.gallenor.veed.community_content.ui.fragment.document.DocumentDetailFragment" || firstItem?.second?.aClassPath == "de.gallenor.veed.community_content.ui.fragment.flash_card.FlashCardDetailFragment") {
                    if (fragmentInterface != null) {
                        fragmentInterface?.headerItemClickHandler(HeaderItem.MORE_OPTIONS)
                    }
                } else if (firstItem?.second?.contentType === FeedContentType.STUDY_LISTS) {
                    if (fragmentInterface != null) {
                        fragmentInterface?.headerItemClickHandler(HeaderItem.MORE_OPTIONS)
                    }
                } else {
                    openMoreOptionsFragment(binding?.topBarViewNew?.getMoreOptionsBottomSheetFragmentK())
                }
            }
        }
    }

    /**
     * Receives string MessageEvents on the main thread. Messages not matched here fall through to
     * the base class handler; a message matched here does not reach it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(msgEvent: MessageEvent) {
        when (msgEvent.message) {
            "HEADER_FILTER_CLICK" -> {
                // Unlike the Filter header item, this path requires an existing ContentSource and
                // does not generate one from the destination.
                val firstItem = NavigationStack.getFirstItem() ?: return
                val contentSource: ContentSource = firstItem.second ?: return

                val bundle = Bundle()
                bundle.putSerializable("FILTER_KEY", contentSource.contentType)

                val feedFilterBottomSheetFragment = FeedFilterBottomSheetFragment()
                feedFilterBottomSheetFragment.arguments = bundle
                feedFilterBottomSheetFragment.show(
                    supportFragmentManager,
                    ExtendedAppCompatActivity.DOCUMENT_FEED_FILTER_FRAGMENT_TAG
                )
            }

            "FAB_CREATE_QUESTION" -> {
                // Guarded by isActive, unlike the other FAB messages, so the question flow starts
                // only while this activity is active.
                if (isActive) createQuestion()
            }

            "FAB_UPLOAD_DOCUMENT" -> uploadDocumentCheck()
            "FAB_CHECK_CREATE_FLASH_CARDS" -> createFlashcardsCheck()

            "FAB_CONTINUE_FLASH_CARDS" -> {
                // Opens the flashcard editor with continue_flashcards set and without resetting
                // the shared FlashCardStack, so the editor can pick up the stack already held in
                // AppDataHolder.
                val bundle = Bundle()
                bundle.putBoolean("continue_flashcards", true)
                val createEditFlashcardsFragmentProvider =
                    CreateEditFlashcardsFragmentProvider.createInstance() ?: return

                if (!createEditFlashcardsFragmentProvider.isAdded) {
                    createEditFlashcardsFragmentProvider.arguments = bundle
                    createEditFlashcardsFragmentProvider.show(
                        supportFragmentManager,
                        CREATE_FLASHCARD_FRAGMENT_TAG
                    )
                }
            }

            "FAB_CREATE_FLASH_CARDS" -> createFlashCards()
            "FAB_CREATE_DOC_QUESTION" -> {
                // Comment and annotation creation belong to the current fragment; with no
                // fragmentInterface these messages do nothing.
                if (fragmentInterface != null) fragmentInterface?.createComment()
            }

            "FAB_CREATE_QUESTION_MARKING" -> {
                if (fragmentInterface != null) fragmentInterface?.createAnnotation()
            }

            "SHOW_SNACK_BAR" -> {
                // The event's id field is used as the snackbar text.
                showSnackBar(msgEvent.id, Snackbar.LENGTH_SHORT)
            }

            "PENDING_PURCHASE_PREMIUM_SUCCESS" -> {
                // The full shop is shown marked purchaseComplete under the tag subscription. If
                // createInstance returns null, nothing is shown.
                var shopDialog = SubscriptionShopBottomSheetProvider.createInstance()

                var buyPremiumTag = "teaser"
                if (shopDialog != null) {
                    shopDialog.purchaseComplete = true
                    buyPremiumTag = "subscription"
                }

                shopDialog?.show(supportFragmentManager, buyPremiumTag)
            }


            "OPEN_SUBSCRIPTION_SHOP" -> {
                // A cached user who is not allowed Android in-app purchases gets the teaser sheet;
                // everyone else, including the case with no cached user, gets the full shop. If
                // the provider returns null, no sheet appears.
                if (UserDataHolder.getSelfUser() != null && !UserDataHolder.getSelfUser()!!
                        .isAndroidIAPAllowed
                ) {
                    val teaserBottomSheet = SubscriptionShopTeaserBottomSheetProvider.createInstance()

                    if (teaserBottomSheet != null)
                        teaserBottomSheet.show(supportFragmentManager, "teaser")
                } else {
                    val subscriptionShopBottomSheet = SubscriptionShopBottomSheetProvider.createInstance()

                    if (subscriptionShopBottomSheet != null)
                        subscriptionShopBottomSheet.show(supportFragmentManager, "subscription")
                }
            }

            "HEADER_JOIN_LEAVE_GROUP" -> {
                // Leaves the group at the front of the stack; joinLeaveGroup already sets
                // isUserSubscribed to false before its request, and the assignment after it sets
                // the same value.
                val contentSource: ContentSource = NavigationStack.getFirstItem()?.second ?: return
                joinLeaveGroup(false, contentSource)
                contentSource.isUserSubscribed = false
            }

            "HEADER_JOIN_LEAVE_COURSE" -> {
                val contentSource: ContentSource = NavigationStack.getFirstItem()?.second ?: return
                joinLeaveCourse(false, contentSource)
                contentSource.isUserSubscribed = false
                // After leaving a course the UI visibility is recomputed at once from the updated
                // ContentSource.
                setUiComponentVisibilityByContentSource(contentSource)
            }

            "HEADER_CREDITS_CLICK" -> {
                openCreditsInfoTop()
            }

            "HEADER_KARMA_CLICK" -> {
                openKarmaInfo()
            }

            "CALENDAR_EXAM_DATE_ENTERED" -> {
                openExamDateEnteredDialog()
            }

            "OPEN_FEED_ITEM_TYPE_REMOVE_DIALOG" -> {
                openRemoveFeedItemTypeDialog()
            }

            "HEADER_SEARCH_CLICK" -> {
                // intData carries the course id; zero or negative ids are ignored.
                if (msgEvent.intData <= 0) return
                val courseId = msgEvent.intData

                var currentContentSection = ContentSource.ContentSection.DOCUMENTS
                val currentCustomTabPosition = binding?.customTabLayout?.currentPosition
                // The tab at position 2 selects flashcards; position 1, any other position or a
                // missing tab layout keeps documents.
                if (currentCustomTabPosition != null && currentCustomTabPosition == 1) {
                    currentContentSection = ContentSource.ContentSection.DOCUMENTS
                } else if (currentCustomTabPosition != null && currentCustomTabPosition == 2) {
                    currentContentSection = ContentSource.ContentSection.FLASHCARDS
                }

                // reset global search filter
                AppDataHolderK.searchFilter.activeGlobalSearchFilter = GlobalSearchFilter(true)
                AppDataHolderK.searchFilter.setSearchTerm("")
                // An empty search term is broadcast so listeners clear their term as well, before
                // the course filter below is applied.
                EventBus.getDefault().post(MessageEvent("SEARCH_NEW_SEARCH_TERM", ""))

                // Local data is used only when the course is among the user's courses, its
                // university name matches a university in the left sidebar, and both ids are
                // positive. For example, a course with id 42 whose university is missing from the
                // sidebar goes to getCourseAndUniversityFromApi(42).
                val course: Course? = UserDataHolder.getUserCourseById(courseId)
                val universityName = course?.universityName ?: ""
                val university: University? =
                    AppDataHolder.getInstance().leftSidebar.getUniversityByName(universityName)

                if (university != null && university.id > 0 && course != null && course.id > 0) {
                    AppDataHolderK.searchFilter.activeGlobalSearchFilter.university = university
                    AppDataHolderK.searchFilter.activeGlobalSearchFilter.course = course
                    // The search screen opens on the section chosen from the current tab;
                    // GLOBAL_SEARCH_UPDATE is posted after the filter is set so the screen reads
                    // the new course and university.
                    navigateTo(
                        Navigation.Destination.SEARCH_CONTENT,
                        ContentSource(currentContentSection)
                    )
                    EventBus.getDefault().post(MessageEvent("GLOBAL_SEARCH_UPDATE"))
                } else {
                    // get course and university from the course id
                    getCourseAndUniversityFromApi(courseId)
                }
            }

            // upload finished in background
            "UPLOAD_FINISHED_IN_BACKGROUND" -> {
                showSnackBar(
                    resources.getString(R.string.status_upload_end),
                    Snackbar.LENGTH_SHORT
                )
            }

            "OPEN_EDIT_PROFILE" -> {
                // Edit profile is reached by passing its fragment class path to navigateToDeeplink
                // as an ACTIVITY_FRAGMENT destination.
                navigateToDeeplink(
                    Navigation.Destination.ACTIVITY_FRAGMENT,
                    ContentSource("de.gallenor.veed.user_mgmt.ui.fragment.EditProfileFragment")
                )
            }

            "ADD_EXAM_DATE_CLICKED" -> {
                // Forces portrait first if needed, then locks the current orientation so the
                // screen does not rotate while the calendar sheet is open. RECOVER_ORIENTATION
                // later sets it back to sensor-driven rotation.
                val contentSource: ContentSource = NavigationStack.getFirstItem()?.second ?: return

                if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED

                val calendarBottomSheetFragment =
                    CalendarBottomSheetFragmentK(contentSource.contentSourceId)
                // The calendar sheet receives the id of the ContentSource at the front of the
                // stack, which the ADD_EXAM_DATE_CLICKED path requires to be present.
                calendarBottomSheetFragment.show(supportFragmentManager, calendarBottomSheetFragment.tag)
            }

            "APP_VERSION_AVAILABLE" -> isNewAppVersionAvailable(msgEvent.aBoolean)
            "CONSENT_MANAGEMENT_DISMISSED" -> checkNewAppVersionAvailable()
            "CHECK_ORDER_STATUS" -> {
                // Same condition as doSignupActions; the flag is cleared inside
                // showUpdatedOrdersBottomSheet, so only the first of these checks shows the sheet.
                if (AppDataHolderK.showUpdatedOrdersBottomSheet) {
                    showUpdatedOrdersBottomSheet()
                }
            }
            "APP_PREVIEW_SHOW_ADD_UNI" -> {
                // The add-university snackbar waits 1000 ms on the root view's queue; it does
                // nothing when binding or its root is null.
                binding?.root?.postDelayed(object : Runnable {
                    override fun run() {
                        showAddUniSnackBar()
                    }
                }, 1000)
            }

            "UPDATE_MY_PROFILE" -> binding?.bottomBarView?.updateProfilePicture()
            "OPEN_STUDY_LIST_ACTIVITY" -> navigateTo(Navigation.Destination.STUDY_LISTS)

            "UPLOAD_FROM_DEEPLINK" -> uploadDocumentCheck()
            "OPEN_EARNINGS_BOTTOM_SHEET" -> {
                // The earnings sheet gets an empty arguments bundle. Any exception from creating
                // or showing it is ignored, and a null provider result shows nothing.
                val bundle = Bundle()

                try {
                    val keEarningsBottomSheetFragmentProvider = KeEarningsBottomSheetFragmentProvider.createInstance()

                    keEarningsBottomSheetFragmentProvider?.arguments = bundle
                    keEarningsBottomSheetFragmentProvider?.show(
                        supportFragmentManager,
                        keEarningsBottomSheetFragmentProvider?.tag
                    )
                } catch (ignored: Exception) {
                    // ignored
                }
            }

            "OPEN_BOTTOM_SHEET_WEBVIEW" -> {
                openBottomSheetWebView(msgEvent.id)
            }

            "SHOW_CONFETTI" -> {
                showConfettiAnimation()
            }

            "SHOW_SNOW_FLAKES" -> {
                showSnowAnimation()
            }

            "OPEN_PODCAST_ACTIVITY" -> {
                navigateTo(
                    Navigation.Destination.ACTIVITY, ContentSource(
                        "de.gallenor.veed.career.ui.activity.PodcastsActivity"
                    )
                )
            }

            "OPEN_CAREER_SEARCH_COMPANY" -> {
                // Opens company search in the career corner, then tracks the company name from
                // msgEvent.id as the search term.
                navigateTo(
                    Navigation.Destination.CAREER_CORNER,
                    ContentSource(ContentSource.ContentSection.COMPANY_SEARCH),
                    false
                )

                val companyName = msgEvent.id
                triggerCareerSearchTracking("Company search", companyName)
            }

            "OPEN_CAREER_SEARCH_JOB" -> {
                // Jobs open as an external VIEW intent for the link stored in resources rather
                // than in-app, then the description from msgEvent.id is tracked as a job search.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.left_sidebar_jobs_link))))

                val jobDescription = msgEvent.id
                triggerCareerSearchTracking("Job search", jobDescription)
            }

            "RECOVER_ORIENTATION" -> {
                // Releases the lock set by ADD_EXAM_DATE_CLICKED, letting the sensor decide the
                // orientation again.
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
            }

            "SEARCH_NEW_SEARCH_TERM" -> binding?.appBarLayoutDiscussionNewsfeed?.setExpanded(true, true)

            else -> super.onMessageEvent(msgEvent)
        }
    }

    private fun showAddUniSnackBar() {
        // Nothing is shown when the active global search filter has no university; the snackbar
        // offers to subscribe to exactly that university.
        val university: University? = AppDataHolderK.searchFilter.activeGlobalSearchFilter.university
        if (university == null) return

        val context = this
        // The click subscribes the user to the university on the io scheduler, and the result goes
        // to AddUniversitySubscribeObserver on the main thread.
        val listener: View.OnClickListener = View.OnClickListener {
            ApiClientOAuth.getInstance()
                .subscribeToUniversities(university)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AddUniversitySubscribeObserver(context))
        }

        val fullMessage = getString(CommunityContentR.string.add_uni_snackbar, university.name)
        // The formatted add_uni_snackbar string must contain the university name, since setSpan
        // needs a non-negative start. For example, a 10-character name found at index 8 is bolded
        // from 8 to 18, the span's end being exclusive.
        val uniNameIndex = TextUtils.indexOf(fullMessage, university.name)
        val spannableMessage = SpannableStringBuilder(fullMessage)
        spannableMessage.setSpan(
            StyleSpan(Typeface.BOLD),
            uniNameIndex,
            uniNameIndex.plus(university.name.length),
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )

        // The plain message is empty because the spannable argument carries the text with the bold
        // name.
        showSnackBarWithAction(
            "",
            listener,
            getString(CommunityContentR.string.add_uni_snackbar_cta),
            null,
            spannableMessage
        )
    }

    /**
     * Handles joining or leaving a course
     *
     * @param join          true if joining, false if leaving
     * @param contentSource the course that is joined or left
     */
    private fun joinLeaveCourse(join: Boolean, contentSource: ContentSource) {
        // The flag is set before the request is sent and is reverted when a join request fails.
        contentSource.isUserSubscribed = join
        // A successful join posts the returned Course on EventBus, which reaches
        // onMessageEvent(Course) to sync the subscribed flag and counts and reload courses. It
        // then asks for an empty-feed refresh, logs a join_course Firebase event, and sends a
        // quest hub update.
        if (join) {
            ApiClientOAuth.getInstance().subscribeToCourse(contentSource.contentSourceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Course?> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(subscribableCourse: Course) {
                        EventBus.getDefault().post(subscribableCourse)
                        EventBus.getDefault().post(
                            MessageEvent("REFRESH_EMPTY_FEED")
                        )
                        val bundle = Bundle()

                        bundle.putString("University", "" + subscribableCourse.universityName)
                        bundle.putString("university_id", subscribableCourse.universityId.toString())
                        bundle.putString("course_name", "" + subscribableCourse.name)
                        bundle.putString("course_id", subscribableCourse.id.toString())
                        bundle.putString("source", "add_new_course")
                        AppController.getInstance().logFirebaseEvent(
                            this@FeedContentActivity,
                            "join_course",
                            bundle
                        )
                        // trackCourseJoin is read from the ContentSource that getContentSource
                        // builds for this activity, not from the joined course's ContentSource.
                        if (getContentSource().trackCourseJoin) {
                            ApiClientDataLake.getInstance().trackDashboardItemCLick("recommended_course_join", subscribableCourse.id.toString(), "join_course")
                        }
                        QuestHubUpdateEvent.updateQuestHubEvent("course_joined")
                    }

                    override fun onError(e: Throwable) {
                        // After the flag is reverted, the bottom bar aux button and visibility are
                        // redrawn from it and a default error dialog is shown if one can be
                        // created.
                        contentSource.isUserSubscribed = false
                        binding?.bottomBarView?.setAuxButton(contentSource)
                        setUiComponentVisibilityByContentSource(contentSource)
                        Ui_Utils.createDefaultErrorDialog(this@FeedContentActivity)?.show()
                    }

                    override fun onComplete() {
                    }
                })
        } else {
            // Leaving has no inline handler; the unsubscribe result goes to
            // JoinLeaveCourseUnsubscribeObserver.
            ApiClientOAuth.getInstance().unsubscribeFromCourse(contentSource.contentSourceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(JoinLeaveCourseUnsubscribeObserver())
        }
    }

    /**
     * Handles joining or leaving a group
     *
     * @param join          true if joining, false if leaving
     * @param contentSource the group that is joined or left
     */
    private fun joinLeaveGroup(join: Boolean, contentSource: ContentSource) {
        // UPDATE_QUESTS is posted first, for both join and leave, before any request is sent and
        // whatever its outcome.
        EventBus.getDefault().post(MessageEvent("UPDATE_QUESTS"))
        // The flag is set before the request is sent and is reverted when a join request fails.
        contentSource.isUserSubscribed = join
        if (join) {
            ApiClientOAuth.getInstance().subscribeToGroup(contentSource.contentSourceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Group?> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    // A successful group join logs an analytics event, posts the Group so
                    // onMessageEvent(Group) syncs the flag and reloads groups, asks for an
                    // empty-feed refresh, and records join_group and a quest hub update.
                    override fun onNext(subscribableGroup: Group) {
                        // adjust and firebase
                        AppController.getInstance().logAdjustEvent("cpada5")

                        EventBus.getDefault().post(subscribableGroup)
                        EventBus.getDefault().post(
                            MessageEvent("REFRESH_EMPTY_FEED")
                        )
                        val bundle = Bundle()

                        bundle.putString("University", subscribableGroup.universityName)
                        bundle.putString("group_name", subscribableGroup.name)
                        bundle.putString("group_id", subscribableGroup.id.toString())
                        bundle.putString("source", "newsfeed")
                        AppController.getInstance().logFirebaseEvent(
                            this@FeedContentActivity,
                            "join_group",
                            bundle
                        )
                        QuestHubUpdateEvent.updateQuestHubEvent("group_joined")
                    }

                    override fun onError(e: Throwable) {
                        // Same rollback as for courses: flag reset, aux button and visibility
                        // redrawn, then an error dialog.
                        contentSource.isUserSubscribed = false
                        binding?.bottomBarView?.setAuxButton(contentSource)
                        setUiComponentVisibilityByContentSource(contentSource)
                        Ui_Utils.createDefaultErrorDialog(this@FeedContentActivity)?.show()
                    }

                    override fun onComplete() {
                    }
                })
        } else {
            // The unsubscribe result goes to JoinLeaveGroupUnsubscribeObserver.
            ApiClientOAuth.getInstance().unsubscribeFromGroup(contentSource.contentSourceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(JoinLeaveGroupUnsubscribeObserver())
        }
    }

    /**
     * Handles any Course posted on EventBus, including the one joinLeaveCourse posts after a join.
     * Whenever a ContentSource is at the front of the stack, the bottom bar and visibility are
     * refreshed and the left sidebar and courses are reloaded, even if that source belongs to a
     * different course.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(subscribableCourse: Course) {
        val contentSource: ContentSource? = NavigationStack.getFirstItem()?.second

        if (contentSource != null) {
            // The subscribed flag is updated only when the event's course is the one on top of the
            // stack. The subscriber count is copied only in that case too.
            if (contentSource.contentSourceId == subscribableCourse.id) {
                contentSource.isUserSubscribed = subscribableCourse.userHasJoined
                contentSource.subscriberCount = subscribableCourse.subscriberCount
            }

            binding?.bottomBarView?.setAuxButton(contentSource)

            setUiComponentVisibilityByContentSource(contentSource)

            ApiDataGetter.getLeftSidebarData(false)
            // refreshMyCourses may also trigger a user refresh when no user is cached.
            refreshMyCourses()
        }
    }


    /**
     * Mirror of the Course handler for Group events; it reads userHasJoined as a method rather
     * than a property and reloads groups instead of courses.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(subscribableGroup: Group) {
        val contentSource: ContentSource? = NavigationStack.getFirstItem()?.second

        if (contentSource != null) {
            // The subscribed flag is updated only when the event's group is the one on top of the
            // stack. The subscriber count is copied only in that case too.
            if (contentSource.contentSourceId == subscribableGroup.id) {
                contentSource.isUserSubscribed = subscribableGroup.userHasJoined()
                contentSource.subscriberCount = subscribableGroup.subscriberCount
            }

            binding?.bottomBarView?.setAuxButton(contentSource)

            setUiComponentVisibilityByContentSource(contentSource)

            ApiDataGetter.getLeftSidebarData(false)
            refreshMyGroups()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(contentCUDEvent: ContentCUDEvent) {
        // Only document create, update or delete events refresh the right sidebar stats; other
        // content types are ignored here.
        if (contentCUDEvent.getContentType() === ContentCUDEvent.ContentType.DOCUMENT) {
            ApiDataGetter.getRightSidebarStatsData(true)
        }
    }

    /**
     * Sticky, so the last posted LeftSidebar is delivered as soon as this activity registers, not
     * only on new posts. It sums notificationCount over all courses and groups into the bottom bar
     * profile badge; a null sidebar or null lists count as empty. For example, courses with 2 and
     * 3 plus one group with 1 give 6. List entries must be non-null because of the !!.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(leftSidebar: LeftSidebar?) {
        val leftSidebarCourseList: List<Course?> =
            if (leftSidebar?.courses != null) leftSidebar.courses else ArrayList<Course?>()

        var notificationCount = 0
        for (course in leftSidebarCourseList) {
            notificationCount += course!!.notificationCount
        }

        val leftSidebarGroupList: List<Group?> =
            if (leftSidebar?.groups != null) leftSidebar.groups else ArrayList<Group?>()

        for (group in leftSidebarGroupList) {
            notificationCount += group!!.notificationCount
        }

        binding?.bottomBarView?.setProfileNotifications(notificationCount)
    }

    /**
     * Intentionally does nothing for this activity.
     */
    override fun subscribeUser() {}

}
