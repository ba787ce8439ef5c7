/*
 * Shows one category's courses or groups in a bottom sheet, loads them page by page from the API
 * and lets the user pick entries. The parent fragment must implement
 * AddContentSourceBottomSheetFragmentProvider, which supplies the session token and the search
 * term and collapses the app bars. setupRecyclerView wraps the selection adapter in a
 * LoadingStateAdapterK, attaches a scroll listener and requests page 0. Scrolling loads later
 * pages, and a new search term restarts at page 0. Each response updates the shared fields
 * categoryCourses or categoryGroups, nextPage and hasMore, and then setState switches the loading
 * adapter to IDLE or EMPTY.
 */
package de.gallenor.veed.community_spaces.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.community_spaces.databinding.FragmentAddContentSourceBinding
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.entities.group.ContentSourceCategory
import de.gallenor.veed.entities.search.SearchResult
import de.gallenor.veed.module_provider.community_spaces.AddContentSourceBottomSheetFragmentProvider
import de.gallenor.veed.ui.adapter.a_registration.CourseSelectionAdapterK
import de.gallenor.veed.ui.adapter.a_registration.GroupSelectionAdapterK
import de.gallenor.veed.ui.adapter.a_registration.ProfileSetupAdapterK
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.adapter.c_main.loading_state.EmptyFeedViewHandler
import de.gallenor.veed.ui.fragment.BaseStudiesFragmentK
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.item_decoration.MarginItemDecoration
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.view.empty_feed.BaseEmptyAdapterView
import de.gallenor.veed.ui.view.empty_feed.EmptyDefaultView
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList

/**
 * The no-arg constructor lets the framework recreate the page; onCreate then rebuilds the category
 * from the arguments.
 */
class AddContentSourceFragment() : Fragment(), EmptyFeedViewHandler {
    /**
     * Number of rows from the end of the list at which the scroll listener asks for the next page.
     */
    private val VISIBLE_ITEMS_TRESHOLD = 2

    /**
     * Only a primary page builds its list in onViewCreated; other pages wait for initialize().
     */
    var isPrimary: Boolean? = null
        private set
    private var binding: FragmentAddContentSourceBinding? = null
    
    // Adapters
    internal var contentSourceSelectionAdapter: ProfileSetupAdapterK<*>? = null
    /**
     * Owns the loading, empty and idle states and exposes the concatAdapter that the RecyclerView
     * shows.
     */
    private var loadingStateAdapter: LoadingStateAdapterK? = null
    /**
     * Only created for COURSE categories; it stays null for groups, so addCreatedCourse does
     * nothing there.
     */
    private var newlyAddedCoursesAdapter: ProfileSetupAdapterK<*>? = null
    
    // Data Lists
    internal var categoryGroups: ArrayList<de.gallenor.veed.entities.group.Group> = ArrayList()
    /**
     * Accumulates course results across pages, and a response for page 0 empties it first.
     */
    private var categoryCourses: ArrayList<de.gallenor.veed.entities.course.Course> = ArrayList()
    
    // State
    private var contentSourceCategory: ContentSourceCategory? = null
    /**
     * Guards against building the list twice and gates onSearchTermChanged until a list exists.
     */
    private var isInitialized = false
    private var linearLayoutManager: LinearLayoutManager? = null
    /**
     * Read from the parent in onViewCreated and sent with every group request.
     */
    private var sessionToken = 0
    /**
     * Set from each response; once false, the scroll listener stops requesting pages.
     */
    internal var hasMore = true
    /**
     * Page to request next, advanced by each successful response.
     */
    internal var nextPage = 0
    /**
     * Holds the course request subscriptions so onDestroyView can cancel them when the view goes
     * away.
     */
    private val courseDisposables = CompositeDisposable()

