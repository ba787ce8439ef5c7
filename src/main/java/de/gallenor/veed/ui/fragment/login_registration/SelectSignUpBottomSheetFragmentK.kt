/*
 * Shows one selection list inside a bottom sheet, used for universities, schools, degrees,
 * semesters, majors, study types, industries, locations and similar choices. The SelectionType
 * from a constructor, or from the saved bundle after recreation, drives the whole flow. In
 * onCreateView, createRegistrationAdapter picks the list adapter and wraps it in a
 * LoadingStateAdapterK. In onViewCreated, setupRecyclerView sets the title and search bar for that
 * type and starts its data request. Results come back through RxJava observers or separate
 * observer classes, which fill the adapter and call setDelayedStateBySheetState. Search text
 * arrives through onTextChange, and scrolling near the list end asks the adapter for the next page
 * through the shared page, hasMore, isLoadingData and query fields.
 */
package de.gallenor.veed.ui.fragment.login_registration

import android.os.Bundle
import android.util.DisplayMetrics
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.core.ApiDataGetter
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.AppDataHolderK
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.databinding.FragmentSelectSignupBottomSheetBinding
import de.gallenor.veed.entities.EntityUtils
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.studies.major.MajorResponse
import de.gallenor.veed.entities.studies.new_user_study_models.NewStudyPrograms
import de.gallenor.veed.entities.studies.semester.Semester
import de.gallenor.veed.entities.university.University
import de.gallenor.veed.module_provider.career.CareerCornerFeedPagerFragmentProvider
import de.gallenor.veed.module_provider.community_spaces.CreateUniDegreeCourseGroupBottomSheetFragmentProvider
import de.gallenor.veed.module_provider.login_registration.SignUpActivityProvider
import de.gallenor.veed.ui.adapter.a_registration.DegreeSelectionAdapterK
import de.gallenor.veed.ui.adapter.a_registration.DegreeTypeSelectionAdapterK
import de.gallenor.veed.ui.adapter.a_registration.GroupSelectionAdapterK
import de.gallenor.veed.ui.adapter.a_registration.IndustrySelectionAdapter
import de.gallenor.veed.ui.adapter.a_registration.LocationSelectionAdapter
import de.gallenor.veed.ui.adapter.a_registration.MajorCategorySelectionAdapterK
import de.gallenor.veed.ui.adapter.a_registration.MajorNewSelectionAdapterK
import de.gallenor.veed.ui.adapter.a_registration.MajorSelectionAdapterK
import de.gallenor.veed.ui.adapter.a_registration.ProfileSetupAdapterK
import de.gallenor.veed.ui.adapter.a_registration.SchoolSelectionAdapterK
import de.gallenor.veed.ui.adapter.a_registration.SemesterSelectionAdapterK
import de.gallenor.veed.ui.adapter.a_registration.StudyTypeSelectionAdapterK
import de.gallenor.veed.ui.adapter.a_registration.UniversitySelectionAdapterK
import de.gallenor.veed.ui.adapter.a_registration.CourseSelectionAdapterK
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.adapter.c_main.loading_state.AddItemAdapter
import de.gallenor.veed.ui.adapter.c_main.loading_state.EmptyFeedViewHandler
import de.gallenor.veed.ui.fragment.BaseStudiesFragmentK.SelectionType
import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK
import de.gallenor.veed.ui.helper.NpaLinearLayoutManager
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.keyboard.KeyboardHelperNew
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.view.CustomBottomSheet
import de.gallenor.veed.ui.view.SearchBarViewK
import de.gallenor.veed.ui.view.empty_feed.BaseEmptyAdapterView
import de.gallenor.veed.ui.view.empty_feed.EmptyDefaultView
import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.HashMap
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements SearchBarInterface so the search bar reports typed text here, and
 * EmptyFeedViewHandler so it can supply the view shown for an empty list.
 */
class SelectSignUpBottomSheetFragmentK() : BottomSheetDialogFragmentK(), SearchBarViewK.SearchBarInterface, EmptyFeedViewHandler {

    /**
     * View binding set in onCreateView; createRegistrationAdapter takes its context from
     * binding.root, so it must be non-null before any adapter is built.
     */
    private var binding: FragmentSelectSignupBottomSheetBinding? = null
    /**
     * Type-specific list adapter, built once per view; setup and observer code cast it to a
     * concrete class, so each cast must match what createRegistrationAdapter returns for the
     * current SelectionType.
     */
    private var profileSetupAdapter: ProfileSetupAdapterK<*>? = null
    /**
     * Wraps profileSetupAdapter together with any extra adapters; its concatAdapter is what the
     * RecyclerView shows, and its state gates pagination.
     */
    private var loadingStateAdapter: LoadingStateAdapterK? = null

    /**
     * Nested creation sheet opened from onMessageEvent; a new instance replaces it on each add
     * message.
     */
    private var createUniDegreeCourseGroupBottomSheetFragment: CreateUniDegreeCourseGroupBottomSheetFragmentProvider? = null
    /**
     * One-shot flag so openKeyboard shows the keyboard only the first time the list is ready.
     */
    private var showKeyboardOnStart = true
    /**
     * Subscription of the study-types request, kept so onDestroy can dispose it.
     */
    private var studyTypesDisposable: Disposable? = null

