/*
 * Shows one question with its answers and an answer composer, entering with an animation that
 * starts from the tapped card's position. setupFragment reads optional hand-over data, builds the
 * adapters and ConstraintSets, starts either a spring or a plain transition, and fetches the
 * question. Both the end of the animation and the fetch call setView, and setViewDelayed builds
 * the interactive parts only when the entry is finished, data is loaded and the screen is not
 * closing. Option, identity, report and delete flows run through SingleObserver callbacks created
 * there. EventBus handlers keep the list, the composer and the identities in step with answer and
 * question changes made elsewhere.
 */
package de.gallenor.veed.community_content.ui.fragment.question

import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.FloatValueHolder
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import com.google.android.material.snackbar.Snackbar
import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientDataLake
import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.community_content.databinding.FragmentQuestionDetailBinding
import de.gallenor.veed.community_content.entities.CreateEditAnswerCommentInterface
import de.gallenor.veed.community_content.ui.adapter.question.AnswerRecyclerViewAdapter
import de.gallenor.veed.community_content.ui.adapter.question.QuestionRecyclerViewAdapter
import de.gallenor.veed.community_content.ui.viewHolder.question.QuestionDetailItemViewHolder
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.AppDataHolderK
import de.gallenor.veed.core.OkLayoutInflater
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.ApiResponseError
import de.gallenor.veed.entities.ShareItem
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.eventbus.ContentCUDEvent
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.history.HistoryContent
import de.gallenor.veed.entities.media.MediaCollection
import de.gallenor.veed.entities.popup.MoreOptionsDataK.MoreOptionsType
import de.gallenor.veed.entities.question.Answer
import de.gallenor.veed.entities.question.Attachment
import de.gallenor.veed.entities.question.Question
import de.gallenor.veed.entities.question.contribution_identity.ContributionIdentity
import de.gallenor.veed.module_provider.b2c.SubscriptionShopBottomSheetProvider
import de.gallenor.veed.module_provider.b2c.SubscriptionShopTeaserBottomSheetProvider
import de.gallenor.veed.module_provider.community_content.GroupPreviewBottomSheetFragmentProvider
import de.gallenor.veed.module_provider.community_content.MyStudydriveContentBottomSheetFragmentProvider
import de.gallenor.veed.module_provider.community_content.QuestionDetailFragmentProvider
import de.gallenor.veed.module_provider.community_content.ReportBottomSheetFactoryProvider
import de.gallenor.veed.network.file_loading.FileUploadRequest
import de.gallenor.veed.ui.activity.FileSelectionActivity
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.dialogBuilder.MoreOptionsBuilderK
import de.gallenor.veed.ui.fragment.MoreOptionsBottomSheetFragmentK
import de.gallenor.veed.ui.helper.CustomLinkMovement
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.camera.CameraActivityType
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.ui_interface.ActivityFragmentInterface
import de.gallenor.veed.ui.view.refresh_decoration.IRefreshDecor
import de.gallenor.veed.ui.view.refresh_decoration.RefreshDecoratorHelper
import de.gallenor.veed.ui.view.refresh_decoration.RefreshListener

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
 * Acts as the comment interface of the answer composer and as the activity's fragment interface;
 * clearFragmentRefs undoes both links.
 */
open class QuestionDetailFragment() : QuestionDetailFragmentProvider(), CreateEditAnswerCommentInterface, ActivityFragmentInterface {

    /**
     * Null before onCreateView. Views are reached through null-checked calls because EventBus
     * handlers can run while no view exists.
     */
    var binding: FragmentQuestionDetailBinding? = null
    /**
     * Starts as the copy passed in the content source map, if there is one. Each fetch result and
     * each matching question update event replaces it.
     */
    var question: Question? = null
    /**
     * Top of the fragment on screen. It is subtracted from pos_y so the card's start offset is
     * relative to this fragment.
     */
    var fragmentY: Int = 0
    /**
     * Vertical offset the card starts at. The spring animates cardViewWrapper's translationY from
     * this value to zero.
     */
    var posY: Int = 0
    /** Set once back leaves the screen; setView then builds nothing more. */
    private var isClosing = false
    /**
     * Passed to the answer adapter and the question header. setupRecyclerView reads it during
     * setupFragment, so it must be set before then.
     */
    open var isPreview: Boolean = false
    /**
     * Height of the tapped card. Zero, meaning no height in the map, selects the plain
     * AutoTransition entry instead of the spring.
     */
    var cardHeight: Int = 0
    var answerRecyclerViewAdapter: AnswerRecyclerViewAdapter? = null
    var questionRecyclerViewAdapter: QuestionRecyclerViewAdapter? = null
    var loadingStateAdapter: LoadingStateAdapterK? = null
    private var enableFastScrolling = false
    /**
     * True when the map supplied a question. In that case the first fetch does not redraw the
     * header and the first row, which already show it.
     */
    private var hasQuestionData = false
    /**
     * While true, received files go to the edit-question sheet instead of the answer composer. The
     * EDIT option sets it, and the matching question update event clears it.
     */
    private var editFragmentIsActive = false
    private var moreOptionsBottomSheetFragment: MoreOptionsBottomSheetFragmentK? = null
    private var createQuestionBottomSheetFragment: CreateEditQuestionBottomSheetFragment? = null
    /**
     * Created in setViewDelayed. It receives the choice made in the identity dialog.
     */
    private var contributionIdentitySingleObserver: SingleObserver<ContributionIdentity>? = null
    /**
     * Created in setViewDelayed. Every options sheet built here reports the picked option to it,
     * so no sheet can be built before it exists.
     */
    private var moreOptionsCallback: SingleObserver<MoreOptionsType>? = null
    private var moreOptionsBuilder: MoreOptionsBuilderK? = null
    /**
     * Both identities start as the signed-in user's non-anonymous identity. A last identity with a
     * name on the fetched question replaces them in setViewDelayed.
     */
    private var selectedContributionIdentity: ContributionIdentity = ContributionIdentity(false, UserDataHolder.getSelfUser()?.name, UserDataHolder.getSelfUser()?.profilePicture)
    /**
     * The anonymity of incoming answers and question edits is compared against this value. The
     * identity dialog changes only the selected identity, not this one.
     */
    private var lastUsedContributionIdentity: ContributionIdentity = ContributionIdentity(false, UserDataHolder.getSelfUser()?.name, UserDataHolder.getSelfUser()?.profilePicture)
    /**
     * Files waiting to start uploading. onFileReceived empties it right after adding to it.
     */
    private val waitingFileUploadRequests = ArrayList<FileUploadRequest>()
    /**
     * Constraints as inflated, captured in onCreateView before anything changes them.
     */
    var startSet: ConstraintSet = ConstraintSet()
    /**
     * Target layout of the enter animation, derived from startSet in setInitialData.
     */
    var endSet: ConstraintSet = ConstraintSet()
    /**
     * Header state after entry, with the back and more buttons made visible.
     */
    var headerSet: ConstraintSet = ConstraintSet()
    var refreshDecor: IRefreshDecor? = null

