/*
 * Shows a single question with its answers. The card starts at the screen position and height
 * passed in the intent and grows into a full-screen detail layout; on back it shrinks to that
 * start position again. A cached question from AppDataHolder is shown at once when its id matches,
 * and the API result then replaces it. questionItem is shared by the header, both adapters and the
 * AppDataHolder cache, so every update rewrites all of them together. EventBus events for answers
 * and questions patch the adapters and the contribution identity (anonymous or named).
 * setQuestionHeader must run before the options button or updatePostOptionChooserDialog is used,
 * because both dereference the callback it creates.
 */
package de.gallenor.veed.community_content.ui.activity

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.util.Linkify
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.transition.ChangeBounds
import androidx.transition.ChangeClipBounds
import androidx.transition.ChangeTransform
import androidx.transition.Fade
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import com.google.android.material.snackbar.Snackbar
import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.community_content.databinding.ActivityQuestionDetailBinding
import de.gallenor.veed.community_content.entities.CreateEditAnswerCommentInterface
import de.gallenor.veed.community_content.ui.adapter.question.AnswerRecyclerViewAdapter
import de.gallenor.veed.community_content.ui.adapter.question.QuestionRecyclerViewAdapter
import de.gallenor.veed.module_provider.community_content.ReportFeedElementBuilderProvider
import de.gallenor.veed.community_content.ui.fragment.ReportFeedElementBottomSheetFragment
import de.gallenor.veed.community_content.ui.fragment.question.ChooseIdentityBottomSheetDialog
import de.gallenor.veed.community_content.ui.fragment.question.CreateEditQuestionBottomSheetFragment
import de.gallenor.veed.community_content.ui.viewHolder.question.QuestionDetailItemViewHolder
import de.gallenor.veed.core.ApiDataGetter
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.Constants
import de.gallenor.veed.core.NavigationStack
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.ApiResponseError
import de.gallenor.veed.entities.ShareItem
import de.gallenor.veed.entities.b2c.VcCallouts
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.eventbus.ContentCUDEvent
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.history.HistoryContent
import de.gallenor.veed.entities.media.MediaCollection
import de.gallenor.veed.entities.notification.MarkReadNotificationResponse
import de.gallenor.veed.entities.popup.LoadingButtonData
import de.gallenor.veed.entities.popup.MoreOptionsDataK.MoreOptionsType
import de.gallenor.veed.entities.popup.PopupData
import de.gallenor.veed.entities.question.Answer
import de.gallenor.veed.entities.question.Attachment
import de.gallenor.veed.entities.question.Question
import de.gallenor.veed.entities.question.contribution_identity.ContributionIdentity
import de.gallenor.veed.entities.user.User
import de.gallenor.veed.fcm.FCMService
import de.gallenor.veed.module_provider.b2c.VcInfoSheetDataProvider
import de.gallenor.veed.module_provider.community_content.MyStudydriveContentBottomSheetFragmentProvider
import de.gallenor.veed.module_provider.community_content.QuestionDetailActivityProvider
import de.gallenor.veed.network.file_loading.FileUploadRequest
import de.gallenor.veed.storage.LocalStorageUtil
import de.gallenor.veed.ui.activity.FileSelectionActivity
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.dialogBuilder.MoreOptionsBuilderK
import de.gallenor.veed.ui.fragment.GenericPopupBottomSheetFragmentK
import de.gallenor.veed.ui.fragment.MoreOptionsBottomSheetFragmentK
import de.gallenor.veed.ui.helper.CustomLinkMovement
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.camera.CameraActivityType
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.helper.newsfeed.Navigation
import de.gallenor.veed.ui.helper.refresh_recycler_view.RefreshLayoutManager
import de.gallenor.veed.ui.view.refresh_decoration.IRefreshDecor
import de.gallenor.veed.ui.view.refresh_decoration.RefreshDecoratorHelper
import de.gallenor.veed.ui.view.refresh_decoration.RefreshListener

import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.HttpException

