/*
 * Renders the top bar of the navigation screens and decides which of its buttons, titles and
 * badges show for the current destination and content source. Hosts call setNavigationData first;
 * it stores the destination and source in fields, hides every button and then turns on the ones
 * that destination needs. Later per-tab, per-user and visibility calls
 * (setVisibilityByTabPosition, setActivityVisibilityByTabPosition, setUserProfile,
 * changeTopBarVisibility) read those stored fields. Clicks go to the host through
 * HeaderItemClickListener, through EventBus messages, or straight to the hosting activity. While
 * attached, the view listens on EventBus for filter changes and for sticky unread counts, and
 * keeps its filter button and badge bubbles up to date.
 */
package de.gallenor.veed.ui.view.navigation

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import de.gallenor.veed.R
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.NavigationStack
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.databinding.ViewTopBarNewBinding
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.notification.UnreadNotification
import de.gallenor.veed.entities.popup.MoreOptionsDataK
import de.gallenor.veed.entities.user.User
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.dialogBuilder.MoreOptionsBuilderK
import de.gallenor.veed.ui.fragment.MoreOptionsBottomSheetFragmentK
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.helper.newsfeed.Navigation
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TopBarViewNew @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Set once in init after inflation and used by every method to reach the child views.
     */
    var binding: ViewTopBarNewBinding

    /**
     * Last source passed to setNavigationData. The search, share and more-options paths read it,
     * and the search and more-options paths dereference it with !!, so it must be set before those
     * buttons can be used.
     */
    var contentSource: ContentSource? = null
    var interfaceListener: HeaderItemClickListener? = null
    /**
     * Stored by setNavigationData. setVisibilityByTabPosition, the filter logic and the EventBus
     * handler branch on it, so they only work after that call.
     */
    var destination: Navigation.Destination? = null
    /**
     * Profile link for another user, filled by setUserProfile. It is used only when sharing from
     * the UserProfileFragment header.
     */
    private var shareLink: String = ""
    /**
     * Height animator that is running now. animateViewSize replaces it and cancels the one before,
     * and the end listener compares against it so that a superseded hide animation cannot set the
     * bar to GONE.
     */
    private var sizeAnimator: ValueAnimator? = null

    /**
     * Receives the option picked in the more-options sheet. Only setSubscriptionCallback assigns
     * it, and only for subscribed sources, so it keeps an earlier value or stays null otherwise.
     */
    var callbackObserver: SingleObserver<MoreOptionsDataK.MoreOptionsType>? = null

    init {
        // Inflates with attachToRoot true, so the layout's views become children of this
        // ConstraintLayout. That is why the binding is made with bind(this) and not with inflate.
        LayoutInflater.from(context).inflate(R.layout.view_top_bar_new, this, true)
        binding = ViewTopBarNewBinding.bind(this)
        // Colour used when the filter item is in its selected state. setFilterButtonVisibility
        // selects it whenever a filter is active.
        binding.filterNavItem.setSelectedTint(ContextCompat.getColor(context, R.color.content_primary))
        // Listeners are attached once here. setLoadingButton attaches its own listener later
        // because the loading button only applies to some destinations.
        setListeners()
    }

    /**
     * Registration is tied to the window lifetime. The sticky UnreadNotification is delivered as
     * soon as the view registers, so the badges are right from the first frame it is attached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBus.getDefault().register(this)
    }

    /**
     * Unregisters before the superclass detach so that no event reaches a view that is leaving the
     * hierarchy.
     */
    override fun onDetachedFromWindow() {
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    /**
     * Sets the receiver for HeaderItem clicks. Until this is called, replay, filter, burger, info,
     * more and loading-button taps are dropped by the safe calls.
     */
    fun initialize(listener: HeaderItemClickListener) {
        this.interfaceListener = listener
    }

    private fun setListeners() {
        // The notifications and chat items assume the view sits inside a NavigationFeedActivityK,
        // and the back button assumes a BackStackActivity. A different host makes the cast throw
        // on tap.
        binding.notificationsNavItem.setOnClickListener {
            (context as NavigationFeedActivityK).navigateTo(Navigation.Destination.PNP_FEED)
            // Logs an analytics event with an empty parameter bundle after navigating.
            AppController.getInstance().logFirebaseEvent(context, "notifications_nav", Bundle())
        }

        binding.chatsNavItem.setOnClickListener {
            (context as NavigationFeedActivityK).navigateTo(Navigation.Destination.MY_CHATS)
            AppController.getInstance().logFirebaseEvent(context, "chat_nav", Bundle())

        }

        binding.backButtonContainer.setOnClickListener {
            (context as BackStackActivity).onBackPressed()
        }

        binding.replayButtonContainer.setOnClickListener {
            interfaceListener?.headerItemClicked(HeaderItem.REPLAY)
        }

        binding.filterNavItem.setOnClickListener {
            interfaceListener?.headerItemClicked(HeaderItem.Filter)
        }

        binding.burgerButtonContainer.setOnClickListener {
            interfaceListener?.headerItemClicked(HeaderItem.BURGER)
        }

        binding.infoButtonContainer.setOnClickListener {
            interfaceListener?.headerItemClicked(HeaderItem.INFO)
        }

        binding.moreButtonContainer.setOnClickListener {
            interfaceListener?.headerItemClicked(HeaderItem.MORE_OPTIONS)
        }

        // Search does not go through interfaceListener. It posts HEADER_SEARCH_CLICK with the
        // source id, so a null contentSource makes the !! throw on tap.
        binding.searchButtonContainer.setOnClickListener {
            EventBus.getDefault().post(MessageEvent("HEADER_SEARCH_CLICK", contentSource?.contentSourceId!!))
        }

        // Sharing is handled here and not by the host. The more-options SHARE entry calls the same
        // method.
        binding.shareButtonContainer.setOnClickListener {
            shareContentSource()
        }
    }

    /**
     * Main entry point. It updates the stored state, marks the notifications or chats item as
     * selected, then runs one branch per destination group and finally rebuilds the more-options
     * observer. Destinations that no branch names only get the selection toggles and a visible
     * itemContainer.
     */
    fun setNavigationData(destination: Navigation.Destination, contentSource: ContentSource?, tabPosition: Int) {
        this.contentSource = contentSource
        this.destination = destination

        // Exactly one of the two nav items can be selected, and only on PNP_FEED or MY_CHATS. On
        // every other destination both are cleared.
        binding.notificationsNavItem.toggleItemSelection(destination == Navigation.Destination.PNP_FEED)
        binding.chatsNavItem.toggleItemSelection(destination == Navigation.Destination.MY_CHATS)

        binding.itemContainer.visibility = VISIBLE

        when (destination) {
            Navigation.Destination.MY_DISCUSSION, Navigation.Destination.MY_DOCUMENTS, Navigation.Destination.MY_FLASHCARDS, Navigation.Destination.MY_USERS -> {
                setTitleByDestination(destination, contentSource)

                // The filter image is set before setVisibilityByDestination hides everything.
                // setFilterButtonVisibility then shows the filter again for MY_DOCUMENTS,
                // MY_FLASHCARDS and MY_USERS. For MY_DISCUSSION it stays hidden.
                binding.filterNavItem.setImage(ContextCompat.getDrawable(context, R.drawable.ic_new_filter)!!, ContextCompat.getDrawable(context, R.drawable.ic_new_filter)!!)

                setVisibilityByDestination(destination, contentSource, tabPosition)
                setFilterButtonVisibility(destination, contentSource)
            }

            Navigation.Destination.MY_CONTENT, Navigation.Destination.MY_PROFILE, Navigation.Destination.MY_SETTINGS,
            Navigation.Destination.STUDY_LISTS, Navigation.Destination.MY_COURSES, Navigation.Destination.MY_GROUPS -> {
                // Only MY_COURSES and MY_GROUPS get a label and click handler from
                // setLoadingButton. The others in this group return from it at once.
                setLoadingButton(destination)
                setVisibilityByDestination(destination, contentSource, tabPosition)

                // These destinations show the source name and not a fixed title. A null source
                // leaves the header text null.
                binding.headerTextView.text = contentSource?.contentSourceName
            }

            Navigation.Destination.ACTIVITY_FRAGMENT, Navigation.Destination.ACTIVITY -> {
                // The name is set before setVisibilityByActivity runs so that the
                // EditCareerProfileFragment case there can overwrite it with its own fixed title.
                binding.headerTextView.text = contentSource?.contentSourceName
                setVisibilityByActivity(contentSource, tabPosition)
            }

            Navigation.Destination.SEARCH_CONTENT, Navigation.Destination.SEARCH_CAREER, Navigation.Destination.CAREER_CORNER,
            Navigation.Destination.MY_CHATS, Navigation.Destination.PNP_FEED, Navigation.Destination.NEWS_FEED -> {
                setTitleByDestination(destination, contentSource)
                setVisibilityByDestination(destination, contentSource, tabPosition)

                // Outlined and filled icons are passed as a pair, presumably for the unselected
                // and selected states of these items.
                binding.notificationsNavItem.setImage(ContextCompat.getDrawable(context, R.drawable.ic_new_bell_outlined)!!, ContextCompat.getDrawable(context, R.drawable.ic_new_bell_filled)!!)
                binding.chatsNavItem.setImage(ContextCompat.getDrawable(context, R.drawable.ic_new_chat_outlined)!!, ContextCompat.getDrawable(context, R.drawable.ic_new_chat_filled)!!)

                if (destination == Navigation.Destination.MY_CHATS) {
                    // The chat header replaces the generic title set above. It shows the
                    // blocked-chats or active-chats label depending on the stored flag.
                    setChatHeader()
                }
            }

            Navigation.Destination.COURSE_FEED, Navigation.Destination.GROUP_FEED -> {
                binding.headerTextView.text = contentSource?.contentSourceName
                setVisibilityByDestination(destination, contentSource, tabPosition)
            }

            Navigation.Destination.RECOMMENDED_DOCS -> {
                setTitleByDestination(destination, contentSource)
                setVisibilityByDestination(destination, contentSource, tabPosition)
            }
        }

        // Runs after the fields are updated so that the observer is built from the new
        // contentSource's subscription state.
        setSubscriptionCallback()
    }

    fun setTitle(title: String) {
        binding.headerTextView.text = title
    }

    /**
     * Sets the loading button's icon and text and attaches the LOADING_BUTTON callback. The else
     * branch returns before the listener line, so other destinations keep whatever listener the
     * button already had.
     */
    private fun setLoadingButton(destination: Navigation.Destination) {
        when (destination) {
            Navigation.Destination.MY_COURSES -> {
                binding.loadingButtonView.setButtonIcon(ContextCompat.getDrawable(context, R.drawable.ic_new_plus))
                // The course label is built from a capitalised back-to-school string for courses,
                // inserted into the join_courses format string.
                binding.loadingButtonView.setButtonText(context.getString(R.string.join_courses, Ui_Utils.getBackToSchoolString(context, Ui_Utils.Companion.BtsType.COURSE, true, Ui_Utils.Companion.BtsStringType.CAPITALIZE)));
            }
            Navigation.Destination.MY_GROUPS -> {
                binding.loadingButtonView.setButtonIcon(ContextCompat.getDrawable(context, R.drawable.ic_new_plus))
                binding.loadingButtonView.setButtonText(context.getString(R.string.join_groups))
            }
            else -> return
        }

        binding.loadingButtonView.setOnClickListener {
            interfaceListener?.headerItemClicked(HeaderItem.LOADING_BUTTON)
        }
    }

    /**
     * Maps fixed-title destinations to strings. Any destination not listed sets an empty header.
     */
    private fun setTitleByDestination(destination: Navigation.Destination, source: ContentSource?) {
        val title = when (destination) {
            Navigation.Destination.MY_DISCUSSION -> context.getString(R.string.my_discussion)
            Navigation.Destination.MY_DOCUMENTS -> context.getString(R.string.my_documents)
            Navigation.Destination.MY_FLASHCARDS -> context.getString(R.string.my_flashcards)
            Navigation.Destination.MY_USERS -> context.getString(R.string.my_users)
            Navigation.Destination.MY_CHATS -> context.getString(R.string.chat_show_active_chats_label)
            // Greets the signed-in user by name. It reads the shared UserDataHolder at the moment
            // of the call, so a later name change is not reflected until this runs again.
            Navigation.Destination.NEWS_FEED -> "Hey, ${UserDataHolder.selfUser?.name}"
            Navigation.Destination.PNP_FEED -> context.getString(R.string.notification_title)
            Navigation.Destination.SEARCH_CONTENT -> context.getString(R.string.search_title)

            Navigation.Destination.CAREER_CORNER -> {
                // Career corner shows the company-search title only when the source's section is
                // COMPANY_SEARCH. A null source or any other section falls to the profile intro
                // title.
                when (source?.contentSection) {
                    ContentSource.ContentSection.COMPANY_SEARCH -> context.getString(R.string.company_search_title)
                    else -> context.getString(R.string.career_corner_profile_intro_title)
                }
            }

            Navigation.Destination.RECOMMENDED_DOCS -> context.getString(R.string.recommended_docs_title)

            else -> ""
        }

        binding.headerTextView.text = title
    }

    /**
     * Resets every toggleable button, the emoji text, the block button and the favoring view to
     * GONE. It leaves the header text and itemContainer alone. Both visibility builders call it
     * first, so each destination starts from an empty bar.
     */
    private fun setAllItemsGone() {
        binding.notificationsNavItem.visibility = GONE
        binding.chatsNavItem.visibility = GONE
        binding.filterNavItem.visibility = GONE
        binding.loadingButtonView.visibility = GONE
        binding.backButtonContainer.visibility = GONE
        binding.infoButtonContainer.visibility = GONE
        binding.moreButtonContainer.visibility = GONE
        binding.replayButtonContainer.visibility = GONE
        binding.burgerButtonContainer.visibility = GONE
        binding.shareButtonContainer.visibility = GONE
        binding.searchButtonContainer.visibility = GONE

        binding.emojiTextView.visibility = GONE

        binding.blockButtonContainer.visibility = GONE

        binding.customFavoringView.visibility = GONE
    }

    /**
     * Shows the buttons for one destination on top of setAllItemsGone. MY_PROFILE is the one
     * listed case without a back button; it shows share and burger. Unlisted destinations end with
     * an empty bar.
     */
    private fun setVisibilityByDestination(destination: Navigation.Destination, source: ContentSource?, tabPosition: Int) {
        setAllItemsGone()
        when (destination) {
            Navigation.Destination.NEWS_FEED -> {
                binding.notificationsNavItem.visibility = View.VISIBLE
                binding.chatsNavItem.visibility = View.VISIBLE

                binding.emojiTextView.visibility = View.VISIBLE
            }

            Navigation.Destination.PNP_FEED, Navigation.Destination.MY_CHATS-> binding.backButtonContainer.visibility = VISIBLE

            Navigation.Destination.GROUP_FEED, Navigation.Destination.COURSE_FEED -> {
                binding.backButtonContainer.visibility = VISIBLE

                // The tab and subscription checks only add buttons after the reset. For example, a
                // subscribed course on tab 0 ends with back, info and more visible and search
                // hidden.
                setVisibilityByTabPosition(tabPosition)
                setVisibilityBySubscribedState(source)
            }

            Navigation.Destination.MY_COURSES, Navigation.Destination.MY_GROUPS -> {
                binding.backButtonContainer.visibility = VISIBLE
                binding.loadingButtonView.visibility = VISIBLE
            }
            Navigation.Destination.MY_CONTENT -> binding.backButtonContainer.visibility = VISIBLE
            Navigation.Destination.RECOMMENDED_DOCS -> binding.backButtonContainer.visibility = VISIBLE
            Navigation.Destination.STUDY_LISTS -> {
                // Persistent Navigation
                if (NavigationStack.getStackCount() <= 1 && NavigationStack.firstItem?.second?.contentSection != ContentSource.ContentSection.STUDY_LIST_ITEM) {
                    binding.backButtonContainer.visibility = GONE
                }
                else {
                    binding.backButtonContainer.visibility = VISIBLE
                }
            }
            Navigation.Destination.MY_PROFILE -> {
                binding.shareButtonContainer.visibility   = VISIBLE
                binding.burgerButtonContainer.visibility  = VISIBLE
            }
            Navigation.Destination.MY_SETTINGS -> binding.backButtonContainer.visibility = VISIBLE
            Navigation.Destination.MY_DISCUSSION, Navigation.Destination.MY_DOCUMENTS,
            Navigation.Destination.MY_FLASHCARDS, Navigation.Destination.MY_USERS -> binding.backButtonContainer.visibility = VISIBLE
            else -> {}
        }
    }

    /**
     * Switches buttons by tab using the stored destination field, not a parameter.
     * setNavigationData has to run first; with any other destination nothing changes.
     */
    fun setVisibilityByTabPosition(tabPosition: Int) {
        when(destination) {
            Navigation.Destination.COURSE_FEED, Navigation.Destination.GROUP_FEED -> {
                // Course and group feeds show info on the first tab and search on every other tab.
                // The two buttons are never visible together.
                if (tabPosition == 0) {
                    binding.infoButtonContainer.visibility   = VISIBLE
                    binding.searchButtonContainer.visibility = GONE
                }
                else {
                    binding.searchButtonContainer.visibility = VISIBLE
                    binding.infoButtonContainer.visibility   = GONE
                }
            }

            Navigation.Destination.STUDY_LISTS -> {
                // Study lists show the more button only on tab 1 and hide it on every other tab.
                if (tabPosition == 1) {
                    binding.moreButtonContainer.visibility = VISIBLE
                }
                else {
                    binding.moreButtonContainer.visibility = GONE
                }
            }

            else -> {}
        }
    }

    /**
     * Same root-of-stack rule as the STUDY_LISTS branch above, but keyed to the tab. For example,
     * count 1 and tab 0 gives GONE, count 1 and tab 1 gives VISIBLE, and a count of 2 always gives
     * VISIBLE.
     */
    fun setStudyListVisibilityByTabPosition(tabPosition: Int) {
        // Persistent Navigation
        if (NavigationStack.getStackCount() <= 1 && tabPosition != 1) {
            binding.backButtonContainer.visibility = GONE
        }
        else {
            binding.backButtonContainer.visibility = VISIBLE
        }
    }

    /**
     * Reflects whether a filter is active by setting the item's selection and bubble together.
     * Both are on when the AppDataHolder lookup returns non-null and both are off otherwise. The
     * EventBus handler re-runs it whenever either filter changes.
     */
    private fun setFilterButtonVisibility(destination: Navigation.Destination?, source: ContentSource?) {
        when(destination){
            Navigation.Destination.MY_DOCUMENTS,
            Navigation.Destination.MY_FLASHCARDS, Navigation.Destination.MY_USERS -> {
                binding.filterNavItem.visibility = VISIBLE

                // The feed filter is looked up per content type of the source. A null source
                // passes a null type to the lookup.
                if (AppDataHolder.getInstance().getFeedFilter(source?.contentType, false) != null) {
                    binding.filterNavItem.toggleItemSelection(true)
                    binding.filterNavItem.setBubbleVisibility(true)
                } else {
                    binding.filterNavItem.toggleItemSelection(false)
                    binding.filterNavItem.setBubbleVisibility(false)
                }
            }

            // The two detail fragments only have their selection and bubble updated here, not
            // their visibility. setActivityVisibilityByTabPosition decides whether the filter is
            // shown there.
            Navigation.Destination.ACTIVITY_FRAGMENT -> {
                if (source?.aClassPath == "de.gallenor.veed.community_content.ui.fragment.flash_card.FlashCardDetailFragment"
                    || source?.aClassPath == "de.gallenor.veed.community_content.ui.fragment.document.DocumentDetailFragment") {

                    // Both detail fragments consult the single flashcard-stack filter, not a
                    // per-type feed filter.
                    if (AppDataHolder.getInstance().getFlashcardStackFilter(false) != null) {
                        binding.filterNavItem.toggleItemSelection(true)
                        binding.filterNavItem.setBubbleVisibility(true)
                    }
                    else {
                        binding.filterNavItem.toggleItemSelection(false)
                        binding.filterNavItem.setBubbleVisibility(false)
                    }
                }
                else if (source?.aClassPath == "de.gallenor.veed.community_spaces.ui.fragment.UserUploadsFragment") {
                    binding.filterNavItem.setImage(ContextCompat.getDrawable(context, R.drawable.ic_new_filter)!!, ContextCompat.getDrawable(context, R.drawable.ic_new_filter)!!)

                    binding.filterNavItem.visibility = VISIBLE

                    if (AppDataHolder.getInstance().getFeedFilter(source?.contentType, false) != null) {
                        binding.filterNavItem.toggleItemSelection(true)
                        binding.filterNavItem.setBubbleVisibility(true)
                    } else {
                        binding.filterNavItem.toggleItemSelection(false)
                        binding.filterNavItem.setBubbleVisibility(false)
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * Copies the subscribed flag into the stored source when both are non-null. In
     * setNavigationData both arguments are the same object, so the copy changes nothing there. The
     * method can show the more button but never hides it, so it depends on an earlier reset.
     */
    fun setVisibilityBySubscribedState(source: ContentSource?) {
        if (contentSource != null && source != null) {
            contentSource!!.isUserSubscribed = source.isUserSubscribed
        }

        if (source != null && source.isUserSubscribed) {
            binding.moreButtonContainer.visibility = VISIBLE
        }
    }

    /**
     * Builds the bar for activity-type destinations from the source's aClassPath. Any class path
     * that is not listed, or a null source, leaves every button hidden.
     */
    private fun setVisibilityByActivity(source: ContentSource?, tabPosition: Int) {
        setAllItemsGone()
        when (source?.aClassPath) {
            "de.gallenor.veed.community_spaces.ui.fragment.UserProfileFragment" -> {
                binding.backButtonContainer.visibility      = VISIBLE
                binding.shareButtonContainer.visibility     = VISIBLE

                // INVISIBLE rather than GONE keeps the favoring and block views' layout space
                // while hiding them. setUserProfile later reveals them, with a fade when asked,
                // once the shown user is known.
                binding.customFavoringView.visibility       = INVISIBLE
                binding.blockButtonContainer.visibility     = INVISIBLE
            }

            "de.gallenor.veed.user_mgmt.ui.fragment.ChangePasswordFragment",
            "de.gallenor.veed.user_mgmt.ui.fragment.ChangeEmailFragment",
            "de.gallenor.veed.user_mgmt.ui.fragment.NotificationSettingsFragment",
            "de.gallenor.veed.user_mgmt.ui.fragment.BlockedUsersFragment",
            "de.gallenor.veed.user_mgmt.ui.fragment.DeleteAccountFragment",
            "de.gallenor.veed.user_mgmt.ui.fragment.EditProfileFragment" -> binding.backButtonContainer.visibility = VISIBLE

            "de.gallenor.veed.community_spaces.ui.fragment.UserUploadsFragment" -> {
                binding.backButtonContainer.visibility = VISIBLE

                // Uses the destination field. The filter appears here only when it is
                // ACTIVITY_FRAGMENT, because setFilterButtonVisibility handles no ACTIVITY case.
                setFilterButtonVisibility(destination, source)
            }

            "de.gallenor.veed.community_content.ui.fragment.document.DocumentDetailFragment" -> {
                binding.backButtonContainer.visibility  = VISIBLE
                binding.moreButtonContainer.visibility = VISIBLE
                binding.infoButtonContainer.visibility  = GONE

                setFilterButtonVisibility(destination, source)
            }

            "de.gallenor.veed.community_content.ui.fragment.flash_card.FlashCardDetailFragment" -> {
                binding.backButtonContainer.visibility = VISIBLE

                setFilterButtonVisibility(destination, source)
                // Always starts the flashcard detail on the tab-0 layout: more and info are shown,
                // and filter and replay are hidden.
                setActivityVisibilityByTabPosition(0)
            }

            "de.gallenor.veed.career.ui.activity.CompanyDetailActivity" -> {
                binding.backButtonContainer.visibility = VISIBLE
                binding.moreButtonContainer.visibility = VISIBLE
            }

            "de.gallenor.veed.career.ui.fragment.profile_builder.EditCareerProfileFragment" -> {
                binding.backButtonContainer.visibility      = VISIBLE

                binding.shareButtonContainer.visibility     = GONE

                binding.customFavoringView.visibility       = GONE
                binding.blockButtonContainer.visibility     = GONE

                // Overrides the source name that setNavigationData placed in the header just
                // before this call.
                binding.headerTextView.text = resources.getString(R.string.career_overview_edit_title)
            }
        }
    }

    /**
     * Switches detail-screen buttons by tab, keyed on the stored contentSource's class path. For
     * flashcards, tab 0 shows more and info, and other tabs show the filter, with the second
     * filter icon, and replay. For documents, tabs 0 to 2 show more and tab 3 and above show
     * filter and replay; info stays hidden on every document tab.
     */
    fun setActivityVisibilityByTabPosition(tabPosition: Int) {
        when(this.contentSource?.aClassPath) {
            "de.gallenor.veed.community_content.ui.fragment.flash_card.FlashCardDetailFragment" -> {
                if (tabPosition == 0) {
                    binding.filterNavItem.visibility = GONE
                    binding.replayButtonContainer.visibility   = GONE

                    binding.moreButtonContainer.visibility = VISIBLE
                    binding.infoButtonContainer.visibility  = VISIBLE
                }
                else {
                    binding.moreButtonContainer.visibility = GONE
                    binding.infoButtonContainer.visibility  = GONE

                    binding.filterNavItem.setImage(ContextCompat.getDrawable(context, R.drawable.ic_new_filter_2)!!,
                        ContextCompat.getDrawable(context, R.drawable.ic_new_filter_2)!!)

                    binding.filterNavItem.visibility = VISIBLE
                    binding.replayButtonContainer.visibility   = VISIBLE
                }
            }

            "de.gallenor.veed.community_content.ui.fragment.document.DocumentDetailFragment" -> {
                if (tabPosition == 0 || tabPosition == 1 || tabPosition == 2) {
                    binding.filterNavItem.visibility = GONE
                    binding.replayButtonContainer.visibility   = GONE

                    binding.moreButtonContainer.visibility = VISIBLE
                    binding.infoButtonContainer.visibility  = GONE
                } else {
                    binding.moreButtonContainer.visibility = GONE

                    binding.filterNavItem.setImage(ContextCompat.getDrawable(context, R.drawable.ic_new_filter_2)!!,
                        ContextCompat.getDrawable(context, R.drawable.ic_new_filter_2)!!)

                    binding.filterNavItem.visibility = VISIBLE
                    binding.replayButtonContainer.visibility   = VISIBLE
                    binding.infoButtonContainer.visibility  = GONE
                }
            }
        }
    }

    /**
     * Builds the sheet from the option types that MoreOptionsBuilderK lists for the source's
     * content type and wires it to callbackObserver. Both must be non-null, which in practice
     * means setNavigationData has run for a subscribed source.
     */
    fun getMoreOptionsBottomSheetFragmentK(): MoreOptionsBottomSheetFragmentK {
        val builder = MoreOptionsBuilderK(contentSource!!.contentType)
        val relevantOptions = builder.typesToAdd
        val fragment = MoreOptionsBottomSheetFragmentK(relevantOptions, callbackObserver!!)
        val bundle = Bundle()
        fragment.arguments = bundle

        return fragment
    }

    /**
     * Creates the observer only for subscribed sources. For an unsubscribed source the previous
     * observer, if any, is left in place.
     */
    private fun setSubscriptionCallback() {
        if (contentSource?.isUserSubscribed == true) {
            this.callbackObserver = object: SingleObserver<MoreOptionsDataK.MoreOptionsType> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onSuccess(option: MoreOptionsDataK.MoreOptionsType) {
                    // Closes the sheet that delivered the choice, looked up by the activity's
                    // shared tag. dismissAllowingStateLoss lets it close even after the host's
                    // state is saved.
                    val openedOptionsFragment: MoreOptionsBottomSheetFragmentK? = (context as ExtendedAppCompatActivity).supportFragmentManager.findFragmentByTag(ExtendedAppCompatActivity.MORE_OPTIONS_FRAGMENT_TAG) as MoreOptionsBottomSheetFragmentK?
                    if (openedOptionsFragment != null && openedOptionsFragment.isAdded) {
                        openedOptionsFragment.dismissAllowingStateLoss()
                    }

                    when (option) {
                        MoreOptionsDataK.MoreOptionsType.ACTIVATE_NOTIFICATIONS -> {
                            // Notification options only flip the muted flag on the group kept in
                            // UserDataHolder. If no group has this id, the safe call leaves it
                            // unchanged.
                            val groupById = UserDataHolder.getUserGroupById(contentSource!!.contentSourceId)
                            groupById?.isMuted = false
                        }
                        MoreOptionsDataK.MoreOptionsType.DEACTIVATE_NOTIFICATIONS -> {
                            val groupById = UserDataHolder.getUserGroupById(contentSource!!.contentSourceId)
                            groupById?.isMuted = true
                        }
                        MoreOptionsDataK.MoreOptionsType.LEAVE_COURSE, MoreOptionsDataK.MoreOptionsType.LEAVE_GROUP -> {
                            // Group discussions post the group leave event and every other content
                            // type posts the course event. The local flag is then cleared so that
                            // later checks see the user as unsubscribed.
                            if (contentSource?.contentType == FeedContentType.GROUP_DISCUSSION) {
                                EventBus.getDefault().post(MessageEvent("HEADER_JOIN_LEAVE_GROUP"))
                            }
                            else {
                                EventBus.getDefault().post(MessageEvent("HEADER_JOIN_LEAVE_COURSE"))
                            }
                            contentSource?.isUserSubscribed = false
                        }
                        MoreOptionsDataK.MoreOptionsType.COURSE_EXAM_DATE -> {
                            EventBus.getDefault().post(MessageEvent("ADD_EXAM_DATE_CLICKED"))
                        }
                        MoreOptionsDataK.MoreOptionsType.SHARE -> {
                            shareContentSource()
                        }
                        MoreOptionsDataK.MoreOptionsType.SHOW_CHAT_PREFERENCES -> {
                            EventBus.getDefault().post(MessageEvent("SHOW_CHAT_PREFERENCES"))
                        }
                        MoreOptionsDataK.MoreOptionsType.SHOW_BLOCKED_CHATS -> {
                            toggleChats(true)
                        }
                        MoreOptionsDataK.MoreOptionsType.SHOW_ACTIVE_CHATS -> {
                            toggleChats(false)
                        }
                        else -> {}
                    }
                }

                override fun onError(e: Throwable) {
                }

            }
        }
    }

    /**
     * Shares a plain-text link through the system chooser. Courses and groups use the source's
     * subject and link and log an analytics share event. Your own profile uses the signed-in
     * user's link, another user's profile uses the link stored by setUserProfile, and any other
     * source opens nothing.
     */
    private fun shareContentSource() {
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            val shareSubject: String? = contentSource?.shareSubject
            putExtra(Intent.EXTRA_SUBJECT, shareSubject)
            val shareLink = contentSource?.shareLink
            putExtra(Intent.EXTRA_TEXT, shareLink)
        }
        when (contentSource?.contentType) {
            // All three course content types log content_type "course", and the item_id is the
            // source id converted to a string.
            FeedContentType.COURSE_DISCUSSION, FeedContentType.COURSE_DOCUMENTS, FeedContentType.COURSE_FLASH_CARDS -> {
                val bundle = Bundle().apply {
                    putString("content_type", "course")
                    putString("item_id", contentSource?.contentSourceId.toString())
                }
                AppController.getInstance().logFirebaseEvent(context, "share", bundle)
                context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share_course_heading)))
            }
            FeedContentType.GROUP_DISCUSSION -> {
                val bundle = Bundle().apply {
                    putString("content_type", "group")
                    putString("item_id", contentSource?.contentSourceId.toString())
                }
                AppController.getInstance().logFirebaseEvent(context, "share", bundle)
                context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share_group_heading)))
            }
            FeedContentType.MY_PROFILE -> {
                val shareProfileIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, UserDataHolder.selfUser?.shareLink)
                }
                context.startActivity(Intent.createChooser(shareProfileIntent, context.getString(R.string.share_profile_heading)))
            }
            else -> {
                // Here shareLink is the field set by setUserProfile. The local of the same name in
                // the apply block above is out of scope at this point.
                if (contentSource?.aClassPath  == "de.gallenor.veed.community_spaces.ui.fragment.UserProfileFragment") {
                    val shareProfileIntent = Intent(Intent.ACTION_SEND).apply {
                        type = "text/plain"
                        putExtra(Intent.EXTRA_TEXT, shareLink)
                    }
                    context.startActivity(Intent.createChooser(shareProfileIntent, context.getString(R.string.share_profile_heading)))
                }
            }
        }

    }

    /**
     * Stores the blocked or active choice in AppDataHolder, updates the header, then posts
     * UPDATE_CHATS so that listeners reload from the stored flag.
     */
    fun toggleChats(showingBlockedChats: Boolean) {
        AppDataHolder.getInstance().isShowingBlockedChats = showingBlockedChats
        setChatHeader()
        EventBus.getDefault().post(MessageEvent("UPDATE_CHATS"))
    }

    private fun setChatHeader() {
        if (AppDataHolder.getInstance().isShowingBlockedChats) {
            binding.headerTextView.text = context.getString(R.string.chat_show_blocked_chats_label)
        }
        else {
            binding.headerTextView.text = context.getString(R.string.chat_show_active_chats_label)
        }
    }

    /**
     * Without animation the views appear at once. With animation each view becomes VISIBLE at
     * alpha 0 and then fades to 1 over 350 ms, all driven by one shared animator. This animator is
     * not kept in sizeAnimator, so a height change does not cancel it.
     */
    private fun showTopBarItems(views: ArrayList<View>, animate: Boolean) {
        if (!animate) {
            for (v in views) {
                v.visibility = View.VISIBLE
            }
        }
        else {
            for (v in views) {
                v.alpha = 0f
                v.visibility = View.VISIBLE
            }

            val animator = ValueAnimator.ofFloat(0f, 1f)
            animator.duration = 350
            animator.addUpdateListener { animation ->
                val prog = animation.animatedValue as Float
                for (v in views) {
                    v.alpha = prog
                }
            }
            animator.start()
        }
    }

    /**
     * Fills the favoring view and stores the profile share link, using an empty link when the user
     * has none. It then tints the block button red if the user is in the blocked map. The favoring
     * and block views appear only for a different, non-deleted user; otherwise they keep their
     * earlier state, which is INVISIBLE after the UserProfileFragment setup.
     */
    fun setUserProfile(user: User, animate: Boolean = false) {
        binding.customFavoringView.setContent(user)
        shareLink = user.shareLink ?: ""

        if (AppDataHolder.getInstance().getBlockedUsers().containsKey(user.userId)) {
            binding.blockButton.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.red_500)))
        }
        else {
            binding.blockButton.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.content_secondary)))
        }

        // selfUser is dereferenced with !!, so a signed-in user must be present when this runs.
        if (UserDataHolder.selfUser!!.userId != user.userId && !user.deleted) {
            val views = ArrayList<View>()

            views.add(binding.customFavoringView)
            views.add(binding.blockButtonContainer)

            showTopBarItems(views, animate)
        }
    }

    fun setBlockButtonClickListener(listener: OnClickListener?) {
        binding.blockButtonContainer.setOnClickListener(listener)
    }

    fun changeTopBarVisibility(visible: Boolean) {
        // True when the current state already matches the request. The state counts as shown only
        // when the root is VISIBLE, so INVISIBLE and GONE both count as hidden. For example,
        // visible=true with the root GONE gives false == true, which is false, so the show path
        // runs; hiding an INVISIBLE bar returns early.
        val visibleBefore: Boolean = (binding.root.visibility == View.VISIBLE) == visible
        if (visibleBefore) return

        if (visible) {
            // To animate the height of the view, the initial height must be defined.
            val lp = binding.root.getLayoutParams() ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
            // Starting at height 0 makes the bar grow from collapsed instead of jumping to its
            // full size.
            lp.height = 0
            binding.root.setLayoutParams(lp)

            binding.root.visibility = View.VISIBLE

            // The target is 44 dp converted to pixels plus the root's top padding, so the content
            // keeps 44 dp below any padding.
            animateViewSize(binding.root, Ui_Utils.convertDpToPixel(44.0f, context).toInt() + binding.root.getPaddingTop())
        }
        else {
            // The bar becomes INVISIBLE at once, so its content disappears while the height
            // shrinks. GONE is only set when the collapse finishes.
            binding.root.visibility = View.INVISIBLE
            animateViewSize(binding.root, 0)
        }
    }

    /**
     * Animates the layout height from the measured height to newValue over 250 ms, writing the
     * value back into the layout params on each frame.
     */
    private fun animateViewSize(view: View, newValue: Int) {
        val animator = ValueAnimator.ofInt(view.getMeasuredHeight(), newValue)
        animator.duration = 250
        animator.addUpdateListener {
            val value = animator.animatedValue as Int
            val params = view.layoutParams ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
            params.height = value
            view.layoutParams = params
        }
        animator.interpolator = AccelerateDecelerateInterpolator()
        // sizeAnimator is swapped before the old animator is cancelled. Cancelling an Android
        // animator also fires its end callback, and because the field no longer points to the old
        // one, an interrupted hide cannot set GONE over a show that has just started.
        val previousAnimator = sizeAnimator
        sizeAnimator = animator
        previousAnimator?.cancel()
        animator.start()

        // The listener is added after start(). That is enough here because only the end callback
        // does anything.
        animator.addListener(object: Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animator: Animator) {
                // Only a collapse to 0 that is still the latest animation hides the bar
                // completely, so the parent can reclaim its space.
                if (newValue == 0 && sizeAnimator === animator) {
                    binding.root.visibility = View.GONE
                }
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
    }

    /**
     * Feed and flashcard-stack filter changes both re-evaluate the filter button with the stored
     * destination and source. Delivery is on the main thread, so the views can be touched
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        val event = messageEvent.message
        if (event == "FEED_FILTER_UPDATED") {
            setFilterButtonVisibility(destination, contentSource)
        }
        else if (event == "FLASH_CARD_STACK_FILTER_UPDATED") {
            setFilterButtonVisibility(destination, contentSource)
        }
    }

    /**
     * Sticky delivery gives the last posted unread counts right after registration. Each bubble is
     * shown when its type's count is above zero, so a count of 0 hides it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(unreadNotification: UnreadNotification) {
        binding.notificationsNavItem.setBubbleVisibility(unreadNotification.getUnreadCountForType(UnreadNotification.UnreadNotificationType.PNP) > 0)
        binding.chatsNavItem.setBubbleVisibility(unreadNotification.getUnreadCountForType(UnreadNotification.UnreadNotificationType.CHAT) > 0)
    }

    /**
     * Implemented by the host screen to react to the header buttons that this view does not handle
     * itself.
     */
    interface HeaderItemClickListener {
        fun headerItemClicked(headerItem: HeaderItem)
    }

    /**
     * Values sent through HeaderItemClickListener. This view never sends SEARCH; search taps go
     * out as an EventBus message.
     */
    enum class HeaderItem {
        INFO, MORE_OPTIONS, SEARCH, REPLAY, Filter, LOADING_BUTTON, BURGER
    }
}
