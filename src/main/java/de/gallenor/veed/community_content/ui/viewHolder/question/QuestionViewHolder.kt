/*
 * Binds a Question into a shared question-detail layout. setQuestionContent gives the content view
 * its recycled view pools, runs the header and text steps that subclasses supply, and fills the
 * content view. It then shows the notification text and links only when the question is not
 * flagged inappropriate, and fills the footer last. Embedded links are parsed from the question
 * text once and cached on the question. They are resolved on a background thread and posted back,
 * and boundQuestion makes sure late results reach only the question still bound.
 */
package de.gallenor.veed.community_content.ui.viewHolder.question

import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.RecycledViewPool

import de.gallenor.veed.community_content.databinding.ViewholderQuestionDetailItemQuestionBinding
import de.gallenor.veed.community_content.ui.view.itemHeader.ExtendedQuestionHeader
import de.gallenor.veed.core.ApiDataGetter
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.entities.Link
import de.gallenor.veed.entities.question.Question
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType

import java.util.concurrent.Executors

/**
 * Subclasses render the header and text. The three pools are passed to the content view, so its
 * nested lists can draw from pools that holders share.
 */
abstract class QuestionViewHolder(val adapter: RecyclerView.Adapter<*>?, itemView: View, private val viewPool: RecycledViewPool, private val pollViewPool: RecycledViewPool, private val embeddedLinksViewPool: RecycledViewPool) : RecyclerView.ViewHolder(itemView) {

    var binding: ViewholderQuestionDetailItemQuestionBinding

    var isPreview = false

    /**
     * Holds the question last passed to setQuestionContent or setQuestionLinks. The posted link
     * callback compares against it by reference.
     */
    private var boundQuestion: Question? = null


    /**
     * Runs on every bind, before setContent, so the content view has its pools set before any
     * content is given to it.
     */
    open fun initQuestionContainer(){
        binding.questionContentView?.setViewPools(viewPool, embeddedLinksViewPool, pollViewPool)
    }

    fun getExtendedQuestionHeader(): ExtendedQuestionHeader {
        return binding.extendedQuestionHeader
    }

    protected abstract fun setQuestionHeader(question: Question?, feedContentType: FeedContentType?)
    protected abstract fun setQuestionText(question: Question?, feedContentType: FeedContentType?)

    open fun setQuestionContent(questionItem: Question, feedContentType: FeedContentType?, questionNumber: Int) {
        boundQuestion = questionItem
        initQuestionContainer()
        setQuestionHeader(questionItem, feedContentType)

        setQuestionText(questionItem, feedContentType)

        binding.questionContentView?.setContent(questionItem, feedContentType)

        // For a question flagged inappropriate, the notification text is hidden and no link
        // parsing or lookup starts.
        if(!questionItem.isInappropriateContent()) {
            binding.textViewNotificationItemText?.visibility = View.VISIBLE
            setQuestionLinks(questionItem, feedContentType)
        }
        else{
            binding.textViewNotificationItemText?.visibility = View.GONE
        }
        setQuestionFooter(questionItem, feedContentType)

    }

    open fun setDetailLayout() {

    }

     internal fun setLineOverflow(question: Question?) {
        // Posting runs the check later on the UI thread. A null question hides the button with
        // INVISIBLE, so it keeps its layout space.
        binding.buttonViewMoreText?.post {
            if (question != null && question.textHasLineOverFlow()){
                binding.buttonViewMoreText?.visibility = View.VISIBLE
            } else {
                binding.buttonViewMoreText?.visibility = View.INVISIBLE
            }
        }
    }

    private fun setQuestionFooter(question: Question?, feedContentType: FeedContentType?) {
        binding.questionFooter.apply {
            setContent(question!!, feedContentType)
        }
    }

    open fun setQuestionLinks(questionItem: Question, feedContentType: FeedContentType?) {
        boundQuestion = questionItem
        // For these three feed content types, the links list is hidden and no parsing or lookup
        // happens.
        if(feedContentType == FeedContentType.MY_STUDYDRIVE_CONTENT_MY_POSTS || feedContentType == FeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_DISCUSSIONS || feedContentType == FeedContentType.MY_STUDYDRIVE_CONTENT_MY_ANSWERS) {
            binding.questionContentView.showLinksRecyclerView(false)
            return
        }

        // The parsed flag makes parsing run once per question object, so rebinding the same
        // question does not scan its text again. The helper drops duplicate links.
        if (!questionItem.embeddedLinksParsed()) {
            val links = questionItem.text
            questionItem.textEmbeddedLinks = UtilsK.getLinksWithoutDuplicates(links)
            questionItem.setEmbeddedLinksParsed(true)
        }

        // We only start request, if there are links inside
        if (questionItem.textEmbeddedLinks.size > 0) {

            // Each call creates its own single-thread executor. Calling shutdown right after
            // execute still lets the queued lookup task run to the end.
            val executor = Executors.newSingleThreadExecutor()
            executor.execute {
                val links: ArrayList<Link> = ArrayList()
                for (s in questionItem.textEmbeddedLinks) {
                    val link: Link? =
                        ApiDataGetter.getLinkWithDataFromString(itemView.context, s)
                    // Lookups that return null or an incomplete link are dropped, so the list can
                    // be shorter than textEmbeddedLinks.
                    if (link != null && link.isComplete()) {
                        links.add(link)
                    }
                }
                binding.questionContentView.post {
                    // If the holder was rebound to another question while the lookups ran, the
                    // reference no longer matches and the results are thrown away. This keeps them
                    // out of the wrong item.
                    if (boundQuestion === questionItem) {
                        binding.questionContentView.addLinks(
                            links
                        )
                    }
                }
            }
            executor.shutdown()
        } else {
            binding.questionContentView.showLinksRecyclerView(false)
        }
    }

    init {
        binding = ViewholderQuestionDetailItemQuestionBinding.bind(itemView)
    }
}
