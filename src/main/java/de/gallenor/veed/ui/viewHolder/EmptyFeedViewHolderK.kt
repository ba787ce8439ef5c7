/*
 * Renders a full-width empty-state row in a RecyclerView: a headline, optional subtext, an
 * illustration in imageView17 and a call-to-action button whose click behaviour depends on
 * EmptyFeedType. The three setContent overloads fill the same view binding. Two of them first let
 * preview-app users see a "complete profile" state through showAppPreviewEmptyState, and stop
 * early when that helper handles the type. Button clicks post a MessageEvent on the default
 * EventBus, navigate through the hosting BackStackActivity, or start an intent. The views keep
 * whatever an earlier call set unless the current branch sets it again.
 */
package de.gallenor.veed.ui.viewHolder

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import de.gallenor.veed.R
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.AppDataHolderK
import de.gallenor.veed.core.NavigationStack
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.databinding.ViewholderNewsfeedNotificationItemEmptyNewsfeedBinding
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.search.GlobalSearchFilter
import de.gallenor.veed.module_provider.user_mgmt.AddContentSourceActivityProvider
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.adapter.c_main.loading_state.EmptyFeedAdapterK
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.newsfeed.Navigation

import org.greenrobot.eventbus.EventBus

/**
 * Wraps one empty-state item view; the binding is created once in init and reused by every
 * setContent call on this holder.
 */
