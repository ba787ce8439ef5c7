/*
 * Fills a reusable empty-state view with a headline, a subtext (plain or with one coloured,
 * optionally clickable span), an optional call-to-action button and, for chats, an icon. Each
 * public set*EmptyViews entry point switches on a FeedContentType or SelectionType and reads user
 * flags such as selfUser.showCredits, isPupil() or isShowingBlockedChats. It then routes through
 * the private helpers setTitle, setSubtext, setSubtextSpannable and setCTAButton, all of which
 * write through the single binding. Button and link actions post a string MessageEvent on the
 * default EventBus, open the add-content-source bottom sheet, navigate through BackStackActivity,
 * or start a share chooser. Nothing is reset between calls: a part that an entry point leaves
 * untouched keeps whatever state the layout or an earlier call gave it, and a shown button is
 * never hidden again.
 */
package de.gallenor.veed.ui.view.empty_feed

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.core.content.ContextCompat

import de.gallenor.veed.R
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.databinding.ViewEmptyDefaultBinding
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.module_provider.community_spaces.AddContentSourceBottomSheetFragmentProvider
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.fragment.BaseStudiesFragmentK
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.helper.newsfeed.Navigation

import org.greenrobot.eventbus.EventBus

/**
 * Inflates its own layout into itself on construction, so callers only create the view and then
 * call one of the set*EmptyViews methods to choose its content.
 */
