/*
 * Hosts the career area as a tab pager under a search bar and a row of filter chips. After the
 * view is created, the user's career preferences are fetched; only then is the pager built, the
 * activity's tab layout bound to it and the start page chosen. A second setup pass runs 350 ms
 * later: it wires the page listener, the chips and the search bar, and the two passes coordinate
 * through isInitialized and lastPositionSelected because either can finish first. The active
 * filter lives in AppDataHolder's careerSearchFilter and is re-read after every change. EventBus
 * messages and chip close icons funnel into careerSearchUpdated, which redraws the chips and
 * reloads the companies feed.
 */
package de.gallenor.veed.career.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import androidx.viewpager.widget.ViewPager

import com.google.android.libraries.places.api.Places
import com.google.android.material.chip.Chip

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientDataLake
import de.gallenor.veed.career.databinding.FragmentFeedPagerCareerSearchBinding
import de.gallenor.veed.career.ui.fragment.career_feed.CareerCornerJobVibeFragment
import de.gallenor.veed.career.ui.fragment.career_feed.CareerCornerJobsPagerFragment
import de.gallenor.veed.career.ui.fragment.career_feed.CareerProfileFragment
import de.gallenor.veed.career.ui.fragment.career_feed.CompaniesFeedFragment
import de.gallenor.veed.career.ui.fragment.career_feed.UsefulLinksFeedFragment
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.Keys
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.career.CareerPreferences
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.search.CareerSearchFilter
import de.gallenor.veed.module_provider.career.CareerCornerFeedPagerFragmentProvider
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.fragment.BaseStudiesFragmentK
import de.gallenor.veed.ui.fragment.login_registration.SelectSignUpBottomSheetFragmentK
import de.gallenor.veed.ui.fragment.navigation.FragmentVisibility
import de.gallenor.veed.ui.helper.FragmentListPagerAdapterK
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.ui_interface.ActivityFragmentInterface
import de.gallenor.veed.ui.view.SearchBarViewK
import de.gallenor.veed.ui.view.navigation.tab_layout.CustomTabLayoutNew

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import java.io.File

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements ActivityFragmentInterface and registers itself as the hosting
 * NavigationFeedActivityK's fragmentInterface, so the activity can pass picked files and content
 * sources back here.
 */
class CareerCornerFeedPagerFragment : CareerCornerFeedPagerFragmentProvider(), ActivityFragmentInterface {
    /**
     * Set in onCreateView. careerSearchUpdated and the chip helpers dereference it with !!, so
     * they must only run while the view exists.
     */
    private var binding: FragmentFeedPagerCareerSearchBinding? = null
    /**
     * Set to true at the end of initializeView. The preferences callback checks it to decide
     * whether it must initialize the selected page itself.
     */
    private var isInitialized: Boolean = false
    /**
     * -1 means no page has been selected yet. initializeView turns it into 0 before it is used as
     * a pager index.
     */
    private var lastPositionSelected: Int = -1
    /**
     * Re-read from AppDataHolder after each filter change, so this field and the shared filter are
     * expected to agree.
     */
    var careerSearchFilter: CareerSearchFilter? = null
    private var contentSource: ContentSource? = null

    /**
     * The adapter and the tab fragments below are recreated on every setupViewPager call. The job
     * vibe and jobs fragments stay null while job vibe is inactive.
     */
    private var feedPagerAdapter: FragmentListPagerAdapterK? = null
    private var careerTipsFragment: UsefulLinksFeedFragment? = null
    private var companiesFeedFragment: CompaniesFeedFragment? = null
    private var careerProfileFragment: CareerProfileFragment? = null
    private var jobVibeFragment: CareerCornerJobVibeFragment? = null
    private var careerCornerJobsPagerFragment: CareerCornerJobsPagerFragment? = null

    /**
     * Both are assigned in onCreateView, and careerSearchUpdated's chip animation uses
     * transitionSet.
     */
    private lateinit var chipConstraintSet: ConstraintSet
    private lateinit var transitionSet: TransitionSet
    /**
     * Holds the picker sheet opened last, so the filter update messages can dismiss it once a
     * selection has been made.
     */
    private var selectSignUpBottomSheetFragment: SelectSignUpBottomSheetFragmentK? = null

    private var timeStampPageOpened: Long? = null

