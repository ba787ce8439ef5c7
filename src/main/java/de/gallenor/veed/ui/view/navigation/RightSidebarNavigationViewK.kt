/*
 * Builds the right-hand navigation sidebar from an inflated layout and fills it with the signed-in
 * user's profile, stats and studies. Click handlers cast the hosting context to activity types and
 * ask them to navigate or open dialogs. Data arrives through EventBus, and the view registers only
 * while it is attached to a window. Sticky User and UserStats events are replayed on registration.
 * Each UserStats event starts an asynchronous studies lookup whose result fills the studies pager.
 * The premium call-to-action card is prepared once in init, and a later purchase event hides it.
 */
package de.gallenor.veed.ui.view.navigation

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import de.gallenor.veed.R
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.databinding.LayoutRightSidebarVcBinding
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.chat.UnreadMessages
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.studies.Studies
import de.gallenor.veed.entities.user.User
import de.gallenor.veed.entities.user.UserStats
import de.gallenor.veed.module_provider.b2c.SubscriptionShopBottomSheetProvider
import de.gallenor.veed.module_provider.b2c.SubscriptionShopTeaserBottomSheetProvider
import de.gallenor.veed.ui.activity.CalendarActivityK
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.helper.DrawableUtils
import de.gallenor.veed.ui.helper.newsfeed.Navigation
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("ClickableViewAccessibility")
class RightSidebarNavigationViewK @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned exactly once in init, right after inflation, and used by every other member to
     * reach the sidebar's child views.
     */
    private val binding: LayoutRightSidebarVcBinding

    init {
        // With attachToRoot set to true, the inflated hierarchy is added as a child of this
        // FrameLayout. The returned view is this, so bind() resolves the child views through it.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.layout_right_sidebar_vc, this, true)

        binding = LayoutRightSidebarVcBinding.bind(view)

        binding.textViewUserName.setTypeface(
            ResourcesCompat.getFont(
                context,
                R.font.work_sans_extra_bold
            ), Typeface.BOLD
        )

        // Precondition: the context must itself be a NavigationFeedActivityK or BackStackActivity,
        // because most handlers cast it directly. Only openEditProfile and closeNavigationDrawer
        // check the type first.
        binding.linearLayoutCredits.setOnClickListener {
            (context as NavigationFeedActivityK).openCreditsInfo()
        }

        binding.imageViewIconSettings.setOnClickListener {
            val extras = Bundle()
            // The settings activity is addressed by class-name string, and this boolean extra is
            // passed along with the navigation request.
            extras.putBoolean("RIGHT_SB", true)
            (context as BackStackActivity).navigateTo(
                Navigation.Destination.ACTIVITY,
                ContentSource("de.gallenor.veed.user_mgmt.ui.activity.SettingsActivity", extras)
            )
        }

        binding.imageViewIconEdit.setOnClickListener {
            // The edit icon and the user name both route through openEditProfile, which opens the
            // same profile activity as the avatar handler.
            openEditProfile()
        }

        binding.avatarView.setOnClickListener {
            (context as BackStackActivity).navigateTo(
                Navigation.Destination.ACTIVITY,
                ContentSource("de.gallenor.veed.user_mgmt.ui.activity.MyProfileActivity")
            )
        }

        binding.textViewUserName.setOnClickListener { openEditProfile() }

        binding.linearLayoutKarmaInfo.setOnClickListener {
            (context as NavigationFeedActivityK).openKarmaInfo()
        }

        binding.constraintLayoutDiscussions.setOnClickListener {
            (context as NavigationFeedActivityK).navigateTo(
                Navigation.Destination.MY_DISCUSSION,
                false
            )
        }

        binding.constraintLayoutDocuments.setOnClickListener {
            // The analytics event is logged before navigating, so it is recorded even if
            // navigation does not happen.
            AppController.getInstance().logFirebaseEvent(
                context, "view_followed_documents_screen", Bundle()
            )
            (context as NavigationFeedActivityK).navigateTo(
                Navigation.Destination.MY_DOCUMENTS,
                false
            )
        }

        binding.constraintLayoutFlashcards.setOnClickListener {
            (context as NavigationFeedActivityK).navigateTo(
                Navigation.Destination.MY_FLASHCARDS,
                false
            )
        }

        binding.constraintLayoutFollowedUsers.setOnClickListener {
            (context as NavigationFeedActivityK).navigateTo(
                Navigation.Destination.MY_USERS,
                false
            )
        }

        binding.constraintLayoutCalendar.setOnClickListener {
            (context as BackStackActivity).navigateTo(
                Navigation.Destination.ACTIVITY,
                ContentSource(CalendarActivityK::class.java)
            )
            // Unlike the MY_* destinations, the calendar and history handlers also schedule a
            // delayed drawer close after starting the activity.
            closeNavigationDrawer()
        }

        binding.imageViewHistory.setOnClickListener {
            (context as BackStackActivity).navigateTo(
                Navigation.Destination.ACTIVITY,
                ContentSource("de.gallenor.veed.community_content.ui.activity.HistoryActivity")
            )
            closeNavigationDrawer()
        }

        binding.constraintLayoutMinigame.setOnClickListener {
            (context as NavigationFeedActivityK).openMinigame()
        }

        binding.linearLayoutFirstRow.visibility = VISIBLE
        binding.linearLayoutSecondRow.visibility = VISIBLE

        // Pupils never see the calendar entry; the else branch restores it, so the result does not
        // depend on the layout's default.
        if (UserDataHolder.isPupil()) {
            binding.constraintLayoutCalendar.visibility = GONE
        } else {
            binding.constraintLayoutCalendar.visibility = VISIBLE
        }

        // The staging indicator is always hidden here.
        binding.stagingIndicatorTextView.visibility = GONE

        binding.imageButtonClose.setOnClickListener {
            (context as NavigationFeedActivityK).closeNavigationDrawer()
        }

        // Compares against false, so a null self user makes the condition false and hides the
        // card. Only a user known to be non-premium sees the call-to-action.
        if (UserDataHolder.getSelfUser()?.premium == false) {
            binding.premiumCtaCard.visibility = VISIBLE
            // Initialize the button once it has been laid out
            if (ViewCompat.isLaidOut(binding.premiumSubscriptionButton) && !binding.premiumSubscriptionButton.isLayoutRequested) {
                binding.premiumSubscriptionButton.initialize(true)
            } else {
                binding.premiumSubscriptionButton.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View, left: Int, top: Int, right: Int, bottom: Int,
                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                    ) {
                        // The listener removes itself first, so initialize(true) runs only once
                        // even though layout changes can fire repeatedly.
                        view.removeOnLayoutChangeListener(this)
                        binding.premiumSubscriptionButton.initialize(true)
                    }
                })
            }
            binding.premiumSubscriptionButton.setOnClickListener {
                val user = UserDataHolder.getSelfUser()
                // A missing user or one allowed in-app purchases gets the full shop sheet; every
                // other user gets the teaser sheet. Each sheet is shown under its own fragment
                // tag.
                if (user == null || user.isAndroidIAPAllowed) {
                    SubscriptionShopBottomSheetProvider.createInstance()
                        ?.show((context as BackStackActivity).supportFragmentManager, "subscription")
                } else {
                    SubscriptionShopTeaserBottomSheetProvider.createInstance()
                        ?.show((context as BackStackActivity).supportFragmentManager, "teaser")
                }
            }
        } else {
            binding.premiumCtaCard.visibility = GONE
        }
    }

    private fun openEditProfile() {
        // Navigation is skipped silently when the context is not a BackStackActivity.
        if (context is BackStackActivity) {
            (context as BackStackActivity).navigateTo(
                Navigation.Destination.ACTIVITY,
                ContentSource("de.gallenor.veed.user_mgmt.ui.activity.MyProfileActivity")
            )
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration is paired with unregister in onDetachedFromWindow. Sticky User,
        // UnreadMessages and UserStats events are delivered right away here, so the sidebar fills
        // in as soon as it is attached.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    private fun setupStudiesRightSideBar(selfUserStudies: List<Studies>?) {
        // A null or empty list hides both the pager and its indicator. Otherwise each receives its
        // own ArrayList copy, and the indicator is linked to the pager before the studies are set.
        if (!selfUserStudies.isNullOrEmpty()) {
            binding.studiesPagerView.visibility = VISIBLE
            binding.viewPagerIndicator.visibility = VISIBLE
            binding.viewPagerIndicator.setContent(ArrayList(selfUserStudies))
            binding.studiesPagerView.setIndicator(binding.viewPagerIndicator)
            binding.studiesPagerView.setStudies(ArrayList(selfUserStudies))
        } else {
            binding.studiesPagerView.visibility = GONE
            binding.viewPagerIndicator.visibility = GONE
        }

        if (UserDataHolder.getSelfUser()?.shareLink != "") {
            binding.imageViewIconShare.visibility = VISIBLE
            binding.imageViewIconShare.setOnClickListener {
                (context as ExtendedAppCompatActivity).openShareLink()
            }
        } else {
            binding.imageViewIconShare.visibility = GONE
        }
    }

    fun scrollTop() {
        // Expands the app bar as well as scrolling the content, so the header is fully visible
        // again after the scroll resets.
        binding.appbarRightSideBar.setExpanded(true)
        binding.nestedScrollViewRightSidebar.scrollTo(0, 0)
    }

    private fun setupStudiesList() {
        // onSuccess ignores the list it receives and reads the holder's studies again through the
        // no-argument overload. Errors are swallowed, so the pager keeps whatever it showed
        // before.
        UserDataHolder.getStudies(true, object : SingleObserver<List<Studies>> {
            override fun onSubscribe(d: Disposable) {}

            override fun onSuccess(studiesList: List<Studies>) {
                setupStudiesRightSideBar(UserDataHolder.getStudies())
            }

            override fun onError(e: Throwable) {}
        })
    }

    fun getCreditsImageView(): ImageView {
        // Exposes internal views so the host can work with the credit display directly.
        return binding.creditsImageView
    }

    fun getTextViewCreditPointsRightSidebar(): TextView {
        return binding.textViewCreditPointsRightSidebar
    }

    fun updateKarmaPoints() {
        // Requires a cached self user with non-null karma points; the non-null assertion throws
        // otherwise.
        binding.textViewKarmaPointsRightSidebar.text =
            UtilsK.formatNumber(UserDataHolder.getSelfUser()?.karmaPoints!!)
    }

    fun setTopMargin(statusBarHeight: Int) {
        // Sets the toolbar's top margin to the given status-bar height. Reassigning layoutParams
        // makes the change take effect through a new layout request.
        val params = binding.toolbar.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = statusBarHeight
        binding.toolbar.layoutParams = params
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msgEvent: MessageEvent) {
        // Only the PREMIUM_PURCHASED message is handled; any other message string falls through
        // with no effect.
        when (msgEvent.message) {
            "PREMIUM_PURCHASED" -> binding.premiumCtaCard.visibility = GONE
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(selfUser: User) {
        // Uses the static picture when avatarUrl is null or empty, and the animated avatar with
        // the picture as a second argument otherwise.
        binding.textViewUserName.text = selfUser.name
        // With no animated avatar the static picture is used; profilePictureLargeUrl may be null.
        if (selfUser.avatarUrl.isNullOrEmpty()) {
            binding.avatarView.setPictureAvatar(selfUser.profilePictureLargeUrl)
        } else {
            binding.avatarView.setAnimatedAvatar(
                selfUser.avatarUrl!!, selfUser.profilePictureLargeUrl
            )
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msgEvent: UnreadMessages) {
        // The unread count is read but not shown in this sidebar
        msgEvent.count
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(userStats: UserStats) {
        // Each stats event starts a new studies lookup, so the studies pager refreshes together
        // with the stats.
        setupStudiesList()

        // Avatar data comes from the cached self user, not from userStats.
        if (UserDataHolder.getSelfUser()?.avatarUrl.isNullOrEmpty()) {
            binding.avatarView.setPictureAvatar(
                UserDataHolder.getSelfUser()?.profilePictureLargeUrl
            )
        } else {
            binding.avatarView.setAnimatedAvatar(
                UserDataHolder.getSelfUser()?.avatarUrl!!,
                UserDataHolder.getSelfUser()?.profilePictureLargeUrl
            )
        }

        // Overwrites the name set by the User event with userStats.fullName. Whichever event
        // arrives last decides the displayed name.
        binding.textViewUserName.text = userStats.fullName

        // Negative karma is shown as formatNumber(0) and skips the UPDATE_KARMA_POINTS broadcast.
        // For example, -3 shows formatNumber(0) with no event, while 42 shows formatNumber(42) and
        // posts the event.
        if (userStats.karmaPoints < 0) {
            binding.textViewKarmaPointsRightSidebar.text = UtilsK.formatNumber(0)
        } else {
            binding.textViewKarmaPointsRightSidebar.text = UtilsK.formatNumber(userStats.karmaPoints)
            EventBus.getDefault().post(MessageEvent("UPDATE_KARMA_POINTS"))
        }

        binding.textViewCreditPointsRightSidebar.text =
            UtilsK.formatNumber(userStats.creditPoints)
        binding.textViewKarmaRankingRightSidebar.text =
            UtilsK.formatNumber(userStats.karmaRank)

        binding.textViewBestAnswersRightSideBar.text =
            UtilsK.formatNumber(userStats.totalBestAnswers)
        // Both color arguments are black_300, and the same call is repeated for the thanks and
        // download badges.
        DrawableUtils.tintDrawable(
            binding.root.context,
            binding.textViewBestAnswersRightSideBar.background,
            R.color.black_300,
            R.color.black_300
        )

        // Negative upvotes are shown as formatNumber(0) in the same way, but no event is posted in
        // either branch.
        if (userStats.totalUpvotes < 0) {
            binding.textViewThanksRightSideBar.text = UtilsK.formatNumber(0)
        } else {
            binding.textViewThanksRightSideBar.text = UtilsK.formatNumber(userStats.totalUpvotes)
        }
        DrawableUtils.tintDrawable(
            binding.root.context,
            binding.textViewThanksRightSideBar.background,
            R.color.black_300,
            R.color.black_300
        )

        binding.textViewDownloadRightSideBar.text =
            UtilsK.formatNumber(userStats.totalDownloadsGenerated)
        DrawableUtils.tintDrawable(
            binding.root.context,
            binding.textViewDownloadRightSideBar.background,
            R.color.black_300,
            R.color.black_300
        )

        // The course-expert row appears only when the cached user's status equals exactly "on
        // board". Any other value, null, or a missing user hides it.
        if (UserDataHolder.getSelfUser() != null
            && UserDataHolder.getSelfUser()!!.courseExpertStatus != null
            && UserDataHolder.getSelfUser()!!.courseExpertStatus == "on board"
        ) {
            binding.constraintLayoutCourseExpert.visibility = VISIBLE
            // The followed-users row gets a bottom-border background when the course-expert row is
            // shown.
            binding.constraintLayoutFollowedUsers.setBackgroundResource(R.drawable.b_border_bottom)
            binding.constraintLayoutCourseExpert.setOnClickListener { view ->
                (context as BackStackActivity).navigateTo(
                    Navigation.Destination.ACTIVITY, ContentSource(
                        "de.gallenor.veed.community_retention.ui.activity.KeDashboardActivity"
                    )
                )
                closeNavigationDrawer()
            }
        } else {
            binding.constraintLayoutCourseExpert.visibility = GONE
        }
    }

    private fun closeNavigationDrawer() {
        // Does nothing unless the context is a NavigationFeedActivityK. Otherwise it posts the
        // close request to the main looper, where it runs 500 ms after the click that triggered
        // it.
        if (context is NavigationFeedActivityK) {
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed(
                { (context as NavigationFeedActivityK).closeNavigationDrawer() }, 500
            )
        }
    }
}