class EmptyFeedViewHolderK(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Chooses the branch in setContent and showAppPreviewEmptyState; the constant
     * EMPTY_FLAS_CARDS_FOLLOWED is used under that exact name.
     */
    enum class EmptyFeedType {
        EMPTY_GENERAL,
        EMPTY_GROUP_DISCUSSION,
        EMPTY_DOCUMENT,
        EMPTY_FLASH_CARDS_COURSE,
        EMPTY_FLAS_CARDS_FOLLOWED,
        EMPTY_FLASH_CARDS_CREATED,
        EMPTY_DISCUSSION,
        EMPTY_FLASH_CARDS_FOUND,
        EMPTY_USERS,
        EMPTY_USERS_FOUND,
        EMPTY_FILES,
        EMPTY_FILES_FOUND,
        EMPTY_ADD_CONTENT_SOURCE_COURSE,
        EMPTY_ADD_CONTENT_SOURCE_GROUP,
        EMPTY_CHATS,
        EMPTY_MY_POSTS,
        EMPTY_MY_DOCS,
        EMPTY_MY_FLASHCARDS,
        EMPTY_STUDY_LISTS,
        EMPTY_SAVED_JOBS,
        EMPTY_SCHOOL_SUBJECTS
    }

    private val binding: ViewholderNewsfeedNotificationItemEmptyNewsfeedBinding

    init {
        // The as? cast gives null when the item has no layout params yet or sits in a layout
        // manager other than StaggeredGridLayoutManager, and then the full-span step is skipped.
        val params = itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams
        if (params != null) {
            // Full span stretches this single item across every column of the staggered grid, so
            // the empty state is not squeezed into one column.
            params.setFullSpan(true)
        }

        binding = ViewholderNewsfeedNotificationItemEmptyNewsfeedBinding.bind(itemView)
    }

    @JvmOverloads
    fun setContent(headline: String?, subText: String?, linktext: String, type: EmptyFeedType? = EmptyFeedType.EMPTY_GENERAL) {
        binding.textViewHeadline.text = headline
        binding.textViewSubText.text = subText
        binding.buttonCTALink.setButtonText(linktext)
        // An empty linktext hides the button here, but branches that only attach a listener leave
        // it hidden, so the listener is never reached.
        binding.buttonCTALink.visibility = if (linktext.isEmpty()) View.GONE else View.VISIBLE

        binding.textViewSubText.visibility = if (subText.isNullOrEmpty()) View.GONE else View.VISIBLE

        // The preview check runs after the base texts are set. Only when the helper returns true
        // is the type branch skipped; for any other type the helper returns before touching a
        // view.
        if (UserDataHolder.isPreviewApp() && showAppPreviewEmptyState(type)) {
            return
        }

        when (type) {
            EmptyFeedType.EMPTY_MY_DOCS, EmptyFeedType.EMPTY_DOCUMENT -> {
                // The button is hidden again explicitly; only a non-empty link text gets the
                // upload listener.
                if (linktext.isEmpty()) {
                    binding.buttonCTALink.visibility = View.GONE
                } else {
                    binding.buttonCTALink.setOnClickListener {
                        // Posts a MessageEvent carrying this name to the default EventBus;
                        // whichever subscriber is registered reacts to it.
                        EventBus.getDefault().post(MessageEvent("FAB_UPLOAD_DOCUMENT"))
                    }
                }
            }
            EmptyFeedType.EMPTY_GROUP_DISCUSSION -> {
                binding.buttonCTALink.setOnClickListener {
                    EventBus.getDefault().post(MessageEvent("FAB_CREATE_QUESTION"))
                }
            }
            EmptyFeedType.EMPTY_FLASH_CARDS_COURSE, EmptyFeedType.EMPTY_MY_FLASHCARDS, EmptyFeedType.EMPTY_FLASH_CARDS_CREATED -> {
                binding.buttonCTALink.setOnClickListener {
                    EventBus.getDefault().post(MessageEvent("FAB_CREATE_FLASH_CARDS"))
                }
            }
            EmptyFeedType.EMPTY_FLAS_CARDS_FOLLOWED -> {
                binding.buttonCTALink.visibility = View.GONE
            }
            EmptyFeedType.EMPTY_USERS -> {
                binding.buttonCTALink.visibility = View.GONE
                // For EMPTY_USERS the icon after the subtext replaces the button.
                binding.imageViewIconAfterSubtext.visibility = View.VISIBLE
            }
            EmptyFeedType.EMPTY_FLASH_CARDS_FOUND, EmptyFeedType.EMPTY_USERS_FOUND, EmptyFeedType.EMPTY_FILES, EmptyFeedType.EMPTY_FILES_FOUND -> {
                binding.buttonCTALink.visibility = View.GONE
            }
            // For both add-content-source types the headline is hidden when empty. The click only
            // acts if the host context implements AddContentSourceActivityProvider. After wiring,
            // the owning adapter, cast to EmptyFeedAdapterK, is told to scroll to the bottom on
            // every bind.
            EmptyFeedType.EMPTY_ADD_CONTENT_SOURCE_GROUP, EmptyFeedType.EMPTY_ADD_CONTENT_SOURCE_COURSE -> {
                binding.textViewHeadline.visibility = if (headline.isNullOrEmpty()) View.GONE else View.VISIBLE
                binding.textViewHeadline.text = headline
                binding.imageView17.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_crying_laptop))
                binding.buttonCTALink.setButtonText(linktext)
                binding.buttonCTALink.setOnClickListener {
                    if (binding.root.context is AddContentSourceActivityProvider) {
                        (binding.root.context as AddContentSourceActivityProvider).openAddNewContentSource()
                    }
                }
                (bindingAdapter as EmptyFeedAdapterK).scrollBottom()
            }
            EmptyFeedType.EMPTY_STUDY_LISTS -> {
                binding.imageView17.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_crying_laptop))
                binding.buttonCTALink.setOnClickListener {
                    // The search filter on AppDataHolderK is reset to GlobalSearchFilter(true)
                    // with an empty term before navigating, so the search opens with that filter
                    // and no query.
                    val searchFilter = AppDataHolderK
                    searchFilter.searchFilter.setActiveGlobalSearchFilter(GlobalSearchFilter(true))
                    searchFilter.searchFilter.setSearchTerm("")

                    val navigationPair = Pair(
                        Navigation.Destination.SEARCH_CONTENT,
                        ContentSource.generateContentSourceByDestination(itemView.context, Navigation.Destination.SEARCH_CONTENT)
                    )
                    // The destination pair is stored in NavigationStack before navigateTo is
                    // called, so it is already in place when the activity is launched by class
                    // name.
                    NavigationStack.setFeedContentIntentNavPair(navigationPair)

                    (itemView.context as BackStackActivity).navigateTo(
                        Navigation.Destination.ACTIVITY,
                        ContentSource("de.gallenor.veed.community_content.ui.activity.FeedContentActivity")
                    )
                }
            }
            EmptyFeedType.EMPTY_CHATS -> {
                // While blocked chats are shown, image and headline are hidden; otherwise both are
                // made visible again with the conversation icon, undoing an earlier hide on a
                // recycled view.
                if (AppDataHolder.getInstance().isShowingBlockedChats) {
                    binding.imageView17.visibility = View.GONE
                    binding.textViewHeadline.visibility = View.GONE
                } else {
                    binding.textViewHeadline.visibility = View.VISIBLE
                    binding.imageView17.visibility = View.VISIBLE
                    binding.imageView17.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_conversation))
                }
            }
            EmptyFeedType.EMPTY_SAVED_JOBS -> {
                binding.imageView17.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_crying_laptop))
                binding.buttonCTALink.setOnClickListener {
                    EventBus.getDefault().post(MessageEvent("OPEN_JOB_VIBE"))
                }
            }
            EmptyFeedType.EMPTY_SCHOOL_SUBJECTS -> {
                // The headline visibility follows its content; the button is always hidden for
                // school subjects.
                binding.textViewHeadline.visibility = if (headline.isNullOrEmpty()) View.GONE else View.VISIBLE
                binding.textViewHeadline.text = headline
                binding.imageView17.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_crying_laptop))
                binding.buttonCTALink.visibility = View.GONE
            }
            else -> {
                // Reached by EMPTY_GENERAL, EMPTY_DISCUSSION, EMPTY_MY_POSTS and null. The click
                // opens a chooser titled with linktext for a plain-text share whose text is the
                // invite string formatted with the current user's id, which is null when there is
                // no self user.
                binding.buttonCTALink.setOnClickListener {
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.type = "text/plain"
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, binding.buttonCTALink.context.getString(R.string.invite_share_heading))
                    shareIntent.putExtra(Intent.EXTRA_TEXT, binding.buttonCTALink.context.getString(R.string.invite_reflink, UserDataHolder.getSelfUser()?.userId))
                    binding.buttonCTALink.context.startActivity(Intent.createChooser(shareIntent, linktext))
                }
            }
        }
    }

    /**
     * Returns true only for EMPTY_MY_DOCS, EMPTY_MY_FLASHCARDS, EMPTY_ADD_CONTENT_SOURCE_GROUP,
     * EMPTY_CHATS and EMPTY_MY_POSTS. For these it sets a type-specific message and image, then
     * overwrites headline, button text, click listener and visibilities with the complete-profile
     * state. EMPTY_ADD_CONTENT_SOURCE_COURSE is not among them.
     */
    private fun showAppPreviewEmptyState(type: EmptyFeedType?): Boolean {
        var message = ""

        when (type) {
            EmptyFeedType.EMPTY_MY_DOCS -> {
                message = itemView.context.getString(R.string.empty_feed_new_onboarding_my_docs)
                binding.imageView17.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_laptop_hand))
            }
            EmptyFeedType.EMPTY_MY_FLASHCARDS -> {
                message = itemView.context.getString(R.string.empty_feed_new_onboarding_my_flashcards)
                binding.imageView17.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_laptop_hand))
            }
            EmptyFeedType.EMPTY_ADD_CONTENT_SOURCE_GROUP -> {
                message = itemView.context.getString(R.string.empty_feed_new_onboarding_add_groups)
                binding.imageView17.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_uni_hat))
            }
            EmptyFeedType.EMPTY_CHATS -> {
                message = itemView.context.getString(R.string.empty_feed_new_onboarding_chats)
                binding.imageView17.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_conversation))

            }
            EmptyFeedType.EMPTY_MY_POSTS -> {
                message = itemView.context.getString(R.string.empty_feed_new_onboarding_my_posts)
                binding.imageView17.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_conversation))
            }
            else -> return false
        }
        binding.textViewSubText.text = message

        binding.textViewHeadline.text = itemView.context.getString(R.string.complete_profile)
        binding.buttonCTALink.setButtonText(itemView.context.getString(R.string.complete_profile))
        binding.buttonCTALink.setOnClickListener {
            val intent = Intent()
            // The sign-up screen is addressed by package and class name strings rather than a
            // class reference.
            intent.setClassName("de.gallenor.veed", "de.gallenor.veed.login_registration.ui.activity.SignUpActivity")
            itemView.context.startActivity(intent)
            // The analytics event is logged after the activity start is requested, once per click.
            AppController.getInstance().logFirebaseEvent(itemView.context, "button_complete_profile", Bundle())
        }
        // All three views are forced visible, overriding any hiding done earlier by the caller.
        binding.buttonCTALink.visibility = View.VISIBLE
        binding.textViewSubText.visibility = View.VISIBLE
        binding.textViewHeadline.visibility = View.VISIBLE

        return true
    }

    /**
     * Builds an event-driven empty state without a type or preview check: the button posts a
     * MessageEvent with eventName, which may be null. The headline text is set but then hidden,
     * and the crying-laptop image is always used.
     */
    fun setContent(context: Context, headline: String?, subText: String?, linktext: String, eventName: String?) {
        binding.textViewHeadline.text = headline
        binding.textViewSubText.text = subText
        binding.buttonCTALink.setButtonText(linktext)
        binding.buttonCTALink.visibility = if (linktext.isEmpty()) View.GONE else View.VISIBLE
        binding.textViewHeadline.text = headline
        binding.imageView17.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_crying_laptop))
        binding.buttonCTALink.setButtonText(linktext)

        binding.buttonCTALink.setOnClickListener {
            EventBus.getDefault().post(MessageEvent(eventName))
        }

        // Both margin changes are written back through the layoutParams setter, which makes the
        // view request a new layout; editing the params object alone would not trigger one.
        var params = binding.imageView17.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = 0
        binding.imageView17.layoutParams = params

        binding.textViewHeadline.visibility = View.GONE

        params = binding.buttonCTALink.layoutParams as ConstraintLayout.LayoutParams
        // 12 dp is converted to pixels for this context and truncated by toInt, e.g. 31.5 px
        // becomes 31.
        params.topMargin = Ui_Utils.convertDpToPixel(12f, context).toInt()
        binding.buttonCTALink.layoutParams = params
    }

    /**
     * Builds a subtext with one clickable highlighted word. The preview check comes first here, so
     * a handled preview type leaves the headline and subtext untouched by this call.
     */
    fun setContent(headline: String?, subtext: String, subtextHighlight: String, subtextPrefix: String, subtextLocationLink: String?, linktext: String, linkColorResId: Int, type: EmptyFeedType?) {
        if (UserDataHolder.isPreviewApp() && showAppPreviewEmptyState(type)) {
            return
        }
        binding.textViewHeadline.text = headline

        // Example: prefix "." gives " ." of length 2, which is trimmed to "." and attached
        // directly to the highlight. Prefix "ab" stays " ab". An empty prefix stays " ", leaving a
        // trailing space.
        val combinedSubText = " $subtextPrefix"

        // a single-character prefix (e.g. punctuation) is attached directly to the highlight
        val finalString = if (combinedSubText.length == 2) combinedSubText.trim() else combinedSubText

        // The text layout is subtext, one space, highlight, then the adjusted prefix; the span
        // offsets below depend on this order.
        val spannableString = SpannableStringBuilder(subtext + " " + subtextHighlight + finalString)

        // The span covers exactly the highlight. Example: subtext "Earn" (4) and highlight
        // "points" (6) give range 5 to 11, skipping the space at index 4. SPAN_EXCLUSIVE_EXCLUSIVE
        // keeps the span from growing over text inserted at its edges.
        spannableString.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                // The colour is resolved from linkColorResId on every draw, and the underline is
                // turned off so only the colour marks the link.
                val linkColor = ContextCompat.getColor(binding.root.context, linkColorResId)
                ds.color = linkColor
                ds.isUnderlineText = false
            }

            override fun onClick(view: View) {
                // Only the value "reward" does anything; any other link value leaves the word
                // coloured but inert.
                if (subtextLocationLink == "reward") {
                    openRewardStore()
                }
            }
        }, subtext.length + 1, subtext.length + 1 + subtextHighlight.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding.textViewSubText.text = spannableString
        // LinkMovementMethod is needed for the TextView to pass touches to the ClickableSpan;
        // without it onClick never fires.
        binding.textViewSubText.movementMethod = LinkMovementMethod.getInstance()

        binding.buttonCTALink.setButtonText(linktext)
        binding.buttonCTALink.visibility = if (linktext.isEmpty()) View.GONE else View.VISIBLE

        // Unlike the first overload, group discussion, both add-content-source types, chats, saved
        // jobs and school subjects have no case here and reach the share branch.
        when (type) {
            EmptyFeedType.EMPTY_MY_DOCS, EmptyFeedType.EMPTY_DOCUMENT -> {
                if (linktext.isEmpty()) {
                    binding.buttonCTALink.visibility = View.GONE
                } else {
                    binding.buttonCTALink.setOnClickListener {
                        EventBus.getDefault().post(MessageEvent("FAB_UPLOAD_DOCUMENT"))
                    }
                }
            }
            EmptyFeedType.EMPTY_FLASH_CARDS_COURSE, EmptyFeedType.EMPTY_MY_FLASHCARDS, EmptyFeedType.EMPTY_FLASH_CARDS_CREATED -> {
                binding.buttonCTALink.setOnClickListener {
                    EventBus.getDefault().post(MessageEvent("FAB_CREATE_FLASH_CARDS"))
                }
            }
            EmptyFeedType.EMPTY_FLAS_CARDS_FOLLOWED -> {
                binding.buttonCTALink.visibility = View.GONE
            }
            EmptyFeedType.EMPTY_USERS -> {
                binding.buttonCTALink.visibility = View.GONE
                binding.imageViewIconAfterSubtext.visibility = View.VISIBLE
            }
            EmptyFeedType.EMPTY_FLASH_CARDS_FOUND, EmptyFeedType.EMPTY_USERS_FOUND, EmptyFeedType.EMPTY_FILES, EmptyFeedType.EMPTY_FILES_FOUND -> {
                binding.buttonCTALink.visibility = View.GONE
            }
            EmptyFeedType.EMPTY_STUDY_LISTS -> {
                // Here study lists navigate straight to SEARCH_CONTENT, without the filter reset
                // and stored navigation pair used by the first overload.
                binding.buttonCTALink.setOnClickListener {
                    (binding.buttonCTALink.context as BackStackActivity).navigateTo(Navigation.Destination.SEARCH_CONTENT)
                }
            }
            else -> {
                binding.buttonCTALink.setOnClickListener {
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.type = "text/plain"
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, binding.buttonCTALink.context.getString(R.string.invite_share_heading))
                    shareIntent.putExtra(Intent.EXTRA_TEXT, binding.buttonCTALink.context.getString(R.string.invite_reflink, UserDataHolder.getSelfUser()?.userId))
                    binding.buttonCTALink.context.startActivity(Intent.createChooser(shareIntent, linktext))
                }
            }
        }
    }

    /**
     * Navigates only when the root view's context is a BackStackActivity; otherwise the click is
     * ignored. The target activity is given by class name inside a ContentSource.
     */
    private fun openRewardStore() {
        if (binding.root.context is BackStackActivity) {
            val intent = ContentSource("de.gallenor.veed.community_retention.ui.activity.RewardStoreActivity")
            (binding.root.context as BackStackActivity).navigateTo(Navigation.Destination.ACTIVITY, intent)
        }
    }
}
