/*
 * Shows one content list, picked by a FeedContentType (posts, answers, flashcards or documents,
 * own or followed), in a RecyclerView hosted by a MyStudydriveContentPagerFragment. The list is
 * built either at once in onCreateView when isPrimary is set, or later through initialize(), and
 * the initialized flag keeps this to once per view. setupContent first asks the parent whether its
 * list for the type is known to be empty. If so, it only shows an empty-state message; otherwise
 * it wraps a type-specific adapter in a LoadingStateAdapterK in initial-loading state.
 * contentLoaded then sets the state to idle and picks list or message by item count, and
 * search-term events from EventBus re-filter the built adapter the same way.
 */
package de.gallenor.veed.community_content.ui.fragment.my_studydrive_content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.databinding.FragmentMyStudydriveContentBinding
import de.gallenor.veed.community_content.ui.adapter.my_studydrive_content.DiscussionsMyStudydriveContentAdapter
import de.gallenor.veed.community_content.ui.adapter.my_studydrive_content.DocumentsMyStudydriveContentAdapter
import de.gallenor.veed.community_content.ui.adapter.my_studydrive_content.FlashcardsMyStudydriveContentAdapter
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.helper.NpaLinearLayoutManager
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.Ui_Utils.Companion.BtsType
import de.gallenor.veed.ui.helper.item_decoration.MarginItemDecoration
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The three constructor values are copied into the arguments bundle by init and read back in
 * onCreate. A later change to a property, such as filterTerm in onMessageEvent, stays in the
 * property only and is not written back to the bundle.
 */
