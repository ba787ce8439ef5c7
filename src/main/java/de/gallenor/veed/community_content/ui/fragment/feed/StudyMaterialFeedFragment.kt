/*
 * Shows study material search results in a paged feed whose data is fetched by a parent
 * SearchFeedPagerFragment and pushed in through loadStudyMaterialData or loadAllSearchData.
 * setupRecyclerViewAdapter wraps the content adapter in a LoadingStateAdapterK. In search mode it
 * also adds a section header. Over-scroll refresh is attached only for feeds other than search and
 * study lists. The fragment is subscribed to EventBus from onCreate to onDestroy. In that time it
 * scrolls to the top on request and patches the adapter in place when documents or flashcard
 * stacks are created, updated or deleted. Filter and sort choices are written into the shared
 * AppDataHolderK.searchFilter and announced with a GLOBAL_SEARCH_UPDATE message.
 */
package de.gallenor.veed.community_content.ui.fragment.feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.R
import de.gallenor.veed.community_content.ui.adapter.newsfeed.StudyMaterialSearchRecyclerViewAdapter
import de.gallenor.veed.community_content.ui.fragment.search.SearchFeedPagerFragment
import de.gallenor.veed.community_content.ui.fragment.search.SortingTypesBottomSheetFragment
import de.gallenor.veed.core.AppDataHolderK
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.eventbus.ContentCUDEvent
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.search.GlobalSearchFilter
import de.gallenor.veed.entities.search.Pagination
import de.gallenor.veed.entities.search.SearchFilter
import de.gallenor.veed.entities.search.SearchResult
import de.gallenor.veed.entities.section_header.FeedSectionItem
import de.gallenor.veed.entities.selectable.SelectableSpinner
import de.gallenor.veed.entities.user.User
import de.gallenor.veed.module_provider.community_content.FeedFragmentProvider
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.adapter.c_main.loading_state.EmptyFeedViewHandler
import de.gallenor.veed.ui.adapter.c_main.loading_state.FeedSectionAdapter
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.helper.stickylayoutmanager.StickyHeaderHandler
import de.gallenor.veed.ui.view.empty_feed.BaseEmptyAdapterView
import de.gallenor.veed.ui.view.refresh_decoration.RefreshDecoratorHelper
import de.gallenor.veed.ui.view.refresh_decoration.RefreshListener
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Class that displays study material (documents and flashcard stacks) in a feed
 */
open class StudyMaterialFeedFragment : FeedFragment(), StickyHeaderHandler, FeedSectionAdapter.FeedSectionListener, EmptyFeedViewHandler {

    /**
     * Set to null in onDestroy, after which the safe calls below do nothing and loadNewContent
     * returns early.
     */
    var contentRecyclerViewAdapter : StudyMaterialSearchRecyclerViewAdapter? = null

    /**
     * Created only by addSearchAdapters, so outside search mode it stays null and result-count
     * updates are skipped.
     */
    var contentSectionAdapter: FeedSectionAdapter? = null
    /**
     * Kept so the sort observer can dismiss the sheet once a choice is made.
     */
    private var sortingTypesBottomSheetFragment: SortingTypesBottomSheetFragment? = null
    /**
     * Read from the fragment arguments each time the view is created.
     */
    var contentSourceId = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // requireArguments throws if the fragment was created without arguments; both values are
        // read before super.onCreateView runs.
        contentSourceId = requireArguments().getInt("content_source_id")
        isPrimary = requireArguments().getBoolean("FEED_PRIMARY_ITEM", false)

        // May start an asynchronous user fetch that replaces the global filter later; it does not
        // block view creation.
        setUniSchoolFilter()

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registered here and unregistered in onDestroy, so events can arrive while no view
        // exists; the handlers reach the view and adapter only through safe calls.
        EventBus.getDefault().register(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // The adapter's data is cleared before the reference is dropped.
        if(contentRecyclerViewAdapter != null) {
            contentRecyclerViewAdapter?.clearData()
            contentRecyclerViewAdapter = null
        }

        EventBus.getDefault().unregister(this)

        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super so the binding exists; only the uploaded-documents feed loses the list
        // padding.
        if (newsfeedContentType == FeedContentType.USERS_UPLOADED_DOCUMENTS) {
            binding?.concatRecyclerView?.setPadding(0,0,0,0)
        }
    }

