/*
 * Binds a Document to a feed card: the file name, a preview image or a virus placeholder, the
 * header, counts, and the voting and favoring components. What a tap or long press does depends on
 * the FeedContentType. In the two "my content" lists a tap shares the document or toggles
 * multi-selection, using the shared AppDataHolder selection and EventBus messages, and a separate
 * button opens the detail screen. In other lists the card itself opens DocumentDetailActivity.
 * openDocumentInProgress drops repeated opens for 500 ms, and setContent has to run on every bind
 * because it reassigns colors and listeners.
 */
package de.gallenor.veed.community_content.ui.viewHolder.newsfeed

import android.graphics.drawable.Animatable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.google.android.material.snackbar.Snackbar

import de.gallenor.veed.R
import de.gallenor.veed.community_content.databinding.ViewholderDocumentItemBinding
import de.gallenor.veed.community_content.ui.activity.DocumentDetailActivity
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.Utils
import de.gallenor.veed.entities.ShareItem
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.document.Document
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.helper.DrawableUtils
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.helper.newsfeed.Navigation

import org.greenrobot.eventbus.EventBus

class DocumentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Set to true while a detail screen is being opened and cleared 500 ms later on the main
     * looper, so taps inside that window are ignored.
     */
    var openDocumentInProgress: Boolean = false
    private val binding: ViewholderDocumentItemBinding =
        ViewholderDocumentItemBinding.bind(itemView)

    /**
     * Reassigns text, visibility, colors and click listeners from the given document, so a
     * recycled holder shows the new document's state.
     */
    fun setContent(document: Document, contentType: FeedContentType) {
        binding.textViewDocumentName.text = document.fileName
        // isInfected is nullable. Only an explicit true shows the virus placeholder; null or false
        // loads the preview.
        if (document.isInfected == true) {
            showHasVirusPreview()
        } else {
            binding.frameLayoutVirusDetected.visibility = View.GONE
            binding.draweeViewDocumentPreview.visibility = View.VISIBLE

            // Fresco reports load results here. A failure swaps in the no-preview icon, and a
            // successful final image gets a white background behind it.
            val controllerListener = object : BaseControllerListener<Any>() {
                override fun onIntermediateImageSet(id: String?, imageInfo: Any?) {
                    super.onIntermediateImageSet(id, imageInfo)
                }

                override fun onFailure(id: String, throwable: Throwable) {
                    super.onFailure(id, throwable)
                    showNoPreview(true)
                }

                override fun onFinalImageSet(
                    id: String,
                    imageInfo: Any?,
                    animatable: Animatable?,
                ) {
                    binding.draweeViewDocumentPreview.setBackgroundColor(
                        ContextCompat.getColor(
                            itemView.context,
                            android.R.color.white
                        )
                    )
                }
            }

            // Setting a newly built controller on each bind replaces the drawee's previous
            // request, so a recycled view loads this document's previewLink.
            val controller = Fresco.newDraweeControllerBuilder()
                .setUri(document.previewLink)
                .setControllerListener(controllerListener)
                .build()

            binding.draweeViewDocumentPreview.controller = controller
        }

        // Header
        binding.documentHeader.setData(document, contentType)

        // counts
        binding.textViewQuestionCount.text =
            Utils.formatNumber(document.questionCount)
        binding.textViewDownloadCount.text =
            Utils.formatNumber(document.downloadsCount)

        // Voting Component
        if (contentType == FeedContentType.SEARCH_DOCUMENTS) {
            // Search results show voting in a disabled state. Other feeds get the interactive
            // component, with null as the second argument.
            binding.customVotingComponent.setDisabledContent(document)
        } else {
            binding.customVotingComponent.setContent(document, null)
        }

        // Favoring Component
        binding.customFavoringView.setContent(document)

        // Special content My studydrive - My documents
        if (contentType == FeedContentType.MY_STUDYDRIVE_CONTENT_MY_DOCUMENTS ||
            contentType == FeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_DOCUMENTS
        ) {
            // The card color reflects whether this document's key is already in the shared
            // multi-selection: blue_200 if it is selected, surface if not. This keeps recycled
            // holders consistent with longClickHandler.
            if (AppDataHolder.getInstance().containsViewHolder(document.keyForMultiSelection)) {
                binding.cardViewWrapper.setCardBackgroundColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.blue_200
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

            if (document.isInfected == true) {
                // Infected documents are dimmed to 65% opacity in these lists, and alpha is reset
                // to full otherwise.
                binding.cardViewWrapper.alpha = 0.65f
            } else {
                binding.cardViewWrapper.alpha = 1.0f
            }

            binding.customFavoringView.toggleDisabled(true)

            DrawableUtils.tintDrawable(
                binding.root.context, binding.openDetailedViewTextView.background,
                android.R.color.transparent, R.color.primary
            )
            // In these lists a tap on the card shares or selects, so opening the detail screen
            // moves to this separate button.
            binding.openDetailedViewTextView.visibility = View.VISIBLE
            binding.openDetailedViewTextView.setOnClickListener {
                openDocumentViewHolder(
                    document.fileId,
                    document.fileName,
                    document.isInfected,
                    contentType
                )
            }

            // Infected documents cannot be shared: a tap or a long press only shows a snackbar.
            // Otherwise a tap goes through clickHandler.
            binding.cardViewWrapper.setOnClickListener {
                if (document.isInfected == true) {
                    (itemView.context as ExtendedAppCompatActivity).showSnackBar(
                        itemView.context.resources.getString(de.gallenor.veed.community_content.R.string.my_studydrive_content_document_not_shareable_error),
                        Snackbar.LENGTH_SHORT
                    )
                } else {
                    this.clickHandler(document)
                }
            }

            // Returning true consumes the long press, so no ordinary click follows it.
            binding.cardViewWrapper.setOnLongClickListener {
                if (document.isInfected == true) {
                    (itemView.context as ExtendedAppCompatActivity).showSnackBar(
                        itemView.context.resources.getString(de.gallenor.veed.community_content.R.string.my_studydrive_content_document_not_shareable_error),
                        Snackbar.LENGTH_SHORT
                    )
                } else {
                    this.longClickHandler(document)
                }
                true
            }
        } else {
            // Outside the own-content lists the button is hidden and the whole card opens the
            // detail screen.
            binding.openDetailedViewTextView.visibility = View.GONE
            binding.cardViewWrapper.setOnClickListener {
                openDocumentViewHolder(
                    document.fileId,
                    document.fileName,
                    document.isInfected,
                    contentType
                )
            }
        }

        // History content options
        if (contentType == FeedContentType.MY_HISTORY_CONTENT_DOCUMENTS) {
            // In the history list a long press only posts a REMOVE_HISTORY_CATEGORY_ITEM event
            // with 2 and the file id. The holder changes nothing itself, and returning true
            // consumes the press.
            binding.cardViewWrapper.setOnLongClickListener {
                EventBus.getDefault().post(
                    MessageEvent(
                        "REMOVE_HISTORY_CATEGORY_ITEM",
                        2, document.fileId
                    )
                )
                true
            }
        }
    }

    /**
     * Only true has an effect. It replaces the drawee image with the local no-preview icon after a
     * failed load.
     */
    private fun showNoPreview(show: Boolean) {
        if (show) {
            binding.draweeViewDocumentPreview.setImageResource(R.drawable.ic_no_preview)
        }
    }

    /**
     * Hides the preview drawee and shows the virus frame, passing black_300 and black_400 to
     * DrawableUtils.tintDrawable for the frame's background.
     */
    private fun showHasVirusPreview() {
        DrawableUtils.tintDrawable(
            binding.root.context, binding.frameLayoutVirusDetected.background,
            R.color.black_300, R.color.black_400
        )
        binding.draweeViewDocumentPreview.visibility = View.GONE
        binding.frameLayoutVirusDetected.visibility = View.VISIBLE
    }

    /**
     * Navigates through the hosting BackStackActivity to DocumentDetailActivity, sending the id,
     * name and virus flag in a Bundle. A null isInfected is sent as false.
     */
    private fun openDocumentViewHolder(documentId: Int, title: String, isInfected: Boolean?, contentType: FeedContentType) {
        // Guards against repeated taps: taps at 0 ms and 200 ms open one screen, while a tap at
        // 600 ms opens another.
        if (openDocumentInProgress) return
        openDocumentInProgress = true
        val bundleToSend = Bundle()
        bundleToSend.putInt("content_source_id", documentId)
        bundleToSend.putString("content_source_name", title)
        bundleToSend.putBoolean("virus_detected", isInfected ?: false)
        (itemView.context as BackStackActivity).navigateTo(
            Navigation.Destination.ACTIVITY,
            ContentSource(DocumentDetailActivity::class.java, bundleToSend)
        )
        // Only opens from search results post DOCUMENT_FROM_SEARCH_OPENED with the document id.
        if(contentType == FeedContentType.SEARCH_DOCUMENTS)
            EventBus.getDefault().post(MessageEvent("DOCUMENT_FROM_SEARCH_OPENED", documentId))
        // The flag resets after 500 ms on the main thread, whether or not navigation actually
        // happened.
        Handler(Looper.getMainLooper()).postDelayed({ openDocumentInProgress = false }, 500)
    }

    /**
     * Picks the de path when the default locale's language is German and the en path otherwise.
     * The file name is lowercased in the default locale, spaces become hyphens, and the file id is
     * appended. For example, "Exam Notes" with id 42 on an English device gives
     * .../en/doc/exam-notes/42.
     */
    private fun buildLink(document: Document): String {
        val link: String
        link =
            if (java.util.Locale.getDefault().language == "de") "https://www.docs-portal.example/de/doc/" + document.fileName.lowercase(
                java.util.Locale.getDefault()
            ).replace(" ", "-") + "/" + document.fileId else "https://www.docs-portal.example/en/doc/" + document.fileName.lowercase(
                java.util.Locale.getDefault()
            ).replace(" ", "-") + "/" + document.fileId
        return link
    }

    /**
     * While multi-select is active in AppDataHolder, a tap toggles selection just like a long
     * press. Otherwise it posts one SHARE_MY_STD_CONTENT event with the name, the built link and
     * the DOCUMENT type.
     */
    fun clickHandler(document: Document) {
        if (AppDataHolder.getInstance().multiSelectEnabled()) {
            longClickHandler(document)
        } else {
            EventBus.getDefault()
                .post(
                    MessageEvent(
                        "SHARE_MY_STD_CONTENT",
                        document.fileName,
                        buildLink(document),
                        ShareItem.ShareItemType.DOCUMENT
                    )
                )
        }
    }

    /**
     * Toggles this document in the shared selection keyed by keyForMultiSelection and sets the
     * card color to match. A selected document gets blue_200 and stores a ShareItem with its link;
     * a deselected one returns to surface.
     */
    fun longClickHandler(document: Document) {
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
                ContextCompat.getColor(
                    itemView.context,
                    R.color.blue_200
                )
            )
            AppDataHolder.getInstance().addSelection(
                document.keyForMultiSelection,
                ShareItem(document.fileName, buildLink(document), ShareItem.ShareItemType.DOCUMENT)
            )
        }

        // Posted after either branch, so subscribers hear about every add and every remove.
        EventBus.getDefault().post(MessageEvent("SHARE_MY_STD_CONTENT_MULTI_SELECT_UPDATE"))
    }
}
