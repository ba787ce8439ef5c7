/*
 * Shows one flash card stack, fetched by the id in the ContentSource argument, in a two-page pager
 * with swiping turned off: page 0 is the study overview and page 1 is play mode. setupFragment
 * starts the fetch, wires the collapsible stats panel and builds the pager. A successful fetch
 * stores the stack, passes it to the study page, and fills the activity's top and bottom bars once
 * setView's guard allows it. The play page reads the stack back through FlashCardStackProvider and
 * reports its title through setPlayTitle. EventBus is registered in addActivityInterface and
 * unregistered on leaving back press or destroy; while registered, popup, message and content
 * events drive deletion, stats refresh and stack replacement.
 */
package de.gallenor.veed.community_content.ui.fragment.flash_card

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator

import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.ChangeBounds
import androidx.transition.ChangeTransform
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import androidx.viewpager.widget.ViewPager

import com.google.android.material.snackbar.Snackbar

import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.databinding.FragmentFlashCardDetailBinding
import de.gallenor.veed.community_content.ui.activity.FeedContentActivity
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.GeneralApiResponse
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.eventbus.ContentCUDEvent
import de.gallenor.veed.entities.eventbus.GenericPopupEvent
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.flash_cards.FlashCardStack
import de.gallenor.veed.entities.flash_cards.FlashCardStackResponseObject
import de.gallenor.veed.entities.popup.LoadingButtonData
import de.gallenor.veed.entities.popup.MoreOptionsDataK
import de.gallenor.veed.entities.popup.PopupData
import de.gallenor.veed.module_provider.community_content.CreateEditFlashcardsFragmentProvider
import de.gallenor.veed.module_provider.community_content.FlashcardDetailFragmentProvider
import de.gallenor.veed.module_provider.community_content.ReportBottomSheetFactoryProvider
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.dialogBuilder.MoreOptionsBuilderK
import de.gallenor.veed.ui.fragment.GenericPopupBottomSheetFragmentK
import de.gallenor.veed.ui.fragment.MoreOptionsBottomSheetFragmentK
import de.gallenor.veed.ui.helper.FragmentListPagerAdapterK
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.ui_interface.ActivityFragmentInterface
import de.gallenor.veed.ui.view.navigation.BottomBarView
import de.gallenor.veed.ui.view.navigation.TopBarViewNew
import de.gallenor.veed.ui.view.navigation.tab_layout.CustomTabLayoutNew

import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.HttpException

/**
 * The host NavigationFeedActivityK routes back presses and header clicks here, and
 * FlashCardPlayFragment reads the stack and stack id through FlashCardStackProvider.
 */
class FlashCardDetailFragment: FlashcardDetailFragmentProvider(), ActivityFragmentInterface, FlashCardPlayFragment.FlashCardStackProvider {

    /**
     * Nullable view binding; every access uses safe calls, so UI updates arriving without a view
     * do nothing instead of throwing.
     */
    private var binding: FragmentFlashCardDetailBinding? = null
    /**
     * Created in setupViewPager; null before that, so calls made earlier through it are skipped.
     */
    private var playFragment: FlashCardPlayFragment? = null
    private var overViewPagerFragment: FlashCardStudyPagerFragment? = null

    private var fragmentAdapter: FragmentListPagerAdapterK? = null

    /**
     * Stays null until the fetch succeeds; a matching ContentCUDEvent can replace it later.
     * updateStats and deleteFlashCardStack dereference it with !!, so they must only run after a
     * successful load.
     */
    var flashcardStack: FlashCardStack? = null
    /**
     * titleStudy comes from the stack's contentName and titlePlay from the play page via
     * setPlayTitle; setTitle shows whichever belongs to the current page.
     */
    var titleStudy = ""
    var titlePlay = ""

    /**
     * Holds the most recently shown popup so the GenericPopupEvent handler can dismiss it; each
     * new popup overwrites it.
     */
    private var popupBottomSheetFragment: GenericPopupBottomSheetFragmentK? = null