    /**
     * Maps each NewStudyPrograms category to its list of programs; internal visibility lets code
     * elsewhere in the module read and fill it.
     */
    internal var categoryNewStudyProgramsHashMap = HashMap<NewStudyPrograms, ArrayList<NewStudyPrograms.Program>>()

    /**
     * Extra rows of look-ahead for pagination; at 0 the next page is requested only once the last
     * row has come on screen.
     */
    private var VISIBLE_ITEMS_TRESHOLD: Int = 0

    /**
     * Current page index; the pagination listener increments it before calling getNextPage.
     */
    var page: Int = 0
    /**
     * True while a page request is running; the pagination listener starts no new request while it
     * is set.
     */
    var isLoadingData = false
    /**
     * Whether more pages exist; without it no next page is requested.
     */
    var hasMore: Boolean = false

    /**
     * Last search text; the pagination listener passes it to getNextPage, so later pages match the
     * current search.
     */
    var query: String = ""

    // The adapters set the paging state through set functions.
    @JvmName("setPageValue") fun setPage(page: Int) { this.page = page }
    @JvmName("setHasMoreValue") fun setHasMore(hasMore: Boolean) { this.hasMore = hasMore }
    @JvmName("setQueryValue") fun setQuery(query: String) { this.query = query }
    @JvmName("setLoadingDataValue") fun setLoadingData(loadingData: Boolean) { this.isLoadingData = loadingData }

    /**
     * Picks the adapter, title and data source; only this field goes into the saved state, so
     * after recreation index, isFullScreen and isEditStudies keep their default values.
     */
    private var selectionType: SelectionType? = null
    /**
     * Passed to the adapter; in setupMajors, while studies are added or edited, it selects which
     * study program of the edited university supplies the field of study.
     */
    private var index: Int = 0;
    /**
     * When true, onCreateView stretches the wrapper layout to the display height.
     */
    private var isFullScreen: Boolean = false;
    /**
     * Only changes titles: university and semester lists show shorter titles while editing.
     */
    private var isEditStudies: Boolean = false;

    /**
     * The secondary constructors only fill the fields above; the framework uses the primary
     * no-argument constructor when it recreates the fragment.
     */
    constructor(selectionType: SelectionType?, index: Int) : this() {
        this.selectionType = selectionType
        this.index = index;
    }

    constructor(selectionType: SelectionType?, isFullScreen: Boolean, index: Int) : this() {
        this.selectionType = selectionType
        this.index = index;
        this.isFullScreen = isFullScreen;
    }

