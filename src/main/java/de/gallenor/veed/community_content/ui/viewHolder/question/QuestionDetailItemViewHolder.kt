/*
 * Variant of the question card for the question's detail screen: the card is drawn flat with
 * square corners, the header is hidden, and the full text is selectable with clickable links.
 * Embedded links are parsed once per question. Links found in the shared link cache are added in
 * one batch, and the rest are fetched on background threads and added on the UI thread as each one
 * arrives. setDetailLayout expands the text with an animated layout change, and revertDetailLayout
 * undoes it before the card returns to the feed.
 */
package de.gallenor.veed.community_content.ui.viewHolder.question

import android.animation.LayoutTransition
import android.text.util.Linkify
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.core.ApiDataGetter
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.entities.Link
import de.gallenor.veed.entities.question.Question
import de.gallenor.veed.ui.helper.CustomLinkMovement
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType

import java.util.concurrent.Executors

class QuestionDetailItemViewHolder(
        adapter: RecyclerView.Adapter<*>?,
        itemView: View,
        viewPool: RecyclerView.RecycledViewPool,
        pollViewPool: RecyclerView.RecycledViewPool,
        embeddedLinksViewPool: RecyclerView.RecycledViewPool
) : QuestionViewHolder(adapter, itemView, viewPool, pollViewPool, embeddedLinksViewPool) {

    /**
     * This is created in setDetailLayout and attached to the card, so the card's height change on
     * expanding is animated.
     */
    private var transition: LayoutTransition? = null
    /** The text's line limit as inflated, which setDetailLayout lifts and revertDetailLayout restores. */
    private val collapsedMaxLines = binding.textViewNotificationItemText.maxLines

    /**
     * This runs once per holder, and no later bind restores the elevation or radius.
     */
    init {
        binding.questionCardViewWrapper.elevation = 0f
        binding.questionCardViewWrapper.radius = 0f
    }

    override fun setQuestionHeader(question: Question?, type: FeedContentType?) {
        getExtendedQuestionHeader().visibility = View.GONE
    }

    override fun setQuestionText(question: Question?, type: FeedContentType?) {
        binding.textViewNotificationItemText.setTextIsSelectable(true)
        val layoutParams: ViewGroup.MarginLayoutParams = binding.textViewNotificationItemText.layoutParams as ViewGroup.MarginLayoutParams
        // 4 dp is converted to pixels for the current density, e.g. 8 px on a screen with density
        // 2.
        layoutParams.topMargin = Ui_Utils.convertDpToPixel(4f, itemView.context).toInt()
        binding.textViewNotificationItemText.layoutParams = layoutParams
        binding.textViewNotificationItemText.text = question?.text
        Linkify.addLinks(binding.textViewNotificationItemText, Linkify.ALL)
        // This is set last because setTextIsSelectable and Linkify.addLinks each install their own
        // movement method, and this assignment replaces both with CustomLinkMovement.
        binding.textViewNotificationItemText.movementMethod = CustomLinkMovement
    }

    override fun setQuestionLinks(questionItem: Question, type: FeedContentType?) {
        // No previews are added for the three personal content lists named here.
        if (!(type == FeedContentType.MY_STUDYDRIVE_CONTENT_MY_ANSWERS
                        || type == FeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_DISCUSSIONS
                        || type == FeedContentType.MY_STUDYDRIVE_CONTENT_MY_POSTS)) {
            // The parsed list and its flag are stored on the Question, so rebinding the same item
            // reuses them.
            if (!questionItem.embeddedLinksParsed()) {
                val urlsWithoutDuplicates = UtilsK.getLinksWithoutDuplicates(questionItem.text)
                questionItem.setTextEmbeddedLinks(urlsWithoutDuplicates)
                questionItem.setEmbeddedLinksParsed(true)
            }
            if (questionItem.textEmbeddedLinks.size > 0) {
                val initialEmbeddedLinksToAdd = ArrayList<Link?>()
                for (link in questionItem.textEmbeddedLinks) {
                    val cachedLink = AppDataHolder.getInstance().getLinkLruCache().get(link)
                    // A cached link is resolved on the calling thread and collected, so all cached
                    // previews reach the view in a single addLinks call after the loop.
                    if (cachedLink != null) {
                        val newLink = ApiDataGetter.getLinkWithDataFromString(itemView.context,
                            link
                        )
                        // Null or incomplete results are dropped, so such a link shows no preview.
                        if (newLink != null && newLink.isComplete()) {
                            initialEmbeddedLinksToAdd.add(newLink)
                        }
                    } else {
                        // Each cache miss starts its own single-thread executor, which fetches
                        // only the missing link and is shut down once its task has run.
                        val executor = Executors.newSingleThreadExecutor()
                        executor.execute {
                            val embeddedLinksToAdd = ArrayList<Link?>()
                            for (linkInternal in listOf(link)) {
                                val newLinkInternal = ApiDataGetter.getLinkWithDataFromString(
                                        itemView.context,
                                        linkInternal)
                                if (newLinkInternal != null && newLinkInternal.isComplete()) {
                                    embeddedLinksToAdd.add(newLinkInternal)
                                }
                            }
                            // Views may only be changed on the UI thread, so the result is posted
                            // to the content view. These previews arrive after the cached batch,
                            // so their order can differ from the order in the text.
                            binding.questionContentView.post {
                                binding.questionContentView.addLinks(ArrayList(embeddedLinksToAdd.filterNotNull()))
                            }
                        }
                        // shutdown lets the queued fetch finish and then lets the thread end.
                        executor.shutdown()
                    }
                }
                if (initialEmbeddedLinksToAdd.size > 0) {
                    binding.questionContentView.addLinks(ArrayList(initialEmbeddedLinksToAdd.filterNotNull()))
                }
            }
        }
    }

    override fun setDetailLayout() {
        // The work is posted so it runs after the current layout pass. The transition is attached
        // before maxLines changes, so the text's growth is animated.
        binding.questionCardViewWrapper.post { // Initialize the transition
            transition = LayoutTransition()
            transition!!.setDuration(350)
            // Set the transition to the layout
            binding.questionCardViewWrapper.layoutTransition = transition
            binding.buttonViewMoreText.visibility = View.INVISIBLE
            binding.textViewNotificationItemText.maxLines = Integer.MAX_VALUE
        }
    }

    /**
     * Undoes setDetailLayout before the card shrinks back to its place in the feed: no layout
     * transition, and the text limited to its lines as inflated.
     */
    fun revertDetailLayout() {
        // The transition is detached first, so restoring the line limit is not animated.
        binding.questionCardViewWrapper.layoutTransition = null
        binding.textViewNotificationItemText.maxLines = collapsedMaxLines
    }


}
