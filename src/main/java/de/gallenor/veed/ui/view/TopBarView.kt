/*
 * A custom ConstraintLayout that inflates the top bar layout and decides which header controls are
 * shown for the current navigation destination and content source. A screen first calls
 * setNavigationValues with the destination, the content source and the pager position. That call
 * resets a few controls, routes through setHeader to one of several header builders, and prepares
 * the more-options observer when the source is subscribed. Most button clicks post string-tagged
 * MessageEvent objects on the default EventBus; only back and share act directly. The stored
 * observer is passed into the bottom sheet built by getMoreOptionsBottomSheetFragmentK. When an
 * option is picked, it dismisses that sheet and then updates shared holders or posts further
 * events.
 */
package de.gallenor.veed.ui.view

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import de.gallenor.veed.R
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.databinding.ViewTopBarBinding
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.group.Group
import de.gallenor.veed.entities.popup.MoreOptionsDataK
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.dialogBuilder.MoreOptionsBuilderK
import de.gallenor.veed.ui.fragment.MoreOptionsBottomSheetFragmentK
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.helper.newsfeed.Navigation

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import org.greenrobot.eventbus.EventBus

class TopBarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned once in init from the inflated layout; every header method works only through these
     * bound child views.
     */
    var binding: ViewTopBarBinding
    /**
     * Read by most header paths and by the click handlers. It is replaced by setNavigationValues
     * and updateContentSourceSubscription. setMyPagesHeader, the search click and
     * getMoreOptionsBottomSheetFragmentK dereference it with !!.
     */
    private var contentSource: ContentSource? = null
    /**
     * Null until setNavigationValues runs. While it is null, setHeader falls through to the branch
     * that looks at the content type.
     */
    private var destination: Navigation.Destination? = null
    /**
     * Only the values 0, 1 and 2 change any buttons in setCourseContentHeader. Any other value
     * leaves the course buttons as the previous header left them.
     */
    private var feedNavigationPagerPosition = 0

    /*
        --- More options callback ---
     */
    private var callbackObserver: SingleObserver<MoreOptionsDataK.MoreOptionsType>? = null

    /**
     * Inflating with attachToRoot true makes the layout's children children of this view, so
     * binding to the returned view binds this layout. setActions then installs default listeners,
     * which the public set...OnClickListener methods can later replace.
     */
    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_top_bar, this, true)
        binding = ViewTopBarBinding.bind(view)
        setActions()
    }

    /**
     * Entry point for a new screen state. The three fields must be stored before setHeader runs,
     * because every header builder reads them. The restart button and the favoring view are hidden
     * here because only setSimpleHeader and setProfileHeader ever show them, so they would
     * otherwise stay visible from an earlier header.
     */
    fun setNavigationValues(
        destination: Navigation.Destination, contentSource: ContentSource?, feedNavigationPagerPosition: Int
    ) {
        this.contentSource = contentSource
        this.destination = destination
        this.feedNavigationPagerPosition = feedNavigationPagerPosition
        binding.imageButtonRestart.visibility = GONE
        binding.customFavoringView.visibility = GONE
        // Clears the filter bubble first; setMyPagesHeader switches it back on when a feed filter
        // exists.
        toggleFilterIcon(false)
        setHeader()
        // If the source is null or unsubscribed, callbackObserver keeps its previous value, which
        // is null until a subscribed source has been set.
        setSubscriptionCallback()
    }

    private fun setSubscriptionCallback() {
        // only subscribed content sources get a more options callback
        if (contentSource == null || !contentSource!!.isUserSubscribed) return

        // The anonymous observer reads the contentSource field when onSuccess runs, not when the
        // observer is built. A later updateContentSourceSubscription therefore changes which
        // source the chosen action applies to.
        callbackObserver = object : SingleObserver<MoreOptionsDataK.MoreOptionsType> {
            override fun onSubscribe(d: Disposable) {}
            override fun onSuccess(moreOptionActionType: MoreOptionsDataK.MoreOptionsType) {
                // The sheet is looked up by tag on the context's fragment manager. This path
                // requires the view's context to be an ExtendedAppCompatActivity itself; the back
                // button, by contrast, can unwrap wrappers.
                val moreOptionsBottomSheetFragment: MoreOptionsBottomSheetFragmentK? =
                    (context as ExtendedAppCompatActivity).supportFragmentManager.findFragmentByTag(
                        ExtendedAppCompatActivity.MORE_OPTIONS_FRAGMENT_TAG
                    ) as MoreOptionsBottomSheetFragmentK?

                if (moreOptionsBottomSheetFragment != null && moreOptionsBottomSheetFragment.isAdded)
                    // dismissAllowingStateLoss lets the dismissal go through even after the
                    // activity has saved its state, where a plain dismiss would throw.
                    moreOptionsBottomSheetFragment.dismissAllowingStateLoss()

                when (moreOptionActionType) {
                    MoreOptionsDataK.MoreOptionsType.LEAVE_COURSE, MoreOptionsDataK.MoreOptionsType.LEAVE_GROUP -> {
                        // The event tag depends on the source type. For example, leaving from a
                        // GROUP_DISCUSSION source posts HEADER_JOIN_LEAVE_GROUP, while a
                        // COURSE_DOCUMENTS source posts HEADER_JOIN_LEAVE_COURSE.
                        val menuAction: String
                        if (contentSource?.contentType == FeedContentType.GROUP_DISCUSSION)
                            menuAction = "HEADER_JOIN_LEAVE_GROUP"
                        else
                            menuAction = "HEADER_JOIN_LEAVE_COURSE"

                        EventBus.getDefault().post(MessageEvent(menuAction))
                        // Only the local flag changes here. The more button keeps its visibility
                        // until setMoreButtonVisibility runs again, for example through
                        // updateContentSourceSubscription.
                        contentSource?.isUserSubscribed = false
                    }

                    MoreOptionsDataK.MoreOptionsType.SHARE -> {
                        shareContentSource()
                    }

                    MoreOptionsDataK.MoreOptionsType.DEACTIVATE_NOTIFICATIONS -> {
                        // The user's group is found by the content source id. If there is no
                        // matching group, the safe call skips the mute change.
                        val mutedGroup = UserDataHolder.getUserGroupById(contentSource!!.contentSourceId)
                        mutedGroup?.isMuted = true
                    }

                    MoreOptionsDataK.MoreOptionsType.ACTIVATE_NOTIFICATIONS -> {
                        val mutedGroup = UserDataHolder.getUserGroupById(contentSource!!.contentSourceId)
                        mutedGroup?.isMuted = false
                    }

                    MoreOptionsDataK.MoreOptionsType.COURSE_EXAM_DATE -> {
                        EventBus.getDefault().post(MessageEvent("ADD_EXAM_DATE_CLICKED"))
                    }

                    MoreOptionsDataK.MoreOptionsType.SHOW_CHAT_PREFERENCES -> {
                        EventBus.getDefault().post(MessageEvent("SHOW_CHAT_PREFERENCES"))
                    }

                    MoreOptionsDataK.MoreOptionsType.SHOW_BLOCKED_CHATS -> {
                        // Blocked and active chat lists share one header; toggleChats switches
                        // both the stored flag and the header text.
                        toggleChats(true)
                    }

                    MoreOptionsDataK.MoreOptionsType.SHOW_ACTIVE_CHATS -> {
                        toggleChats(false)
                    }

                    else -> {}
                }
            }

            // Errors are dropped, and onSubscribe keeps no Disposable, so the observer cannot be
            // cancelled from here.
            override fun onError(e: Throwable) {}
        }
    }

    /**
     * The flag is written into AppDataHolder first so that a later setHeader for
     * CHAT_CONVERSATIONS reads the same state and draws the matching title. UPDATE_CHATS is posted
     * after the header is redrawn.
     */
    fun toggleChats(showBlockedChats: Boolean) {
        AppDataHolder.getInstance().isShowingBlockedChats = showBlockedChats
        setChatHeader(showBlockedChats)

        EventBus.getDefault().post(MessageEvent("UPDATE_CHATS"))
    }

    /**
     * Shows or hides only the small bubble on the filter button, not the filter button itself.
     */
    fun toggleFilterIcon(showFilterIcon: Boolean) {
        if (showFilterIcon) binding.filterBubbleImageView.visibility = VISIBLE
        else binding.filterBubbleImageView.visibility = GONE
    }

    /**
     * The destination is checked first, and the content type only decides when the destination is
     * none of the four listed. For example, NEWS_FEED ignores contentSource entirely. A null
     * destination with CHAT_CONVERSATIONS reads the blocked-chats flag from AppDataHolder, and any
     * unlisted type ends in setContentSourceHeader.
     */
    private fun setHeader() {
        binding.userStatsLinearLayout.setEarlyAccessCoinVisibility()

        when (destination) {
            Navigation.Destination.PNP_FEED -> setPersonalNotificationHeader()
            Navigation.Destination.SEARCH_CAREER -> setCareerSearchPageHeader()
            Navigation.Destination.SEARCH_CONTENT -> setSearchPageHeader()
            Navigation.Destination.NEWS_FEED -> setNewsfeedHeader()
            else -> when (contentSource?.contentType) {
                FeedContentType.MY_DOCUMENTS, FeedContentType.MY_FOLLOWED_DOCUMENTS, FeedContentType.MY_FOLLOWED_USERS, FeedContentType.MY_FLASH_CARDS, FeedContentType.MY_FOLLOWED_FLASH_CARDS -> setMyPagesHeader()
                FeedContentType.CHAT_CONVERSATIONS -> if (AppDataHolder.getInstance().isShowingBlockedChats()) setChatHeader(
                    true
                )
                else setChatHeader(false)
                else -> setContentSourceHeader()
            }
        }
    }

    /**
     * Public layout that ignores destination and contentSource; each flag maps directly to one
     * control. It always shows the plain header text and the back button. It always hides the
     * newsfeed title, block, search, FAQ and jobs controls.
     */
    fun setSimpleHeader(
        headerText: String?,
        infoButtonVisibility: Boolean,
        moreOptionsVisibility: Boolean,
        shareVisibility: Boolean,
        filterButtonVisibility: Boolean,
        restartVisibility: Boolean,
        favVisibility: Boolean,
        userStatsVisibility: Boolean
    ) {
        binding.headerTextView.visibility = VISIBLE
        binding.newsfeedHeaderTextView.visibility = GONE
        binding.blockImageButton.visibility = GONE

        if (restartVisibility) binding.imageButtonRestart.visibility = VISIBLE
        else binding.imageButtonRestart.visibility = GONE

        binding.headerTextView.text = headerText
        if (moreOptionsVisibility) binding.moreImageButton.visibility = VISIBLE
        else binding.moreImageButton.visibility = GONE
        binding.backImageButton.visibility = VISIBLE
        if (shareVisibility) binding.shareImageButton.visibility = VISIBLE
        else binding.shareImageButton.visibility = GONE
        if (infoButtonVisibility) binding.infoImageButton.visibility = VISIBLE
        else binding.infoImageButton.visibility = GONE
        binding.searchImageButton.visibility = GONE
        binding.faqLoadingButtonView.visibility = GONE
        binding.jobsImageView.visibility = GONE
        if (filterButtonVisibility) binding.filterConstraintLayout.visibility = VISIBLE
        else binding.filterConstraintLayout.visibility = GONE

        if (favVisibility) binding.customFavoringView.visibility = VISIBLE
        else binding.customFavoringView.visibility = GONE

        // User stats are shown only when requested and a self user exists. In that case karma,
        // credits and coins animate to the user's current values; otherwise the stats row is
        // hidden even if the flag is true.
        if (userStatsVisibility && UserDataHolder.getSelfUser() != null) {
            binding.userStatsLinearLayout.visibility = VISIBLE
            binding.userStatsLinearLayout.animateKarma(UserDataHolder.getSelfUser()!!.karmaPoints)
            binding.userStatsLinearLayout.animateCredits(UserDataHolder.getSelfUser()!!.creditPoints)
            binding.userStatsLinearLayout.animateCoins(UserDataHolder.getSelfUser()!!.coins)
            binding.userStatsLinearLayout.setEarlyAccessCoinVisibility()
        } else binding.userStatsLinearLayout.visibility = GONE
    }

    /**
     * Profile layout with an empty title. The deleted-or-blocked check runs last and overrides
     * showBlockButton. For example, (true, true) ends with the block, share and favoring controls
     * all hidden.
     */
    fun setProfileHeader(showBlockButton: Boolean, isDeletedOrBlockedUser: Boolean) {
        binding.headerTextView.visibility = VISIBLE
        binding.newsfeedHeaderTextView.visibility = GONE
        binding.imageButtonRestart.visibility = GONE
        binding.headerTextView.text = ""
        binding.moreImageButton.visibility = GONE
        binding.backImageButton.visibility = VISIBLE
        binding.shareImageButton.visibility = VISIBLE
        binding.infoImageButton.visibility = GONE
        binding.searchImageButton.visibility = GONE
        binding.faqLoadingButtonView.visibility = GONE
        binding.jobsImageView.visibility = GONE
        binding.filterConstraintLayout.visibility = GONE
        binding.customFavoringView.visibility = VISIBLE
        binding.userStatsLinearLayout.visibility = GONE

        if (showBlockButton) binding.blockImageButton.visibility = VISIBLE
        else binding.blockImageButton.visibility = GONE

        if (isDeletedOrBlockedUser) {
            binding.blockImageButton.visibility = GONE
            binding.shareImageButton.visibility = GONE
            binding.customFavoringView.visibility = GONE
        }
    }

    /**
     * Sets the controls shared by all sources, then branches on type. Course types get the
     * subscription-based more button plus pager-based buttons. GROUP_DISCUSSION shows the FAQ
     * button for COURSE_EXPERT groups and the info button otherwise. In the fallback branch, the
     * info and search buttons keep whatever visibility they had before.
     */
    private fun setContentSourceHeader() {
        binding.blockImageButton.visibility = GONE
        binding.headerTextView.visibility = VISIBLE
        binding.newsfeedHeaderTextView.visibility = GONE
        binding.headerTextView.text = contentSource?.contentSourceName
        binding.backImageButton.visibility = VISIBLE
        binding.userStatsLinearLayout.visibility = GONE
        binding.jobsImageView.visibility = GONE

        when (contentSource?.contentType) {
            FeedContentType.COURSE_FLASH_CARDS, FeedContentType.COURSE_DOCUMENTS, FeedContentType.COURSE_DISCUSSION -> {
                setMoreButtonVisibility()
                setCourseContentHeader()
            }

            FeedContentType.GROUP_DISCUSSION -> {
                binding.shareImageButton.visibility = GONE
                binding.searchImageButton.visibility = GONE
                setMoreButtonVisibility()
                binding.filterConstraintLayout.visibility = GONE
                if (contentSource?.groupType != null && contentSource?.groupType == Group.GroupType.COURSE_EXPERT) {
                    binding.faqLoadingButtonView.visibility = VISIBLE
                    binding.infoImageButton.visibility = GONE
                } else {
                    binding.faqLoadingButtonView.visibility = GONE
                    binding.infoImageButton.visibility = VISIBLE
                }
            }

            else -> {
                binding.filterConstraintLayout.visibility = GONE
                binding.moreImageButton.visibility = GONE
                binding.shareImageButton.visibility = GONE
                binding.faqLoadingButtonView.visibility = GONE
            }
        }
    }

    /**
     * Chooses buttons by pager tab. Position 0 shows info, while positions 1 and 2 show search and
     * hide everything else listed. Share, filter, FAQ and jobs are hidden on all three tabs.
     */
    private fun setCourseContentHeader() {
        binding.blockImageButton.visibility = GONE

        when (feedNavigationPagerPosition) {
            0 -> {
                binding.shareImageButton.visibility = GONE
                binding.filterConstraintLayout.visibility = GONE
                binding.infoImageButton.visibility = VISIBLE
                binding.faqLoadingButtonView.visibility = GONE
                binding.searchImageButton.visibility = GONE
                binding.jobsImageView.visibility = GONE
            }

            1 -> {
                binding.shareImageButton.visibility = GONE
                binding.infoImageButton.visibility = GONE
                binding.faqLoadingButtonView.visibility = GONE
                binding.searchImageButton.visibility = VISIBLE
                binding.filterConstraintLayout.visibility = GONE
                binding.jobsImageView.visibility = GONE
            }

            2 -> {
                binding.shareImageButton.visibility = GONE
                binding.filterConstraintLayout.visibility = GONE
                binding.infoImageButton.visibility = GONE
                binding.faqLoadingButtonView.visibility = GONE
                binding.searchImageButton.visibility = VISIBLE
                binding.jobsImageView.visibility = GONE
            }
        }
    }

    /**
     * For the four course and group types, the more button is visible only when the source is
     * subscribed. For any other type the button is left untouched.
     */
    private fun setMoreButtonVisibility() {
        when (contentSource?.contentType) {
            FeedContentType.COURSE_FLASH_CARDS, FeedContentType.COURSE_DOCUMENTS, FeedContentType.COURSE_DISCUSSION, FeedContentType.GROUP_DISCUSSION -> {
                if (contentSource != null && contentSource!!.isUserSubscribed) binding.moreImageButton.visibility = VISIBLE
                else binding.moreImageButton.visibility = GONE
            }

            else -> {}
        }
    }

    /**
     * Requires a non-null contentSource, because its name is read with !!. The filter button is
     * always shown here, and its bubble appears only when AppDataHolder holds a feed filter for
     * this content type.
     */
    private fun setMyPagesHeader() {
        binding.headerTextView.visibility = VISIBLE
        binding.newsfeedHeaderTextView.visibility = GONE
        binding.headerTextView.text = contentSource!!.contentSourceName
        binding.moreImageButton.visibility = GONE
        binding.backImageButton.visibility = VISIBLE
        binding.shareImageButton.visibility = GONE
        binding.infoImageButton.visibility = GONE
        binding.searchImageButton.visibility = GONE
        binding.faqLoadingButtonView.visibility = GONE
        binding.userStatsLinearLayout.visibility = GONE
        binding.filterConstraintLayout.visibility = VISIBLE
        binding.jobsImageView.visibility = GONE
        binding.blockImageButton.visibility = GONE

        if (AppDataHolder.getInstance()
                .getFeedFilter(contentSource?.contentType, false) != null
        ) toggleFilterIcon(true)
        else toggleFilterIcon(false)
    }

    /**
     * The newsfeed uses its own title view instead of headerTextView and has no back button. The
     * user stats row is shown, and the jobs icon depends on UserDataHolder.isVCBetaUser.
     */
    private fun setNewsfeedHeader() {
        binding.headerTextView.visibility = GONE
        binding.newsfeedHeaderTextView.visibility = VISIBLE
        binding.userStatsLinearLayout.visibility = VISIBLE
        binding.searchImageButton.visibility = GONE
        binding.backImageButton.visibility = GONE
        binding.filterConstraintLayout.visibility = GONE
        binding.moreImageButton.visibility = GONE
        binding.shareImageButton.visibility = GONE
        binding.infoImageButton.visibility = GONE
        binding.faqLoadingButtonView.visibility = GONE


        if (UserDataHolder.isVCBetaUser()) {
            binding.jobsImageView.visibility = GONE
        } else {
            binding.jobsImageView.visibility = VISIBLE
        }

        binding.blockImageButton.visibility = GONE
    }

    /**
     * Title comes from a string resource. The back button and user stats are visible, and the jobs
     * icon follows the same isVCBetaUser rule as the newsfeed.
     */
    private fun setPersonalNotificationHeader() {
        binding.headerTextView.visibility = VISIBLE
        binding.newsfeedHeaderTextView.visibility = GONE
        binding.headerTextView.setText(R.string.notification_title)
        binding.backImageButton.visibility = VISIBLE
        binding.userStatsLinearLayout.visibility = VISIBLE
        binding.searchImageButton.visibility = GONE
        binding.filterConstraintLayout.visibility = GONE
        binding.infoImageButton.visibility = GONE
        binding.faqLoadingButtonView.visibility = GONE
        binding.moreImageButton.visibility = GONE
        binding.shareImageButton.visibility = GONE


        if (UserDataHolder.isVCBetaUser()) {
            binding.jobsImageView.visibility = GONE
        } else {
            binding.jobsImageView.visibility = VISIBLE
        }

        binding.blockImageButton.visibility = GONE
    }

    /**
     * Same layout as the notification header apart from the search title.
     */
    private fun setSearchPageHeader() {
        binding.backImageButton.visibility = VISIBLE
        binding.searchImageButton.visibility = GONE
        binding.newsfeedHeaderTextView.visibility = GONE
        binding.headerTextView.visibility = VISIBLE
        binding.headerTextView.text = context.getString(R.string.search_title)
        binding.userStatsLinearLayout.visibility = VISIBLE
        binding.filterConstraintLayout.visibility = GONE
        binding.infoImageButton.visibility = GONE
        binding.faqLoadingButtonView.visibility = GONE
        binding.moreImageButton.visibility = GONE
        binding.shareImageButton.visibility = GONE


        if (UserDataHolder.isVCBetaUser()) {
            binding.jobsImageView.visibility = GONE
        } else {
            binding.jobsImageView.visibility = VISIBLE
        }

        binding.blockImageButton.visibility = GONE
    }

    /**
     * Like the search header, but the jobs icon is hidden regardless of the user.
     */
    private fun setCareerSearchPageHeader() {
        binding.backImageButton.visibility = VISIBLE
        binding.searchImageButton.visibility = GONE
        binding.newsfeedHeaderTextView.visibility = GONE
        binding.headerTextView.visibility = VISIBLE
        binding.headerTextView.text = context.getString(R.string.company_search_title)
        binding.userStatsLinearLayout.visibility = VISIBLE
        binding.filterConstraintLayout.visibility = GONE
        binding.infoImageButton.visibility = GONE
        binding.faqLoadingButtonView.visibility = GONE
        binding.moreImageButton.visibility = GONE
        binding.shareImageButton.visibility = GONE
        binding.jobsImageView.visibility = GONE
        binding.blockImageButton.visibility = GONE
    }

    /**
     * The title switches between the blocked-chats and active-chats labels. The more button is
     * always visible here, whatever the source's subscription state.
     */
    private fun setChatHeader(showBlockedChats: Boolean) {
        binding.backImageButton.visibility = VISIBLE
        binding.searchImageButton.visibility = GONE
        binding.newsfeedHeaderTextView.visibility = GONE
        binding.headerTextView.visibility = VISIBLE

        if (showBlockedChats) {
            binding.headerTextView.text = context.getString(R.string.chat_show_blocked_chats_label)
        } else {
            binding.headerTextView.text = context.getString(R.string.chat_show_active_chats_label)
        }

        binding.userStatsLinearLayout.visibility = GONE
        binding.filterConstraintLayout.visibility = GONE
        binding.infoImageButton.visibility = GONE
        binding.faqLoadingButtonView.visibility = GONE
        binding.moreImageButton.visibility = VISIBLE
        binding.shareImageButton.visibility = GONE
        binding.jobsImageView.visibility = GONE
        binding.blockImageButton.visibility = GONE
    }

    /**
     * Only the stored source and the more button are updated. The rest of the header is not
     * redrawn, and callbackObserver is not rebuilt.
     */
    fun updateContentSourceSubscription(contentSource: ContentSource?) {
        this.contentSource = contentSource
        setMoreButtonVisibility()
    }

    /**
     * Default listeners mostly post MessageEvent tags for EventBus subscribers to handle. Share
     * and back are handled inside this view.
     */
    private fun setActions() {
        binding.moreImageButton.setOnClickListener {
            EventBus.getDefault().post(MessageEvent("HEADER_MORE_OPTIONS"))
        }

        binding.filterImageButton.setOnClickListener {
            EventBus.getDefault().post(MessageEvent("HEADER_FILTER_CLICK"))
        }

        binding.shareImageButton.setOnClickListener {
            shareContentSource()
        }

        // BackStackActivity is checked before ExtendedAppCompatActivity, so a context that is both
        // gets backAction. Wrapped contexts are unwrapped to reach the activity.
        binding.backImageButton.setOnClickListener { view: View ->
            if (context is BackStackActivity) {
                (context as BackStackActivity).backAction(view)
            } else if (context is ExtendedAppCompatActivity) {
                (context as ExtendedAppCompatActivity).onBackPressed()
            } else if (context is ContextThemeWrapper) {
                // ContextThemeWrapper is itself a ContextWrapper, so this branch and the next do
                // the same thing.
                unwrap().onBackPressed()
            } else if (context is ContextWrapper) {
                unwrap().onBackPressed()
            }
        }

        // The info and FAQ buttons post the same HEADER_INFO_CLICK event.
        val infoOnClickListener = View.OnClickListener {
            EventBus.getDefault().post(MessageEvent("HEADER_INFO_CLICK"))
        }
        binding.infoImageButton.setOnClickListener(infoOnClickListener)
        binding.faqLoadingButtonView.setOnClickListener(infoOnClickListener)

        binding.searchImageButton.setOnClickListener {
            // The content source id goes with the event and is read with !!, so a search click
            // needs a source with an id.
            EventBus.getDefault()
                .post(MessageEvent("HEADER_SEARCH_CLICK", contentSource?.contentSourceId!!))
        }

        binding.jobsImageView.setOnClickListener {
            // The second argument tells the handler that the career search was opened from the top
            // bar.
            EventBus.getDefault().post(MessageEvent("OPEN_CAREER_SEARCH_JOB", "Top bar"))
        }

        binding.blockImageButton.setOnClickListener {}
    }

    /**
     * Walks the baseContext chain until it finds an ExtendedAppCompatActivity or a context that is
     * not a wrapper. The final cast requires the chain to reach an ExtendedAppCompatActivity.
     */
    private fun unwrap(): Activity {
        var context = binding.root.context
        while (context !is ExtendedAppCompatActivity && context is ContextWrapper) {
            context = context.baseContext
        }

        return context as ExtendedAppCompatActivity
    }

    /**
     * The share intent always carries the source's subject and link. Only group and course types
     * then log a Firebase "share" event with content_type and item_id and open a chooser; for
     * every other type nothing is started.
     */
    private fun shareContentSource() {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(
            Intent.EXTRA_SUBJECT,
            contentSource?.shareSubject
        )
        shareIntent.putExtra(Intent.EXTRA_TEXT, contentSource?.shareLink)
        when (contentSource?.contentType) {
            FeedContentType.GROUP_DISCUSSION -> {
                val groupBundle = Bundle()
                groupBundle.putString("content_type", "group")
                groupBundle.putString("item_id", contentSource?.contentSourceId.toString())
                AppController.getInstance().logFirebaseEvent(context, "share", groupBundle)
                context.startActivity(
                    Intent.createChooser(
                        shareIntent, context.getString(R.string.share_group_heading)
                    )
                )
            }

            FeedContentType.COURSE_FLASH_CARDS, FeedContentType.COURSE_DOCUMENTS, FeedContentType.COURSE_DISCUSSION -> {
                val courseBundle = Bundle()
                courseBundle.putString("content_type", "course")
                courseBundle.putString("item_id", contentSource?.contentSourceId.toString())
                AppController.getInstance().logFirebaseEvent(context, "share", courseBundle)
                context.startActivity(
                    Intent.createChooser(
                        shareIntent, context.getString(R.string.share_course_heading)
                    )
                )
            }

            else -> {}
        }
    }

    /**
     * Animates only the karma value. Nothing happens when no self user is stored.
     */
    fun updateKarma() {
        if (UserDataHolder.getSelfUser() != null) {
            binding.userStatsLinearLayout.animateKarma(UserDataHolder.getSelfUser()!!.karmaPoints)
        }
    }

    /**
     * Animates only the credits value, under the same self-user condition as updateKarma.
     */
    fun updateCredits() {
        if (UserDataHolder.getSelfUser() != null) {
            binding.userStatsLinearLayout.animateCredits(UserDataHolder.getSelfUser()!!.creditPoints)
        }
    }

    /**
     * Requires a non-null contentSource and a non-null callbackObserver. In practice,
     * setNavigationValues must have run with a subscribed source. The option list comes from
     * MoreOptionsBuilderK for the source's content type, and the sheet gets an empty arguments
     * Bundle.
     */
    fun getMoreOptionsBottomSheetFragmentK(): MoreOptionsBottomSheetFragmentK {
        val moreOptionsDataK: ArrayList<MoreOptionsDataK> =
            MoreOptionsBuilderK(contentSource!!.contentType).typesToAdd


        val moreOptionsBottomSheetFragment = MoreOptionsBottomSheetFragmentK(moreOptionsDataK, callbackObserver!!)
        moreOptionsBottomSheetFragment.setArguments(Bundle())
        return moreOptionsBottomSheetFragment
    }

    /**
     * Exposes the credits icon inside the user stats row.
     */
    val creditsImageView: ImageView
        get() = binding.userStatsLinearLayout.getCreditsImageView()

    val creditsTextView: TextView
        get() = binding.userStatsLinearLayout.getCreditsTextView()

    /**
     * Returns the same view as blockButton below.
     */
    val blockImageButton: ImageButton
        get() = binding.blockImageButton

    fun getCallBackObserver() : SingleObserver<MoreOptionsDataK.MoreOptionsType>? {
        return callbackObserver
    }

    /**
     * Replaces the default listener from setActions, which posted HEADER_MORE_OPTIONS; passing
     * null removes any listener.
     */
    fun setMoreOnClickListener(onClickListener: View.OnClickListener?) {
        binding.moreImageButton.setOnClickListener(onClickListener)
    }

    /**
     * Replaces the default info listener. The FAQ button keeps the HEADER_INFO_CLICK listener from
     * setActions.
     */
    fun setInfoOnClickListener(onClickListener: View.OnClickListener?) {
        binding.infoImageButton.setOnClickListener(onClickListener)
    }

    /**
     * Replaces the default share handler that called shareContentSource.
     */
    fun setShareOnClickListener(onClickListener: View.OnClickListener?) {
        binding.shareImageButton.setOnClickListener(onClickListener)
    }

    fun setRestartOnClickListener(onClickListener: View.OnClickListener?) {
        binding.imageButtonRestart.setOnClickListener(onClickListener)
    }

    fun setHeaderText(headerText: String?) {
        binding.headerTextView.text = headerText
    }

    /**
     * Changes only the plain header text view; the newsfeed title keeps its style.
     */
    fun setFlashcardPlayFont() {
        binding.headerTextView.setTypeface(
            ResourcesCompat.getFont(context, R.font.roboto_regular), Typeface.NORMAL
        )
        binding.headerTextView.setTextColor(
            ContextCompat.getColor(
                context, R.color.black_600
            )
        )
    }

    /**
     * Attaches to the inner filter button, replacing the HEADER_FILTER_CLICK listener, not to its
     * surrounding filterConstraintLayout.
     */
    fun setFilterOnClickListener(onClickListener: View.OnClickListener?) {
        binding.filterImageButton.setOnClickListener(onClickListener)
    }

    /**
     * The value is applied as TextView gravity, so Gravity constants are expected.
     */
    fun setHeaderTextAlignment(alignment: Int) {
        binding.headerTextView.gravity = alignment
    }

    val favoringView: CustomFavoringViewK
        get() = binding.customFavoringView

    /**
     * Redraws the whole header for the new tab. Unlike setNavigationValues, it does not reset the
     * restart, favoring or filter bubble controls, and it does not rebuild the observer.
     */
    fun setFeedNavigationPagerPage(feedNavigationPagerPage: Int) {
        this.feedNavigationPagerPosition = feedNavigationPagerPage
        setHeader()
    }

    /**
     * Hiding uses INVISIBLE rather than GONE, so the progress bar keeps its layout space and the
     * other controls do not shift.
     */
    fun showLoadingProgressBar(show: Boolean) {
        if (show) binding.progressbarTop.visibility = VISIBLE
        else binding.progressbarTop.visibility = INVISIBLE
    }

    val blockButton: ImageButton
        get() = binding.blockImageButton
}
