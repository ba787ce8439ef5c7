/*
 * Implements a bottom bar that inflates view_bottom_bar and switches between three layouts: feed
 * navigation with three items plus an avatar, document detail with search, marking, study list and
 * star rating, and flashcard detail with favoring, star rating and share. Callers call initialize
 * with a listener, a bar type and an optional content source. The aux buttons are set up on every
 * initialize call, but the layout is rebuilt only when the type changes. Feed clicks go through
 * onClick, which notifies the NavItemListener and then moves the highlight tracked in
 * selectedItem. While attached, the view listens on the default EventBus for a status message that
 * rebuilds the layout and for sticky unread-notification events that drive the item badges.
 */
package de.gallenor.veed.ui.view.navigation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientDataLake
import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.core.NavigationStack
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.databinding.ViewBottomBarBinding
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.deeplink.DeeplinkData
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.notification.UnreadNotification
import de.gallenor.veed.entities.notification.UnreadNotification.UnreadNotificationType
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.view.CustomFavoringViewK
import de.gallenor.veed.ui.view.CustomStarRatingView
import de.gallenor.veed.ui.view.CustomStudyListView
import de.gallenor.veed.ui.view.LoadingButtonViewK
import de.gallenor.veed.ui.view.uiElements.AvatarView
import de.gallenor.veed.ui.view.view_extensions.HideOnScrollBehaviour

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Date

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BottomBarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    enum class BarType {
        FEED, DOCUMENT_DETAIL, FLASHCARD_DETAIL
    }

    enum class BarBehaviour {
        COLLAPSED, EXPANDED, HIDE_ON_SCROLL
    }

    /**
     * Positions are the indices used by onClick and toggleItem: 1 to 3 are item1 to item3, and 4
     * is the avatar.
     */
    interface NavItemListener {

        fun onNavItemReselected(position: Int)

        fun onNavItemSelected(position: Int)

        fun onNavItemToggled(position: Int, toggleValue: Boolean)

        /**
         * buttonIndex is 0 for auxButton and 1 for auxButton2; contentSource is the source
         * captured when initialize last set the click listeners.
         */
        fun auxButtonClicked(buttonIndex: Int, contentSource: ContentSource?)

    }

    interface CollapseListener {

        fun onTranslationChanged(translation: Float)

    }

    var navItemListener: NavItemListener? = null

    var collapseListener: CollapseListener? = null

    /**
     * -1 means no selection. toggleItem ignores -1, so the first selection has no previous
     * highlight to clear.
     */
    var selectedItem = -1

    /**
     * Stays null until initialize runs; setBarTypeUi does nothing for null, and the notification
     * handler then only clears item1's bubble.
     */
    var barType: BarType? = null

    var binding: ViewBottomBarBinding

    /**
     * attachToRoot is true, so the inflated layout becomes a child of this view, and the binding
     * is built from the returned root.
     */
    init {
        val inflater = LayoutInflater.from(context)
        val v = inflater.inflate(R.layout.view_bottom_bar, this, true)
        binding = ViewBottomBarBinding.bind(v)
    }

    /**
     * Registration lasts only while the view is attached, so a detached bar gets no events.
     * Because the UnreadNotification handler is sticky, the latest notification is delivered as
     * soon as registration happens.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    /**
     * The aux button and its listener are refreshed on every call because the source can change.
     * The early return keeps the current layout and highlight when the type is the same. Example:
     * switching from FEED to DOCUMENT_DETAIL clears indices 1 to 4 and then marks item3 selected,
     * but selectedItem keeps its old value.
     */
    fun initialize(navItemListener: NavItemListener, type: BarType, source: ContentSource?) {
        this.navItemListener = navItemListener
        setAuxButton(source)
        setAuxButtonClickListener(source)
        if (barType == type)
            return
        barType = type

        toggleAllItemsOff()
        setBarTypeUi()
    }

    /**
     * Has an effect only when the parent is a CoordinatorLayout whose behavior is a
     * HideOnScrollBehaviour; in every other case nothing changes.
     */
    fun setHideOnScroll(setHideOnScroll: Boolean) {
        if (layoutParams is CoordinatorLayout.LayoutParams) {
            val coordinatorParams = layoutParams as CoordinatorLayout.LayoutParams
            val behavior = coordinatorParams.behavior
            val hideOnScrollBehaviour = behavior as? HideOnScrollBehaviour
            hideOnScrollBehaviour?.setEnabled(this, setHideOnScroll)
        }
    }

    private fun setBarTypeUi() {
        when (barType) {
            BarType.FEED -> {
                binding.studyListContainer.visibility = GONE
                binding.starVotingContainer.visibility = GONE
                binding.votingContainer.visibility = GONE
                binding.favoringContainer.visibility = GONE
                binding.shareContainer.visibility = GONE
                binding.item1.visibility = VISIBLE
                binding.item2.visibility = VISIBLE
                binding.item3.visibility = VISIBLE
                binding.avatarContainer.visibility = VISIBLE
                binding.item1.setImage(
                    ContextCompat.getDrawable(context, R.drawable.ic_new_home_outlined)!!,
                    ContextCompat.getDrawable(context, R.drawable.ic_new_home_filled)!!
                )
                binding.item2.setImage(
                    ContextCompat.getDrawable(context, R.drawable.ic_new_search_outlined)!!,
                    ContextCompat.getDrawable(context, R.drawable.ic_new_search_filled)!!
                )
                binding.item3.setImage(
                    ContextCompat.getDrawable(context, R.drawable.ic_new_chat_outlined)!!,
                    ContextCompat.getDrawable(context, R.drawable.ic_new_chat_filled)!!
                )
                // Pupils get study list icons on item3 and everyone else gets job icons. This
                // check runs again whenever the status message makes setBarTypeUi run.
                if (UserDataHolder.isPupil()) {
                    binding.item3.setImage(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_new_study_list_outlined
                        )!!,
                        ContextCompat.getDrawable(context, R.drawable.ic_new_nav_study_list)!!
                    )
                } else {
                    binding.item3.setImage(
                        ContextCompat.getDrawable(context, R.drawable.ic_new_job_outlined)!!,
                        ContextCompat.getDrawable(context, R.drawable.ic_new_job_filled)!!
                    )
                }
                // Item click listeners are attached only in this branch, so in the detail types
                // the nav items keep whatever listeners they had.
                binding.avatarView.setSelfAvatarPicture()
                setClickListeners()
            }
            // item3 is reused here as the marking item with its badge hidden. It is highlighted
            // through toggleItem, so no listener is called and selectedItem does not change.
            BarType.DOCUMENT_DETAIL -> {
                binding.item1.visibility = GONE
                binding.item3.visibility = GONE
                binding.avatarContainer.visibility = GONE
                binding.votingContainer.visibility = GONE
                binding.favoringContainer.visibility = GONE
                binding.shareContainer.visibility = GONE
                binding.item2.visibility = VISIBLE
                binding.item3.visibility = VISIBLE
                binding.item3.setBubbleVisibility(false)
                binding.studyListContainer.visibility = VISIBLE
                binding.starVotingContainer.visibility = VISIBLE
                binding.item2.setImage(
                    ContextCompat.getDrawable(context, R.drawable.ic_new_search_outlined)!!,
                    ContextCompat.getDrawable(context, R.drawable.ic_new_search_filled)!!
                )
                binding.item3.setImage(
                    ContextCompat.getDrawable(context, R.drawable.ic_new_marking_outlined)!!,
                    ContextCompat.getDrawable(context, R.drawable.ic_new_marking_filled)!!
                )
                // show the marking item as selected
                toggleItem(3, true)
            }
            // Every nav item and the avatar are hidden. Taps on the containers are forwarded to
            // the components inside them with callOnClick.
            BarType.FLASHCARD_DETAIL -> {
                binding.item1.visibility = GONE
                binding.item3.visibility = GONE
                binding.item2.visibility = GONE
                binding.item3.visibility = GONE
                binding.avatarContainer.visibility = GONE
                binding.studyListContainer.visibility = GONE
                binding.starVotingContainer.visibility = VISIBLE
                binding.votingContainer.visibility = GONE
                binding.favoringContainer.visibility = VISIBLE
                binding.shareContainer.visibility = VISIBLE
                setFlashcardDetailListeners()
            }
            null -> {}
        }
    }

    val customStudyListView: CustomStudyListView
        get() = binding.customStudyListView

    val starRatingComponent: CustomStarRatingView
        get() = binding.customStarRatingView

    val favoringComponent: CustomFavoringViewK
        get() = binding.customFavoringView

    val shareContainer: FrameLayout
        get() = binding.shareContainer

    /**
     * Changes only the highlight. It neither notifies the listener nor updates selectedItem, so a
     * later onClick may still clear the old selectedItem index.
     */
    fun toggleItemWithoutEvent(toggleIndex: Int, toggleValue: Boolean) {
        toggleItem(toggleIndex, toggleValue)
    }

    /**
     * Indices 1 to 4 cover the three items and the avatar outline.
     */
    private fun toggleAllItemsOff() {
        for (i in 1..4) {
            toggleItemWithoutEvent(i, false)
        }
    }

    /**
     * Moves the highlight without calling the listener. Example: with selectedItem 2, a call with
     * 4 deselects item2, stores 4 and fades the avatar outline in.
     */
    fun setSelectedNavItem(selectedItem: Int) {
        toggleItem(this.selectedItem, false)
        this.selectedItem = selectedItem
        toggleItem(selectedItem, true)
    }

    /**
     * Maps the current tab of NavigationStack to the bar index: home 1, search 2, career 3,
     * profile 4.
     */
    fun setSelectedNavItemByRoot() {
        when (NavigationStack.currentTab) {
            NavigationStack.Tab.HOME -> setSelectedNavItem(1)
            NavigationStack.Tab.SEARCH -> setSelectedNavItem(2)
            NavigationStack.Tab.CAREER -> setSelectedNavItem(3)
            NavigationStack.Tab.MY_PROFILE -> setSelectedNavItem(4)
        }
    }

    private fun setClickListeners() {
        binding.item1.setOnClickListener { onClick(1) }
        binding.item2.setOnClickListener { onClick(2) }
        // For non-pupils a career corner click is tracked first; the click then goes through
        // onClick like the other items.
        binding.item3.setOnClickListener {
            if (!UserDataHolder.isPupil()) {
                ApiClientDataLake.getInstance().trackCareerCornerClick(
                    "App bottom navbar",
                    "Career Corner Icon",
                    Date(System.currentTimeMillis()),
                    0
                )
            }
            onClick(3)
        }
        binding.avatarContainer.setOnClickListener { onClick(4) }
    }

    /**
     * The listener runs before the highlight moves, so during the callback selectedItem still
     * holds the previous index. Example: with item 1 selected, tapping item 1 calls
     * onNavItemReselected(1), then turns item 1 off and on again.
     */
    private fun onClick(index: Int) {
        if (index == selectedItem) {
            navItemListener?.onNavItemReselected(index)
        } else {
            navItemListener?.onNavItemSelected(index)
        }
        toggleItem(selectedItem, false)
        selectedItem = index
        toggleItem(index, true)
    }

    private fun setFlashcardDetailListeners() {
        binding.favoringContainer.setOnClickListener { binding.customFavoringView.callOnClick() }
        binding.starVotingContainer.setOnClickListener { binding.customStarRatingView.callOnClick() }
    }

    private fun onToggle(index: Int, toggleValue: Boolean) {
        toggleItem(index, toggleValue)
        navItemListener?.onNavItemToggled(index, toggleValue)
    }

    /**
     * Any index outside 1 to 4, including -1, is ignored. For index 4 there is no item to toggle,
     * so the avatar outline's alpha is animated to 1 or 0 over 350 ms instead.
     */
    private fun toggleItem(index: Int, toggleValue: Boolean) {
        when (index) {
            1 -> binding.item1.toggleItemSelection(toggleValue)
            2 -> binding.item2.toggleItemSelection(toggleValue)
            3 -> binding.item3.toggleItemSelection(toggleValue)
            4 -> {
                if (toggleValue)
                    binding.avatarViewOutline.animate().alpha(1.0f).setDuration(350).start()
                else
                    binding.avatarViewOutline.animate().alpha(0.0f).setDuration(350).start()
            }
            else -> {}
        }
    }

    val avatarView: AvatarView
        get() = binding.avatarView

    /**
     * The loading state is cleared after LOADING_DELAY whatever the listener does.
     * setAuxButtonText also clears it sooner when it is called.
     */
    private fun setAuxButtonClickListener(source: ContentSource?) {
        binding.auxButton.setOnClickListener {
            binding.auxButton.setLoading(true)
            navItemListener?.auxButtonClicked(0, source)
            binding.auxButton.postDelayed({ binding.auxButton.setLoading(false) }, LoadingButtonViewK.LOADING_DELAY)
        }
        binding.auxButton2.setOnClickListener {
            binding.auxButton2.setLoading(true)
            navItemListener?.auxButtonClicked(1, source)
            binding.auxButton2.postDelayed({ binding.auxButton2.setLoading(false) }, LoadingButtonViewK.LOADING_DELAY)
        }
    }

    /**
     * A null source hides the container. Course and group sources show a join button unless the
     * user is already subscribed. Career profile builder shows the container with its current
     * text. Every other type hides it.
     */
    fun setAuxButton(source: ContentSource?) {
        if (source == null) {
            binding.auxButtonContainer.visibility = GONE
            return
        }

        when (source.contentType) {
            FeedContentType.COURSE_DISCUSSION, FeedContentType.COURSE_FLASH_CARDS, FeedContentType.COURSE_DOCUMENTS, FeedContentType.GROUP_DISCUSSION -> {
                if (source.isUserSubscribed) {
                    // if the user is already subscribed, hide the button
                    binding.auxButtonContainer.visibility = GONE
                    return
                }

                setSubscriptionText(source)
                binding.auxButtonContainer.visibility = VISIBLE
            }
            FeedContentType.CAREER_PROFILE_BUILDER -> {
                binding.auxButtonContainer.visibility = VISIBLE
            }
            else -> {
                binding.auxButtonContainer.visibility = GONE
            }
        }
    }

    /**
     * A subscriberCount of -1 means the count is unknown. In that case it is loaded from the
     * deeplink endpoint, with the course content types using the "course" path and group
     * discussion using "group". Until the result arrives, the button keeps its previous text.
     */
    private fun setSubscriptionText(source: ContentSource) {
        var subscriberNumber: String? = "..."
        if (source.subscriberCount != -1) {
            subscriberNumber = UtilsK.formatNumber(source.subscriberCount)
            setSubscriberCount(subscriberNumber, source)
            return
        }

        var pathType = ""
        when (source.contentType) {
            FeedContentType.COURSE_DISCUSSION, FeedContentType.COURSE_FLASH_CARDS, FeedContentType.COURSE_DOCUMENTS -> pathType =
                "course"
            FeedContentType.GROUP_DISCUSSION -> pathType = "group"
            else -> {}
        }

        // get course or group data from the api
        if (pathType != "") {
            ApiClientOAuth.getInstance().getDeeplinkData(pathType, source.contentSourceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<DeeplinkData> {
                    override fun onSubscribe(d: Disposable) {}
                    // observeOn(mainThread) makes this run on the UI thread, so the button text
                    // can be set directly. Errors are ignored, which leaves the text unchanged.
                    override fun onNext(value: DeeplinkData) {
                        val subscriberNumberString: String =
                            UtilsK.formatNumber(value.getSubscriberCount())
                        setSubscriberCount(subscriberNumberString, source)
                    }

                    override fun onError(e: Throwable) {}
                    override fun onComplete() {}
                })
        }
    }

    /**
     * Course texts include the back-to-school course string, and group texts show only the count.
     * Other content types leave the button untouched.
     */
    private fun setSubscriberCount(subscriberNumber: String, source: ContentSource) {
        when (source.contentType) {
            FeedContentType.COURSE_DISCUSSION, FeedContentType.COURSE_FLASH_CARDS, FeedContentType.COURSE_DOCUMENTS -> binding.auxButton.setButtonText(
                context.getString(
                    R.string.join_course_with_subscriber_count,
                    Ui_Utils.getBackToSchoolString(context, Ui_Utils.Companion.BtsType.COURSE, false),
                    subscriberNumber
                )
            )
            FeedContentType.GROUP_DISCUSSION -> binding.auxButton.setButtonText(
                context.getString(
                    R.string.join_group_with_subscriber_count,
                    subscriberNumber
                )
            )
            else -> {}
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the badge's space in the layout, so the surrounding views
     * do not shift when it toggles.
     */
    fun setProfileNotifications(count: Int) {
        if (count > 0) {
            binding.profileBadge.visibility = VISIBLE
        } else {
            binding.profileBadge.visibility = INVISIBLE
        }
    }

    /**
     * The second button is shown only when its text is given. Both buttons leave the loading
     * state, and the container is made visible even if setAuxButton had hidden it.
     */
    fun setAuxButtonText(buttonText: String, auxButton2: String? = null) {
        if (auxButton2 == null) {
            binding.auxButton2.visibility = GONE
        } else {
            binding.auxButton2.setLoading(false)
            binding.auxButton2.visibility = VISIBLE
            binding.auxButton2.setButtonText(auxButton2)
        }

        binding.auxButton.setLoading(false)
        binding.auxButton.setButtonText(buttonText)

        binding.auxButtonContainer.visibility = VISIBLE
    }

    /**
     * Rebuilds the layout for the current barType. For FEED this swaps item3's icons to match the
     * new pupil status and reattaches the item click listeners.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        if (messageEvent.message == "UPDATE_PUPIL_TO_STUDENT_STATUS") {
            setBarTypeUi()
        }
    }

    /**
     * In FEED, item3's badge shows when JOBS has unread entries, and item1's badge shows when PNP
     * or CHAT does. In other types only item1's badge is cleared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessageEvent(unreadNotification: UnreadNotification) {
        if (barType == BarType.FEED) {
            binding.item3.setBubbleVisibility(unreadNotification.getUnreadCountForType(UnreadNotificationType.JOBS) > 0)
            binding.item1.setBubbleVisibility(
                unreadNotification.getUnreadCountForType(UnreadNotificationType.PNP) > 0 || unreadNotification.getUnreadCountForType(
                    UnreadNotificationType.CHAT
                ) > 0
            )
        } else {
            binding.item1.setBubbleVisibility(false)
        }
    }

    /**
     * When there is no avatar URL, the large profile picture is shown; otherwise the animated
     * avatar gets that picture as its second argument. If there is no self user, avatarUrl is
     * null, so setPictureAvatar receives null.
     */
    fun updateProfilePicture() {
        if (UserDataHolder.getSelfUser()?.avatarUrl.isNullOrEmpty()) {
            binding.avatarView.setPictureAvatar(UserDataHolder.getSelfUser()?.profilePictureLargeUrl)
        } else {
            binding.avatarView.setAnimatedAvatar(
                UserDataHolder.getSelfUser()?.avatarUrl!!,
                UserDataHolder.getSelfUser()?.profilePictureLargeUrl
            )
        }
    }
}