    /**
     * Records which tab layout was built. setContentSource uses it to find the companies index,
     * and UPDATE_CAREER_PROFILE uses it to choose between rebuilding the pager and reloading
     * cards.
     */
    private var jobVibeTabShown = false
    /**
     * True when at least one filter chip shows a selection. It is recomputed by
     * careerSearchUpdated and read by showTopCompanies.
     */
    var isShowingFilters: Boolean = false

    /**
     * Registration runs from onCreate to onDestroy, so onMessageEvent can fire for the whole
     * fragment lifetime, not just while the view is on screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val eventBus = EventBus.getDefault()
        eventBus.register(this)
    }

    override fun onDestroy() {
        val eventBus = EventBus.getDefault()
        eventBus.unregister(this)

        super.onDestroy()
    }

    /**
     * Only the page at the pager's current index is told it is visible, and only when isVisible is
     * true. For example, with isVisible true and current item 2, page 2 gets true and every other
     * FragmentVisibility page gets false.
     */
    override fun onFragmentVisibilityChanged(isVisible: Boolean) {
        for (i in 0 until (feedPagerAdapter?.count ?: 0)) {
            val fragment = feedPagerAdapter?.getItem(i)
            if (fragment is FragmentVisibility) {
                val isFragmentVisible = isVisible && binding?.feedViewPager != null && binding?.feedViewPager?.currentItem == i
                fragment.setFragmentVisibility(isFragmentVisible)
            }
        }
    }

    /**
     * Inflates with the fragment's own layoutInflater rather than the passed inflater. The
     * transition built here is a 250 ms ChangeBounds with an overshoot, so chips that resize
     * bounce slightly when careerSearchUpdated animates them.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentFeedPagerCareerSearchBinding.inflate(layoutInflater)

        chipConstraintSet = ConstraintSet().also { it.clone(binding?.chipConstraintLayout) }
        transitionSet = TransitionSet().also {
            it.addTransition(ChangeBounds()
                    .also { transition ->
                        transition.duration = 250
                        transition.interpolator = OvershootInterpolator()
                    }
            )
            it.ordering = TransitionSet.ORDERING_TOGETHER
        }

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        careerSearchFilter = AppDataHolder.getInstance().careerSearchFilter
        // A missing argument leaves this null, and setContentSource then falls back to
        // lastPositionSelected.
        contentSource = arguments?.getSerializable("CONTENT_SOURCE") as ContentSource?

        UserDataHolder.getUserPreferences(object : SingleObserver<CareerPreferences> {
            override fun onSubscribe(d: Disposable) {}

            // The pager is built here, after preferences arrive. If initializeView already ran,
            // its own attempt to initialize the selected page happened before the pager existed.
            // The post lets the new adapter attach before the selected page is initialized.
            override fun onSuccess(t: CareerPreferences) {
                setupViewPager()
                setContentSource(contentSource)
                if (isInitialized) {
                    binding?.feedViewPager?.post {
                        (feedPagerAdapter?.getItem(lastPositionSelected) as? CareerFeedFragment)?.initialize()
                    }
                }
            }

            // The pager reads nothing from the response, so it is built on a failure too, with
            // the job vibe setting last stored (off when none was).
            override fun onError(e: Throwable) {
                onSuccess(CareerPreferences())
            }
        })

        (activity as NavigationFeedActivityK).fragmentInterface = this

        // Runs the remaining setup 350 ms later. By then the preferences callback may or may not
        // have built the pager, so initializeView tolerates a null adapter.
        binding?.root?.postDelayed({ initializeView() }, 350)
    }

    /**
     * Records when the page was resumed. The AppController timestamp is refreshed every time the
     * fragment comes back to the foreground.
     */
    override fun onResume() {
        super.onResume()

        timeStampPageOpened = System.currentTimeMillis()
        AppController.getInstance().careerCornerProfileOpened = System.currentTimeMillis()
    }

    /**
     * Re-registers this fragment as the activity's interface, the same assignment that
     * onViewCreated performs.
     */
    override fun addActivityInterface(navigationFeedActivityK: NavigationFeedActivityK) {
        navigationFeedActivityK.fragmentInterface = this
    }