    constructor(selectionType: SelectionType?, isFullScreen : Boolean, isEditStudies : Boolean,  index: Int) : this() {
        this.selectionType = selectionType
        this.index = index
        this.isEditStudies = isEditStudies
        this.isFullScreen = isFullScreen;
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with unregister in onDestroy; onMessageEvent receives events only between the two
        // calls.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        // Disposing keeps a pending study-types request from delivering results to a destroyed
        // fragment.
        studyTypesDisposable?.dispose()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Constructor arguments are gone after recreation, so the type saved in
        // onSaveInstanceState is read back before the adapter needs it.
        savedInstanceState?.let {
            if(it.containsKey("selection_type"))
                selectionType = it.getSerializable("selection_type") as SelectionType?
        }

        // Inflation must come before createRegistrationAdapter, which reads its context from
        // binding.root.
        binding = FragmentSelectSignupBottomSheetBinding.inflate(layoutInflater)

        // The !! throws if neither a constructor nor the saved bundle supplied a type.
        profileSetupAdapter = createRegistrationAdapter(selectionType!!, index)
        // Gives the adapter a reference to this fragment.
        profileSetupAdapter?.parentFragment = this
        // The loading-state adapter wraps the list adapter and asks this fragment, as the
        // registered handler, for its empty view.
        loadingStateAdapter = LoadingStateAdapterK(requireContext(), FeedContentType.NONE, profileSetupAdapter!!)
        loadingStateAdapter!!.setEmptyFeedViewHandlerInterface(this)

        // Per-type extras: university and school lists get an add-item row and start in
        // INIT_LOADING, degree lists derive their state from the item count, and location lists
        // get a header and a result cap.
        when (selectionType) {
            SelectionType.UNIVERSITY -> {
                val addItemAdapter = AddItemAdapter(this)
                // The add-item adapter is appended to the loading-state adapter and also linked to
                // the list adapter; that link relies on the cast matching the
                // UniversitySelectionAdapterK created for UNIVERSITY.
                loadingStateAdapter!!.addAdapter(addItemAdapter)
                (profileSetupAdapter as UniversitySelectionAdapterK).addItemAdapter = addItemAdapter
                loadingStateAdapter!!.setState(LoadingStateAdapterK.State.INIT_LOADING)
                // extra bottom padding so the last entries can scroll above the keyboard
                binding?.let { binding ->
                    val INCREASE_BOTTOM_OF_LIST_PIXELS = Ui_Utils.convertDpToPixel(400f, requireContext()).toInt()
                    // 400 dp, converted to pixels for this screen, becomes the bottom padding,
                    // while the other three paddings stay as they are.
                    binding.contentRecyclerView.setPadding(
                        binding.contentRecyclerView.paddingLeft, binding.contentRecyclerView.paddingTop,
                        binding.contentRecyclerView.paddingRight, INCREASE_BOTTOM_OF_LIST_PIXELS)
                }
            }
            SelectionType.SCHOOL -> {
                val addItemAdapter = AddItemAdapter(this)
                // Same wiring as for universities, but with the school variant of the add-item row
                // and no extra padding.
                addItemAdapter.type = AddItemAdapter.Type.SCHOOL
                loadingStateAdapter!!.addAdapter(addItemAdapter)
                (profileSetupAdapter as SchoolSelectionAdapterK).addItemAdapter = addItemAdapter
                loadingStateAdapter!!.setState(LoadingStateAdapterK.State.INIT_LOADING)
            }
            SelectionType.DEGREE -> {
                // The state follows each reported item count: for example, a count of 3 gives IDLE
                // and a count of 0 gives EMPTY.
                profileSetupAdapter?.setOnItemsChangeListenerMan { count -> loadingStateAdapter?.setState(if (count > 0) LoadingStateAdapterK.State.IDLE else LoadingStateAdapterK.State.EMPTY) }
            }
            SelectionType.LOCATION -> {
                profileSetupAdapter?.setHeaderData(getString(R.string.location_chip_recent_cities_title), "")
                // The location list is capped at 10 results, under the recent-cities header with
                // an empty second header text.
                profileSetupAdapter?.setMaxResults(10)
            }
            else -> {}
        }

        // The custom sheet receives this dialog fragment, the list and the scroll view it works
        // with.
        binding?.let { binding ->
            binding.customBottomSheet.setDialogFragment(this)
            binding.customBottomSheet.setRecyclerView(binding.contentRecyclerView)
            binding.customBottomSheet.setNestedScrollView(binding.nestedScrollView)
        }

        // Runs only when full screen was requested and the fragment is attached. The display
        // height in pixels becomes the wrapper's height, and the cast assumes the wrapper sits in
        // a LinearLayout.
        if(isFullScreen && isAdded){
            val displayMetrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
            val params = binding?.wrapperLinearLayout?.layoutParams as LinearLayout.LayoutParams
            params.height = displayMetrics.heightPixels
            binding?.wrapperLinearLayout?.layoutParams = params
        }

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The back arrow just closes the sheet.
        binding?.let { binding ->
            binding.imageViewBackButton.setOnClickListener { v -> dismiss() }
        }

        // Stretches the dialog window to full width and height; onConfigurationChanged repeats
        // this.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )

        // Must run after the view exists, since it fills views through binding and attaches the
        // adapters to the RecyclerView.
        setupRecyclerView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only the selection type is saved, under the key onCreateView reads it back from.
        outState.putSerializable("selection_type", this.selectionType)
        super.onSaveInstanceState(outState)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Applies the full-size window layout again after a configuration change, matching
        // onViewCreated.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        val parentFragment = parentFragment
        // When this fragment exits because its parent is being removed, an alpha animation from 1
        // to 1 keeps it fully visible for the transition duration instead of running the default
        // exit.
        if (!enter && parentFragment != null && parentFragment.isRemoving) {
            val animation: Animation = AlphaAnimation(1f, 1f);
            // The duration comes from an integer resource; binding must still exist here, or the
            // !! throws.
            animation.duration = binding?.root?.context!!.resources.getInteger(R.integer.transition_animation_duration).toLong();
            return animation;
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    /**
     * Maps each SelectionType to its adapter. Several types share an adapter class and pass the
     * type along, and any unlisted type falls back to the university adapter. Every branch reads
     * its context from binding.root, so this only works after inflation.
     */
    private fun createRegistrationAdapter(type: SelectionType, index: Int): ProfileSetupAdapterK<*> {
        return when (type) {
            SelectionType.UNIVERSITY, SelectionType.UNIVERSITY_GLOBAL_SEARCH -> UniversitySelectionAdapterK(binding?.root?.context!!, type, index)
            // The school adapter also receives the school type id already selected in
            // AppDataHolder.
            SelectionType.SCHOOL, SelectionType.SCHOOL_GLOBAL_SEARCH -> SchoolSelectionAdapterK(binding?.root?.context!!, type, index, AppDataHolder.getInstance().getSelectedSchoolTypeId())
            SelectionType.DEGREE -> DegreeSelectionAdapterK(binding?.root?.context!!, type, index)
            SelectionType.LOCATION -> LocationSelectionAdapter(binding?.root?.context!!, this, type, index)
            SelectionType.DEGREE_CREATE_MAJOR, SelectionType.MAJOR -> MajorSelectionAdapterK(binding?.root?.context!!, type, index)
            SelectionType.DEGREE_CREATE_MAJOR_CATEGORY, SelectionType.MAJOR_CATEGORY -> MajorCategorySelectionAdapterK(binding?.root?.context!!, type, index)
            SelectionType.SEMESTER,  SelectionType.SEMESTER_GLOBAL_SEARCH -> SemesterSelectionAdapterK(binding?.root?.context!!, type, index)
            // Subject and course searches share the course adapter, which starts with an empty
            // string argument.
            SelectionType.SUBJECT_GLOBAL_SEARCH, SelectionType.COURSE_GLOBAL_SEARCH -> CourseSelectionAdapterK(binding?.root?.context!!, type, index, "")
            SelectionType.SCHOOL_YEAR_GLOBAL_SEARCH, SelectionType.SCHOOL_YEAR -> DegreeTypeSelectionAdapterK(binding?.root?.context!!, type, index)
            SelectionType.GROUP -> GroupSelectionAdapterK(binding?.root?.context!!, type, index ,"signup_auto")
            SelectionType.DEGREE_CREATE_TYPE ->  DegreeTypeSelectionAdapterK(binding?.root?.context!!, type, index)
            SelectionType.STUDY_TYPE_GLOBAL_SEARCH,SelectionType.STUDY_TYPE_NEW,SelectionType.STUDY_TYPE -> StudyTypeSelectionAdapterK(binding?.root?.context!!, type, index)
            SelectionType.CAREER_SEARCH_COMPANY_INDUSTRIES -> IndustrySelectionAdapter(binding?.root?.context!!, type, index)
            SelectionType.CAREER_SEARCH_MAJOR_CATEGORY -> MajorCategorySelectionAdapterK(binding?.root?.context!!, type, index)
            SelectionType.CAREER_SEARCH_MAJOR -> MajorSelectionAdapterK(binding?.root?.context!!, type, index)
            SelectionType.MAJOR_NEW -> MajorNewSelectionAdapterK(binding?.root?.context!!, type, index)
            else -> UniversitySelectionAdapterK(binding?.root?.context!!, type, index)
        }
    }

    /**
     * Shows the keyboard at most once, and only while the search bar is visible. Posting to the
     * root view defers the call until the UI thread's current work is done, and the flag is
     * cleared inside that posted block.
     */
    private fun openKeyboard() {
        if (showKeyboardOnStart) {
            if (binding?.searchBarView?.visibility == View.VISIBLE) {
                binding?.root?.post {
                    showKeyboardOnStart = false
                    KeyboardHelperNew.showKeyboard(requireActivity(), binding?.searchBarView?.editTextSearchbar)
                }
            }
        }
    }

    /**
     * For each type this sets the title, configures the search bar and the not-found view, and
     * starts the data request. After the switch, every type gets the layout manager and the concat
     * adapter of loadingStateAdapter.
     */
    private fun setupRecyclerView() {
        val linearLayoutManager = NpaLinearLayoutManager(binding?.root?.context?.applicationContext)
        when (selectionType) {
            SelectionType.UNIVERSITY -> {
                // Editing shows the short title; otherwise the "select" title is used.
                if (isEditStudies)
                    binding?.selectStudiesTitleView?.text = getString(R.string.university)
                else
                    binding?.selectStudiesTitleView?.text = getString(R.string.select_university)
                setupUniversities()
            }
            SelectionType.SCHOOL, SelectionType.SCHOOL_GLOBAL_SEARCH -> {
                binding?.selectStudiesTitleView?.text = getString(R.string.select_school)
                setupSchools()
            }
            SelectionType.DEGREE -> {
                // DEGREE sets its own title inside setupDegrees and loads from the current study's
                // university.
                setupDegrees(true)
            }
            SelectionType.LOCATION -> {
                binding?.selectStudiesTitleView?.text = getString(R.string.location_chip_text)
                setupLocation();
                // The not-found frame is hidden for location, subject, course, global university,
                // study type and industry lists.
                binding?.frameLayoutNotFound?.visibility = View.GONE
            }
            SelectionType.MAJOR, SelectionType.CAREER_SEARCH_MAJOR -> {
                setupMajors(selectionType!!, index)
            } SelectionType.MAJOR_CATEGORY,SelectionType.CAREER_SEARCH_MAJOR_CATEGORY  -> {
                setupMajorCategories()
            } SelectionType.SEMESTER -> {
                setupSemesters(true)
            }
            SelectionType.SEMESTER_GLOBAL_SEARCH -> {
                setupSemesters(false)
            }
            SelectionType.SUBJECT_GLOBAL_SEARCH -> {
                // Quantity 1 gives the singular form, and its first character is upper-cased, so a
                // form like "subject" becomes "Subject"; the isNotEmpty check avoids indexing an
                // empty string.
                var title = resources.getQuantityString(R.plurals.bts_subject, 1)
                if (title.isNotEmpty()) {
                    title = title[0].uppercase() + title.substring(1)
                }

                binding?.selectStudiesTitleView?.text = title
                setupCourses()
                binding?.frameLayoutNotFound?.visibility = View.GONE
            }
            SelectionType.COURSE_GLOBAL_SEARCH -> {
                var title = resources.getQuantityString(R.plurals.bts_course, 1)
                if (title.isNotEmpty()) {
                    title = title.get(0).uppercase() + title.substring(1)
                }
                binding?.selectStudiesTitleView?.text = title
                setupCourses()
                binding?.frameLayoutNotFound?.visibility = View.GONE
            }
            SelectionType.SCHOOL_YEAR_GLOBAL_SEARCH, SelectionType.SCHOOL_YEAR -> {
                binding?.selectStudiesTitleView?.text = getString(R.string.select_school_year)
                // The type is passed so setupSchoolYear knows where to read the institution id
                // from.
                setupSchoolYear(selectionType)
            }
            SelectionType.UNIVERSITY_GLOBAL_SEARCH -> {
                binding?.selectStudiesTitleView?.text = getString(R.string.university)
                setupUniversities()
                binding?.frameLayoutNotFound?.visibility = View.GONE
            }
            SelectionType.STUDY_TYPE_GLOBAL_SEARCH,SelectionType.STUDY_TYPE_NEW,SelectionType.STUDY_TYPE -> {
                binding?.selectStudiesTitleView?.text = getString(R.string.select_study_type)
                binding?.searchBarView?.visibility = View.GONE
                binding?.frameLayoutNotFound?.visibility = View.GONE
                // Study types have no search; the full list is fetched once.
                getStudyTypes(profileSetupAdapter!!)
            }
            SelectionType.CAREER_SEARCH_COMPANY_INDUSTRIES -> {
                binding?.selectStudiesTitleView?.text = getString(R.string.industry_chip_text)
                setupIndustries();
                binding?.frameLayoutNotFound?.visibility = View.GONE
            }
            SelectionType.MAJOR_NEW -> {
                setupMajorNew();
            }
            else -> {}
        }

        binding?.contentRecyclerView?.layoutManager = linearLayoutManager
        binding?.contentRecyclerView?.adapter = loadingStateAdapter?.concatAdapter
    }

    /**
     * Shows the search bar in profile-setup style with this fragment as listener, links the school
     * adapter back to this fragment, clears old results and enables paging.
     */
    private fun setupSchools() {
        binding?.searchBarView?.visibility = View.VISIBLE
        binding?.searchBarView?.setContent(SearchBarViewK.SearchBarType.PROFILE_SETUP)
        binding?.searchBarView?.setInterface(this)
        binding?.searchBarView?.editTextSearchbar?.stringHint = getString(R.string.search_school_hint)

        (profileSetupAdapter as SchoolSelectionAdapterK).parent = this

        profileSetupAdapter?.clearSearchResults()
        addPaginationListener()
    }

    /**
     * Picks the institution id by type. SCHOOL_YEAR inside the sign-up activity reads the
     * registration user's study, SCHOOL_YEAR elsewhere reads the study being edited, and the
     * global search reads the search filter's school type. A null id sends no request.
     */
    private fun setupSchoolYear(selectionType: SelectionType?) {
        binding?.searchBarView?.visibility = View.GONE
        var institutionId: Int? = null
        if (selectionType == SelectionType.SCHOOL_YEAR) {
            if (requireActivity() is SignUpActivityProvider) {
                institutionId = AppDataHolder.getInstance().registrationUser.createUserStudy?.university?.id
            } else {
                institutionId = AppDataHolderK.getEditUserStudy()?.university?.id;
            }
        } else {
            institutionId = AppDataHolderK.getSearchFilter().editSearchFilter.schoolType?.id
        }

        institutionId?.let {
            getSchoolYears(profileSetupAdapter!!, it)
        }
    }

    /**
     * Pupils get the subject hint; everyone else gets the course hint.
     */
    private fun setupCourses() {
        binding?.searchBarView?.visibility = View.VISIBLE
        binding?.searchBarView?.setContent(SearchBarViewK.SearchBarType.PROFILE_SETUP)
        binding?.searchBarView?.setInterface(this)
        val searchHint = if (UserDataHolder.isPupil()) getString(R.string.search_subject_hint) else getString(R.string.search_course_hint)
        binding?.searchBarView?.editTextSearchbar?.stringHint = searchHint

        profileSetupAdapter?.clearSearchResults()
        addPaginationListener()
    }

    /**
     * Also sets the text shown while universities load, then clears results and enables paging.
     */
    private fun setupUniversities() {
        binding?.searchBarView?.visibility = View.VISIBLE
        binding?.searchBarView?.setContent(SearchBarViewK.SearchBarType.PROFILE_SETUP)
        binding?.searchBarView?.setInterface(this)
        binding?.searchBarView?.editTextSearchbar?.stringHint = resources.getString(R.string.search_university_hint)
        loadingStateAdapter?.setLoadingText(resources.getString(R.string.loading_universites))

        profileSetupAdapter?.clearSearchResults()
        addPaginationListener()
    }

    /**
     * Requests the next page once the rows left past the visible ones fall within the threshold.
     * With threshold 0, 30 rows in total, 8 attached children and first visible position 22, the
     * check is 30 - 8 = 22 <= 22, so page goes from 1 to 2 and getNextPage(query, 2) follows.
     */
    private fun addPaginationListener() {
        binding?.contentRecyclerView?.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (binding != null) {
                    // childCount counts the attached rows, while itemCount counts every row of the
                    // concat adapter, not just the list adapter.
                    val visibleItemCount: Int = binding?.contentRecyclerView?.childCount ?: 0
                    val totalItemCount: Int = binding?.contentRecyclerView?.layoutManager?.itemCount ?: 0
                    val firstVisibleItemPosition: Int =
                        (binding?.contentRecyclerView?.layoutManager as? NpaLinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0

                    // Both guards stop duplicate requests: isLoadingData, and any state other than
                    // IDLE, such as INIT_LOADING or LOADING_NEXT_PAGE.
                    if (!isLoadingData && loadingStateAdapter?.getState() == LoadingStateAdapterK.State.IDLE) {
                        if (totalItemCount - visibleItemCount <= firstVisibleItemPosition + VISIBLE_ITEMS_TRESHOLD) {
                            if (hasMore) {
                                // Setting the state first makes later scroll events fail the IDLE
                                // check until the state is set back to IDLE.
                                loadingStateAdapter?.setState(LoadingStateAdapterK.State.LOADING_NEXT_PAGE)
                                page++
                                binding?.contentRecyclerView?.post {
                                    // Posted so the adapter call runs outside the scroll callback,
                                    // where RecyclerView does not allow adapter changes.
                                    profileSetupAdapter?.getNextPage(query, page)
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Fetches institution types on an IO thread and handles the list on the main thread.
     */
    private fun getStudyTypes(adapter: ProfileSetupAdapterK<*>) {
        ApiClientOAuthK.institutionTypes
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<List<University>> {
                override fun onSubscribe(d: Disposable) {
                    // Kept so onDestroy can cancel the request.
                    studyTypesDisposable = d
                }
                override fun onNext(universityList: List<University>) {
                    // Copied into a mutable list because an extra entry may be inserted at index
                    // 0.
                    val auxList: MutableList<University> = ArrayList(universityList)

                    // extra "higher education" entry at the top, except in search and new-study flows
                    if (selectionType != SelectionType.STUDY_TYPE_GLOBAL_SEARCH && selectionType !=  SelectionType.STUDY_TYPE_NEW)
                        // The added entry has the fixed id -999 and a localized label.
                        auxList.add(0, University(-999, getString(R.string.higher_education_option)))

                    (adapter as StudyTypeSelectionAdapterK).setItemList(ArrayList<Any?>(auxList), false);
                    // The cast above holds because only the three STUDY_TYPE types call this, and
                    // each of them gets a StudyTypeSelectionAdapterK; the state then turns IDLE
                    // now or once the sheet settles.
                    setDelayedStateBySheetState(LoadingStateAdapterK.State.IDLE)
                }
                override fun onError(e: Throwable) {
                    // With a connection a generic error dialog appears, otherwise a no-internet
                    // dialog; confirming either closes the sheet. dismissAllowingStateLoss avoids
                    // the exception a plain dismiss throws after the state has been saved.
                    if(AppController.getInstance().hasConnection() == true) {
                        Ui_Utils.createDefaultErrorDialog(context, android.R.string.ok) { dialog, which ->
                            dismissAllowingStateLoss()
                        }?.show()
                    }else{
                        Ui_Utils.createNoInternetConnectionDialog(context, android.R.string.ok) { dialog, which ->
                            dismissAllowingStateLoss()
                        }.show()
                    }
                }
                override fun onComplete() {}
            })
    }

    /**
     * local is true for the DEGREE flow. The institution then comes from the study being added or
     * edited, or else from the registration user's study, skipped when the university is missing
     * or has id -1. With local false it comes from the search filter's university, again skipping
     * id -1. Without an id, no request is sent.
     */
    private fun setupDegrees(local: Boolean) {
        binding?.selectStudiesTitleView?.text = getString(R.string.select_studies)
        binding?.searchBarView?.visibility = View.VISIBLE
        binding?.searchBarView?.setContent(SearchBarViewK.SearchBarType.PROFILE_SETUP)
        binding?.searchBarView?.setInterface(this)
        binding?.searchBarView?.editTextSearchbar?.stringHint = resources.getString(R.string.search_degree_program_hint)

        if (local) {
            var institutionId: Int? = null
            if (AppController.getInstance().isAddingStudiesActive || AppController.getInstance().isEditStudiesActive) {
                // While studies are added or edited, a missing university makes the !! throw.
                institutionId = AppDataHolderK.getEditUserStudy()?.university!!.id
                getDegrees(profileSetupAdapter!!, institutionId!!)
            } else if (AppDataHolder.getInstance().registrationUser != null) {
                if (AppDataHolder.getInstance().registrationUser.createUserStudy?.university != null)
                {
                    if(AppDataHolder.getInstance().registrationUser.createUserStudy?.university?.id != -1) {
                        institutionId = AppDataHolder.getInstance().registrationUser.createUserStudy?.university?.id
                        getDegrees(profileSetupAdapter!!, institutionId!!)
                    }
                }
            }
        }else{
            AppDataHolderK.getSearchFilter().editSearchFilter.university?.let {
                if(it.id != -1) {
                    getDegrees(profileSetupAdapter!!, it.id!!)
                }
            }
        }
    }

    /**
     * The result goes to GetDegreesObserver, which receives the adapter and this fragment.
     */
    private fun getDegrees(adapter: ProfileSetupAdapterK<*>, institutionId: Int) {
        ApiClientOAuth.getInstance().getDegreeProgramsWithType(institutionId, GetDegreesObserver(adapter, this))    }

    private fun getSchoolYears(adapter: ProfileSetupAdapterK<*>, institutionId: Int) {
        ApiClientOAuth.getInstance().getSchoolYears(institutionId, GetSchoolYearsObserver(adapter, this))
    }


    /**
     * local chooses the titles: sign-up or edit titles for the study flow, pupil or student
     * wording for the global search. Both paths hide the search bar and load stored semesters.
     */
    private fun setupSemesters(local: Boolean) {
        if(local) {
            if(isEditStudies)
                binding?.selectStudiesTitleView?.text = getString(R.string.semester)
            else
                binding?.selectStudiesTitleView?.text = getString(R.string.select_semester)
        } else {
            if (UserDataHolder.isPupil())
                binding?.selectStudiesTitleView?.text = getString(R.string.semester_school)
            else
                binding?.selectStudiesTitleView?.text = getString(R.string.semester)
        }

        binding?.searchBarView?.visibility = View.GONE
        getSemesters(profileSetupAdapter!!)
    }

    /**
     * Reads the semesters stored on the device. An empty list changes nothing, so the list keeps
     * its current state; otherwise the semesters pass through EntityUtils.getPastSemestersFromNow
     * before filling the adapter.
     */
    private fun getSemesters(adapter: ProfileSetupAdapterK<*>) {
        ApiDataGetter.getLocallyStoredSemesters(object : Observer<List<Semester>> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(semesters: List<Semester>) {
                if(!semesters.isEmpty()){
                    val sortedSemesters: List<Semester> = EntityUtils.getPastSemestersFromNow(semesters) as List<Semester>;
                    (adapter as SemesterSelectionAdapterK).setItemList(ArrayList(sortedSemesters), false)
                    setDelayedStateBySheetState(LoadingStateAdapterK.State.IDLE)
                }
            }
            override fun onError(e: Throwable) {
                // Any read error shows the default error dialog and leaves the sheet open.
                val noInternetDialog = Ui_Utils.createDefaultErrorDialog(context);
                noInternetDialog?.show();
            }
            override fun onComplete() {}
        })
    }

    /**
     * Applies a loading state and opens the keyboard once the custom bottom sheet has settled:
     * right away if it already has, otherwise from a listener set on the sheet.
     */
    fun setDelayedStateBySheetState(state: LoadingStateAdapterK.State) {
        if (binding?.customBottomSheet != null && binding?.customBottomSheet?.isSettled == true) {
            loadingStateAdapter?.setState(state)
            openKeyboard()
        } else {
            binding?.customBottomSheet?.setBottomSheetStateListener(object: CustomBottomSheet.BottomSheetStateListener {
                override fun onBottomSheetSettled() {
                    loadingStateAdapter?.setState(state)
                    openKeyboard()
                }
            })
        }
    }

    /**
     * No search bar; categories come from the new study programs request with local set to false.
     */
    private fun setupMajorCategories() {
        binding?.selectStudiesTitleView?.text = getString(R.string.select_major_category)
        binding?.searchBarView?.visibility = View.GONE
        getMajorCategories(profileSetupAdapter!!, false)
    }

    private fun getMajorCategories(adapter: ProfileSetupAdapterK<*>, local: Boolean) {
        ApiClientOAuthK.getNewStudyPrograms(GetMajorCategoriesObserver(adapter, local,this ));
    }

    /**
     * Finds a field-of-study id and loads its majors. For career search the id comes from the
     * parent fragment, which must be a CareerCornerFeedPagerFragmentProvider with a chosen
     * category, or the cast or !! throws. While adding or editing, index picks the program: index
     * 1 uses the second program's field of study. In sign-up the first program is used, and
     * nothing loads without programs or a field of study.
     */
    private fun setupMajors(selectionType: SelectionType, index: Int) {
        binding?.selectStudiesTitleView?.text = getString(R.string.select_major_from_category)
        binding?.searchBarView?.visibility = View.GONE

        if (selectionType == SelectionType.CAREER_SEARCH_MAJOR) {
            val parentFragment = parentFragment as CareerCornerFeedPagerFragmentProvider
            val fieldOfStudyId = parentFragment.getCareerFilterMajorCategory()!!
            getMajors(profileSetupAdapter!!, fieldOfStudyId);
            return;
        }

        if (AppController.getInstance().isAddingStudiesActive || AppController.getInstance().isEditStudiesActive) {
            val editUserStudy = AppDataHolderK.getEditUserStudy()
            val university = editUserStudy!!.university
            val fieldOfStudyId = university!!.studyPrograms!![index].fieldOfStudy!!.id!!
            getMajors(profileSetupAdapter!!, fieldOfStudyId)
        } else {
            val studyPrograms = AppDataHolder.getInstance().registrationUser.createUserStudy?.university?.studyPrograms
            if (studyPrograms != null) {
                val studyProgram = AppDataHolder.getInstance().registrationUser.createUserStudy?.university?.studyPrograms?.firstOrNull()
                if (studyProgram?.fieldOfStudy != null) {
                    val fieldOfStudyId: Int = studyProgram.fieldOfStudy?.id!!
                    getMajors(profileSetupAdapter!!, fieldOfStudyId)
                }
            }
        }
    }

    /**
     * GetMajorsObserver receives the field-of-study id along with the adapter and this fragment.
     */
    private fun getMajors(adapter: ProfileSetupAdapterK<*>, fieldOfStudy: Int) {
        ApiClientOAuthK.getNewStudyPrograms(GetMajorsObserver(fieldOfStudy, adapter, this))
    }

    /**
     * The query holder starts empty and is handed, as the same object, to
     * SetupMajorNewSearchListener together with this fragment, so the first load below searches
     * with the empty string.
     */
    private fun setupMajorNew(){
        val searchQuery = Ref.ObjectRef<String>()
        searchQuery.element = ""
        binding?.selectStudiesTitleView?.text = getString(R.string.select_major_from_category)
        binding?.searchBarView?.visibility = View.VISIBLE
        binding?.searchBarView?.setContent(SearchBarViewK.SearchBarType.SEARCH_MAJOR)
        binding?.searchBarView?.setInterface(SetupMajorNewSearchListener(searchQuery, this))

        getMajorNew(searchQuery.element!!);
    }

    /**
     * Internal, so code elsewhere in the module can call it with new search text.
     */
    internal fun getMajorNew(searchQuery: String) {
        ApiClientOAuthK.searchMajor(searchQuery)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<MajorResponse> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(majorResponse: MajorResponse) {
                    val categoryNewStudyProgramsArrayList = ArrayList<NewStudyPrograms.Program>()
                    // Each major becomes a Program with its id, name and category id, and the
                    // finished list replaces the adapter's items.
                    for (major in majorResponse.majorList) {
                        val studyProgram = NewStudyPrograms.Program(major.id, major.name)
                        studyProgram.categoryId = major.categoryId
                        categoryNewStudyProgramsArrayList.add(studyProgram)
                    }
                    (profileSetupAdapter as MajorNewSelectionAdapterK).setItemList(ArrayList(categoryNewStudyProgramsArrayList), true);
                    setDelayedStateBySheetState(LoadingStateAdapterK.State.IDLE);
                    // Focus goes back to the search field after each result, so typing can
                    // continue.
                    binding?.searchBarView?.editTextSearchbar?.getEditText()?.requestFocus()
                }
                // Errors are ignored, so a failed search leaves the previous list and state.
                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }

    /**
     * Industries have no search; the loading text is set before the fetch starts.
     */
    private fun setupIndustries(){
        binding?.searchBarView?.visibility = View.GONE
        loadingStateAdapter?.setLoadingText(resources.getString(R.string.loading))
        getIndustries(profileSetupAdapter!!)
    }

    private fun getIndustries(adapter: ProfileSetupAdapterK<*>) {
        // Results go to GetIndustriesObserver with the adapter and this fragment.
        ApiClientOAuthK.industries.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(GetIndustriesObserver(adapter, this) as Observer<Any>);
    }

    /**
     * Starts with an empty list in the IDLE state and loads nothing up front; entries come from
     * onTextChange filtering as the user types.
     */
    private fun setupLocation(){
        binding?.searchBarView?.visibility = View.VISIBLE
        binding?.searchBarView?.setContent(SearchBarViewK.SearchBarType.LOCATION_SEARCH)
        binding?.searchBarView?.setInterface(this)

        (profileSetupAdapter as LocationSelectionAdapter).setItemList(ArrayList(),false)
        loadingStateAdapter?.setState(LoadingStateAdapterK.State.IDLE)
        binding?.searchBarView?.editTextSearchbar?.stringHint = getString(R.string.location_chip_hint)
    }

    /**
     * Runs on the main thread for each posted MessageEvent while registered. Each of the two add
     * messages hides the keyboard and opens the nested creation sheet in this fragment's child
     * fragment manager: argument 3 for a university, 4 for a degree program.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        val message = event.message
        if (message == "ADD_UNIVERSITY") {
            KeyboardHelperNew.hideKeyboard(requireActivity())
            createUniDegreeCourseGroupBottomSheetFragment = CreateUniDegreeCourseGroupBottomSheetFragmentProvider.createInstance(3)
            // The isAdded check skips show when the instance is already added.
            if (!createUniDegreeCourseGroupBottomSheetFragment?.isAdded!!) {
                createUniDegreeCourseGroupBottomSheetFragment?.show(childFragmentManager, createUniDegreeCourseGroupBottomSheetFragment?.tag)
            }
        } else if (message == "ADD_DEGREE_PROGRAM") {
            KeyboardHelperNew.hideKeyboard(requireActivity())
            createUniDegreeCourseGroupBottomSheetFragment = CreateUniDegreeCourseGroupBottomSheetFragmentProvider.createInstance(4)
            if (!createUniDegreeCourseGroupBottomSheetFragment?.isAdded!!) {
                createUniDegreeCourseGroupBottomSheetFragment?.show(childFragmentManager, createUniDegreeCourseGroupBottomSheetFragment?.tag)
            }
        }
    }

    /**
     * Text equal to the last query is ignored, so repeated callbacks trigger no new filtering.
     * Blank text clears the results; anything else filters by the stored query, which the
     * pagination listener also uses for later pages.
     */
    override fun onTextChange(query: String) {
        if (this.query != query) {
            this.query = query
            if (query.isBlank()) {
                profileSetupAdapter?.clearSearchResults()
            } else {
                profileSetupAdapter?.filterResultsByQuery(this.query)
            }
        }
    }

    /**
     * The search action needs no handling here.
     */
    override fun onSearchActionClicked() {}

    /**
     * Supplies the empty view for the handler registered in onCreateView; the view picks its
     * content from selectionType.
     */
    override fun getEmptyFeedView(): BaseEmptyAdapterView {
        val baseEmptyAdapterView = EmptyDefaultView(requireContext())
        baseEmptyAdapterView.setSelectEmptyViews(selectionType)
        return baseEmptyAdapterView
    }
}
