/*
 * Shows the avatar store as a bottom sheet: it loads store avatars from the API and splits them
 * into purchased avatars, shown in a grid, and locked avatars, shown per tier. The user can toggle
 * one purchased avatar and then save that choice back through the API. Most interaction arrives
 * over EventBus: VCStoreAvatarAction events drive viewing, purchase and toggling,
 * GenericPopupEvent messages answer the unsaved-changes popup, and sticky VcUserData events update
 * the coin balance. currentUserAvatar (saved) and newSelectedUserAvatar (pending) are shared
 * state; when they differ, dismissal is held back and the save button is enabled.
 */
package de.gallenor.veed.b2c.ui.fragment

import android.animation.Animator
import android.animation.Animator.AnimatorListener
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientDataLake
import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.b2c.databinding.FragmentVcAvatarStoreBottomSheetBinding
import de.gallenor.veed.b2c.ui.adapter.avatar_store.VcAvatarStoreTierAdapter
import de.gallenor.veed.b2c.ui.adapter.avatar_store.VcStoreAvatarAdapter
import de.gallenor.veed.core.ApiDataGetter
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.core.Utils
import de.gallenor.veed.entities.GeneralApiResponse
import de.gallenor.veed.entities.b2c.VcStoreAvatars
import de.gallenor.veed.entities.b2c.VcStoreAvatars.StoreAction
import de.gallenor.veed.entities.b2c.VcStoreAvatars.VCStoreAvatarAction
import de.gallenor.veed.entities.b2c.VcStoreAvatars.VcAvatarTier
import de.gallenor.veed.entities.b2c.VcStoreAvatars.VcStoreAvatar
import de.gallenor.veed.entities.b2c.VcUserData
import de.gallenor.veed.entities.eventbus.GenericPopupEvent
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.popup.LoadingButtonData
import de.gallenor.veed.entities.popup.PopupData
import de.gallenor.veed.module_provider.b2c.VCAvatarDetailsBottomSheetProvider
import de.gallenor.veed.module_provider.b2c.VCAvatarStoreBottomSheetProvider
import de.gallenor.veed.module_provider.b2c.VCResponseBottomSheetProvider
import de.gallenor.veed.module_provider.b2c.VcBalanceBottomSheetProvider
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.fragment.GenericPopupBottomSheetFragmentK
import de.gallenor.veed.ui.helper.MarginItemDecoration
import de.gallenor.veed.ui.helper.NpaLinearLayoutManager
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.view.CustomBottomSheet
import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Date
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VCAvatarStoreBottomSheetFragment : VCAvatarStoreBottomSheetProvider() {

    /**
     * Set in onCreateView. Most accesses use safe calls, but several places use !! and assume the
     * view exists when they run.
     */
    var binding: FragmentVcAvatarStoreBottomSheetBinding? = null
    /**
     * Assigned only by the sticky VcUserData subscriber. It is read for the coin check in
     * handleAvatarViewAction.
     */
    private var vcUserData: VcUserData? = null
    private var tierStoreAdapter: VcAvatarStoreTierAdapter? = null
    private var purchasedAdapter: VcStoreAvatarAdapter? = null

    /**
     * These three lists are cleared and refilled in place, followed by adapter notifications,
     * rather than reassigned. purchasedAvatars is the list given to the grid adapter at
     * construction.
     */
    private var lockedAvatars = ArrayList<VcStoreAvatar>()
    private var purchasedAvatars = ArrayList<VcStoreAvatar>()
    private var avatarTiers = ArrayList<VcAvatarTier>()

    /**
     * currentUserAvatar is the selection as last loaded or saved, and newSelectedUserAvatar is the
     * pending one. checkForUnsavedChanges compares them with equals, while
     * checkSaveButtonClickAbility compares their ids.
     */
    private var currentUserAvatar: VcStoreAvatar? = null
    private var newSelectedUserAvatar: VcStoreAvatar? = null

    /**
     * Becomes true only when the user picks the discard button in the unsaved-changes popup. The
     * dismiss that follows then skips the popup.
     */
    private var ignoreUnsavedChanges = false
    private var startTime: Long = 0
    /**
     * Holds the subscription from getVCUserDetails so that onDestroyView can dispose it.
     */
    private var userDetailsDisposable: Disposable? = null

    /**
     * Set to the avatar being shown just before the details sheet opens.
     */
    var detailAvatar: VcStoreAvatar? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentVcAvatarStoreBottomSheetBinding.inflate(layoutInflater)
        // Links the custom sheet to this dialog fragment. When the sheet exists, it also gets the
        // nested scroll view, which the scroll listener in setListeners relies on.
        binding!!.customBottomSheet?.setDialogFragment(this)

        if (binding!!.customBottomSheet != null)
            binding!!.customBottomSheet?.setNestedScrollView(binding?.nestedScrollView!!)

        // Set up tracking
        startTime = System.currentTimeMillis()
        ApiClientDataLake.getInstance().trackVCAvatarStoreView(Date(startTime))

        // Posting defers showing the sheet until after the current layout pass.
        binding!!.customBottomSheet?.post {
            binding?.customBottomSheet?.showBottomSheetManually()
        }
        // The request is asynchronous and its result is observed on the main thread, so setData
        // runs after setupRecyclerViews has created both adapters.
        getData()
        setupRecyclerViews()
        setUi()
        // Registering last means the sticky VcUserData subscriber can fire at once with the last
        // posted value. It fills vcUserData and the balance after setUi has shown the cached one.
        EventBus.getDefault().register(this)

        return binding?.root
    }

    override fun dismissAllowingStateLoss() {
        // A true result means the save popup was shown instead. The sheet stays open and stays
        // registered, so it can receive the popup's answer.
        if(!checkForUnsavedChanges()){
            EventBus.getDefault().unregister(this)
            super.dismissAllowingStateLoss()
        }
    }

    override fun dismiss() {
        // Same gate as dismissAllowingStateLoss: dismissal proceeds only when no unsaved selection
        // is pending or the user chose to discard.
        if(!checkForUnsavedChanges()){
            EventBus.getDefault().unregister(this)
            super.dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListeners()
    }

    override fun onDestroyView() {
        // The isRegistered check is needed because a successful dismiss may already have
        // unregistered.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        userDetailsDisposable?.dispose()
        super.onDestroyView()
    }

    private fun setupRecyclerViews() {
        val horizontalSpacing =
            Ui_Utils.convertDpToPixel(16f, requireContext()).toInt()
        val verticalSpacing =
            Ui_Utils.convertDpToPixel(8f, requireContext()).toInt()

        // One decoration with 16dp horizontal and 8dp vertical spacing, added only to the tier
        // list.
        val itemDecoration = MarginItemDecoration(horizontalSpacing, verticalSpacing)

        tierStoreAdapter = VcAvatarStoreTierAdapter()
        binding?.avatarTiersRecyclerView?.adapter = tierStoreAdapter
        binding?.avatarTiersRecyclerView
            ?.layoutManager =
            NpaLinearLayoutManager(
                context
            )
        binding?.avatarTiersRecyclerView?.addItemDecoration(itemDecoration)

        // The purchased grid uses three columns, scrolling vertically.
        purchasedAdapter = VcStoreAvatarAdapter(purchasedAvatars)
        binding?.purchasedAvatarsRecyclerView?.adapter =
            purchasedAdapter
        binding?.purchasedAvatarsRecyclerView
            ?.layoutManager = GridLayoutManager(
            requireContext(), 3, RecyclerView.VERTICAL,
            false
        )
    }

    /**
     * Returns true when dismissal must wait for the user's answer. For example, current id 5 and
     * pending null differ, so the popup opens. Both null are equal, so the sheet closes.
     */
    private fun checkForUnsavedChanges(): Boolean {
        if(ignoreUnsavedChanges){
            return false
        } else {
            if (currentUserAvatar != newSelectedUserAvatar){
                showSavePopup()
                return true
            } else {
                return false
            }
        }
    }


    /**
     * With purchasableOnly true, only tiers and locked avatars are refreshed, and the pending
     * selection and purchased list are left untouched.
     */
    private fun getData(purchasableOnly: Boolean = false) {
        ApiClientOAuth.getInstance().getVcStoreAvatars().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<VcStoreAvatars> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(response: VcStoreAvatars) {
                    // If the sheet has not settled yet, setData is deferred until it does. The
                    // one-shot listener removes itself after delivering the data.
                    if (binding?.customBottomSheet?.isSettled == true)
                        setData(response, purchasableOnly)
                    else {
                        binding!!.customBottomSheet?.setBottomSheetStateListener(object :
                            CustomBottomSheet.BottomSheetStateListener {
                            override fun onBottomSheetSettled() {
                                setData(response, purchasableOnly)
                                binding?.customBottomSheet?.removeBottomSheetStateListener()
                            }
                        })
                    }
                }

                override fun onError(e: Throwable) {
                    // On failure only the loading UI is hidden, and the lists stay as they were.
                    binding?.loadingProgress?.stopAnimation()
                    binding?.loadingProgress?.visibility = View.GONE
                    binding?.loadingContainer?.visibility = View.GONE
                }

                override fun onComplete() {}
            })
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        binding?.customBottomSheet?.transitionToFillScreen(requireActivity().windowManager)
    }

    fun setData(response: VcStoreAvatars, purchasableOnly: Boolean) {
        binding?.loadingProgress?.stopAnimation()
        binding?.loadingProgress?.visibility = View.GONE
        // The loading overlay fades out over 1000 ms and is set to GONE when the fade ends.
        binding?.loadingContainer?.animate()!!.alpha(0f).setDuration(1000)
            .setListener(object : AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    binding?.loadingContainer?.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })

        avatarTiers.clear()
        avatarTiers.addAll(response.tiers)

        if(!purchasableOnly){
            // Takes the avatar the server reports as selected, or null if none. Setting both
            // fields to it leaves no pending change after a full load.
            newSelectedUserAvatar = response.avatars.find { it.selected }
            currentUserAvatar = newSelectedUserAvatar

            purchasedAvatars.clear()
            purchasedAvatars.addAll(response.avatars.filter { it.purchased })
            purchasedAdapter?.notifyDataSetChanged()
        }

        lockedAvatars.clear()
        // Locked means not yet purchased, whether or not its tier is unlocked. Tier locking is
        // checked later in handleAvatarViewAction.
        lockedAvatars.addAll(response.avatars.filter { !it.purchased })

        tierStoreAdapter?.setData(avatarTiers, lockedAvatars)

        checkSaveButtonClickAbility()

        checkCardVisibility()
    }

    private fun setUi() {
        binding?.currentBalance?.setTypeface(
            ResourcesCompat.getFont(
                requireContext(),
                R.font.work_sans_extra_bold
            ), Typeface.BOLD
        )

        // First shows the cached coin count, or 0 if no user data is cached yet.
        binding?.currentBalance?.text = Utils.formatNumber(UserDataHolder.vcUserData?.coins ?: 0)

        // Without an avatar URL, the plain profile picture is shown. Both branches assert that
        // profilePictureLargeUrl is non-null.
        if (UserDataHolder.selfUser?.avatarUrl.isNullOrEmpty()) {
            binding?.avatarView?.setPictureAvatar(UserDataHolder.selfUser?.profilePictureLargeUrl!!)
        } else {
            binding?.avatarView?.setAnimatedAvatar(
                UserDataHolder.selfUser?.avatarUrl!!,
                UserDataHolder.selfUser?.profilePictureLargeUrl!!
            )
        }

        // Fetches fresh user details and reapplies font and balance when they arrive. The isAdded
        // check returns early so that requireContext is not called after the fragment has
        // detached.
        UserDataHolder.getVCUserDetails(false, object: SingleObserver<VcUserData>{
            override fun onSubscribe(d: Disposable) {
                userDetailsDisposable = d
            }

            override fun onSuccess(t: VcUserData) {
                if (!isAdded) return
                binding?.currentBalance?.setTypeface(
                    ResourcesCompat.getFont(
                        requireContext(),
                        R.font.work_sans_extra_bold
                    ), Typeface.BOLD
                )

                binding?.currentBalance?.text = Utils.formatNumber(UserDataHolder.vcUserData?.coins ?: 0)
            }

            override fun onError(e: Throwable) {}
        })
    }

    private fun setListeners() {
        binding?.imageButtonClose?.setOnClickListener {
            dismiss()
        }

        // A manual save keeps the sheet open afterwards.
        binding?.saveContainer?.setOnClickListener {
            saveNewAvatarSelection(false)
        }

        binding?.customBottomSheet?.setNestedScrollListener(object :
            CustomBottomSheet.NestedScrollListener {
            // -1 marks a height that is not measured yet. Both heights are read on the first
            // scroll callback, when layout has completed, and then cached.
            var avatarViewHeight = -1
            var containerHeight = -1
            override fun onScrollChanged(yPosition: Int) {
                if (avatarViewHeight == -1) {
                    avatarViewHeight =
                        binding!!.avatarView.height + ((binding!!.avatarView.layoutParams as? MarginLayoutParams)?.topMargin ?: 0)
                }

                if (containerHeight == -1) {
                    containerHeight =
                        binding!!.topContainer.height
                }

                // Dragging the sheet is allowed only at scroll position 0, so scrolling the
                // content is not taken as a drag.
                binding?.customBottomSheet?.isDraggable = yPosition == 0

                // The background alpha comes from smoothstep over the scroll position, with the
                // avatar height (including its top margin) and the top container height as the two
                // edges.
                val alpha = Ui_Utils.smoothstep(avatarViewHeight.toFloat(), containerHeight.toFloat(), yPosition.toFloat())
                binding?.backgroundColorContainer?.alpha = alpha
            }
        })
    }

    fun openAvatarBottomSheet(vcStoreAvatar: VcStoreAvatar) {
        // If a details sheet with this tag is already attached, a second tap does nothing.
        val fragment =
            childFragmentManager.findFragmentByTag("VCAvatarDetailsBottomSheet")
        if (fragment is VCAvatarDetailsBottomSheetProvider) {
            return
        }

        detailAvatar = vcStoreAvatar

        val avatarDetailsBottomSheet =
            VCAvatarDetailsBottomSheetProvider.createInstance()
        val args = Bundle()
        args.putSerializable("IS_DISMISSIBLE", true)
        avatarDetailsBottomSheet!!.setArguments(args)
        avatarDetailsBottomSheet.show(
            childFragmentManager,
            "VCAvatarDetailsBottomSheet"
        )
        // Running the transaction at once attaches the sheet before setData is called on it.
        childFragmentManager.executePendingTransactions()

        avatarDetailsBottomSheet.setData(vcStoreAvatar)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(vcStoreAvatarAction: VCStoreAvatarAction) {
        when (vcStoreAvatarAction.action) {
            // Every branch asserts that the event carries an avatar.
            StoreAction.VIEW -> handleAvatarViewAction(vcStoreAvatarAction.vcStoreAvatar!!)

            StoreAction.PURCHASE_SUCCESS -> {
                // Requests fresh user data so the balance reflects the coins spent on the
                // purchase.
                ApiDataGetter.getInstance().getVCUserData(false)
                handleAvatarPurchasedAction(vcStoreAvatarAction.vcStoreAvatar!!)
            }

            StoreAction.TOGGLE -> handleAvatarSelectionToggle(vcStoreAvatarAction.vcStoreAvatar!!)
            StoreAction.TOGGLE_AND_SAVE -> {
                // Applies the toggle and saves it at once, keeping the sheet open. Then it scrolls
                // to the top over 500 ms.
                handleAvatarSelectionToggle(vcStoreAvatarAction.vcStoreAvatar!!)
                saveNewAvatarSelection(false)
                binding?.nestedScrollView?.smoothScrollTo(0,0, 500)
            }
            else -> {}
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: GenericPopupEvent) {
        val message = event.message
        // These strings match the button tags set in showSavePopup.
        if (message == "GP_VC_DISMISS_STORE") {
            ignoreUnsavedChanges = true
            dismiss()
        } else if (message== "GP_VC_SAVE_STORE") {
            // Saves and then dismisses once a response arrives. If the response is not a success,
            // currentUserAvatar is unchanged and that dismiss shows the popup again.
            saveNewAvatarSelection(true)
        }
    }

    fun openResponseFragment(success: Boolean) {
        val responseBottomSheet =
            VCResponseBottomSheetProvider.createInstance()
        val args = Bundle()
        args.putSerializable("IS_DISMISSIBLE", true)
        responseBottomSheet!!.setArguments(args)
        responseBottomSheet.show(childFragmentManager, responseBottomSheet.tag)
        // The sheet is attached before setData, as in openAvatarBottomSheet.
        childFragmentManager.executePendingTransactions()

        responseBottomSheet.setData(
            VCResponseBottomSheetProvider.ResponseType.AVATAR_PURCHASE,
            success
        )
    }

    private fun checkSaveButtonClickAbility(){
        // Compares ids, so null against null counts as unchanged. For example, current id 3 and
        // pending id 7 make the button clickable at full alpha, while equal ids give alpha 0.5 and
        // no clicks.
        if(newSelectedUserAvatar?.id != currentUserAvatar?.id){
            binding?.saveContainer?.isClickable = true
            binding?.saveContainer?.alpha = 1f
        }else {
            binding?.saveContainer?.isClickable = false
            binding?.saveContainer?.alpha = 0.5f
        }
    }

    private fun checkCardVisibility() {
        // Hides the purchased card or the tier list whenever its list is empty.
        if (purchasedAvatars.size == 0) binding?.purchasedCardView?.visibility = View.GONE
        else binding?.purchasedCardView?.visibility = View.VISIBLE

        if (lockedAvatars.size == 0) binding?.avatarTiersRecyclerView?.visibility = View.GONE
        else binding?.avatarTiersRecyclerView?.visibility = View.VISIBLE
    }

    private fun saveNewAvatarSelection(closeAfter: Boolean){
        // The button shows loading until the response arrives, or until it returns early below.
        binding?.saveLoadingButtonView?.setLoading(true)

        // Select the new avatar, or unselect the current one if none is chosen
        var avatarId: Int?
        val action: String

        // A pending avatar is sent with "select". Otherwise the currently saved avatar's id is
        // sent with "unselect", which clears the selection.
        if (newSelectedUserAvatar != null){
            avatarId = newSelectedUserAvatar?.id
            action = "select"
        } else{
            avatarId = currentUserAvatar?.id
            action = "unselect"
        }

        // When both pending and current are null there is nothing to send, so the loading state is
        // reset and the method returns.
        if (avatarId == null) {
            binding?.saveLoadingButtonView?.setLoading(false)
            return
        }

        ApiClientOAuth.getInstance().selectVcAvatar(avatarId, action).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<GeneralApiResponse> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(response: GeneralApiResponse) {
                    // Only a successful response copies the choice into the cached self user and
                    // makes it the saved selection. That also disables the save button and lets
                    // dismiss pass.
                    if (response.isSuccess) {
                        if (newSelectedUserAvatar != null)
                            UserDataHolder.selfUser?.avatarUrl =
                                newSelectedUserAvatar!!.avatarUrl
                        else
                            UserDataHolder.selfUser?.avatarUrl = null

                        currentUserAvatar = newSelectedUserAvatar
                        UserDataHolder.selfUser?.updateStickyEvent()

                        checkSaveButtonClickAbility()
                    }

                    binding?.saveLoadingButtonView?.setLoading(false)
                    // Posted after every response, successful or not. The sheet closes afterwards
                    // only for a popup-triggered save.
                    EventBus.getDefault().post(MessageEvent("VC_PROFILE_PICTURE_CHANGED"))

                    if(closeAfter) dismiss()
                }

                // On error the selection stays pending and the sheet stays open.
                override fun onError(e: Throwable) {
                    binding?.saveLoadingButtonView?.setLoading(false)
                }

                override fun onComplete() {}
            })
    }


    //region avatar actions

    private fun handleAvatarViewAction(vcStoreAvatar: VcStoreAvatar) {
        // Three outcomes: a locked tier shows a snackbar, too few coins shows a snackbar whose
        // action opens the balance sheet, and otherwise the details sheet opens.
        val tierUnlocked = vcStoreAvatar.tierUnlocked

        if (!tierUnlocked)
            (context as ExtendedAppCompatActivity).showSnackBar(
                binding?.root,
                requireContext().getString(de.gallenor.veed.b2c.R.string.vc_avatar_store_tier_locked_title),
                Snackbar.LENGTH_SHORT
            )
        else {
            // The coins come from the sticky VcUserData event, or 0 if none has arrived. With 0
            // coins and price 100, the not-enough-coins snackbar appears.
            val userCoins: Int = vcUserData?.coins ?: 0
            if (userCoins < vcStoreAvatar.price)
                (context as ExtendedAppCompatActivity).showSnackBarWithAction(
                    binding?.root,
                    requireContext().getString(de.gallenor.veed.b2c.R.string.vc_avatar_store_not_enough_coins_title),
                    { _ ->
                        // open unlock more coins
                        val balanceSheetFragment =
                            VcBalanceBottomSheetProvider.createInstance()
                        val args = Bundle()
                        args.putSerializable("IS_DISMISSIBLE", true)
                        args.putSerializable("openedFromAvatarStore", true)
                        balanceSheetFragment!!.setArguments(args)
                        balanceSheetFragment.show(
                            childFragmentManager,
                            balanceSheetFragment.tag
                        )
                        childFragmentManager.executePendingTransactions()
                    },
                    requireContext().getString(de.gallenor.veed.b2c.R.string.vc_avatar_store_not_enough_coins_action),
                    null
                )
            else
                openAvatarBottomSheet(vcStoreAvatar)
        }

    }

    private fun handleAvatarPurchasedAction(vcStoreAvatar: VcStoreAvatar) {
        // Appends the new avatar to the grid and notifies only the inserted last position. Then it
        // reloads only tiers and locked avatars.
        purchasedAvatars.add(vcStoreAvatar)
        purchasedAdapter?.notifyItemInserted(purchasedAvatars.size - 1)
        getData(true) // purchasableOnly=true, since we don't need to update purchased avatars list again
    }

    private fun handleAvatarSelectionToggle(vcStoreAvatar: VcStoreAvatar) {
        // Collects avatar ids, not list positions, for toggleAvatar. These are the toggled avatar
        // plus any other purchased avatar that was selected and is now cleared.
        val changedIndices = ArrayList<Int>()
        changedIndices.add(vcStoreAvatar.id)
        // Make sure only one item is selected
        for (avatar in purchasedAvatars) {
            if (avatar.selected && avatar.id != vcStoreAvatar.id) {
                avatar.selected = false
                changedIndices.add(avatar.id)
            }
        }

        // This method does not flip the toggled avatar's own selected flag. The check below reads
        // that flag as its new state.
        purchasedAdapter?.toggleAvatar(changedIndices)

        var selectedAvatar: VcStoreAvatar? = vcStoreAvatar
        // Selected means the preview shows this animated avatar and it becomes pending. Unselected
        // means the profile picture is shown and the pending selection becomes null.
        if (vcStoreAvatar.selected) {
            binding?.avatarView?.setAnimatedAvatar(
                vcStoreAvatar.avatarUrl,
                UserDataHolder.selfUser?.profilePictureLargeUrl!!
            )
        } else {
            binding?.avatarView?.setPictureAvatar(UserDataHolder.selfUser?.profilePictureLargeUrl!!)
            selectedAvatar = null
        }

        newSelectedUserAvatar = selectedAvatar
        checkSaveButtonClickAbility()
    }

    //endregion

    private fun showSavePopup() {
        // The button tags are the messages that onMessageEvent(GenericPopupEvent) handles:
        // save-and-close and discard-and-close.
        val buttons:  java.util.ArrayList<LoadingButtonData> = ArrayList()
        buttons.add(
            LoadingButtonData(requireContext().getString(de.gallenor.veed.b2c.R.string.vc_avatar_store_close_unsaved_save), R.color.surface, R.color.primary, "GP_VC_SAVE_STORE")
        )
        buttons.add(
            LoadingButtonData(requireContext().getString(de.gallenor.veed.b2c.R.string.vc_avatar_store_close_unsaved_close), R.color.primary, R.color.surface, R.color.blue_300, "GP_VC_DISMISS_STORE")
        )
        val popupData = PopupData(false, de.gallenor.veed.b2c.R.string.vc_avatar_store_close_unsaved, 0, buttons)

        val bundle = Bundle()
        bundle.putSerializable("popup_data", popupData)
        val bottomSheetFragment = GenericPopupBottomSheetFragmentK()
        bottomSheetFragment.setArguments(bundle)
        // The popup is a child of this sheet, so it is shown on top while the store stays open.
        bottomSheetFragment.show(childFragmentManager, bottomSheetFragment.tag)
        childFragmentManager.executePendingTransactions()
    }

    /**
     * As a sticky subscriber, this receives the last posted VcUserData on registration and then
     * every new one. It keeps vcUserData current for the coin check.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(vcUserData: VcUserData) {
        this.vcUserData = vcUserData
        binding?.currentBalance?.text = Utils.formatNumber(vcUserData.coins)
    }

}