class EmptyDefaultView(
    context: Context, attrs: AttributeSet? = null
) : BaseEmptyAdapterView(context, attrs) {
    /**
     * Assigned once in init and used by every helper below; the helpers reach the headline,
     * subtext, button and icon only through it.
     */
    var binding: ViewEmptyDefaultBinding

    init {


        // With attachToRoot set to true, inflate returns this view itself, so bind resolves the
        // child views from the freshly attached layout.
        val rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_empty_default, this, true)
        binding = ViewEmptyDefaultBinding.bind(rootView)

    }

    /**
     * A null or empty title hides the headline entirely instead of leaving an empty line, e.g.
     * setTitle("") sets it to GONE, while setTitle("Hi") shows it with that text.
     */
    fun setTitle(title: String?) {
        if (!title.isNullOrEmpty()) {
            binding.textViewHeadline.visibility = View.VISIBLE
            binding.textViewHeadline.text = title
        } else {
            binding.textViewHeadline.visibility = View.GONE
        }
    }

    /**
     * Same show-or-hide rule as setTitle, applied to the subtext; used wherever the subtext needs
     * no clickable part.
     */
    private fun setSubtext(subtext: String?) {
        if (!subtext.isNullOrEmpty()) {
            binding.textViewSubText.visibility = View.VISIBLE
            binding.textViewSubText.text = subtext
        } else {
            binding.textViewSubText.visibility = View.GONE
        }
    }

    /**
     * Builds "text1 text2 text3" and turns only text2 into a ClickableSpan. Example: text1 "Earn",
     * text2 "Credits", text3 "!" gives paddedTextPartial3 " !" of length 2, which is trimmed to
     * "!", so the result is "Earn Credits!" with the span covering indices 5 to 12. An empty text3
     * gives " ", which has length 1, so it is kept as a trailing space. The color parameter is a
     * colour resource id, not a resolved colour value.
     */
    private fun setSubtextSpannable(text1: String, text2: String, text3: String, color: Int, onClick: OnClickListener? = null) {
        val spacer = " "
        val paddedTextPartial1 = "$text1$spacer"
        val paddedTextPartial3 = "$spacer$text3"
        // A single trailing character is appended without the leading space
        val trailingText = if(paddedTextPartial3.length == 2) paddedTextPartial3.trim() else paddedTextPartial3
        val text = SpannableStringBuilder(paddedTextPartial1 + text2 + trailingText)
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            // Repaints the span in the resource colour and suppresses the default link underline,
            // whether or not a listener was supplied.
            override fun updateDrawState(ds: TextPaint) {
                // Use `ds.setColor(...)` to change the color and `ds.setUnderlineText(true)`
                // to change the underline.
                ds.color = ContextCompat.getColor(binding.root.context, color)
                ds.isUnderlineText = false

            }
            // With no listener the span is still coloured, but a click on it has no effect.
            override fun onClick(widget: View) {
                // Handle the click event for the second part of the text.
                if(onClick != null)
                    onClick.onClick(widget)

            }
        }
        // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod, so it is
        // installed only when there is a listener to call.
        if(onClick != null) {
            binding.textViewSubText.movementMethod = LinkMovementMethod.getInstance()
        }
        // The span runs from the end of "text1 " to the end of text2; EXCLUSIVE_EXCLUSIVE keeps it
        // from growing if text is later inserted at either edge.
        text.setSpan(clickableSpan, paddedTextPartial1.length, paddedTextPartial1.length + text2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.textViewSubText.text = text
        // Unlike setSubtext, this path always shows the subtext, even when all three parts are
        // empty.
        binding.textViewSubText.visibility = View.VISIBLE
    }

    /**
     * Always shows the button; no code path in this view sets it back to GONE.
     */
    private fun setCTAButton(buttonText: String, onClick: OnClickListener) {
        binding.buttonCTALink.setButtonText(buttonText)
        binding.buttonCTALink.setOnClickListener(onClick)
        binding.buttonCTALink.visibility = View.VISIBLE
    }

    //region Discussion
    fun setDiscussionEmptyViews(feedContentType: FeedContentType?) {
        // Null or any type not listed falls into the empty else branch and changes nothing.
        when(feedContentType) {
            FeedContentType.GENERAL -> {
                // The credits-related content is used only when a selfUser exists with at least
                // one course; with no user it goes to the no-courses branch, which offers joining
                // courses.
                if(UserDataHolder.selfUser != null && UserDataHolder.selfUser?.courses?.size!! > 0) {
                    setTitle(context.getString(R.string.empty_discussion_feed_headline))
                    // When credits are hidden for the user, a plain subtext replaces the credits
                    // link and the early return skips it; this branch adds no button.
                    if(UserDataHolder.selfUser != null && !UserDataHolder.selfUser!!.showCredits) {
                        setSubtext(context.getString(R.string.no_credits_empty_discussion_subtitle))
                        return
                    }
                    val text1 = context.getString(R.string.empty_discussion_feed_subtext)
                    val text2 = context.getString(R.string.credits) // Clickable link-text
                    val text3 = context.getString(R.string.empty_discussion_feed_subtext_postfix)

                    val clickLister = OnClickListener {
                        openRewardStore()
                    }
                    // The yellow "credits" span opens the reward store through openRewardStore.
                    setSubtextSpannable(text1, text2, text3, R.color.yellow_500, clickLister)
                    // Pressing linkText opens RewardStore.
                } else {
                    setTitle(context.getString(R.string.empty_newsfeed_no_courses))
                    setSubtext(context.getString(R.string.empty_newsfeed_no_courses_subtext))
                    val text1 = context.getString(R.string.empty_newsfeed_no_courses_linktext)
                    val onClick = OnClickListener {
                        // Bundle sent to the bottom sheet: source "courses" plus the id of the
                        // user's first university, or 0 when there is no user or no university.
                        val bundle = Bundle()
                        bundle.putString("source", "courses")
                        if(UserDataHolder.selfUser != null && UserDataHolder.selfUser!!.universities.size > 0) {
                            bundle.putInt("university_id", UserDataHolder.selfUser!!.universities[0].id)
                        } else {
                            bundle.putInt("university_id", 0)
                        }
                        // The provider may return null; in that case the click does nothing.
                        val addContentSourceBottomSheetFragment = AddContentSourceBottomSheetFragmentProvider.createInstance()
                        if(addContentSourceBottomSheetFragment != null) {
                            addContentSourceBottomSheetFragment.arguments = bundle
                        }
                        if(addContentSourceBottomSheetFragment != null) {
                            // Requires the view's context to be a BackStackActivity; any other
                            // context makes the !! throw when the button is tapped.
                            addContentSourceBottomSheetFragment.show((context as? BackStackActivity)?.supportFragmentManager!!, addContentSourceBottomSheetFragment.tag)
                        }
                    }
                    setCTAButton(text1, onClick)
                }
            }
            FeedContentType.COURSE_DISCUSSION -> {
                setTitle(context.getString(R.string.empty_discussion_feed_headline))

                // A null selfUser fails this check and so gets the credits text; the span here has
                // no listener, so it is coloured but does not react to taps.
                if(UserDataHolder.selfUser != null && !UserDataHolder.selfUser!!.showCredits) {
                    setSubtext(context.getString(R.string.no_credits_empty_discussion_subtitle))
                } else {
                    val text1 = context.getString(R.string.empty_discussion_feed_subtext)
                    val text2 = context.getString(R.string.credits) // Clickable link-text
                    val text3 = context.getString(R.string.empty_discussion_feed_subtext_postfix)

                    setSubtextSpannable(text1, text2, text3, R.color.yellow_500)
                }
                // The share button is added in both credit branches.
                defaultShare()
            }
            FeedContentType.GROUP_DISCUSSION -> {
                setTitle(context.getString(R.string.empty_group_discussion_feed_headline))
                val text1 = context.getString(R.string.empty_group_discussion_feed_linktext)
                val onClick = OnClickListener {
                    // Posts the string event on the default EventBus; the view takes no other
                    // action on click.
                    EventBus.getDefault().post(MessageEvent("FAB_CREATE_QUESTION"))
                }
                setCTAButton(text1, onClick)
            }
            // Both feed types share one headline and subtext.
            FeedContentType.MY_ANSWERS, FeedContentType.MY_QUESTIONS -> {
                setTitle(context.getString(R.string.empty_my_answers_feed_headline))
                if(UserDataHolder.selfUser != null && !UserDataHolder.selfUser!!.showCredits) {
                    setSubtext(context.getString(R.string.no_credits_empty_my_answers_subtitle))
                } else {
                    // The subtext string is formatted with the text from
                    // Ui_Utils.getBackToSchoolString.
                    setSubtext(context.getString(R.string.empty_my_answers_feed_subtext, Ui_Utils.getBackToSchoolString(context, Ui_Utils.Companion.BtsType.FELLOW_STUDENT, true)))
                }
            }
            FeedContentType.MY_FAVOURED_QUESTIONS -> {
                setTitle(context.getString(R.string.empty_my_followed_posts_feed_headline))
                setSubtext(context.getString(R.string.empty_my_followed_posts_feed_subtext))
            }
            FeedContentType.DOCUMENT_DISCUSSION -> {
                setTitle(context.getString(R.string.empty_document_answers_feed_headline))
            }
            else -> {}
        }
    }

    //endregion

    //region Documents
    fun setDocumentsEmptyViews(feedContentType: FeedContentType?, filters: Boolean = false) {
        // With filters set, only the "no filter results" headline is shown and the type is
        // ignored; no subtext or button is set.
        if(filters) {
            setTitle(context.getString(R.string.no_document_filter_results))
        } else {
            when (feedContentType) {
                // COURSE_DOCUMENTS and MY_DOCUMENTS run identical code: a credits-dependent
                // headline and subtext, then the same upload button.
                FeedContentType.COURSE_DOCUMENTS -> {
                    if (UserDataHolder.selfUser != null && !UserDataHolder.selfUser!!.showCredits) {
                        setTitle(context.getString(R.string.no_credits_empty_document_feed_title))
                        setSubtext(context.getString(R.string.no_credits_empty_document_feed_subtitle))
                    } else {
                        setTitle(context.getString(R.string.empty_document_feed_headline))

                        val text1 = context.getString(R.string.empty_document_feed_subtext)
                        val text2 = context.getString(R.string.reward_store)
                        val text3 = context.getString(R.string.empty_document_feed_subtext_prefix)

                        val clickLister = OnClickListener {
                            openRewardStore()
                        }
                        // Here the span is blue and links to the reward store.
                        setSubtextSpannable(text1, text2, text3, R.color.blue_600, clickLister)
                    }
                    // The upload button is added in both credit branches.
                    val text1 = context.getString(R.string.empty_document_feed_linktext)
                    val onClick = OnClickListener {
                        EventBus.getDefault().post(MessageEvent("FAB_UPLOAD_DOCUMENT"))
                    }
                    // Clicking posts "FAB_UPLOAD_DOCUMENT" on the default EventBus.
                    setCTAButton(text1, onClick)
                }
                FeedContentType.MY_DOCUMENTS -> {
                    if (UserDataHolder.selfUser != null && !UserDataHolder.selfUser!!.showCredits) {
                        setTitle(context.getString(R.string.no_credits_empty_document_feed_title))
                        setSubtext(context.getString(R.string.no_credits_empty_document_feed_subtitle))
                    } else {
                        setTitle(context.getString(R.string.empty_document_feed_headline))

                        val text1 = context.getString(R.string.empty_document_feed_subtext)
                        val text2 = context.getString(R.string.reward_store)
                        val text3 = context.getString(R.string.empty_document_feed_subtext_prefix)

                        val clickLister = OnClickListener {
                            openRewardStore()
                        }
                        setSubtextSpannable(text1, text2, text3, R.color.blue_600, clickLister)
                    }
                    val text1 = context.getString(R.string.empty_document_feed_linktext)
                    val onClick = OnClickListener {
                        EventBus.getDefault().post(MessageEvent("FAB_UPLOAD_DOCUMENT"))
                    }
                    setCTAButton(text1, onClick)
                }
                FeedContentType.MY_FOLLOWED_DOCUMENTS -> {
                    setTitle(context.getString(R.string.empty_my_followed_document_feed_headline))
                    setSubtext(context.getString(R.string.empty_my_followed_document_feed_subtext))
                }
                else -> {}
            }
        }
    }
    //endregion

    //region Flashcards
    fun setFlashcardsEmptyViews(feedContentType: FeedContentType?, filters: Boolean = false) {
        // Filtered results show only the headline and return before the type switch.
        if(filters) {
            setTitle(context.getString(R.string.no_flashcard_filter_results))
            return
        }
        when(feedContentType) {
            // Course and personal flashcard feeds share the same content; the button below is
            // added whether or not credits are shown.
            FeedContentType.COURSE_FLASH_CARDS, FeedContentType.MY_FLASH_CARDS -> {
                if(UserDataHolder.selfUser != null && !UserDataHolder.selfUser!!.showCredits) {
                    setTitle(context.getString(R.string.no_credits_empty_flashcards_feed_title))
                    setSubtext(context.getString(R.string.no_credits_empty_flashcards_feed_subtitle))
                } else {
                    setTitle(context.getString(R.string.empty_flash_card_feed_headline))

                    val text1 = context.getString(R.string.empty_flash_card_feed_subtext)
                    val text2 = context.getString(R.string.reward_store)
                    val text3 = context.getString(R.string.empty_flash_card_feed_subtext_prefix)

                    val clickLister = OnClickListener {
                        openRewardStore()
                    }
                    setSubtextSpannable(text1, text2, text3, R.color.blue_600, clickLister)
                }

                val text1 = context.getString(R.string.empty_flash_card_feed_linktext)
                val onClick = OnClickListener {
                    // Clicking posts "FAB_CREATE_FLASH_CARDS" on the default EventBus.
                    EventBus.getDefault().post(MessageEvent("FAB_CREATE_FLASH_CARDS"))
                }
                setCTAButton(text1, onClick)

            }
            FeedContentType.MY_FOLLOWED_FLASH_CARDS -> {
                setTitle(context.getString(R.string.empty_followed_flash_card_feed_headline))
                setSubtext(context.getString(R.string.empty_followed_flash_card_feed_subtext))
            }
            else -> {}
        }

    }
    //endregion

    //region Users
    fun setUsersEmptyViews(filters: Boolean = false) {
        // Takes no content type: filtered results get only a headline, otherwise the fixed
        // followed-users headline and subtext are shown.
        if(filters) {
            setTitle(context.getString(R.string.no_user_filter_results))
            return
        }
        setTitle(context.getString(R.string.empty_followed_users_feed_headline))
        setSubtext(context.getString(R.string.empty_followed_users_feed_subtext))
    }
    //endregion

    //region Generic views
    fun setGenericEmptyViews(feedContentType: FeedContentType?) {
        // Unlisted types, including null, leave the view unchanged.
        when(feedContentType) {
            FeedContentType.SEARCH_COMPANIES -> {
                setTitle(context.getString(R.string.search_no_result_title))
                setSubtext(context.getString(R.string.search_no_result_subtitle))
            }
            FeedContentType.PERSONAL_NOTIFICATIONS -> {
                setTitle(context.getString(R.string.empty_notifications_headline))
                setSubtext(context.getString(R.string.empty_notifications_subtext))
            }
            FeedContentType.CHAT_CONVERSATIONS -> {
                // Blocked-chats mode sets the icon and subtext but never touches the headline, so
                // the headline keeps its prior state. The return skips the normal chat texts.
                if(AppDataHolder.getInstance().isShowingBlockedChats) {
                    binding.iconImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_conversation))
                    setSubtext(context.getString(R.string.empty_blocked_chats_feed_subtext))
                    return
                } else {
                    binding.iconImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_conversation))
                    setTitle(context.getString(R.string.empty_chats_feed_headline))
                    setSubtext(context.getString(R.string.empty_chats_feed_subtext))
                }
            }
            // All five history types share a headline only.
            FeedContentType.MY_HISTORY_CONTENT_POSTS, FeedContentType.MY_HISTORY_CONTENT_USERS, FeedContentType.MY_HISTORY_CONTENT_DOCUMENTS, FeedContentType.MY_HISTORY_CONTENT_FLASHCARDS, FeedContentType.MY_HISTORY_CONTENT_COMPANIES -> {
                setTitle(context.getString(R.string.in_app_history_no_history_title))
            }
            FeedContentType.STUDY_LISTS -> {
                setTitle(context.getString(R.string.empty_study_lists_title))
                setSubtext(context.getString(R.string.empty_study_lists_text))
                val text1 = context.getString(R.string.empty_study_lists_cta)
                // Uses a hard cast, so the tap throws ClassCastException unless the context is a
                // BackStackActivity.
                val onClick = OnClickListener {
                    (context as BackStackActivity).navigateTo(Navigation.Destination.SEARCH_CONTENT)
                }
                setCTAButton(text1, onClick)
            }
            FeedContentType.STUDY_LISTS_ITEMS -> {
                setTitle(context.getString(R.string.empty_study_lists_title_filtered))
                setSubtext(context.getString(R.string.empty_study_lists_subtitle_filtered))
            }
            FeedContentType.MY_COURSES -> {
                val title: String
                val subTitle: String
                val ctaText: String

                // Pupils and other users get different title and subtitle strings; the CTA text is
                // built the same way in both branches.
                if (UserDataHolder.isPupil()) {
                    title = context.getString(R.string.my_courses_no_subjects_title)
                    subTitle = context.getString(R.string.my_courses_no_subjects_subtitle)
                    ctaText =
                        context.getString(R.string.join_courses, Ui_Utils.getBackToSchoolString(context, Ui_Utils.Companion.BtsType.COURSE, true, Ui_Utils.Companion.BtsStringType.CAPITALIZE))
                } else {
                    title = context.getString(R.string.my_courses_no_courses_title)
                    subTitle = context.getString(R.string.my_courses_no_courses_subtitle)
                    ctaText = context.getString(R.string.join_courses, Ui_Utils.getBackToSchoolString(context, Ui_Utils.Companion.BtsType.COURSE, true, Ui_Utils.Companion.BtsStringType.CAPITALIZE))
                }

                setTitle(title)
                setSubtext(subTitle)

                // The trailing lambda is converted to an OnClickListener.
                setCTAButton(ctaText) {
                    openAddCourses()
                }
            }
            FeedContentType.MY_GROUPS -> {
                setTitle(context.getString(R.string.my_groups_no_groups_title))
                setSubtext(context.getString(R.string.my_groups_no_groups_subtitle))

                val text1 = context.getString(R.string.join_groups)
                // Opens the bottom sheet with source "groups" through openAddGroups.
                setCTAButton(text1) { openAddGroups() }
            }
            FeedContentType.JOB_VIBE_SAVED_JOBS -> {
                setTitle(context.getString(R.string.empty_saved_jobs_title))
                setSubtext(context.getString(R.string.empty_saved_jobs_text))
                val text1 = context.getString(R.string.empty_saved_jobs_cta)
                val onClick = OnClickListener {
                    // Clicking posts "OPEN_JOB_VIBE" on the default EventBus.
                    EventBus.getDefault().post(MessageEvent("OPEN_JOB_VIBE"))
                }
                setCTAButton(text1, onClick)
            }
            else -> {}
        }
    }
    //endregion

    fun setAddContentSourceViews(feedContentType: FeedContentType?) {
        // Fills the view shown when a searched course or group does not exist.
        when(feedContentType) {
            FeedContentType.ADD_NEW_CONTENT_SOURCE_COURSE -> {
                // Non-pupils get the not-found text and a button that posts
                // "OPEN_ADD_NEW_CONTENT_SOURCE"; pupils get the same text and no button.
                if (!UserDataHolder.isPupil()) {
                    setSubtext(context.getString(R.string.course_not_found, Ui_Utils.getBackToSchoolString(context, Ui_Utils.Companion.BtsType.COURSE, false)))
                    val text1 = context.getString(R.string.course_not_found_button)
                    setCTAButton(text1) {
                        EventBus.getDefault().post(MessageEvent("OPEN_ADD_NEW_CONTENT_SOURCE")) }
                } else {
                    setSubtext(context.getString(R.string.course_not_found, Ui_Utils.getBackToSchoolString(context, Ui_Utils.Companion.BtsType.COURSE, false)))
                }
            }
            // The group case always offers the button, with no pupil check.
            FeedContentType.ADD_NEW_CONTENT_SOURCE_GROUP -> {
                setSubtext(context.getString(R.string.group_not_found))
                val text1 = context.getString(R.string.group_not_found_button)
                setCTAButton(text1) {
                    EventBus.getDefault().post(MessageEvent("OPEN_ADD_NEW_CONTENT_SOURCE")) }
            }
            else -> {}
        }
    }

    /**
     * Handles the empty state of a studies selection list; types other than DEGREE and LOCATION,
     * and null, change nothing.
     */
    fun setSelectEmptyViews(type: BaseStudiesFragmentK.SelectionType?) {
        when(type) {
            BaseStudiesFragmentK.SelectionType.DEGREE -> {
                setSubtext(context.getString(R.string.degree_not_found))
                val text1 = context.getString(R.string.degree_not_found_button)
                // Clicking posts "ADD_DEGREE_PROGRAM" on the default EventBus.
                setCTAButton(text1) {
                    EventBus.getDefault().post(MessageEvent("ADD_DEGREE_PROGRAM")) }

            }
            // Location shows only a subtext, with no button.
            BaseStudiesFragmentK.SelectionType.LOCATION ->
                setSubtext(context.getString(R.string.location_chip_recent_cities_empty))

            else -> {}
        }
    }

    //region Helpers
    private fun defaultShare() {
        // The same string is used as the button label and as the chooser title.
        val text1 = context.getString(R.string.empty_discussion_feed_linktext)
        val onClick = OnClickListener {
            // A plain-text ACTION_SEND wrapped in a chooser lets the user pick any app that
            // accepts shared text.
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.invite_share_heading))
            // The reflink string is formatted with selfUser's userId, which is null when there is
            // no user.
            shareIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.invite_reflink, UserDataHolder.selfUser?.userId))
            context.startActivity(Intent.createChooser(shareIntent, text1))
        }
        setCTAButton(text1, onClick)
    }

    /**
     * Builds the same bundle as the GENERAL no-courses click handler: source "courses" and the
     * first university id, or 0.
     */
    private fun openAddCourses() {
        val bundle = Bundle()
        bundle.putString("source", "courses")
        if(UserDataHolder.selfUser != null && UserDataHolder.selfUser!!.universities.size > 0) {
            bundle.putInt("university_id", UserDataHolder.selfUser!!.universities[0].id)
        } else {
            bundle.putInt("university_id", 0)
        }

        val addContentSourceBottomSheetFragment = AddContentSourceBottomSheetFragmentProvider.createInstance()
        // The safe call skips setting arguments when the provider returns null; the check below
        // then also skips showing.
        addContentSourceBottomSheetFragment?.arguments = bundle
        if(addContentSourceBottomSheetFragment != null) {
            // Requires a BackStackActivity context, because the !! throws when the safe cast
            // yields null.
            addContentSourceBottomSheetFragment.show((context as? BackStackActivity)?.supportFragmentManager!!, addContentSourceBottomSheetFragment.tag)
        }

    }

    /**
     * Unlike openAddCourses, no university_id is put in the bundle.
     */
    private fun openAddGroups() {
        val bundle = Bundle()
        bundle.putString("source", "groups")
        val addContentSourceBottomSheetFragment = AddContentSourceBottomSheetFragmentProvider.createInstance()
        addContentSourceBottomSheetFragment?.arguments = bundle
        if(addContentSourceBottomSheetFragment != null) {
            addContentSourceBottomSheetFragment.show((context as? BackStackActivity)?.supportFragmentManager!!, addContentSourceBottomSheetFragment.tag)
        }
    }

    /**
     * Silently does nothing when the view's context is not a BackStackActivity. Otherwise it
     * navigates to ACTIVITY_FRAGMENT with a ContentSource that names the reward store fragment by
     * its fully qualified class name.
     */
    private fun openRewardStore() {
        if(binding.root.context is BackStackActivity) {
            (binding.root.context as BackStackActivity).navigateTo(Navigation.Destination.ACTIVITY_FRAGMENT, ContentSource("de.gallenor.veed.community_retention.ui.fragment.RewardStoreFragment"))
        }
    }
    //endregion
}