    /**
     * Inflates with the fragment's own layoutInflater and does not attach to container. The
     * ContentSource read here is required: setupFragment dereferences its contentSourceId with !!,
     * so a missing "CONTENT_SOURCE" argument throws there.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentFlashCardDetailBinding.inflate(layoutInflater)
        activityContentSource = arguments?.getSerializable("CONTENT_SOURCE") as ContentSource?

        return binding?.root
    }

    /**
     * The isRegistered check matters because EventBus throws when the same subscriber is
     * registered twice, and this method can run again for the same instance.
     */
    override fun addActivityInterface(activity: NavigationFeedActivityK) {
        activity.fragmentInterface = this

        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Clears the interface only when the host is a NavigationFeedActivityK; other hosts are
     * ignored.
     */
    override fun clearFragmentRefs() {
        val activity = activity
        val navigationFeedActivity = if (activity is NavigationFeedActivityK) activity else null
        navigationFeedActivity?.clearFragmentInterface(this)
    }

    /**
     * On the play page, back returns to the study page and consumes the event. Otherwise it
     * unlocks app bar and orientation, deactivates play and stops events before the default
     * handling, leaving nothing locked behind.
     */
    override fun handleBackPressed(): Boolean {
        if(binding?.feedViewPager?.currentItem == 1) {
            binding?.feedViewPager?.setCurrentItem(0, true)
            return true
        }

        (requireActivity() as NavigationFeedActivityK).lockAppBarLayout(false)
        (requireActivity() as NavigationFeedActivityK).lockOrientation(false)
        playFragment?.isActive(false)

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

        // Qualified super selects the ActivityFragmentInterface implementation of
        // handleBackPressed for the final result.
        return super<ActivityFragmentInterface>.handleBackPressed()
    }

    override fun onDestroy() {
        // Covers exits that never went through handleBackPressed, so a destroyed fragment receives
        // no more events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun setupFragment() {
        super.setupFragment()

        // The enter animation runs only when not arriving through a back action; setView stays a
        // no-op until enterAnimationFinished and dataLoaded are both true.
        if(activityContentSource != null && !activityContentSource!!.isFromBackAction){
            startEnterAnimation(binding?.root)
        }

        // Starts the network fetch before the pager exists; the result is applied whenever it
        // arrives on the main thread.
        getFlashcardStack(activityContentSource?.contentSourceId!!)

        binding?.toolbarCollapseImageButton?.setOnClickListener {
            toggleStatsView()
        }

        binding?.toolbarStatsBarViewContainer?.setOnClickListener {
            toggleStatsView()
        }

        // Returning false leaves the touch unconsumed, so it still reaches the views beneath; the
        // panel is toggled only when it is expanded, so touches never open it.
        binding?.closeStatsTouchHelper?.setOnTouchListener { _, _ ->
            if(binding?.statsViewContainer?.layoutParams?.height == ViewGroup.LayoutParams.WRAP_CONTENT)
                toggleStatsView()
            false
        }

        setupViewPager()
    }

    /**
     * The current layout height decides the direction. WRAP_CONTENT means expanded, so it
     * collapses to a height of 1 and the arrow turns to 0°; otherwise it expands and the arrow
     * turns to 180°. The height is 1, not 0, because 0 in ConstraintSet means MATCH_CONSTRAINT.
     */
    private fun toggleStatsView(){
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding?.clickableMotionLayout)

        var rotateAngle = 180f

        if(binding?.statsViewContainer?.layoutParams?.height == ViewGroup.LayoutParams.WRAP_CONTENT){
            // After applyTo the panel's layoutParams height becomes 1 or WRAP_CONTENT, which the
            // next toggle and the touch helper read to tell the state.
            constraintSet.constrainHeight(binding?.statsViewContainer!!.id, 1)
            rotateAngle = 0f
        }else{
            constraintSet.constrainHeight(binding?.statsViewContainer!!.id, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        val transition = TransitionSet()
        transition.addTransition(ChangeTransform()
            .setDuration(200)
            .setInterpolator(AccelerateInterpolator()))
        transition.addTransition(ChangeBounds()
            .setDuration(200)
            .setInterpolator(AccelerateInterpolator()))
        // beginDelayedTransition must come before applyTo so the constraint change animates over
        // 200 ms instead of jumping.
        TransitionManager.beginDelayedTransition(binding?.clickableMotionLayout!!, transition)

        constraintSet.applyTo(binding?.clickableMotionLayout)
        binding?.toolbarCollapseImageButton?.animate()?.rotation(rotateAngle)?.setDuration(200)?.start()
    }

    /**
     * Order of addFragment sets the page indices: Study is 0 and Play is 1. handleBackPressed,
     * setTitle, onPageSelected and the FAB_PLAY_CARDS event all rely on those numbers.
     */
    private fun setupViewPager() {
        binding?.feedViewPager?.setPagingEnabled(false)

        fragmentAdapter = FragmentListPagerAdapterK(childFragmentManager)
        playFragment = FlashCardPlayFragment()
        overViewPagerFragment = FlashCardStudyPagerFragment()

        fragmentAdapter?.addFragment(overViewPagerFragment!!, "Study")
        fragmentAdapter?.addFragment(playFragment!!, "Play")

        fragmentAdapter?.notifyDataSetChanged()

        // Turning off saved state keeps the pager from restoring an old page on recreation, so it
        // always starts on page 0.
        binding?.feedViewPager?.isSaveEnabled = false
        binding?.feedViewPager?.adapter = fragmentAdapter

        (activity as NavigationFeedActivityK?)?.getCustomTabLayoutNew()?.bindAdapter(
            binding?.feedViewPager,
            object : CustomTabLayoutNew.TabTitleInterface {
                // Tabs are bound with empty titles for every position.
                override fun getTabTitle(position: Int): String {
                    return ""
                }
            }
        )

        binding?.feedViewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // Page 0 shows the stats views, expands the bottom bar and deactivates play. Page 1
            // hides the stats views, collapses the bar and activates play; app bar and orientation
            // are locked only on page 1.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    (context as NavigationFeedActivityK).setBottomBarBehaviour(BottomBarView.BarBehaviour.EXPANDED)
                    binding?.toolbarCollapseImageButton?.visibility = View.VISIBLE
                    binding?.toolbarStatsBarViewContainer?.visibility = View.VISIBLE
                    binding?.statsViewContainer?.visibility = View.VISIBLE
                    binding?.closeStatsTouchHelper?.visibility = View.VISIBLE

                    playFragment?.isActive(false)
                } else {
                    binding?.toolbarCollapseImageButton?.visibility = View.GONE
                    binding?.toolbarStatsBarViewContainer?.visibility = View.GONE
                    binding?.statsViewContainer?.visibility = View.GONE
                    binding?.closeStatsTouchHelper?.visibility = View.GONE
                    (context as NavigationFeedActivityK).setBottomBarBehaviour(BottomBarView.BarBehaviour.COLLAPSED)

                    playFragment?.isActive(true)
                }

                (requireActivity() as NavigationFeedActivityK).lockAppBarLayout(position == 1)
                (requireActivity() as NavigationFeedActivityK).lockOrientation(position == 1)
                (requireActivity() as NavigationFeedActivityK).topBarViewNew?.setActivityVisibilityByTabPosition(position)
                // Runs after the page change, so currentItem already names the new page and the
                // matching title is chosen.
                setTitle()

                if (position == 1) {
                    // Initial play starts only after play was set active and the title updated
                    // above.
                    playFragment?.startInitialPlay()
                }
            }
            override fun onPageScrollStateChanged(state: Int) {}
        })

        (requireActivity() as NavigationFeedActivityK).topBarViewNew?.setActivityVisibilityByTabPosition(0)
    }

    /**
     * Requests the stack on the io scheduler and handles the result on the main thread. Only a
     * response with isSuccess changes state; an unsuccessful response is dropped silently.
     */
    private fun getFlashcardStack(id: Int) {
        ApiClientOAuth.getInstance().getFlashCardStack(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<FlashCardStackResponseObject> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(t: FlashCardStackResponseObject) {
                    if (t.isSuccess) {
                        titleStudy = t.flashCardStack?.contentName ?: ""
                        flashcardStack = t.flashCardStack
                        // dataLoaded must be set before setView, or its guard returns early; if
                        // the enter animation has not finished, setView still returns.
                        dataLoaded = true
                        setView()

                        // Must follow the assignment above because updateStats dereferences
                        // flashcardStack with !!.
                        updateStats()

                        overViewPagerFragment?.setFlashcardStack(flashcardStack!!)
                    }
                }

                override fun onError(e: Throwable) {
                    Log.d("@@@", "onError: ")
                    // The default error dialog is skipped while the maintenance dialog is showing,
                    // and also when the fragment has no activity any more.
                    if (!AppDataHolder.getInstance().showsMaintenanceDialog()) {
                        activity?.let { Ui_Utils.createDefaultErrorDialog(it)?.show() }
                    }
                }

                override fun onComplete() {}
            })
    }

    override fun setView() {
        // Returns unless animation and data are both ready and the fragment is still attached and
        // not being removed, so it can be called from either readiness path.
        if (!enterAnimationFinished || !dataLoaded || !isAdded || isRemoving || activity == null) return

        setTitle()

        ((activity as? NavigationFeedActivityK))?.bottomBarView
            ?.favoringComponent?.setContent(flashcardStack)

        ((activity as? NavigationFeedActivityK))?.bottomBarView
            ?.starRatingComponent?.setContent(flashcardStack)

        (activity as? NavigationFeedActivityK)?.bottomBarView?.shareContainer?.setOnClickListener {
            // Shares the stack's link as plain text through a system chooser; a null link gives an
            // empty extra.
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_TEXT, flashcardStack?.link)
            startActivity(Intent.createChooser(shareIntent, requireContext().getString(R.string.share_flash_cards_heading)))
        }
    }

    override fun getFlashCardStack(): FlashCardStack? { return flashcardStack }

    /**
     * Comes from the arguments, not the loaded stack, so the play page can read it before the
     * fetch finishes.
     */
    override fun getStackId(): Int? { return activityContentSource?.contentSourceId }

    /**
     * Requires a loaded stack because of the !!. It runs after the fetch, on FC_CARD_ASSESSED and
     * after resetStats.
     */
    override fun updateStats() {
        binding?.toolbarStatsView?.setData(flashcardStack!!.id,flashcardStack!!.userStats)
        binding?.toolbarStatsBarView?.setData(flashcardStack!!.userStats)
    }

    /**
     * Stores the play page title and refreshes at once; it shows only while the pager is on page
     * 1.
     */
    override fun setPlayTitle(title: String) {
        titlePlay = title
        setTitle()
    }

    override fun isDocDetail(): Boolean {
        return false
    }

    /**
     * Sets every card's assessmentId to 0, restarts play from those cleared values, then refreshes
     * the stats bars. With no card list only the restart and refresh happen.
     */
    private fun resetStats(){
        if(flashcardStack?.flashCardList != null) {
            flashcardStack!!.flashCardList.forEach {
                it.assessmentId = 0
            }
        }

        playFragment?.startPlay()
        updateStats()
    }

    private fun openInfoBottomSheet(){
        val bundle = Bundle()
        // The info sheet receives the whole stack as a serializable argument.
        bundle.putSerializable("FLASHCARD_STACK", flashcardStack)

        val infoBottomSheetFragment = InfoFlashCardsBottomSheetFragment()
        infoBottomSheetFragment.arguments = bundle
        infoBottomSheetFragment.show(childFragmentManager, infoBottomSheetFragment.tag)
    }

    /**
     * Does nothing until a stack is loaded. The option list comes from MoreOptionsBuilderK using
     * the stack and the admin flag; a missing user counts as no admin rights.
     */
    private fun openMoreFlashCardOptions() {
        flashcardStack?.let { stack ->
            val moreSingle = object : SingleObserver<MoreOptionsDataK.MoreOptionsType> {
                override fun onSubscribe(d: Disposable) {}
                override fun onSuccess(t: MoreOptionsDataK.MoreOptionsType) {
                    when (t) {
                        MoreOptionsDataK.MoreOptionsType.EDIT -> {
                            // The edit dialog reads the stack from AppDataHolder, and the
                            // "is_edit" flag opens it in edit mode.
                            AppDataHolder.getInstance().currentFlashCardStack = flashcardStack
                            val bundle = Bundle()
                            bundle.putBoolean("is_edit", true)

                            val createTask = CreateEditFlashcardsFragmentProvider.createInstance()
                            if (createTask != null && !createTask.isAdded) {
                                createTask.arguments = bundle
                                createTask.show(requireActivity().supportFragmentManager, ExtendedAppCompatActivity.CREATE_FLASHCARD_FRAGMENT_TAG)
                            }
                        }
                        MoreOptionsDataK.MoreOptionsType.REPORT -> {
                            // A null user or null flag fails this check, so only users known to be
                            // verified can report.
                            if(UserDataHolder.getSelfUser()?.isVerified == true) {
                                reportFlashCardStack()
                            }else{
                                (requireActivity() as ExtendedAppCompatActivity)
                                    .showSnackBar(getString(de.gallenor.veed.R.string.verify_user_report_block), Snackbar.LENGTH_SHORT)
                            }
                        }
                        MoreOptionsDataK.MoreOptionsType.DELETE -> {
                            deleteFlashCardStackpopup()
                        }
                        else -> {}
                    }

                    // After any choice the options sheet is looked up by tag and dismissed; if it
                    // is already gone the handler stops here.
                    val fragmentInstance = childFragmentManager.findFragmentByTag(ExtendedAppCompatActivity.MORE_OPTIONS_FRAGMENT_TAG) as MoreOptionsBottomSheetFragmentK?
                    fragmentInstance ?: return
                    fragmentInstance.dismissAllowingStateLoss()
                }

                override fun onError(e: Throwable) {}
            }

            val hasAdminRights = UserDataHolder.getSelfUser()?.hasAdminRights ?: false
            val typesToAdd = MoreOptionsBuilderK(stack, hasAdminRights).typesToAdd
            val fragment = MoreOptionsBottomSheetFragmentK(typesToAdd, moreSingle)
            if (!fragment.isAdded) {
                val args = Bundle()
                fragment.arguments = args
                fragment.show(childFragmentManager, ExtendedAppCompatActivity.MORE_OPTIONS_FRAGMENT_TAG)
                // Runs the show transaction at once so the sheet is added under its tag before a
                // choice arrives.
                childFragmentManager.executePendingTransactions()
            }
        }
    }

    private fun reportFlashCardStack() {
        val reportProvider = ReportBottomSheetFactoryProvider.createInstance()
        // With no report provider available, nothing is shown and nothing changes.
        if (reportProvider != null) {
            reportProvider.showFlashcardReportBottomSheet(
                requireActivity() as ExtendedAppCompatActivity,
                flashcardStack!!,
                object : SingleObserver<Boolean> {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onSuccess(result: Boolean) {
                        (requireActivity() as ExtendedAppCompatActivity)
                            .showSnackBar(getString(de.gallenor.veed.R.string.feedback_report_sent), Snackbar.LENGTH_SHORT)
                        // Marks the held stack locally as reported after the report was sent.
                        flashcardStack?.isUserReport = true
                    }

                    override fun onError(e: Throwable) {
                        // An HTTP 403 shows no dialog. Other errors show the default error
                        // dialog, unless the maintenance dialog is already on screen.
                        if (e !is HttpException || e.code() != 403) {
                            if (!AppDataHolder.getInstance().showsMaintenanceDialog()) {
                                val dialog = Ui_Utils.createDefaultErrorDialog(requireActivity())
                                dialog?.show()
                            }
                        }
                    }
                }
            )
        }
    }

    /**
     * The delete button emits "GP_DELETE_FLASHCARDS_EVENT", which
     * onMessageEvent(GenericPopupEvent) turns into the actual deletion; the cancel button emits
     * "GP_SELF_CLOSE".
     */
    private fun deleteFlashCardStackpopup() {
        val buttonDataList: ArrayList<LoadingButtonData> = ArrayList()
        buttonDataList.add(
            LoadingButtonData(
                resources.getString(de.gallenor.veed.R.string.gc_delete_flash_cards),
                de.gallenor.veed.R.color.surface,
                de.gallenor.veed.R.color.blue_600,
                "GP_DELETE_FLASHCARDS_EVENT"
            )
        )
        buttonDataList.add(
            LoadingButtonData(
                resources.getString(de.gallenor.veed.R.string.gc_cancel),
                de.gallenor.veed.R.color.blue_600,
                de.gallenor.veed.R.color.surface,
                de.gallenor.veed.R.color.blue_300,
                "GP_SELF_CLOSE"
            )
        )
        val popupData = PopupData(
            true,
            de.gallenor.veed.R.string.gc_really_title,
            de.gallenor.veed.R.string.gc_delete_flash_cards_public_text,
            buttonDataList
        )

        val args = Bundle()
        args.putSerializable("popup_data", popupData)
        popupBottomSheetFragment = GenericPopupBottomSheetFragmentK()
        popupBottomSheetFragment?.arguments = args
        popupBottomSheetFragment?.show(childFragmentManager, popupBottomSheetFragment!!.tag)
        childFragmentManager.executePendingTransactions()
    }

    /**
     * The progress dialog stays up until the request answers, and is dismissed on success and on
     * error.
     */
    private fun deleteFlashCardStack() {
        val progressDialog = Ui_Utils.createDefaultProgressDialog(
            requireContext(),
            getString(R.string.fc_delete_progress_title)
        )
        progressDialog?.show()


        ApiClientOAuth.getInstance().deleteFlashCardSet(flashcardStack!!.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<GeneralApiResponse> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(t: GeneralApiResponse) {
                    // Any response counts as success: a DELETE ContentCUDEvent is posted so
                    // subscribers can drop the stack, and the stack is removed from the stored
                    // history.
                    EventBus.getDefault().post(ContentCUDEvent(ContentCUDEvent.OperationType.DELETE, flashcardStack))

                    progressDialog?.dismiss()
                    AppDataHolder.getInstance().removeSingleItemFromHistory(
                        3,
                        flashcardStack?.id!!
                    )

                    val buttonDataList: ArrayList<LoadingButtonData> = ArrayList()
                    buttonDataList.add(
                        LoadingButtonData(
                            resources.getString(de.gallenor.veed.R.string.ok),
                            de.gallenor.veed.R.color.surface,
                            de.gallenor.veed.R.color.blue_600,
                            "GP_DELETE_SUCCESS_EVENT"
                        )
                    )
                    // The success popup's OK button emits "GP_DELETE_SUCCESS_EVENT", which leaves
                    // this screen through the activity's back press.
                    val popupData = PopupData(
                        de.gallenor.veed.R.string.gc_delete_flash_cards_success,
                        0,
                        buttonDataList
                    )

                    val args = Bundle()
                    args.putSerializable("popup_data", popupData)
                    popupBottomSheetFragment = GenericPopupBottomSheetFragmentK()
                    popupBottomSheetFragment?.arguments = args
                    popupBottomSheetFragment?.show(childFragmentManager, popupBottomSheetFragment?.tag)
                    childFragmentManager.executePendingTransactions()
                }

                override fun onError(e: Throwable) {
                    progressDialog?.dismiss()

                    if (!AppDataHolder.getInstance().showsMaintenanceDialog()) {
                        val dialog = Ui_Utils.createDefaultErrorDialog(requireActivity())
                        dialog?.show()
                    }
                }

                override fun onComplete() {}
            })
    }

    /**
     * Handles only the two popup messages this fragment creates; any other message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: GenericPopupEvent) {
        val message = event.message

        // Decides what to do with the events posted by the bottomSheetFragment
        when (message) {
            "GP_DELETE_FLASHCARDS_EVENT" -> {
                popupBottomSheetFragment?.dismiss()
                deleteFlashCardStack()
            }
            "GP_DELETE_SUCCESS_EVENT" -> {
                popupBottomSheetFragment?.dismiss()
                (requireActivity() as FeedContentActivity).onBackPressed()
            }
        }
    }

    // EventBus events
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        val message = event.message
        // FAB_PLAY_CARDS moves to page 1, which fires onPageSelected and starts play; the other
        // two messages refresh or reset the stats.
        when (message) {
            "FAB_PLAY_CARDS" -> binding?.feedViewPager?.setCurrentItem(1, true)
            "FC_CARD_ASSESSED" -> updateStats()
            "FC_RESET_STATS_EVENT" -> resetStats()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ContentCUDEvent) {
        // Only events for the held flashcard stack replace it. Other content is ignored.
        if (event.contentType == ContentCUDEvent.ContentType.FLASHCARD_STACK &&
            flashcardStack != null && event.flashCardStack?.id == flashcardStack?.id) {
            // Only the bottom bar rating is refreshed for the new stack; title, stats and favoring
            // stay as they were.
            flashcardStack = event.flashCardStack

            // update rating component
            (requireActivity() as NavigationFeedActivityK).bottomBarView
                ?.starRatingComponent?.setContent(flashcardStack)
        }
    }

    override fun headerItemClickHandler(item: TopBarViewNew.HeaderItem) {
        when(item) {
            TopBarViewNew.HeaderItem.MORE_OPTIONS -> openMoreFlashCardOptions()
            TopBarViewNew.HeaderItem.INFO -> openInfoBottomSheet()
            // Filter and replay are passed to the play page; search, burger and loading button do
            // nothing here.
            TopBarViewNew.HeaderItem.Filter -> playFragment?.openFilter()
            TopBarViewNew.HeaderItem.REPLAY -> playFragment?.startPlay()
            TopBarViewNew.HeaderItem.SEARCH -> {}
            TopBarViewNew.HeaderItem.BURGER -> {}
            TopBarViewNew.HeaderItem.LOADING_BUTTON -> {}
        }
    }

    fun setTitle() {
        // A null binding makes currentItem null, which fails the check and picks titlePlay.
        if (binding?.feedViewPager?.currentItem == 0) {
            (activity as? NavigationFeedActivityK)?.topBarViewNew?.setTitle(titleStudy)
        } else {
            (activity as? NavigationFeedActivityK)?.topBarViewNew?.setTitle(titlePlay)
        }
    }

    /**
     * Visibility changes need no handling here.
     */
    override fun onFragmentVisibilityChanged(isVisible: Boolean) {}
}
