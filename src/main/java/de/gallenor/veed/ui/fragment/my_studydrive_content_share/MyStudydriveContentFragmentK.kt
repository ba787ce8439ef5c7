/*
 * Shows one list of the user's own or followed content (posts, answers, followed discussions,
 * documents, followed documents, flashcards or followed flashcards), chosen by a
 * NewsfeedContentType, or a message when there is nothing to show. Setup runs in onCreateView for
 * a primary fragment, or later through initialize(). setupContent reads a count from AppDataHolder
 * and either builds one of three adapter kinds, handing it this fragment, or shows an empty-state
 * text. contentLoaded takes an adapter and its visible item count, installs the adapter in the
 * RecyclerView and switches between list and message. Search terms arrive as EventBus
 * MessageEvents between onCreate and onDestroy and re-filter the loaded adapter.
 */
package de.gallenor.veed.ui.fragment.my_studydrive_content_share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.R
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.databinding.FragmentMyStudydriveContentBinding
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.ui.adapter.my_studydrive_content.DiscussionsMyStudydriveContentAdapterK
import de.gallenor.veed.ui.adapter.my_studydrive_content.DocumentsMyStudydriveContentAdapterK
import de.gallenor.veed.ui.adapter.my_studydrive_content.FlashcardsMyStudydriveContentAdapterK
import de.gallenor.veed.ui.helper.MarginItemDecoration
import de.gallenor.veed.ui.helper.NpaLinearLayoutManager
import de.gallenor.veed.ui.helper.UiUtils
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentType

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Has two constructors: the three-argument one for direct creation, and the no-argument one for
 * framework recreation. Both meet in onCreate, which reads the values from the arguments Bundle.
 */
class MyStudydriveContentFragmentK : Fragment {

    /**
     * Set only in onCreateView, so every view access goes through safe calls; before the view
     * exists, those calls do nothing.
     */
    private var binding: FragmentMyStudydriveContentBinding? = null
    private var linearLayoutManager: NpaLinearLayoutManager? = null
    private var listItemDecoration: MarginItemDecoration? = null
    /**
     * While null, setupContent returns at once, so no adapter is built and initialized stays
     * false.
     */
    private var fragmentType: NewsfeedContentType? = null
    /**
     * Becomes true as soon as setupContent passes its null check, even when only the empty-state
     * text is shown, so later initialize() calls do not rebuild the adapter.
     */
    private var initialized = false
    /**
     * Current search term. It is passed to a new adapter as "" when null and replaced by every
     * search event. An empty value selects the empty-state text; a non-empty one selects the
     * no-results text.
     */
    private var filterTerm: String? = null
    /**
     * True lets onCreateView run setupContent straight away; false leaves setup to an explicit
     * initialize() call.
     */
    private var isPrimary = true

    /**
     * Only one of these three is ever assigned for a given fragmentType. Posts, answers and
     * followed discussions use the discussions adapter, the two document types use the documents
     * adapter, and the two flashcard types use the flashcards adapter.
     */
    private var documentsMyStudydriveContentAdapter: DocumentsMyStudydriveContentAdapterK? = null
    private var discussionsMyStudydriveContentAdapter: DiscussionsMyStudydriveContentAdapterK? = null
    private var flashcardsMyStudydriveContentAdapter: FlashcardsMyStudydriveContentAdapterK? = null

    /**
     * Writes the values both into the fields and into arguments, so an instance recreated through
     * the no-argument constructor gets the same values back in onCreate.
     */
    constructor(fragmentType: NewsfeedContentType, filterTerm: String, isPrimary: Boolean) {
        this.fragmentType = fragmentType
        this.filterTerm = filterTerm
        this.isPrimary = isPrimary
        // These keys must match the ones read in onCreate, or a recreated fragment loses its type,
        // term and primary flag.
        arguments = Bundle().apply {
            putSerializable("fragment_type", fragmentType)
            putString("filter_term", filterTerm)
            putBoolean("is_primary", isPrimary)
        }
    }

