/*
 * Draws a navigation header whose text, buttons and stats strip change with the current
 * destination and content source, and turns taps on those buttons into EventBus messages, back
 * navigation or a share chooser. A caller passes destination, content source and pager position to
 * setNavigationValues, which stores them in fields and then rebuilds the header through setHeader.
 * setHeader picks one of several set…Header methods, each of which sets the visibility of every
 * button it handles, so only the last one called decides the layout. Click listeners are attached
 * once at construction and read the stored fields when tapped, so they act on the values from the
 * latest setNavigationValues call. When the content source is subscribed, a SingleObserver is
 * built that maps a chosen more-options entry to events, mute flags or a chat toggle.
 */
package de.gallenor.veed.ui.view.navigation

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import de.gallenor.veed.R
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.databinding.ViewTopBarBinding
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.group.Group.GroupType
import de.gallenor.veed.entities.popup.MoreOptionsDataK.MoreOptionsType
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.fragment.MoreOptionsBottomSheetFragmentK
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.helper.newsfeed.Navigation.Destination
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus

class TopBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned in init from the inflated layout, so it is ready before any other method runs.
     */
    lateinit var binding: ViewTopBarBinding
    /**
     * Source the header describes and that share, search, leave and mute act on; null means no
     * source-specific header or actions.
     */
    private var contentSource: ContentSource? = null
    private var destination: Destination? = null
    /**
     * Built only for subscribed sources in setSubscriptionCallback; when the source is not
     * subscribed, it keeps whatever it held before.
     */
    private var callbackObserver: SingleObserver<MoreOptionsType>? = null
    /**
     * Selects the course header layout in setCourseContentHeader; only 0, 1 and 2 change buttons
     * there.
     */
    private var feedNavigationPagerPosition = 0

    init {
        // Inflating with attachToRoot true adds the layout under this view and returns this view,
        // which bind then maps to the binding.
        val view = LayoutInflater.from(context).inflate(R.layout.view_top_bar, this, true)
        binding = ViewTopBarBinding.bind(view)
        // Listeners are attached once here and are not replaced when the header changes.
        setActions()
    }

    /**
     * Set all the navigation values to update UI
     *
     * @param destination                   destination whose header is shown
     * @param contentSource                 this is source on which action will be performed
     * @param feedNavigationPagerPosition   position in the feed navigation pager
     */
    fun setNavigationValues(
        destination: Destination,
        contentSource: ContentSource?,
        feedNavigationPagerPosition: Int
    ) {
        // Fields must be stored before setHeader and setSubscriptionCallback run, because both
        // read them rather than taking parameters.
        this.contentSource = contentSource
        this.destination = destination
        this.feedNavigationPagerPosition = feedNavigationPagerPosition

        // Restart and favoring are shown only by setSimpleHeader, so each navigation change hides
        // them again.
        binding.imageButtonRestart.visibility = GONE
        binding.customFavoringView.visibility = GONE

        // Clears the filter bubble; only setMyPagesHeader turns it back on when a filter is
        // stored.
        toggleFilterIcon(false)

        setHeader()
        setSubscriptionCallback()
    }

    private fun setSubscriptionCallback() {
        // Without a content source there is nothing to leave, share or mute, so no observer is
        // built.
        if (contentSource == null)
            return

        if (contentSource!!.isUserSubscribed) {
            callbackObserver = object : SingleObserver<MoreOptionsType> {
                override fun onSubscribe(d: Disposable) {}

                override fun onSuccess(moreOptionsType: MoreOptionsType) {
                    // Any open more-options sheet is closed first, so the sheet is gone before its
                    // chosen action runs.
                    val moreOptionsFragment =
                        (context as ExtendedAppCompatActivity).supportFragmentManager.findFragmentByTag(
                            ExtendedAppCompatActivity.MORE_OPTIONS_FRAGMENT_TAG
                        ) as MoreOptionsBottomSheetFragmentK?
                    if (moreOptionsFragment != null && moreOptionsFragment.isAdded()) {
                        moreOptionsFragment.dismissAllowingStateLoss()
                    }
                    when (moreOptionsType) {
                        MoreOptionsType.LEAVE_COURSE, MoreOptionsType.LEAVE_GROUP -> {
                            // Group discussions post the group leave event and every other content
                            // type posts the course one; either way the source is then marked
                            // unsubscribed locally.
                            if (contentSource?.contentType == FeedContentType.GROUP_DISCUSSION)
                                EventBus.getDefault()
                                    .post(MessageEvent("HEADER_JOIN_LEAVE_GROUP"))
                            else
                                EventBus.getDefault()
                                    .post(MessageEvent("HEADER_JOIN_LEAVE_COURSE"))
                            contentSource?.setUserSubscribed(false)
                        }
                        MoreOptionsType.SHARE -> {
                            shareContentSource()
                        }
                        MoreOptionsType.DEACTIVATE_NOTIFICATIONS -> {
                            // Muting changes the cached user group found by the source id; if no
                            // group with that id is cached, nothing happens.
                            val userGroup =
                                UserDataHolder.getUserGroupById(contentSource!!.contentSourceId)
                            if (userGroup != null) {
                                userGroup.isMuted = true
                            }
                        }
                        MoreOptionsType.ACTIVATE_NOTIFICATIONS -> {
                            val userGroup =
                                UserDataHolder.getUserGroupById(contentSource!!.contentSourceId)
                            if (userGroup != null) {
                                userGroup.isMuted = false
                            }
                        }
                        MoreOptionsType.COURSE_EXAM_DATE -> {
                            EventBus.getDefault().post(MessageEvent("ADD_EXAM_DATE_CLICKED"))
                        }
                        MoreOptionsType.SHOW_CHAT_PREFERENCES -> {
                            EventBus.getDefault().post(MessageEvent("SHOW_CHAT_PREFERENCES"))
                        }
                        MoreOptionsType.SHOW_BLOCKED_CHATS -> {
                            // Both chat entries go through toggleChats, so the stored flag, the
                            // header label and the chat list stay in step.
                            toggleChats(true)
                        }
                        MoreOptionsType.SHOW_ACTIVE_CHATS -> {
                            toggleChats(false)
                        }
                        else -> {}
                    }
                }

                override fun onError(e: Throwable) {}
            }
        }
    }

    fun toggleChats(showBlockedChats: Boolean) {
        // Storing the flag in AppDataHolder lets a later setHeader for CHAT_CONVERSATIONS rebuild
        // the same label.
        AppDataHolder.getInstance().setShowingBlockedChats(showBlockedChats)
        setChatHeader(showBlockedChats)
        // Listeners for UPDATE_CHATS are expected to reload the list for the new flag.
        EventBus.getDefault().post(MessageEvent("UPDATE_CHATS"))
    }

    private fun toggleFilterIcon(showCircle: Boolean) {
        if (showCircle) {
            binding.filterBubbleImageView.visibility = VISIBLE
        } else {
            binding.filterBubbleImageView.visibility = GONE
        }
    }

    /**
     * The destination wins over the content type; only destinations other than the four listed
     * fall through to the content-type branch. For example, any other destination with content
     * type CHAT_CONVERSATIONS and the blocked flag stored as true gives the blocked-chats label.
     */
    private fun setHeader() {
        binding.userStatsLinearLayout.setEarlyAccessCoinVisibility()
        when (destination) {
            Destination.NEWS_FEED -> setNewsfeedHeader()
            Destination.PNP_FEED -> setPersonalNotificationHeader()
            Destination.SEARCH_CONTENT -> setSearchPageHeader()
            Destination.CAREER_CORNER -> setCareerCorner(false)
            else -> when (contentSource?.contentType) {
                // Reaching this branch means contentSource is non-null, since its content type
                // matched, which setMyPagesHeader relies on.
                FeedContentType.MY_DOCUMENTS, FeedContentType.MY_FOLLOWED_DOCUMENTS, FeedContentType.MY_FOLLOWED_USERS, FeedContentType.MY_FLASH_CARDS, FeedContentType.MY_FOLLOWED_FLASH_CARDS -> setMyPagesHeader()
                FeedContentType.CHAT_CONVERSATIONS -> if (AppDataHolder.getInstance().isShowingBlockedChats) {
                    setChatHeader(true)
                } else {
                    setChatHeader(false)
                }
                else -> setContentSourceHeader()
            }
        }
    }

    /**
     * Header set directly from flags, bypassing destination and contentSource, which stay
     * unchanged. The back button always shows, while search, FAQ, jobs and block always hide,
     * whatever the flags.
     */
    fun setSimpleHeader(
        headingText: String?,
        showInformation: Boolean,
        showMore: Boolean,
        showShare: Boolean,
        showFilter: Boolean,
        showFlash: Boolean,
        showFavoring: Boolean,
        showStats: Boolean
    ) {
        binding.headerTextView.visibility = VISIBLE
        binding.newsfeedHeaderTextView.visibility = GONE
        binding.blockImageButton.visibility = GONE

        // showFlash drives the restart button, which no other header method makes visible.
        if (showFlash) {
            binding.imageButtonRestart.visibility = VISIBLE
        } else {
            binding.imageButtonRestart.visibility = GONE
        }
        binding.headerTextView.text = headingText

        if (showMore) {
            binding.moreImageButton.visibility = VISIBLE
        } else {
            binding.moreImageButton.visibility = GONE
        }
        binding.backImageButton.visibility = VISIBLE
        if (showShare) {
            binding.shareImageButton.visibility = VISIBLE
        } else {
            binding.shareImageButton.visibility = GONE
        }
        if (showInformation) {
            binding.infoImageButton.visibility = VISIBLE
        } else {
            binding.infoImageButton.visibility = GONE
        }

        binding.searchImageButton.visibility = GONE
        binding.faqLoadingButtonView.visibility = GONE
        binding.jobsImageView.visibility = GONE

        if (showFilter) {
            binding.filterConstraintLayout.visibility = VISIBLE
        } else {
            binding.filterConstraintLayout.visibility = GONE
        }

        if (showFavoring) binding.customFavoringView.visibility =
            VISIBLE else binding.customFavoringView.visibility = GONE

        // Stats show only when requested and a self user is loaded; karma and credits are animated
        // to that user's current values.
        if (showStats && UserDataHolder.selfUser != null) {
            binding.userStatsLinearLayout.visibility = VISIBLE
            binding.userStatsLinearLayout.animateKarma(UserDataHolder.selfUser!!.karmaPoints)
            binding.userStatsLinearLayout.animateCredits(UserDataHolder.selfUser!!.creditPoints)
            binding.userStatsLinearLayout.setEarlyAccessCoinVisibility()
        } else {
            binding.userStatsLinearLayout.visibility = GONE
        }
    }

    /**
     * Title is the source name; the remaining buttons depend on the content type.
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
            FeedContentType.GROUP_DISCUSSION -> {
                binding.shareImageButton.visibility = GONE
                setMoreButtonVisibility()
                binding.filterConstraintLayout.visibility = GONE
                // Course-expert groups swap the info button for the FAQ button, and both send the
                // same HEADER_INFO_CLICK event.
                if (contentSource?.groupType != null && contentSource?.groupType == GroupType.COURSE_EXPERT) {
                    binding.faqLoadingButtonView.visibility = VISIBLE
                    binding.infoImageButton.visibility = GONE
                } else {
                    binding.faqLoadingButtonView.visibility = GONE
                    binding.infoImageButton.visibility = VISIBLE
                }
            }
            FeedContentType.COURSE_FLASH_CARDS, FeedContentType.COURSE_DOCUMENTS, FeedContentType.COURSE_DISCUSSION -> {
                setMoreButtonVisibility()
                setCourseContentHeader()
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
     * Example: position 0 shows info and hides search; 1 and 2 hide info and show search. Any
     * other position leaves every button as it was.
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
            else -> {}
        }
    }

    /**
     * Covers only group and course types: the more button shows when the source is subscribed. For
     * other types its visibility is left unchanged.
     */
    private fun setMoreButtonVisibility() {
        when (contentSource?.contentType) {
            FeedContentType.GROUP_DISCUSSION, FeedContentType.COURSE_FLASH_CARDS, FeedContentType.COURSE_DOCUMENTS, FeedContentType.COURSE_DISCUSSION -> {
                if (contentSource != null && contentSource!!.isUserSubscribed) {
                    binding.moreImageButton.visibility = VISIBLE
                } else binding.moreImageButton.visibility = GONE
            }
            else -> {}
        }
    }

    private fun setMyPagesHeader() {
        binding.headerTextView.visibility = VISIBLE
        binding.newsfeedHeaderTextView.visibility = GONE
        // The non-null assertion holds here because setHeader only calls this for a source whose
        // content type matched.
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

        // The bubble marks a filter stored for this content type; a null result means no filter,
        // so the bubble hides.
        if (AppDataHolder.getInstance().getFeedFilter(contentSource?.contentType, false) != null) {
            toggleFilterIcon(true)
        } else
            toggleFilterIcon(false)
    }

    /**
     * The root feed header uses its own text view and has no back button.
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
        binding.jobsImageView.visibility = VISIBLE
        binding.blockImageButton.visibility = GONE
    }

    /**
     * Same layout as the search header, except for the title, which comes from a string resource.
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
        binding.jobsImageView.visibility = VISIBLE
        binding.blockImageButton.visibility = GONE
    }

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
        binding.jobsImageView.visibility = VISIBLE
        binding.blockImageButton.visibility = GONE
    }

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
     * The title depends on isProfileBuilder; setHeader passes false, giving the career corner
     * title.
     */
    private fun setCareerCorner(isProfileBuilder: Boolean) {
        binding.backImageButton.visibility = VISIBLE
        binding.searchImageButton.visibility = GONE
        binding.newsfeedHeaderTextView.visibility = GONE
        binding.headerTextView.visibility = VISIBLE
        if (isProfileBuilder)
            binding.headerTextView.text = "Profile Builder"
        else
            binding.headerTextView.text = "Career Corner"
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
     * The more button always shows here, so its options can switch between blocked and active
     * chats.
     */
    private fun setChatHeader(showingBlockedChats: Boolean) {
        binding.backImageButton.visibility = VISIBLE
        binding.searchImageButton.visibility = GONE
        binding.newsfeedHeaderTextView.visibility = GONE
        binding.headerTextView.visibility = VISIBLE
        if (showingBlockedChats)
            binding.headerTextView.text = context.getString(R.string.chat_show_blocked_chats_label)
        else
            binding.headerTextView.text = context.getString(R.string.chat_show_active_chats_label)

        binding.userStatsLinearLayout.visibility = GONE
        binding.filterConstraintLayout.visibility = GONE
        binding.infoImageButton.visibility = GONE
        binding.faqLoadingButtonView.visibility = GONE
        // Kept visible whatever the flag, so the chat options stay reachable from both lists.
        binding.moreImageButton.visibility = VISIBLE
        binding.shareImageButton.visibility = GONE
        binding.jobsImageView.visibility = GONE
        binding.blockImageButton.visibility = GONE
    }

    private fun setActions() {
        // Only posts an event; the more-options sheet itself is opened by whoever handles
        // HEADER_MORE_OPTIONS.
        binding.moreImageButton.setOnClickListener { EventBus.getDefault().post(MessageEvent("HEADER_MORE_OPTIONS")) }

        binding.filterImageButton.setOnClickListener {
            EventBus.getDefault().post(MessageEvent("HEADER_FILTER_CLICK"))
        }

        binding.shareImageButton.setOnClickListener { shareContentSource() }

        // Back-stack activities get their own backAction; plain extended activities use
        // onBackPressed. Wrapped contexts are first unwrapped to the activity.
        binding.backImageButton.setOnClickListener { view ->
            if (context is BackStackActivity) {
                (context as BackStackActivity).backAction(view)
            } else if (context is ExtendedAppCompatActivity) {
                (context as ExtendedAppCompatActivity).onBackPressed()
            } else if (context is ContextThemeWrapper) {
                unwrap().onBackPressed()
            } else if (context is ContextWrapper) {
                unwrap().onBackPressed()
            }
        }

        // One listener shared by the info and FAQ buttons, so both lead to the same handler.
        val infoViewListener: OnClickListener = View.OnClickListener {
            EventBus.getDefault().post(MessageEvent("HEADER_INFO_CLICK"))
        }

        binding.infoImageButton.setOnClickListener(infoViewListener)

        binding.faqLoadingButtonView.setOnClickListener(infoViewListener)

        // Posts the source id with the search event; with no content source the tap does nothing.
        binding.searchImageButton.setOnClickListener {
            contentSource?.let { source ->
                EventBus.getDefault().post(
                    MessageEvent(
                        "HEADER_SEARCH_CLICK",
                        source.contentSourceId
                    )
                )
            }
        }

        binding.jobsImageView.setOnClickListener {
            EventBus.getDefault().post(
                MessageEvent(
                    "OPEN_CAREER_SEARCH_JOB",
                    "Top bar"
                )
            )
        }

        binding.blockImageButton.setOnClickListener { }
    }

    // Walks down the wrapper chain until the hosting activity is reached
    private fun unwrap(): Activity {
        // Starts from the root view's context and follows baseContext until it reaches an
        // ExtendedAppCompatActivity or a context that is not a wrapper. If the walk ends on
        // anything else, the cast throws ClassCastException.
        var context: Context = binding.root.context
        while (context !is ExtendedAppCompatActivity && context is ContextWrapper) {
            context = context.baseContext
        }
        return context as ExtendedAppCompatActivity
    }

    private fun shareContentSource() {
        // Plain-text send intent: the subject and text come from the source's share fields.
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.type = "text/plain"
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, contentSource?.shareSubject)
        sendIntent.putExtra(Intent.EXTRA_TEXT, contentSource?.shareLink)
        // Only group and course types log a share analytics event and open the chooser; other
        // types, or a null source, open nothing.
        when (contentSource?.contentType) {
            FeedContentType.GROUP_DISCUSSION -> {
                val bundle = Bundle()
                bundle.putString("content_type", "group")
                // In these branches contentSource is non-null, since its content type matched, so
                // the id string is the real id.
                bundle.putString("item_id", contentSource?.contentSourceId.toString())
                AppController.getInstance().logFirebaseEvent(context, "share", bundle)
                context.startActivity(
                    Intent.createChooser(sendIntent, context.getString(R.string.share_group_heading))
                )
            }
            FeedContentType.COURSE_FLASH_CARDS, FeedContentType.COURSE_DOCUMENTS, FeedContentType.COURSE_DISCUSSION -> {
                val bundle = Bundle()
                bundle.putString("content_type", "course")
                bundle.putString("item_id", contentSource?.contentSourceId.toString())
                AppController.getInstance().logFirebaseEvent(context, "share", bundle)
                context.startActivity(
                    Intent.createChooser(
                        sendIntent,
                        context.getString(R.string.share_course_heading)
                    )
                )
            }
            else -> {}
        }
    }

}