class QuestionDetailActivity : QuestionDetailActivityProvider(),
    CreateEditAnswerCommentInterface {

    /**
     * Set by getIntentData. It stays 0 when no navigation-stack bundle exists and becomes -1 when
     * that bundle lacks the key. In both cases onCreate's positive-id check skips
     * markNotificationsRead, and the API request uses the value unchanged.
     */
    private var questionId = 0
    /**
     * markNotificationsRead maps only "document", "course" and "group" to element types and
     * ignores any other string. Answer events are matched against this value with equals, so a
     * null type matches no event.
     */
    private var questionType: String? = null

    private var loadingStateAdapter: LoadingStateAdapterK? = null
    private var questionRecyclerViewAdapter: QuestionRecyclerViewAdapter? = null
    private var answerRecyclerViewAdapter: AnswerRecyclerViewAdapter? = null
    /**
     * Created in createView, which may run only after a self-user fetch. Every use goes through ?.
     * so calls made before then are silently skipped.
     */
    private var refreshDecor: IRefreshDecor? = null

    private var enableFastScrolling = false
    /**
     * Decided in onBackPressed and read in finish to pick the exit animation. It is false unless
     * back was pressed with a loaded content source.
     */
    private var doSharedElementTransition = false
    /**
     * Comes from the intent or the stack bundle. While it is true, every successful question load
     * calls updateVcBetaDataBestAnswerReceived, which still applies its own seen checks before
     * showing anything.
     */
    private var showCoinRewardInfo = false

    /**
     * True from opening the edit-question sheet until a matching QUESTION UPDATE event arrives.
     * While it is true, onFileReceived hands files to that sheet instead of the answer upload
     * queue.
     */
    private var editFragmentIsActive = false
    /**
     * Set by setUpCommentEdit. In this code it is cleared only when a matching QUESTION UPDATE
     * event arrives.
     */
    private var editAnswerModeActive = false

    /**
     * The keyboard listener scrolls only while this is true. The scroll method clears it again
     * after one scroll.
     */
    private var lastItemWasVisibleBeforeKeyboardOpened = false
    /**
     * Built in setQuestionHeader. Both createMoreOptionsDialogFragment and
     * updatePostOptionChooserDialog dereference it with !!, so they throw if setQuestionHeader has
     * not run yet.
     */
    private var moreOptionsCallback: SingleObserver<MoreOptionsType>? = null

    private lateinit var binding: ActivityQuestionDetailBinding
    /**
     * Built once in createConstraintTransition and reused by onBackPressed to animate back to the
     * start sets. Its listener is already gone by then.
     */
    private lateinit var transitionSet: TransitionSet
    /**
     * Kept so onBackPressed can drop its start delay to 0. That way the answer composer fades
     * together with the rest on the way back instead of halfway through.
     */
    private lateinit var createAnswerFadeTransition : Transition

    /**
     * Replaced by each load, by setQuestionHeader, by updatePostOptionChooserDialog and by
     * QUESTION UPDATE events. Most readers use !! and assume it was set by one of these first.
     */
    var questionItem: Question? = null

    /**
     * Tells onNext whether the header was already drawn from the cache. Only a first non-refresh
     * load without that cache writes the header and the shared cache.
     */
    private var questionInitialized = false

    /**
     * Gets every subscription made by getQuestionData and is disposed in onDestroy, so late
     * responses do not touch views after destruction.
     */
    private val questionDisposables = CompositeDisposable()

    /**
     * Works as a queue that onFileForUploadSelected drains completely in the same call it adds to.
     */
    private val waitingFileUploadRequests = ArrayList<FileUploadRequest>()

    private var moreOptionsBottomSheetFragment: MoreOptionsBottomSheetFragmentK? = null
    private var reportFeedElementBottomSheetFragment: ReportFeedElementBottomSheetFragment? = null
    private var createQuestionBottomSheetFragment: CreateEditQuestionBottomSheetFragment? = null
    private var moreOptionsBuilder: MoreOptionsBuilderK? = null
    private var contributionIdentitySingleObserver: SingleObserver<ContributionIdentity>? = null
    /**
     * Evaluated when the activity object is constructed, before onCreate. If no self user exists
     * yet, name and picture are null here until a load or identity choice replaces the value.
     */
    var selectedContributionIdentity = ContributionIdentity(false, UserDataHolder.getSelfUser()?.name,
        UserDataHolder.getSelfUser()?.profilePicture)
    /**
     * Compared against the anonymity of incoming answer and question events; a mismatch triggers
     * updateThreadIdentities. updateIdentity keeps it equal to selectedContributionIdentity.
     */
    var lastUsedContributionIdentity = ContributionIdentity(false, UserDataHolder.getSelfUser()?.name,
        UserDataHolder.getSelfUser()?.profilePicture)


    /**
     * Clone of the card layout taken before the end state is applied. onBackPressed reapplies it
     * to restore the collapsed card content.
     */
    private var cardConstraintSet: ConstraintSet? = null
    /**
     * Root layout with the card moved to the caller's position and height. It is reapplied on back
     * so the card shrinks to the spot it came from.
     */
    private var startSet: ConstraintSet? = null
    /**
     * Header constraints before the back and more buttons are made visible. Reapplying it on back
     * hides them again through the Fade transition.
     */
    private var headerStartSet: ConstraintSet? = null

    /**
     * Must be read from resources before createConstraintTransition runs, because each transition
     * copies its duration when the set is built.
     */
    var DURATION : Long = 0


    /**
     * The order of steps matters. The intent data gives the id needed for the cache check,
     * DURATION precedes the transition build, the start set is applied before the end set is
     * captured, and the adapters exist before initializeSelfUser may start loading.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityQuestionDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must come before the cache check below, which compares the cached question's id to
        // questionId.
        getIntentData()

        binding.createEditAnswerView.initialize(this)

        DURATION = resources.getInteger(R.integer.question_detail_transition_duration).toLong()

        questionRecyclerViewAdapter = QuestionRecyclerViewAdapter()
        binding.createEditAnswerView.setCommentInterface(this)

        binding.createEditAnswerView.setCommentViewEnabled()

        // Only the id is compared, not the question type. On a match, the header and question
        // adapter are filled before any network call, so the card shows content while it animates.
        if (AppDataHolder.getInstance().question != null && AppDataHolder.getInstance().question.id == questionId) {
            questionItem = AppDataHolder.getInstance().question
            questionRecyclerViewAdapter?.setQuestion(questionItem!!)
            questionInitialized = true
            binding.extendedQuestionHeader.setData(questionItem!!, null, false)

            // Logs an analytics event with an empty bundle whenever the cached question is one the
            // user follows.
            if (questionItem != null && questionItem!!.isFavoured) {
                val bundle = Bundle()
                AppController.getInstance().logFirebaseEvent(this, "view_followed_post", bundle)
            }
        }

        // Looks up the platform's status bar height by resource name and falls back to 0 when the
        // lookup returns no id.
        val statusBarHeightId = resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusBarHeight = if (statusBarHeightId > 0) resources.getDimensionPixelSize(statusBarHeightId) else 0
        val positionY = intent.getIntExtra("pos_y", 0)
        val height = intent.getIntExtra("height", 0)

        startSet = ConstraintSet()
        startSet!!.clone(binding.rootConstraintLayout)

        // pos_y is converted from screen coordinates to layout coordinates. For example, with
        // pos_y 600 and a status bar of 72 px, the card's top margin becomes 528 px.
        startSet!!.setMargin(binding.cardViewWrapper.id, ConstraintSet.TOP, positionY - statusBarHeight )
        startSet!!.constrainHeight(binding.cardViewWrapper.id, height)


        // Applied at once, without a transition, so the first frame shows the card exactly over
        // the tapped list item. createConstraintTransition later animates away from this state.
        startSet!!.applyTo(binding.rootConstraintLayout)

        // Both clones are taken before createConstraintTransition changes visibilities. They serve
        // as the untouched start states for the reverse animation.
        headerStartSet = ConstraintSet()
        headerStartSet!!.clone(binding.headerWrapperConstraintLayout)

        cardConstraintSet = ConstraintSet()
        cardConstraintSet!!.clone(binding.cardConstraintLayout)

        answerRecyclerViewAdapter = AnswerRecyclerViewAdapter(false)
        loadingStateAdapter = LoadingStateAdapterK(this, FeedContentType.QUESTION_DETAIL, answerRecyclerViewAdapter!!)
        // Puts the question adapter at position 0 of the combined adapter, so the question card is
        // always adapter position 0. afterTransitionComplete and onBackPressed look for it there.
        loadingStateAdapter!!.insertAdapter(questionRecyclerViewAdapter, 0)

        binding.refreshRecyclerview.initializeRecyclerView(1, loadingStateAdapter!!)

        // Stays in the initial loading state until the first successful onNext switches it to
        // IDLE. Errors do not change it.
        loadingStateAdapter!!.setState(LoadingStateAdapterK.State.INIT_LOADING)

        initializeSelfUser()

        // A type outside the three known ones still passes this check; markNotificationsRead then
        // makes no request.
        if (questionId > 0 && questionType != null) {
            markNotificationsRead()
        }

        createConstraintTransition()

        // Passed to ChooseIdentityBottomSheetDialog. A chosen identity updates only the composer
        // picture and selectedContributionIdentity, not lastUsedContributionIdentity, and errors
        // are ignored.
        contributionIdentitySingleObserver = object :SingleObserver<ContributionIdentity>{
            override fun onSubscribe(d: Disposable) {
            }
            override fun onSuccess(contributionIdentity: ContributionIdentity) {
                binding.createEditAnswerView.setProfilePicture(contributionIdentity)
                selectedContributionIdentity = contributionIdentity
            }
            override fun onError(e: Throwable) {
            }
        }
    }
    /**
     * Describes this screen for navigation under its class name. The extras bundle is tagged with
     * "added" set to true, and when the intent has no extras the source carries a null bundle.
     */
    override fun getContentSource(): ContentSource {
        val contentSource = ContentSource("de.gallenor.veed.community_content.ui.activity.QuestionDetailActivity")
        val b = intent.extras
        b?.putBoolean("added", true)
        contentSource.aBundle = b
        return contentSource
    }
    /**
     * An intent without content_source_id counts as a return through the navigation stack, so the
     * bundle stored for this class name supplies the id, type and coin flag. When that bundle is
     * missing, all three keep their defaults.
     */
    override fun getIntentData() {
        super.getIntentData()

        if (intent.getIntExtra("content_source_id", -1) == -1) {
            val activityClass = javaClass.name
            val bundle = NavigationStack.getActivityBundle(activityClass)

            if (bundle != null) {
                questionId = bundle.getInt("content_source_id", -1)
                questionType = bundle.getString("content_source_type")
                showCoinRewardInfo = bundle.getBoolean("show_vc_coin_reward_info", false)
            }
        }
        else {
            questionId = intent.getIntExtra("content_source_id", -1)
            questionType = intent.getStringExtra("content_source_type")
            showCoinRewardInfo = intent.getBooleanExtra("show_vc_coin_reward_info", false)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
    }

    /**
     * Clears the shared cached question so a later detail screen for the same id does not show
     * stale data. It then disposes any running question requests.
     */
    override fun onDestroy() {
        AppDataHolder.getInstance().setQuestion(null)
        questionDisposables.dispose()

        super.onDestroy()
    }

    override fun blurBackground(blur: Boolean, fragmentUUID: String) {
        blurActivityBackground(blur, binding.root, fragmentUUID)
    }

    /**
     * Handles back presses in two ways. With a loaded content source, it plays the reverse card
     * animation and the hold exit animation in finish. Otherwise it goes straight back with a
     * fade-out.
     */
    override fun onBackPressed() {
        // Back navigation proceeds only when closeIfOpen returns true; otherwise this press does
        // nothing further.
        if (binding.createEditAnswerView.closeIfOpen()) {
            doSharedElementTransition = NavigationStack.checkIfContentSourceIsLoaded()

            if (doSharedElementTransition) {

                // Returns the question view holder to its list-item layout before the card
                // shrinks. It is skipped when position 0 is not currently bound to that holder.
                if (binding.refreshRecyclerview.findViewHolderForAdapterPosition(0) is QuestionDetailItemViewHolder) {
                    val viewHolder = binding.refreshRecyclerview.findViewHolderForAdapterPosition(0) as QuestionDetailItemViewHolder?
                    viewHolder!!.revertDetailLayout()
                }

                // Deferred by 1 ms so the reverted view holder layout is posted before the
                // constraint changes are captured by the transition.
                binding.refreshRecyclerview.postDelayed({

                    // Clearing answers and scrolling to the top happen in a further post. This way
                    // the collapsing card shows the question, not a scrolled answer list.
                    binding.refreshRecyclerview.post {
                        answerRecyclerViewAdapter?.clearItems()
                        binding.appBarLayout.setExpanded(true, false)
                        binding.refreshRecyclerview.scrollToPosition(0)
                    }


                    // Removes the 72 dp bottom padding that afterTransitionComplete added for the
                    // expanded state.
                    binding.swipeRefreshLayoutContent.setPadding(
                         binding.swipeRefreshLayoutContent.paddingLeft,
                         binding.swipeRefreshLayoutContent.paddingTop,
                         binding.swipeRefreshLayoutContent.paddingRight, 0
                    )

                    // Restores the rounded corners that afterTransitionComplete set to 0 once the
                    // card filled the screen.
                    binding.cardViewWrapper.radius = this.resources.getDimension(
                        R.dimen.card_corner_radius)
                    createAnswerFadeTransition.setStartDelay(0L)
                    // The same transitionSet is reused. Its listener removed itself after the
                    // opening animation, so afterTransitionComplete does not run again here.
                    TransitionManager.beginDelayedTransition(binding.rootConstraintLayout,transitionSet)

                    startSet?.applyTo(binding.rootConstraintLayout)
                    headerStartSet?.applyTo(binding.headerWrapperConstraintLayout)
                    cardConstraintSet?.applyTo(binding.cardConstraintLayout)

                    // Fades the list background from container_background to surface over half the
                    // transition duration, so the card matches the list it returns to.
                    val backgroundColorAnimator = ValueAnimator.ofObject(
                        ArgbEvaluator(), ContextCompat.getColor(this, R.color.container_background),
                        ContextCompat.getColor(this, R.color.surface)
                    )
                    backgroundColorAnimator.duration = DURATION / 2

                    backgroundColorAnimator.addUpdateListener { animation ->
                        binding.refreshRecyclerview.setBackgroundColor(animation.animatedValue as Int)
                    }
                    backgroundColorAnimator.start()
                    // Called inside the runnable, right after starting the animations. It reaches
                    // finish while doSharedElementTransition is true, which selects the hold exit
                    // animation.
                    super.onBackPressed()
                }, 1)
            }
            else {
                super.onBackPressed()
            }
        }
    }

    /**
     * Exit animation: question_detail_hold leaves this window in place for the reverse card
     * animation; otherwise it fades out over fade_out_300ms.
     */
    override fun finish() {
        super.finish()

        if (doSharedElementTransition) {
            overridePendingTransition(
                R.anim.question_detail_fade_in,
                R.anim.question_detail_hold
            )
        }
        else {
            overridePendingTransition(R.anim.question_detail_fade_in, R.anim.fade_out_300ms)
        }
    }

    private fun initializeSelfUser() {
        // Without a self user, the user is fetched first. If that fetch fails, createView still
        // runs so the question is requested.
        if (UserDataHolder.getSelfUser() == null) {
            ApiClientOAuth.getInstance().getMyselfAllData(object : SingleObserver<User> {
                override fun onSubscribe(d: Disposable) {}
                override fun onSuccess(value: User) {
                    createView()
                }
                override fun onError(e: Throwable) {
                    createView()
                }
            })
        }
        else {
            createView()
        }
    }

    /**
     * Called once from initializeSelfUser, after any self-user fetch. It wires the overscroll
     * refresh and starts the first load.
     */
    private fun createView() {

        // Created before getQuestionData so that onNext finds the decoration and can set its
        // refresh direction and margin. A pull from either end reloads with refresh set to true.
        refreshDecor = RefreshDecoratorHelper.setUpOverScroll(binding.refreshRecyclerview, RefreshDecoratorHelper.ORIENTATION_VERTICAL, null, binding.appBarLayout)
        refreshDecor?.setRefreshListener(object : RefreshListener {
            override fun onRefresh(refreshType: RefreshListener.RefreshType) {
                getQuestionData(true)
            }
        })

        getQuestionData(false)

        //Recalculate in case layout size changed after opening keyboard (in general visibility changed)
        if (keyboardHelper != null) {
            // When the keyboard appears the visible height shrinks, so the list may need to scroll
            // to keep the last answer in view.
            keyboardHelper!!.setOnKeyboardVisibilityListener { visible, height ->
                if (visible) {
                    scrollToBottomWhenLastItemWasVisibleBeforeKeyboardOpened()
                }
            }
        }
        // Gives the composer the same id and type used for the API request, so new answers are
        // posted to this question.
        binding.createEditAnswerView.setQuestionData(questionId, questionType)

        binding.imageButtonBack.setOnClickListener { onBackPressed() }

    }
    /**
     * Routes a received file in a fixed order. The feedback sheet comes first when it is attached
     * and the file exists, then the edit-question sheet, which is given the file even when it is
     * null, and finally the answer upload queue.
     */
    override fun onFileReceived(file: File?) {
        if (giveFeedbackBottomSheetFragment != null && giveFeedbackBottomSheetFragment!!.isAdded && file != null) {
            giveFeedbackBottomSheetFragment?.setFileFromCamera(file)
        }
        else {
            if (editFragmentIsActive) {
                createQuestionBottomSheetFragment?.onAttachmentFileReceived(file)
            }
            else {
                if (file != null) {
                    onFileForUploadSelected(file)
                }
            }
        }
    }
    override fun findAnchorByActivity(): Int {
        return de.gallenor.veed.community_content.R.id.fragmentRootLayout
    }


    /**
     * Disables list scrolling while video scrolling is enabled and the other way round. enable
     * must not be null, because !! throws on null.
     */
    fun enableVideoScrolling(enable: Boolean?) {
        binding.refreshRecyclerview.setEnabled(!enable!!)
    }

    //Data
    private fun getQuestionData(refresh: Boolean) {

        // Loads the question on io and delivers it on the main thread. onNext then fills the
        // adapters, the header, the identity, the history and the refresh decoration, while
        // onError leaves on 404 and shows an error dialog.
        val observer: Observer<Question> = object : Observer<Question> {
            override fun onSubscribe(d: Disposable) {
                // Registered so that onDestroy can dispose a request that is still running.
                questionDisposables.add(d)
            }

            override fun onNext(questionData: Question) {
                questionItem = questionData

                // On the first load after the cached question was already shown, only the
                // adapter's question is replaced. A refresh, or a first load with no cache, also
                // redraws the header and stores the new question as the shared cache.
                if (!refresh && questionInitialized) {
                    questionRecyclerViewAdapter?.setQuestion(questionItem!!)
                }
                else {
                    questionRecyclerViewAdapter?.setQuestion(questionItem!!)
                    questionInitialized = true
                    binding.extendedQuestionHeader.setData(questionItem!!, null, false)

                    // Only this branch stores the new question as the shared cache. The
                    // cached-first path leaves the cache as it was.
                    AppDataHolder.getInstance().setQuestion(questionData)
                }

                // The course's university wins. Without a course the group's is used, and with
                // neither the composer gets an empty string.
                val universityName =
                    if (questionItem!!.course != null) {
                        questionItem!!.course.universityName
                    } else {
                        if (questionItem!!.group == null) "" else questionItem!!.group.universityName
                    }

                // Every successful load, refresh included, stores the question in history. That
                // history is later checked by the 404 handling.
                AppDataHolder.getInstance().storeContentInHistory(HistoryContent(questionItem!!))

                binding.createEditAnswerView.setUniversityName(universityName)

                // A last identity is taken only when it has a name. Otherwise the identity from
                // construction or earlier events stays.
                if (questionItem?.contributionIdentityInfo?.lastContributionIdentity?.name != null) {
                    selectedContributionIdentity = questionItem?.contributionIdentityInfo?.lastContributionIdentity!!
                    lastUsedContributionIdentity = questionItem?.contributionIdentityInfo?.lastContributionIdentity!!

                }

                // Resets selectedContributionIdentity to the last used one. Any identity picked in
                // the dialog but not yet used is replaced on each load.
                updateIdentity(lastUsedContributionIdentity)

                loadingStateAdapter?.setState(LoadingStateAdapterK.State.IDLE)
                // Answers are rebuilt from the question's own answer list. No separate answer
                // request is made.
                answerRecyclerViewAdapter?.refreshContent(questionItem!!)

                checkFastScroll(questionData)
                // Bottom pull-to-refresh is allowed only with at least 4 items. For example, 3
                // answers allow top-only refresh, while 4 allow both ends.
                refreshDecor?.setRefreshDirection(if (answerRecyclerViewAdapter!!.getItemCount() >= 4) IRefreshDecor.RefreshDirection.BOTH else IRefreshDecor.RefreshDirection.START)
                refreshDecor?.setBottomRefreshMargin(Ui_Utils.convertDpToPixel(20f, this@QuestionDetailActivity).toInt())

                refreshDecor?.notifyRefreshComplete()

                // The stored AppDataHolder flag is cleared inside
                // updateVcBetaDataBestAnswerReceived only when its sheet is actually shown.
                if (showCoinRewardInfo || AppDataHolder.getInstance().showVcCoinReward) {
                    updateVcBetaDataBestAnswerReceived()
                }
            }

            override fun onError(e: Throwable) {
                // A 404 means the question is gone. If history holds it, a sticky CONTENT_DELETED
                // message is posted so other screens can drop it, and the activity then goes back.
                if (e is HttpException) {
                    if (e.code() == 404) {
                        if (AppDataHolder.getInstance().containsElementInHistory(1, questionId)) {
                            EventBus.getDefault().postSticky(MessageEvent("CONTENT_DELETED", 1, questionId))
                        }
                        onBackPressed()
                    }
                }

                // Runs for every error, including the 404 case above, unless a maintenance dialog
                // is already showing.
                if (!AppDataHolder.getInstance().showsMaintenanceDialog()) {
                    val errorDialogWithServerIssue = Ui_Utils.createDefaultErrorDialog(this@QuestionDetailActivity)
                    errorDialogWithServerIssue?.show()
                }
            }

            override fun onComplete() {
            }
        }

        ApiClientOAuth.getInstance().getQuestion(questionType, questionId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * childCount counts only attached children. For example, 5 attached views out of 12 items
     * means the list overflows the screen.
     */
    private fun notAllItemsVisible(): Boolean {
        return binding.refreshRecyclerview.getGridLayoutManager().childCount < binding.refreshRecyclerview.getGridLayoutManager().itemCount
    }
    /**
     * Uses the answer adapter's count as a position in the combined layout manager.
     */
    private fun scrollToBottom() {
        binding.refreshRecyclerview.getGridLayoutManager().scrollToPosition(answerRecyclerViewAdapter!!.itemCount - 1)
    }
    /**
     * Does nothing when the answer id is not found, that is, when the adapter returns a negative
     * position.
     */
    private fun scrollToAnswerById(answerID: Int) {
        val itemPosition = answerRecyclerViewAdapter!!.getAnswerPositionById(answerID)
        if (itemPosition >= 0) {
            // Posting defers the jump until after the current main-thread work, such as the insert
            // that precedes this call in the answer CREATE handler.
            binding.refreshRecyclerview.post(Runnable {
                binding.refreshRecyclerview.getGridLayoutManager().scrollToPosition(itemPosition)
                binding.refreshRecyclerview.postDelayed({ // first jump to the position, then smooth scroll after a delay
                    // to start the animation
                    binding.refreshRecyclerview.smoothScrollToPosition(itemPosition + 1)
                }, 100)
            })
        }
    }
    /**
     * The result comes back through request code 6, the same code the LIBRARY_MEDIA option uses.
     */
    override fun startDocumentFileSelectionIntent() {
        val intent = Intent(this, FileSelectionActivity::class.java)
        intent.putExtra("class", CameraActivityType.QUESTION_DETAIL)
        intent.putExtra("files", FileSelectionActivity.FileTypes.GALLERY)
        startActivityForResult(intent, 6)
    }

    /**
     * Scrolls only once per flag set, and only when the list does not fit entirely on screen.
     */
    private fun scrollToBottomWhenLastItemWasVisibleBeforeKeyboardOpened() {
        if (lastItemWasVisibleBeforeKeyboardOpened && notAllItemsVisible()) {
            scrollToBottom()
            lastItemWasVisibleBeforeKeyboardOpened = false
        }
    }

    /**
     * Without a loaded question it only starts a load and shows nothing, so the caller has to
     * trigger the dialog again later.
     */
    fun createChangeIdentityDialog() {

        if (questionItem == null) {
            getQuestionData(false)
        }
        else {
            try {
                val args = Bundle()
    
                val changeIdentityDialog = ChooseIdentityBottomSheetDialog()
                changeIdentityDialog.setArguments(args)
                val fm: FragmentManager = supportFragmentManager
                changeIdentityDialog.show(fm, changeIdentityDialog.getTag())
                // Commits the show at once, so the dialog is attached before setData is called on
                // it. Any exception in this block is dropped.
                fm.executePendingTransactions()
    
                // The answer list and ownership let the dialog decide which identities are
                // offered. The chosen one comes back through contributionIdentitySingleObserver.
                changeIdentityDialog.setData(ChooseIdentityBottomSheetDialog.IdentyContentType.answer,questionItem?.isOwner ?: false, questionItem?.answers ?:ArrayList<Answer>(), selectedContributionIdentity,
                    contributionIdentitySingleObserver!!
                )
            } catch (e: Exception){}
        }
    }

    //Data
    fun setQuestionHeader(questionItem: Question) {
        // Draws the header and builds the more-options callback. The callback captures this
        // questionItem parameter for report, edit, delete and share, while muting reads the field
        // that later updates replace.
        this.questionItem = questionItem
        binding.extendedQuestionHeader.setData(questionItem, null, false)

        moreOptionsCallback = object : SingleObserver<MoreOptionsType> {
            override fun onSubscribe(d: Disposable) {
            }
            override fun onSuccess(moreOptionsType: MoreOptionsType) {
                when (moreOptionsType) {
                    // Reporting requires a verified self user. Others only get a snackbar
                    // explaining that verification is needed.
                    MoreOptionsType.REPORT -> {
                        if (UserDataHolder.getSelfUser() != null && UserDataHolder.getSelfUser()!!.isVerified) {
                            reportQuestion(questionItem)
                        } else {
                            showSnackBar(getString(R.string.verify_user_report_block), Snackbar.LENGTH_SHORT)
                        }
                    }
                    // Opens the edit sheet in edit mode with the question's text and id. The
                    // university name is added only for course questions.
                    MoreOptionsType.EDIT -> {
                        val bundle = Bundle()
                        bundle.putString("QUESTION_TYPE", questionType)
                        bundle.putInt("QUESTION_ID", questionId)
                        bundle.putString("QUESTION_TEXT", questionItem.text)
                        bundle.putBoolean("QUESTION_EDIT_MODE_ACTIVE", true)
                        if (questionItem.course != null) {
                            bundle.putString(
                                "UNIVERSITY_NAME",
                                questionItem.course.universityName
                            )
                        }
                        bundle.putSerializable(
                            "IS_DISMISSIBLE",
                            true
                        )
                        bundle.putSerializable(
                            "BACK_BUTTON_DISMISS",
                            true
                        )

                        val attachements = ArrayList<Attachment>()
                        attachements.addAll(questionItem.files)
                        // The attachments are handed to the edit sheet through AppDataHolder, not
                        // the bundle, as a new list copied from the question's files.
                        AppDataHolder.getInstance().setQaAttachments(attachements)
                        createQuestionBottomSheetFragment = CreateEditQuestionBottomSheetFragment()
                        createQuestionBottomSheetFragment!!.setArguments(bundle)
                        val fm: FragmentManager = supportFragmentManager
                        createQuestionBottomSheetFragment!!.show(
                            fm,
                            createQuestionBottomSheetFragment!!.tag
                        )
                        // From here on onFileReceived routes camera and gallery files to this
                        // sheet, until a matching QUESTION UPDATE event clears the flag.
                        editFragmentIsActive = true
                    }
                    // Deletion happens only after the user confirms in a destructive-style dialog;
                    // cancel just closes it.
                    MoreOptionsType.DELETE -> {
                        val builder = MaterialAlertDialogBuilder(this@QuestionDetailActivity,
                            R.style.AppThemeDialogDestroyAction
                        )
                            .setMessage(de.gallenor.veed.community_content.R.string.delete_question_confirmation)
                            .setNegativeButton(
                                R.string.cancel_basic
                            ) { dialog, which -> dialog.cancel() }

                        builder.setPositiveButton(R.string.delete) { dialog, which ->
                            deleteQuestion(questionItem)
                            dialog.dismiss()
                        }
                            .create().show()
                    }
                    // Both mute options toggle the same flag on the server. QuestionMuteObserver
                    // handles the result, and a null questionItem id throws through !!.
                    MoreOptionsType.DEACTIVATE_NOTIFICATIONS, MoreOptionsType.ACTIVATE_NOTIFICATIONS -> {
                        ApiClientOAuth.getInstance().toggleQuestionMute(
                            this@QuestionDetailActivity.questionItem?.questionType?.name,
                            this@QuestionDetailActivity.questionItem?.id!!,
                            QuestionMuteObserver(this@QuestionDetailActivity)
                        )
                    }
                    // Logs a share event, then offers the system chooser with the question's email
                    // subject and its body followed by the share link.
                    MoreOptionsType.SHARE -> {
                        val bundle = Bundle()
                        bundle.putString("content_type", "question")
                        bundle.putString("item_id", questionItem.getId().toString())
                        AppController.getInstance()
                            .logFirebaseEvent(this@QuestionDetailActivity, "share", bundle)
                        val sendIntent = Intent()
                        sendIntent.action = Intent.ACTION_SEND
                        sendIntent.type = "text/plain"
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, questionItem.getEmailSubject())
                        sendIntent.putExtra(
                            Intent.EXTRA_TEXT,
                            "${questionItem.getEmailBody()} ${questionItem.getShareLink()}".trimIndent()
                        )
                        startActivity(
                            Intent.createChooser(
                                sendIntent, getString(de.gallenor.veed.community_content.R.string.share_post_heading)
                            )
                        )
                    }
                    // The current attachment count is passed so the picker can enforce the
                    // attachment limit.
                    MoreOptionsType.LIBRARY_MEDIA -> {
                        val intent =
                            Intent(this@QuestionDetailActivity, FileSelectionActivity::class.java)
                        intent.putExtra("class", CameraActivityType.CREATE_QUESTION)
                        intent.putExtra(
                            "images_added",
                            binding.createEditAnswerView.attachmentCount
                        )
                        intent.putExtra("files", FileSelectionActivity.FileTypes.GALLERY)
                        intent.addFlags(
                            Intent.FLAG_GRANT_READ_URI_PERMISSION
                                    or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                        )
                        startActivityForResult(
                            intent,
                            6
                        )
                    }
                    MoreOptionsType.CAMERA_MEDIA -> startCameraIntent(
                        CameraActivityType.CREATE_QUESTION,
                        binding.createEditAnswerView.attachmentCount,
                        1,
                        binding.root
                    )
                    // Shown when the attachment limit is reached and the media options are
                    // disabled.
                    MoreOptionsType.CAMERA_MEDIA_DISABLED, MoreOptionsType.LIBRARY_MEDIA_DISABLED -> {
                        showSnackBar(resources.getString(R.string.max_number_attachments), Snackbar.LENGTH_SHORT)
                    }
                    MoreOptionsType.MY_STUDYDRIVE_CONTENT_ANSWER -> createMyStudydriveContentBottomsheet(MyStudydriveContentBottomSheetFragmentProvider.SharingLocation.ANSWER)
                    else -> {
                    }
                }

                // After any option, the sheet is dismissed, allowing state loss so this also works
                // after onSaveInstanceState. Errors from the dismiss are ignored.
                if (moreOptionsBottomSheetFragment != null) {
                    try {
                        moreOptionsBottomSheetFragment!!.dismissAllowingStateLoss()
                    } catch (e: java.lang.Exception) {
                    }
                }
            }

            override fun onError(e: Throwable) {
            }
        }


        // A new builder is made on every click from the current questionItem, so the options
        // reflect the latest owner and mute state.
        binding.imageButtonMoreQuestionDetail.setOnClickListener { view: View? ->
            moreOptionsBuilder = MoreOptionsBuilderK(this@QuestionDetailActivity.questionItem!!, true)

            createMoreOptionsDialogFragment(moreOptionsBuilder!!)
        }
    }

    /**
     * Shows a sheet only when none exists or the previous one is no longer attached, so repeated
     * taps do not stack sheets.
     */
    fun createMoreOptionsDialogFragment(moreOptionsBuilder: MoreOptionsBuilderK) {
        if (moreOptionsBottomSheetFragment == null || !moreOptionsBottomSheetFragment!!.isAdded) {
            moreOptionsBottomSheetFragment = MoreOptionsBottomSheetFragmentK(
                moreOptionsBuilder.typesToAdd,moreOptionsCallback!!
            )

            val args = Bundle()
            moreOptionsBottomSheetFragment!!.setArguments(args)

            val fm: FragmentManager = supportFragmentManager
            moreOptionsBottomSheetFragment!!.show(fm, moreOptionsBottomSheetFragment!!.tag)
            fm.executePendingTransactions()
        }
    }
    /**
     * Called for owned questions after an update. It refreshes the composer's university name and
     * replaces the prepared options sheet without showing it; the next button click builds its
     * own.
     */
    override fun updatePostOptionChooserDialog(question: Question) {

        this.questionItem = question

        val universityName =
            if (questionItem!!.course != null) {
                questionItem!!.course.universityName
            } else {
                if (questionItem!!.group == null) "" else questionItem!!.group.universityName
            }

        binding.createEditAnswerView.setUniversityName(universityName)

        moreOptionsBuilder = MoreOptionsBuilderK(question, true)

        moreOptionsBottomSheetFragment = MoreOptionsBottomSheetFragmentK(
            moreOptionsBuilder!!.typesToAdd,moreOptionsCallback!!
        )

        val args = Bundle()
        moreOptionsBottomSheetFragment!!.setArguments(args)

    }
    override fun createComment() {
        binding.createEditAnswerView.createComment()
    }
    /**
     * Opens the document this question belongs to, using its file id and name.
     */
    fun redirectToDocument() {
        val args = Bundle()
        args.putInt("content_source_id", questionItem!!.fileId)
        args.putString("content_source_name", questionItem!!.filename)

        navigateTo(Navigation.Destination.ACTIVITY, ContentSource("de.gallenor.veed.community_content.ui.activity.DocumentDetailActivity", args))
    }
    /**
     * Same as redirectToDocument, plus the question id, so the document screen can locate this
     * question's mark.
     */
    fun redirectToDocumentMark() {
        val args = Bundle()
        args.putInt("content_source_id", questionItem!!.fileId)
        args.putString("content_source_name", questionItem!!.filename)
        args.putInt("question_id_for_mark", questionItem!!.id)
        navigateTo(Navigation.Destination.ACTIVITY, ContentSource("de.gallenor.veed.community_content.ui.activity.DocumentDetailActivity", args))
    }


    /**
     * The progress dialog is passed to QuestionDeleteObserver together with the question; this
     * method does not close it.
     */
    private fun deleteQuestion(question: Question) {
        val pd = Ui_Utils.createDefaultProgressDialog(
            this,
            getString(de.gallenor.veed.community_content.R.string.deleting_question)
        )
        pd?.show()
        ApiClientOAuth.getInstance()
            .deleteQuestion(question, QuestionDeleteObserver(question, this, pd))
    }
    /**
     * A new report sheet is created on every call. QuestionReportObserver receives the outcome of
     * the chosen report reason.
     */
    private fun reportQuestion(question: Question) {
        val observer = QuestionReportObserver(question, this)
        reportFeedElementBottomSheetFragment = ReportFeedElementBottomSheetFragment(ReportFeedElementBuilderProvider.Type.REPORT_QUESTION,observer)

        if (!reportFeedElementBottomSheetFragment!!.isAdded) {
            val args = Bundle()
            reportFeedElementBottomSheetFragment!!.setArguments(args)
            val fm: FragmentManager = supportFragmentManager
            reportFeedElementBottomSheetFragment!!.show(fm, reportFeedElementBottomSheetFragment!!.tag)
            fm.executePendingTransactions()
        }
    }

    //Data
    private fun onFileForUploadSelected(file: File) {
        // The answer's media collection is reset to an empty one with id -1 before the queued file
        // is processed. Every queued request is started and removed within this call.
        waitingFileUploadRequests.add(FileUploadRequest(file.absolutePath))

        val media = MediaCollection(-1, ArrayList<Attachment>())
        binding.createEditAnswerView.commentMediaAttachmentRecyclerViewAdapter
            ?.setMediaCollection(media)

        if (waitingFileUploadRequests.size > 0) {
            // iterate over a copy, the list is modified inside the loop
            for (fileUploadRequest in ArrayList(waitingFileUploadRequests)) {
                val callback = FileUploadRequest.RunnableAfterMediaObjectPreparedForUpload()
                callback.setMediaAttachmentRecyclerViewAdapter(binding.createEditAnswerView.commentMediaAttachmentRecyclerViewAdapter)
                // A result of -1 leaves the attachment frame hidden. Any other result makes it
                // visible.
                val result = fileUploadRequest.initiateFileUploadRequestFromActivity(this, callback)
                if (result != -1) {
                    binding.createEditAnswerView.setAttachmentFrameLayoutVisibility(true)
                }
                // Removing from the real list while looping over the copy leaves the queue empty
                // after the loop.
                waitingFileUploadRequests.remove(fileUploadRequest)
            }
        }
    }

    //Helper
    private fun checkFastScroll(question: Question?) {
        // Fast scrolling starts at 10 answers. For example, 9 answers hide the scroller and 10
        // enable and show it.
        if (question != null && question.answers != null && question.answers!!.size >= 10) {
            enableFastScrolling = true

            binding.customScrollView.setComponentEnabled(true)
            binding.customScrollView.visibility = View.VISIBLE
            binding.customScrollView.setContent(binding.refreshRecyclerview)
            // The scroller's vertical bias depends on the current orientation when the question
            // loads.
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                updateScrollItemPosition(ScrollItemState.LANDSCAPE)
            } else {
                updateScrollItemPosition(ScrollItemState.COLLAPSED)
            }

        } else {
            binding.customScrollView.visibility = View.GONE
            enableFastScrolling = false

            binding.customScrollView.setComponentEnabled(false)
        }
    }
    /**
     * Moves the fast scroller through its vertical bias. A null state leaves the bias unchanged,
     * but the params are still reassigned.
     */
    fun updateScrollItemPosition(state: ScrollItemState?) {
        val layoutParams = binding.customScrollView.layoutParams as ConstraintLayout.LayoutParams


        when (state) {
            ScrollItemState.COLLAPSED -> layoutParams.verticalBias = 1.10f
            ScrollItemState.EXPANDED -> layoutParams.verticalBias = 1.0f
            ScrollItemState.LANDSCAPE -> layoutParams.verticalBias = 1.3f
            null -> {
            }
        }

        binding.customScrollView.layoutParams = layoutParams
    }
    enum class ScrollItemState {
        COLLAPSED,
        EXPANDED,
        LANDSCAPE
    }


    /**
     * Used by the composer to tell editing an answer from creating one. It is set in
     * setUpCommentEdit.
     */
    override fun isEditAnswerModeActive(): Boolean {
        return editAnswerModeActive
    }
    /**
     * Passes a mutable copy of the attachments to the shared edit setup of the composer view.
     */
    fun setUpCommentEdit(answerId: Int, answerText: String, attachements: List<Attachment>) {
        editAnswerModeActive = true
        setupCommentEdit(binding.createEditAnswerView, answerId, answerText, attachements.toMutableList())
    }
    /**
     * Appends a quoted, shortened title and link to the composer text. A 30-character title
     * becomes its first 24 characters plus "...", trimmed, followed by ": link " and a space.
     */
    private fun insertMyStudydriveContent(
        text: String,
        link: String,
        shareItemType: ShareItem.ShareItemType
    ) {
        var text = text
        var stringToAppend = binding.createEditAnswerView.editTextFromView.text.toString()
        if (text.length > 25) {
            text = text.substring(0, 24) + "..."
        }
        stringToAppend += "\"" + text.trim { it <= ' ' } + "\": " + link + " "

        binding.createEditAnswerView.editTextFromView.setText(stringToAppend)

        Linkify.addLinks(binding.createEditAnswerView.editTextFromView, Linkify.WEB_URLS)
        // Makes the inserted links tappable through CustomLinkMovement, but sets its shared
        // disabled flag, which affects every view using that movement method.
        binding.createEditAnswerView.editTextFromView.movementMethod = CustomLinkMovement
        CustomLinkMovement.disabled = true

        val bundle = Bundle()
        // The analytics category is the share item type in lower case, using the default locale.
        bundle.putString("category", shareItemType.toString().lowercase(Locale.getDefault()))
        AppController.getInstance().logFirebaseEvent(this, "in_app_shared", bundle)
    }
    /**
     * Marks this question's notifications as read on the server. It clears local notification
     * counters and cancels the matching system notifications, one per grouping string returned.
     */
    private fun markNotificationsRead() {
        val elementType = when (questionType) {
            "document" -> {
                "document_question"
            }
            "course" -> {
                "course_question"
            }
            "group" -> {
                "group_question"
            }
            else -> {
                ""
            }
        }
        // Unknown question types map to an empty string and send no request at all.
        if (elementType != "") {
            ApiClientOAuth.getInstance().markNotificationRead(questionId, elementType, object :
                SingleObserver<MarkReadNotificationResponse> {
                override fun onSubscribe(d: Disposable) {
                }
                override fun onSuccess(markReadNotificationResponse: MarkReadNotificationResponse) {
                    if (markReadNotificationResponse.groupingStrings != null && markReadNotificationResponse.groupingStrings.size > 0) {
                        AppDataHolder.getInstance().setRefreshPersonalNotifications(true)

                        val notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        for (group in markReadNotificationResponse.groupingStrings) {
                            LocalStorageUtil.getInstance().removeNotificationGroupAmount(FCMService.NotificationType.POSTS, group)
                            // Each group is cancelled by tag with the shared notification id, so
                            // only that group's notification is removed.
                            notificationManager.cancel(group, Constants.STUDYDRIVE_NOTIFICATION_ID)
                        }
                    }

                    // The unreadData getter is invoked after every successful mark-read; its
                    // return value is not used here.
                    ApiDataGetter.getInstance().unreadData
                }
                override fun onError(e: Throwable) {
                }
            })
        }
    }

    private fun pasteMultiSelectContent() {
        // only the first selection is inserted without a new line in front
        var firstSelection = true
        for (data in AppDataHolder.getInstance().multiSelectLinkMap.values) {
            if (firstSelection) {
                // xor with true flips the flag to false after the first entry.
                firstSelection = firstSelection.xor(true)
            } else {
                // The new line is added before each entry after the first, so entries end up one
                // per line without a trailing break.
                binding.createEditAnswerView.editTextFromView.text = binding.createEditAnswerView.editTextFromView.text.append("\n")
            }
            val text = data.text
            val link = data.shareLink
            val shareItemType = data.shareItemType
            insertMyStudydriveContent(
                text,
                link,
                shareItemType
            )
        }
        // Clearing the holder after pasting keeps a later multi-select event from pasting the same
        // links again.
        AppDataHolder.getInstance().clearMultiSelectLinkHolder()
    }


    override fun getAddAttachmentListener(): View.OnClickListener? {
        return binding.createEditAnswerView.addAttachListener
    }

    /**
     * Keeps the composer picture, the selected identity and the last used identity in step.
     */
    private fun updateIdentity(identity: ContributionIdentity) {
        binding.createEditAnswerView.setProfilePicture(identity)
        selectedContributionIdentity = identity
        lastUsedContributionIdentity = identity
    }
    /**
     * Syncs the local state after this user's answer changes its anonymity. It fills in missing
     * creator data, or reloads when an anonymous identity is missing. Owned questions take over
     * the new identity.
     */
    private fun updateThreadIdentities(answer: Answer) {
        var updateIdentities = false
        // A non-anonymous answer with creator userId 0 lacks creator data, so it is filled from
        // the self user.
        if (!answer.isAnonymous && (answer.creator != null && answer.creator.userId == 0)) {
            answer.creator.name = UserDataHolder.getSelfUser()?.name ?: ""
            answer.creator.userId = UserDataHolder.getSelfUser()?.userId ?: 0
            answer.creator.profilePicture = UserDataHolder.getSelfUser()?.profilePicture
            // Throws when no self user exists, because karmaPoints is dereferenced with !!.
            answer.creator.karmaPoints = UserDataHolder.getSelfUser()?.karmaPoints!!
            updateIdentities = true
        }

        if (!updateIdentities) {
            // An anonymous answer without an identity id cannot build a full identity. A refresh
            // load is started instead, and the rest is skipped.
            if (answer.isAnonymous && answer.creator.identityId == null) {
                getQuestionData(true)
                return
            }
        }

        updateIdentity(ContributionIdentity(answer))

        if (questionItem != null && questionItem!!.isOwner) {
            questionItem!!.contributionIdentityInfo?.lastContributionIdentity = lastUsedContributionIdentity
            questionItem!!.creator = answer.creator
            questionItem!!.isAnonymous = answer.isAnonymous
            questionItem!!.isAdmin = answer.isAdmin
            AppDataHolder.getInstance().setQuestion(questionItem)
            binding.extendedQuestionHeader.setData(questionItem!!, null, false)
            // This activity's own QUESTION handler also receives this event. updateIdentity has
            // already matched lastUsedContributionIdentity to the answer's anonymity, which the
            // question took over, so that handler does not call updateThreadIdentities again.
            EventBus.getDefault().post(ContentCUDEvent(ContentCUDEvent.OperationType.UPDATE, questionItem))
        }

        answerRecyclerViewAdapter?.updateUserIdentities(answer)
    }
    /**
     * Same creator fill-in as the answer variant, but without the reload branch, and it does not
     * post an event.
     */
    private fun updateThreadIdentities(question: Question) {
        if (!question.isAnonymous && (question.creator != null && question.creator.userId == 0)) {
            question.creator.name = UserDataHolder.getSelfUser()?.name ?: ""
            question.creator.userId = UserDataHolder.getSelfUser()?.userId ?: 0
            question.creator.profilePicture = UserDataHolder.getSelfUser()?.profilePicture
            question.creator.karmaPoints = UserDataHolder.getSelfUser()?.karmaPoints!!
        }

        updateIdentity(ContributionIdentity(question))

        answerRecyclerViewAdapter?.updateUserIdentities(question)
    }
    /**
     * Shows the mark-as-best callout sheet once, when the seen list lacks it and the callout data
     * reports it unseen. Missing callout data shows nothing.
     */
    fun updateVcBetaDataBestAnswerMarked() {
        if (!UserDataHolder.getSeenVCCallouts().contains(VcCallouts.MARK_AS_BEST)) {
            if (UserDataHolder.getVcUserData()?.callouts?.markAsBestOnBoarding != null &&
                !UserDataHolder.getVcUserData()?.callouts?.markAsBestOnBoarding?.seen!!) {
                val vcInfoSheetDataProvider = VcInfoSheetDataProvider.createInstance()
                val vcInfoBottomSheet = vcInfoSheetDataProvider?.bestAnswerMarkedInfoBottomSheet(this)

                val fm: FragmentManager = supportFragmentManager
                if (vcInfoBottomSheet != null) {
                    vcInfoBottomSheet.show(fm, vcInfoBottomSheet.tag)
                }
                fm.executePendingTransactions()
            }
        }
    }
    /**
     * Needs a VC beta user. Before showing, it clears AppDataHolder's coin reward flag, so only
     * the local showCoinRewardInfo can trigger it again on later loads.
     */
    fun updateVcBetaDataBestAnswerReceived() {
        if (UserDataHolder.isVCBetaUser() && !UserDataHolder.getSeenVCCallouts().contains(VcCallouts.RECEIVE_BEST_ANSWER)) {
            if (UserDataHolder.getVcUserData()?.callouts?.receiveBestOnBoarding != null &&
                !UserDataHolder.getVcUserData()?.callouts?.receiveBestOnBoarding?.seen!!) {
                AppDataHolder.getInstance().showVcCoinReward = false
                val vcInfoSheetDataProvider = VcInfoSheetDataProvider.createInstance()
                val vcInfoBottomSheet = vcInfoSheetDataProvider?.bestAnswerReceivedInfoBottomSheet(this)

                val fm: FragmentManager = supportFragmentManager
                if (vcInfoBottomSheet != null) {
                    vcInfoBottomSheet.show(fm, vcInfoBottomSheet.tag)
                }
                fm.executePendingTransactions()
            }
        }
    }
    /**
     * After an answer of this user is created: the coins callout for posting or commenting, shown
     * once to VC beta users who have not seen it, as the best-answer callouts above are.
     */
    private fun updateVcBetaDataByCUDEvent(contentCUDEvent: ContentCUDEvent) {
        // seen == false does not hold for null, so missing callout data shows no sheet.
        if (UserDataHolder.isVCBetaUser() && !UserDataHolder.getSeenVCCallouts().contains(VcCallouts.POST_OR_COMMENT) &&
            UserDataHolder.getVcUserData()?.callouts?.postOrCommentOnBoarding?.seen == false) {
            val vcInfoBottomSheet = VcInfoSheetDataProvider.createInstance()?.postCommentInfoBottomSheet(this)
            vcInfoBottomSheet?.show(supportFragmentManager, vcInfoBottomSheet.tag)
        }
    }
    /**
     * Copies the self user's new picture and avatar into an owned, non-anonymous question header,
     * then refreshes answer pictures and the composer.
     */
    private fun profilePictureChanged() {
        if (questionItem != null && questionItem!!.isOwner && !questionItem!!.isAnonymous) {
            if (questionItem!!.creator != null) {
                questionItem!!.creator.profilePicture = UserDataHolder.getSelfUser()?.profilePicture
            }
            if (questionItem!!.creator != null) {
                questionItem!!.creator.avatarUrl = UserDataHolder.getSelfUser()?.avatarUrl
            }
            binding.extendedQuestionHeader.setData(questionItem!!, null, false)
        }
        answerRecyclerViewAdapter?.userProfilePictureChanged()
        binding.createEditAnswerView.setProfilePicture(selectedContributionIdentity)
    }

    /**
     * Asks for confirmation in a generic popup. The yes button carries the
     * GP_ACCEPT_IDENTITY_CHANGE action, which is handled elsewhere, and no just closes the popup.
     */
    fun showIdentityChangeWarning() {
        val popupButtonData = ArrayList<LoadingButtonData>()
        popupButtonData.add(
            LoadingButtonData(
                getString(R.string.yes),
                R.color.surface,
                R.color.primary,
                "GP_ACCEPT_IDENTITY_CHANGE"
            )
        )
        popupButtonData.add(
            LoadingButtonData(
                getString(R.string.no),
                R.color.primary,
                R.color.surface,
                R.color.blue_300,
                "GP_SELF_CLOSE"
            )
        )

        // The title, text and buttons travel to the sheet as one Serializable under popup_data.
        val popupData =
            PopupData(de.gallenor.veed.community_content.R.string.identity_change_title, de.gallenor.veed.community_content.R.string.identity_change_text, popupButtonData)

        val arguments = Bundle()
        arguments.putSerializable("popup_data", popupData)

        val bottomSheet = GenericPopupBottomSheetFragmentK()
        bottomSheet.arguments = arguments
        val fm: FragmentManager = supportFragmentManager
        bottomSheet.show(fm, bottomSheet.tag)
        fm.executePendingTransactions()
    }








    //EventBus
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(contentCUDEvent: ContentCUDEvent) {
        // Answer events apply only when both question id and type match this screen. Question
        // events apply only to an UPDATE of the loaded question.
        when (contentCUDEvent.contentType) {
            ContentCUDEvent.ContentType.ANSWER -> {
                if (contentCUDEvent.questionId == questionId && contentCUDEvent.questionType.equals(questionType)) {
                    when (contentCUDEvent.operationType!!) {
                        ContentCUDEvent.OperationType.CREATE -> {
                            answerRecyclerViewAdapter?.insertAnswerFromEvent(contentCUDEvent.answer)
                            scrollToAnswerById(contentCUDEvent.answer.id)

                            // A new answer with different anonymity than the last used identity
                            // means the user switched identity, so the whole thread's identities
                            // are updated.
                            if (contentCUDEvent.answer.isAnonymous != lastUsedContributionIdentity.isAnonymous) {
                                updateThreadIdentities(contentCUDEvent.answer)
                            }
                            // The coins callout is offered only while this screen is active, not
                            // for events received in the background.
                            if (isActive) {
                                updateVcBetaDataByCUDEvent(contentCUDEvent)
                            }
                        }
                        ContentCUDEvent.OperationType.UPDATE -> {
                            // Identities are updated before the adapter replaces the answer, so
                            // the replaced row uses the new identity.
                            if (contentCUDEvent.answer.isAnonymous != lastUsedContributionIdentity.isAnonymous) {
                                updateThreadIdentities(contentCUDEvent.answer)
                            }
                            answerRecyclerViewAdapter?.updateAnswerFromEvent(
                                contentCUDEvent.answer,
                                contentCUDEvent.questionType
                            )
                        }
                        ContentCUDEvent.OperationType.DELETE -> {
                            answerRecyclerViewAdapter?.deleteAnswerFromEvent(
                                contentCUDEvent.answer,
                                contentCUDEvent.questionType
                            )
                            // Lets the composer leave edit mode when the answer being edited is
                            // the one deleted.
                            binding.createEditAnswerView.checkIfCurrentDeleteTargetIsEditTarget(
                                contentCUDEvent.answer.id
                            )
                        }
                        else -> {}
                    }
                }
            }
            ContentCUDEvent.ContentType.QUESTION -> {
                // With no loaded question, questionItem?.id is null and never equals the event id,
                // so the event is ignored.
                if (contentCUDEvent.operationType === ContentCUDEvent.OperationType.UPDATE
                    && contentCUDEvent.question.id == questionItem?.id && contentCUDEvent.question.questionType == questionItem?.questionType) {
                    // A finished edit closes both edit modes, so onFileReceived routes files to
                    // the answer upload again.
                    editFragmentIsActive = false
                    editAnswerModeActive = false
                    questionItem = contentCUDEvent.question
                    questionRecyclerViewAdapter?.setQuestion(questionItem!!)
                    answerRecyclerViewAdapter?.setQuestion(questionItem!!)
                    binding.createEditAnswerView.commentMediaAttachmentRecyclerViewAdapter
                        ?.clearMediaObjectsAndHideRecyclerView()
                    // Only owners can see the options and identity changes, so only they refresh
                    // the options sheet and thread identities.
                    if (contentCUDEvent.question.isOwner) {
                        updatePostOptionChooserDialog(contentCUDEvent.question)

                        if (contentCUDEvent.question.isAnonymous != lastUsedContributionIdentity.isAnonymous) {
                            updateThreadIdentities(contentCUDEvent.question)
                        }
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Handles app-wide string messages. A null message is ignored, and unknown strings fall
     * through without effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(msgEvent: MessageEvent) {
        if (msgEvent.message == null) return
        when (msgEvent.message) {
            "UPLOAD_FINISHED_IN_BACKGROUND" -> showSnackBar(resources.getString(R.string.status_upload_end),Snackbar.LENGTH_SHORT)
            "CHANGE_QA_ATTACHMENT" -> {
                // intData is the new attachment count. Zero hides the attachment frame, and the
                // sheet height is recomputed for the new count.
                binding.createEditAnswerView.setAttachmentFrameLayoutVisibility(msgEvent.intData > 0)
                binding.createEditAnswerView.attachmentCount = msgEvent.intData
                binding.createEditAnswerView.setBottomSheetHeight()
            }
            "TERMS_AND_CONDITIONS_ACCEPTED" -> binding.createEditAnswerView.setupListeners()
            "USER_BLOCKED", "USER_UNBLOCKED" -> {
                answerRecyclerViewAdapter?.filterBlockedUsers()
            }
            "VC_PROFILE_PICTURE_CHANGED" -> profilePictureChanged()
            "SHARE_MY_STD_CONTENT_MULTI_SELECTION" -> {
                // Link sharing is applied only when the sharing location is set to ANSWER, so
                // links meant for other fields are not pasted here.
                if (AppDataHolder.getInstance().getSharingLocation() == MyStudydriveContentBottomSheetFragmentProvider.SharingLocation.ANSWER) {
                    pasteMultiSelectContent()
                    binding.createEditAnswerView.animateExpand()
                }
            }
            "SHARE_MY_STD_CONTENT" -> if (AppDataHolder.getInstance().getSharingLocation() === MyStudydriveContentBottomSheetFragmentProvider.SharingLocation.ANSWER) {
                val link = msgEvent.linkToShare
                val name = msgEvent.textForLink
                val shareItemType = msgEvent.shareItemType
                insertMyStudydriveContent(name, link, shareItemType)
                binding.createEditAnswerView.animateExpand()
            }
            "OPEN_GIVE_FEEDBACK" -> openGiveFeedback("feedback_sent_rating_flow", msgEvent.id)
            "OPEN_APP_RATE_POP_UP" -> showAppRatingPopup()
            "VC_OPEN_BALANCE" -> {
                navigateTo(Navigation.Destination.ACTIVITY_FRAGMENT, ContentSource(REWARD_STORE_CLASS_PATH))
            }
            "LOADING_RECYCLER_VIEW_STOP" -> binding.appBarLayout.setExpanded(true, true)
        }
    }

    /**
     * Closes the edit sheet if one exists, posts the message as a snackbar request for other
     * screens, and finishes this activity.
     */
    private fun editNotPossibleAnymore(translatedErrorMessage: String) {
        if (createQuestionBottomSheetFragment != null) {
            createQuestionBottomSheetFragment!!.dismissAllowingStateLoss()
        }
        EventBus.getDefault().post(MessageEvent("SHOW_SNACK_BAR", translatedErrorMessage))
        finish()
    }
    /**
     * Either of the two listed subcodes ends the edit and closes this screen. Other subcodes are
     * ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(apiResponseError: ApiResponseError) {
        when (apiResponseError.subcode) {
            423001, 423002 -> editNotPossibleAnymore(apiResponseError.translatedErrorMessage)
        }
    }

    /**
     * Left empty on purpose, as the comment says.
     */
    override fun subscribeUser() {
        //Do nothing
    }

    /**
     * Builds the opening animation. The end sets are cloned from the current layout, which already
     * holds the start set, so only the changed constraints differ. A posted delayed transition
     * then animates from start to end.
     */
    private fun createConstraintTransition() {

        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.rootConstraintLayout)

        val headerEndSet = ConstraintSet()
        headerEndSet.clone(binding.headerWrapperConstraintLayout)

        val cardEndSet = ConstraintSet()
        cardEndSet.clone(binding.cardConstraintLayout)

        // All five transitions run together. Bounds, transform and clip animate the card, while
        // the two fades reveal the header buttons and the composer.
        transitionSet = TransitionSet().apply {
            ordering = TransitionSet.ORDERING_TOGETHER
            addTransition(
                ChangeBounds().apply {
                    duration = DURATION
                }
            )
            addTransition(
                ChangeTransform().apply {
                    duration = DURATION
                }
            )
            addTransition(
                ChangeClipBounds().apply {
                    duration = DURATION
                }
            )
            addTransition(
                Fade().addTarget(binding.imageButtonBack.id).addTarget(binding.imageButtonMoreQuestionDetail.id).apply {
                    duration = DURATION
                }
            )
            // Fades the composer in during the second half only. For a duration of 400 ms, the
            // fade would start at 200 ms and last 200 ms.
            addTransition(
                Fade().addTarget(binding.createEditAnswerView.id).apply {
                    duration = DURATION / 2
                    startDelay = DURATION / 2
                }.also { createAnswerFadeTransition = it }
            )

            addListener(object : TransitionListenerAdapter() {
                override fun onTransitionStart(transition: Transition) {
                    // A hardware layer is used only while the transition runs and is cleared again
                    // at its end.
                    binding.rootConstraintLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                    super.onTransitionStart(transition)
                }

                override fun onTransitionEnd(transition: Transition) {
                    super.onTransitionEnd(transition)

                    afterTransitionComplete()
                    // Removes this listener from the set after the first end, so the reverse
                    // animation in onBackPressed does not call afterTransitionComplete.
                    removeListener(this)
                    binding.rootConstraintLayout.setLayerType(View.LAYER_TYPE_NONE, null)
                }
            })
        }



        // Full-width card, top at 0, height wrapping its content: the opposite of the start set's
        // margin and fixed height.
        constraintSet.constrainHeight(binding.cardViewWrapper.id, ConstraintSet.WRAP_CONTENT)
        constraintSet.setMargin(binding.cardViewWrapper.id, ConstraintSet.START, 0)
        constraintSet.setMargin(binding.cardViewWrapper.id, ConstraintSet.END, 0)
        constraintSet.setMargin(binding.cardViewWrapper.id, ConstraintSet.TOP, 0)

        constraintSet.setVisibility(binding.createEditAnswerView.id, View.VISIBLE)
        headerEndSet.setVisibility(binding.imageButtonMoreQuestionDetail.id, View.VISIBLE)
        headerEndSet.setVisibility(binding.imageButtonBack.id, View.VISIBLE)
        cardEndSet.setVisibility(binding.createEditAnswerView.id, View.VISIBLE)

        // Posted so the start set has been laid out. beginDelayedTransition then records the start
        // positions before the end sets apply.
        binding.rootConstraintLayout.post {
            TransitionManager.beginDelayedTransition(binding.rootConstraintLayout,transitionSet)

            constraintSet.applyTo(binding.rootConstraintLayout)
            headerEndSet.applyTo(binding.headerWrapperConstraintLayout)
            cardEndSet.applyTo(binding.cardConstraintLayout)

        }

        // Transparent at first, so the previous screen's content shows around the card during the
        // opening animation. onBackPressed animates it to surface.
        binding.refreshRecyclerview.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))
    }

    /**
     * Switches the question holder at position 0 to its detail layout, adds the bottom padding and
     * squares the card corners. onBackPressed undoes all three.
     */
    private fun afterTransitionComplete() {
        if (binding.refreshRecyclerview.findViewHolderForAdapterPosition(0) is QuestionDetailItemViewHolder) {
            val viewHolder = binding.refreshRecyclerview.findViewHolderForAdapterPosition(0) as QuestionDetailItemViewHolder?
            viewHolder!!.setDetailLayout()
        } else {
            // If position 0 is not bound yet, a one-time layout callback waits until it is. It
            // clears itself only after the holder appears.
            binding.refreshRecyclerview.getGridLayoutManager().mCallback = (object :
                RefreshLayoutManager.OnLayoutCompleteCallback {
                override fun onLayoutComplete() {
                    if (binding.refreshRecyclerview.findViewHolderForAdapterPosition(0) is QuestionDetailItemViewHolder) {
                        binding.refreshRecyclerview.getGridLayoutManager().mCallback = null
                        val viewHolder = binding.refreshRecyclerview.findViewHolderForAdapterPosition(0) as QuestionDetailItemViewHolder?
                        viewHolder!!.setDetailLayout()
                    }
                }
            })
        }

        // A 72 dp bottom padding for the expanded state. onBackPressed resets it to 0.
        val padding = Ui_Utils.convertDpToPixel(72f, binding.swipeRefreshLayoutContent.context).toInt()
        binding.swipeRefreshLayoutContent.setPadding(
             binding.swipeRefreshLayoutContent.paddingLeft,
             binding.swipeRefreshLayoutContent.paddingTop,
             binding.swipeRefreshLayoutContent.paddingRight, padding
        )
        // The card fills the screen once expanded, so its corners are squared. onBackPressed
        // restores card_corner_radius.
        binding.cardViewWrapper.radius = 0f
    }
}