    /**
     * Used by the framework when it recreates the fragment; onCreate reads the values back from
     * the arguments.
     */
    constructor()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (arguments?.getSerializable("fragment_type") as? NewsfeedContentType)?.let { fragmentType = it }
        // Each value falls back to the field's current value, so the order of these reads does not
        // matter.
        filterTerm = arguments?.getString("filter_term") ?: filterTerm
        isPrimary = arguments?.getBoolean("is_primary", isPrimary) ?: isPrimary
        // Registered here and unregistered in onDestroy, so search events reach the fragment even
        // while it has no view. In that case the handler updates only filterTerm, because the
        // binding and adapter checks fail.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // A new binding is created on every view creation, and its root becomes the fragment's
        // view.
        binding = FragmentMyStudydriveContentBinding.inflate(layoutInflater)

        // Puts the list container into its not-loaded state; contentLoaded later switches it with
        // contentLoaded(true).
        binding?.recyclerViewMyContent?.contentLoaded(false)

        // A non-primary fragment shows only the not-loaded list until initialize() is called.
        if (isPrimary) {
            setupContent()
        }

        return binding?.root
    }

    /**
     * Public entry point for deferred setup. After one successful setupContent it does nothing;
     * while fragmentType is null, each call tries again.
     */
    fun initialize() {
        if (!initialized) {
            setupContent()
        }
    }

    private fun setupContent() {
        if (fragmentType == null) {
            return
        }

        // Set before the branches, so an empty count also marks the fragment as initialized.
        initialized = true

        // Each branch checks the count that matches its type. Example: MY_DOCUMENTS with
        // myDocumentsCount 0 builds no adapter and shows the documents headline and subtext, with
        // the list INVISIBLE so it keeps its layout space.
        when (fragmentType) {
            NewsfeedContentType.MY_STUDYDRIVE_CONTENT_MY_POSTS -> {
                // With a positive count, the adapter is created here, but the list stays hidden
                // until contentLoaded is called with that adapter.
                if (AppDataHolder.getInstance().myPostsCount > 0) {
                    setupDiscussions()
                }else {
                    val textToShow = getNoElementsText(NewsfeedContentType.MY_STUDYDRIVE_CONTENT_MY_POSTS)
                    binding?.textViewNoResultsMessage?.text = textToShow
                    binding?.recyclerViewMyContent?.visibility = View.INVISIBLE
                    binding?.textViewNoResultsMessage?.visibility = View.VISIBLE
                }
                return
            }
            // Same pattern as the posts branch, driven by myAnswersCount and sharing the
            // discussions adapter.
            NewsfeedContentType.MY_STUDYDRIVE_CONTENT_MY_ANSWERS -> {
                if (AppDataHolder.getInstance().myAnswersCount > 0) {
                    setupDiscussions()
                }else {
                    val textToShow = getNoElementsText(NewsfeedContentType.MY_STUDYDRIVE_CONTENT_MY_ANSWERS)
                    binding?.textViewNoResultsMessage?.text = textToShow
                    binding?.recyclerViewMyContent?.visibility = View.INVISIBLE
                    binding?.textViewNoResultsMessage?.visibility = View.VISIBLE
                }
                return
            }
            // Same pattern, driven by myFollowedDiscussionsCount.
            NewsfeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_DISCUSSIONS -> {
                if (AppDataHolder.getInstance().myFollowedDiscussionsCount > 0) {
                    setupDiscussions()
                }else {
                    val textToShow = getNoElementsText(NewsfeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_DISCUSSIONS)
                    binding?.textViewNoResultsMessage?.text = textToShow
                    binding?.recyclerViewMyContent?.visibility = View.INVISIBLE
                    binding?.textViewNoResultsMessage?.visibility = View.VISIBLE
                }
                return
            }
            // Both document types use setupDocuments; only the count checked and the empty text
            // differ.
            NewsfeedContentType.MY_STUDYDRIVE_CONTENT_MY_DOCUMENTS -> {
                if (AppDataHolder.getInstance().myDocumentsCount > 0) {
                    setupDocuments()
                }else{
                    val textToShow = getNoElementsText(NewsfeedContentType.MY_STUDYDRIVE_CONTENT_MY_DOCUMENTS)
                    binding?.textViewNoResultsMessage?.text = textToShow
                    binding?.recyclerViewMyContent?.visibility = View.INVISIBLE
                    binding?.textViewNoResultsMessage?.visibility = View.VISIBLE
                }
                return
            }
            NewsfeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_DOCUMENTS -> {
                if (AppDataHolder.getInstance().myFollowedDocumentsCount > 0) {
                    setupDocuments()
                }else {
                    val textToShow = getNoElementsText(NewsfeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_DOCUMENTS)
                    binding?.textViewNoResultsMessage?.text = textToShow
                    binding?.recyclerViewMyContent?.visibility = View.INVISIBLE
                    binding?.textViewNoResultsMessage?.visibility = View.VISIBLE
                }
                return
            }
            // Both flashcard types use setupFlashcards, checked against their own counts.
            NewsfeedContentType.MY_STUDYDRIVE_CONTENT_MY_FLASHCARDS -> {
                if (AppDataHolder.getInstance().myFlashcardsCount > 0) {
                    setupFlashcards()
                }else {
                    val textToShow = getNoElementsText(NewsfeedContentType.MY_STUDYDRIVE_CONTENT_MY_FLASHCARDS)
                    binding?.textViewNoResultsMessage?.text = textToShow
                    binding?.recyclerViewMyContent?.visibility = View.INVISIBLE
                    binding?.textViewNoResultsMessage?.visibility = View.VISIBLE
                }
                return
            }
            NewsfeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_FLASHCARDS -> {
                if (AppDataHolder.getInstance().myFollowedFlashcardsCount > 0) {
                    setupFlashcards()
                }else {
                    val textToShow = getNoElementsText(NewsfeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_FLASHCARDS)
                    binding?.textViewNoResultsMessage?.text = textToShow
                    binding?.recyclerViewMyContent?.visibility = View.INVISIBLE
                    binding?.textViewNoResultsMessage?.visibility = View.VISIBLE
                }
                return
            }
            else -> {}
        }
    }

    private fun setupFlashcards() {
        // Unlike the other two adapters, the flashcards adapter also gets a Context, taken from
        // the binding root, so it needs the view to exist.
        flashcardsMyStudydriveContentAdapter = FlashcardsMyStudydriveContentAdapterK(fragmentType!!, filterTerm ?: "", binding?.root?.context!!, this)
    }

    private fun setupDocuments() {
        // A null filterTerm is passed as "", which is treated as no search.
        documentsMyStudydriveContentAdapter = DocumentsMyStudydriveContentAdapterK(fragmentType!!, filterTerm ?: "", this)
    }

    private fun setupDiscussions() {
        discussionsMyStudydriveContentAdapter = DiscussionsMyStudydriveContentAdapterK(fragmentType!!, filterTerm ?: "", this)
    }

    /**
     * The body runs only while both the binding and the inner RecyclerView exist. It installs the
     * adapter through setupUi, marks the container loaded and then chooses what to show from
     * visibleItems.
     */
    fun contentLoaded(visibleItems: Int, adapter: RecyclerView.Adapter<*>) {
        binding?.recyclerViewMyContent?.recyclerView?.let { recyclerView ->
            setupUi(adapter)
            binding?.recyclerViewMyContent?.contentLoaded(true)

            // Example: visibleItems 0 with filterTerm "" shows the type's empty-state text. With
            // filterTerm "exam" it shows the no-results string formatted with "exam". Any count
            // above 0 shows the list and hides the message.
            if (visibleItems == 0) {
                if (filterTerm == "") {
                    // An adapter only exists when fragmentType is set, so it is non-null here.
                    val textToShow = getNoElementsText(fragmentType!!)

                    // give description for empty state
                    binding?.textViewNoResultsMessage?.text = textToShow
                } else {
                    // The term is passed as the format argument of the no-results resource string.
                    binding?.textViewNoResultsMessage?.text = activity?.resources
                            ?.getString(R.string.my_studydrive_content_search_no_results, filterTerm)
                }

                binding?.recyclerViewMyContent?.visibility = View.INVISIBLE
                binding?.textViewNoResultsMessage?.visibility = View.VISIBLE
            } else {
                // GONE removes the message from layout entirely, while the empty case uses
                // INVISIBLE for the list.
                binding?.textViewNoResultsMessage?.visibility = View.GONE
                binding?.recyclerViewMyContent?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Builds a new layout manager and margin decoration on each call and attaches them, along with
     * the given adapter, to the inner RecyclerView.
     */
    private fun setupUi(adapter: RecyclerView.Adapter<*>) {
        linearLayoutManager = NpaLinearLayoutManager(context)

        // Fixed size tells RecyclerView that adapter changes do not alter its own bounds. Turning
        // off nested scrolling stops it from passing scroll to a nested scrolling parent.
        binding?.recyclerViewMyContent?.recyclerView?.setHasFixedSize(true)
        binding?.recyclerViewMyContent?.recyclerView?.isNestedScrollingEnabled = false
        binding?.recyclerViewMyContent?.recyclerView?.layoutManager = linearLayoutManager
        binding?.recyclerViewMyContent?.recyclerView?.adapter = adapter

        // left and right margins
        val leftAndRightMargins = UiUtils.convertDpToPixel(12f, binding?.root?.context!!).toInt()

        // top and bottom margins
        val topAndBottomMargins = UiUtils.convertDpToPixel(8f, binding?.root?.context!!).toInt()
        listItemDecoration = MarginItemDecoration(leftAndRightMargins, topAndBottomMargins, 0, false)

        binding?.recyclerViewMyContent?.recyclerView?.addItemDecoration(listItemDecoration!!)

        // Scrolling the list shows or hides the parent's app bar.
        binding?.recyclerViewMyContent?.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Only a parent of type MyStudydriveContentPagerFragmentK is told; under any other
                // parent, scrolling has no app bar effect.
                if (parentFragment is MyStudydriveContentPagerFragmentK) {
                    // Reaching the bottom (no more content below) always shows the bar. Otherwise
                    // a step over 10 px down hides it and over 10 px up shows it. Example: dy 15
                    // with more content below hides the bar, while dy -5 changes nothing because
                    // it falls in the ±10 dead zone.
                    if (!recyclerView.canScrollVertically(1)) {
                        (parentFragment as MyStudydriveContentPagerFragmentK?)?.toggleAppBar(true)
                    } else if (dy > 10) {
                        //  Scrolled down by more than 10 pixels
                        (parentFragment as MyStudydriveContentPagerFragmentK?)?.toggleAppBar(false)
                    } else if (dy < -10) {
                        //  Scrolled up
                        (parentFragment as MyStudydriveContentPagerFragmentK?)?.toggleAppBar(true)
                    }
                }
            }
        })

    }

    /**
     * Joins the type's headline and subtext with a newline, and trimIndent strips common
     * indentation and blank edge lines from the subtext. Both strings are read through the hosting
     * activity's resources.
     */
    private fun getNoElementsText(type: NewsfeedContentType): String {
        when (type) {
            NewsfeedContentType.MY_STUDYDRIVE_CONTENT_MY_POSTS -> return activity?.resources?.getString(R.string.empty_my_posts_feed_headline) + "\n" +
                    activity?.resources?.getString(R.string.empty_my_posts_feed_subtext)?.trimIndent()
            NewsfeedContentType.MY_STUDYDRIVE_CONTENT_MY_ANSWERS -> return activity?.resources?.getString(R.string.empty_my_answers_feed_headline) + "\n" +
                    activity?.resources?.getString(R.string.empty_my_answers_feed_subtext)?.trimIndent()
            NewsfeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_DISCUSSIONS -> return activity?.resources?.getString(R.string.empty_my_followed_posts_feed_headline) + "\n" +
                    activity?.resources?.getString(R.string.empty_my_followed_posts_feed_subtext)?.trimIndent()
            NewsfeedContentType.MY_STUDYDRIVE_CONTENT_MY_DOCUMENTS -> return activity?.resources?.getString(R.string.empty_my_document_feed_headline) + "\n" +
                    activity?.resources?.getString(R.string.empty_my_document_feed_subtext)?.trimIndent()
            NewsfeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_DOCUMENTS -> return activity?.resources?.getString(R.string.empty_my_followed_document_feed_headline) + "\n" +
                    activity?.resources?.getString(R.string.empty_my_followed_document_feed_subtext)?.trimIndent()
            NewsfeedContentType.MY_STUDYDRIVE_CONTENT_MY_FLASHCARDS -> return activity?.resources?.getString(R.string.empty_flash_card_feed_headline) + "\n" +
                    activity?.resources?.getString(R.string.empty_flash_card_feed_subtext)?.trimIndent()
            NewsfeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_FLASHCARDS -> return activity?.resources?.getString(R.string.empty_followed_flash_card_feed_headline) + "\n" +
                    activity?.resources?.getString(R.string.empty_followed_flash_card_feed_subtext)?.trimIndent()
            else -> {}
        }

        // Any type outside the seven handled above yields an empty message.
        return ""
    }

    /**
     * MAIN delivers the event on the main thread, which the view updates below require.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        // Only this message string is handled, and the search term arrives in the event's id
        // field. filterTerm is updated before any readiness check, so a later contentLoaded uses
        // the newest term.
        if (messageEvent.message == "SHARE_MY_STD_CONTENT_NEW_SEARCH_TERM") {
            val query: String = messageEvent.id
            filterTerm = query
            when (fragmentType) {
                NewsfeedContentType.MY_STUDYDRIVE_CONTENT_MY_POSTS -> {
                    // Filtering runs only when the adapter exists, reports loaded content and the
                    // posts count is positive; otherwise the event just stores the term.
                    // filterContent returns the number of matches. Example: 3 matches shows the
                    // list; 0 matches with query "" shows the empty-state text, and with "math"
                    // shows the no-results text.
                    if (discussionsMyStudydriveContentAdapter != null && discussionsMyStudydriveContentAdapter?.isContentLoaded!! && AppDataHolder.getInstance().myPostsCount > 0) {
                        if (discussionsMyStudydriveContentAdapter!!.filterContent(query) > 0){
                                binding?.textViewNoResultsMessage?.visibility = View.GONE
                                binding?.recyclerViewMyContent?.visibility = View.VISIBLE
                            } else {
                            // An empty query means the search was cleared, so the type's
                            // empty-state text replaces the no-results text.
                            val textToShow: String = if (query == "") {
                                getNoElementsText(NewsfeedContentType.MY_STUDYDRIVE_CONTENT_MY_POSTS)
                            } else {
                                activity?.resources!!.getString(R.string.my_studydrive_content_search_no_results, query)
                            }
                            binding?.textViewNoResultsMessage?.text = textToShow
                            binding?.recyclerViewMyContent?.visibility = View.INVISIBLE
                            binding?.textViewNoResultsMessage?.visibility = View.VISIBLE
                        }
                    }
                    return
                }
                NewsfeedContentType.MY_STUDYDRIVE_CONTENT_MY_ANSWERS -> {
                    // Same checks and outcomes as the posts branch, gated by myAnswersCount on the
                    // discussions adapter.
                    if (discussionsMyStudydriveContentAdapter != null && discussionsMyStudydriveContentAdapter?.isContentLoaded!! && AppDataHolder.getInstance().myAnswersCount > 0) {
                        if (discussionsMyStudydriveContentAdapter!!.filterContent(query) > 0){
                                binding?.textViewNoResultsMessage?.visibility = View.GONE
                                binding?.recyclerViewMyContent?.visibility = View.VISIBLE
                            } else {
                            val textToShow: String = if (query == "") {
                                getNoElementsText(NewsfeedContentType.MY_STUDYDRIVE_CONTENT_MY_ANSWERS)
                            } else {
                                activity?.resources!!.getString(R.string.my_studydrive_content_search_no_results, query)
                            }
                            binding?.textViewNoResultsMessage?.text = textToShow
                            binding?.recyclerViewMyContent?.visibility = View.INVISIBLE
                            binding?.textViewNoResultsMessage?.visibility = View.VISIBLE
                        }
                    }
                    return
                }
                NewsfeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_DISCUSSIONS -> {
                    // Same pattern, gated by myFollowedDiscussionsCount.
                    if (discussionsMyStudydriveContentAdapter != null && discussionsMyStudydriveContentAdapter?.isContentLoaded!! && AppDataHolder.getInstance().myFollowedDiscussionsCount > 0) {
                        if (discussionsMyStudydriveContentAdapter!!.filterContent(query) > 0){
                                binding?.textViewNoResultsMessage?.visibility = View.GONE
                                binding?.recyclerViewMyContent?.visibility = View.VISIBLE
                            } else {
                            val textToShow: String = if (query == "") {
                                getNoElementsText(NewsfeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_DISCUSSIONS)
                            } else {
                                activity?.resources!!.getString(R.string.my_studydrive_content_search_no_results, query)
                            }
                            binding?.textViewNoResultsMessage?.text = textToShow
                            binding?.recyclerViewMyContent?.visibility = View.INVISIBLE
                            binding?.textViewNoResultsMessage?.visibility = View.VISIBLE
                        }
                    }
                    return
                }
                NewsfeedContentType.MY_STUDYDRIVE_CONTENT_MY_DOCUMENTS -> {
                    // Uses the documents adapter, gated by myDocumentsCount.
                    if (documentsMyStudydriveContentAdapter != null && documentsMyStudydriveContentAdapter?.isContentLoaded!! && AppDataHolder.getInstance().myDocumentsCount > 0) {
                        if (documentsMyStudydriveContentAdapter!!.filterContent(query) > 0){
                                binding?.textViewNoResultsMessage?.visibility = View.GONE
                                binding?.recyclerViewMyContent?.visibility = View.VISIBLE
                            } else {
                            val textToShow: String = if (query == "") {
                                getNoElementsText(NewsfeedContentType.MY_STUDYDRIVE_CONTENT_MY_DOCUMENTS)
                            } else {
                                activity?.resources!!.getString(R.string.my_studydrive_content_search_no_results, query)
                            }
                            binding?.textViewNoResultsMessage?.text = textToShow
                            binding?.recyclerViewMyContent?.visibility = View.INVISIBLE
                            binding?.textViewNoResultsMessage?.visibility = View.VISIBLE
                        }
                    }
                    return
                }
                NewsfeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_DOCUMENTS -> {
                    // Uses the documents adapter, gated by myFollowedDocumentsCount.
                    if (documentsMyStudydriveContentAdapter != null && documentsMyStudydriveContentAdapter?.isContentLoaded!! && AppDataHolder.getInstance().myFollowedDocumentsCount > 0) {
                        if (documentsMyStudydriveContentAdapter!!.filterContent(query) > 0){
                                binding?.textViewNoResultsMessage?.visibility = View.GONE
                                binding?.recyclerViewMyContent?.visibility = View.VISIBLE
                            } else {
                            val textToShow: String = if (query == "") {
                                getNoElementsText(NewsfeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_DOCUMENTS)
                            } else {
                                activity?.resources!!.getString(R.string.my_studydrive_content_search_no_results, query)
                            }
                            binding?.textViewNoResultsMessage?.text = textToShow
                            binding?.recyclerViewMyContent?.visibility = View.INVISIBLE
                            binding?.textViewNoResultsMessage?.visibility = View.VISIBLE
                        }
                    }
                    return
                }
                NewsfeedContentType.MY_STUDYDRIVE_CONTENT_MY_FLASHCARDS -> {
                    // Uses the flashcards adapter, gated by myFlashcardsCount.
                    if (flashcardsMyStudydriveContentAdapter != null && flashcardsMyStudydriveContentAdapter?.isContentLoaded!! && AppDataHolder.getInstance().myFlashcardsCount > 0) {
                        if (flashcardsMyStudydriveContentAdapter!!.filterContent(query) > 0){
                                binding?.textViewNoResultsMessage?.visibility = View.GONE
                                binding?.recyclerViewMyContent?.visibility = View.VISIBLE
                            } else {
                            val textToShow: String = if (query == "") {
                                getNoElementsText(NewsfeedContentType.MY_STUDYDRIVE_CONTENT_MY_FLASHCARDS)
                            } else {
                                activity?.resources!!.getString(R.string.my_studydrive_content_search_no_results, query)
                            }
                            binding?.textViewNoResultsMessage?.text = textToShow
                            binding?.recyclerViewMyContent?.visibility = View.INVISIBLE
                            binding?.textViewNoResultsMessage?.visibility = View.VISIBLE
                        }
                    }
                    return
                }
                NewsfeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_FLASHCARDS -> {
                    // Uses the flashcards adapter, gated by myFollowedFlashcardsCount; the empty
                    // and no-results handling matches the other branches.
                    if (flashcardsMyStudydriveContentAdapter != null && flashcardsMyStudydriveContentAdapter?.isContentLoaded!! && AppDataHolder.getInstance().myFollowedFlashcardsCount > 0) {
                        if (flashcardsMyStudydriveContentAdapter!!.filterContent(query) > 0){
                                binding?.textViewNoResultsMessage?.visibility = View.GONE
                                binding?.recyclerViewMyContent?.visibility = View.VISIBLE
                            } else {
                            val textToShow: String = if (query == "") {
                                getNoElementsText(NewsfeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_FLASHCARDS)
                            } else {
                                activity?.resources!!.getString(R.string.my_studydrive_content_search_no_results, query)
                            }
                            binding?.textViewNoResultsMessage?.text = textToShow
                            binding?.recyclerViewMyContent?.visibility = View.INVISIBLE
                            binding?.textViewNoResultsMessage?.visibility = View.VISIBLE
                        }
                    }
                    return
                }
                else -> {}
            }
        }
    }

}