    /**
     * The content adapter must exist first because LoadingStateAdapterK wraps it;
     * newsfeedContentType must be non-null or the !! throws.
     */
    override fun setupRecyclerViewAdapter() {
        contentRecyclerViewAdapter = StudyMaterialSearchRecyclerViewAdapter(this)
        loadingStateAdapter = LoadingStateAdapterK(requireContext(), newsfeedContentType!!, contentRecyclerViewAdapter!!)
        loadingStateAdapter?.setEmptyFeedViewHandlerInterface(this)

        // Search and study-list feeds pass this fragment as sticky header handler and disable
        // refresh by clearing refreshDecor. Other feeds tie over-scroll refresh to the activity's
        // and the parent's app bar, either of which is null when its cast fails.
        if (newsfeedContentType == FeedContentType.SEARCH_UPLOADED_CONTENT) {
            addSearchAdapters()
            binding?.concatRecyclerView?.initializeRecyclerView(getSpanCount(), loadingStateAdapter!!, this, R.color.background)
            refreshDecor = null
        } else if (newsfeedContentType == FeedContentType.STUDY_LISTS_ITEMS) {
            binding?.concatRecyclerView?.initializeRecyclerView(getSpanCount(), loadingStateAdapter!!, this, R.color.background)
            refreshDecor = null
        } else {
            binding?.concatRecyclerView?.initializeRecyclerView(getSpanCount(), loadingStateAdapter!!)

            refreshDecor = RefreshDecoratorHelper.setUpOverScroll(binding?.concatRecyclerView,
                RefreshDecoratorHelper.ORIENTATION_VERTICAL,
                (requireActivity() as? NavigationFeedActivityK)?.appBarLayout,
                (parentFragment as? SearchFeedPagerFragment)?.appBarLayout
            )
        }

        // Does nothing when refreshDecor was cleared above.
        refreshDecor?.setRefreshListener(object : RefreshListener {
            override fun onRefresh(refreshType: RefreshListener.RefreshType) {
                this@StudyMaterialFeedFragment.refresh()
            }
        })
    }

    /**
     * Inserting at index 0 puts the header above the results; the sort button is shown only when
     * the isTablet resource is true.
     */
    private fun addSearchAdapters() {
        contentSectionAdapter = FeedSectionAdapter(currentLayoutMode)
        val headerItem = FeedSectionItem()
        headerItem.title = getString(R.string.section_header_study_material)
        headerItem.hasButton = true
        headerItem.hasSortButton = resources.getBoolean(R.bool.isTablet)
        headerItem.iconResId = R.drawable.ic_new_documents
        contentSectionAdapter!!.setHeaderItem(headerItem, true)
        contentSectionAdapter!!.initialize(listener = this)
        loadingStateAdapter!!.insertAdapter(contentSectionAdapter, 0)
    }

    override fun getRecyclerViewAdapter(): RecyclerView.Adapter<*> {
        return contentRecyclerViewAdapter!!
    }

    /**
     * loadState is stored even when the method returns early.
     */
    override fun loadNewContent(isRefresh: Boolean, state: LoadingStateAdapterK.State?) {
        loadState = state

        // Fetching happens only while hosted in a SearchFeedPagerFragment, which receives the page
        // and reference time last stored by the load methods below.
        if (contentRecyclerViewAdapter == null || parentFragment !is SearchFeedPagerFragment) {
            return
        }

        // Title choice: no active filter and empty term gives the recommended-courses title;
        // otherwise educationType 1 gives the subject plural, anything else the course plural,
        // both with quantity 0.
        if (!AppDataHolderK.searchFilter.activeGlobalSearchFilter.isFilterActive && AppDataHolderK.searchFilter.searchTerm.isEmpty()) {
            contentRecyclerViewAdapter?.setCourseTitle(getString(de.gallenor.veed.community_content.R.string.widget_recommended_courses))
        } else if (AppDataHolderK.searchFilter.activeGlobalSearchFilter.educationType == 1) {
            contentRecyclerViewAdapter?.setCourseTitle(
                this.resources.getQuantityString(
                    de.gallenor.veed.R.plurals.bts_subject,
                    0
                )
            )
        } else {
            contentRecyclerViewAdapter?.setCourseTitle(
                this.resources.getQuantityString(
                    de.gallenor.veed.R.plurals.bts_course,
                    0
                )
            )
        }
        (parentFragment as? SearchFeedPagerFragment)?.getSearchResult(isRefresh, currentNewsfeedPage, lastFeedDateTime)
    }