    /**
     * Positions of the fast-scroll component; updateScrollItemPosition maps each one to a vertical
     * bias.
     */
    enum class ScrollItemState {
        COLLAPSED,
        EXPANDED,
        LANDSCAPE
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // Inflated with the fragment's own layoutInflater, not the inflater argument, and without
        // attaching to the container.
        binding = FragmentQuestionDetailBinding.inflate(layoutInflater)

        // The content source must be set before setupFragment, which reads its data map, type and
        // id.
        setActivityContentSource(arguments?.getSerializable("CONTENT_SOURCE") as ContentSource?)
        // Must run after inflation and before setInitialData, which clones endSet from this
        // snapshot.
        startSet.clone(binding?.constraintLayout)
        getInsets()
        return binding!!.root
    }

    /**
     * Only the top inset is applied, as the header's top padding. A null inset gives zero padding.
     */
    override fun applyInset(insets: Insets?) {
        binding?.headerWrapperConstraintLayout?.apply {
            setPadding(paddingLeft, insets?.top ?: 0, paddingRight, paddingBottom)
        }
    }

    /**
     * Copies optional hand-over values from the content source map. Whenever pos_y is present,
     * fragment_y must be present too, because casting a missing value to Int throws. Example:
     * pos_y 900 and fragment_y 200 give posY 700.
     */
    private fun getContentMapData(){

        if(getActivityContentSource()?.dataMap != null) {
            if (getActivityContentSource()?.dataMap?.containsKey("question") == true) {
                question = getActivityContentSource()?.dataMap?.get("question") as Question
                hasQuestionData = true
            }
            if (getActivityContentSource()?.dataMap?.containsKey("pos_y") == true) {
                posY = getActivityContentSource()?.dataMap?.get("pos_y") as Int
                fragmentY = getActivityContentSource()?.dataMap?.get("fragment_y") as Int
                posY -= fragmentY
            }
            if(getActivityContentSource()?.dataMap?.containsKey("height") == true){
                cardHeight = getActivityContentSource()?.dataMap?.get("height") as Int
            }
        }
    }

    override fun addActivityInterface(activity: NavigationFeedActivityK) {
        activity.fragmentInterface = this
    }

    /**
     * Order matters. The map values feed setupRecyclerView and setInitialData, which build the
     * ConstraintSets the entry paths below use. The fetch starts last and runs alongside the
     * animation.
     */
    override fun setupFragment() {

        super.setupFragment()

        getContentMapData()
        setupRecyclerView()
        setInitialData()

        // With no source, or when returning through back, the animation is skipped and the end
        // layout is applied at once.
        if(getActivityContentSource() == null || getActivityContentSource()!!.isFromBackAction){
            endSet.applyTo(binding?.constraintLayout)
            headerSet.applyTo(binding?.headerWrapperConstraintLayout)
        }else {
            //set enterAnimationFinished = true in lambda
            if(cardHeight != 0)
                // A known card height uses the spring; its end listener marks the entry finished.
                createSpringAnimation()
            else {
                // Without a card height, a 250 ms AutoTransition moves to the end layout. The 250
                // ms delay below matches that duration before the entry counts as finished.
                TransitionManager.beginDelayedTransition(binding?.constraintLayout!!, AutoTransition().setDuration(250))
                endSet.applyTo(binding?.constraintLayout)
                headerSet.applyTo(binding?.headerWrapperConstraintLayout)
                binding?.root?.postDelayed({
                    setEnterAnimationFinished(true)
                    setView()
                }, 250)
            }
        }

        getQuestionData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Async creation in OkLayoutInflater is off while this screen is built, and setViewDelayed
        // switches it back on.
        OkLayoutInflater.setCreateAsync(false)
        super.onCreate(savedInstanceState)

        // Registered for the fragment's whole life rather than the view's life, so handlers may
        // run while binding is null.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)

        super.onDestroy()
    }

    /**
     * Puts the question row in front of the answers. The loading-state adapter wraps the answer
     * adapter and gets the question adapter inserted at index 0, and its concatAdapter becomes the
     * list's adapter. The list stays in INIT_LOADING until setViewDelayed sets IDLE.
     */
    open fun setupRecyclerView(){

        questionRecyclerViewAdapter = QuestionRecyclerViewAdapter()
        answerRecyclerViewAdapter = AnswerRecyclerViewAdapter(isPreview)
        loadingStateAdapter = LoadingStateAdapterK(requireContext(), FeedContentType.QUESTION_DETAIL, answerRecyclerViewAdapter!!)
        loadingStateAdapter!!.insertAdapter(questionRecyclerViewAdapter, 0)

        binding?.refreshRecyclerview?.layoutManager = LinearLayoutManager(requireContext())
        binding?.refreshRecyclerview?.adapter = loadingStateAdapter?.concatAdapter

        loadingStateAdapter?.setState(LoadingStateAdapterK.State.INIT_LOADING)
        // Expanded without animation, so the header starts fully visible.
        binding?.appBarLayout?.setExpanded(true, false)

        // The overscroll refresh spans both the activity's app bar and this screen's app bar. A
        // pull starts a refresh fetch, which ends the indicator on success or on error.
        refreshDecor = RefreshDecoratorHelper.setUpOverScroll(
            binding?.refreshRecyclerview,
            RefreshDecoratorHelper.ORIENTATION_VERTICAL,
            (requireActivity() as? NavigationFeedActivityK)?.appBarLayout,
            binding?.appBarLayout
        )
        refreshDecor?.addDecorBackground(
            ContextCompat.getColor(requireContext(), R.color.surface),
            null
        )
        refreshDecor?.setRefreshListener(object : RefreshListener {
            override fun onRefresh(refreshType: RefreshListener.RefreshType) {
                getQuestionData(true)
            }
        })
    }

