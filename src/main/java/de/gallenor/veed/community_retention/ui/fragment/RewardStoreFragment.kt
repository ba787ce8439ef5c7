/*
 * Shows a reward store screen that loads the user's credit breakdown and the list of rewards
 * through two Rx requests, then fills a collapsible credit summary and a grid of rewards.
 * onCreateView calls setupView, which postpones the enter transition and starts both requests; the
 * credits callback resumes the transition on success or error. Both subscriptions are added to one
 * CompositeDisposable, which onDestroyView clears. The fragment stays registered with EventBus
 * from onCreate to onDestroy, so a RewardClickedEvent opens the reward detail sheet.
 * openOrderSuccessInfo reruns both requests and then shows a success sheet.
 */
package de.gallenor.veed.community_retention.ui.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager

import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.community_retention.R
import de.gallenor.veed.community_retention.databinding.FragmentRewardStoreBinding
import de.gallenor.veed.community_retention.ui.adapter.RewardRecyclerViewAdapter
import de.gallenor.veed.core.ApiDataGetter
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.eventbus.RewardClickedEvent
import de.gallenor.veed.entities.popup.PopupData
import de.gallenor.veed.entities.reward.Reward
import de.gallenor.veed.entities.user.UserCreditDetails
import de.gallenor.veed.module_provider.community_retention.RewardStoreFragmentProvider
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.fragment.GenericPopupBottomSheetFragmentK
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RewardStoreFragment : RewardStoreFragmentProvider() {

    /**
     * Set in onCreateView; callbacks and listeners read it through ?. or check it for null before
     * using !!.
     */
    var binding: FragmentRewardStoreBinding? = null

    // Data
    private var contentSource: ContentSource? = null

    // UI
    private var isCreditDetailOpen = false
    /**
     * Shared by both requests' error handlers, so once either one has shown the default error
     * dialog, later errors show no further dialog while it stays true.
     */
    var isErrorShowing = false
    private lateinit var loadingStateAdapter: LoadingStateAdapterK
    private lateinit var rewardRecyclerAdapter: RewardRecyclerViewAdapter
    /**
     * Defaults that createGridLayoutManager overwrites from the screen size, clamped to 2..3
     * columns for portrait and 3..4 for landscape.
     */
    private var portraitSpans = 2
    private var landscapeSpans = 3

    // Animation
    val alphaAnimationShow = AlphaAnimation(0.0f, 1.0f)
    private val alphaAnimationHide = AlphaAnimation(1.0f, 0.0f)

    // Requests
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The isRegistered check stops a second registration if onCreate runs again for the same
        // instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        // clear() disposes the running requests so their callbacks stop touching the old view, but
        // it leaves the composite usable for the requests a new view adds.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentRewardStoreBinding.inflate(layoutInflater)

        var bundle = arguments
        // contentSource is null when no CONTENT_SOURCE argument was passed.
        contentSource = bundle?.getSerializable("CONTENT_SOURCE") as ContentSource?

        setupView()

        // The listener hands the insets back unchanged instead of consuming them.
        ViewCompat.setOnApplyWindowInsetsListener(binding?.root!!) { _, insets -> insets }
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The title is set only when the host is a NavigationFeedActivityK, and only if its
        // topBarViewNew is not null.
        if(requireActivity() is NavigationFeedActivityK) {
            (requireActivity() as NavigationFeedActivityK).topBarViewNew?.setTitle(this.getString(R.string.reward_store_title))
        }
        super.onViewCreated(view, savedInstanceState)
    }

    private fun setupView() {
        // The enter transition waits for the credits request; setupCredits resumes it in both
        // onNext and onError, while the rewards request has no effect on it.
        postponeEnterTransition()
        setupCredits()
        setupRewards()

        // The summary fades out over 200 ms and fades back in over 100 ms.
        alphaAnimationHide.duration = 200
        alphaAnimationShow.duration = 100
        alphaAnimationShow.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                // When the fade-in ends, creditsInfoLight is made visible again.
                binding?.viewCreditsInfoLinearLayout?.creditsInfoLight?.visibility = View.VISIBLE
            }
        })

        alphaAnimationHide.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                binding?.viewCreditsInfoLinearLayout?.creditsInfoLight?.visibility = View.GONE
            }
        })

        // Each tap flips isCreditDetailOpen. Opening expands the detail panel and then fades the
        // summary out; closing collapses the panel and then fades the summary back in. This way
        // the summary and the detail panel are not shown at the same time.
        binding?.creditCollapseImageButton?.setOnClickListener {
            if (binding == null) {
                return@setOnClickListener
            }

            isCreditDetailOpen = !isCreditDetailOpen
            Ui_Utils.rotateButton(it, isCreditDetailOpen)
            if (isCreditDetailOpen) {
                Ui_Utils.expand(binding!!.creditDetailsLinearLayout, onAnimationEnd {
                    binding?.viewCreditsInfoLinearLayout?.creditsInfoLight?.startAnimation(alphaAnimationHide)
                })
            } else {
                Ui_Utils.collapse(binding!!.creditDetailsLinearLayout, onAnimationEnd {
                    binding?.viewCreditsInfoLinearLayout?.creditsInfoLight?.startAnimation(alphaAnimationShow)
                })
            }
        }

        // Both info icons, in the summary and in the detail view, open the same flashcard learners
        // popup.
        binding?.viewCreditsInfo?.learnersCreditsInfoImageView?.setOnClickListener {
            openFlashcardLearnersInfo()
        }

        binding?.viewCreditsInfoLinearLayout?.learnersCreditsInfoImageView?.setOnClickListener {
            openFlashcardLearnersInfo()
        }
    }

    /**
     * openOrderSuccessInfo calls this again, and each call builds a new layout manager, new
     * adapters and a new request.
     */
    private fun setupRewards() {
        val gridLayoutManager = this.createGridLayoutManager()

        binding?.rewardRecyclerView?.layoutManager = gridLayoutManager
        rewardRecyclerAdapter = RewardRecyclerViewAdapter()
        // The reward adapter is wrapped in LoadingStateAdapterK, and its concatAdapter is what the
        // list shows. The state moves to IDLE only after rewards arrive.
        loadingStateAdapter = LoadingStateAdapterK(requireContext(), FeedContentType.NONE, rewardRecyclerAdapter)

        binding?.rewardRecyclerView?.adapter = loadingStateAdapter.concatAdapter

        // The request runs on the io scheduler and its result is delivered on the main thread.
        ApiClientOAuthK.rewards.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<Reward.RewardResponse> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onNext(t: Reward.RewardResponse) {
                    // The premium entry is added only when a self user exists and is not premium.
                    // It is inserted into the response list itself, so 5 returned rewards become 6
                    // items with the premium entry first.
                    UserDataHolder.getSelfUser()?.let {
                        if (!it.premium) {
                            // non-premium users get a premium subscription entry at the top of the list
                            val premiumRewardItem = Reward()
                            premiumRewardItem.setPremiumSubscriptionReward(true)
                            t.rewards.add(0, premiumRewardItem)
                        }
                    }

                    rewardRecyclerAdapter.setRewards(t.rewards)
                    loadingStateAdapter.setState(LoadingStateAdapterK.State.IDLE)
                }

                override fun onError(e: Throwable) {
                    // On error the loading state is left unchanged. The dialog is shown only while
                    // the fragment still has a context.
                    if (!isErrorShowing && context != null) {
                        val errorDialog = Ui_Utils.createDefaultErrorDialog(requireContext())
                        errorDialog?.show()
                        isErrorShowing = true
                    }
                }

                override fun onComplete() {}
            })
    }

    /**
     * Picks the column count from the display size and a 200 dp target cell width. For example, if
     * 200 dp is 550 px on a 1080x2280 px portrait screen, portrait gives 1080/550 = 1 column,
     * which is raised to 2, and landscape gives 2280/550 = 4.
     */
    private fun createGridLayoutManager(): GridLayoutManager {
        val metrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(metrics)

        val widthDp = 200f
        val widthInPixels = Ui_Utils.convertDpToPixel(widthDp, requireContext())
        val orientation = resources.configuration.orientation
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the display's height is the portrait width, so the two axes are
            // swapped. Both counts then describe the same device whatever its current orientation.
            this.portraitSpans = (metrics.heightPixels / widthInPixels).toInt()
            this.landscapeSpans = (metrics.widthPixels / widthInPixels).toInt()
        } else {
            this.portraitSpans = (metrics.widthPixels / widthInPixels).toInt()
            this.landscapeSpans = (metrics.heightPixels / widthInPixels).toInt()
        }

        // toInt() truncates, so a narrow screen can compute 0 or 1; the clamp keeps 2 to 3 columns
        // in portrait and 3 to 4 in landscape.
        if (this.portraitSpans < 2) {
            this.portraitSpans = 2
        } else if (this.portraitSpans > 3) {
            this.portraitSpans = 3
        }
        if (this.landscapeSpans < 3) {
            this.landscapeSpans = 3
        } else if (this.landscapeSpans > 4) {
            this.landscapeSpans = 4
        }

        // Only the count for the current orientation is used; the other one is kept in the field.
        return if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            GridLayoutManager(
                requireContext(),
                this.landscapeSpans
            )
        } else {
            GridLayoutManager(
                requireContext(),
                this.portraitSpans
            )
        }
    }

    private fun setupCredits() {
        ApiClientOAuthK.creditDetails.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<UserCreditDetails> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }
                override fun onNext(t: UserCreditDetails) {
                    // The shared credit total is updated before the views, from the same response.
                    UserDataHolder.updateCredits(t.totalCreditsRemaining)
                    setUserCreditDetails(t)
                    setCreditInfoVisibility(t)

                    // The transition is resumed only after the views are filled, so it starts with
                    // real values.
                    startPostponedEnterTransition()
                }

                override fun onError(e: Throwable) {
                    if (!isErrorShowing && context != null) {
                        val errorDialog = Ui_Utils.createDefaultErrorDialog(requireContext())
                        errorDialog?.show()
                        isErrorShowing = true
                    }

                    // Resuming here too keeps the transition from waiting forever when the request
                    // fails.
                    startPostponedEnterTransition()
                }

                override fun onComplete() {}
            })
    }

    private fun setCreditInfoVisibility(userCredits: UserCreditDetails) {
        if (binding == null) {
            return
        }

        // A user with both 0 credits remaining and 0 used has never earned any. Such a user sees
        // the expanded empty-state card instead of the summary; any other user sees the summary
        // and not the card.
        if (userCredits.totalCreditsRemaining == 0 && userCredits.usedCredits == 0) {
            // user hasn't earned any credits until now
            Ui_Utils.expand(binding!!.noCreditsInfoCardView, onAnimationEnd {})
            binding!!.viewCreditsInfoLinearLayout.creditsInfoLight.visibility = View.GONE
        } else {
            binding!!.noCreditsInfoCardView.visibility = View.GONE
            binding!!.viewCreditsInfoLinearLayout.creditsInfoLight.visibility = View.VISIBLE
        }

        // The course expert warning is shown only when the self user exists and isCourseExpert is
        // true.
        if (UserDataHolder.getSelfUser() != null && UserDataHolder.getSelfUser()!!.isCourseExpert) {
            binding!!.courseExpertWarningTextView.visibility = View.VISIBLE
        } else {
            binding!!.courseExpertWarningTextView.visibility = View.GONE
        }
    }

    private fun setUserCreditDetails(userCredits: UserCreditDetails) {
        if (binding?.creditAmountTextView != null) {
            binding?.creditAmountTextView!!.text = UtilsK.formatNumber(userCredits.totalCreditsRemaining)
        }

        // A balance of 0 is drawn in the surface colour and any other value in yellow_500.
        if (userCredits.totalCreditsRemaining == 0) {
            binding?.creditAmountTextView?.let {
                it.setTextColor(ContextCompat.getColor(it.context, de.gallenor.veed.R.color.surface))
            }
        } else {
            binding?.creditAmountTextView?.let {
                it.setTextColor(ContextCompat.getColor(it.context, de.gallenor.veed.R.color.yellow_500))
            }
        }

        if (binding?.downloadsCreditsTextView != null) {
            binding?.downloadsCreditsTextView!!.text = UtilsK.formatNumber(userCredits.downloadCredits)
        }
        if (binding?.uploadsCreditsTextView != null) {
            // Uploads show the sum of first and additional upload credits, so 10 and 5 are
            // displayed as the formatted 15.
            binding?.uploadsCreditsTextView!!.text = UtilsK.formatNumber(
                userCredits.firstUploadCredits + userCredits.additionalUploads
            )
        }
        if (binding?.createdFlashcardSetsCreditsTextView != null) {
            binding?.createdFlashcardSetsCreditsTextView!!.text = UtilsK.formatNumber(userCredits.firstFlashcardCredits)
        }
        if (binding?.learnersCreditsTextView != null) {
            binding?.learnersCreditsTextView!!.text = UtilsK.formatNumber(userCredits.flashcardLearnerCredits)
        }
        if (binding?.referralsCreditsTextView != null) {
            // The referral and career figures come from questsDetailedEarnings, not from top-level
            // fields.
            binding?.referralsCreditsTextView!!.text =
                UtilsK.formatNumber(userCredits.questsDetailedEarnings!!.questsReferredUsers!!)
        }
        if (binding?.careerCornerCreditsTextView != null) {
            binding?.careerCornerCreditsTextView!!.text =
                UtilsK.formatNumber(userCredits.questsDetailedEarnings!!.questsCareer!!)
        }
        if (binding?.othersCreditsTextView != null) {
            binding?.othersCreditsTextView!!.text = UtilsK.formatNumber(userCredits.otherCredits)
        }

        // A positive used amount is shown as spent with a leading minus, so 40 becomes "-" plus
        // the formatted 40. A value of 0 is shown without a sign.
        if (userCredits.usedCredits > 0) {
            if (binding?.spendCreditsTextView != null) {
                binding?.spendCreditsTextView!!.text =
                    "-" + UtilsK.formatNumber(userCredits.usedCredits)
            }
        } else {
            if (binding?.spendCreditsTextView != null) {
                binding?.spendCreditsTextView!!.text = UtilsK.formatNumber(userCredits.usedCredits)
            }
        }
    }

    private fun openRewardDetail(clickedEvent: RewardClickedEvent) {
        // The arguments carry where the clicked image sits, the reward itself and a fade-in flag
        // for the detail sheet.
        val intent = Bundle()
        intent.putInt("reward_image_x_pos", clickedEvent.getxPos())
        intent.putInt("reward_image_y_pos", clickedEvent.getyPos())
        intent.putSerializable("reward_item", clickedEvent.reward)
        intent.putBoolean("fade_in_fragment", true)

        val dialog = RewardDetailBottomSheetFragment()
        dialog.arguments = intent
        dialog.show(childFragmentManager, dialog.tag)
        // Gives the detail sheet a reference back to this fragment.
        dialog.rewardFragment = this
    }

    private fun openFlashcardLearnersInfo() {
        val popupData = PopupData(
            true, true,
            de.gallenor.veed.R.string.gc_reward_title, de.gallenor.veed.R.string.gc_reward_text,
            PopupData.AdditionViewType.FC_REWARD_NO_CHECKBOX,
            ArrayList()
        )

        val bundle = Bundle()
        bundle.putSerializable("popup_data", popupData)

        val bottomSheet = GenericPopupBottomSheetFragmentK()
        bottomSheet.arguments = bundle
        bottomSheet.show(childFragmentManager, bottomSheet.tag)

        // Runs the pending show transaction at once instead of leaving it queued.
        childFragmentManager.executePendingTransactions()
    }

    /**
     * Reruns both requests, which builds new reward adapters and adds two more subscriptions to
     * disposables, and refreshes the sidebar stats. After that the success sheet is shown and
     * committed at once.
     */
    fun openOrderSuccessInfo() {
        setupRewards()
        setupCredits()

        ApiDataGetter.getRightSidebarStatsData(false)
        val bottomSheet = RewardOrderSuccessBottomSheetFragment()
        bottomSheet.show(childFragmentManager, bottomSheet.tag)
        childFragmentManager.executePendingTransactions()
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread whatever thread posted it, so the
     * sheet can be shown directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(rewardClickedEvent: RewardClickedEvent) {
        openRewardDetail(rewardClickedEvent)
    }

    // The expand/collapse helpers take an AnimationListener; only its end is used here.
    private fun onAnimationEnd(block: () -> Unit) = object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {}
        override fun onAnimationRepeat(animation: Animation?) {}
        override fun onAnimationEnd(animation: Animation?) = block()
    }
}