class MyStudydriveContentFragment(
    private var fragmentType: FeedContentType,
    private var filterTerm: String,
    private var isPrimary: Boolean
) : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView. Most view accesses use ?. and do
     * nothing outside that window, but the !! uses in setupContent, setupFlashcards and
     * setupRecyclerView need it set.
     */
    private var binding: FragmentMyStudydriveContentBinding? = null

    private var linearLayoutManager: NpaLinearLayoutManager? = null

    private var listItemDecoration: MarginItemDecoration? = null

    /**
     * Only the adapter matching fragmentType's group is ever created; the other two stay null. The
     * one that was built stays set after onDestroyView and is replaced by the next setup.
     */
    private var discussionsMyStudydriveContentAdapter: DiscussionsMyStudydriveContentAdapter? = null
    private var documentsMyStudydriveContentAdapter: DocumentsMyStudydriveContentAdapter? = null
    private var flashcardsMyStudydriveContentAdapter: FlashcardsMyStudydriveContentAdapter? = null

    /**
     * Wraps whichever content adapter was built. Its concatAdapter is what the RecyclerView shows,
     * and contentLoaded moves its state from INIT_LOADING to IDLE.
     */
    private var loadingStateAdapter: LoadingStateAdapterK? = null

    /**
     * True once setupContent has run for the current view.
     */
    private var initialized = false

    /**
     * Used by the framework when it recreates the fragment; onCreate reads the real values back
     * from the arguments.
     */
    constructor() : this(FeedContentType.MY_STUDYDRIVE_CONTENT_MY_POSTS, "", false)

    /**
     * Runs for both constructors, so the no-arg form also writes its default values into a fresh
     * bundle.
     */
    init {
        arguments = Bundle().apply {
            putSerializable("fragment_type", fragmentType)
            putString("filter_term", filterTerm)
            putBoolean("is_primary", isPrimary)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (arguments?.getSerializable("fragment_type") as? FeedContentType)?.let { fragmentType = it }
        // Each value falls back to the property's current value when its key is missing. For the
        // type, a value that is not a FeedContentType also falls back, because the as? cast yields
        // null.
        filterTerm = arguments?.getString("filter_term") ?: filterTerm
        isPrimary = arguments?.getBoolean("is_primary", isPrimary) ?: isPrimary
        // Registration lasts until onDestroy, longer than the view. A search event can therefore
        // reach a built adapter while binding is null, and the view updates in the handler are
        // then skipped by the ?. calls.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentMyStudydriveContentBinding.inflate(layoutInflater)

        // Non-primary pages leave the RecyclerView without an adapter until initialize() is
        // called.
        if (isPrimary)
            setupContent()

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // Resetting the flag lets initialize() build again for the next view, so the new
        // RecyclerView does not stay without an adapter.
        initialized = false
    }

    /**
     * Builds the content only if setupContent() has not yet run for the current view.
     */
    fun initialize() {
        // Call only while the view exists, because setupContent dereferences the binding with !!.
        if (!initialized)
            setupContent()
    }

    /**
     * Needs parentFragment to be a MyStudydriveContentPagerFragment for the seven listed types,
     * since the hard cast throws otherwise. Types outside the seven fall back to an empty list and
     * return false, but setupContent and onMessageEvent only call this for the seven.
     */
    private fun hasFeedData(): Boolean {
        val feedItems = when (fragmentType) {
            FeedContentType.MY_STUDYDRIVE_CONTENT_MY_POSTS -> {
                (parentFragment as MyStudydriveContentPagerFragment).myPosts
            }

            FeedContentType.MY_STUDYDRIVE_CONTENT_MY_ANSWERS -> {
                (parentFragment as MyStudydriveContentPagerFragment).myAnswers
            }

            FeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_DISCUSSIONS -> {
                (parentFragment as MyStudydriveContentPagerFragment).myFollowedPosts
            }

            FeedContentType.MY_STUDYDRIVE_CONTENT_MY_FLASHCARDS -> {
                (parentFragment as MyStudydriveContentPagerFragment).myFlashcards
            }

            FeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_FLASHCARDS -> {
                (parentFragment as MyStudydriveContentPagerFragment).myFollowedFlashcards
            }

            FeedContentType.MY_STUDYDRIVE_CONTENT_MY_DOCUMENTS -> {
                (parentFragment as MyStudydriveContentPagerFragment).myDocuments
            }

            FeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_DOCUMENTS -> {
                (parentFragment as MyStudydriveContentPagerFragment).myFollowedDocuments
            }

            else -> {
                arrayListOf()
            }
        }

        // A null list counts as having data, so only a known-empty list skips the adapter. For
        // example: null gives true, an empty list gives false, and a list with one item gives
        // true.
        return feedItems == null || feedItems.isNotEmpty()
    }

    private fun setupEmptyContent() {
        // Each branch passes its own type, which is the same as getNoElementsText(fragmentType)
        // for these seven. Any other type leaves the message text unchanged.
        when (fragmentType) {
            FeedContentType.MY_STUDYDRIVE_CONTENT_MY_POSTS -> {
                binding?.textViewNoResultsMessage?.text = getNoElementsText(FeedContentType.MY_STUDYDRIVE_CONTENT_MY_POSTS)
            }

            FeedContentType.MY_STUDYDRIVE_CONTENT_MY_ANSWERS -> {
                binding?.textViewNoResultsMessage?.text = getNoElementsText(FeedContentType.MY_STUDYDRIVE_CONTENT_MY_ANSWERS)
            }

            FeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_DISCUSSIONS -> {
                binding?.textViewNoResultsMessage?.text = getNoElementsText(FeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_DISCUSSIONS)
            }

            FeedContentType.MY_STUDYDRIVE_CONTENT_MY_FLASHCARDS -> {
                binding?.textViewNoResultsMessage?.text = getNoElementsText(FeedContentType.MY_STUDYDRIVE_CONTENT_MY_FLASHCARDS)
            }

            FeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_FLASHCARDS -> {
                binding?.textViewNoResultsMessage?.text = getNoElementsText(FeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_FLASHCARDS)
            }

            FeedContentType.MY_STUDYDRIVE_CONTENT_MY_DOCUMENTS -> {
                binding?.textViewNoResultsMessage?.text = getNoElementsText(FeedContentType.MY_STUDYDRIVE_CONTENT_MY_DOCUMENTS)
            }

            FeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_DOCUMENTS -> {
                binding?.textViewNoResultsMessage?.text = getNoElementsText(FeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_DOCUMENTS)
            }

            else -> {}
        }

        // INVISIBLE keeps the list's layout space while it is hidden.
        binding?.recyclerViewMyContent?.visibility = View.INVISIBLE
        binding?.textViewNoResultsMessage?.visibility = View.VISIBLE
    }

    private fun setupContent() {
        // Hands the RecyclerView to the parent before any adapter is built; the !! throws if the
        // view has not been created. hasFeedData below still needs this parent type even when this
        // step is skipped.
        if (parentFragment is MyStudydriveContentPagerFragment) {
            (parentFragment as MyStudydriveContentPagerFragment).setRecyclerView(binding?.recyclerViewMyContent!!)
        }

        // Set before the type check, so a later initialize() on the same view never rebuilds
        // adapters, even for a type that builds nothing.
        initialized = true
        // A type outside the three groups builds nothing and shows no message, which leaves an
        // empty list on screen.
        when (fragmentType) {
            FeedContentType.MY_STUDYDRIVE_CONTENT_MY_POSTS,
            FeedContentType.MY_STUDYDRIVE_CONTENT_MY_ANSWERS,
            FeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_DISCUSSIONS -> {
                // The list is built unless the parent's list is known to be empty.
                if (hasFeedData()) {
                    setupDiscussions()
                } else {
                    setupEmptyContent()
                }
            }

            FeedContentType.MY_STUDYDRIVE_CONTENT_MY_FLASHCARDS,
            FeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_FLASHCARDS -> {
                if (hasFeedData()) {
                    setupFlashcards()
                } else {
                    setupEmptyContent()
                }
            }

            FeedContentType.MY_STUDYDRIVE_CONTENT_MY_DOCUMENTS,
            FeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_DOCUMENTS -> {
                if (hasFeedData()) {
                    setupDocuments()
                } else {
                    setupEmptyContent()
                }
            }

            else -> {

            }
        }
    }

    private fun setupFlashcards() {
        // Only the flashcards adapter takes the root view's context, which needs the binding.
        flashcardsMyStudydriveContentAdapter = FlashcardsMyStudydriveContentAdapter(fragmentType, filterTerm, binding?.root?.context!!, this)
        // The loading wrapper is created with FeedContentType.NONE in every setup, not with
        // fragmentType.
        loadingStateAdapter = LoadingStateAdapterK(requireContext(), FeedContentType.NONE, flashcardsMyStudydriveContentAdapter!!)
        // The RecyclerView gets the wrapper's concatAdapter, not the content adapter, so whatever
        // the wrapper adds is shown in the same list as the items.
        binding?.recyclerViewMyContent?.adapter = loadingStateAdapter?.concatAdapter!!
        // This state holds until contentLoaded sets IDLE.
        loadingStateAdapter?.setState(LoadingStateAdapterK.State.INIT_LOADING)
        // Because setupContent runs once per view, the layout manager, decoration and scroll
        // listener are added only once to each RecyclerView.
        setupRecyclerView()
    }

    private fun setupDocuments() {
        documentsMyStudydriveContentAdapter = DocumentsMyStudydriveContentAdapter(fragmentType, filterTerm, this)
        loadingStateAdapter = LoadingStateAdapterK(requireContext(), FeedContentType.NONE, documentsMyStudydriveContentAdapter!!)
        binding?.recyclerViewMyContent?.adapter = loadingStateAdapter?.concatAdapter!!
        loadingStateAdapter?.setState(LoadingStateAdapterK.State.INIT_LOADING)
        setupRecyclerView()
    }

    private fun setupDiscussions() {
        discussionsMyStudydriveContentAdapter = DiscussionsMyStudydriveContentAdapter(fragmentType, filterTerm, this)
        loadingStateAdapter = LoadingStateAdapterK(requireContext(), FeedContentType.NONE, discussionsMyStudydriveContentAdapter!!)
        binding?.recyclerViewMyContent?.adapter = loadingStateAdapter?.concatAdapter!!
        loadingStateAdapter?.setState(LoadingStateAdapterK.State.INIT_LOADING)
        setupRecyclerView()
    }

    /**
     * Public so that code holding this fragment, such as the content adapters it is passed to, can
     * report a loaded count. Does nothing when the view is gone. Example: itemCount 0 with
     * filterTerm "abc" shows the search-no-results text built with "abc"; itemCount 3 hides the
     * message and shows the list.
     */
    fun contentLoaded(itemCount: Int) {
        if (binding?.recyclerViewMyContent != null) {
            loadingStateAdapter?.setState(LoadingStateAdapterK.State.IDLE)

            if (itemCount == 0) {
                // filterTerm may already hold a term from a search event that arrived before
                // loading finished.
                if (filterTerm == "") {
                    binding?.textViewNoResultsMessage?.text = getNoElementsText(fragmentType)
                } else {
                    binding?.textViewNoResultsMessage?.text = this.activity?.resources?.getString(R.string.my_studydrive_content_search_no_results, filterTerm)
                }
                binding?.recyclerViewMyContent?.visibility = View.INVISIBLE
                binding?.textViewNoResultsMessage?.visibility = View.VISIBLE
            } else {
                binding?.textViewNoResultsMessage?.visibility = View.GONE
                binding?.recyclerViewMyContent?.visibility = View.VISIBLE
            }
        }
    }

    private fun setupRecyclerView() {
        linearLayoutManager = NpaLinearLayoutManager(context)

        // !false is true, so the RecyclerView is marked as fixed size.
        binding?.recyclerViewMyContent?.setHasFixedSize(!false)
        // Disables nested scrolling for the list.
        binding?.recyclerViewMyContent?.isNestedScrollingEnabled = false
        binding?.recyclerViewMyContent?.layoutManager = linearLayoutManager
        // The 12dp and 8dp values are converted to pixels with the root view's context, which
        // needs the binding.
        binding?.recyclerViewMyContent?.addItemDecoration(
            MarginItemDecoration(
                Ui_Utils.convertDpToPixel(12f, binding?.root?.context!!).toInt(),
                Ui_Utils.convertDpToPixel(8f, binding?.root?.context!!).toInt(),
                0,
                false
            ).also { listItemDecoration = it })
        binding?.recyclerViewMyContent?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                if (parentFragment is MyStudydriveContentPagerFragment) {
                    // Order matters here. If the list cannot scroll further down,
                    // toggleAppBar(true) wins over dy. Otherwise dy > 10 calls toggleAppBar(false)
                    // and dy < -10 calls toggleAppBar(true), while any dy from -10 to 10 changes
                    // nothing. Examples: dy 25 mid-list gives false, dy -4 gives no call, and dy
                    // 25 at the bottom gives true.
                    if (!recyclerView.canScrollVertically(1)) {
                        (parentFragment as MyStudydriveContentPagerFragment?)?.toggleAppBar(
                            true
                        )
                    } else if (dy > 10) {
                        (parentFragment as MyStudydriveContentPagerFragment?)?.toggleAppBar(
                            false
                        )
                    } else if (dy < -10) {
                        (parentFragment as MyStudydriveContentPagerFragment?)?.toggleAppBar(
                            true
                        )
                    }
                }
            }
        })
    }

    /**
     * Joins the headline and the subtext with a newline, and trimIndent strips common leading
     * indentation from the subtext. The posts subtext is formatted with two back-to-school strings
     * (COURSE, then FELLOW_STUDENT), answers with one (FELLOW_STUDENT), and the rest take no
     * arguments. requireContext throws if the fragment is not attached. Types outside the seven
     * get an empty string.
     */
    private fun getNoElementsText(contentType: FeedContentType): String {
        return when (contentType) {
            FeedContentType.MY_STUDYDRIVE_CONTENT_MY_POSTS -> {
                "${this.activity?.resources?.getString(de.gallenor.veed.R.string.empty_my_posts_feed_headline)}\n" +
                        this.activity?.resources?.getString(
                            de.gallenor.veed.R.string.empty_my_posts_feed_subtext,
                            Ui_Utils.getBackToSchoolString(requireContext(), BtsType.COURSE, true),
                            Ui_Utils.getBackToSchoolString(requireContext(), BtsType.FELLOW_STUDENT, true)
                        )?.trimIndent()
            }

            FeedContentType.MY_STUDYDRIVE_CONTENT_MY_ANSWERS -> {
                "${this.activity?.resources?.getString(de.gallenor.veed.R.string.empty_my_answers_feed_headline)}\n" +
                        this.activity?.resources?.getString(
                            de.gallenor.veed.R.string.empty_my_answers_feed_subtext,
                            Ui_Utils.getBackToSchoolString(requireContext(), BtsType.FELLOW_STUDENT, true)
                        )?.trimIndent()
            }

            FeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_DISCUSSIONS -> {
                "${this.activity?.resources?.getString(de.gallenor.veed.R.string.empty_my_followed_posts_feed_headline)}\n" +
                        this.activity?.resources?.getString(de.gallenor.veed.R.string.empty_my_followed_posts_feed_subtext)?.trimIndent()
            }

            FeedContentType.MY_STUDYDRIVE_CONTENT_MY_FLASHCARDS -> {
                "${this.activity?.resources?.getString(de.gallenor.veed.R.string.empty_flash_card_feed_headline)}\n" +
                        this.activity?.resources?.getString(de.gallenor.veed.R.string.empty_flash_card_feed_subtext)?.trimIndent()
            }

            FeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_FLASHCARDS -> {
                "${this.activity?.resources?.getString(de.gallenor.veed.R.string.empty_followed_flash_card_feed_headline)}\n" +
                        this.activity?.resources?.getString(de.gallenor.veed.R.string.empty_followed_flash_card_feed_subtext)?.trimIndent()
            }

            FeedContentType.MY_STUDYDRIVE_CONTENT_MY_DOCUMENTS -> {
                "${this.activity?.resources?.getString(de.gallenor.veed.R.string.empty_my_document_feed_headline)}\n" +
                        this.activity?.resources?.getString(de.gallenor.veed.R.string.empty_my_document_feed_subtext)?.trimIndent()
            }

            FeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_DOCUMENTS -> {
                "${this.activity?.resources?.getString(de.gallenor.veed.R.string.empty_my_followed_document_feed_headline)}\n" +
                        this.activity?.resources?.getString(de.gallenor.veed.R.string.empty_my_followed_document_feed_subtext)?.trimIndent()
            }

            else -> {
                ""
            }
        }
    }

    /**
     * Runs on the main thread, so the view changes below are made on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Only this exact message is handled. event.id carries the search term, and an empty term
        // means the search was cleared.
        if (event.message == "SHARE_MY_STD_CONTENT_NEW_SEARCH_TERM") {
            // Stored even when no adapter exists or loading has not finished. contentLoaded and
            // any adapter built later use it.
            filterTerm = event.id

            when (fragmentType) {
                FeedContentType.MY_STUDYDRIVE_CONTENT_MY_POSTS,
                FeedContentType.MY_STUDYDRIVE_CONTENT_MY_ANSWERS,
                FeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_DISCUSSIONS -> {
                    // Filters only once the adapter exists, reports isContentLoaded, and the
                    // parent's list is not known to be empty. Otherwise the screen stays as it is
                    // until contentLoaded.
                    if (discussionsMyStudydriveContentAdapter != null && discussionsMyStudydriveContentAdapter?.isContentLoaded!! && hasFeedData()) {
                        // filterContent returns the number of matches. More than 0 shows the list;
                        // 0 shows a message, which is the type's empty text for an empty term or
                        // the no-results text built with the term. For example, term "abc" with no
                        // matches shows no-results for "abc".
                        if (discussionsMyStudydriveContentAdapter!!.filterContent(event.id) > 0) {
                            binding?.textViewNoResultsMessage?.visibility = View.GONE
                            binding?.recyclerViewMyContent?.visibility = View.VISIBLE
                        } else {
                            val noElementsText = if (event.id == "") {
                                getNoElementsText(fragmentType)
                            } else {
                                this.activity?.resources!!.getString(R.string.my_studydrive_content_search_no_results, event.id)
                            }
                            binding?.textViewNoResultsMessage?.text = noElementsText
                            binding?.recyclerViewMyContent?.visibility = View.INVISIBLE
                            binding?.textViewNoResultsMessage?.visibility = View.VISIBLE
                        }
                    }
                }

                // Same filtering and message rules as the discussion branch, applied to the
                // flashcards adapter.
                FeedContentType.MY_STUDYDRIVE_CONTENT_MY_FLASHCARDS,
                FeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_FLASHCARDS -> {
                    if (flashcardsMyStudydriveContentAdapter != null && flashcardsMyStudydriveContentAdapter?.isContentLoaded!! && hasFeedData()) {
                        if (flashcardsMyStudydriveContentAdapter!!.filterContent(event.id) > 0) {
                            binding?.textViewNoResultsMessage?.visibility = View.GONE
                            binding?.recyclerViewMyContent?.visibility = View.VISIBLE
                        } else {
                            val noElementsText = if (event.id == "") {
                                getNoElementsText(fragmentType)
                            } else {
                                this.activity?.resources!!.getString(R.string.my_studydrive_content_search_no_results, event.id)
                            }
                            binding?.textViewNoResultsMessage?.text = noElementsText
                            binding?.recyclerViewMyContent?.visibility = View.INVISIBLE
                            binding?.textViewNoResultsMessage?.visibility = View.VISIBLE
                        }
                    }
                }

                // Same filtering and message rules as the discussion branch, applied to the
                // documents adapter.
                FeedContentType.MY_STUDYDRIVE_CONTENT_MY_DOCUMENTS,
                FeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_DOCUMENTS -> {
                    if (documentsMyStudydriveContentAdapter != null && documentsMyStudydriveContentAdapter?.isContentLoaded!! && hasFeedData()) {
                        if (documentsMyStudydriveContentAdapter!!.filterContent(event.id) > 0) {
                            binding?.textViewNoResultsMessage?.visibility = View.GONE
                            binding?.recyclerViewMyContent?.visibility = View.VISIBLE
                        } else {
                            val noElementsText = if (event.id == "") {
                                getNoElementsText(fragmentType)
                            } else {
                                this.activity?.resources!!.getString(R.string.my_studydrive_content_search_no_results, event.id)
                            }
                            binding?.textViewNoResultsMessage?.text = noElementsText
                            binding?.recyclerViewMyContent?.visibility = View.INVISIBLE
                            binding?.textViewNoResultsMessage?.visibility = View.VISIBLE
                        }
                    }
                }

                else -> {

                }
            }
        }
    }
}