    /**
     * Runs only when no global filter is active and preselection is enabled. The fetched user is
     * not read. Errors are swallowed, leaving the filter unchanged.
     */
    private fun setUniSchoolFilter () {
        if (!AppDataHolderK.searchFilter.activeGlobalSearchFilter.isFilterActive && UserDataHolder.preselectSearchUniversity()) {
            UserDataHolder.getSelfUser(true, object : SingleObserver<User> {
                override fun onSubscribe(d: Disposable) = Unit
                override fun onError(e: Throwable) = Unit

                override fun onSuccess(user: User) {
                    // The search term is read before the filter is replaced and written back
                    // afterwards, so only the filter changes.
                    val searchTextTemp = AppDataHolderK.searchFilter.searchTerm
                    AppDataHolderK.searchFilter.activeGlobalSearchFilter = GlobalSearchFilter(true)
                    AppDataHolderK.searchFilter.setSearchTerm(searchTextTemp)
                    EventBus.getDefault().post(MessageEvent("GLOBAL_SEARCH_UPDATE"))
                }
            })
        }
    }

    /**
     * Pagination result for later pages; without pagination the page falls back to 0 and hasMore
     * to false, and replaceData chooses between replacing and appending.
     */
    fun loadStudyMaterialData(searchResult: SearchResult, replaceData: Boolean) {
        this.lastFeedDateTime = searchResult.referenceTime
        val pagination: Pagination? = searchResult.studyMaterialSearchResult?.pagination

        currentNewsfeedPage = pagination?.getCurrentPage() ?: 0
        newsFeedHasMoreItemsThanLoaded = pagination?.isHasMore ?: false

        contentRecyclerViewAdapter?.setItems(searchResult.studyMaterialSearchResult?.materials ?: ArrayList(), replaceData, true)
        // Ends any running refresh animation.
        refreshDecor?.notifyRefreshComplete()
    }

    /**
     * Loads combined material and course results: the page is reset to 0 and items are always
     * replaced.
     */
    fun loadAllSearchData(materialSearchResult: SearchResult, courseSearchResult: SearchResult, isFirstPage: Boolean = false) {
        lastFeedDateTime = materialSearchResult.referenceTime
        // A missing pagination or hasMore value counts as no further pages.
        newsFeedHasMoreItemsThanLoaded = if (materialSearchResult.studyMaterialSearchResult?.pagination?.isHasMore == null) false else materialSearchResult.studyMaterialSearchResult!!.pagination!!.isHasMore

        currentNewsfeedPage = 0

        contentRecyclerViewAdapter?.setCourses(courseSearchResult.courseSearchResult)
        contentRecyclerViewAdapter?.setItems(materialSearchResult.studyMaterialSearchResult?.materials ?: ArrayList(), true, false)

        // The header count changes only for the first page.
        if(isFirstPage) {
            contentSectionAdapter?.updateResultCount(materialSearchResult.studyMaterialSearchResult?.pagination?.totalResults ?: 0, this.resources.getBoolean(R.bool.isTablet));
        }

        this.scrollToTop()
        // Sets the state 350 ms after scrolling to the top. For example, 12 total results give
        // IDLE, while a missing total counts as 0 and gives EMPTY.
        binding?.concatRecyclerView?.postDelayed(Runnable {
            this@StudyMaterialFeedFragment.loadState = if ((materialSearchResult.studyMaterialSearchResult?.pagination?.totalResults ?: 0) > 0) LoadingStateAdapterK.State.IDLE else LoadingStateAdapterK.State.EMPTY
        }, 350);
    }

