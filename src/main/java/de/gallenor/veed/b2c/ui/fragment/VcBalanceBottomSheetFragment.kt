/*
 * Builds the bottom sheet that shows the user's coin balance along with three card lists: a
 * vertical list of ways to earn coins, a horizontal snapping list of earn cards (the minigame card
 * and the login challenge), and a horizontal snapping list of spend cards. onCreateView reads the
 * arguments, fills the balance from UserDataHolder, connects the custom sheet, asks for fresh user
 * data, builds the three lists and then registers on EventBus. A sticky VcUserData event rewrites
 * the balance text, and a GenericPopupEvent can start the minigame unlock request. That request's
 * subscription is kept in unlockDisposables until onDestroy, and card actions go through
 * performSlideAction.
 */
package de.gallenor.veed.b2c.ui.fragment

import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientDataLake
import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.b2c.databinding.FragmentVcBalanceBottomSheetBinding
import de.gallenor.veed.b2c.entities.VcExplore
import de.gallenor.veed.b2c.entities.VcOption
import de.gallenor.veed.b2c.ui.adapter.VcExploreAdapter
import de.gallenor.veed.core.ApiDataGetter
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.core.Utils
import de.gallenor.veed.entities.GeneralApiResponse
import de.gallenor.veed.entities.b2c.VcEventCoinRewards
import de.gallenor.veed.entities.b2c.VcUserData
import de.gallenor.veed.entities.eventbus.GenericPopupEvent
import de.gallenor.veed.module_provider.b2c.VCAvatarStoreBottomSheetProvider
import de.gallenor.veed.module_provider.b2c.VcBalanceBottomSheetProvider
import de.gallenor.veed.module_provider.b2c.VcInfoSheetDataProvider
import de.gallenor.veed.module_provider.minigame.MinigameDataProvider
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.fragment.GenericPopupBottomSheetFragmentK
import de.gallenor.veed.ui.helper.MarginItemDecoration
import de.gallenor.veed.ui.helper.Ui_Utils
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Calendar

/**
 * Overrides purchaseMinigame and showPurchaseBottomSheet from VcBalanceBottomSheetProvider and
 * also acts as the EventBus subscriber for balance updates.
 */
class VcBalanceBottomSheetFragment : VcBalanceBottomSheetProvider() {
    /**
     * Set in onCreateView and never cleared in this class, so the later handlers reach the views
     * through safe calls.
     */
    private var binding: FragmentVcBalanceBottomSheetBinding? = null
    /**
     * Kept as a field, unlike the other two adapters, because a successful unlock in
     * purchaseMinigame must call earnAdapter.purchaseMinigame() on it.
     */
    private var earnAdapter: VcExploreAdapter? = null
    /**
     * Millisecond timestamp of view creation, passed to Utils.getCurrentDurationTime in every
     * tracking call that reports a duration.
     */
    private var startTime: Long = 0
    /**
     * When true, the ANIMATED_AVATAR action in performSlideAction does nothing, so the avatar
     * store is not opened from this sheet.
     */
    private var openedFromAvatarStore = false
    /**
     * Holds the unlock request subscription from purchaseMinigame; onDestroy clears it, which
     * disposes any request still running.
     */
    private val unlockDisposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view returned by super is discarded; the binding root is returned instead.
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflates with the fragment's own layoutInflater and no parent container, so the root is
        // not attached here.
        binding = FragmentVcBalanceBottomSheetBinding.inflate(this.layoutInflater)

        val bundle = arguments
        if (bundle != null) {
            // A missing key falls back to false, so the avatar action stays active.
            openedFromAvatarStore = bundle.getBoolean("openedFromAvatarStore", false);
        }

        // Reset on every view creation, so later durations count from the latest inflation.
        startTime = System.currentTimeMillis()

