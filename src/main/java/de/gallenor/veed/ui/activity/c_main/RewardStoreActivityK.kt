/*
 * Shows the reward store: it asks the API for the user's credit breakdown and for the list of
 * rewards, then fills a header card with the credits and a grid with the rewards. Both requests
 * run through RxJava on the io scheduler and deliver results on the main thread. Their disposables
 * are collected so onDestroy can cancel them. The enter transition is postponed in setupView and
 * resumed once the credit request succeeds or fails. The isErrorShowing flag is shared by both
 * requests and is reset only by openOrderSuccessInfo, which reloads everything. Reward taps arrive
 * as RewardClickedEvent and open a detail bottom sheet.
 */
package de.gallenor.veed.ui.activity.c_main

import android.content.res.Configuration
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuth as ApiClient
import de.gallenor.veed.core.ApiDataGetter
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.Utils
import de.gallenor.veed.databinding.ActivityRewardStoreBinding
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.eventbus.RewardClickedEvent
import de.gallenor.veed.entities.popup.LoadingButtonData
import de.gallenor.veed.entities.popup.PopupData
import de.gallenor.veed.entities.reward.Reward
import de.gallenor.veed.entities.user.UserCreditDetails
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.adapter.c_main.reward.RewardRecyclerViewAdapterK
import de.gallenor.veed.ui.fragment.GenericPopupBottomSheetFragment
import de.gallenor.veed.ui.fragment.reward.RewardDetailBottomSheetFragmentK
import de.gallenor.veed.ui.fragment.reward.RewardOrderSuccessBottomSheetFragmentK
import de.gallenor.veed.ui.helper.UiUtils
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RewardStoreActivityK : BackStackActivity() {
    lateinit var binding : ActivityRewardStoreBinding
    /**
     * Default column counts. createGridLayoutManager overwrites both from the display size and
     * then clamps portrait to 2..3 and landscape to 3..4.
     */
    var portraitSpans : Int = 2
    var landscapeSpans : Int = 3
    /**
     * Set by whichever request fails first, so the second failure of the same load shows no second
     * dialog. It is cleared only in openOrderSuccessInfo.
     */
    var isErrorShowing =  false
    /**
     * Flipped by the collapse button. It drives both the button rotation and whether the detail
     * panel expands or collapses.
     */
    var isCreditDetailOpen =  false
    /**
     * Shared animation instances. Their durations and end listeners are assigned once in
     * setupView, so every start reuses the same 100 ms and 200 ms settings.
     */
    val alphaAnimationShow = AlphaAnimation(0.0f, 1.0f)
    val alphaAnimationHide = AlphaAnimation(1.0f, 0.0f)
    /**
     * Holds both API subscriptions, including the ones made again by openOrderSuccessInfo.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //setup ui
        binding = ActivityRewardStoreBinding.inflate(layoutInflater);
        setContentView(binding.root)

        setupView()
    }

    override fun onDestroy() {
        // Clearing before super disposes any request still in flight, so a late response cannot
        // write into the binding of a destroyed activity.
        disposables.clear()
        super.onDestroy()
    }

    override fun subscribeUser() {

    }

    override fun getContentSource(): ContentSource {
        // The content source is keyed by the runtime class name of this activity.
        return ContentSource(this::class.java.name)
    }

    override fun findAnchorByActivity(): Int? {
        return null
    }

    override fun blurBackground(blur: Boolean, fragmentUUID: String) {
        // Delegates to the base class, blurring the whole root view for the given fragment.
        blurActivityBackground(blur, binding.root, fragmentUUID)
    }

    private fun setupView(){
        // Gives these two views hardware layers, so their drawing is cached in an offscreen GPU
        // buffer instead of being redrawn each frame.
        binding.creditsIcon.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        binding.creditAmountTextView.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        // toolbar
        var string = getString(R.string.reward_store_title)
        binding.topBarView.setSimpleHeader(string, false, false, false, false, false, false, false)

        // postpone the enter transition until credits are loaded
        postponeEnterTransition()

        //setup credits
        setupCredits()

        //setup rewards
        setupRewards()

        //setup credit collapse/expand
        alphaAnimationHide.duration = 200
        // Fade-in takes 100 ms and fade-out 200 ms. The show listener below is what leaves the
        // info row VISIBLE once the fade-in finishes.
        alphaAnimationShow.duration = 100
        // Ending the fade-in sets the row VISIBLE explicitly. The expand listener made it
        // INVISIBLE at the start of the height animation.
        alphaAnimationShow.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                binding.viewCreditsInfoLinearLayout.root.visibility = View.VISIBLE
            }
            override fun onAnimationRepeat(animation: Animation?) {}
        })
        alphaAnimationHide.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                binding.viewCreditsInfoLinearLayout.root.visibility = View.GONE
            }
            override fun onAnimationRepeat(animation: Animation?) {}
        })
        // The flag is flipped first, so the rotation and the branch below both act on the new
        // state: the first tap opens, the second closes.
        binding.creditCollapseImageButton.setOnClickListener {
            isCreditDetailOpen = !isCreditDetailOpen
            UiUtils.rotateButton(it, isCreditDetailOpen)

            if (isCreditDetailOpen) {
                // While the panel grows, the info row is INVISIBLE. It keeps its space but is not
                // drawn, then fades in after the expansion ends.
                UiUtils.expand(binding.creditDetailsLinearLayout, object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                        binding.viewCreditsInfoLinearLayout.root.visibility = View.INVISIBLE
                    }
                    override fun onAnimationEnd(animation: Animation?) {
                        binding.viewCreditsInfoLinearLayout.root.startAnimation(alphaAnimationShow)
                    }
                    override fun onAnimationRepeat(animation: Animation?) {}
                })
            } else {
                // On collapse the row is hidden at once and becomes GONE at the end, so it no
                // longer takes layout space.
                UiUtils.collapse(binding.creditDetailsLinearLayout, object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                        binding.viewCreditsInfoLinearLayout.root.visibility = View.INVISIBLE
                    }
                    override fun onAnimationEnd(animation: Animation?) {
                        binding.viewCreditsInfoLinearLayout.root.visibility = View.GONE
                    }
                    override fun onAnimationRepeat(animation: Animation?) {}
                })
            }
        }

        //setup credit info dialogs
        binding.viewCreditsInfo.documentCreditsInfoImageView.setOnClickListener {
            // Both copies of the info row, viewCreditsInfo and viewCreditsInfoLinearLayout, wire
            // the same three icons to the same three popups. Either copy therefore opens identical
            // sheets.
            openDownloadCreditInfo()
        }
        binding.viewCreditsInfoLinearLayout.documentCreditsInfoImageView.setOnClickListener {
            openDownloadCreditInfo()
        }
        binding.viewCreditsInfo.learnersCreditsInfoImageView.setOnClickListener {
            openFlashcardLearnersInfo()
        }
        binding.viewCreditsInfoLinearLayout.learnersCreditsInfoImageView.setOnClickListener {
            openFlashcardLearnersInfo()
        }
        binding.viewCreditsInfo.inviteCreditsInfoImageView.setOnClickListener {
            openFriendInviteInfos()
        }
        binding.viewCreditsInfoLinearLayout.inviteCreditsInfoImageView.setOnClickListener {
            openFriendInviteInfos()
        }
    }

    private fun setupRewards(){
        // Puts the list into its loading state. Only a successful response calls
        // contentLoaded(true), so after an error the loading state stays.
        binding.rewardRecyclerView.contentLoaded(false)
        ApiClient.getInstance().getRewards()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Reward.RewardResponse> {
                override fun onSubscribe(d: Disposable) {
                    // Registered so onDestroy can cancel the request.
                    disposables.add(d)
                }
                override fun onNext(rewardData: Reward.RewardResponse) {
                    // Each response builds a new layout manager and adapter. A reload after an
                    // order replaces the previous grid rather than updating it.
                    setupRecyclerView(rewardData)
                }
                override fun onError(e: Throwable) {
                    // Only the first failure across both requests shows a dialog.
                    if (!isErrorShowing) {
                        UiUtils.createDefaultErrorDialog(this@RewardStoreActivityK).show()
                        isErrorShowing = true
                    }
                }
                override fun onComplete() {}
            })
    }

    private fun setupRecyclerView(rewardResponse: Reward.RewardResponse){
        val layoutManager = createGridLayoutManager()
        // Requires the response's rewards list to be non-null; the !! assertion throws otherwise.
        var adapter = RewardRecyclerViewAdapterK(rewardResponse.rewards!!)
        binding.rewardRecyclerView.recyclerView.layoutManager = layoutManager
        binding.rewardRecyclerView.recyclerView.adapter = adapter
        binding.rewardRecyclerView.addBottomPaddingToLoading(200)
        // Called last, so the list leaves its loading state only once the manager and adapter are
        // attached.
        binding.rewardRecyclerView.contentLoaded(true)
    }

    /**
     * Column counts come from the screen size divided by 200 dp in pixels. For example, at
     * 1080x2220 px with 200 dp = 525 px in portrait, 1080/525 gives 2 columns. For landscape,
     * 2220/525 gives 4, which is within its 3..4 limit.
     */
    private fun createGridLayoutManager(): GridLayoutManager {
        val displayMetrics = DisplayMetrics()
        // Width and height follow the current orientation. That is why each branch below divides a
        // different dimension to get the portrait and landscape counts.
        this.windowManager.defaultDisplay.getMetrics(displayMetrics)
        val span = UiUtils.convertDpToPixel(200.0F, this)

        // get orientation of phone
        val layoutManager = when (resources.configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                // In landscape the height is the short side, so the portrait count is derived from
                // it and the landscape count from the width.
                portraitSpans = (displayMetrics.heightPixels / span).toInt()
                landscapeSpans = (displayMetrics.widthPixels / span).toInt()

                GridLayoutManager(this, landscapeSpans)
            }
            else -> {
                portraitSpans = (displayMetrics.widthPixels / span).toInt()
                landscapeSpans = (displayMetrics.heightPixels / span).toInt()

                GridLayoutManager(this, portraitSpans)
            }
        }

        // Clamps portrait to 2..3 columns and landscape to 3..4, so a small phone still gets 2
        // columns and a large tablet no more than 4.
        if (portraitSpans < 2) portraitSpans = 2
        else if (portraitSpans > 3) portraitSpans = 3
        if (landscapeSpans < 3) landscapeSpans = 3
        else if (landscapeSpans > 4) landscapeSpans = 4

        // The returned manager uses the clamped count for the current orientation.
        return if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) GridLayoutManager(this, landscapeSpans)
        else GridLayoutManager(this, portraitSpans)
    }

    /**
     * Fills the credit header. This is the request the postponed enter transition waits for.
     */
    private fun setupCredits(){
        ApiClient.getInstance().getCreditDetails()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<UserCreditDetails> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onNext(userCreditDetails: UserCreditDetails) {
                    setUserCreditDetails(userCreditDetails)
                    setCreditInfoVisibility(userCreditDetails)
                    // Resumed only after the views are filled, so the transition shows real
                    // values.
                    startPostponedEnterTransition()
                }

                override fun onError(e: Throwable) {
                    if (!isErrorShowing){
                        UiUtils.createDefaultErrorDialog(this@RewardStoreActivityK).show()
                        isErrorShowing = true
                    }
                    // Also resumed on failure; otherwise the activity would stay waiting for its
                    // enter transition.
                    startPostponedEnterTransition()
                }

                override fun onComplete() {}
            })
    }
    
    /**
     * A user with no remaining and no used credits gets the expanded no-credits card and no info
     * row. Anyone else gets the info row and no card.
     */
    private fun setCreditInfoVisibility(userCreditDetails:UserCreditDetails){
        //set no credits card visibility
        if(userCreditDetails.totalCreditsRemaining == 0 && userCreditDetails.usedCredits == 0) {
            // The listener does nothing. It is passed only because expand takes one.
            UiUtils.expand(binding.noCreditsInfoCardView, object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation?) {}
                override fun onAnimationRepeat(animation: Animation?) {}
            })
            binding.viewCreditsInfoLinearLayout.root.visibility = View.GONE
        } else {
            binding.noCreditsInfoCardView.visibility = View.GONE
            binding.viewCreditsInfoLinearLayout.root.visibility = View.VISIBLE
        }

        //set course expert warning visibility
        if(AppDataHolder.getInstance().selfUser != null && AppDataHolder.getInstance().selfUser.isCourseExpert)
            // The warning shows only when a self user exists and is a course expert. A null user
            // hides it.
            binding.courseExpertWarningTextView.visibility = View.VISIBLE
        else
            binding.courseExpertWarningTextView.visibility = View.GONE
    }
    
    private fun setUserCreditDetails(userCreditDetails:UserCreditDetails){
        //general credits
        binding.creditAmountTextView.text = Utils.formatNumber(userCreditDetails.totalCreditsRemaining)
        // A zero balance is drawn in the surface color; any other value is drawn in orange.
        if(userCreditDetails.totalCreditsRemaining == 0) binding.creditAmountTextView.setTextColor(ContextCompat.getColor(this, R.color.surface))
        else binding.creditAmountTextView.setTextColor(ContextCompat.getColor(this, R.color.orange_300))

        //detailed credits
        binding.downloadsCreditsTextView.text = Utils.formatNumber(userCreditDetails.downloadCredits)
        binding.firstUploadCreditsTextView.text = Utils.formatNumber(userCreditDetails.firstUploadCredits)
        binding.firstFlashcardSetCreditsTextView.text = Utils.formatNumber(userCreditDetails.firstFlashcardCredits)
        binding.learnersCreditsTextView.text = Utils.formatNumber(userCreditDetails.flashcardLearnerCredits)
        binding.referralsCreditsTextView.text = Utils.formatNumber(userCreditDetails.referredUserCredits)
        binding.othersCreditsTextView.text = Utils.formatNumber(userCreditDetails.otherCredits)
        // Spent credits are shown as a deduction. For example, 150 used becomes "-" followed by
        // the formatted 150, while 0 is shown without a sign.
        if(userCreditDetails.usedCredits > 0) binding.spendCreditsTextView.text = "-" + Utils.formatNumber(userCreditDetails.usedCredits)
        else binding.spendCreditsTextView.text=Utils.formatNumber(userCreditDetails.usedCredits)
    }
    
    /**
     * Passes the tapped image position, the reward and a fade-in flag to the detail sheet through
     * its arguments bundle.
     */
    private fun openRewardDetail(rewardClickedEvent: RewardClickedEvent){
        val overBundle = Bundle()
        overBundle.putInt("reward_image_x_pos", rewardClickedEvent.getxPos())
        // The status bar height is subtracted from the reported y. For example, y 600 with a 63 px
        // bar is passed as 537.
        overBundle.putInt("reward_image_y_pos", rewardClickedEvent.getyPos() - getStatusBarHeight())
        overBundle.putSerializable("reward_item", rewardClickedEvent.reward)
        overBundle.putBoolean("fade_in_fragment", true)
        val fragment = RewardDetailBottomSheetFragmentK()
        fragment.arguments = overBundle
        // getTag() on a fragment not yet added returns null, so the sheet is shown without a tag.
        fragment.show(supportFragmentManager, fragment.getTag())
    }

    private fun getStatusBarHeight(): Int {
        // Looks up the platform status bar dimension. A lookup result of 0 means not found, and
        // the height then counts as 0.
        val resourceId =  resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else 0
    }

    private fun openDownloadCreditInfo(){
        // An empty button list, so the popup shows only its title and text.
        val buttons = ArrayList<LoadingButtonData>()

        val popupData = PopupData(true, true, R.string.gc_download_credits_title, R.string.gc_download_credits_text, buttons)
        val bundle = Bundle()
        bundle.putSerializable("popup_data", popupData)
        val bottomSheetFragment = GenericPopupBottomSheetFragment()
        bottomSheetFragment.arguments = bundle
        bottomSheetFragment.show(supportFragmentManager, bottomSheetFragment.getTag())
        // Commits the show transaction synchronously, so the sheet is added before the click
        // handler returns.
        supportFragmentManager.executePendingTransactions()
    }

    private fun openFlashcardLearnersInfo(){
        val buttons = ArrayList<LoadingButtonData>()

        // Uses the PopupData overload that also takes an addition view type, here
        // FC_REWARD_NO_CHECKBOX.
        val popupData = PopupData(true, true, R.string.gc_reward_title, R.string.gc_reward_text,
            PopupData.AdditionViewType.FC_REWARD_NO_CHECKBOX, buttons)
        val bundle = Bundle()
        bundle.putSerializable("popup_data", popupData)
        val bottomSheetFragment = GenericPopupBottomSheetFragment()
        bottomSheetFragment.arguments = bundle
        bottomSheetFragment.show(supportFragmentManager, bottomSheetFragment.getTag())
        supportFragmentManager.executePendingTransactions()
    }

    private fun openFriendInviteInfos(){
        val buttons = ArrayList<LoadingButtonData>()

        // Same popup flow as the other info dialogs, only with the referral title and text.
        val popupData = PopupData(true, true, R.string.gc_referal_credits_title, R.string.gc_referal_credits_text, buttons)
        val bundle = Bundle()
        bundle.putSerializable("popup_data", popupData)
        val bottomSheetFragment = GenericPopupBottomSheetFragment()
        bottomSheetFragment.arguments = bundle
        bottomSheetFragment.show(supportFragmentManager, bottomSheetFragment.getTag())
        supportFragmentManager.executePendingTransactions()
    }

    /**
     * Called after a successful order. Resetting isErrorShowing first lets a failure of the
     * reloads below show a dialog again.
     */
    fun openOrderSuccessInfo(){
        isErrorShowing = false
        setupRewards()
        setupCredits()
        // Also refreshes the sidebar stats through ApiDataGetter, since the order changed the
        // credit totals.
        ApiDataGetter.getInstance().getRightSidebarStatsData()
        val rewardOrderSuccessBottomSheetFragment = RewardOrderSuccessBottomSheetFragmentK()
        rewardOrderSuccessBottomSheetFragment.show(supportFragmentManager, rewardOrderSuccessBottomSheetFragment.getTag())
        // The success sheet is committed at once, on top of the screen that is reloading.
        supportFragmentManager.executePendingTransactions()
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, which showing a fragment requires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(rewardClickedEvent : RewardClickedEvent) {
        openRewardDetail(rewardClickedEvent)
    }
}
