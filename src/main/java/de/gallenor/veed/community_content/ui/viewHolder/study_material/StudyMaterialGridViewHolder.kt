/*
 * Binds one RecyclerView grid cell to a study item: a Document, a FlashCardStack, or another
 * StudyMaterial from search, showing its preview, title, type tag and a context label. The public
 * setContent(StudyMaterial, ...) checks the runtime type and hands off to the Document or
 * FlashCardStack overload or to setSearchContent. Each of these then sets click listeners chosen
 * by FeedContentType. In most lists a tap opens a detail fragment through the host
 * BackStackActivity. In the user's own content lists it posts EventBus MessageEvents for sharing
 * or multi-selection, with the selection state kept in AppDataHolder. The openContentInProgress
 * flag is cleared 500 ms after an open and drops repeated taps until then.
 */
package de.gallenor.veed.community_content.ui.viewHolder.study_material

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Animatable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.AbstractDraweeController
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.controller.ControllerListener

import de.gallenor.veed.R
import de.gallenor.veed.community_content.databinding.ViewholderStudyMaterialGridBinding
import de.gallenor.veed.community_content.ui.activity.FeedContentActivity
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.AppDataHolderK
import de.gallenor.veed.core.NavigationStack
import de.gallenor.veed.entities.ShareItem
import de.gallenor.veed.entities.StudyMaterial
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.document.Document
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.flash_cards.FlashCardStack
import de.gallenor.veed.entities.user.User
import de.gallenor.veed.module_provider.community_spaces.UserProfileFragmentProvider
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.helper.newsfeed.Navigation

import java.util.Locale

import org.greenrobot.eventbus.EventBus

class StudyMaterialGridViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Bound once to itemView and reused on every rebind, so each bind has to overwrite any view
     * state an earlier item left behind.
     */
    private val binding: ViewholderStudyMaterialGridBinding = ViewholderStudyMaterialGridBinding.bind(itemView)
    /**
     * Shared by openDocumentViewHolder and openFlashcardStack. It is set on the first accepted tap
     * and cleared 500 ms later on the main looper. Because it lives in each holder, it only stops
     * repeated taps on this cell.
     */
    private var openContentInProgress = false

    /**
     * Binds a Document. Fresco loads the preview from previewLink, and a failed load swaps in the
     * no-preview drawable. The click behaviour and context label then depend on contentType. Study
     * list items also get a card colour that shows completion, plus a long-press options event.
     */
    fun setContent(document: Document, contentType: FeedContentType) {
        // Reset image views
        val layoutParams = binding.contentPreviewImage.layoutParams
        // MATCH_PARENT undoes the fixed 40 dp icon size that the flashcard paths set when this
        // recycled cell last held a flashcard.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        binding.contentPreviewImage.layoutParams = layoutParams

        binding.textViewContentName.text = document.contentName
        binding.typeTagTextView.setTypeTag(document)

        // set document preview
        binding.contentPreviewImage.visibility = View.VISIBLE
        // Clears the tint a flashcard binding may have left, so the document preview draws in its
        // own colours.
        binding.contentPreviewImage.imageTintList = null
        // Baseline card colour. The study-list branch below may replace it.
        binding.contentPreview.setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.surface))
        val listener: ControllerListener<Any?> = object : BaseControllerListener<Any?>() {
            override fun onFinalImageSet(id: String, imageInfo: Any?, anim: Animatable?) {
            }

            // The placeholder is set here without a tint, so it keeps the null tint cleared above,
            // unlike the search path's failure handler.
            override fun onFailure(id: String, throwable: Throwable) {
                super.onFailure(id, throwable)
                binding.contentPreviewImage.setImageResource(R.drawable.ic_no_preview)
            }

            override fun onIntermediateImageSet(id: String, imageInfo: Any?) {
                super.onIntermediateImageSet(id, imageInfo)
            }
        }
        // A new controller is built on every bind. Assigning it replaces whatever controller the
        // recycled view held before.
        val controller: AbstractDraweeController<*, *> = Fresco.newDraweeControllerBuilder()
                .setUri(document.previewLink)
                .setControllerListener(listener)
                .build()
        binding.contentPreviewImage.controller = controller
        setDocumentClickListener(document, contentType)
        setContextString(document, contentType)
        if (contentType == FeedContentType.STUDY_LISTS_ITEMS) {
            // A non-null completedAt marks the item as done and turns the card green_50. Otherwise
            // the surface colour is set again explicitly.
            if (document.completedAt != null) {
                binding.contentPreview.setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.green_50))
            } else {
                binding.contentPreview.setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.surface))
            }
            // The long press is attached to the card view, not the root. Returning true reports
            // the press as handled. The event carries only the document id.
            binding.contentPreview.setOnLongClickListener {
                val eBus = MessageEvent("STUDY_LIST_ITEM_OPTIONS", document.id)
                EventBus.getDefault().post(eBus)
                true
            }
        }
    }

    /**
     * Binds a FlashCardStack with a fixed flashcard icon at 40 dp instead of a loaded preview.
     * isDeck chooses between a card-count tag on a slate background and a fixed text tag on an
     * orange background. Click handling and the context label then depend on contentType, as for
     * documents.
     */
    fun setContent(stack: FlashCardStack, contentType: FeedContentType, isDeck: Boolean) {
        val layoutParams = binding.contentPreviewImage.layoutParams
        layoutParams.width = Ui_Utils.convertDpToPixel(40f, itemView.context).toInt()
        layoutParams.height = Ui_Utils.convertDpToPixel(40f, itemView.context).toInt()

        binding.contentPreviewImage.layoutParams = layoutParams

        if (isDeck) {
            // cardsCount is passed twice: once to pick the plural form and once as the format
            // argument. For example, 1 selects the singular form and 12 selects the plural form
            // with 12 filled in.
            binding.typeTagTextView.text = itemView.context.resources.getQuantityString(de.gallenor.veed.community_content.R.plurals.flash_cards_count, stack.cardsCount, stack.cardsCount)
            binding.typeTagTextView.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(itemView.context, R.color.slate_50))
            binding.typeTagTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.content_primary))
        } else {
            binding.typeTagTextView.text = "Flashcards"
            binding.typeTagTextView.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(itemView.context, R.color.orange_300_10))
            binding.typeTagTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.orange_300))
        }
        binding.typeTagTextView.visibility = View.VISIBLE

        binding.textViewContentName.text = stack.contentName

        binding.contentPreview.setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.orange_300_10))
        binding.contentPreviewImage.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_new_flashcards))
        // A fixed tint parsed from a hex string, unlike the theme colours used elsewhere in this
        // class.
        binding.contentPreviewImage.imageTintList = ColorStateList.valueOf(Color.parseColor("#4A4A4A"))

        // The label is set to the course name here. setContextString below assigns the text again
        // in every branch.
        binding.contextNameTextView.text = stack.courseName

        setFlashcardClickListener(stack, contentType)
        setContextString(stack, contentType)
    }

    /**
     * Handles StudyMaterial that is neither a Document nor a FlashCardStack, choosing the layout
     * by the contentType string. "document" gets a full-size preview loaded from previewLink.
     * "flashcard" gets the 40 dp icon on an orange background. Any other string leaves the preview
     * as the last bind left it, and only the title, tag and click listener are set.
     */
    private fun setSearchContent(studyMaterial: StudyMaterial, feedContentType: FeedContentType) {
        if (studyMaterial.contentType == "document") {
            val padding: Int = Ui_Utils.convertDpToPixel(12f, itemView.context).toInt()
            // Padding on three sides only. The zero bottom padding lets the preview reach the
            // card's lower edge.
            binding.contentPreview.setContentPadding(padding, padding, padding, 0)

            // Reset image views
            val layoutParams = binding.contentPreviewImage.layoutParams
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            binding.contentPreviewImage.layoutParams = layoutParams

            // White background, which replaces the orange that a flashcard search result may have
            // left on this recycled cell.
            binding.backgroundContainer.setBackgroundColor(ContextCompat.getColor(itemView.context, android.R.color.white))
            binding.contentPreviewImage.imageTintList = null
            binding.contentPreviewImage.visibility = View.VISIBLE
            binding.contentPreview.setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.surface))
            val listener: ControllerListener<Any?> = object : BaseControllerListener<Any?>() {
                override fun onFinalImageSet(id: String, imageInfo: Any?, anim: Animatable?) {
                }

                override fun onIntermediateImageSet(id: String, imageInfo: Any?) {
                    super.onIntermediateImageSet(id, imageInfo)
                }

                override fun onFailure(id: String, throwable: Throwable) {
                    super.onFailure(id, throwable)

                    // On failure the placeholder gets a fixed tint parsed from a hex string. The
                    // tint is applied before the drawable is set.
                    binding.contentPreviewImage.imageTintList = ColorStateList.valueOf(Color.parseColor("#9B9B9B"))
                    binding.contentPreviewImage.setImageResource(R.drawable.ic_no_preview)
                }
            }
            // A null or empty previewLink clears the image instead of starting a Fresco load, so
            // no stale preview from an earlier item stays visible.
            if (studyMaterial.previewLink != null && studyMaterial.previewLink!!.isNotEmpty()) {
                val controller: AbstractDraweeController<*, *> = Fresco.newDraweeControllerBuilder()
                        .setUri(studyMaterial.previewLink)
                        .setControllerListener(listener)
                        .build()
                binding.contentPreviewImage.controller = controller
            } else {
                binding.contentPreviewImage.setImageDrawable(null)
            }
        } else if (studyMaterial.contentType == "flashcard") {
            // Flashcard results drop the card padding set by the document branch, so the small
            // icon sits without an inset.
            binding.contentPreview.setContentPadding(0, 0, 0, 0)

            binding.typeTagTextView.visibility = View.VISIBLE

            val layoutParams = binding.contentPreviewImage.layoutParams
            layoutParams.width = Ui_Utils.convertDpToPixel(40f, itemView.context).toInt()
            layoutParams.height = Ui_Utils.convertDpToPixel(40f, itemView.context).toInt()

            binding.contentPreviewImage.layoutParams = layoutParams

            binding.contentPreview.setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.surface))
            binding.contentPreviewImage.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_new_flashcards))
            binding.contentPreviewImage.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(itemView.context, R.color.content_secondary))

            binding.backgroundContainer.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.orange_300_10))
        }

        // Title, tag and click listener are set for every contentType, including strings that
        // matched neither branch above.
        binding.textViewContentName.text = studyMaterial.contentName
        binding.typeTagTextView.setTypeTag(studyMaterial)
        setStudyMaterialClickListener(studyMaterial, feedContentType)
    }

    /**
     * Dispatches by runtime type. Smart casts resolve the first two calls to the typed overloads
     * instead of recursing into this method. A FlashCardStack arriving here is bound with isDeck =
     * false, so it shows the fixed label rather than a card count.
     */
    fun setContent(studyMaterial: StudyMaterial, feedContentType: FeedContentType) {
        if (studyMaterial is Document) {
            setContent(studyMaterial, feedContentType)
        } else if (studyMaterial is FlashCardStack) {
            setContent(studyMaterial, feedContentType, false)
        } else {
            setSearchContent(studyMaterial, feedContentType)
        }
    }

    private fun setStudyMaterialClickListener(studyMaterial: StudyMaterial, feedContentType: FeedContentType) {
        // Only "document" and "flashcard" trigger navigation. A tap on any other contentType does
        // nothing.
        binding.root.setOnClickListener {
            if (studyMaterial.contentType == "document") {
                openDocumentViewHolder(studyMaterial.id, studyMaterial.contentName, false, feedContentType)
            } else if (studyMaterial.contentType == "flashcard") {
                openFlashcardStack(studyMaterial)
            }
        }
    }

    /**
     * Opens the document detail fragment. The host check uses itemView.context directly without
     * unwrapping, so a wrapped context skips navigation. The flag is still set and the search
     * event still posted in that case. A null name becomes an empty string.
     */
    private fun openDocumentViewHolder(documentId: Int, documentName: String?, isInfected: Boolean?, feedContentType: FeedContentType) {
        if (openContentInProgress) return
        openContentInProgress = true
        if (itemView.context is BackStackActivity) {
            val activity = itemView.context as BackStackActivity
            activity.navigateTo(Navigation.Destination.ACTIVITY_FRAGMENT, ContentSource("de.gallenor.veed.community_content.ui.fragment.document.DocumentDetailFragment", documentId, documentName ?: ""), false)
        }
        // The search event is posted whether or not navigation happened. It carries only the
        // document id.
        if (feedContentType == FeedContentType.SEARCH_UPLOADED_CONTENT) {
            EventBus.getDefault().post(MessageEvent("DOCUMENT_FROM_SEARCH_OPENED", documentId))
        }
        // Re-enables opening after 500 ms. For example, a tap at 0 ms opens, a tap at 300 ms is
        // ignored, and a tap at 600 ms opens again.
        Handler(Looper.getMainLooper()).postDelayed({ openContentInProgress = false }, 500)
    }

    /**
     * The same guard and delay pattern as for documents, opening the flashcard detail fragment
     * with the stack's id and name.
     */
    private fun openFlashcardStack(flashCardStack: StudyMaterial) {
        if (openContentInProgress) return
        openContentInProgress = true
        if (itemView.context is BackStackActivity) {
            val activity = itemView.context as BackStackActivity
            activity.navigateTo(Navigation.Destination.ACTIVITY_FRAGMENT, ContentSource("de.gallenor.veed.community_content.ui.fragment.flash_card.FlashCardDetailFragment", flashCardStack.id, flashCardStack.contentName), false)
        }
        Handler(Looper.getMainLooper()).postDelayed({ openContentInProgress = false }, 500)
    }

    /**
     * In the user's own and followed document lists, a tap either toggles selection (while
     * multi-select is on) or posts a share event. A long press always toggles selection. Every
     * other list opens the document on tap.
     */
    private fun setDocumentClickListener(document: Document, feedContentType: FeedContentType) {
        when (feedContentType) {
            FeedContentType.MY_STUDYDRIVE_CONTENT_MY_DOCUMENTS, FeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_DOCUMENTS -> {
                binding.root.setOnClickListener {
                    if (AppDataHolder.getInstance().multiSelectEnabled()) {
                        documentLongClickHandler(document)
                    } else {
                        // The share event carries the name, the built web link and the DOCUMENT
                        // share type for whoever subscribes.
                        val eBus = MessageEvent("SHARE_MY_STD_CONTENT", document.contentName, buildLink(document), ShareItem.ShareItemType.DOCUMENT)
                        EventBus.getDefault().post(eBus)
                    }
                }
                binding.root.setOnLongClickListener {
                    documentLongClickHandler(document)
                    true
                }
            }

            else -> {
                binding.root.setOnClickListener { openDocumentViewHolder(document.id, document.contentName, document.isInfected, feedContentType) }
            }
        }
    }

    /**
     * Toggles this document's selection, keyed by keyForMultiSelection. Adding stores a ShareItem
     * with the name and link, and a second toggle removes it. The update event is posted in both
     * cases so subscribers can refresh their selection state.
     */
    private fun documentLongClickHandler(document: Document) {
        if (AppDataHolder.getInstance().containsViewHolder(document.keyForMultiSelection)) {
            AppDataHolder.getInstance().removeSelection(document.keyForMultiSelection)
        } else {
            AppDataHolder.getInstance().addSelection(document.keyForMultiSelection, ShareItem(document.contentName, buildLink(document), ShareItem.ShareItemType.DOCUMENT))
        }

        val eBus = MessageEvent("SHARE_MY_STD_CONTENT_MULTI_SELECT_UPDATE")
        EventBus.getDefault().post(eBus)
    }

    /**
     * Mirrors the document version, except that private stacks cannot be shared or selected. For
     * those, taps and long presses post the private-content event instead.
     */
    private fun setFlashcardClickListener(flashCardStack: FlashCardStack, feedContentType: FeedContentType) {
        when (feedContentType) {
            FeedContentType.MY_STUDYDRIVE_CONTENT_MY_FLASHCARDS, FeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_FLASHCARDS -> {
                binding.root.setOnClickListener {
                    if (AppDataHolder.getInstance().multiSelectEnabled()) {
                        flashcardLongClickHandler(flashCardStack)
                    } else {
                        // Only public stacks produce a share event with a link. Private stacks
                        // post a bare event.
                        if (flashCardStack.isPublic) {
                            val eBus = MessageEvent("SHARE_MY_STD_CONTENT", flashCardStack.contentName, buildLink(flashCardStack), ShareItem.ShareItemType.FLASHCARD)
                            EventBus.getDefault().post(eBus)
                        } else {
                            val eBus = MessageEvent("SHARE_MY_STD_CONTENT_PRIVATE")
                            EventBus.getDefault().post(eBus)
                        }
                    }
                }
                binding.root.setOnLongClickListener {
                    flashcardLongClickHandler(flashCardStack)
                    true
                }
            }

            else -> {
                binding.root.setOnClickListener { openFlashcardStack(flashCardStack) }
            }
        }
    }

    /**
     * For a private stack the selection state is left unchanged and no update event is posted; the
     * private-content event is posted instead.
     */
    private fun flashcardLongClickHandler(flashCardStack: FlashCardStack) {
        if (flashCardStack.isPublic) {
            if (AppDataHolder.getInstance().containsViewHolder(flashCardStack.keyForMultiSelection)) {
                AppDataHolder.getInstance().removeSelection(flashCardStack.keyForMultiSelection)
            } else {
                AppDataHolder.getInstance().addSelection(flashCardStack.keyForMultiSelection, ShareItem(flashCardStack.contentName, buildLink(flashCardStack), ShareItem.ShareItemType.FLASHCARD))
            }

            val eBus = MessageEvent("SHARE_MY_STD_CONTENT_MULTI_SELECT_UPDATE")
            EventBus.getDefault().post(eBus)
        } else {
            val eBus = MessageEvent("SHARE_MY_STD_CONTENT_PRIVATE")
            EventBus.getDefault().post(eBus)
        }
    }

    /**
     * Chooses the context label for a document. The uploads lists show the course name with a
     * course link. Search shows the course name unless the active global search filter has a
     * course set, in which case it shows the author. All other lists show the author with a
     * profile link.
     */
    private fun setContextString(document: Document, feedContentType: FeedContentType) {

        when (feedContentType) {
            FeedContentType.MY_STUDYDRIVE_CONTENT_MY_DOCUMENTS, FeedContentType.MY_DOCUMENTS, FeedContentType.USERS_UPLOADED_DOCUMENTS -> {
                binding.contextNameTextView.text = document.courseName
                setCourseContextOnClick(document.courseId, document.courseName, ContentSource.ContentSection.DOCUMENTS)
            }

            FeedContentType.SEARCH_UPLOADED_CONTENT -> {
                // The filter may be null. The safe call treats a missing filter the same as a
                // filter without a course.
                val globalSearchFilter = AppDataHolderK.searchFilter.activeGlobalSearchFilter
                if (globalSearchFilter?.course == null) {
                    binding.contextNameTextView.text = document.courseName
                    setCourseContextOnClick(document.courseId, document.courseName, ContentSource.ContentSection.DOCUMENTS)
                } else {
                    // Null userData leaves the label without text. setProfileContextOnClick(null)
                    // then greys it out and removes its listener.
                    binding.contextNameTextView.text = if (document.userData == null) null else document.userData!!.name
                    setProfileContextOnClick(document.userData)
                }
            }

            else -> {
                // The default branch covers every other feed type, including study lists.
                binding.contextNameTextView.text = if (document.userData == null) null else document.userData!!.name
                setProfileContextOnClick(document.userData)
            }
        }

    }

    /**
     * The same label choice as for documents, with an added guard for a missing or empty course
     * name.
     */
    private fun setContextString(flashCardStack: FlashCardStack, feedContentType: FeedContentType) {
        when (feedContentType) {
            FeedContentType.MY_STUDYDRIVE_CONTENT_MY_FLASHCARDS, FeedContentType.MY_FLASH_CARDS, FeedContentType.USERS_UPLOADED_FLASHCARDS -> {
                // A null or empty course name shows an empty label, and no course link is set up
                // here; the label is made inactive instead.
                if (flashCardStack.courseName == null || flashCardStack.courseName.isEmpty()) { binding.contextNameTextView.text = ""; setCourseContextOnClick(null, "", ContentSource.ContentSection.DOCUMENTS) }
                else {
                    binding.contextNameTextView.text = flashCardStack.courseName
                    setCourseContextOnClick(flashCardStack.courseId, flashCardStack.courseName, ContentSource.ContentSection.DOCUMENTS)
                }
            }

            FeedContentType.SEARCH_UPLOADED_CONTENT -> {
                val globalSearchFilter = AppDataHolderK.searchFilter.activeGlobalSearchFilter
                if (globalSearchFilter?.course == null) {
                    // The same empty-course guard as the uploads lists, applied to search results
                    // when no course filter is active.
                    if (flashCardStack.courseName == null || flashCardStack.courseName.isEmpty()) { binding.contextNameTextView.text = ""; setCourseContextOnClick(null, "", ContentSource.ContentSection.DOCUMENTS) }
                    else {
                        binding.contextNameTextView.text = flashCardStack.courseName
                        setCourseContextOnClick(flashCardStack.courseId, flashCardStack.courseName, ContentSource.ContentSection.DOCUMENTS)
                    }
                } else {
                    binding.contextNameTextView.text = if (flashCardStack.userData == null) null else flashCardStack.userData!!.name
                    setProfileContextOnClick(flashCardStack.userData)
                }
            }

            else -> {
                // An author without userData gets no text. The profile helper then makes the label
                // inactive.
                binding.contextNameTextView.text = if (flashCardStack.userData == null) null else flashCardStack.userData!!.name
                setProfileContextOnClick(flashCardStack.userData)
            }
        }

    }

    private fun setProfileContextOnClick(user: User?) {
        // The link is only active for an existing, non-deleted user. Otherwise the label is greyed
        // out and its listener removed, so a recycled cell cannot keep a previous item's profile
        // link.
        if (user != null && !user.deleted) {
            binding.contextNameTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.blue_600))
            binding.contextNameTextView.setOnClickListener {
                // A null user name is passed as an empty string. The remaining profile fields are
                // forwarded as they are to build the fragment's arguments.
                val dataMap = UserProfileFragmentProvider.getDataMap(
                    user.name ?: "",
                    user.profilePicture,
                    user.avatarUrl,
                    user.isAdmin(),
                    user.isFollowed
                )

                (getActivity(itemView.context) as BackStackActivity).navigateTo(
                    Navigation.Destination.ACTIVITY_FRAGMENT,
                    ContentSource("de.gallenor.veed.community_spaces.ui.fragment.UserProfileFragment", user.userId, "", dataMap),
                    false)
            }
        } else {
            binding.contextNameTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.content_secondary))
            binding.contextNameTextView.setOnClickListener(null)
        }
    }

    /**
     * A null courseId makes the label inactive. Otherwise a tap builds a COURSE_FEED ContentSource
     * for the given section. Inside FeedContentActivity it navigates in place. In another
     * BackStackActivity it stores the course navigation in NavigationStack and requests
     * FeedContentActivity as an activity destination.
     */
    private fun setCourseContextOnClick(courseId: Int?, courseName: String, section: ContentSource.ContentSection) {
        if (courseId == null) {
            binding.contextNameTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.content_secondary))
            binding.contextNameTextView.setOnClickListener(null)
        } else {
            binding.contextNameTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.blue_600))
            binding.contextNameTextView.setOnClickListener {
                val contentSource = ContentSource(courseId, courseName, 0, "", "",
                    FeedContentType.COURSE_DISCUSSION, true, section)
                // Resolved at tap time by unwrapping ContextWrappers, unlike the direct context
                // check in the open methods.
                val activity = getActivity(itemView.context)

                if (activity is FeedContentActivity) {
                    // Set before navigating, inside the same activity.
                    NavigationStack.resetViewPagerPage = true
                    (activity as BackStackActivity).navigateTo(Navigation.Destination.COURSE_FEED, contentSource);
                } else if (activity is BackStackActivity) {
                    // The target pair is stored in NavigationStack before the activity navigation
                    // below is requested.
                    NavigationStack.feedContentIntentNavPair = Pair(Navigation.Destination.COURSE_FEED, contentSource);
                    val intentPair = Pair(Navigation.Destination.ACTIVITY, ContentSource("de.gallenor.veed.community_content.ui.activity.FeedContentActivity"));
                    (getActivity(activity) as? BackStackActivity)?.navigateTo(intentPair.first, intentPair.second)
                }
            }
        }
    }

    /**
     * Lowercases the name using the default locale and replaces each space with a hyphen, then
     * appends the id under a language-specific path. For example, "Linear Algebra" with id 42 ends
     * in "/doc/linear-algebra/42", under "de" for a German locale and "en" for all others.
     * Characters other than spaces are kept as they are.
     */
    private fun buildLink(document: Document): String {
        val contentTitle = document.contentName.lowercase(Locale.getDefault()).replace(" ", "-")
        return if (Locale.getDefault().language == "de") "https://www.learnhub.example/de/doc/" + contentTitle + "/" + document.id
        else "https://www.learnhub.example/en/doc/" + contentTitle + "/" + document.id
    }

    /**
     * Same rule as the document link, with the flashcards path segment. For example, "Organic
     * Chem" with id 7 ends in "/flashcards/organic-chem/7".
     */
    private fun buildLink(flashCardStack: FlashCardStack): String {
        val contentTitle = flashCardStack.contentName.lowercase(Locale.getDefault()).replace(" ", "-")
        return if (Locale.getDefault().language == "de") "https://www.learnhub.example/de/flashcards/" + contentTitle + "/" + flashCardStack.id
        else "https://www.learnhub.example/en/flashcards/" + contentTitle + "/" + flashCardStack.id
    }

    // Unwraps ContextWrappers until an Activity is found
    private fun getActivity(context: Context): Activity? {
        var currentContext: Context? = context
        while (currentContext != null) {
            if (currentContext is Activity) return currentContext
            // A context that is neither an Activity nor a ContextWrapper ends the search with
            // null.
            val wrapper = currentContext as? ContextWrapper ?: return null
            currentContext = wrapper.baseContext
        }
        // Reached only when a wrapper's baseContext is null.
        return null
    }
}