        binding?.currentBalance?.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.work_sans_extra_bold), Typeface.BOLD)
        binding?.titleTextView?.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.work_sans_extra_bold), Typeface.BOLD)
        // Shows 0 when no user data is cached yet; the sticky VcUserData handler overwrites it
        // once data arrives.
        binding?.currentBalance?.text = Utils.formatNumber(UserDataHolder.getVcUserData()?.coins ?: 0)

        // Card background depends on the day/night mode
        when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            // For UI_MODE_NIGHT_UNDEFINED neither branch runs, and the card keeps the background
            // from its layout.
            Configuration.UI_MODE_NIGHT_NO -> {
                binding?.customBottomSheet?.setCardBackgroundColor(ResourcesCompat.getColor(resources, R.color.container_background, requireContext().theme))
            }
            Configuration.UI_MODE_NIGHT_YES -> {
                binding?.customBottomSheet?.setCardBackgroundColor(ResourcesCompat.getColor(resources, R.color.surface, requireContext().theme))
            }
        }

        // The custom sheet gets the dialog, the scroll view and the vertical list; the non-null
        // assertions hold because binding was assigned just above.
        binding?.customBottomSheet?.setDialogFragment(this)
        binding?.customBottomSheet?.setNestedScrollView(binding!!.nestedScrollView)
        binding?.customBottomSheet?.setRecyclerView(binding!!.exploreRecyclerView)

        binding?.imageButtonClose?.setOnClickListener {
            dismiss()
        }

        // Logged once per view creation, with the current time and no duration.
        ApiClientDataLake.getInstance().trackVCWalletView(Calendar.getInstance().time)

        binding?.purchaseCoinsLoadingButton?.setOnClickListener {
            // The duration is the time elapsed since startTime, measured when the button is
            // clicked.
            ApiClientDataLake.getInstance().trackVCFakeDoorWalletClick(Calendar.getInstance().time, Utils.getCurrentDurationTime(startTime))
            GenericPopupBottomSheetFragmentK.purchaseCoins(requireContext(), this, VcInfoSheetDataProvider.Companion.FakeDoorType.NONE)
        }

        // Requests a refresh of the user data; any VcUserData that is posted is shown by the
        // sticky handler below.
        ApiDataGetter.getInstance().getVCUserData(false)

        setupExploreRecyclerView()
        setupEarnRecyclerView()
        setupSpendRecyclerView()
        // Registration must come after binding is set, because a sticky VcUserData is delivered on
        // registration and its handler writes into binding.
        EventBus.getDefault().register(this)
        return binding?.root
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        // Disposing here keeps the unlock callbacks from running after destruction, where
        // requireContext and requireActivity would throw.
        unlockDisposables.clear()
        super.onDestroy()
    }

    /**
     * Fills the vertical list with a single slide that holds five options; each VcOption pairs its
     * label with the reward event it describes.
     */
    private fun setupExploreRecyclerView() {
        val adapter = VcExploreAdapter(this)
        binding?.exploreRecyclerView?.adapter = adapter
        binding?.exploreRecyclerView?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        val vcExploreList = ArrayList<VcExplore>()

        val vcOptionList = ArrayList<VcOption>()
        var text: String = requireContext().getString(de.gallenor.veed.b2c.R.string.vc_balance_earn_option_1)
        vcOptionList.add(VcOption(text, VcEventCoinRewards.POST_CREATED))
        text = requireContext().getString(de.gallenor.veed.b2c.R.string.vc_balance_earn_option_2)
        vcOptionList.add(VcOption(text, VcEventCoinRewards.POST_LIKED))
        text = requireContext().getString(de.gallenor.veed.b2c.R.string.vc_balance_earn_option_3)
        vcOptionList.add(VcOption(text, VcEventCoinRewards.ANSWER_MARKED_AS_BEST))
        text = getString(de.gallenor.veed.b2c.R.string.vc_balance_earn_option_4)
        vcOptionList.add(VcOption(text, VcEventCoinRewards.DOCUMENT_UPLOADED))
        text = getString(de.gallenor.veed.b2c.R.string.vc_balance_earn_option_5)
        vcOptionList.add(VcOption(text, VcEventCoinRewards.DOCUMENT_VIEWED))
        val exploreTitle = requireContext().getString(de.gallenor.veed.b2c.R.string.vc_balance_carousel_1_title)
        val exploreText = requireContext().getString(de.gallenor.veed.b2c.R.string.vc_balance_carousel_1_text)
        vcExploreList.add(VcExplore(R.drawable.ic_vc_earn, exploreTitle, exploreText, vcOptionList))
        adapter.setSlides(vcExploreList)
    }

    private fun setupEarnRecyclerView() {
        earnAdapter = VcExploreAdapter(this)
        // Caps each earn card at 312dp converted to pixels, so a card need not fill the whole
        // screen width.
        earnAdapter!!.maxWidth = Ui_Utils.convertDpToPixel(312f, requireContext()).toInt()
        binding?.earnRecyclerView?.adapter = earnAdapter
        binding?.earnRecyclerView?.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        binding?.earnRecyclerView?.addItemDecoration(MarginItemDecoration(Ui_Utils.convertDpToPixel(8f, requireContext()).toInt(), 0))
        // PagerSnapHelper makes the horizontal list settle on one card at a time after a fling.
        val snapHelper: SnapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(binding?.earnRecyclerView)

        val vcExploreList = ArrayList<VcExplore>()

        val minigameDataProvider = MinigameDataProvider.createInstance()
        // The non-null assertion throws if createInstance returns null or no background is
        // returned.
        val background = minigameDataProvider?.getMinigameBackground(requireContext())!!
        var minigameExplore: VcExplore
        // True whenever the minigame is not known to be unlocked, including when user data is
        // null, because null != true.
        val isEnabled = UserDataHolder.getVcUserData()?.isMinigameUnlocked != true
        if (isEnabled) {
            val exploreTitle = this.getString(de.gallenor.veed.b2c.R.string.vc_balance_unlock_minigame)
            val exploreText = this.getString(de.gallenor.veed.b2c.R.string.vc_balance_play_minigame_coins)
            minigameExplore = VcExplore(background, exploreTitle, exploreText, VcExplore.Companion.Action.STUDY_SPACE)
        }
        else {
            val exploreTitle = this.getString(de.gallenor.veed.b2c.R.string.vc_balance_play_minigame)
            val exploreText = this.getString(de.gallenor.veed.b2c.R.string.vc_balance_play_minigame_coins)
            minigameExplore = VcExplore(background, exploreTitle, exploreText, VcExplore.Companion.Action.STUDY_SPACE)
        }
        // A locked card is shown whenever isEnabled is true, so with no cached user data the card
        // shows the unlock title and is locked.
        minigameExplore.isLocked = isEnabled
        vcExploreList.add(minigameExplore)

        // The login reward amount is inserted into the title and shows "0" when user data or the
        // reward is missing.
        var exploreTitle = getString(de.gallenor.veed.b2c.R.string.vc_balance_login_title, (UserDataHolder.getVcUserData()?.getCoinRewardsForEvent(VcEventCoinRewards.LOGIN_CHALLENGE) ?: 0).toString())
        // Without a login challenge the defaults are 3 needed and 0 done; for example, current 3
        // with needed 3 satisfies the check below, and the title switches to the earned text.
        val maxValue = UserDataHolder.getVcUserData()?.getChallengeByName(VcUserData.CHALLENGE_LOGIN)?.let { it.neededValue } ?: 3
        val currentValue = UserDataHolder.getVcUserData()?.getChallengeByName(VcUserData.CHALLENGE_LOGIN)?.let { it.currentValue } ?: 0

        if (currentValue >= maxValue) {
            exploreTitle = getString(de.gallenor.veed.b2c.R.string.vc_balance_login_title_earned)
        }

        // A newline is appended to the subtitle text.
        val loginExploreText = getString(de.gallenor.veed.b2c.R.string.vc_balance_login_subtitle) + "\n"
        val loginExplore = VcExplore(R.drawable.ic_vc_spend, exploreTitle, loginExploreText, VcExplore.Companion.Action.NONE)
        // The progress bar is drawn from the same max and current values used in the title check.
        loginExplore.setXpBar(maxValue, currentValue)
        vcExploreList.add(loginExplore)

        earnAdapter?.setSlides(vcExploreList)
    }

    /**
     * Builds the spend list with the same sizing, spacing and snapping as the earn list; only the
     * avatar card carries an action.
     */
    private fun setupSpendRecyclerView() {
        val adapter = VcExploreAdapter(this)
        binding?.spendRecyclerView?.adapter = adapter
        adapter.maxWidth =  Ui_Utils.convertDpToPixel(312f, requireContext()).toInt()
        binding?.spendRecyclerView?.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        binding?.spendRecyclerView?.addItemDecoration(MarginItemDecoration(Ui_Utils.convertDpToPixel(8f, requireContext()).toInt(), 0))
        val snapHelper: SnapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(binding?.spendRecyclerView)

        val vcExploreList = ArrayList<VcExplore>()
        var exploreTitle = getString(de.gallenor.veed.b2c.R.string.vc_balance_purchase_avatars_title)
        var exploreText = getString(de.gallenor.veed.b2c.R.string.vc_balance_purchase_avatars_text)
        vcExploreList.add(VcExplore(de.gallenor.veed.b2c.R.drawable.icon_avatar_purchase, exploreTitle, exploreText, VcExplore.Companion.Action.ANIMATED_AVATAR))
        exploreTitle = getString(de.gallenor.veed.b2c.R.string.vc_balance_view_docs_title)
        exploreText = getString(de.gallenor.veed.b2c.R.string.vc_balance_view_docs_text)
        vcExploreList.add(VcExplore(R.drawable.ic_vc_doc, exploreTitle, exploreText))

        adapter.setSlides(vcExploreList)
    }

    /**
     * The subscription is kept and cancelled when the sheet is destroyed.
     */
    override fun purchaseMinigame() {
        // The request runs on the io scheduler, and its callbacks run on the main thread, where
        // they touch views.
        ApiClientOAuth.getInstance().unlockMinigame().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<GeneralApiResponse> {
            override fun onSubscribe(d: Disposable) {
                unlockDisposables.add(d)
            }

            override fun onNext(generalApiResponse: GeneralApiResponse) {
                // Trusts the server's success flag rather than comparing coins locally.
                if (generalApiResponse.isSuccess) {
                    ApiClientDataLake.getInstance().trackVCUnlockMinigameClick(Calendar.getInstance().time, Utils.getCurrentDurationTime(startTime))
                    ApiDataGetter.getInstance().getVCUserData(false);
                    // The cached flag is set before the snackbar is shown, so its "Play" action
                    // passes the unlocked check in performSlideAction and opens the minigame.
                    UserDataHolder.getVcUserData()?.isMinigameUnlocked = true
                    earnAdapter?.purchaseMinigame()
                    (requireActivity() as ExtendedAppCompatActivity).showSnackBarWithAction(binding?.root, getString(de.gallenor.veed.b2c.R.string.vc_balance_bought_game_toast), { performSlideAction(VcExplore.Companion.Action.STUDY_SPACE) }, "Play", -1)
                }
                else {
                    // Any non-success response is shown to the user as not enough coins for the
                    // minigame.
                    val vcInfoSheetDataProvider = VcInfoSheetDataProvider.createInstance()
                    val k = vcInfoSheetDataProvider?.getNotEnoughCoinsBottomSheet(requireContext(), VcInfoSheetDataProvider.Companion.FakeDoorType.MINIGAME)
                    k?.show(childFragmentManager, k.tag)
                    // Runs the show transaction at once instead of waiting for it to be scheduled.
                    childFragmentManager.executePendingTransactions()
                }
            }

            // Network or parsing errors show the same not-enough-coins sheet as a rejected
            // response.
            override fun onError(e: Throwable) {
                val vcInfoSheetDataProvider = VcInfoSheetDataProvider.createInstance()
                val k = vcInfoSheetDataProvider?.getNotEnoughCoinsBottomSheet(requireContext(), VcInfoSheetDataProvider.Companion.FakeDoorType.MINIGAME)
                k?.show(childFragmentManager, k.tag)
                childFragmentManager.executePendingTransactions()
            }

            override fun onComplete() {
            }
        })
    }

    /**
     * Shows the popup as a child of this sheet and refreshes the user data after a 250 ms delay on
     * the root view.
     */
    override fun showPurchaseBottomSheet(popup: GenericPopupBottomSheetFragmentK) {
        popup.show(childFragmentManager, popup.tag)
        childFragmentManager.executePendingTransactions()
        // If binding or its root is null, the delayed refresh is never scheduled.
        binding?.root?.postDelayed({ ApiDataGetter.getInstance().getVCUserData(false) }, 250)
    }

    /**
     * Routes a card or snackbar action; actions not listed below do nothing.
     */
    fun performSlideAction(action: VcExplore.Companion.Action) {
        when (action) {
            VcExplore.Companion.Action.PURCHASE_COIN -> {
                GenericPopupBottomSheetFragmentK.purchaseCoins(requireContext(), this, VcInfoSheetDataProvider.Companion.FakeDoorType.NONE)
            }
            VcExplore.Companion.Action.STUDY_SPACE -> {
                // Reads the cached unlock flag, so it reflects a purchase made in this sheet right
                // away.
                if (UserDataHolder.getVcUserData()?.isMinigameUnlocked == true) {
                    ApiClientDataLake.getInstance().trackVCPlayMinigameClick(Calendar.getInstance().time, Utils.getCurrentDurationTime(startTime))
                    (requireActivity() as ExtendedAppCompatActivity).openMinigame()
                }
                else {
                    val vcInfoSheetDataProvider = VcInfoSheetDataProvider.createInstance()
                    // When locked, this shows the info sheet that can lead back to
                    // purchaseMinigame through the GenericPopupEvent handler.
                    val infoSheet = vcInfoSheetDataProvider?.unlockMinigameInfoBottomSheet(requireContext())
                    infoSheet?.show(childFragmentManager, infoSheet.tag)
                    childFragmentManager.executePendingTransactions()
                }
            }
            VcExplore.Companion.Action.ANIMATED_AVATAR -> {
                // Suppressed when this sheet was opened from the avatar store.
                if (!openedFromAvatarStore) {
                    ApiClientDataLake.getInstance().trackVCAvatarStoreClick(Calendar.getInstance().time, Utils.getCurrentDurationTime(startTime))
                    val avatarStoreProvider = VCAvatarStoreBottomSheetProvider.createInstance()
                    val bundle = Bundle()
                    // Stored as a Serializable Boolean under the IS_DISMISSIBLE key.
                    bundle.putSerializable("IS_DISMISSIBLE", true)
                    avatarStoreProvider!!.arguments = bundle
                    // Shown on the activity's fragment manager rather than this sheet's child
                    // manager; it throws if the context is null or not a BackStackActivity.
                    avatarStoreProvider.show((context as BackStackActivity?)!!.supportFragmentManager, avatarStoreProvider.tag)
                }
            }
            else -> {

            }
        }
    }

    /** The unlock button of the minigame info sheet, which is shown as a child of this sheet. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: GenericPopupEvent) {
        // Any other popup message is ignored.
        if (event.message == "GP_UNLOCK_STUDY_SPACE") purchaseMinigame()
    }

    /**
     * Sticky delivery also hands over the last VcUserData posted before registration, so the
     * balance fills in as soon as the view is created.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(vcUserData: VcUserData) {
        binding?.currentBalance?.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.work_sans_extra_bold), Typeface.BOLD)
        // Reads the coins from UserDataHolder instead of the event parameter and falls back to 0
        // when none are cached.
        binding?.currentBalance?.text = Utils.formatNumber(UserDataHolder.getVcUserData()?.coins ?: 0)
    }
}