    /**
     * A null file only clears the profile tab's uploading state. A real file is handed to the
     * profile tab to save.
     */
    override fun onFileReceived(file: File?) {
        if (file != null) {
            careerProfileFragment?.saveProfilePicture(file)
        } else {
            careerProfileFragment?.setImageUploading(false)
        }

    }

    /**
     * Tab order depends on AppDataHolder.isJobVibeActive. When it is on, the order is 0 vibe, 1
     * jobs, 2 companies, 3 tips, 4 profile. When it is off, the order is 0 profile, 1 companies, 2
     * tips. onPageSelected, setContentSource, openJobs and OPEN_JOB_VIBE all address tabs by these
     * indices.
     */
    private fun setupViewPager() {
        feedPagerAdapter = FragmentListPagerAdapterK(childFragmentManager)

        // Each `as` cast throws ClassCastException if createInstance returns a different fragment
        // type for the given FeedContentType.
        careerProfileFragment = CareerFeedFragment.createInstance(1, FeedContentType.CAREER_CORNER_PROFILE, false) as CareerProfileFragment
        companiesFeedFragment = CareerFeedFragment.createInstance(0, FeedContentType.SEARCH_COMPANIES, false) as CompaniesFeedFragment
        careerTipsFragment = CareerFeedFragment.createInstance(0, FeedContentType.CAREER_USEFUL_LINKS, false) as UsefulLinksFeedFragment
        if (AppDataHolder.getInstance().isJobVibeActive) {
            jobVibeFragment = CareerFeedFragment.createInstance(0, FeedContentType.JOB_VIBE, false) as CareerCornerJobVibeFragment
            careerCornerJobsPagerFragment = CareerFeedFragment.createInstance(1, FeedContentType.CAREER_CORNER_JOBS, false) as CareerCornerJobsPagerFragment

            feedPagerAdapter?.addFragment(jobVibeFragment, getString(R.string.vibe_tab_title))
            feedPagerAdapter?.addFragment(careerCornerJobsPagerFragment, getString(R.string.jobs_tab_title))
            feedPagerAdapter?.addFragment(companiesFeedFragment, getString(R.string.companies_tab_title))
            feedPagerAdapter?.addFragment(careerTipsFragment, getString(R.string.tips_tab_title))
            feedPagerAdapter?.addFragment(careerProfileFragment, getString(R.string.profile_tab_title))

            jobVibeTabShown = true

            // The vibe tab is index 0 and is therefore shown first, so a pageview is tracked as
            // soon as it is built.
            ApiClientDataLake.getInstance().trackJobVibeEvent("job_vibe_pageview", null)
        } else {
            feedPagerAdapter?.addFragment(careerProfileFragment, getString(R.string.profile_tab_title))
            feedPagerAdapter?.addFragment(companiesFeedFragment, getString(R.string.companies_tab_title))
            feedPagerAdapter?.addFragment(careerTipsFragment, getString(R.string.tips_tab_title))

            jobVibeTabShown = false
        }
        binding?.feedViewPager?.setPagingEnabled(false)
        // With saving disabled, the pager does not restore its own page after recreation. The
        // start page comes from setContentSource and lastPositionSelected instead.
        binding?.feedViewPager?.isSaveEnabled = false
        binding?.feedViewPager?.adapter = feedPagerAdapter
        // A limit of 5 exceeds the largest tab count, so every tab fragment stays created while
        // the user switches tabs.
        binding?.feedViewPager?.offscreenPageLimit = 5
    }