    /**
     * Adds the caller's count to the material total, e.g. 5 plus 12 materials shows 17.
     */
    fun updateSearchResultsCount(count: Int, materialSearchResult: SearchResult) {
        val resultCount = count + (materialSearchResult.studyMaterialSearchResult?.pagination?.totalResults ?: 0)
        contentSectionAdapter?.updateResultCount(resultCount, this.resources.getBoolean(R.bool.isTablet));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(messageEvent: MessageEvent) {
        // Besides scrolling, re-expands the parent's tabs when hosted in the search pager.
        if (messageEvent.message == "GO_TO_FIRST_ELEMENT") {
            scrollToTop()
            if (parentFragment is SearchFeedPagerFragment) {
                (parentFragment as? SearchFeedPagerFragment)?.expandTabs()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMessageEvent(contentCUDEvent: ContentCUDEvent) {
        if (contentCUDEvent.contentType == ContentCUDEvent.ContentType.DOCUMENT) {
            if (contentRecyclerViewAdapter != null) {
                when (contentCUDEvent.operationType) {
                    ContentCUDEvent.OperationType.UPDATE, ContentCUDEvent.OperationType.CREATE -> {
                        contentRecyclerViewAdapter?.synchronizeDocumentChanged(contentCUDEvent.document)
                    }

                    ContentCUDEvent.OperationType.DELETE -> {
                        contentRecyclerViewAdapter?.removeDocumentFromFeed(contentCUDEvent.document)
                    }

                    else -> {}
                }
            }
        } else if (contentCUDEvent.contentType == ContentCUDEvent.ContentType.FLASHCARD_STACK) {
            if (contentRecyclerViewAdapter != null) {
                when (contentCUDEvent.operationType) {
                    ContentCUDEvent.OperationType.UPDATE, ContentCUDEvent.OperationType.CREATE -> {
                        contentRecyclerViewAdapter?.synchronizeFlashCardItemChanged(contentCUDEvent.flashCardStack)
                    }

                    ContentCUDEvent.OperationType.DELETE -> {
                        contentRecyclerViewAdapter?.removeFlashcardFromFeed(contentCUDEvent.flashCardStack)
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Throws if called before setupRecyclerViewAdapter has created loadingStateAdapter.
     */
    override fun getAdapterData(): List<*> =
        loadingStateAdapter!!.getAdapterData()

    /**
     * The span count goes to the content adapter and the layout mode to the header adapter, if
     * present.
     */
    override fun changeAdapterViewModeState(layoutMode: FeedFragmentProvider.LayoutMode, spanCount: Int) {
        contentRecyclerViewAdapter?.setSpanCount(spanCount)
        contentSectionAdapter?.layoutMode = layoutMode
    }

    /**
     * Returns currentLayoutMode as read after changeViewMode has run.
     */
    override fun toggleGridLayout(): FeedFragmentProvider.LayoutMode {
        changeViewMode()
        return currentLayoutMode
    }

    /**
     * Builds one entry per SortFilter value, with its display string and numeric code. A selection
     * converts the code back with toInt, stores the sort filter on the active global filter,
     * closes the sheet and triggers a global search update. Errors are ignored.
     */
    override fun openSortingBottomSheet() {
        val mSortFilterObserver: SingleObserver<SelectableSpinner> = object : SingleObserver<SelectableSpinner> {
            override fun onSuccess(selectableSpinner: SelectableSpinner) {
                val sortFilter: SearchFilter.SortFilter = SearchFilter.getSortFilterByCodeToSend(selectableSpinner.codeToSend.toInt())

                AppDataHolderK.searchFilter.activeGlobalSearchFilter.selectedSortFilter = sortFilter
                sortingTypesBottomSheetFragment?.dismissAllowingStateLoss()
                EventBus.getDefault().post(MessageEvent("GLOBAL_SEARCH_UPDATE"))
            }

            override fun onError(e: Throwable) {
            }

            override fun onSubscribe(d: Disposable) {
            }
        }

        val sortFiltersSelectable: MutableList<SelectableSpinner> = ArrayList()
        for (sortFilter in SearchFilter.SortFilter.values()) {
            sortFiltersSelectable.add(
                SelectableSpinner(
                    SearchFilter.getSortFilterString(requireContext(), sortFilter),
                    SearchFilter.getSortFilterCode(sortFilter).toString()
                )
            )
        }
        // A new sheet is created on every call and replaces the stored reference.
        sortingTypesBottomSheetFragment = SortingTypesBottomSheetFragment(mSortFilterObserver, sortFiltersSelectable)
        sortingTypesBottomSheetFragment!!.show(childFragmentManager, sortingTypesBottomSheetFragment!!.tag)
    }

    /**
     * Visibility changes, clearing requests and section clicks take no action in this feed.
     */
    override fun onFragmentVisibilityChanged(isFragmentVisible: Boolean) {
    }

    override fun clearItemsinRecyclerViewAdapter() {
    }

    override fun sectionItemClicked() {
    }

    /**
     * The empty view shows the current search term.
     */
    override fun getEmptyFeedView(): BaseEmptyAdapterView {
        val emptyAdapterView = de.gallenor.veed.community_content.ui.view.empty_feed.EmptySearchView(requireContext())
        emptyAdapterView.setContent(AppDataHolderK.searchFilter.searchTerm)
        return emptyAdapterView;
    }
}
