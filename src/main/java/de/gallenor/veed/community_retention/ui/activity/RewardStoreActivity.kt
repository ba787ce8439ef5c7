/*
 * Shows the user's credit balance with a breakdown and a grid of rewards to order. onCreate
 * inflates the binding and calls setupView, which starts two API requests: credit details and the
 * reward list. Both run on the io scheduler, deliver on the main thread and are kept in one
 * CompositeDisposable that onDestroy clears. The enter transition is postponed until the credit
 * request answers. A RewardClickedEvent from EventBus opens the reward detail sheet, and
 * openOrderSuccessInfo reloads both lists before showing the order success sheet. Both error
 * handlers share isErrorShowing, so only the first failure shows a dialog.
 */
package de.gallenor.veed.community_retention.ui.activity

import android.content.res.Configuration
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.community_retention.R
import de.gallenor.veed.community_retention.databinding.ActivityRewardStoreBinding
import de.gallenor.veed.community_retention.ui.adapter.RewardRecyclerViewAdapter
import de.gallenor.veed.community_retention.ui.fragment.RewardDetailBottomSheetFragment
import de.gallenor.veed.community_retention.ui.fragment.RewardOrderSuccessBottomSheetFragment
import de.gallenor.veed.core.ApiDataGetter
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.eventbus.RewardClickedEvent
import de.gallenor.veed.entities.popup.LoadingButtonData
import de.gallenor.veed.entities.popup.PopupData
import de.gallenor.veed.entities.reward.Reward
import de.gallenor.veed.entities.reward.Reward.RewardResponse
import de.gallenor.veed.entities.user.UserCreditDetails
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.fragment.GenericPopupBottomSheetFragmentK
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RewardStoreActivity : BackStackActivity() {

    // Views
    var binding: ActivityRewardStoreBinding? = null

    // Recycler views
    private lateinit var loadingStateAdapter: LoadingStateAdapterK
    private lateinit var rewardRecyclerAdapter: RewardRecyclerViewAdapter
    /**
     * Start values only; createGridLayoutManager replaces both, clamping portrait to 2..3 and
     * landscape to 3..4 columns.
     */
    var portraitSpans: Int = 2
    var landscapeSpans: Int = 3
    /**
     * Flipped by the collapse button; true means creditDetailsLinearLayout is expanded and the
     * button is rotated.
     */
    var isCreditDetailOpen = false
    /**
     * Set by the first failed request and never cleared here, so any later error from either
     * request shows no dialog.
     */
    var isErrorShowing = false
    /**
     * Holds the subscriptions of the credit and reward requests, including the new ones that each
     * reload from openOrderSuccessInfo adds.
     */
    private val disposables = CompositeDisposable()

    /**
     * Durations and end listeners are set in setupView; the show animation ends by making the
     * whole credits info view visible.
     */
    val alphaAnimationHide = AlphaAnimation(1f, 0f)
    val alphaAnimationShow = AlphaAnimation(0f, 1f)

    /**
     * The binding must exist before setupView, because every setup step reaches views through it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRewardStoreBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        setupView()
    }

    /**
     * Clearing disposes the pending requests, so their callbacks don't update views after the
     * activity is gone.
     */
    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    override fun getContentSource(): ContentSource {
        return ContentSource(this::class.java.name)
    }

    override fun blurBackground(blur: Boolean, fragmentUUID: String) {
        blurActivityBackground(blur, binding?.root, fragmentUUID)
    }

    private fun setupView() {
        // Gives the credit amount text its own hardware layer.
        binding?.creditAmountTextView?.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        binding?.topBarView?.setSimpleHeader(getString(R.string.reward_store_title), false, false, false, false, false, false, false)
        // Held until setupCredits gets a result or an error; both paths call
        // startPostponedEnterTransition.
        postponeEnterTransition()

        // Both calls only start asynchronous requests; neither waits for the other, so credits and
        // rewards can arrive in either order.
        setupCredits()
        setupRewards()
        alphaAnimationHide.duration = 200
        alphaAnimationShow.duration = 100
        alphaAnimationShow.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                binding?.viewCreditsInfoLinearLayout?.root?.visibility = View.VISIBLE
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })

        alphaAnimationHide.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                binding?.viewCreditsInfoLinearLayout?.creditsInfoLight?.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })

        // On expand, creditsInfoLight is made invisible while the details slide open and is then
        // faded in by alphaAnimationShow. On collapse it goes invisible at once and becomes GONE
        // when the collapse ends.
        binding?.creditCollapseImageButton?.setOnClickListener { view ->
            binding?.let { safeBinding ->
                isCreditDetailOpen = !isCreditDetailOpen
                Ui_Utils.rotateButton(view, isCreditDetailOpen)
                if (isCreditDetailOpen) {
                    Ui_Utils.expand(safeBinding.creditDetailsLinearLayout, object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation?) {
                            binding!!.viewCreditsInfoLinearLayout.creditsInfoLight.visibility = View.INVISIBLE
                        }

                        override fun onAnimationEnd(animation: Animation?) {
                            binding!!.viewCreditsInfoLinearLayout.creditsInfoLight.startAnimation(alphaAnimationShow)
                        }

                        override fun onAnimationRepeat(animation: Animation?) {
                        }
                    })
                } else {
                    Ui_Utils.collapse(safeBinding.creditDetailsLinearLayout, object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation?) {
                            binding!!.viewCreditsInfoLinearLayout.creditsInfoLight.visibility = View.INVISIBLE
                        }

                        override fun onAnimationEnd(animation: Animation?) {
                            binding!!.viewCreditsInfoLinearLayout.creditsInfoLight.visibility = View.GONE
                        }

                        override fun onAnimationRepeat(animation: Animation?) {
                        }
                    })
                }
            }
        }
        // The info icons exist in two included layouts, and both copies open the same popups.
        binding?.viewCreditsInfo?.learnersCreditsInfoImageView?.setOnClickListener { view ->
            openFlashcardLearnersInfo()
        }
        binding?.viewCreditsInfoLinearLayout?.learnersCreditsInfoImageView?.setOnClickListener { view ->
            openFlashcardLearnersInfo()
        }
        binding?.viewCreditsInfo?.inviteCreditsInfoImageView?.setOnClickListener { view ->
            openFriendInviteInfos()
        }
        binding?.viewCreditsInfoLinearLayout?.inviteCreditsInfoImageView?.setOnClickListener { view ->
            openFriendInviteInfos()
        }
    }

    /**
     * Each call builds a new layout manager, new adapters and a new request, which is how
     * openOrderSuccessInfo refreshes the list. The loading-state adapter wraps the reward adapter,
     * and its concatAdapter is what the RecyclerView shows.
     */
    private fun setupRewards() {
        val gridLayoutManager = createGridLayoutManager()
        binding?.rewardRecyclerView?.layoutManager = gridLayoutManager

        rewardRecyclerAdapter = RewardRecyclerViewAdapter()
        loadingStateAdapter = LoadingStateAdapterK(this, FeedContentType.NONE, rewardRecyclerAdapter)
        binding?.rewardRecyclerView?.adapter = loadingStateAdapter.concatAdapter

        ApiClientOAuthK.rewards
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<RewardResponse> {
                    override fun onSubscribe(d: Disposable) { disposables.add(d) }
                    override fun onNext(rewardResponse: RewardResponse) {
                        val user = UserDataHolder.getSelfUser()
                        // Only an explicit premium == false adds the entry; a null user or a null
                        // premium flag leaves the list as sent. Inserting at index 0 puts the
                        // premium subscription reward first in the grid.
                        if (user != null && user.premium == false) {
                            val activationReward = Reward()
                            activationReward.setPremiumSubscriptionReward(true);
                            rewardResponse.rewards.add(0, activationReward)
                        }

                        rewardRecyclerAdapter.setRewards(rewardResponse.rewards)
                        // Switches the loading footer to idle once the rewards are in the adapter.
                        loadingStateAdapter.setState(LoadingStateAdapterK.State.IDLE)
                    }

                    // Only the dialog is handled here; the loading state is left as it was.
                    override fun onError(e: Throwable) {
                        if (!isErrorShowing) {
                            val dialog = Ui_Utils.createDefaultErrorDialog(this@RewardStoreActivity)
                            dialog?.show()
                            isErrorShowing = true
                        }
                    }

                    override fun onComplete() {}
                })
    }

    /**
     * Counts how many 200dp cards fit across each orientation. The current orientation decides
     * which screen side stands for which. If 200dp converts to 400px on a 1080x2200 portrait
     * screen, portrait gives 1080/400 = 2.7, truncated to 2, and landscape gives 2200/400 = 5.5,
     * truncated to 5 and clamped to 4. The manager is then built with 2 spans.
     */
    private fun createGridLayoutManager(): GridLayoutManager {
        var horizontalDpPortraitMode = 0
        var horizontalDpLandscapeMode = 0
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val dpCardWidth = 200f
        val cardWidth: Float = Ui_Utils.convertDpToPixel(dpCardWidth, this)
        val orientation = resources.configuration.orientation

        // In landscape, heightPixels is the side that portrait mode would have as its width, so
        // the two sides swap roles.
        horizontalDpPortraitMode = if (orientation == Configuration.ORIENTATION_LANDSCAPE) (displayMetrics.heightPixels / cardWidth).toInt() else (displayMetrics.widthPixels / cardWidth).toInt()
        horizontalDpLandscapeMode = if (orientation == Configuration.ORIENTATION_LANDSCAPE) (displayMetrics.widthPixels / cardWidth).toInt() else (displayMetrics.heightPixels / cardWidth).toInt()

        portraitSpans = horizontalDpPortraitMode
        landscapeSpans = horizontalDpLandscapeMode

        // Keeps portrait at 2 or 3 columns even on very narrow or very wide screens.
        if(portraitSpans < 2){
            portraitSpans = 2
        }else if (portraitSpans > 3){
            portraitSpans = 3
        }
        // Keeps landscape at 3 or 4 columns.
        if(landscapeSpans < 3){
            landscapeSpans = 3
        }else if (landscapeSpans > 4){
            landscapeSpans = 4
        }

        return if (orientation == Configuration.ORIENTATION_LANDSCAPE) GridLayoutManager(this, landscapeSpans) else GridLayoutManager(this, portraitSpans)
    }

    /**
     * The result goes first into UserDataHolder, then into the labels and the visibility of the
     * info panels. Only after that does the postponed transition start, so the screen appears with
     * its numbers in place.
     */
    private fun setupCredits() {
        ApiClientOAuthK.creditDetails
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<UserCreditDetails> {
                    override fun onSubscribe(d: Disposable) { disposables.add(d) }
                    override fun onNext(userCreditDetails: UserCreditDetails) {
                        UserDataHolder.updateCredits(userCreditDetails.totalCreditsRemaining)
                        setUserCreditDetails(userCreditDetails)
                        setCreditInfoVisibility(userCreditDetails)
                        startPostponedEnterTransition()
                    }

                    override fun onError(e: Throwable) {
                        if (!isErrorShowing) {
                            val dialog = Ui_Utils.createDefaultErrorDialog(this@RewardStoreActivity)
                            dialog?.show()
                            isErrorShowing = true
                        }
                        // Also starts the transition after a failure, so the screen still appears
                        // without credit data.
                        startPostponedEnterTransition()
                    }

                    override fun onComplete() {}
                })
    }

    /**
     * The no-credits card is shown only when nothing is left and nothing was ever spent. For
     * example, remaining 0 with used 50 takes the else branch and shows the normal credits info
     * instead.
     */
    private fun setCreditInfoVisibility(userCreditDetails: UserCreditDetails) {
        // Returns early when there is no binding, which is what makes the !! calls below hold.
        binding?:return
        if (userCreditDetails.totalCreditsRemaining == 0 && userCreditDetails.usedCredits == 0) {
            Ui_Utils.expand(binding!!.noCreditsInfoCardView, object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
            // Hides the light credits info while the no-credits card is shown.
            binding!!.viewCreditsInfoLinearLayout.creditsInfoLight.visibility = View.GONE
        } else {
            binding!!.noCreditsInfoCardView.visibility = View.GONE
            binding!!.viewCreditsInfoLinearLayout.creditsInfoLight.visibility = View.VISIBLE
        }

        val user = UserDataHolder.getSelfUser()
        // The course expert warning needs a known self user with isCourseExpert set; a null user
        // hides it.
        if(user != null && user.isCourseExpert){
            binding!!.courseExpertWarningTextView.visibility = View.VISIBLE
        }else{
            binding!!.courseExpertWarningTextView.visibility = View.GONE
        }
    }

    /**
     * Sets the balance and each source of credits as formatted numbers. A zero balance is drawn in
     * the surface color, any other balance in orange_300.
     */
    private fun setUserCreditDetails(userCreditDetails: UserCreditDetails) {
        binding?.let { safeBinding ->
            safeBinding.creditAmountTextView.text = UtilsK.formatNumber(userCreditDetails.totalCreditsRemaining)
            if (userCreditDetails.totalCreditsRemaining == 0) {
                safeBinding.creditAmountTextView.setTextColor(ContextCompat.getColor(this, de.gallenor.veed.R.color.surface))
            } else {
                safeBinding.creditAmountTextView.setTextColor(ContextCompat.getColor(this, de.gallenor.veed.R.color.orange_300))
            }
        }

        binding?.downloadsCreditsTextView?.text = UtilsK.formatNumber(userCreditDetails.downloadCredits)
        binding?.firstUploadCreditsTextView?.text = UtilsK.formatNumber(userCreditDetails.firstUploadCredits)
        binding?.firstFlashcardSetCreditsTextView?.text = UtilsK.formatNumber(userCreditDetails.firstFlashcardCredits)
        binding?.learnersCreditsTextView?.text = UtilsK.formatNumber(userCreditDetails.flashcardLearnerCredits)
        binding?.referralsCreditsTextView?.text = UtilsK.formatNumber(userCreditDetails.referredUserCredits)
        binding?.questsCreditsTextView?.text = UtilsK.formatNumber(userCreditDetails.questCredits)
        binding?.othersCreditsTextView?.text = UtilsK.formatNumber(userCreditDetails.otherCredits)
        // Spent credits get a leading minus only when positive; 120 shows as "-" plus the
        // formatted 120, while 0 shows unsigned.
        if (userCreditDetails.usedCredits > 0) {
            binding?.spendCreditsTextView?.text = "-" + UtilsK.formatNumber(userCreditDetails.usedCredits)
        } else {
            binding?.spendCreditsTextView?.text = UtilsK.formatNumber(userCreditDetails.usedCredits)
        }
    }

    /**
     * Runs on the main thread because it opens a fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RewardClickedEvent) {
        openRewardDetail(event)
    }

    /**
     * Passes the clicked image's position, the reward and a fade-in flag to the detail sheet as
     * arguments. The y value is reduced by the status bar height; for example, y 600 with a 63px
     * status bar becomes 537.
     */
    private fun openRewardDetail(event: RewardClickedEvent) {
        val rewardImagePositionX = event.getxPos()
        val rewardImagePositionY = event.getyPos() - getStatusBarHeight()
        val reward = event.getReward()

        val bundle = Bundle()
        bundle.putInt("reward_image_x_pos", rewardImagePositionX)
        bundle.putInt("reward_image_y_pos", rewardImagePositionY)
        bundle.putSerializable("reward_item", reward)
        bundle.putBoolean("fade_in_fragment", true)
        val rewardDetailBottomSheetFragment: RewardDetailBottomSheetFragment = RewardDetailBottomSheetFragment()
        rewardDetailBottomSheetFragment.arguments = bundle
        rewardDetailBottomSheetFragment.show(supportFragmentManager, rewardDetailBottomSheetFragment.tag)
    }

    /**
     * getIdentifier returns 0 when the system dimension is absent, so the height then stays 0.
     */
    private fun getStatusBarHeight(): Int {
        var result = 0
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    /**
     * Builds the popup data with the flashcard-learner addition view type and an empty list of
     * extra buttons. executePendingTransactions makes the sheet appear right away instead of on a
     * later frame.
     */
    private fun openFlashcardLearnersInfo() {
        val additionalButtons: ArrayList<LoadingButtonData> = ArrayList()
        val popupData = PopupData(true, true, de.gallenor.veed.R.string.gc_reward_title, de.gallenor.veed.R.string.gc_reward_text, PopupData.AdditionViewType.FC_REWARD_NO_CHECKBOX, additionalButtons)
        val bundle = Bundle()
        bundle.putSerializable("popup_data", popupData)
        val bottomSheetDialog = GenericPopupBottomSheetFragmentK()
        bottomSheetDialog.arguments = bundle
        bottomSheetDialog.show(supportFragmentManager, bottomSheetDialog.tag)
        supportFragmentManager.executePendingTransactions()
    }

    /**
     * Same flow as openFlashcardLearnersInfo, but the PopupData constructor it uses takes no
     * addition view type.
     */
    private fun openFriendInviteInfos() {
        val additionalButtons: ArrayList<LoadingButtonData> = ArrayList()
        val popupData = PopupData(true, true, de.gallenor.veed.R.string.gc_referal_credits_title, de.gallenor.veed.R.string.gc_referal_credits_text, additionalButtons)
        val bundle = Bundle()
        bundle.putSerializable("popup_data", popupData)
        val bottomSheetDialog = GenericPopupBottomSheetFragmentK()
        bottomSheetDialog.arguments = bundle
        bottomSheetDialog.show(supportFragmentManager, bottomSheetDialog.tag)
        supportFragmentManager.executePendingTransactions()
    }

    /**
     * Public so code outside this class can call it after an order. It reloads rewards and credits
     * and refreshes the sidebar stats with false, then shows the success sheet at once.
     */
    fun openOrderSuccessInfo() {
        setupRewards()
        setupCredits()
        ApiDataGetter.getRightSidebarStatsData(false)

        val mergeSheetFragment: RewardOrderSuccessBottomSheetFragment = RewardOrderSuccessBottomSheetFragment()
        mergeSheetFragment.show(supportFragmentManager, mergeSheetFragment.tag)
        supportFragmentManager.executePendingTransactions()
    }

    /**
     * Only delegates to the base class.
     */
    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
    }

    /**
     * This screen gives no anchor view.
     */
    override fun findAnchorByActivity(): Int? {
        return null
    }

    /**
     * Deliberately does nothing for this screen.
     */
    override fun subscribeUser() {
        return
    }
}
