/*
 * Shows one question with its answers, loads it through the API client and lets the user answer,
 * edit, report, delete, mute or share it. onCreate calls initializeSelfUser, which runs createView
 * only once the self user is known. createView reads the id and type from the intent or the back
 * stack, then calls getQuestionData. Each load refreshes the adapter, sets the contribution
 * identity and toggles fast scrolling. The callbacks and bottom sheets read and write the shared
 * question, identity and options fields, and EventBus messages and received files feed the answer
 * composer view.
 */
package de.gallenor.veed.ui.activity.c_main

import android.app.NotificationManager
import android.content.res.Configuration
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuth as ApiClient
import de.gallenor.veed.core.ApiDataGetter
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.Constants
import de.gallenor.veed.databinding.ActivityQuestionDetailBinding
import de.gallenor.veed.community_content.entities.ReportObject
import de.gallenor.veed.entities.ShareItem
import de.gallenor.veed.entities.backstack.BackStackItem
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.media.MediaCollection
import de.gallenor.veed.entities.notification.MarkReadNotificationResponse
import de.gallenor.veed.entities.question.Answer
import de.gallenor.veed.entities.question.Attachement
import de.gallenor.veed.entities.question.Question
import de.gallenor.veed.entities.question.contribution_identity.ContributionIdentity
import de.gallenor.veed.entities.user.User
import de.gallenor.veed.fcm.FCMService
import de.gallenor.veed.network.file_loading.FileUploadRequest
import de.gallenor.veed.storage.LocalStorageUtil
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.activity.CameraXActivity
import de.gallenor.veed.ui.activity.FileSelectionActivity
import de.gallenor.veed.ui.adapter.c_main.QuestionDetailRecyclerViewAdapterK
import de.gallenor.veed.ui.dialogBuilder.MoreOptionsBuilder
import de.gallenor.veed.community_content.ui.dialogBuilder.ReportFeedElementBuilder
import de.gallenor.veed.ui.fragment.MoreOptionsBottomSheetFragment
import de.gallenor.veed.community_content.ui.fragment.ReportFeedElementBottomSheetFragment
import de.gallenor.veed.ui.fragment.my_studydrive_content_share.MyStudydriveContentBottomSheetFragmentK
import de.gallenor.veed.ui.fragment.question_creation.ChooseIdentityBottomSheetDialogK
import de.gallenor.veed.ui.fragment.question_creation.CreateEditQuestionBottomSheetFragmentK
import de.gallenor.veed.ui.helper.SmoothScrollLinearLayoutManager
import de.gallenor.veed.ui.helper.UiUtils
import de.gallenor.veed.ui.helper.camera.CameraActivityType
import de.gallenor.veed.ui.helper.newsfeed.MoreOptionsType
import de.gallenor.veed.ui.view.swipeRefresh.SwipeToRefreshLayout
import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.HttpException

/**
 * Displays a question with its details and its answers.
 */
class QuestionDetailActivityK : BackStackActivity() {

    /**
     * Positions of the fast scroll view; updateScrollItemPosition maps each state to a vertical
     * bias.
     */
    enum class ScrollItemState {
        COLLAPSED, EXPANDED, LANDSCAPE
    }

    private lateinit var binding: ActivityQuestionDetailBinding

    /**
     * Filled by getIntentData, from the intent extras or from the last back stack item, and sent
     * with every question, mute and notification request.
     */
    private var questionType: String? = null
    private var questionId = 0
    var question: Question? = null
    private var questionDetailRecyclerViewAdapter: QuestionDetailRecyclerViewAdapterK? = null
    private var contentRecyclerViewLinearLayoutManager: SmoothScrollLinearLayoutManager? = null
    /**
     * Read by the keyboard listener; only cleared, never set, in this class.
     */
    private var lastItemWasVisibleBeforeKeyboardOpened = false
    /**
     * Set by setUpCommentEdit and cleared by loadContenAndResetInputsAfterComposing; passed to the
     * identity dialog so it knows an existing answer is being edited.
     */
    private var editAnswerModeActive = false
    private var moreOptionsBottomSheetFragment: MoreOptionsBottomSheetFragment? = null
    private var reportFeedElementBottomSheetFragment: ReportFeedElementBottomSheetFragment? = null
    /**
     * Built in setQuestionHeader and handed to every MoreOptionsBottomSheetFragment created here,
     * so all option sheets share one handler.
     */
    private var moreOptionsCallback: SingleObserver<MoreOptionsType>? = null
    private var moreOptionsBuilder: MoreOptionsBuilder? = null
    /**
     * Identity used for new answers in this conversation; set only through
     * setCurrentConversationContributionIdentity.
     */
    var currentConversationContributionIdenty: ContributionIdentity? = null
    /**
     * Identity built from the self user's name and picture on each load; used whenever the server
     * reports an identity without a name.
     */
    var realContributionIdentity: ContributionIdentity? = null
    var lastAnonymousIdentityForConversation: ContributionIdentity? = null
    var identityIsAnonymous = false
    /**
     * Rebuilt on each identity change; the identity dialog reports its choice through it, which
     * feeds back into setCurrentConversationContributionIdentity.
     */
    private var contributionIdentitySingleObserver: SingleObserver<ContributionIdentity>? = null
    private var enableFastScrolling = false
    /**
     * When true, onFileReceived sends files to the edit question sheet instead of the answer
     * upload path.
     */
    var editFragmentIsActive = false
    private var createQuestionBottomSheetFragment: CreateEditQuestionBottomSheetFragmentK? = null
    /**
     * Upload requests queued by onFileForUploadSelected; each is removed once it has been started.
     */
    private val waitingFileUploadRequests = ArrayList<FileUploadRequest>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQuestionDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // createView may run here synchronously when the self user is cached, or later from the
        // network callback.
        initializeSelfUser()