    /**
     * Shows any passed question and prepares the ConstraintSets. With no passed question, an empty
     * Question fills the first row until the fetch arrives. With a card height, the layout first
     * sits where the tapped card was, and endSet keeps that height and offset on the outer
     * container while the spring moves cardViewWrapper. Without a card height, the side margins
     * are dropped at once.
     */
    open fun setInitialData(){

        if(question != null){
            binding?.extendedQuestionHeader?.setData(question!!, null, isPreview)
            questionRecyclerViewAdapter?.setQuestion(question!!)
        } else
            questionRecyclerViewAdapter?.setQuestion(Question())
        // endSet starts from the inflated constraints, with cardViewWrapper's side margins
        // removed.
        endSet.clone(startSet)
        endSet.setMargin(binding!!.cardViewWrapper.id, ConstraintSet.START, 0)
        endSet.setMargin(binding!!.cardViewWrapper.id, ConstraintSet.END, 0)
        endSet.constrainMaxHeight(binding!!.cardViewWrapper.id, 0)

        headerSet = ConstraintSet()
        // Cloned from the header as inflated, before its visibilities are changed.
        headerSet.clone(binding?.headerWrapperConstraintLayout)
        headerSet.setVisibility(binding!!.imageButtonMoreQuestionDetail.id, View.VISIBLE)
        headerSet.setVisibility(binding!!.imageButtonBack.id, View.VISIBLE)
        if(question == null)
            headerSet.setVisibility(binding!!.extendedQuestionHeader.id, View.VISIBLE)

        if(cardHeight != 0){
            endSet.constrainMaxHeight(binding!!.cardViewOuterContainer.id, cardHeight)
            endSet.setTranslationY(binding!!.cardViewOuterContainer.id, posY.toFloat())

            // Starting frame: the wrapper and outer container are sized to the card and shifted by
            // posY. For example, posY 700 puts them 700 px down.
            val set = ConstraintSet()
            set.clone(startSet)
            set.constrainMaxHeight(binding!!.cardViewWrapper.id, cardHeight)
            set.setTranslationY(binding!!.cardViewWrapper.id, posY.toFloat())
            set.constrainHeight(binding!!.cardViewOuterContainer.id, cardHeight)
            set.setTranslationY(binding!!.cardViewOuterContainer.id, posY.toFloat())
            if(question == null)
                // With no question yet, the header is made invisible in this starting frame.
                binding?.extendedQuestionHeader?.visibility = View.INVISIBLE
            set.applyTo(binding?.constraintLayout)
        }else {
            startSet.setMargin(binding!!.cardViewWrapper.id, ConstraintSet.START, 0)
            startSet.setMargin(binding!!.cardViewWrapper.id, ConstraintSet.END, 0)
            startSet.applyTo(binding?.constraintLayout)
        }
    }

    /**
     * Drives a value from 100 to 0 and maps it to a fraction of posY, so cardViewWrapper slides
     * from its start offset to zero. Example: posY 700 and value 40 give translationY 280. A
     * damping ratio of 0.7 is below 1, so the spring overshoots a little past zero before it
     * settles.
     */
    private fun createSpringAnimation(){

        val springAnim = SpringAnimation(FloatValueHolder(100f))
        springAnim.spring = SpringForce(0f)
        springAnim.spring.stiffness = 175f
        springAnim.spring.dampingRatio = 0.7f
        springAnim.addUpdateListener(DynamicAnimation.OnAnimationUpdateListener { animation, value, velocity ->
            val percentage = value / 100
            binding?.cardViewWrapper?.setTranslationY(percentage * posY)
        })
        // 50 ms after the spring ends, the entry is marked finished and setView may build the
        // screen.
        springAnim.addEndListener { animation, canceled, value, velocity ->
            binding?.cardViewWrapper?.postDelayed( {
                setEnterAnimationFinished(true)
                setView()
            }, 50)
        }
        // After 50 ms, the spring and a 250 ms constraint transition to endSet and headerSet start
        // together.
        binding?.root?.postDelayed({
            springAnim.start()
            TransitionManager.beginDelayedTransition(binding?.constraintLayout!!, AutoTransition().setDuration(250))
            endSet.applyTo(binding?.constraintLayout)
            headerSet.applyTo(binding?.headerWrapperConstraintLayout)
        }, 50)
    }

