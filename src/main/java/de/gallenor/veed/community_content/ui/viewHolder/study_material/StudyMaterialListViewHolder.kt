/*
 * Binds one recycled list card to a document, a flashcard stack or a generic search result, and
 * sets what tapping it does. Each setContent overload rewrites the shared views (the two stats
 * layouts, the preview size, padding and tint, the AI icon and the type tag) because the same
 * holder can show a different kind of item on the next bind. The StudyMaterial overload picks a
 * path by runtime type. The click listeners, chosen by FeedContentType, either open a detail
 * fragment through BackStackActivity, post EventBus messages, or toggle the multi-selection kept
 * in the AppDataHolder singleton. Both open paths share openContentInProgress, which ignores
 * repeated taps for 500 ms.
 */
package de.gallenor.veed.community_content.ui.viewHolder.study_material

import android.content.res.ColorStateList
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
import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientDataLake
import de.gallenor.veed.community_content.databinding.ViewholderStudyMaterialListBinding
import de.gallenor.veed.community_content.ui.adapter.newsfeed.DocumentFeedRecyclerViewAdapter
import de.gallenor.veed.community_content.ui.adapter.newsfeed.StudyMaterialSearchRecyclerViewAdapter
import de.gallenor.veed.community_content.ui.fragment.document.DocumentDetailFragment
import de.gallenor.veed.community_content.ui.fragment.flash_card.FlashCardDetailFragment
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.entities.ShareItem
import de.gallenor.veed.entities.StudyMaterial
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.document.Document
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.flash_cards.FlashCardStack
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.helper.newsfeed.Navigation
import org.greenrobot.eventbus.EventBus
import java.util.Locale

/**
 * Holds no item reference between binds; every listener captures the item passed to the most
 * recent setContent call.
 */
class StudyMaterialListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * View binding for the whole card, created once per holder from the inflated item view.
     */
    private val binding: ViewholderStudyMaterialListBinding = ViewholderStudyMaterialListBinding.bind(itemView)

    /**
     * Debounce flag shared by openDocumentViewHolder and openFlashcardStack. While it is true,
     * taps that would open content on this holder are ignored. It is scoped to one holder, so taps
     * on other cards are not blocked.
     */
    private var openContentInProgress = false

    /**
     * Document layout. It shows the document stats row, a full-size preview image loaded through
     * Fresco, and the rating and counts, then picks click behaviour and background from
     * contentType.
     */
    fun setContent(document: Document, contentType: FeedContentType) {
        // Both layouts are set on every bind because a recycled holder may last have shown a
        // flashcard stack.
        binding.flashcardStatsLayout.setVisibility(View.GONE)
        binding.documentStatsLayout.setVisibility(View.VISIBLE)

        binding.textViewContentName.setText(document.contentName)
        binding.contextHeader.setData(document, contentType)

        // Restores the full-size preview, since the flashcard paths shrink this view to a 28dp
        // icon.
        binding.contentPreviewImage.setLayoutParams( binding.contentPreviewImage.layoutParams.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
        })


        // Both branches are needed so that a recycled card does not keep the AI icon from an
        // earlier item.
        if (document.hasAiContent){
            binding.aiGeneratedIcon.setVisibility(View.VISIBLE)
        } else {
            binding.aiGeneratedIcon.setVisibility(View.GONE)
        }

        binding.typeTagTextView.setTypeTag(document)

        // Infected documents take the showHasVirusPreview path and skip the preview load.
        if (document.isInfected) {
            showHasVirusPreview()
        } else {
            // Clears the black tint that the flashcard paths apply; without this, the preview
            // bitmap would be tinted.
            binding.contentPreviewImage.imageTintList = null
            binding.contentPreviewImage.visibility = View.VISIBLE

            // Resets the 2dp padding that onFailure may have added during an earlier bind of this
            // holder.
            binding.contentPreview.setContentPadding(0, 0, 0, 0)
            binding.contentPreview.setCardBackgroundColor(
                ContextCompat.getColor(
                    itemView.context,
                    android.R.color.white
                )
            )

            // Listener attached to the Fresco controller. Only a failed load changes the UI.
            var controllerListener: BaseControllerListener<Any?> =
                object : BaseControllerListener<Any?>() {
                    override fun onIntermediateImageSet(id: String?, imageInfo: Any?) {
                        super.onIntermediateImageSet(id, imageInfo)
                    }

                    // On a failed load, the card gets a small 2dp inset (converted to pixels by
                    // Ui_Utils and truncated by toInt) and the no-preview drawable replaces the
                    // image.
                    override fun onFailure(id: String, throwable: Throwable) {
                        super.onFailure(id, throwable)

                        var paddingInPx: Int =
                            Ui_Utils.convertDpToPixel(2f, itemView.context).toInt()
                        binding.contentPreview.setContentPadding(
                            paddingInPx,
                            paddingInPx,
                            paddingInPx,
                            paddingInPx
                        )
                        binding.contentPreviewImage.setImageResource(R.drawable.ic_no_preview)
                    }

                    override fun onFinalImageSet(
                        id: String,
                        imageInfo: Any?,
                        animatable: Animatable?
                    ) {
                    }
                }

            // Builds a new controller on every bind and sets it on the view, so the preview
            // request follows this document's previewLink.
            val controller: AbstractDraweeController<*, *> = Fresco.newDraweeControllerBuilder()
                .setUri(document.previewLink)
                .setControllerListener(controllerListener)
                .build()
            binding.contentPreviewImage.setController(controller)
        }

        // Counts go through UtilsK.formatNumber instead of being printed raw.
        binding.textViewQuestionCount.text = UtilsK.formatNumber(document.questions)
        binding.textViewDownloadCount.text = UtilsK.formatNumber(document.downloadsAndViews)

        // The search-results feed passes false as the second argument to the rating view; all
        // other feeds use its one-argument form.
        when (contentType) {
            FeedContentType.SEARCH_UPLOADED_CONTENT -> {
                binding.customStarRatingView.setContent(document, false)
            }

            else -> {
                binding.customStarRatingView.setContent(document)
            }
        }
        // Sets the tap and long-press behaviour for this feed type before the per-feed styling
        // below.
        setDocumentClickListener(document, contentType)

        when (contentType) {
            // In study lists the card is flattened, and the rating, question count, icon and
            // context header are hidden. No other branch here makes those views visible again.
            FeedContentType.STUDY_LISTS_ITEMS -> {
                // cleaning ui for study list items
                binding.cardViewWrapper.setCardElevation(0f)
                binding.customStarRatingView.visibility = View.GONE
                binding.textViewQuestionCount.visibility = View.GONE
                binding.imageViewQuestions.visibility = View.GONE
                binding.contextHeader.visibility = View.GONE

                // Once its neighbours are gone, the download count no longer needs its end margin.
                var params = binding.textViewDownloadCount.layoutParams as ViewGroup.MarginLayoutParams
                params.marginEnd = 0
                binding.textViewDownloadCount.layoutParams = params

                binding.textViewContentName.maxLines = 2

                // A non-null completedAt marks a finished study-list item, which gets a green
                // background. Every other item gets the surface colour, so a recycled card loses
                // any old green.
                if (document.completedAt != null) {
                    binding.cardViewWrapper.setCardBackgroundColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.green_50
                        )
                    )

                } else {
                    binding.cardViewWrapper.setCardBackgroundColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.surface
                        )
                    )
                }
            }

            FeedContentType.MY_STUDYDRIVE_CONTENT_MY_DOCUMENTS,
            FeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_DOCUMENTS -> {
                // The background follows the current selection in AppDataHolder, so a card
                // scrolled back into view shows whether its key is still selected.
                if (AppDataHolder.getInstance().containsViewHolder(document.keyForMultiSelection)) {
                    binding.cardViewWrapper.setCardBackgroundColor(
                        ContextCompat.getColor(itemView.context, R.color.blue_200)
                    )
                } else {
                    binding.cardViewWrapper.setCardBackgroundColor(
                        ContextCompat.getColor(itemView.context, R.color.surface)
                    )
                }
            }

            else -> {

            }
        }
    }

    /**
     * Flashcard stack layout. It shows the play-count stats row, a 28dp tinted flashcard icon
     * instead of a preview image, and the type tag. The tag is either a card count (oldUi) or the
     * shared setTypeTag style.
     */
    fun setContent(stack: FlashCardStack, contentType: FeedContentType, oldUi: Boolean) {
        binding.documentStatsLayout.setVisibility(View.GONE)
        binding.flashcardStatsLayout.setVisibility(View.VISIBLE)

        // Both sides are set to 28dp converted to pixels. The document paths switch this back to
        // MATCH_PARENT.
        binding.contentPreviewImage.setLayoutParams(binding.contentPreviewImage.layoutParams.apply {
            width = Ui_Utils.convertDpToPixel(28f, itemView.context).toInt()
            height = Ui_Utils.convertDpToPixel(28f, itemView.context).toInt()
        })

        if (oldUi) {
            // Quantity string picked by cardsCount, with cardsCount also used as the format
            // argument. For example, 1 selects the singular form and 12 the plural form with 12
            // filled in.
            binding.typeTagTextView.text = itemView.context.resources.getQuantityString(
                de.gallenor.veed.community_content.R.plurals.flash_cards_count,
                stack.cardsCount,
                stack.cardsCount
            )
            // Tag background and text colour are set here because this path skips setTypeTag,
            // which otherwise styles the tag.
            binding.typeTagTextView
                .setBackgroundTintList(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.slate_50
                        )
                    )
                )
            binding.typeTagTextView
                .setTextColor(ContextCompat.getColor(itemView.context, R.color.content_primary))

        } else {
            binding.typeTagTextView.setTypeTag(stack)
        }

        // Made visible explicitly in case an earlier bind hid it.
        binding.typeTagTextView.visibility = View.VISIBLE

        if (stack.isAiContent){
            binding.aiGeneratedIcon.setVisibility(View.VISIBLE)
        } else {
            binding.aiGeneratedIcon.setVisibility(View.GONE)
        }

        binding.textViewContentName.text = stack.contentName

        binding.contextHeader.setData(stack, contentType)

        // Same rule as for documents: only SEARCH_UPLOADED_CONTENT passes false to the rating
        // view.
        when (contentType) {
            FeedContentType.SEARCH_UPLOADED_CONTENT -> {
                binding.customStarRatingViewFlashcard.setContent(stack, false)
            }

            else -> {
                binding.customStarRatingViewFlashcard.setContent(stack)
            }
        }
        // The play count is shown with plain toString, without the formatNumber used for the other
        // counts.
        binding.textViewPlayCount.text = stack.downloadsAndViews.toString()
        // Clears any 2dp failure padding left from an earlier document bind of this holder.
        binding.contentPreview.setContentPadding(0, 0, 0, 0)
        binding.contentPreview.setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.orange_300_10))
        // Replaces any image or Fresco result left from an earlier bind with the flashcard icon,
        // tinted black.
        binding.contentPreviewImage.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_new_flashcards))
        binding.contentPreviewImage.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(itemView.context, R.color.black)))

        // Sets click behaviour after the views are filled.
        setFlashcardClickListener(stack, contentType)
    }

    /**
     * Entry point for mixed lists. A Document or a FlashCardStack goes to its typed overload
     * (flashcards with oldUi false). Any other StudyMaterial is handled by setSearchContent, which
     * reads its contentType string.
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


    /**
     * Binds a generic search result. Only the contentType values "document" and "flashcard" change
     * the layout. For any other value, only the name, context header, AI icon, type tag and click
     * listener are updated, and the stats layouts and preview keep their previous state.
     */
    private fun setSearchContent(material: StudyMaterial, type: FeedContentType) {
        // Padding is reset once, before either branch, because onFailure may have added it in an
        // earlier bind.
        binding.contentPreview.setContentPadding(0, 0, 0, 0)

        if (material.contentType == "document") {
            binding.flashcardStatsLayout.visibility = View.GONE
            binding.documentStatsLayout.visibility = View.VISIBLE

            binding.contentPreviewImage.setLayoutParams(binding.contentPreviewImage.layoutParams.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            })

            binding.contentPreviewImage.visibility = View.VISIBLE
            binding.contentPreviewImage.imageTintList = null
            binding.contentPreview.setCardBackgroundColor(
                ContextCompat.getColor(
                    itemView.context,
                    android.R.color.white
                )
            )

            // Same failure handling as the document path: add a 2dp inset and show the no-preview
            // drawable.
            var controllerListener: BaseControllerListener<Any?> =
                object : BaseControllerListener<Any?>() {
                    override fun onIntermediateImageSet(id: String?, imageInfo: Any?) {
                        super.onIntermediateImageSet(id, imageInfo)
                    }

                    override fun onFailure(id: String, throwable: Throwable) {
                        super.onFailure(id, throwable)

                        var paddingInPx: Int = Ui_Utils.convertDpToPixel(
                            2f,
                            itemView.context
                        ).toInt()
                        binding.contentPreview.setContentPadding(
                            paddingInPx,
                            paddingInPx,
                            paddingInPx,
                            paddingInPx
                        )
                        binding.contentPreviewImage.setImageResource(R.drawable.ic_no_preview)
                    }

                    override fun onFinalImageSet(
                        id: String,
                        imageInfo: Any?,
                        animatable: Animatable?
                    ) {
                    }
                }

            // A null or empty previewLink skips the request and shows the placeholder at once.
            // Unlike onFailure, this case adds no padding.
            if (!material.previewLink.isNullOrEmpty()) {
                val controller: AbstractDraweeController<*, *> = Fresco.newDraweeControllerBuilder()
                    .setUri(material.previewLink)
                    .setControllerListener(controllerListener)
                    .build()

                binding.contentPreviewImage.setController(controller)
            } else {
                binding.contentPreviewImage.setImageResource(R.drawable.ic_no_preview)
            }

            // Search results always pass false to the rating view, for both content types.
            binding.customStarRatingView.setContent(material, false)
            binding.textViewQuestionCount.text = UtilsK.formatNumber(material.questions)
            binding.textViewDownloadCount.text =
                UtilsK.formatNumber(material.downloadsAndViews)
        } else if (material.contentType == "flashcard") {
            // Flashcard results mirror the typed flashcard path but use formatNumber for the play
            // count. No oldUi tag is set here; setTypeTag below styles the tag.
            binding.documentStatsLayout.visibility = View.GONE
            binding.flashcardStatsLayout.visibility = View.VISIBLE

            binding.contentPreviewImage.setLayoutParams( binding.contentPreviewImage.layoutParams.apply {
                width = Ui_Utils.convertDpToPixel(28f, itemView.context).toInt()
                height = Ui_Utils.convertDpToPixel(28f, itemView.context).toInt()
            })


            binding.typeTagTextView.visibility = View.VISIBLE

            binding.customStarRatingViewFlashcard.setContent(material, false)
            binding.textViewPlayCount.text = UtilsK.formatNumber(material.downloadsAndViews)

            binding.contentPreview.setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.orange_300_10))
            binding.contentPreviewImage.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_new_flashcards))
            binding.contentPreviewImage.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(itemView.context, R.color.black)))
        }

        // These updates run for every contentType, including unknown ones.
        binding.textViewContentName.setText(material.contentName)

        binding.contextHeader.setData(material, type)

        if (material.hasAiContent){
            binding.aiGeneratedIcon.setVisibility(View.VISIBLE)
        } else {
            binding.aiGeneratedIcon.setVisibility(View.GONE)
        }

        // Runs after the flashcard branch makes the tag visible, so setTypeTag sets the final
        // content.
        binding.typeTagTextView.setTypeTag(material)
        // The search listener reads contentType when tapped, so unknown types neither navigate nor
        // debounce.
        setStudyMaterialClickListener(material, type)
    }

    /**
     * Opens the document detail fragment by id and name, with an empty name when name is null,
     * then posts the feed-specific follow-up.
     */
    private fun openDocumentViewHolder(
        id: Int,
        name: String?,
        hasVirus: Boolean?,
        type: FeedContentType
    ) {
        // Shared debounce. A second tap within 500 ms of any open on this holder returns here with
        // no navigation and no event.
        if (openContentInProgress) return
        openContentInProgress = true

        // Navigation happens only when the view's context is a BackStackActivity. Otherwise
        // nothing opens, but the events below are still sent and the flag still resets.
        if (itemView.context is BackStackActivity) {
            (itemView.context as BackStackActivity).navigateTo(
                Navigation.Destination.ACTIVITY_FRAGMENT, ContentSource(
                    DocumentDetailFragment::class.java.getName(),
                    id,
                    name ?: ""
                ), false
            )
        }

        // Search opens post a DOCUMENT_FROM_SEARCH_OPENED event with the id. Recommended-feed
        // opens send a data-lake event with the id as a string. Other feeds send nothing.
        if (type == FeedContentType.SEARCH_UPLOADED_CONTENT) {
            EventBus.getDefault()
                .post(MessageEvent("DOCUMENT_FROM_SEARCH_OPENED", id))
        } else if (type == FeedContentType.RECOMMENDED_DOCUMENTS) {
            ApiClientDataLake.getInstance().trackNewEventStandardized(
                "recommended_document_page_click",
                "recommended_document",
                id.toString(),
                null
            )
        }

        // allow opening content again after a short delay
        Handler(Looper.getMainLooper()).postDelayed({
            // Runs on the main looper, the same thread the click listeners use, so the flag is
            // read and written on one thread.
            openContentInProgress = false
        }, 500)
    }

    /**
     * Flashcard counterpart of openDocumentViewHolder. It uses the same flag, so opening a
     * document blocks a flashcard open on this holder for 500 ms, and the reverse.
     */
    private fun openFlashcardStack(material: StudyMaterial) {
        if (openContentInProgress) return
        openContentInProgress = true

        if (itemView.context is BackStackActivity) {
            (itemView.context as BackStackActivity).navigateTo(
                Navigation.Destination.ACTIVITY_FRAGMENT,
                ContentSource(
                    FlashCardDetailFragment::class.java.getName(),
                    material.id,
                    material.contentName
                ), false
            )
        }

        // allow opening content again after a short delay
        Handler(Looper.getMainLooper()).postDelayed({
            openContentInProgress = false
        }, 500)
    }

    /**
     * Tap handler for generic search results. It opens by contentType and then reports the click
     * to the search adapter, if that adapter owns this holder.
     */
    private fun setStudyMaterialClickListener(material: StudyMaterial, type: FeedContentType) {
        binding.cardViewWrapper.setOnClickListener(
            View.OnClickListener {
                // Stays empty for an unknown contentType, which is still passed to
                // trackSearchClick with that empty name.
                var analyticsPageName = ""
                if (material.contentType == "document") {

                    // Search results pass false for hasVirus, since a generic StudyMaterial
                    // carries no infection flag here.
                    openDocumentViewHolder(
                        material.id, material.contentName, false, type
                    )
                    analyticsPageName = "document_click"
                } else if (material.contentType == "flashcard") {

                    openFlashcardStack(
                        material
                    )
                    analyticsPageName = "flashcard_click"
                }

                // bindingAdapter is read when tapped, so the check uses whichever adapter
                // currently binds this holder.
                if (bindingAdapter is StudyMaterialSearchRecyclerViewAdapter) {
                    (bindingAdapter as StudyMaterialSearchRecyclerViewAdapter).trackSearchClick(
                        analyticsPageName, material.id
                    )
                }
            })
    }

    /**
     * Chooses tap behaviour by feed. Own-content feeds share or toggle selection, study lists open
     * the document or ask for item options, and all other feeds open the document. Only the first
     * two branches set a long-press listener.
     */
    private fun setDocumentClickListener(document: Document, type: FeedContentType) {
        when (type) {
            FeedContentType.MY_STUDYDRIVE_CONTENT_MY_DOCUMENTS,
            FeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_DOCUMENTS -> {
                binding.cardViewWrapper.setOnClickListener(View.OnClickListener {
                    // While multi-select is on, a tap toggles this document's selection instead of
                    // sharing it.
                    if (AppDataHolder.getInstance().multiSelectEnabled()) {
                        documentLongClickHandler(document)
                        return@OnClickListener
                    }

                    // Single share: the event carries the name and a link built from the current
                    // locale.
                    EventBus.getDefault().post(
                        MessageEvent(
                            "SHARE_MY_STD_CONTENT",
                            document.contentName,
                            buildLink(document),
                            ShareItem.ShareItemType.DOCUMENT
                        )
                    )
                })

                // Returning true consumes the long press, so no tap fires after it.
                binding.cardViewWrapper.setOnLongClickListener(View.OnLongClickListener {
                    documentLongClickHandler(document)
                    true
                })
            }

            FeedContentType.STUDY_LISTS_ITEMS -> {
                binding.cardViewWrapper.setOnClickListener(View.OnClickListener {
                    openDocumentViewHolder(
                        document.id,
                        document.contentName,
                        document.isInfected,
                        type
                    )
                })
                // Long press asks listeners for study-list item options for this document id.
                binding.cardViewWrapper.setOnLongClickListener(View.OnLongClickListener {
                    EventBus.getDefault()
                        .post(MessageEvent("STUDY_LIST_ITEM_OPTIONS", document.id))
                    true
                })
            }

            else -> {
                binding.cardViewWrapper.setOnClickListener(View.OnClickListener {
                    // Extra tracking runs only for the two "my documents" feeds, and only when the
                    // DocumentFeedRecyclerViewAdapter is bound.
                    if ((type == FeedContentType.MY_DOCUMENTS || type == FeedContentType.MY_FOLLOWED_DOCUMENTS) && bindingAdapter is DocumentFeedRecyclerViewAdapter)
                        (bindingAdapter as DocumentFeedRecyclerViewAdapter).trackMyDocs(document.id)

                    openDocumentViewHolder(
                        document.id,
                        document.contentName,
                        document.isInfected,
                        type
                    )
                })
            }
        }
    }

    /**
     * Toggles this document in the AppDataHolder selection and updates the card colour to match:
     * surface when removed, blue when added. It always posts the update event, so listeners can
     * refresh the selection count.
     */
    private fun documentLongClickHandler(document: Document) {
        if (AppDataHolder.getInstance().containsViewHolder(document.keyForMultiSelection)) {
            binding.cardViewWrapper.setCardBackgroundColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.surface
                )
            )
            AppDataHolder.getInstance().removeSelection(document.keyForMultiSelection)

        } else {
            binding.cardViewWrapper.setCardBackgroundColor(
                ContextCompat.getColor(itemView.context, R.color.blue_200)
            )
            // The stored ShareItem holds the link built now, so a later locale change does not
            // alter an item that is already selected.
            AppDataHolder.getInstance()
                .addSelection(
                    document.keyForMultiSelection,
                    ShareItem(
                        document.contentName,
                        buildLink(document),
                        ShareItem.ShareItemType.DOCUMENT
                    )
                )
        }

        EventBus.getDefault().post(MessageEvent("SHARE_MY_STD_CONTENT_MULTI_SELECT_UPDATE"))
    }

    /**
     * Own-flashcard feeds share or toggle selection and handle long press. All other feeds only
     * open the stack.
     */
    private fun setFlashcardClickListener(stack: FlashCardStack, type: FeedContentType) {
        when (type) {
            FeedContentType.MY_STUDYDRIVE_CONTENT_MY_FLASHCARDS,
            FeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_FLASHCARDS -> {
                binding.cardViewWrapper.setOnClickListener(View.OnClickListener {
                    if (AppDataHolder.getInstance().multiSelectEnabled()) {
                        flashcardLongClickHandler(stack)
                        return@OnClickListener
                    }

                    // Only public stacks are shared. A private stack posts
                    // SHARE_MY_STD_CONTENT_PRIVATE instead, with no link.
                    if (stack.isPublic) {
                        EventBus.getDefault().post(
                            MessageEvent(
                                "SHARE_MY_STD_CONTENT",
                                stack.contentName,
                                buildLink(stack),
                                ShareItem.ShareItemType.FLASHCARD
                            )
                        )
                    } else {
                        EventBus.getDefault().post(MessageEvent("SHARE_MY_STD_CONTENT_PRIVATE"))
                    }
                })

                binding.cardViewWrapper.setOnLongClickListener(View.OnLongClickListener {
                    flashcardLongClickHandler(stack)
                    true
                })
            }

            else -> {
                binding.cardViewWrapper.setOnClickListener(View.OnClickListener { openFlashcardStack(stack) })
            }
        }
    }

    /**
     * Only public stacks can be selected. For a private stack, the selection and background stay
     * the same and only the private-content event is posted.
     */
    private fun flashcardLongClickHandler(stack: FlashCardStack) {
        if (stack.isPublic) {
            if (AppDataHolder.getInstance().containsViewHolder(stack.keyForMultiSelection)) {
                binding.cardViewWrapper.setCardBackgroundColor(
                    ContextCompat.getColor(itemView.context, R.color.surface)
                )
                AppDataHolder.getInstance().removeSelection(stack.keyForMultiSelection)

            } else {
                binding.cardViewWrapper.setCardBackgroundColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.blue_200
                    )
                )
                AppDataHolder.getInstance()
                    .addSelection(
                        stack.keyForMultiSelection,
                        ShareItem(stack.contentName, buildLink(stack), ShareItem.ShareItemType.FLASHCARD)
                    )
            }

            // Posted after either toggle so listeners see the new selection.
            EventBus.getDefault().post(MessageEvent("SHARE_MY_STD_CONTENT_MULTI_SELECT_UPDATE"))
        } else {
            EventBus.getDefault().post(MessageEvent("SHARE_MY_STD_CONTENT_PRIVATE"))
        }
    }

    private fun showHasVirusPreview() {
    }

    /**
     * Builds a share link from the name and id. The name is lowercased in the default locale, and
     * only spaces become hyphens; other characters are kept. For example, "Linear Algebra Notes"
     * with id 42 on a German device ends in de/doc/linear-algebra-notes/42.
     */
    private fun buildLink(material: StudyMaterial): String {
        val currentName = material.contentName.lowercase(Locale.getDefault()).replace(" ", "-")

        // The contentType string or the runtime class can choose the kind. Documents are checked
        // first, so an item that matches both kinds gets a document link.
        if (material.contentType == "document" || material is Document) {
            // Only the language code "de" selects German paths; every other language uses the
            // English ones.
            if (Locale.getDefault().language.equals("de")) {
                return "https://www.learning-site.example/de/doc/$currentName/${material.id}"
            } else {
                return "https://www.learning-site.example/en/doc/$currentName/${material.id}"
            }
        } else if (material.contentType == "flashcard" || material is FlashCardStack) {
            if (Locale.getDefault().language.equals("de")) {
                return "https://www.learning-site.example/de/flashcards/$currentName/${material.id}"
            } else {
                return "https://www.learning-site.example/en/flashcards/$currentName/${material.id}"
            }
        }
        // Returned when neither a document nor a flashcard check matches.
        return ""
    }
}