        // questionId and questionType are filled by getIntentData inside createView, so this check
        // sees them only if createView has already run within initializeSelfUser.
        if (questionId > 0 && questionType != null) {
            markNotificationsRead()
        }
    }

    private fun createView() {
        // The list starts in its loading state; notifyRefreshingFinished switches it to loaded
        // after the first successful fetch.
        binding.contentRecyclerView.contentLoaded(false)
        binding.contentRecyclerView.setLoadingText(resources.getString(R.string.loading_question_and_answers))

        // Get intent data
        getIntentData()
        // The first load uses TOP, so it does not jump to the bottom; the adapter assigned just
        // below receives the data, because the callback arrives on the main thread after this
        // method returns.
        getQuestionData(SwipeToRefreshLayout.RefreshDirection.TOP)

        questionDetailRecyclerViewAdapter = QuestionDetailRecyclerViewAdapterK()
        binding.contentRecyclerView.recyclerView.adapter = questionDetailRecyclerViewAdapter
        contentRecyclerViewLinearLayoutManager = SmoothScrollLinearLayoutManager(this)
        binding.contentRecyclerView.recyclerView.layoutManager = contentRecyclerViewLinearLayoutManager

        // The direction tells getQuestionData whether to scroll to the last item after reloading.
        binding.swipeRefreshLayoutContent.setOnRefreshListener { direction ->
            getQuestionData(direction)
        }
        binding.swipeRefreshLayoutContent.setColorSchemeResources(R.color.primary_dark, R.color.primary_dark, R.color.primary)
        binding.swipeRefreshLayoutContent.setProgressBackgroundColor(R.color.surface_elevation_3)

        // When the keyboard opens, the list may scroll to the end so the newest answer stays in
        // view.
        keyboardHelper.setOnKeyboardVisibilityListener { keyboardVisible, _ ->
            if (keyboardVisible) {
                scrollToBottomWhenLastItemWasVisibleBeforeKeyboardOpened()
            }
        }

        // The composer needs the question id and type to post or edit answers for this question.
        binding.createEditAnswerView.setData(questionId, questionType)

        // Set listener for scrolling
        binding.contentRecyclerView.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Swipe to refresh is allowed only at either end of the list. At the top it
                // reloads from TOP; at the bottom it reloads from BOTTOM; in between it is off. If
                // the list fits on screen, both checks are false and TOP wins.
                if (!binding.contentRecyclerView.recyclerView.canScrollVertically(-1)) {
                    binding.swipeRefreshLayoutContent.isEnabled = true
                    binding.swipeRefreshLayoutContent.setDirection(SwipeToRefreshLayout.RefreshDirection.TOP)
                } else if (!binding.contentRecyclerView.recyclerView.canScrollVertically(1)) {
                    binding.swipeRefreshLayoutContent.isEnabled = true
                    binding.swipeRefreshLayoutContent.setDirection(SwipeToRefreshLayout.RefreshDirection.BOTTOM)
                } else {
                    binding.swipeRefreshLayoutContent.isEnabled = false
                }
            }
        })

        binding.swipeRefreshLayoutContent.setHasAppBar(true)
        // The refresh layout follows the app bar offset so its pull indicator stays aligned while
        // the header collapses.
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            binding.swipeRefreshLayoutContent.updateVerticalOffset(verticalOffset)
        })

        binding.imageButtonBack.setOnClickListener {
            onBackPressed()
        }
    }

    override fun getIntentData() {
        super.getIntentData()
        // A missing extra reads as -1. Then the id and type come from the last back stack item,
        // but only if that item belongs to this activity; otherwise both keep their defaults, 0
        // and null.
        if (intent.getIntExtra("content_source_id", -1) == -1) {
            if (backstack.lastItem != null && backstack.lastItem.getaClass() == javaClass) {
                questionId = backstack.lastItem.sourceId
                questionType = backstack.lastItem.type
            }
        } else {
            questionId = intent.getIntExtra("content_source_id", -1)
            questionType = intent.getStringExtra("content_source_type")
        }
    }

    override fun onDestroy() {
        // Clears the followed-content cache in AppDataHolder before the activity is torn down.
        AppDataHolder.getInstance().deleteMyFollowedCache()
        super.onDestroy()
    }

    public override fun onBackPressed() {
        // The back action reaches the superclass only when closeIfOpen returns true.
        if (binding.createEditAnswerView.closeIfOpen()) {
            super.onBackPressed()
        }
    }

    private fun initializeSelfUser() {
        if (AppDataHolder.getInstance().selfUser == null) {
            // createView must wait for the self user, because getQuestionData builds
            // realContributionIdentity from selfUser.name. If this request fails, createView is
            // never called and the default error dialog is shown.
            ApiClient.getInstance().getMyselfAllData(object : SingleObserver<User> {
                override fun onSubscribe(d: Disposable) {}
                override fun onSuccess(user: User) {
                    createView()
                }
                override fun onError(e: Throwable) {
                    if (!isFinishing) {
                        UiUtils.createDefaultErrorDialog(this@QuestionDetailActivityK).show()
                    }
                }
            })
        } else {
            createView()
        }
    }

    /**
     * While the edit sheet is active, every file, null included, goes to that sheet. Otherwise
     * only non-null files start an answer upload.
     */
    public override fun onFileReceived(file: File?) {
        if(editFragmentIsActive) {
            createQuestionBottomSheetFragment?.onAttachmentFileReceived(file)
        } else if (file != null) {
            onFileForUploadSelected(file)
        }
    }

    fun enableVideoScrolling(enable: Boolean?) {
        // The flag is inverted: enabling video scrolling turns swipe to refresh off. A null
        // argument throws.
        binding.swipeRefreshLayoutContent.isEnabled = !enable!!
    }

    private fun getQuestionData(direction: SwipeToRefreshLayout.RefreshDirection) {

        // Runs on the IO scheduler and delivers on the main thread, so the callbacks may touch
        // views directly.
        ApiClient.getInstance()
            .getQuestion(questionType, questionId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Question> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(questionData: Question) {
                    question = questionData
                    // Set university name of the question for comment editing
                    val universityNameForText = when {
                        questionData.course != null -> questionData.course.universityName
                        questionData.group == null -> ""
                        else -> questionData.group.universityName
                    }
                    binding.createEditAnswerView.setUniversityName(universityNameForText)
                    // Must be set before the identity call below, because an identity without a
                    // name falls back to this value.
                    realContributionIdentity = ContributionIdentity(
                        false,
                        AppDataHolder.getInstance().selfUser.name,
                        AppDataHolder.getInstance().selfUser.profilePicture
                    )
                    setCurrentConversationContributionIdentity(
                        questionData.contributionIdentiyInfo?.lastContributionIdentity!!
                    )

                    questionDetailRecyclerViewAdapter?.refreshContent(questionData)
                    // A bottom pull reloads and then jumps to the last item, so newly loaded
                    // answers are visible.
                    if (direction == SwipeToRefreshLayout.RefreshDirection.BOTTOM) {
                        scrollToBottom()
                    }
                    checkFastScroll(questionData)
                    notifyRefreshingFinished()
                }

                override fun onError(e: Throwable) {
                    // If the maintenance dialog is showing, no extra error dialog is stacked on
                    // it; refreshing is not stopped on error.
                    if (!AppDataHolder.getInstance().showsMaintenanceDialog()) {
                        UiUtils.createDefaultErrorDialog(this@QuestionDetailActivityK).show()
                    }
                }

                override fun onComplete() {}
            })
    }

    /***
     * Check if the loaded items are smaller than the max number of items
     * @return boolean
     */
    private fun notAllItemsVisible(): Boolean {
        // Compares the children of the content view with the adapter's item count; true means some
        // items lie off screen.
        return binding.contentRecyclerView.childCount < contentRecyclerViewLinearLayoutManager?.itemCount!!
    }

    private fun scrollToBottom() {
        // Jumps without animation to the last adapter position, i.e. itemCount minus one.
        contentRecyclerViewLinearLayoutManager?.scrollToPosition(questionDetailRecyclerViewAdapter?.itemCount!! - 1)
    }

    private fun scrollToAnswerById(answerID: Int) {
        // A negative position means the adapter has no answer with that id, so nothing scrolls.
        // Otherwise the scroll target is one past the returned position.
        val answerPosition = questionDetailRecyclerViewAdapter?.getAnswerPositionById(answerID)!!
        if (answerPosition >= 0) {
            binding.contentRecyclerView.recyclerView.smoothScrollToPosition(answerPosition + 1)
        }
    }

    override fun startFileSelectionIntent() {
        val fileSelectionIntent = Intent(this, FileSelectionActivity::class.java)
        fileSelectionIntent.putExtra("class", CameraActivityType.QUESTION_DETAIL)
        fileSelectionIntent.putExtra("files", FileSelectionActivity.FileTypes.GALLERY)
        // Opens the gallery picker tagged as coming from the question detail screen; the result
        // arrives through the base activity's result handling.
        startActivityForResult(fileSelectionIntent, 6)
    }

    private fun scrollToBottomWhenLastItemWasVisibleBeforeKeyboardOpened() {
        // Scrolls only if the flag is set and some items are off screen, and then clears the flag
        // so the next keyboard opening does not scroll again.
        if (lastItemWasVisibleBeforeKeyboardOpened && notAllItemsVisible()) {
            scrollToBottom()
            lastItemWasVisibleBeforeKeyboardOpened = false
        }
    }

    fun notifyRefreshingFinished() {
        // Stops the refresh spinner and leaves the list's loading state; called after each
        // successful load.
        binding.swipeRefreshLayoutContent.isRefreshing = false
        binding.contentRecyclerView.contentLoaded(true)
    }

    fun setCurrentConversationContributionIdentity(contributionIdentity: ContributionIdentity) {
        // A null name means the server has no stored identity for this conversation, so the real
        // identity is used and the last anonymous identity keeps its value. A named identity
        // replaces the current one, and lastAnonymousIdentityForConversation becomes it if it is
        // anonymous, or null if not.
        if (contributionIdentity.name == null) {
            currentConversationContributionIdenty = realContributionIdentity
        } else {
            currentConversationContributionIdenty = contributionIdentity
            lastAnonymousIdentityForConversation =
                if (contributionIdentity.isAnonymous) contributionIdentity else null
        }

        identityIsAnonymous = currentConversationContributionIdenty!!.isAnonymous
        binding.createEditAnswerView.setProfilePicture(currentConversationContributionIdenty!!)
        // The observer calls back into this method, so a choice in the identity dialog updates
        // these fields, the composer picture and the observer itself.
        contributionIdentitySingleObserver = object : SingleObserver<ContributionIdentity> {
            override fun onSubscribe(d: Disposable) {}
            override fun onSuccess(contributionIdentity: ContributionIdentity) {
                setCurrentConversationContributionIdentity(contributionIdentity)
            }
            override fun onError(e: Throwable) {}
        }
    }

    fun createChangeIdentityDialog() {
        val question = this.question
        // Without a loaded question, this only triggers a reload and shows no dialog; the user
        // must tap again.
        if (question == null) {
            getQuestionData(SwipeToRefreshLayout.RefreshDirection.TOP)
        } else {
            val identityIsChangeable = question.contributionIdentiyInfo?.isIdentyChangeable
            // ownedAnswerExists ends up true if the user owns the question or any answer; the loop
            // stops at the first owned answer.
            var ownedAnswerExists = question.isOwner

            if (!ownedAnswerExists) {
                for (answer in question.answers) {
                    if (answer.isOwner) {
                        ownedAnswerExists = true
                        break
                    }
                }
            }

            val bundle = Bundle()
            val changeIdentityBottomSheetDialog = ChooseIdentityBottomSheetDialogK()
            changeIdentityBottomSheetDialog.arguments = bundle
            changeIdentityBottomSheetDialog.show(
                supportFragmentManager,
                changeIdentityBottomSheetDialog.tag
            )
            // Runs the show transaction at once so the dialog is attached before setData passes it
            // the keyboard helper and identity state.
            supportFragmentManager.executePendingTransactions()
            changeIdentityBottomSheetDialog.setData(
                keyboardHelper, identityIsChangeable!!, editAnswerModeActive,
                ChooseIdentityBottomSheetDialogK.IdentyContentType.answer, ownedAnswerExists,
                identityIsAnonymous, realContributionIdentity,
                lastAnonymousIdentityForConversation,
                contributionIdentitySingleObserver
            )
        }
    }

    fun setQuestionHeader(questionItem: Question) {
        question = questionItem
        // Stores the question and renders the header from it; the click handler below builds its
        // options from this stored question.
        binding.extendedQuestionHeader.setData(question!!, null, false)

        checkFastScroll(questionItem)

        // A single handler for every entry in the more options sheet; each branch acts on
        // questionItem, the question passed here.
        moreOptionsCallback = object : SingleObserver<MoreOptionsType> {
            override fun onSubscribe(d: Disposable) {}

            override fun onSuccess(moreOptionsType: MoreOptionsType) {
                when (moreOptionsType) {
                    MoreOptionsType.REPORT -> {
                        // Only a verified self user may report; others get a snack bar telling
                        // them to verify.
                        if (AppDataHolder.getInstance().getSelfUser() != null && AppDataHolder.getInstance().getSelfUser().isVerified) {
                            reportQuestion(questionItem)
                        } else {
                            showSnackBar(getString(R.string.verify_user_report_block), -1)
                        }
                    }
                    MoreOptionsType.EDIT -> {
                        // The bundle carries the text, identities and university into the edit
                        // sheet; it cannot be dismissed by outside touches but closes on back.
                        val bundle = Bundle()
                        bundle.putString("question_type", questionType)
                        bundle.putInt("question_id", questionId)
                        bundle.putString("question_text", questionItem.text)
                        bundle.putBoolean("question_edit_mode_active", true)

                        if (questionItem.course != null) {
                            bundle.putString("university_name", questionItem.course.universityName)
                        }

                        bundle.putSerializable(
                            "real_name_conversation_identity",
                            realContributionIdentity
                        )
                        bundle.putBoolean(
                            "anonymous_identity_is_chosen",
                            currentConversationContributionIdenty!!.isAnonymous
                        )
                        bundle.putSerializable(
                            "last_anonymous_conversation_identity",
                            lastAnonymousIdentityForConversation
                        )
                        bundle.putSerializable("is_dismissible", false)
                        bundle.putSerializable("back_button_dismiss", true)

                        // The question's files are copied into a new list and parked in
                        // AppDataHolder, where the edit sheet can pick them up.
                        val attachments = ArrayList<Attachement>()
                        attachments.addAll(questionItem.files)
                        AppDataHolder.getInstance().setQaAttachments(attachments)

                        createQuestionBottomSheetFragment = CreateEditQuestionBottomSheetFragmentK().apply {
                            arguments = bundle
                        }
                        createQuestionBottomSheetFragment?.show(
                            supportFragmentManager,
                            createQuestionBottomSheetFragment?.tag
                        )
                        // From now on, onFileReceived routes picked files to the edit sheet.
                        editFragmentIsActive = true
                    }
                    MoreOptionsType.DELETE -> {
                        MaterialAlertDialogBuilder(this@QuestionDetailActivityK, R.style.AppThemeDialogDestroyAction)
                            .setMessage(R.string.delete_question_confirmation)
                            .setNegativeButton(R.string.cancel_basic) { dialog, _ -> dialog.cancel() }
                            .setPositiveButton(R.string.delete) { dialog, _ ->
                                deleteQuestion(questionItem)
                                dialog.dismiss()
                            }
                            .create().show()
                    }
                    MoreOptionsType.DEACTIVATE_NOTIFICATIONS, MoreOptionsType.ACTIVATE_NOTIFICATIONS -> {
                        // Mute and unmute share one toggle request; on success the local muted
                        // flag is flipped and the options are rebuilt so the sheet offers the
                        // opposite action next time.
                        ApiClient.getInstance().toggleQuestionMute(
                            question?.questionType?.name,
                            question?.id!!,
                            object : SingleObserver<Any> {
                                override fun onSubscribe(d: Disposable) {}

                                override fun onSuccess(o: Any) {
                                    question?.let { it.setIsMuted(!it.isMuted()) }
                                    updatePostOptionChooserDialog(question!!)
                                }

                                override fun onError(e: Throwable) {}
                            })
                    }
                    MoreOptionsType.SHARE -> {
                        val bundle = Bundle()
                        bundle.putString("content_type", "question")
                        bundle.putString("item_id", questionItem.id.toString())
                        AppController.getInstance().logFirebaseEvent(this@QuestionDetailActivityK, "share", bundle)

                        val sendIntent = Intent()
                        sendIntent.action = Intent.ACTION_SEND
                        sendIntent.type = "text/plain"
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, questionItem.emailSubject)
                        // Subject and body come from the question; the body is followed by a space
                        // and the share link.
                        sendIntent.putExtra(Intent.EXTRA_TEXT, "${questionItem.emailBody} ${questionItem.shareLink}".trimIndent())
                        startActivity(Intent.createChooser(sendIntent, getString(R.string.share_post_heading)))
                    }
                    MoreOptionsType.LIBRARY_MEDIA -> {
                        val fileSelectionIntent = Intent(this@QuestionDetailActivityK, FileSelectionActivity::class.java)
                        fileSelectionIntent.putExtra("class", CameraActivityType.CREATE_QUESTION)
                        // Passes the composer's current attachment count so the picker knows how
                        // many files are already attached.
                        fileSelectionIntent.putExtra("images_added", binding.createEditAnswerView.attachmentCount)
                        fileSelectionIntent.putExtra("files", FileSelectionActivity.FileTypes.GALLERY)
                        startActivityForResult(fileSelectionIntent, 6)
                    }
                    MoreOptionsType.CAMERA_MEDIA -> {
                        val cameraIntent = Intent(this@QuestionDetailActivityK, CameraXActivity::class.java)
                        cameraIntent.putExtra("class", CameraActivityType.CREATE_QUESTION)
                        cameraIntent.putExtra("images_added", binding.createEditAnswerView.attachmentCount)
                        startActivityForResult(cameraIntent, 1)
                    }
                    // Disabled media entries only explain that the attachment limit is reached.
                    MoreOptionsType.CAMERA_MEDIA_DISABLED, MoreOptionsType.LIBRARY_MEDIA_DISABLED -> {
                        showSnackBar(resources.getString(R.string.max_number_attachments), -1)
                    }
                    MoreOptionsType.MY_STUDYDRIVE_CONTENT_ANSWER -> {
                        createMyStudydriveContentBottomsheet(MyStudydriveContentBottomSheetFragmentK.SharingLocation.ANSWER)
                    }
                    else -> {}
                }

                // Every option closes the sheet afterwards; dismissAllowingStateLoss avoids a
                // crash after state saving, and any exception from it is ignored.
                if (moreOptionsBottomSheetFragment != null) {
                    try {
                        moreOptionsBottomSheetFragment?.dismissAllowingStateLoss()
                    } catch (e: Exception) {
                    }
                }
            }

            override fun onError(e: Throwable) {}
        }

        binding.imageButtonMore.setOnClickListener {
            // Each tap builds a fresh options list from the current question, so mute or report
            // changes show up.
            moreOptionsBuilder = MoreOptionsBuilder(question, true)
            createMoreOptionsDialogFragment(moreOptionsBuilder!!)
        }
    }

    fun createMoreOptionsDialogFragment(moreOptionsBuilder: MoreOptionsBuilder) {
        // A new sheet is shown only if none exists or the previous one is no longer added, so
        // repeated taps do not stack sheets.
        if (moreOptionsBottomSheetFragment == null || !moreOptionsBottomSheetFragment!!.isAdded()) {
            val bundle = Bundle()
            moreOptionsBottomSheetFragment = MoreOptionsBottomSheetFragment(
                moreOptionsBuilder.typesToAdd,
                moreOptionsCallback
            )
            moreOptionsBottomSheetFragment?.setArguments(bundle)
            moreOptionsBottomSheetFragment?.show(
                supportFragmentManager,
                moreOptionsBottomSheetFragment?.tag
            )
            // Runs the show transaction at once so isAdded is true for the next tap.
            supportFragmentManager.executePendingTransactions()
        }
    }

    /**
     * Called after a change on the server: it stores the updated question, refreshes the
     * university name and prebuilds an options sheet without showing it.
     */
    fun updatePostOptionChooserDialog(questionItem: Question) {
        question = questionItem

        val universityNameForText = when {
            questionItem.course != null -> questionItem.course.universityName
            questionItem.group == null -> ""
            else -> questionItem.group.universityName
        }
        binding.createEditAnswerView.setUniversityName(universityNameForText)

        moreOptionsBuilder = MoreOptionsBuilder(question, true)
        moreOptionsBottomSheetFragment = MoreOptionsBottomSheetFragment(
            moreOptionsBuilder!!.typesToAdd, moreOptionsCallback
        )
        moreOptionsBottomSheetFragment?.setArguments(Bundle())
    }

    fun redirectToDocument() {
        val intent = Intent(this, DocumentDetailActivityK::class.java)
        intent.putExtra("content_source_id", question?.fileId)
        intent.putExtra("content_source_name", question?.filename)
        // The document screen is pushed onto the back stack before it starts; fileId must be
        // non-null or the call throws.
        backstack.addToBackStack(BackStackItem(question?.fileId!!, "", question?.filename, DocumentDetailActivityK::class.java, null))
        startActivity(intent)
    }

    /***
     * Redirects to the Document Detail Page, passing the question id for marking
     */
    fun redirectToDocumentMark() {
        // Like redirectToDocument, but also passes the question id so the document screen can mark
        // it.
        val intent = Intent(this, DocumentDetailActivityK::class.java)
        intent.putExtra("content_source_id", question?.fileId)
        intent.putExtra("content_source_name", question?.filename)
        intent.putExtra("question_id_for_mark", question?.id)
        backstack.addToBackStack(BackStackItem(question?.fileId!!, "", question?.filename, DocumentDetailActivityK::class.java, null))
        startActivity(intent)
    }

    private fun deleteQuestion(question: Question) {
        // A progress dialog blocks the screen until the delete request finishes.
        val deletingDialog = UiUtils.createDefaultProgressDialog(this, getString(R.string.deleting_question))
        deletingDialog.show()

        ApiClient.getInstance().deleteQuestion(question, object : SingleObserver<Any> {
            override fun onSubscribe(d: Disposable) {}
            override fun onSuccess(o: Any) {
                // The deleted flag is set before posting the question on EventBus, so subscribers
                // can see it was removed; then this screen closes.
                question.setDeleted(true)
                EventBus.getDefault().post(question)
                finish()
                deletingDialog.dismiss()
            }
            override fun onError(e: Throwable) {
                deletingDialog.dismiss()
                // Forbidden responses and non-HTTP errors show no dialog
                if (e is HttpException && e.code() != 403 && !AppDataHolder.getInstance().showsMaintenanceDialog()) {
                    UiUtils.createDefaultErrorDialog(this@QuestionDetailActivityK).show()
                }
            }
        })
    }

    private fun reportQuestion(question: Question) {
        // Reporting has two steps: the bottom sheet collects a ReportObject, then this callback
        // sends it for the question's type and id.
        val reportFeedElementCallback: SingleObserver<ReportObject> = object : SingleObserver<ReportObject> {
            override fun onSubscribe(d: Disposable) {}
            override fun onSuccess(reportObject: ReportObject) {
                ApiClient.getInstance().reportQuestion(question.getQuestionType().name,
                    question.getId(),
                    reportObject,
                    object : SingleObserver<Any> {
                        override fun onSubscribe(d: Disposable) {}
                        override fun onSuccess(o: Any) {
                            // Marks the question as reported locally and rebuilds the options so
                            // the sheet shows the new state.
                            question.setUserReported(true)
                            updatePostOptionChooserDialog(question)
                        }
                        override fun onError(e: Throwable) {
                            // Forbidden responses and non-HTTP errors show no dialog
                            if (e is HttpException && e.code() != 403 && !AppDataHolder.getInstance().showsMaintenanceDialog()) {
                                UiUtils.createDefaultErrorDialog(this@QuestionDetailActivityK).show()
                            }
                        }
                    })
            }
            override fun onError(e: Throwable) {}
        }

        // A new sheet is built on each call, so isAdded is false right after construction and the
        // sheet is shown.
        reportFeedElementBottomSheetFragment = ReportFeedElementBottomSheetFragment(
            ReportFeedElementBuilder.Type.REPORT_QUESTION, reportFeedElementCallback
        )
        if (!reportFeedElementBottomSheetFragment!!.isAdded()) {
            val bundle = Bundle()
            reportFeedElementBottomSheetFragment?.setArguments(bundle)
            reportFeedElementBottomSheetFragment?.show(
                supportFragmentManager,
                reportFeedElementBottomSheetFragment?.tag
            )
            supportFragmentManager.executePendingTransactions()
        }
    }

    private fun onFileForUploadSelected(file: File) {
        // The file is queued, and the composer's media adapter gets a new empty collection with id
        // -1 before the uploads start.
        waitingFileUploadRequests.add(FileUploadRequest(file.absolutePath))
        val mediaCollection = MediaCollection(-1, ArrayList())
        binding.createEditAnswerView.commentMediaAttachmentRecyclerViewAdapter
            ?.setMediaCollection(mediaCollection)

        if (waitingFileUploadRequests.size > 0) {
            // Iterate over a copy, as handled requests are removed from the list
            for (fileUploadRequest in ArrayList(waitingFileUploadRequests)) {
                val runnableAfterMediaObjectsPrepared = FileUploadRequest.RunnableAfterMediaObjectPreparedForUpload()
                runnableAfterMediaObjectsPrepared.setMediaAttachmentRecyclerViewAdapter(
                    binding.createEditAnswerView.commentMediaAttachmentRecyclerViewAdapter
                )
                if (fileUploadRequest.initiateFileUploadRequestFromActivity(this, runnableAfterMediaObjectsPrepared) != -1) {
                    binding.createEditAnswerView.setAttachmentFrameLayoutVisibility(true)
                }
                waitingFileUploadRequests.remove(fileUploadRequest)
            }
        }
    }

    private fun checkFastScroll(question: Question?) {
        // Fast scrolling turns on at 10 or more answers: 9 answers hide the scroll view, 10 show
        // it. A null question or a null answer list hides it too.
        if (question != null && question.answers != null && question.answers.size >= 10) {
            enableFastScrolling = true
            binding.customScrollView.setComponentEnabled(true)
            binding.customScrollView.visibility = View.VISIBLE
            binding.customScrollView.setContent(binding.contentRecyclerView.recyclerView)
            // In landscape the scroll view uses the LANDSCAPE bias; in portrait it starts
            // collapsed.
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

    fun updateScrollItemPosition(state: ScrollItemState?) {
        // COLLAPSED uses a bias of 1.1, EXPANDED 1.0 and LANDSCAPE 1.3; a larger bias places the
        // view further down within its constraints. A null state keeps the current bias.
        val layoutParams = binding.customScrollView.layoutParams as ConstraintLayout.LayoutParams
        when (state) {
            ScrollItemState.COLLAPSED -> layoutParams.verticalBias = 1.1f
            ScrollItemState.EXPANDED -> layoutParams.verticalBias = 1.0f
            ScrollItemState.LANDSCAPE -> layoutParams.verticalBias = 1.3f
            else -> {}
        }
        binding.customScrollView.layoutParams = layoutParams
    }

    fun isEditAnswerModeActive(): Boolean = editAnswerModeActive

    fun setUpCommentEdit(answerId: Int, answerText: String, attachements: List<Attachement>) {
        // The flag is set before the composer is filled, so an identity dialog opened meanwhile
        // knows an edit is running.
        editAnswerModeActive = true
        binding.createEditAnswerView.setUpCommentEdit(answerId, answerText, attachements)
    }

    /**
     * Called once an answer has been posted or edited: it leaves edit mode, shows the new data and
     * clears the composer's media.
     */
    fun loadContenAndResetInputsAfterComposing(question: Question, scrollBottom: Boolean, answerId: Int) {
        editAnswerModeActive = false
        questionDetailRecyclerViewAdapter?.refreshContent(question)
        // scrollBottom wins over answerId; an answerId of 0 or below causes no scroll.
        if (scrollBottom) {
            scrollToBottom()
        } else if (answerId > 0) {
            scrollToAnswerById(answerId)
        }

        binding.createEditAnswerView.commentMediaAttachmentRecyclerViewAdapter
            ?.clearMediaObjectsAndHideRecyclerView()

        // The server's last identity for this conversation becomes current again after each post.
        val contributionIdentity = question.contributionIdentiyInfo.lastContributionIdentity
        setCurrentConversationContributionIdentity(contributionIdentity)

        updatePostOptionChooserDialog(question)
    }

    /**
     * Content is added/pasted into the answer edit text box
     * Format: <existing-text><"><shortened-text><">:<space><link><space>
     */
    private fun insertMyStudydriveContent(text: String, link: String, shareItemType: ShareItem.ShareItemType) {
        val answerText = binding.createEditAnswerView.getEditTextFromView().text.toString()
        // Texts longer than 25 characters keep their first 24 and gain "...". A 30-character title
        // becomes 27 characters; one of exactly 25 stays as it is.
        val shortenedText = if (text.length > 25) text.substring(0, 24) + "..." else text
        // Appends a quoted, trimmed title, a colon, the link and a trailing space. With existing
        // text "See " and title "Notes", the result is: See "Notes": followed by the link and a
        // space.
        val newAnswerText = "$answerText\"${shortenedText.trim { it <= ' ' }}\": $link "

        binding.createEditAnswerView.getEditTextFromView().setText(UiUtils.computeTextWithHyperlinks(this, newAnswerText, false))

        val bundle = Bundle()
        // Logs an analytics event whose category is the share item type in lower case.
        bundle.putString("category", shareItemType.toString().lowercase(Locale.getDefault()))
        AppController.getInstance().logFirebaseEvent(this, "in_app_shared", bundle)
    }

    private fun markNotificationsRead() {
        // Only document, course and group questions map to a notification type; any other type
        // sends no request.
        val type = when (questionType) {
            "document" -> "document_question"
            "course" -> "course_question"
            "group" -> "group_question"
            else -> ""
        }

        if (type != "") {
            ApiClient.getInstance().markNotificationRead(
                questionId,
                type,
                object : SingleObserver<MarkReadNotificationResponse> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onSuccess(markReadNotificationResponse: MarkReadNotificationResponse) {
                        // Grouping strings identify notification groups. Each one has its stored
                        // count removed and its system notification cancelled by tag and the
                        // shared notification id.
                        if (markReadNotificationResponse.groupingStrings != null &&
                            markReadNotificationResponse.groupingStrings.size > 0) {

                            AppDataHolder.getInstance().setRefreshPersonalNotifications(true)
                            val notificationManager = applicationContext
                                .getSystemService(NOTIFICATION_SERVICE) as NotificationManager

                            for (notificationGroupingString in markReadNotificationResponse.groupingStrings) {
                                LocalStorageUtil.getInstance().removeNotificationGroupAmount(
                                    FCMService.NotificationType.POSTS,
                                    notificationGroupingString
                                )
                                notificationManager.cancel(
                                    notificationGroupingString,
                                    Constants.STUDYDRIVE_NOTIFICATION_ID
                                )
                            }
                        }
                        // Unread data is reloaded after every successful request, even when no
                        // groups were returned.
                        ApiDataGetter.getInstance().getUnreadData()
                    }
                    override fun onError(e: Throwable) {}
                }
            )
        }
    }

    /**
     * Takes all the items (links, text) in the multiselect bucket, copies them to the comment edit field
     */
    private fun pasteMultiSelectContent() {
        val multiSelectData = AppDataHolder.getInstance().multiSelectLinkMap.values
        var firstRun = true

        // A newline goes between items but not before the first, so three items add two newlines.
        for (shareItem in multiSelectData) {
            if (firstRun) {
                firstRun = false
            } else {
                binding.createEditAnswerView.getEditTextFromView().setText(
                    binding.createEditAnswerView.getEditTextFromView().getText().append("\n")
                )
            }
            insertMyStudydriveContent(shareItem.text, shareItem.shareLink, shareItem.shareItemType)
        }

        // The bucket is emptied after pasting, so the same items are not pasted again.
        AppDataHolder.getInstance().clearMultiSelectLinkHolder()
    }

    fun getAddAttachmentListener(): View.OnClickListener {
        return binding.createEditAnswerView.getAddAttachListener()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(answer: Answer) {
        // Answers posted on EventBus elsewhere are merged into the adapter here.
        questionDetailRecyclerViewAdapter?.synchronizeModifiedAnswerFromEvent(answer)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(msgEvent: MessageEvent) {
        // Events without a message are ignored; unknown messages fall through the when without
        // effect.
        val message = msgEvent.message ?: return
        when (message) {
            "UPLOAD_FINISHED_IN_BACKGROUND" -> {
                showSnackBar(resources.getString(R.string.status_upload_end), -1)
            }
            "SHARE_MY_STD_CONTENT_MULTI_SELECTION" -> {
                // Multi-selection is pasted only when sharing was started for an answer, not
                // elsewhere.
                if (AppDataHolder.getInstance().getSharingLocation() === MyStudydriveContentBottomSheetFragmentK.SharingLocation.ANSWER) {
                    pasteMultiSelectContent()
                    binding.createEditAnswerView.expandAnswerEditText()
                }
            }
            "CHANGE_QA_ATTACHMENT" -> {
                // intData holds the attachment count; any count above 0 shows the attachments and
                // animates them in.
                binding.createEditAnswerView.setHasAttachments(msgEvent.intData > 0)
                binding.createEditAnswerView.setAttachmentCount(msgEvent.intData)
                binding.createEditAnswerView.animateAttachmentTransitions(msgEvent.intData > 0)
                binding.createEditAnswerView.setBottomSheetHeight()
            }
            "DELETE_ANSWER" -> {
                // intData holds the id of the answer being deleted; the composer checks whether it
                // is the one being edited.
                binding.createEditAnswerView.checkIfCurrentDeleteTargetIsEditTarget(msgEvent.intData)
            }
            "SHARE_MY_STD_CONTENT" -> {
                if (AppDataHolder.getInstance().getSharingLocation() == MyStudydriveContentBottomSheetFragmentK.SharingLocation.ANSWER) {
                    insertMyStudydriveContent(
                        msgEvent.textForLink,
                        msgEvent.linkToShare,
                        msgEvent.shareItemType
                    )
                    binding.createEditAnswerView.expandAnswerEditText()
                }
            }
            "LOADING_RECYCLER_VIEW_STOP" -> {
                // Expands the app bar, with animation, once the list stops loading.
                binding.appBarLayout.setExpanded(true, true)
            }
        }
    }

    /**
     * Left empty, so the base activity's user subscription does not run here.
     */
    public override fun subscribeUser() {}
}