    /**
     * Fetches the question for the content source's type and id, using id 0 if there is none;
     * contentSourceType must be non-null. Results arrive on the main thread. isRefresh only
     * chooses the step after success: ending the pull-to-refresh indicator, or, on the first load,
     * marking the header notification as read.
     */
    private fun getQuestionData(isRefresh: Boolean = false) {

        ApiClientOAuth.getInstance().getQuestion(
            activityContentSource!!.contentSourceType,
            activityContentSource?.contentSourceId ?: 0
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Question> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(questionData: Question) {
                    question = questionData
                    // dataLoaded is one of the three conditions setViewDelayed waits for.
                    dataLoaded = true

                    // A question from the map is already drawn, so only a missing one is filled in
                    // here.
                    if(!hasQuestionData){
                        binding?.extendedQuestionHeader?.setData(question!!, null, isPreview)
                        questionRecyclerViewAdapter?.setQuestion(question!!)
                    }

                    // setView is posted on every success, so a refresh rebuilds the composer
                    // setup, the identity and the option callbacks again.
                    binding?.cardViewWrapper?.post(){
                        setView()
                    }

                    if (isRefresh) refreshDecor?.notifyRefreshComplete()
                    else AppDataHolderK.headerNotifications?.markNotificationAsRead(questionData)
                }

                override fun onError(e: Throwable) {

                    // Ends the refresh indicator on every failure, first loads included.
                    refreshDecor?.notifyRefreshComplete()
                    // A 404 means the question is gone. If it is in the history, a sticky
                    // CONTENT_DELETED event is posted so later subscribers still receive it; then
                    // the screen goes back.
                    if (e is HttpException && e.code() == 404) {
                        if (AppDataHolder.getInstance()
                                .containsElementInHistory(1, getActivityContentSource()?.contentSourceId ?: 0)
                        ) {
                            EventBus.getDefault().postSticky(
                                MessageEvent(
                                    "CONTENT_DELETED",
                                    1,
                                    getActivityContentSource()?.contentSourceId ?: 0
                                )
                            )
                        }
                        (requireActivity()).onBackPressed()
                    }
                    // While the maintenance dialog is showing, no error dialog is added.
                    if (!AppDataHolder.getInstance().showsMaintenanceDialog()) {
                        val errorDialog =
                            Ui_Utils.createDefaultErrorDialog(requireContext())
                        errorDialog?.show()
                    }
                }

                override fun onComplete() {

                }
            })
    }

    /**
     * Defers the build by 150 ms and drops it if the fragment has been detached or is being
     * removed by then.
     */
    override fun setView() {
        binding?.root?.postDelayed({
            if(isAdded() && !isRemoving()) {
                setViewDelayed()
            }
        }, 150)
    }

    /**
     * Builds the interactive part once all three conditions hold: the entry is finished, data is
     * loaded and the screen is not closing. Both the animation end and fetch success call setView,
     * so whichever comes last does the work. For example, a fetch that returns before the 250 ms
     * transition ends is skipped here, and the build happens when the transition's callback calls
     * setView.
     */
    private fun setViewDelayed(){
        if (enterAnimationFinished && dataLoaded && !isClosing) {
            OkLayoutInflater.setCreateAsync(true)

            // Position 0 is the question row. If it is not bound yet, the lookup gives null and
            // this step is skipped.
            val viewHolder = binding?.refreshRecyclerview?.findViewHolderForAdapterPosition(0) as? QuestionDetailItemViewHolder
            viewHolder?.setDetailLayout()

            // The university comes from the course first, then from the group. No course and no
            // group gives an empty string.
            val universityName: String? =
                if(question?.course != null) question?.course?.universityName
                else if (question?.group == null) ""
                else question?.group?.universityName

            // question is non-null here, because dataLoaded is set only after it is assigned.
            answerRecyclerViewAdapter?.refreshContent(question!!)
            val size = answerRecyclerViewAdapter?.itemCount ?: 0
            // Four or more items allow refreshing from both ends, fewer only from the start.
            // Example: three answers give START.
            if (size >= 4)
                refreshDecor?.setRefreshDirection(IRefreshDecor.RefreshDirection.BOTH)
            else refreshDecor?.setRefreshDirection(IRefreshDecor.RefreshDirection.START)

            // Each build stores the question in the history again.
            AppDataHolder.getInstance().storeContentInHistory(HistoryContent(question!!))
            binding?.createEditAnswerView?.setCommentInterface(this)
            binding?.createEditAnswerView?.parentFragment = this
            binding?.createEditAnswerView?.setQuestionData(question!!.id, question!!.questionType.toString())
            binding?.createEditAnswerView?.setCommentViewEnabled()
            binding?.createEditAnswerView?.initialize(requireActivity() as NavigationFeedActivityK)
            binding?.createEditAnswerView?.setUniversityName(universityName)

            // A last identity with a name replaces both identities. Otherwise the signed-in user
            // defaults set at construction are kept.
            if(question?.contributionIdentityInfo?.lastContributionIdentity?.name != null){
                selectedContributionIdentity = question?.contributionIdentityInfo?.lastContributionIdentity!!
                lastUsedContributionIdentity = question?.contributionIdentityInfo?.lastContributionIdentity!!
            }
            updateIdentity(lastUsedContributionIdentity)
            loadingStateAdapter?.setState(LoadingStateAdapterK.State.IDLE)

            checkFastScroll(question)

            binding?.refreshRecyclerview?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.background))
            // Created last. The options and identity flows depend on these callbacks, and the more
            // and back buttons only get their listeners here, after data is loaded.
            createMoreOptionsCallBack()
            createIdentityCallBack()
        }
    }

    /**
     * Success shows the chosen identity in the composer and stores it as the selected identity,
     * leaving lastUsedContributionIdentity unchanged. OnlyPremiumUsersException records a premium
     * event, then opens the teaser sheet when in-app purchases are not allowed for the user and
     * the shop sheet otherwise. Other errors are ignored.
     */
    private fun createIdentityCallBack(){
        contributionIdentitySingleObserver = object : SingleObserver<ContributionIdentity> {
            override fun onSubscribe(d: Disposable) {}
            override fun onSuccess(contributionIdentity: ContributionIdentity) {
                binding?.createEditAnswerView?.setProfilePicture(contributionIdentity)
                selectedContributionIdentity = contributionIdentity
            }

            override fun onError(e: Throwable) {
                if (e is ContributionIdentity.OnlyPremiumUsersException) {
                    ApiClientDataLake.getInstance().trackPremiumEvent("anonymous_posting_button_click")
                    if (UserDataHolder.getSelfUser() != null
                        && !UserDataHolder.getSelfUser()!!.isAndroidIAPAllowed
                    ) {
                        val teaserBottomSheetFragment = SubscriptionShopTeaserBottomSheetProvider.createInstance()
                        teaserBottomSheetFragment?.show(
                            childFragmentManager,
                            "teaser"
                        )
                    } else {
                        val subscriptionShopBottomSheetFragment = SubscriptionShopBottomSheetProvider.createInstance()
                        subscriptionShopBottomSheetFragment?.show(
                            childFragmentManager,
                            "subscription"
                        )
                    }
                    return
                }
            }
        }
    }

    /**
     * Handles the option picked in the more-options sheet and wires the header's more and back
     * buttons. Nothing runs while question is null. After an option is handled, the options sheet
     * is dismissed with state loss allowed, and any exception from that call is ignored.
     */
    private fun createMoreOptionsCallBack(){
        moreOptionsCallback = object : SingleObserver<MoreOptionsType> {
            override fun onSubscribe(d: Disposable) {}
            override fun onSuccess(moreOptionsType: MoreOptionsType) {
                if (question != null) {
                    when (moreOptionsType) {
                        MoreOptionsType.SHARE -> {
                            // Logs a share analytics event with the content type and id before the
                            // chooser opens.
                            val mBundle = Bundle()
                            mBundle.putString("content_type", "question")
                            mBundle.putString("item_id", question?.id.toString())
                            AppController.getInstance().logFirebaseEvent(requireActivity(), "share", mBundle)
                            val sharingIntent = Intent(Intent.ACTION_SEND)
                            sharingIntent.type = "text/plain"
                            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, question?.emailSubject)
                            var emailBodyText: String? = ""
                            // The shared text is the email body, a space, and then the share link.
                            emailBodyText = question?.emailBody + " " + question?.shareLink
                            sharingIntent.putExtra(Intent.EXTRA_TEXT, emailBodyText.trimIndent())
                            startActivity(
                                Intent.createChooser(
                                    sharingIntent,
                                    getString(
                                        de.gallenor.veed.community_content.R.string.share_post_heading
                                    )
                                )
                            )
                        }
                        MoreOptionsType.REPORT -> {
                            // Reporting needs a verified, signed-in user; anyone else gets a
                            // snackbar instead.
                            if (UserDataHolder.getSelfUser() != null
                                && UserDataHolder.getSelfUser()!!.isVerified
                            ) {
                                reportQuestion(question!!)
                            } else {
                                val activity = requireActivity() as NavigationFeedActivityK?
                                activity!!.showSnackBar(
                                    getString(R.string.verify_user_report_block),
                                    Snackbar.LENGTH_SHORT
                                )
                            }
                        }
                        MoreOptionsType.DELETE -> {
                            // Deletion runs only from the confirmation dialog's positive button;
                            // cancel just closes the dialog.
                            val builder = MaterialAlertDialogBuilder(requireActivity(), R.style.AppThemeDialogDestroyAction)
                                .setMessage(de.gallenor.veed.community_content.R.string.delete_question_confirmation)
                                .setNegativeButton(
                                    R.string.cancel_basic
                                ) { dialog, which -> dialog.cancel() }
                            builder.setPositiveButton(
                                R.string.delete
                            ) { dialog: DialogInterface, id: Int ->
                                deleteQuestion(question!!)
                                dialog.dismiss()
                            }
                                .create()
                                .show()
                        }
                        MoreOptionsType.LIBRARY_MEDIA -> {
                            // The gallery picker is started by the activity with request code 6
                            // and gets the composer's current attachment count.
                            val intent = Intent(requireActivity(), FileSelectionActivity::class.java)
                            intent.putExtra("class", CameraActivityType.CREATE_QUESTION)
                            intent.putExtra("images_added", binding?.createEditAnswerView?.attachmentCount)
                            intent.putExtra("files", FileSelectionActivity.FileTypes.GALLERY)
                            intent.addFlags(
                                Intent.FLAG_GRANT_READ_URI_PERMISSION
                                    or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                            )
                            (requireActivity() as ExtendedAppCompatActivity).startActivityForResult(
                                intent,
                                6
                            )
                        }
                        // The two _DISABLED variants only show the attachment limit message.
                        MoreOptionsType.LIBRARY_MEDIA_DISABLED -> (requireActivity() as ExtendedAppCompatActivity).showSnackBar(
                            resources.getString(R.string.max_number_attachments),
                            Snackbar.LENGTH_SHORT
                        )
                        MoreOptionsType.CAMERA_MEDIA -> (requireActivity() as ExtendedAppCompatActivity).startCameraIntent(
                            CameraActivityType.CREATE_QUESTION,
                            binding?.createEditAnswerView?.attachmentCount ?: 0,
                            1,
                            binding?.root
                        )
                        MoreOptionsType.CAMERA_MEDIA_DISABLED -> (requireActivity() as ExtendedAppCompatActivity).showSnackBar(
                            resources.getString(R.string.max_number_attachments),
                            Snackbar.LENGTH_SHORT
                        )
                        // Opens the edit sheet prefilled with the type, id, text and university,
                        // and copies the question's attachments into AppDataHolder. Setting
                        // editFragmentIsActive then routes received files to that sheet.
                        MoreOptionsType.EDIT -> {
                            val queryArgs = Bundle()
                            queryArgs.putString(
                                "QUESTION_TYPE",
                                question?.questionType.toString()
                            )
                            queryArgs.putInt("QUESTION_ID", question!!.id)
                            queryArgs.putString("QUESTION_TEXT", question?.text)
                            queryArgs.putBoolean("QUESTION_EDIT_MODE_ACTIVE", true)
                            if (question?.course != null) {
                                val universityName = question?.course?.universityName
                                queryArgs.putString("UNIVERSITY_NAME", universityName!!)
                            }
                            queryArgs.putSerializable("IS_DISMISSIBLE", java.lang.Boolean.TRUE)
                            queryArgs.putSerializable("BACK_BUTTON_DISMISS", java.lang.Boolean.TRUE)
                            val attachments = ArrayList<Attachment>()
                            attachments.addAll(if (question?.files != null) question?.files!! else ArrayList())
                            AppDataHolder.getInstance().setQaAttachments(attachments)
                            createQuestionBottomSheetFragment = CreateEditQuestionBottomSheetFragment()
                            createQuestionBottomSheetFragment!!.arguments = queryArgs
                            createQuestionBottomSheetFragment!!.show(childFragmentManager, createQuestionBottomSheetFragment!!.tag)
                            editFragmentIsActive = true
                        }
                        // Both notification options lead to the same toggle call, and
                        // ToggleMuteObserver handles its result.
                        MoreOptionsType.DEACTIVATE_NOTIFICATIONS, MoreOptionsType.ACTIVATE_NOTIFICATIONS -> ApiClientOAuth.getInstance().toggleQuestionMute(question?.questionType?.name, question!!.id, ToggleMuteObserver(this@QuestionDetailFragment))
                        // Records ANSWER as the sharing location, so a later share event is pasted
                        // into the answer composer.
                        MoreOptionsType.MY_STUDYDRIVE_CONTENT_ANSWER -> createMyStudydriveContentBottomSheet(MyStudydriveContentBottomSheetFragmentProvider.SharingLocation.ANSWER)
                        else -> {}
                    }
                    if(moreOptionsBottomSheetFragment != null){
                        try {
                            moreOptionsBottomSheetFragment?.dismissAllowingStateLoss()
                        }catch(exception: Exception){}
                    }
                }
            }

            override fun onError(e: Throwable) {}
        }

        // question is non-null here, because this listener is only set from setViewDelayed.
        binding?.imageButtonMoreQuestionDetail?.setOnClickListener {
            moreOptionsBuilder = MoreOptionsBuilderK(question!!, true)
            createMoreOptionsDialogFragment(moreOptionsBuilder!!)
        }

        // Inside a group preview sheet, back goes to that sheet; otherwise it goes to the
        // activity.
        binding?.imageButtonBack?.setOnClickListener {
            val parentFragment = parentFragment
            if(parentFragment != null && (parentFragment is GroupPreviewBottomSheetFragmentProvider)) {
                (parentFragment).onBackPressed()
                return@setOnClickListener
            }
            requireActivity().onBackPressed()
        }
    }

    /**
     * Opens the report sheet for the question. On success it shows a snackbar, marks the question
     * as reported and rebuilds the options sheet so the new state shows there. On error, the
     * default dialog appears only for HTTP errors other than 403 and only when no maintenance
     * dialog is showing; other errors show nothing.
     */
    private fun reportQuestion(question: Question){

        val reportBottomSheetFactory =
            ReportBottomSheetFactoryProvider.createInstance()
        reportBottomSheetFactory?.showQuestionReportBottomSheet((requireActivity() as ExtendedAppCompatActivity),
            question,
            object : SingleObserver<Boolean> {
                override fun onSubscribe(d: Disposable) {}

                override fun onSuccess(value: Boolean) {
                    val activity = requireActivity() as ExtendedAppCompatActivity?
                    activity!!.showSnackBar(getString(R.string.feedback_report_sent), Snackbar.LENGTH_SHORT)
                    question.setUserReported(true)
                    updatePostOptionChooserDialog(question)
                }

                override fun onError(e: Throwable) {
                    if (e is HttpException && e.code() != 403
                        && !AppDataHolder.getInstance().showsMaintenanceDialog()
                    ) {
                        val errorDialog = Ui_Utils.createDefaultErrorDialog(requireContext())
                        errorDialog?.show()
                    }
                }
            })
    }

    /**
     * Shows a progress dialog and hands it, together with the question and this fragment, to
     * DeleteQuestionObserver, which handles the outcome of the delete call.
     */
    private fun deleteQuestion(question: Question){

        val progressDialog = Ui_Utils.createDefaultProgressDialog(
            requireActivity(),
            getString(de.gallenor.veed.community_content.R.string.deleting_question)
        )
        progressDialog?.show()

        ApiClientOAuth.getInstance().deleteQuestion(
            question,
            DeleteQuestionObserver(question, this, progressDialog)
        )
    }

    /**
     * Makes one identity both the selected and the last used identity, and shows its picture in
     * the composer.
     */
    private fun updateIdentity(selectedContributionIdentity: ContributionIdentity) {
        binding?.createEditAnswerView?.setProfilePicture(selectedContributionIdentity)
        this.selectedContributionIdentity = selectedContributionIdentity
        lastUsedContributionIdentity = selectedContributionIdentity
    }

    /**
     * Stores the sharing location in AppDataHolder, where the MessageEvent handler checks it, then
     * shows a new content-sharing sheet. Locations other than ANSWER and QUESTION leave the stored
     * value as it was.
     */
    fun createMyStudydriveContentBottomSheet(sharingLocation: MyStudydriveContentBottomSheetFragmentProvider.SharingLocation) {

        val sharingBottomSheetFragment =
            MyStudydriveContentBottomSheetFragmentProvider.createInstance()
        if (sharingLocation == MyStudydriveContentBottomSheetFragmentProvider.SharingLocation.ANSWER) {
            AppDataHolder.getInstance()
                .setSharingLocation(MyStudydriveContentBottomSheetFragmentProvider.SharingLocation.ANSWER)
        } else if (sharingLocation == MyStudydriveContentBottomSheetFragmentProvider.SharingLocation.QUESTION) {
            AppDataHolder.getInstance()
                .setSharingLocation(MyStudydriveContentBottomSheetFragmentProvider.SharingLocation.QUESTION)
        }

        if (!sharingBottomSheetFragment!!.isAdded) {
            sharingBottomSheetFragment.arguments = Bundle()
            sharingBottomSheetFragment.show(childFragmentManager, sharingBottomSheetFragment.tag)
        }
    }

    /**
     * Fast scrolling appears only with ten or more answers: 9 answers hide it, while 10 show it.
     * When shown, it is attached to the list and placed for the current orientation.
     */
    private fun checkFastScroll(question: Question?) {
        if(question?.answers == null || question.answers.size < 10){
            binding?.customScrollView?.visibility = View.GONE
            enableFastScrolling = false
            binding?.customScrollView?.setComponentEnabled(false)
        }else {
            enableFastScrolling = true
            binding?.customScrollView?.setComponentEnabled(true)
            binding?.customScrollView?.visibility = View.VISIBLE
            binding?.customScrollView?.setContent(binding?.refreshRecyclerview)
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                updateScrollItemPosition(ScrollItemState.LANDSCAPE)
            } else updateScrollItemPosition(ScrollItemState.COLLAPSED)
        }
    }

    /**
     * Places the fast-scroll component by vertical bias: 1 when expanded, 1.1 when collapsed, 1.3
     * in landscape. Its layout params must be ConstraintLayout params, or the cast throws.
     */
    private fun updateScrollItemPosition(state: ScrollItemState) {
        val layoutParams = binding?.customScrollView?.layoutParams as ConstraintLayout.LayoutParams
        when (state) {
            ScrollItemState.EXPANDED -> layoutParams.verticalBias = 1F
            ScrollItemState.COLLAPSED -> layoutParams.verticalBias = 1.1F
            ScrollItemState.LANDSCAPE -> layoutParams.verticalBias = 1.3F
        }
        binding?.customScrollView?.setLayoutParams(layoutParams)
    }

    /**
     * The answer adapter must exist, or the !! throws. A negative index means the answer is not in
     * the adapter, and nothing scrolls. Otherwise the list jumps to the index, then 100 ms later
     * smooth-scrolls to index + 1.
     */
    private fun scrollToAnswerById(id: Int) {
        val index = answerRecyclerViewAdapter?.getAnswerPositionById(id)!!
        if(index < 0)
            return

        binding?.refreshRecyclerview?.post(){
            binding?.refreshRecyclerview?.layoutManager?.scrollToPosition(index)
            binding?.refreshRecyclerview?.postDelayed({
                binding?.refreshRecyclerview?.smoothScrollToPosition(index + 1)
            }, 100)
        }
    }

    /**
     * Runs after the question's anonymity changed. A non-anonymous creator still carrying user id
     * 0 is filled from the signed-in user, whose karma is forced non-null. The question's identity
     * then becomes both selected and last used, and the answers' identities are updated from the
     * question.
     */
    private fun updateThreadIdentities(question: Question){
        if(!question.isAnonymous && question.creator != null && question.creator.userId == 0){
            val creator = question.creator
            val selfUser = UserDataHolder.getSelfUser()
            creator.name = selfUser?.name ?: ""
            creator.userId = selfUser?.userId ?: 0
            creator.profilePicture = selfUser?.profilePicture
            creator.karmaPoints = selfUser?.karmaPoints!!
        }
        updateIdentity(ContributionIdentity(question))
        answerRecyclerViewAdapter?.updateUserIdentities(question)
    }

    /**
     * Works like the question version, with one more case: an anonymous answer without an identity
     * id triggers a new fetch of the whole question, and nothing else changes here. For the
     * question's owner, the question takes over the answer's creator, anonymity and admin flag, is
     * redrawn and is broadcast as updated. If that broadcast reaches this fragment's question
     * branch, its anonymity already equals lastUsedContributionIdentity, so updateThreadIdentities
     * is not called again.
     */
    private fun updateThreadIdentities(answer: Answer){

        if(!answer.isAnonymous && answer.creator != null && answer.creator.userId == 0){
            val creator = answer.creator
            val selfUser = UserDataHolder.getSelfUser()
            creator.name = selfUser?.name ?: ""
            creator.userId = selfUser?.userId ?: 0
            creator.profilePicture = selfUser?.profilePicture
            creator.karmaPoints = selfUser?.karmaPoints!!
        }else if(answer.isAnonymous && answer.creator.identityId == null){
            getQuestionData()
            return
        }
        updateIdentity(ContributionIdentity(answer))

        if(question != null && question!!.isOwner){
            question?.contributionIdentityInfo?.lastContributionIdentity = lastUsedContributionIdentity
            question?.setCreator(answer.creator)
            question?.setAnonymous(answer.isAnonymous)
            question?.setAdmin(answer.isAdmin)
            binding?.extendedQuestionHeader?.setData(question!!, null, isPreview)
            EventBus.getDefault().post(ContentCUDEvent(ContentCUDEvent.OperationType.UPDATE, question))
        }
        answerRecyclerViewAdapter?.updateUserIdentities(answer)
    }

    /**
     * Replaces the question and rebuilds the options sheet from it without showing it.
     * moreOptionsCallback must already exist, which means setViewDelayed must have run, or the !!
     * throws.
     */
    override fun updatePostOptionChooserDialog(questionItem: Question) {
        question = questionItem

        val universityName: String? =
            if (questionItem.course != null) question?.course?.universityName
            else if (question?.group == null) ""
            else question?.group?.universityName

        binding?.createEditAnswerView?.setUniversityName(universityName)

        moreOptionsBuilder = MoreOptionsBuilderK(questionItem, true)
        moreOptionsBottomSheetFragment = MoreOptionsBottomSheetFragmentK(moreOptionsBuilder!!.typesToAdd, moreOptionsCallback!!)
        val queryArgs = Bundle()
        moreOptionsBottomSheetFragment?.arguments = queryArgs
    }

    /**
     * Appends the link to the composer as a quoted name, a colon, the address and a space, then
     * makes links clickable and logs the share category. Names longer than 25 characters are cut
     * to 24 plus an ellipsis: "Lecture notes week 3 summary" (28 characters) becomes "Lecture
     * notes week 3 sum...". A name of exactly 25 characters stays whole.
     */
    private fun insertMyStudydriveContent(
        linkName: String,
        linkAddress: String,
        linkType: ShareItem.ShareItemType?
    ) {
        val previousText =
            binding?.createEditAnswerView?.editTextFromView?.text.toString()
        val correctedLinkName = if (linkName.length > 25) linkName.substring(0, 24) + "..."
        else linkName
        binding?.createEditAnswerView?.editTextFromView?.setText(
            previousText + "\"" + correctedLinkName.trim() + "\": " + linkAddress + " "
        )
        Linkify.addLinks(
            binding?.createEditAnswerView?.editTextFromView!!,
            Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS
        )
        if (binding?.createEditAnswerView?.editTextFromView != null) {
            // disabled is set on CustomLinkMovement itself, so every text view that uses it shares
            // the flag.
            CustomLinkMovement.disabled = true
            binding?.createEditAnswerView?.editTextFromView
                ?.movementMethod = CustomLinkMovement
        }
        val bundle = Bundle()
        // The category is the type's name in lowercase; a null type logs "null".
        bundle.putString("category", linkType.toString().lowercase(Locale.getDefault()))
        AppController.getInstance().logFirebaseEvent(requireContext(), "in_app_shared", bundle)
    }

    /**
     * Pastes every item of the multi-select map, with a newline between items and none before the
     * first, so three items add two newlines. The map is cleared afterwards, so a repeated event
     * pastes nothing.
     */
    private fun pasteMultiSelectContent() {
        val multiSelectMap = AppDataHolder.getInstance().multiSelectLinkMap
        var first = true
        for (shareItem in multiSelectMap.values) {
            if (first) first = false else {
                val previousText =
                    binding?.createEditAnswerView?.editTextFromView?.text?.append("\n")
                binding?.createEditAnswerView?.editTextFromView?.setText(previousText)
            }
            insertMyStudydriveContent(
                shareItem!!.text,
                shareItem.shareLink,
                shareItem.shareItemType
            )
        }
        AppDataHolder.getInstance().clearMultiSelectLinkHolder()
    }

    /**
     * Builds and shows a new options sheet only when none exists or the current one is not added,
     * so repeated taps do not stack sheets. Executing pending transactions commits the show at
     * once, so isAdded is already true by the next tap.
     */
    override fun createMoreOptionsDialogFragment(moreOptionsBuilder: MoreOptionsBuilderK) {
        if (moreOptionsBottomSheetFragment == null
            || (moreOptionsBottomSheetFragment != null && !moreOptionsBottomSheetFragment!!.isAdded)
        ) {
            val bundle = Bundle()
            moreOptionsBottomSheetFragment = MoreOptionsBottomSheetFragmentK(
                moreOptionsBuilder.typesToAdd, moreOptionsCallback!!)
            moreOptionsBottomSheetFragment!!.setArguments(bundle)

            moreOptionsBottomSheetFragment?.show(
                childFragmentManager,
                moreOptionsBottomSheetFragment?.getTag())
            childFragmentManager.executePendingTransactions()
        }
    }

    /**
     * While the edit sheet is open, the file goes there, even when it is null. Otherwise a
     * non-null file is queued, and the composer's attachment list is reset to an empty collection
     * with id -1. Each queued request is then started and removed, and a returned id other than -1
     * shows the attachment frame.
     */
    override fun onFileReceived(fileTemp: File?) {
        if (editFragmentIsActive) {
            createQuestionBottomSheetFragment?.onAttachmentFileReceived(fileTemp)
        }
        else {
            if (fileTemp != null) {
                waitingFileUploadRequests.add(FileUploadRequest(fileTemp.absolutePath))
                val mediaObjectList = ArrayList<Attachment>()
                val emptyMediaCollection = MediaCollection(-1, mediaObjectList)
                binding?.createEditAnswerView?.commentMediaAttachmentRecyclerViewAdapter?.setMediaCollection(emptyMediaCollection)
                if (waitingFileUploadRequests.size > 0) {
                    // iterate over a copy, the processed requests are removed from the list
                    for (fileUploadRequest in ArrayList(waitingFileUploadRequests)) {
                        val runnableAfterMediaObjectPreparedForUpload: FileUploadRequest.RunnableAfterMediaObjectPreparedForUpload = FileUploadRequest.RunnableAfterMediaObjectPreparedForUpload()
                        runnableAfterMediaObjectPreparedForUpload.setMediaAttachmentRecyclerViewAdapter(binding?.createEditAnswerView?.commentMediaAttachmentRecyclerViewAdapter)
                        val id = fileUploadRequest.initiateFileUploadRequestFromActivity(
                            (requireActivity() as NavigationFeedActivityK),
                            runnableAfterMediaObjectPreparedForUpload
                        )
                        if (id != -1){
                            binding?.createEditAnswerView?.setAttachmentFrameLayoutVisibility(true)
                        }
                        waitingFileUploadRequests.remove(fileUploadRequest)
                    }
                }
            }
        }
    }

    override fun setUpCommentEdit(
        mediaCount: Int,
        writtenText: String,
        mediaObjectList: List<Attachment>
    ) {
        // Delegates to setupCommentEdit with the composer view; binding must exist, or the !!
        // throws.
        setupCommentEdit(binding?.createEditAnswerView!!, mediaCount, writtenText, mediaObjectList.toMutableList())
    }

    /**
     * Null when no view is bound.
     */
    override val addAttachmentListener: View.OnClickListener?
        get() = binding?.createEditAnswerView?.addAttachListener

    /**
     * Without a loaded question, this only starts a fetch and returns, and no dialog is shown in
     * that call. Otherwise the dialog is shown, pending transactions are executed so it is added,
     * and then it receives the owner flag, the answers, the selected identity and the observer
     * from createIdentityCallBack. Any exception in these steps is ignored.
     */
    override fun createChangeIdentityDialog() {

        if(question == null){
            getQuestionData()
            return
        }

        try{
            val queryArgs = Bundle()
            val chooseIdentityBottomSheetDialog = ChooseIdentityBottomSheetDialog()
            chooseIdentityBottomSheetDialog.setArguments(queryArgs)
            chooseIdentityBottomSheetDialog.show(
                childFragmentManager,
                chooseIdentityBottomSheetDialog.getTag())
            childFragmentManager.executePendingTransactions()

            chooseIdentityBottomSheetDialog.setData(ChooseIdentityBottomSheetDialog.IdentyContentType.answer, question?.isOwner ?: false, question?.answers ?: ArrayList(), selectedContributionIdentity, contributionIdentitySingleObserver!!)
        } catch (ignore: Exception) {}
    }

    /**
     * Answers the activity's queries. EDIT_ANSWER_ACTIVE is always false here, and other types
     * give null.
     */
    override fun getFragmentData(dataType: ActivityFragmentInterface.DataType): Any? {

        return when(dataType) {
            ActivityFragmentInterface.DataType.LAST_IDENTITY -> lastUsedContributionIdentity
            ActivityFragmentInterface.DataType.SELECTED_IDENTITY -> selectedContributionIdentity
            ActivityFragmentInterface.DataType.QUESTION -> question
            ActivityFragmentInterface.DataType.EDIT_ANSWER_ACTIVE -> false
            else -> null
        }
    }

    override fun createComment() {
        // Forwards to createComment with the composer view; binding must exist, or the !! throws.
        createComment(binding?.createEditAnswerView!!)
    }

    /**
     * When the composer's closeIfOpen returns false, this returns true and isClosing stays unset.
     * Any other result, including null when the view is gone, sets isClosing, which stops
     * setViewDelayed from building, and returns false.
     */
    override fun handleBackPressed(): Boolean {
        if(binding?.createEditAnswerView?.closeIfOpen() == false){
            return true
        }
        isClosing = true
        return false
    }

    override fun clearFragmentRefs() {
        // Undoes addActivityInterface and the composer's comment interface link set in
        // setViewDelayed.
        if(this.activity is NavigationFeedActivityK)
            (this.activity as NavigationFeedActivityK).clearFragmentInterface(this)
        binding?.createEditAnswerView?.removeCommentInterface(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(contentCUDEvent: ContentCUDEvent) {
        // Answer events count only when the id and the type string match the shown question.
        // CREATE inserts the answer and scrolls to it. CREATE and UPDATE sync thread identities
        // when the answer's anonymity differs from the last used identity, and UPDATE does so
        // before updating the row. DELETE removes the row and passes the id to the composer's
        // delete check.
        if (contentCUDEvent.contentType === ContentCUDEvent.ContentType.ANSWER) {
            if (question != null && contentCUDEvent.questionId == question!!.id && contentCUDEvent.questionType == question!!.questionType.toString()
            ) {
                when (contentCUDEvent.operationType) {
                    ContentCUDEvent.OperationType.CREATE -> {
                        answerRecyclerViewAdapter?.insertAnswerFromEvent(contentCUDEvent.answer)
                        scrollToAnswerById(contentCUDEvent.answer.id)

                        if(contentCUDEvent.answer.isAnonymous != lastUsedContributionIdentity.isAnonymous)
                            updateThreadIdentities(contentCUDEvent.answer)
                    }
                    ContentCUDEvent.OperationType.UPDATE -> {
                        val contentId = contentCUDEvent.answer

                        if(contentCUDEvent.answer.isAnonymous != lastUsedContributionIdentity.isAnonymous)
                            updateThreadIdentities(contentId)

                        answerRecyclerViewAdapter?.updateAnswerFromEvent(
                            contentId,
                            contentCUDEvent.questionType
                        )
                    }
                    ContentCUDEvent.OperationType.DELETE -> {
                        val contentId = contentCUDEvent.answer
                        answerRecyclerViewAdapter?.deleteAnswerFromEvent(
                            contentId,
                            contentCUDEvent.questionType
                        )
                        binding?.createEditAnswerView?.checkIfCurrentDeleteTargetIsEditTarget(
                            contentCUDEvent.answer.id
                        )
                    }
                    else -> {}
                }
            }
        }// update question on edit
        else if (contentCUDEvent.contentType === ContentCUDEvent.ContentType.QUESTION && contentCUDEvent.operationType === ContentCUDEvent.OperationType.UPDATE
            && question != null && contentCUDEvent.question.id == question!!.id && contentCUDEvent.question.questionType == question!!.questionType) {
            // A matching question update ends edit mode, so files go to the composer again. It
            // also refreshes both adapters and clears the composer's media. For the owner, the
            // options sheet is rebuilt and identities are synced when anonymity changed.
            editFragmentIsActive = false
            question = contentCUDEvent.question
            questionRecyclerViewAdapter?.setQuestion(question!!)
            answerRecyclerViewAdapter?.setQuestion(question!!)
            binding?.createEditAnswerView?.commentMediaAttachmentRecyclerViewAdapter?.clearMediaObjectsAndHideRecyclerView()

            if(contentCUDEvent.question.isOwner) {
                updatePostOptionChooserDialog(contentCUDEvent.question)

                if(contentCUDEvent.question.isAnonymous != lastUsedContributionIdentity.isAnonymous)
                    updateThreadIdentities(contentCUDEvent.question)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msgEvent: MessageEvent) {
        // Handles string-keyed messages; null messages and unknown keys do nothing. Shared content
        // is pasted only when the stored sharing location is ANSWER, and its link, text and type
        // must all be set, or the !! throws.
        val id = msgEvent.message ?: return
        when (id) {
            "UPLOAD_FINISHED_IN_BACKGROUND" -> {
                val activity = requireActivity() as ExtendedAppCompatActivity
                activity.showSnackBar(resources.getString(R.string.status_upload_end), Snackbar.LENGTH_SHORT)
            }
            "LOADING_RECYCLER_VIEW_STOP" -> binding?.appBarLayout?.setExpanded(true, true)
            "USER_BLOCKED", "USER_UNBLOCKED" -> answerRecyclerViewAdapter?.filterBlockedUsers()
            "CHANGE_QA_ATTACHMENT" -> {
                // The count from the event becomes the composer's attachment count, and the frame
                // is visible only when that count is above zero.
                binding?.createEditAnswerView?.setAttachmentFrameLayoutVisibility(msgEvent.getIntData() > 0)
                binding?.createEditAnswerView?.attachmentCount = msgEvent.getIntData()
            }
            "SHARE_MY_STD_CONTENT" -> if (AppDataHolder.getInstance()
                    .getSharingLocation() === MyStudydriveContentBottomSheetFragmentProvider.SharingLocation.ANSWER
            ) {
                val link: String = msgEvent.getLinkToShare()!!
                val name: String = msgEvent.getTextForLink()!!
                val type: ShareItem.ShareItemType = msgEvent.getShareItemType()!!
                insertMyStudydriveContent(name, link, type)
                binding?.createEditAnswerView?.animateExpand()
            }
            "SHARE_MY_STD_CONTENT_MULTI_SELECTION" -> if (AppDataHolder.getInstance()
                    .getSharingLocation() === MyStudydriveContentBottomSheetFragmentProvider.SharingLocation.ANSWER
            ) {
                pasteMultiSelectContent()
                binding?.createEditAnswerView?.animateExpand()
            }
            "TERMS_AND_CONDITIONS_ACCEPTED" -> binding?.createEditAnswerView?.setupListeners()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(apiResponseErrorCommentPost: ApiResponseError) {
        when (apiResponseErrorCommentPost.subcode) {
            423001, 423002 -> editNotPossibleAnymore(apiResponseErrorCommentPost.translatedErrorMessage)
            else -> {}
        }
    }

    private fun editNotPossibleAnymore(translatedErrorMessage: String?) {

    }

    override fun onFragmentVisibilityChanged(visible: Boolean) {

    }
}
