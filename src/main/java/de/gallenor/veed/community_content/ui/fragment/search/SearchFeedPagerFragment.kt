/*
 * Runs the global search screen: a collapsing search bar on top, a recent-search list shown while
 * the bar has focus, and a view pager whose only page is a study material feed fragment.
 * getSearchResult picks between recommendation mode (no active filter and no stored search term)
 * and search mode. For page 0, each mode starts a course request and a material request in
 * parallel, and the feed gets both results together through loadAllSearchData. Later pages add
 * material results through loadStudyMaterialData. The pager and history are built 350 ms after the
 * view is created, so until then every call that reaches studyMaterialFeedFragment does nothing.
 */
package de.gallenor.veed.community_content.ui.fragment.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.appbar.AppBarLayout

import de.gallenor.veed.api_clients.ApiClientDataLake
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.databinding.FragmentFeedPagerSearchBinding
import de.gallenor.veed.community_content.ui.adapter.search.SearchHistoryAdapter
import de.gallenor.veed.community_content.ui.fragment.EnhancedFeedFilterBottomSheetFragment
import de.gallenor.veed.community_content.ui.fragment.feed.StudyMaterialFeedFragment
import de.gallenor.veed.community_content.ui.view.search.SearchFeedView
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.AppDataHolderK
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.entities.course.Course
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.search.CourseSearchResult
import de.gallenor.veed.entities.search.GlobalSearchFilter
import de.gallenor.veed.entities.search.Pagination
import de.gallenor.veed.entities.search.SearchResult
import de.gallenor.veed.entities.search.StudyMaterialSearchResult
import de.gallenor.veed.entities.dashboard.WidgetResponse
import de.gallenor.veed.module_provider.community_content.FeedFragmentProvider
import de.gallenor.veed.module_provider.community_content.SearchFeedPagerFragmentProvider
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.helper.FragmentListPagerAdapterK
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.item_decoration.MarginItemDecoration
import de.gallenor.veed.ui.helper.newsfeed.FeedContentOrderType
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.helper.refresh_recycler_view.StickyRefreshLayoutManager
import de.gallenor.veed.ui.helper.stickylayoutmanager.StickyHeaderListener
import de.gallenor.veed.ui.view.SearchBarViewK

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Calendar

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SearchFeedPagerFragment : SearchFeedPagerFragmentProvider() {
    /**
     * Assigned in onCreateView; all later access goes through ?. except the root lookups in
     * onCreateView and initializeHistoryView.
     */
    private var binding: FragmentFeedPagerSearchBinding? = null

    /**
     * The pager's only page, created in initializeView; stays null until the delayed setup has
     * run, so every use goes through ?. .
     */
    private var studyMaterialFeedFragment : StudyMaterialFeedFragment?= null

    /**
     * Becomes true only after initializeView has wired the search bar listener and built the
     * pager.
     */
    private var isInitialized = false
    private var searchHistoryAdapter: SearchHistoryAdapter? = null

    private var feedPagerAdapter: FragmentListPagerAdapterK? = null

    /**
     * Sent with every document-search-click event in trackDocumentOpened.
     */
    private var searchUuid: String? = null
    /**
     * Set in onCreate, in the same call that registers for events, so it holds a value before
     * onMessageEvent can reach trackDocumentOpened and its !! .
     */
    private var startTime: Long? = null

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // Registration is paired with unregister in onDestroy, so events arrive for the whole
        // fragment lifetime, including while no view exists.
        EventBus.getDefault().register(this)
        startTime = System.currentTimeMillis()

        track()
    }

    override fun onDestroy()
    {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Only a change to visible logs an impression; together with the call in onCreate, that gives
     * one impression at creation and one each time the page is shown again.
     */
    override fun onFragmentVisibilityChanged(visible: Boolean)
    {
        if (visible)
        {
            track()
        }
    }

    /**
     * Logs two events: a Firebase VIEW_FRAGMENT event carrying this class's simple name, and a
     * data lake search_page_impression event; requireContext throws if the fragment is not
     * attached.
     */
    private fun track()
    {
        val bundle = Bundle()
        bundle.putString("FRAGMENT_NAME", SearchFeedPagerFragment::class.java.simpleName)
        AppController.getInstance().logFirebaseEvent(requireContext(), "VIEW_FRAGMENT", bundle)
        ApiClientDataLake.getInstance().trackNewEventStandardized("search_page_impression","search",null, null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        // Inflates with the fragment's own layoutInflater rather than the parameter and does not
        // attach to container; the !! holds because binding was assigned on the line above.
        binding = FragmentFeedPagerSearchBinding.inflate(this.layoutInflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        // post runs the search bar setup after the current message, once the new view has been
        // handed back and attached.
        binding?.root?.post {
            binding?.collapsingToolbarLayout?.initializeView(SearchBarViewK.SearchBarType.GLOBAL_SEARCH)
        }

        // After 350 ms the fragment may already be gone, which is why initializeView checks
        // isDetached, isRemoving and isAdded before doing anything.
        binding?.root?.postDelayed({
            initializeView()
            initializeHistoryView()
        }, 350)
    }

    private fun initializeView() {
        // An early return here leaves isInitialized false and builds no pager, but
        // initializeHistoryView still runs after it in the same delayed block.
        if (isDetached || isRemoving || !isAdded)
            return

        binding?.collapsingToolbarLayout?.searchFeedViewListener = object : SearchFeedView.SearchFeedViewListener{
            // Each submitted term is stored in the shared history in AppDataHolderK first; the
            // adapter then rebuilds its list through getHistoryItems.
            override fun onSearchTermUpdated(searchTerm: String) {
                addSearchHistory(searchTerm)
                searchHistoryAdapter?.getHistoryItems()
            }

            // Reloads the feed from the start with the INIT_LOADING state; before the pager exists
            // this does nothing.
            override fun onGlobalSearchUpdated() {
                if(studyMaterialFeedFragment != null)
                    studyMaterialFeedFragment?.loadNewContent(true, LoadingStateAdapterK.State.INIT_LOADING)
            }

            // The recent-search container is visible only while the search bar has focus, and each
            // focus gain is also tracked.
            override fun onFocusChanged(hasFocus: Boolean) {
                if (hasFocus)
                {
                    binding?.recentSearchContainer?.visibility = View.VISIBLE
                    ApiClientDataLake.getInstance().trackNewEventStandardized("search_input_click","search",null, null)
                }
                else
                    binding?.recentSearchContainer?.visibility = View.GONE
            }

            override fun onFilterButtonClicked()
            {
                openSearchFilter()
            }
        }

        // Built on childFragmentManager, so the page fragment belongs to this fragment.
        feedPagerAdapter = FragmentListPagerAdapterK(childFragmentManager)
        // The factory result is cast with as; if it returned another type, this would throw
        // ClassCastException.
        studyMaterialFeedFragment = FeedFragmentProvider.createInstance(0, FeedContentType.SEARCH_UPLOADED_CONTENT, FeedContentOrderType.NEWEST, -1, true) as StudyMaterialFeedFragment
        feedPagerAdapter?.addFragment(studyMaterialFeedFragment, getString(R.string.documents_tab_title))
        // With saving disabled, the pager does not restore its own state, so each new view starts
        // from the page created just above.
        binding?.feedViewPager?.isSaveEnabled = false
        binding?.feedViewPager?.adapter = feedPagerAdapter
        binding?.feedViewPager?.offscreenPageLimit = 2
        binding?.feedViewPager?.setPagingEnabled(false)
        // Because of as? and the ?. chain, this is null when the feed fragment has no binding yet
        // or uses another layout manager, and then no header listener is set.
        val stickyHeaderLayoutManager =
            studyMaterialFeedFragment?.binding?.concatRecyclerView?.refreshLayoutManager as? StickyRefreshLayoutManager

        stickyHeaderLayoutManager?.setStickyHeaderListener(object :
            StickyHeaderListener {
            override fun headerAttached(headerView: View, adapterPosition: Int) {

            }

            override fun headerDetached(headerView: View, adapterPosition: Int) {
            }
        })
        isInitialized = true
    }

    private fun initializeHistoryView() {
        searchHistoryAdapter = SearchHistoryAdapter()
        // A 16 dp margin converted to pixels for the current screen; binding!! relies on the view
        // still existing when the delayed block runs.
        val offsetVal = Ui_Utils.convertDpToPixel(16F, binding?.root!!.context).toInt()
        val itemDecoration = MarginItemDecoration(offsetVal, 0)
        binding?.searchHistoryRecyclerView?.adapter = searchHistoryAdapter
        binding?.searchHistoryRecyclerView?.layoutManager = LinearLayoutManager(context)
        binding?.searchHistoryRecyclerView?.removeItemDecoration(itemDecoration)
        binding?.searchHistoryRecyclerView?.addItemDecoration(itemDecoration)
        searchHistoryAdapter?.getHistoryItems()
        // Clearing replaces the shared history with a new empty list, then refreshes the adapter
        // the same way a new search term does.
        binding?.deleteHistoryTextView?.setOnClickListener { v: View? ->
            AppDataHolderK.globalSearchTermHistory = ArrayList()
            searchHistoryAdapter?.getHistoryItems()
        }
    }

    /**
     * Null whenever no view binding exists.
     */
    val appBarLayout: AppBarLayout?
        get() = binding?.appBarLayoutSearch


    private fun addSearchHistory(searchTerm: String) {
        AppDataHolderK.addGlobalSearchHistoryTerm(searchTerm)
    }

    /**
     * Opens the filter bottom sheet as a child fragment, with IS_DISMISSIBLE set to true in its
     * arguments.
     */
    private fun openSearchFilter() {
        val filterFragment = EnhancedFeedFilterBottomSheetFragment()

        val bundle = Bundle()
        bundle.putSerializable("IS_DISMISSIBLE", true)
        filterFragment.arguments = bundle
        filterFragment.show(childFragmentManager, filterFragment.tag)
    }

    /**
     * Runs on the main thread; only DOCUMENT_FROM_SEARCH_OPENED is handled, and its intData is
     * sent as the opened document's position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        if (messageEvent.message == "DOCUMENT_FROM_SEARCH_OPENED") {
            trackDocumentOpened(messageEvent.intData)
        }
    }

    /**
     * resetSearch wins over requestedPage: resetSearch=true with requestedPage=5 gives page 0 and
     * a null term. The mode depends on the stored filter and term, not on the searchTerm argument,
     * and page 0 in search mode never reads that argument.
     */
    fun getSearchResult(resetSearch: Boolean, requestedPage: Int, searchTerm: String?) {
        var searchTerm = searchTerm
        val page: Int
        if (resetSearch) {
            page = 0
            searchTerm = null
        } else {
            page = requestedPage
        }

        // Example: no active filter and a stored term of "" gives recommendation mode with the
        // recommended title; page 0 loads recommendations, and page 2 calls
        // getMoreEmptyFilterResults(2).
        if(!AppDataHolderK.searchFilter.activeGlobalSearchFilter.isFilterActive && AppDataHolderK.searchFilter.searchTerm.isNullOrEmpty())
        {
            studyMaterialFeedFragment?.contentSectionAdapter?.updateSectionTitle(getString(de.gallenor.veed.R.string.recommended_docs_title))
            studyMaterialFeedFragment?.contentRecyclerViewAdapter?.isRecommendedResult = true
            if (page == 0)
                getEmptyFilterSearchResults()
            else
               getMoreEmptyFilterResults(page)
        }
        else
        {
            studyMaterialFeedFragment?.contentSectionAdapter?.updateSectionTitle(getString(de.gallenor.veed.R.string.section_header_study_material))
            studyMaterialFeedFragment?.contentRecyclerViewAdapter?.isRecommendedResult = false
            if (page == 0) {
                getSearchResultFirstPage()
            } else {
                // Later pages in search mode only append materials (false as the second argument),
                // and errors are ignored, so a failed page adds nothing.
                ApiClientOAuthK.searchStudyMaterials(page,
                        AppDataHolderK.searchFilter.activeGlobalSearchFilter, searchTerm)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<SearchResult> {
                            override fun onSubscribe(d: Disposable) {}
                            override fun onNext(searchResult: SearchResult) {
                                if (studyMaterialFeedFragment != null)
                                    studyMaterialFeedFragment?.loadStudyMaterialData(searchResult, false)
                            }

                            override fun onError(e: Throwable) {}
                            override fun onComplete() {}
                        })
            }
        }
    }

    /**
     * Both observers capture the two local results. Each completion calls setFirstPageResult,
     * which returns until both are non-null, so the later of the two requests delivers the page.
     * Both callbacks run on the main thread, so they never run at the same time. An error stores
     * an empty SearchResult and calls onComplete itself, so a failure still counts as finished.
     */
    private fun getSearchResultFirstPage() {
        // Both requests must finish before the first page is shown
        var materialSearchResult: SearchResult? = null
        var courseSearchResult: SearchResult? = null

        var educationInstitutionId: Int? = null
        // educationType 0 uses the university id, any other value uses the school type id, and
        // either is null when that object is missing; e.g. type 0 with university id 42 gives 42,
        // and type 1 with no school type gives null.
        educationInstitutionId = if (AppDataHolderK.searchFilter.activeGlobalSearchFilter.educationType == 0) {
            if(AppDataHolderK.searchFilter.activeGlobalSearchFilter.university != null)
                AppDataHolderK.searchFilter.activeGlobalSearchFilter.university?.id
            else
                null
        } else if(AppDataHolderK.searchFilter.activeGlobalSearchFilter.schoolType != null)
            AppDataHolderK.searchFilter.activeGlobalSearchFilter.schoolType?.id
        else
            null

        // Courses are fetched for page 0 with the stored search term and the institution id worked
        // out above.
        ApiClientOAuthK.searchCourses(0,
                AppDataHolderK.searchFilter.searchTerm, educationInstitutionId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<SearchResult> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(searchResult: SearchResult) {
                courseSearchResult = searchResult
            }
            override fun onError(e: Throwable) {
                courseSearchResult = SearchResult()
                onComplete()
            }
            override fun onComplete() {
                setFirstPageResult(materialSearchResult, courseSearchResult)
            }
        })

        // Materials are fetched for page 0 with the active filter and an empty string as the term
        // argument.
        ApiClientOAuthK.searchStudyMaterials(0, AppDataHolderK.searchFilter.activeGlobalSearchFilter, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<SearchResult> {
                    override fun onError(e: Throwable) {
                        materialSearchResult = SearchResult()
                        onComplete()
                    }
                    override fun onComplete() {
                        setFirstPageResult(materialSearchResult, courseSearchResult)
                    }
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(searchResult: SearchResult) {
                        materialSearchResult = searchResult
                    }
                })
    }

    /**
     * Called once by each first-page request; only the call that finds both results present passes
     * them to the feed.
     */
    internal fun setFirstPageResult(materialSearchResult: SearchResult?, courseSearchResult: SearchResult?) {
        if (materialSearchResult == null || courseSearchResult == null) return
        studyMaterialFeedFragment?.loadAllSearchData(materialSearchResult, courseSearchResult)
    }

    /**
     * Sends the current time, the time elapsed since startTime as measured by UtilsK, searchUuid
     * and the clicked position.
     */
    private fun trackDocumentOpened(position: Int) {
        ApiClientDataLake.getInstance().trackDocumentSearchClick(Calendar.getInstance().time,
                UtilsK.getCurrentDurationTime(startTime!!), searchUuid, position)
    }

    /**
     * Expands this screen's app bar first, then, in a posted step, the host activity's app bar
     * when the host is a NavigationFeedActivityK.
     */
    fun expandTabs() {
        binding?.appBarLayoutSearch?.setExpanded(true, true)
        binding?.appBarLayoutSearch?.post {
            val activity = requireActivity() as? NavigationFeedActivityK
            activity?.appBarLayout?.setExpanded(true, true)
        }
    }

    /**
     * The results start as empty SearchResult objects, so flags rather than null checks mark
     * completion. Whichever request finishes second, by success or by error, calls
     * loadRecommendedSearchData. A failed request leaves its part empty.
     */
    private fun getEmptyFilterSearchResults() {
        var courseSearchFinished = false
        var materialSearchFinished = false
        var materialSearchResult = SearchResult()
        var courseSearchResult = SearchResult()

         ApiClientOAuthK.getRecommendedCourses()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<List<Course>> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(result: List<Course>) {
                        val searchResult = CourseSearchResult()
                        searchResult.courses = result
                        val pagination = Pagination()
                        // Recommendations form a single page, e.g. 7 courses give totalResults 7
                        // with no more pages to load.
                        pagination.setHasMore(false)
                        pagination.totalResults = result.size
                        searchResult.pagination = pagination
                        courseSearchResult.courseSearchResult = searchResult
                        courseSearchFinished = true
                        if (materialSearchFinished)
                            loadRecommendedSearchData(materialSearchResult, courseSearchResult)
                    }
                    override fun onError(e: Throwable) {
                        courseSearchFinished = true
                        if (materialSearchFinished)
                            loadRecommendedSearchData(materialSearchResult, courseSearchResult)
                    }
                    override fun onComplete() {}
                })

         ApiClientOAuthK.getRecommendedDocuments()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<WidgetResponse.WidgetStudyMaterials> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(recommendedDocs: WidgetResponse.WidgetStudyMaterials) {
                        val searchResult = StudyMaterialSearchResult()
                        searchResult.materials = recommendedDocs.list
                        val pagination = Pagination()
                        pagination.setHasMore(false)
                        // A null list counts as 0 results.
                        pagination.totalResults = recommendedDocs.list?.size ?: 0
                        searchResult.pagination = pagination
                        materialSearchResult.studyMaterialSearchResult = searchResult
                        materialSearchFinished = true
                        if (courseSearchFinished)
                            loadRecommendedSearchData(materialSearchResult, courseSearchResult)
                    }
                    override fun onError(e: Throwable) {
                        materialSearchFinished = true
                        if (courseSearchFinished)
                            loadRecommendedSearchData(materialSearchResult, courseSearchResult)
                    }
                    override fun onComplete() {}
                })
    }

    /**
     * Shows the recommendations with the true flag, then starts page 0 of the degree-program
     * search, passing on how many recommended materials were shown (0 when the list is missing).
     */
    internal fun loadRecommendedSearchData(materialSearchResult: SearchResult, courseSearchResult: SearchResult) {
        studyMaterialFeedFragment?.loadAllSearchData(materialSearchResult, courseSearchResult, true)
        val recommendedResultCount = materialSearchResult.studyMaterialSearchResult?.materials?.size ?: 0
        getMoreEmptyFilterResults(0, recommendedResultCount)
    }

    /**
     * Searches with a new GlobalSearchFilter(false) whose term is the user's first degree program
     * name, with every character other than ASCII letters, digits or spaces turned into a space;
     * e.g. "Business & IT" becomes "Business   IT", and with no degree program the term is "".
     */
    private fun getMoreEmptyFilterResults(page: Int, recommendedResultCount: Int = 0) {
        val filter = GlobalSearchFilter(false)
        val degreeProgramName = UserDataHolder.getSelfUser()?.degreePrograms?.firstOrNull()?.name ?: ""
        filter.searchTerm = degreeProgramName.replace(Regex("[^A-Za-z0-9 ]"), " ")

        // The request page is the same as page, so page 0 asks for 0 and page 3 asks for 3.
        ApiClientOAuthK.searchStudyMaterials(page, filter, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<SearchResult> {
                    override fun onError(e: Throwable) {}
                    override fun onComplete() {}
                    override fun onSubscribe(d: Disposable) {}
                    // Every page appends its materials; only page 0 also updates the results
                    // count, combining the recommended count with this result.
                    override fun onNext(searchResult: SearchResult) {
                            studyMaterialFeedFragment?.loadStudyMaterialData(searchResult, false)
                        if(page == 0)
                            studyMaterialFeedFragment?.updateSearchResultsCount(recommendedResultCount, searchResult)
                    }
                })
    }

    companion object {
        /**
         * Each instance gets an empty arguments bundle.
         */
        fun createInstance(): SearchFeedPagerFragment {
            val fragment = SearchFeedPagerFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