    /**
     * Only the category goes into the arguments; isPrimary is kept in the field alone.
     */
    constructor(
        contentSourceCategory: ContentSourceCategory? = null,
        isPrimary: Boolean? = false
    ) : this() {
        this.contentSourceCategory = contentSourceCategory
        this.isPrimary = isPrimary
        // The category is kept in the arguments too, so a page that is rebuilt through the no-arg
        // constructor gets it back in onCreate.
        contentSourceCategory?.let {
            arguments = Bundle().apply {
                putSerializable("category_type", it.type)
                putInt("category_id", it.categoryId)
                putString("category_title", it.title)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (contentSourceCategory == null && arguments?.containsKey("category_id") == true) {
            // Group categories read from the server carry no type; only COURSE is ever checked.
            contentSourceCategory = ContentSourceCategory(
                requireArguments().getSerializable("category_type") as ContentSourceCategory.Type? ?: ContentSourceCategory.Type.GROUP,
                requireArguments().getInt("category_id"), requireArguments().getString("category_title", ""))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FragmentAddContentSourceBinding.inflate(layoutInflater)

        return binding?.root
    }

    /**
     * The parent is cast to the provider here, so hosting this page in any other parent throws.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Resets paging so a recreated view starts again from page 0.
        nextPage = 0
        sessionToken = (parentFragment as AddContentSourceBottomSheetFragmentProvider).getSessionToken()

        if (isPrimary == true) {
            setupRecyclerView()
            isInitialized = true
        }
    }

    /**
     * Cancels pending course requests before the binding goes away.
     */
    override fun onDestroyView() {
        courseDisposables.clear()
        super.onDestroyView()
    }

    /**
     * Lets the parent build a non-primary page lazily; it does nothing before the view exists,
     * while the fragment is being removed, or once the page is set up.
     */
    fun initialize() {
        if (!isInitialized && !isRemoving && binding != null) {
            setupRecyclerView()
            isInitialized = true
        }
    }

    /**
     * Must run only once per view, because it adds a scroll listener and, for groups, an item
     * decoration each time it runs.
     */
    private fun setupRecyclerView() {
        // Initialize correct adapter based on category type
        if (contentSourceCategory?.type == ContentSourceCategory.Type.COURSE) {
            // COURSE categories use the course adapter with a popular-results header and a
            // search-results header; every other type, including a null category, takes the group
            // branch.
            contentSourceSelectionAdapter = CourseSelectionAdapterK(
                requireContext(),
                BaseStudiesFragmentK.SelectionType.ADD_COURSE,
                0,
                true,
                "left_sidebar"
            )
            
            val headerLabel = getString(
                R.string.result_label_popular_courses,
                Ui_Utils.getBackToSchoolString(requireContext(), Ui_Utils.Companion.BtsType.COURSE, true)
            )

            contentSourceSelectionAdapter?.setHeaderData(headerLabel, getString(R.string.result_label_search_results))

            loadingStateAdapter = LoadingStateAdapterK(
                requireContext(),
                FeedContentType.ADD_NEW_CONTENT_SOURCE_COURSE,
                contentSourceSelectionAdapter!!
            )

            // A second course adapter with its own header holds courses that were created in this
            // session.
            newlyAddedCoursesAdapter = CourseSelectionAdapterK(
                requireContext(),
                BaseStudiesFragmentK.SelectionType.ADD_COURSE,
                0,
                true,
                "left_sidebar"
            )
            newlyAddedCoursesAdapter?.setHeaderData(
                getString(de.gallenor.veed.community_spaces.R.string.heading_newly_added_course),
                getString(de.gallenor.veed.community_spaces.R.string.heading_newly_added_course)
            )
            // It is registered separately from contentSourceSelectionAdapter, so addCreatedCourse
            // can add to it without touching categoryCourses.
            loadingStateAdapter?.insertAdapter(newlyAddedCoursesAdapter!!, 0)
        } else {
            val groupSelectionAdapter = GroupSelectionAdapterK(
                requireContext(),
                BaseStudiesFragmentK.SelectionType.ADD_GROUP,
                0,
                true,
                "left_sidebar"
            )
            // Gives the group adapter a reference to the parent sheet.
            contentSourceSelectionAdapter = groupSelectionAdapter
            (contentSourceSelectionAdapter as? GroupSelectionAdapterK)?.contentSourceFragment = parentFragment as AddContentSourceBottomSheetFragmentProvider

            loadingStateAdapter = LoadingStateAdapterK(
                requireContext(),
                FeedContentType.ADD_NEW_CONTENT_SOURCE_GROUP,
                contentSourceSelectionAdapter!!
            )

            // 16 dp above and 6 dp below each group row, converted to pixels for the current
            // screen density.
            val spaceTop = Ui_Utils.convertDpToPixel(16f, requireContext()).toInt()
            val spaceBottom = Ui_Utils.convertDpToPixel(6f, requireContext()).toInt()

            binding?.concatRecyclerView?.addItemDecoration(
                MarginItemDecoration(
                    spaceTop,
                    spaceBottom,
                    true
                )
            )
        }

        // The loading adapter calls back into getEmptyFeedView when it needs an empty view.
        loadingStateAdapter?.setEmptyFeedViewHandlerInterface(this)

        linearLayoutManager = LinearLayoutManager(context)
        binding?.concatRecyclerView?.layoutManager = linearLayoutManager
        binding?.concatRecyclerView?.adapter = loadingStateAdapter?.concatAdapter

        // The listener is attached before the first request and only acts once the state is IDLE.
        addPaginationListener()

        // Set before the request, because loadCoursesForUniversity doesn't set any state itself.
        loadingStateAdapter?.state = LoadingStateAdapterK.State.INIT_LOADING

        // The search term may be empty, but it must not be null, because both load calls force it
        // non-null.
        val filterText = (parentFragment as AddContentSourceBottomSheetFragmentProvider?)?.getFilteredTerm()
        if (contentSourceCategory?.type == ContentSourceCategory.Type.COURSE) {
            // Both branches require a category and a non-null term, or they throw.
            loadCoursesForUniversity(contentSourceCategory?.categoryId!!, nextPage, filterText!!)
        } else {
            loadTargetedGroups(true, contentSourceCategory?.categoryId!!, nextPage, sessionToken, filterText!!)
        }
    }

    /**
     * Loads the next page once the number of rows left beyond the visible ones drops to the first
     * visible position plus the threshold. For example, with 20 rows, 8 visible and the first
     * visible at 10, 20 − 8 = 12 and 10 + 2 = 12, so it loads.
     */
    private fun addPaginationListener() {
        binding?.concatRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val visibleItemCount = binding?.concatRecyclerView?.childCount ?: 0
                val totalItemCount = binding?.concatRecyclerView?.layoutManager?.itemCount ?: 0
                val firstVisibleItemPosition = (binding?.concatRecyclerView?.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()

                // If we are not actually loading anything and we should load something...
                if(loadingStateAdapter?.state == LoadingStateAdapterK.State.IDLE &&
                    totalItemCount - visibleItemCount <= firstVisibleItemPosition + VISIBLE_ITEMS_TRESHOLD &&
                    hasMore) {
                    // Switching away from IDLE right away stops later scroll events from starting
                    // a duplicate request.
                    loadingStateAdapter?.state = LoadingStateAdapterK.State.LOADING_NEXT_PAGE

                    // Get search term and start loading next page
                    val filterText = (parentFragment as AddContentSourceBottomSheetFragmentProvider?)?.getFilteredTerm()
                    // Posting defers the request until this scroll callback has finished.
                    binding?.concatRecyclerView?.post(Runnable {
                        if (contentSourceCategory?.type == ContentSourceCategory.Type.COURSE) {
                            loadCoursesForUniversity(contentSourceCategory?.categoryId!!, nextPage, filterText!!)
                        } else {
                            loadTargetedGroups(false, contentSourceCategory?.categoryId!!, nextPage, sessionToken, filterText!!)
                        }
                    })
                }
            }
        })
    }
    
    /**
     * Uses each match's index in categoryGroups as the adapter position, which holds because that
     * same list is what the group adapter is given.
     */
    fun refreshGroup(group: de.gallenor.veed.entities.group.Group) {
        for (groupItem in categoryGroups) {
            if (group.id == groupItem.id) {
                contentSourceSelectionAdapter?.notifyItemChanged(categoryGroups.indexOf(groupItem))
            }
        }
    }
    
    /**
     * Restarts at page 0 with the current term; before initialization it does nothing.
     */
    fun onSearchTermChanged() {
        if (isInitialized) {
            val filterText = (parentFragment as? AddContentSourceBottomSheetFragmentProvider)?.getFilteredTerm()
            if (contentSourceCategory?.type == ContentSourceCategory.Type.COURSE) {
                loadingStateAdapter?.state = LoadingStateAdapterK.State.INIT_LOADING
                loadCoursesForUniversity(contentSourceCategory?.categoryId!!, 0, filterText!!)
            } else {
                // With reset set, the observer replaces categoryGroups instead of appending to it.
                loadTargetedGroups(true, contentSourceCategory?.categoryId!!, 0, sessionToken, filterText!!)
            }
        }
    }

    /**
     * For example, 0 items gives EMPTY and collapses the parent's app bars, and 5 items gives
     * IDLE, which lets scrolling load more.
     */
    internal fun setState(itemCount: Int) {
        // Idle when there are items, otherwise empty
        loadingStateAdapter?.state = if (itemCount > 0) {
            LoadingStateAdapterK.State.IDLE
        } else {
            LoadingStateAdapterK.State.EMPTY
        }
        
        // Collapse if empty
        if (loadingStateAdapter?.state == LoadingStateAdapterK.State.EMPTY) {
            (parentFragment as? AddContentSourceBottomSheetFragmentProvider)?.collapseAppBars()
        }
    }

    private fun loadTargetedGroups(reset: Boolean, universityId: Int, nextPage: Int, sessionToken: Int, filteredTerm: String) {
        // Page 0 shows the initial loader, and a page above 0, such as 3, shows the next-page
        // loader.
        loadingStateAdapter?.state = if (nextPage > 0) {
            LoadingStateAdapterK.State.LOADING_NEXT_PAGE
        } else {
            LoadingStateAdapterK.State.INIT_LOADING
        }
        // Sends the recently joined groups as CSV from AppDataHolder along with the paging data;
        // the observer writes the result back into this fragment.
        ApiClientOAuth.getInstance()
            .getGroups(universityId, nextPage, sessionToken, filteredTerm,
                AppDataHolder.getInstance().getRecentlyJoinedGroupInCSV())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(LoadTargetedGroupsObserver(reset, this@AddContentSourceFragment))
    }

    /**
     * The nextPage parameter is the page requested; the callbacks below compare against it, not
     * against the field.
     */
    private fun loadCoursesForUniversity(universityId: Int, nextPage: Int, filteredTerm: String) {
        ApiClientOAuthK.searchCourses(nextPage, filteredTerm, universityId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<SearchResult> {
                override fun onSubscribe(disposable: Disposable) {
                    courseDisposables.add(disposable)
                }

                override fun onNext(searchResult: SearchResult) {
                    // A missing pagination block counts as no more pages.
                    hasMore = searchResult.courseSearchResult?.pagination?.isHasMore ?: false
                    // For example, a response for requested page 2 sets the field to 3.
                    this@AddContentSourceFragment.nextPage = nextPage + 1

                    // Page 0 means an initial load or a new term, so earlier results are dropped;
                    // setItemList also receives true only for page 0.
                    if (nextPage == 0) categoryCourses.clear()
                    if (!searchResult.courseSearchResult?.courses.isNullOrEmpty()) {
                        // Marks joined courses; when the parent isn't an
                        // AddContentSourceBottomSheetFragment, each course is marked as not
                        // joined.
                        for (course in searchResult.courseSearchResult?.courses!!) {
                            // Mark courses the user has already joined
                            course.userHasJoined =
                                (parentFragment as? AddContentSourceBottomSheetFragment)?.isCourseJoined(course.id) ?: false
                        }
                        categoryCourses.addAll(searchResult.courseSearchResult?.courses!!)
                    }
                    (contentSourceSelectionAdapter as CourseSelectionAdapterK).setItemList(categoryCourses as ArrayList<Any?>, nextPage == 0)
                    // Passes the total accumulated so far, so an empty later page still leaves the
                    // state IDLE.
                    setState(categoryCourses.size)
                }

                override fun onError(e: Throwable) {
                    // On error, the list and paging fields stay as they were. A failed first page
                    // therefore shows EMPTY, and a failed later page returns to IDLE so that
                    // scrolling can retry.
                    setState(categoryCourses.size)
                }

                override fun onComplete() {}
            })
    }

    fun addCreatedCourse(createdCourse: de.gallenor.veed.entities.course.Course) {
        newlyAddedCoursesAdapter?.addElementAndFilter(createdCourse)
    }
    
    /**
     * Picks the empty view's content by category type; anything other than COURSE gets the group
     * variant.
     */
    override fun getEmptyFeedView(): BaseEmptyAdapterView {
        val emptyAdapterView = EmptyDefaultView(requireContext())
        if (contentSourceCategory?.type == ContentSourceCategory.Type.COURSE) {
            emptyAdapterView.setAddContentSourceViews(FeedContentType.ADD_NEW_CONTENT_SOURCE_COURSE)
        } else {
            emptyAdapterView.setAddContentSourceViews(FeedContentType.ADD_NEW_CONTENT_SOURCE_GROUP)
        }
        return emptyAdapterView
    }
}