    private fun initializeView() {
        // restore the current search term in the search bar
        if (careerSearchFilter?.searchTerm != null && careerSearchFilter?.searchTerm != null && !careerSearchFilter!!.searchTerm!!.isBlank()) {
            binding?.genericSearchBarView4?.setSearchBarText(careerSearchFilter!!.searchTerm!!)
        }
        // UpdateType.ALL redraws all chips and reloads the companies feed from the restored
        // filter. The getItem(0) call that follows does nothing while the pager is not built yet.
        careerSearchUpdated(UpdateType.ALL)
        (feedPagerAdapter?.getItem(0) as? CareerFeedFragment)?.initialize()

        // Update company filters and tracking when the selected tab changes
        binding?.feedViewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // Index-based: the same position means a different tab depending on job vibe,
            // mirroring setupViewPager's order. Only the companies tab (2 with job vibe, 1
            // without) shows companyContainer and narrows the chips to the company tag. Every
            // other tab hides the container.
            override fun onPageSelected(position: Int) {
                lastPositionSelected = position

                onFragmentVisibilityChanged(true)

                (feedPagerAdapter?.getItem(position) as? CareerFeedFragment)?.initialize()

                if (AppDataHolder.getInstance().isJobVibeActive) {
                    when (position) {
                        0 -> {
                            binding?.companyContainer?.visibility = View.GONE
                            ApiClientDataLake.getInstance().trackJobVibeEvent("job_vibe_pageview", null)
                        }
                        1 -> {
                            binding?.companyContainer?.visibility = View.GONE
                            ApiClientDataLake.getInstance().trackJobVibeEvent("ShowJobs", null)
                        }
                        2 -> {
                            ApiClientDataLake.getInstance().trackNewEventStandardized("job_vibe_tab_click", "company_search", null, null)
                            ApiClientDataLake.getInstance().trackNewEventStandardized("page_impression", "company_search", null, null)
                            // Both !! operators throw if the view or context is gone when a page
                            // is selected.
                            toggleChipVisibilityByTag(binding?.chipConstraintLayout!!, context?.getString(de.gallenor.veed.career.R.string.company_chip_tag)!!)
                            binding?.companyContainer?.visibility = View.VISIBLE
                        }
                        3 -> {
                            ApiClientDataLake.getInstance().trackJobVibeEvent("ShowCareer", null)
                            binding?.companyContainer?.visibility = View.GONE
                        }
                        4 -> {
                            binding?.companyContainer?.visibility = View.GONE
                        }
                        else -> {
                            binding?.companyContainer?.visibility = View.GONE
                        }
                    }
                } else {
                    when (position) {
                        0 -> {
                            binding?.companyContainer?.visibility = View.GONE
                        }
                        1 -> {
                            ApiClientDataLake.getInstance().trackNewEventStandardized("job_vibe_tab_click", "company_search", null, null)
                            ApiClientDataLake.getInstance().trackNewEventStandardized("page_impression", "company_search", null, null)
                            toggleChipVisibilityByTag(binding?.chipConstraintLayout!!, context?.getString(de.gallenor.veed.career.R.string.company_chip_tag)!!)
                            binding?.companyContainer?.visibility = View.VISIBLE
                        }
                        2 -> {
                            ApiClientDataLake.getInstance().trackJobVibeEvent("ShowCareer", null)
                            binding?.companyContainer?.visibility = View.GONE
                        }
                        else -> {
                            binding?.companyContainer?.visibility = View.GONE
                        }
                    }
                }

                (context as ExtendedAppCompatActivity).sendJobIdTrackings()
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        binding?.genericSearchBarView4?.setContent(SearchBarViewK.SearchBarType.CAREER_SEARCH)

        // The location chip gets its listeners only after the Places key loads, while the company
        // chips are wired synchronously.
        initializeLocationChip()
        initializeCompanySearchChips()

        isInitialized = true

        // No page was selected yet, so the first tab becomes the default.
        if (lastPositionSelected == -1) {
            lastPositionSelected = 0
        }

        // Posted so the pager has laid out before it scrolls to the saved page and that page is
        // initialized.
        binding?.feedViewPager?.post {
            binding?.feedViewPager?.setCurrentItem(lastPositionSelected, true)
            (feedPagerAdapter?.getItem(lastPositionSelected) as? CareerFeedFragment)?.initialize()
        }

        binding?.genericSearchBarView4?.setHintText(getString(de.gallenor.veed.career.R.string.company_search_input_hint))
    }

    /**
     * Only Chip children are touched. A chip with a null tag always stays visible. For example,
     * with tags "a", "b" and null and tagToShow "a", the chips tagged "a" and null are shown and
     * "b" is hidden.
     */
    private fun toggleChipVisibilityByTag(chipConstraintLayout: ConstraintLayout, tagToShow: String) {
        for (i in 0 until chipConstraintLayout.childCount) {
            val view = chipConstraintLayout.getChildAt(i)

            if (view is Chip) {
                if (view.tag != tagToShow && view.tag != null) {
                    view.visibility = View.GONE
                } else {
                    view.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Binds the activity's tab layout to this pager, with titles from the adapter (an empty string
     * when there is none), then picks the start page from the content section.
     */
    override fun setContentSource(contentSource: ContentSource?) {
        (activity as NavigationFeedActivityK?)?.getCustomTabLayoutNew()?.bindAdapter(binding?.feedViewPager, object : CustomTabLayoutNew.TabTitleInterface {
            override fun getTabTitle(position: Int): String {
                return feedPagerAdapter?.getPageTitle(position)?.toString() ?: ""
            }
        })
        when(contentSource?.contentSection) {
            ContentSource.ContentSection.COMPANY_SEARCH -> {
                // The companies tab is index 2 with job vibe and index 1 without.
                binding?.feedViewPager?.setCurrentItem(if (jobVibeTabShown) 2 else 1, false)
            }
            // Also stores index 1 in lastPositionSelected, so initializeView's later
            // setCurrentItem keeps this page instead of resetting it.
            ContentSource.ContentSection.CAREER_CORNER_JOBS -> {
                binding?.feedViewPager?.post {
                    lastPositionSelected = 1
                    binding?.feedViewPager?.setCurrentItem(1, false)
                }
            }
            else -> {
                // On the first build lastPositionSelected is still -1, and ViewPager clamps a
                // negative item to 0.
                binding?.feedViewPager?.setCurrentItem(lastPositionSelected, false)
            }
        }
    }
    /**
     * The Places key loads asynchronously. Places is initialized with the application context
     * before the chip can open the location picker, and if the key fails the chip gets no
     * listeners.
     */
    private fun initializeLocationChip() {

        Keys.getPlacesKey(requireContext(), object : SingleObserver<String> {
            override fun onSubscribe(d: Disposable) {}

            override fun onSuccess(key: String) {
                Places.initialize(requireActivity().applicationContext, key)
                binding?.chipLocation?.let { locationChip ->
                    locationChip.setOnClickListener {
                        val bundle = Bundle().apply {
                        }

                        selectSignUpBottomSheetFragment = SelectSignUpBottomSheetFragmentK(BaseStudiesFragmentK.SelectionType.LOCATION, true, 0)
                        selectSignUpBottomSheetFragment?.arguments = bundle
                        selectSignUpBottomSheetFragment?.show(childFragmentManager, selectSignUpBottomSheetFragment?.tag)
                    }
                }

                // Clearing the location changes the shared filter and then redraws all chips and
                // the companies feed.
                binding?.chipLocation?.setOnCloseIconClickListener {
                    AppDataHolder.getInstance().careerSearchFilter?.location = null
                    careerSearchFilter = AppDataHolder.getInstance().careerSearchFilter
                    careerSearchUpdated(UpdateType.ALL)
                }
            }

            override fun onError(e: Throwable) {}
        })
    }

    /**
     * All picker sheets share one empty Bundle as arguments. Each click replaces
     * selectSignUpBottomSheetFragment with a new sheet for its SelectionType.
     */
    private fun initializeCompanySearchChips() {

        val bundle = Bundle()

        binding?.chipIndustry?.let { industryChip ->
            industryChip.setOnClickListener {
                selectSignUpBottomSheetFragment = SelectSignUpBottomSheetFragmentK(BaseStudiesFragmentK.SelectionType.CAREER_SEARCH_COMPANY_INDUSTRIES, true, 0)
                selectSignUpBottomSheetFragment?.arguments = bundle
                selectSignUpBottomSheetFragment?.let {
                    it.show(childFragmentManager, selectSignUpBottomSheetFragment?.tag)
                }
            }
        }

        // Removing the industry uses UpdateType.ALL, while the major and submajor close icons use
        // COMPANY. Both types reload the companies feed.
        binding?.chipIndustry?.setOnCloseIconClickListener {
            AppDataHolder.getInstance().careerSearchFilter?.industry = null
            careerSearchFilter = AppDataHolder.getInstance().careerSearchFilter
            careerSearchUpdated(UpdateType.ALL)
        }

        // Kept in a variable so the submajor snackbar action can reuse it to open the major
        // category picker.
        val majorClickListener = View.OnClickListener { view ->
            selectSignUpBottomSheetFragment = SelectSignUpBottomSheetFragmentK(BaseStudiesFragmentK.SelectionType.CAREER_SEARCH_MAJOR_CATEGORY, true, 0)
            selectSignUpBottomSheetFragment?.arguments = bundle
            selectSignUpBottomSheetFragment?.let {
                it.show(childFragmentManager, selectSignUpBottomSheetFragment?.tag)
            }
        }

        binding?.chipMajor?.setOnClickListener(majorClickListener)

        binding?.chipMajor?.setOnCloseIconClickListener {
            AppDataHolder.getInstance().careerSearchFilter?.major = null
            careerSearchFilter = AppDataHolder.getInstance().careerSearchFilter
            careerSearchUpdated(UpdateType.COMPANY)
        }

        // A submajor can only be picked once a major exists. Otherwise a snackbar offers to pick
        // the major first.
        binding?.chipSubmajor?.setOnClickListener { view ->
            if (careerSearchFilter?.major != null) {
                selectSignUpBottomSheetFragment = SelectSignUpBottomSheetFragmentK(BaseStudiesFragmentK.SelectionType.CAREER_SEARCH_MAJOR, true, 0)
                selectSignUpBottomSheetFragment?.arguments = bundle
                selectSignUpBottomSheetFragment?.let {
                    it.show(childFragmentManager, selectSignUpBottomSheetFragment?.tag)
                }
            } else {
                (activity as ExtendedAppCompatActivity?)?.showSnackBarWithAction(getString(de.gallenor.veed.career.R.string.select_major_first), majorClickListener, getString(de.gallenor.veed.career.R.string.select_major_first_action), 12)
            }
        }

        // Keeps the major category but blanks the submajor with id -1 and an empty name.
        // careerSearchUpdated treats that pair as no submajor selected.
        binding?.chipSubmajor?.setOnCloseIconClickListener {
            AppDataHolder.getInstance().careerSearchFilter?.major?.setMajorId(-1)
            AppDataHolder.getInstance().careerSearchFilter?.major?.setName("")
            careerSearchFilter = AppDataHolder.getInstance().careerSearchFilter
            careerSearchUpdated(UpdateType.COMPANY)
        }
    }

    /**
     * Expands this fragment's own app bar first, then the activity's app bar on the next frame.
     */
    fun expandTabs() {
        binding?.appBarLayoutSearch?.setExpanded(true, true)
        binding?.appBarLayoutSearch?.post {
            (requireActivity() as? NavigationFeedActivityK)?.getAppBarLayout()?.setExpanded(true, true)
        }
    }

    /**
     * COMPANY and ALL reload the companies feed. JOBS only redraws the chips in
     * careerSearchUpdated.
     */
    private enum class UpdateType {
        COMPANY,
        JOBS,
        ALL
    }
    /**
     * Ends any running chip transition so the new state starts from settled bounds, rebuilds every
     * chip and isShowingFilters from the filter, then starts a delayed transition with
     * transitionSet so the size changes animate.
     */
    private fun careerSearchUpdated(updateType: UpdateType) {
        TransitionManager.endTransitions(binding!!.chipConstraintLayout)
        isShowingFilters = false

        // toggle chips
        if (careerSearchFilter?.location != null) {
            // The label comes from AppDataHolder's filter, not this field. The !! throws if the
            // location has no name.
            setChipChecked(binding?.chipLocation!!, true, AppDataHolder.getInstance().careerSearchFilter?.location?.name!!, true)
            binding?.chipLocation?.alpha = 1f
            isShowingFilters = true
        } else {
            setChipChecked(binding?.chipLocation!!, false, binding?.root?.context!!.resources.getString(R.string.location_chip_text), false)
        }

        if (careerSearchFilter?.industry != null) {
            setChipChecked(binding?.chipIndustry!!, true, AppDataHolder.getInstance().careerSearchFilter?.industry?.name!!, true)
            binding?.chipIndustry?.alpha = 1f
            isShowingFilters = true
        } else {
            setChipChecked(binding?.chipIndustry!!, false, binding?.root?.context!!.resources.getString(R.string.industry_chip_text), false)
        }

        // With a major selected, the submajor chip returns to full opacity. Without one, both
        // chips revert to their default labels and the submajor chip is dimmed to 0.5 to show it
        // is unavailable.
        if (careerSearchFilter?.major != null) {
            setChipChecked(binding?.chipMajor!!, true, AppDataHolder.getInstance().careerSearchFilter?.major?.categoryName!!, true)
            binding?.chipMajor?.alpha = 1f
            binding?.chipSubmajor?.alpha = 1f
            isShowingFilters = true
        } else {
            setChipChecked(binding?.chipMajor!!, false, binding?.root?.context!!.resources.getString(de.gallenor.veed.career.R.string.chip_major), false)
            setChipChecked(binding?.chipSubmajor!!, false, binding?.root?.context!!.resources.getString(de.gallenor.veed.career.R.string.chip_submajor), false)
            binding?.chipSubmajor?.alpha = .5f
        }

        // A submajor counts as selected only when its id is at least 0 and its name is non-empty.
        // After the submajor close icon sets id -1 and name "", the else-if branch resets only the
        // submajor chip while the major chip stays checked.
        if (careerSearchFilter?.major != null && careerSearchFilter?.major?.id!! >= 0 && careerSearchFilter?.major?.name != "") {
            setChipChecked(binding?.chipSubmajor!!, true, AppDataHolder.getInstance().careerSearchFilter?.major?.name!!, true)
            isShowingFilters = true
        } else if (careerSearchFilter?.major != null) {
            setChipChecked(binding?.chipSubmajor!!, false, binding?.root?.context!!.resources.getString(de.gallenor.veed.career.R.string.chip_submajor), false)
        }

        // The companies fragment is null until setupViewPager runs, so earlier calls only redraw
        // the chips.
        if (companiesFeedFragment != null) {
            if (updateType == UpdateType.COMPANY || updateType == UpdateType.ALL) {
                companiesFeedFragment!!.resetCurrentNewsfeedPage()
                companiesFeedFragment!!.loadNewContent(true, LoadingStateAdapterK.State.INIT_LOADING)
            }
        }

        TransitionManager.beginDelayedTransition(binding?.chipConstraintLayout!!, transitionSet)
    }

    /**
     * Returns true only when no filter chip is checked and the search text is blank. For example,
     * input of only spaces with no chips checked returns true. The !! on the text throws if the
     * search bar's edit text is unavailable.
     */
    fun showTopCompanies(): Boolean {
        if (!isShowingFilters && binding?.genericSearchBarView4?.editTextSearchbar?.getEditText()?.text!!.isBlank()) {
            return true
        } else {
            return false
        }
    }

    /**
     * closeVisible only matters when checked is true. A checked chip with closeVisible false keeps
     * whatever close-icon visibility it had, while unchecking always hides the icon.
     */
    private fun setChipChecked(chip: Chip, checked: Boolean, text: String, closeVisible: Boolean) {
        chip.isChecked = checked
        chip.text = text
        if (checked) {
            chip.setChipBackgroundColorResource(R.color.blue_100)
            chip.setTextColor(ContextCompat.getColor(requireContext(), R.color.blue_600))
            chip.setChipIconTintResource(R.color.blue_600)
            if (closeVisible)
                chip.isCloseIconVisible = true
            chip.setCloseIconTintResource(R.color.blue_600)
        } else {
            chip.setChipBackgroundColorResource(R.color.surface)
            chip.setTextColor(ContextCompat.getColor(requireContext(), R.color.content_primary))
            chip.setChipIconTintResource(R.color.content_primary)
            chip.setCloseIconTintResource(R.color.content_primary)
            chip.isCloseIconVisible = false
        }
    }

    /**
     * Starts from jobVibeTabShown true, but setupViewPager resets it from
     * AppDataHolder.isJobVibeActive, not from the preference flag set here. The tab layout is
     * rebound because a new adapter replaces the old one.
     */
    private fun reloadCareerCorner() {
        jobVibeTabShown = true
        feedPagerAdapter?.clearFragments()
        UserDataHolder.userJobPreferences?.jobVibeActive = true
        setupViewPager()
        (activity as NavigationFeedActivityK?)?.getCustomTabLayoutNew()?.bindAdapter(binding?.feedViewPager, object : CustomTabLayoutNew.TabTitleInterface {
            override fun getTabTitle(position: Int): String {
                return feedPagerAdapter?.getPageTitle(position)?.toString() ?: ""
            }
        })

        jobVibeFragment?.initialize()
    }

    /**
     * Delivered on the main thread, so the view updates in the branches below run directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        if (messageEvent.message == null) return
        when (messageEvent.message) {
            "CAREER_SEARCH_NEW_SEARCH_TERM" -> {
                // A null id becomes "" and the term is trimmed. For example, " java " becomes
                // "java", and a repeated "java" is ignored because it equals the current term.
                val searchTerm = messageEvent.getId()?.trim()?.ifEmpty { "" }?.toString() ?: ""
                if (careerSearchFilter?.searchTerm != searchTerm) {
                    careerSearchFilter = AppDataHolder.getInstance().careerSearchFilter
                    careerSearchFilter?.searchTerm = searchTerm

                    careerSearchUpdated(UpdateType.ALL)
                }
            }
            "CAREER_SEARCH_COMPANY_UPDATE" -> {
                // The sheet is dismissed with state loss allowed, because the event can arrive
                // after the fragment's state has been saved.
                careerSearchFilter = AppDataHolder.getInstance().careerSearchFilter

                if (selectSignUpBottomSheetFragment != null && selectSignUpBottomSheetFragment!!.isAdded) {
                    selectSignUpBottomSheetFragment!!.dismissAllowingStateLoss()
                }

                careerSearchUpdated(UpdateType.COMPANY)
            }
            "CAREER_SEARCH_JOB_UPDATE" -> {
                careerSearchFilter = AppDataHolder.getInstance().careerSearchFilter

                if (selectSignUpBottomSheetFragment != null && selectSignUpBottomSheetFragment!!.isAdded) {
                    selectSignUpBottomSheetFragment!!.dismissAllowingStateLoss()
                }

                careerSearchUpdated(UpdateType.JOBS)
            }
            "UPDATE_CAREER_PROFILE" -> {
                // Without the vibe tab, fresh preferences rebuild the whole pager only if job vibe
                // is now active. With the vibe tab, only its cards are reloaded. The profile tab
                // refreshes immediately in both cases.
                if (!jobVibeTabShown) {
                    UserDataHolder.getUserPreferences(object : SingleObserver<CareerPreferences> {
                        override fun onSubscribe(d: Disposable) {}

                        override fun onSuccess(t: CareerPreferences) {
                            if (UserDataHolder.userJobPreferences?.jobVibeActive == true) {
                                reloadCareerCorner()
                            }
                        }

                        override fun onError(e: Throwable) {}
                    })
                } else {
                    UserDataHolder.getUserPreferences(object : SingleObserver<CareerPreferences> {
                        override fun onSubscribe(d: Disposable) {}

                        override fun onSuccess(t: CareerPreferences) {
                            jobVibeFragment?.reloadCards()
                        }

                        override fun onError(e: Throwable) {}
                    })
                }

                careerProfileFragment?.setProfile()
            }
            "CAREER_SEARCH_ALL_UPDATE" -> {
                careerSearchFilter = AppDataHolder.getInstance().careerSearchFilter

                if (selectSignUpBottomSheetFragment != null && selectSignUpBottomSheetFragment!!.isAdded) {
                    selectSignUpBottomSheetFragment!!.dismissAllowingStateLoss()
                }

                careerSearchUpdated(UpdateType.ALL)
            }
            "OPEN_JOB_VIBE" -> {
                // Index 0 is the vibe tab only when job vibe is on. Otherwise it is the profile
                // tab.
                binding?.feedViewPager?.currentItem = 0
            }
        }
    }

    /**
     * Returns the selected major's category id, or null when no major is set.
     */
    override fun getCareerFilterMajorCategory(): Int? {
        return careerSearchFilter?.major?.categoryId
    }

    /**
     * Switches to index 1, then asks the jobs pager to open jobs 350 ms later, after the page
     * change. The delayed call does nothing while careerCornerJobsPagerFragment is null.
     */
    fun openJobs() {
        binding?.feedViewPager?.setCurrentItem(1, true)
        binding?.feedViewPager?.postDelayed({ careerCornerJobsPagerFragment?.openJobs() }, 350)
    }

    /**
     * Uses the same index and delay as openJobs, but opens the job board inside the jobs pager.
     */
    fun openJobBoard() {
        binding?.feedViewPager?.setCurrentItem(1, true)
        binding?.feedViewPager?.postDelayed({ careerCornerJobsPagerFragment?.openJobBoard() }, 350)
    }
}
