/*
 * Runs the career company search screen, made of a search bar, filter chips for location,
 * industry, major and sub-major, and a ViewPager with one companies feed tab. Filter state lives
 * in AppDataHolder's careerSearchFilter. A chip click opens a selection bottom sheet, and the
 * choice comes back as an EventBus MessageEvent; onMessageEvent then rereads the filter, closes
 * the sheet and calls careerSearchUpdated, which restyles the chips and may reload the companies
 * feed. The app bar's collapse offset drives the motion layout progress, the search bar colors and
 * the activity's app bar outline. Impressions and clicks go to ApiClientDataLake, timed from the
 * last onResume.
 */
package de.gallenor.veed.career.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.OvershootInterpolator

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import androidx.viewpager.widget.ViewPager

import com.google.android.libraries.places.api.Places
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.chip.Chip

import de.gallenor.veed.api_clients.ApiClientDataLake
import de.gallenor.veed.career.R
import de.gallenor.veed.career.databinding.FragmentFeedPagerCareerSearchBinding
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.Utils
import de.gallenor.veed.entities.Keys
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.search.CareerSearchFilter
import de.gallenor.veed.module_provider.career.CareerSearchFeedPagerFragmentProvider
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.fragment.BaseStudiesFragmentK
import de.gallenor.veed.ui.fragment.login_registration.SelectSignUpBottomSheetFragmentK
import de.gallenor.veed.ui.helper.FragmentListPagerAdapterK
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.view.SearchBarViewK

import java.util.Date

import kotlin.math.abs

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import de.gallenor.veed.career.ui.fragment.career_feed.CompaniesFeedFragment

class CareerSearchFeedPagerFragment : CareerSearchFeedPagerFragmentProvider() {
    /**
     * Built in onCreateView as a single 250 ms ChangeBounds with overshoot; careerSearchUpdated
     * uses it to animate chip size and position changes.
     */
    private var transitionSet: TransitionSet? = null
    /**
     * Snapshot of chipConstraintLayout's constraints, taken in onCreateView.
     */
    private var chipConstraintSet: ConstraintSet? = null
    /**
     * The most recently shown selection sheet, kept so onMessageEvent can dismiss it once a
     * selection event arrives.
     */
    private var selectSignUpBottomSheetFragment: SelectSignUpBottomSheetFragmentK? = null
    private var feedPagerAdapter: FragmentListPagerAdapterK? = null
    /**
     * The only pager page, captured while the adapter is built; initialize and careerSearchUpdated
     * do nothing with it while it is null.
     */
    private var companiesFeedFragment: CompaniesFeedFragment? = null
    private var binding: FragmentFeedPagerCareerSearchBinding? = null
    /**
     * Set at the end of initializeView; changeTab ignores every call until then.
     */
    private var isInitialized = false
    /**
     * Recomputed by each careerSearchUpdated: true when location, industry or major is set, or the
     * major has an id of at least 0. showTopCompanies reads it.
     */
    var isShowingFilters: Boolean = false
    var careerSearchFilter: CareerSearchFilter? = null
    /**
     * Collapse fraction of the search app bar, from 0 (expanded) to 1 (collapsed). It starts at 1
     * so that onHiddenChanged turns the outline off if it runs before any offset callback.
     */
    private var percentage = 1.0f
    /**
     * Tab index recorded at the last idle scroll state; -1 makes the first idle state count as a
     * change.
     */
    private var lastPositionSelected = -1

    /**
     * Set in each onResume. trackCompanySearchClick unwraps it with !!, so tracking events must
     * not arrive before the first resume.
     */
    private var timeStampPageOpened: Long? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lasts from onCreate to onDestroy, so events can arrive while the fragment
        // is paused or hidden. careerSearchUpdated dereferences binding with !!, so events are
        // expected only after onCreateView.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy so no event is delivered to a destroyed fragment.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentFeedPagerCareerSearchBinding.inflate(layoutInflater)
        chipConstraintSet = ConstraintSet()
        // clone copies the constraints the chip layout has right after inflation.
        chipConstraintSet!!.clone(binding!!.chipConstraintLayout)

        transitionSet = TransitionSet()
        val changeBounds = ChangeBounds()

        changeBounds.duration = 250
        changeBounds.interpolator = OvershootInterpolator()
        transitionSet!!.addTransition(changeBounds)
        // ORDERING_TOGETHER runs every transition in the set at once; with a single ChangeBounds
        // this only fixes the order should more be added.
        transitionSet!!.ordering = TransitionSet.ORDERING_TOGETHER


        // The listener removes itself on its first global layout pass, so its body runs at most
        // once per view creation.
        binding?.genericSearchBarView4?.viewTreeObserver?.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                @SuppressLint("ResourceAsColor")
                override fun onGlobalLayout() {
                    binding?.genericSearchBarView4?.viewTreeObserver?.removeOnGlobalLayoutListener(
                        this
                    )
                }
            })
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On first creation isInitialized is still false, so this returns at once; onResume
        // applies any pending tab later.
        changeTab()
        // Copied before initializeView, which reads it to fill the search bar and the chips.
        careerSearchFilter = AppDataHolder.getInstance().careerSearchFilter
        initializeView()
    }

    override fun onResume() {
        super.onResume()
        // Applies a tab requested through AppDataHolder while the fragment was away; the request
        // is cleared so it runs once.
        changeTab()

        // Reset on every resume, so click durations and the reported open date refer to the latest
        // resume, not to first creation.
        timeStampPageOpened = System.currentTimeMillis()
        ApiClientDataLake.getInstance().trackCompanySearchImpression()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // While hidden the outline is forced on. On show it is restored from the last collapse
        // fraction, with the same 0.7 threshold as the offset listener.
        if (hidden) {
            if (activity != null && activity is NavigationFeedActivityK) {
                (activity as NavigationFeedActivityK?)!!.setAppBarOutline(true)
            }
        } else {
            if (activity != null && activity is NavigationFeedActivityK) {
                (activity as NavigationFeedActivityK?)!!.setAppBarOutline(percentage < 0.7f)
            }
        }
    }

    /**
     * Forwards to the companies feed; it does nothing if called before initializeView has created
     * that page.
     */
    override fun initialize() {
        if (companiesFeedFragment != null) {
            companiesFeedFragment!!.initialize()
        }
    }

    private fun initializeView() {
        // fill filters
        if (careerSearchFilter?.searchTerm != null && careerSearchFilter?.searchTerm?.isBlank() == false) {
            binding?.genericSearchBarView4?.setSearchBarText(careerSearchFilter?.searchTerm!!)
        }
        // On first creation companiesFeedFragment is still null here, so this call only styles the
        // chips; the feed is not asked to load.
        careerSearchUpdated(UpdateType.ALL)

        // info tabs
        feedPagerAdapter = FragmentListPagerAdapterK(childFragmentManager)
        // The `as` cast throws ClassCastException if createInstance returns another type for
        // SEARCH_COMPANIES. The `also` block keeps the same instance for the later initialize and
        // reload calls.
        feedPagerAdapter?.addFragment(
            (CareerFeedFragment.createInstance(
                0, FeedContentType.SEARCH_COMPANIES, false
            ) as CompaniesFeedFragment).also { companiesFeedFragment = it },
            getString(R.string.companies_tab_title)
        )

        // With saving disabled, the ViewPager does not restore its current item after recreation
        // and starts at its first page.
        binding?.feedViewPager?.isSaveEnabled = false
        binding?.feedViewPager?.adapter = feedPagerAdapter
        binding?.feedViewPager?.offscreenPageLimit = 1
        binding?.tabLayoutFeedContentType?.setupWithViewPager(binding?.feedViewPager)
        binding?.feedViewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {}

                // Every selection sets the company hint and shows the chips tagged with
                // company_chip_tag plus all untagged chips.
                override fun onPageSelected(position: Int) {
                    binding?.genericSearchBarView4?.setHintText(getString(R.string.company_search_input_hint))

                    toggleChipVisibilityByTag(binding?.chipConstraintLayout!!, context?.getString(R.string.company_chip_tag)!!)
                }

                override fun onPageScrollStateChanged(state: Int) {
                    // Only an idle state counts, so a drag or settle between tabs acts once.
                    // Example: the first idle on tab 0 sees -1 != 0, so it may expand the app bar
                    // and records 0.
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        if (lastPositionSelected != binding?.tabLayoutFeedContentType?.selectedTabPosition!!) {
                            if (binding?.tabLayoutFeedContentType?.visibility != View.VISIBLE) {
                                binding?.appBarLayoutSearch?.setExpanded(true, true)
                            }
                            lastPositionSelected =
                                binding?.tabLayoutFeedContentType?.selectedTabPosition!!
                        }
                    }
                }

            })


        binding?.genericSearchBarView4?.setContent(SearchBarViewK.SearchBarType.CAREER_SEARCH)

        // The offset runs from 0 down to -totalScrollRange. Example: range 300 and offset -150
        // give 0.5, so the outline shows (0.5 < 0.7) and both colors sit halfway between their two
        // ends.
        binding?.appBarLayoutSearch?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
            percentage = abs(i).toFloat() / appBarLayout.totalScrollRange
            binding?.searchbarMotionLayout?.progress = percentage

            if (activity != null && activity is NavigationFeedActivityK) {
                (activity as NavigationFeedActivityK?)!!.setAppBarOutline(percentage < 0.7f)
            }

            // Color blending needs a context for the resources, so it is skipped while the
            // fragment is detached.
            if (context != null) {
                blendBackgroundColor(
                    ContextCompat.getColor(binding?.root?.context!!, de.gallenor.veed.R.color.surface),
                    ContextCompat.getColor(binding?.root?.context!!, de.gallenor.veed.R.color.edit_text_background),
                    percentage
                )
                blendBackgroundColorOuter(
                    ContextCompat.getColor(binding?.root?.context!!, de.gallenor.veed.R.color.container_background),
                    ContextCompat.getColor(binding?.root?.context!!, de.gallenor.veed.R.color.surface),
                    percentage
                )
            }
        })

        initializeLocationChip()
        initializeCompanySearchChips()

        // From here on, changeTab acts on pending tab requests.
        isInitialized = true

        // Item 0 gets the company hint and any other item gets the job hint, the same company hint
        // that onPageSelected sets.
        if (binding?.feedViewPager != null && binding?.feedViewPager?.currentItem == 0) {
            binding?.genericSearchBarView4?.setHintText(getString(R.string.company_search_input_hint))
        } else {
            binding?.genericSearchBarView4?.setHintText(getString(R.string.job_search_input_hint))

        }
    }

    // shows chips tagged with the given tag and chips without any tag, hides the rest
    private fun toggleChipVisibilityByTag(layout: ConstraintLayout, tagToShow: String) {
        for (i in 0 until layout.childCount) {
            val child = layout.getChildAt(i)
            if (child is Chip) {
                // Non-Chip children are left untouched. The tag check uses equals, so any String
                // tag with the same content counts as a match.
                if (child.tag != tagToShow && child.tag != null) {
                    child.visibility = View.GONE
                } else {
                    child.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Jumps without animation. The pending request in AppDataHolder is cleared even when there is
     * no pager, so it is dropped, not deferred.
     */
    override fun setTab(position: Int) {
        if (binding?.feedViewPager != null) {
            binding!!.feedViewPager.setCurrentItem(position, false)
        }
        AppDataHolder.getInstance().careerSearchTabToActivate = -1
    }

    private fun changeTab() {
        if (!isInitialized) {
            return
        }
        // Any negative value means no pending request. The value is cleared after an animated jump
        // so the same request is not replayed on the next resume.
        val tabToActivate = AppDataHolder.getInstance().careerSearchTabToActivate
        if (tabToActivate >= 0) {
            if (binding?.feedViewPager != null) {
                binding!!.feedViewPager.setCurrentItem(tabToActivate, true)
            }
            AppDataHolder.getInstance().careerSearchTabToActivate = -1
        }
    }

    private fun initializeLocationChip() {
        val appContext = requireActivity().applicationContext
        // Fetches the Places key asynchronously and initializes the Places SDK with the
        // application context. On error Places stays uninitialized and the location sheet is still
        // offered.
        Keys.getPlacesKey(appContext, object : io.reactivex.SingleObserver<String> {
            override fun onSubscribe(d: io.reactivex.disposables.Disposable) {}
            override fun onSuccess(key: String) { Places.initialize(appContext, key) }
            override fun onError(e: Throwable) {}
        })

        // Each click builds a new sheet with an empty argument Bundle and replaces the stored
        // reference, so only the newest sheet can be dismissed by onMessageEvent.
        binding?.chipLocation?.setOnClickListener { view: View? ->
            val args = Bundle()
            selectSignUpBottomSheetFragment = SelectSignUpBottomSheetFragmentK(
                BaseStudiesFragmentK.SelectionType.LOCATION, true, 0
            )
            selectSignUpBottomSheetFragment!!.arguments = args
            if (selectSignUpBottomSheetFragment != null) {
                selectSignUpBottomSheetFragment!!.show(
                    childFragmentManager,
                    selectSignUpBottomSheetFragment!!.tag
                )
            }
        }

        binding?.chipLocation?.setOnCloseIconClickListener {
            // Clears the location in the shared filter, rereads it, then refreshes the chips and
            // the feed.
            AppDataHolder.getInstance().careerSearchFilter.location = null
            careerSearchFilter = AppDataHolder.getInstance().careerSearchFilter
            careerSearchUpdated(UpdateType.ALL)
        }
    }

    private fun initializeCompanySearchChips() {

        // One Bundle instance is set as the arguments of every sheet created by the listeners
        // below.
        val args = Bundle()

        // initialize textviews to select industry
        binding?.chipIndustry?.setOnClickListener {
            selectSignUpBottomSheetFragment =
                SelectSignUpBottomSheetFragmentK(
                    BaseStudiesFragmentK.SelectionType.CAREER_SEARCH_COMPANY_INDUSTRIES, true, 0
                )
            selectSignUpBottomSheetFragment!!.arguments = args
            if (selectSignUpBottomSheetFragment != null) {
                selectSignUpBottomSheetFragment!!.show(
                    childFragmentManager, selectSignUpBottomSheetFragment!!.tag
                )
            }
        }

        // initialize reset close button for industry
        binding?.chipIndustry?.setOnCloseIconClickListener {
            AppDataHolder.getInstance().careerSearchFilter.industry = null
            careerSearchFilter = AppDataHolder.getInstance().careerSearchFilter
            careerSearchUpdated(UpdateType.ALL)
        }


        // Kept as a value so it can be both the major chip's click action and the snackbar action
        // of the sub-major listener.
        val onClickMajorListener = View.OnClickListener {
            selectSignUpBottomSheetFragment =
                SelectSignUpBottomSheetFragmentK(BaseStudiesFragmentK.SelectionType.CAREER_SEARCH_MAJOR_CATEGORY, true, 0)

            selectSignUpBottomSheetFragment!!.arguments = args
            if (selectSignUpBottomSheetFragment != null) {
                selectSignUpBottomSheetFragment!!.show(
                    childFragmentManager,
                    selectSignUpBottomSheetFragment!!.tag
                )
            }
        }

        // initialize textview to select filters
        val onClickSubMajorListener =
            View.OnClickListener {
                // A sub-major can only be picked within a major category. Without one, a snackbar
                // is shown whose action opens the major selection.
                if (careerSearchFilter?.major != null) {
                    selectSignUpBottomSheetFragment =
                        SelectSignUpBottomSheetFragmentK(BaseStudiesFragmentK.SelectionType.CAREER_SEARCH_MAJOR, true, 0)

                    selectSignUpBottomSheetFragment!!.arguments = args
                    if (selectSignUpBottomSheetFragment != null) {
                        selectSignUpBottomSheetFragment!!.show(
                            childFragmentManager,
                            selectSignUpBottomSheetFragment!!.tag
                        )
                    }
                } else {
                    (activity as ExtendedAppCompatActivity?)?.showSnackBarWithAction(
                        getString(
                            R.string.select_major_first
                        ), onClickMajorListener, getString(R.string.select_major_first_action), 12
                    )
                }
            }

        binding?.chipMajor?.setOnClickListener(onClickMajorListener)

        // initialize reset close button for filter
        binding?.chipMajor?.setOnCloseIconClickListener {
            // Clearing the major makes careerSearchUpdated reset both the major and sub-major
            // chips, and dim the sub-major chip.
            AppDataHolder.getInstance().careerSearchFilter.major = null
            careerSearchFilter = AppDataHolder.getInstance().careerSearchFilter
            careerSearchUpdated(UpdateType.COMPANY)
        }

        binding?.chipSubmajor?.setOnClickListener(onClickSubMajorListener)

        // initialize reset close button for filter
        binding?.chipSubmajor?.setOnCloseIconClickListener {
            // Keeps the major category but sets its major id to -1. careerSearchUpdated checks the
            // sub-major chip only when major.id is at least 0.
            AppDataHolder.getInstance().careerSearchFilter.major?.setMajorId(-1)
            careerSearchFilter = AppDataHolder.getInstance().careerSearchFilter
            careerSearchUpdated(UpdateType.COMPANY)
        }
    }

    private fun blendBackgroundColor(color1: Int, color2: Int, percentage: Float) {
        binding?.genericSearchBarView4?.editTextSearchbar?.blendBackgroundColor(
            color1, color2, percentage
        )
    }

    private fun blendBackgroundColorOuter(color1: Int, color2: Int, percentage: Float) {
        // blendARGB interpolates each channel linearly: 0 gives color1, 1 gives color2, and 0.5
        // gives the midpoint.
        val resultPercentage = ColorUtils.blendARGB(color1, color2, percentage)
        binding?.searchbarFrameLayout?.setBackgroundColor(resultPercentage)
    }

    fun expandTabs() {
        val appBarLayoutSearch = binding?.appBarLayoutSearch
        // Expands with animation; does nothing before the view exists.
        appBarLayoutSearch?.setExpanded(true, true)
    }

    private fun careerSearchUpdated(updateType: UpdateType) {
        // Finishes any running chip animation first, so the new transition starts from settled
        // bounds.
        TransitionManager.endTransitions(binding!!.chipConstraintLayout)
        // Reset here; each active filter below sets it back to true.
        isShowingFilters = false
        // Chip labels are read from AppDataHolder's filter, while the branches test the local
        // copy. Every caller assigns the local copy from AppDataHolder first.
        if (careerSearchFilter?.location != null) {
            setChipChecked(
                binding?.chipLocation!!,
                true,
                AppDataHolder.getInstance().careerSearchFilter?.location?.name!!,
                true
            )
            binding?.chipLocation?.alpha = 1.0f
            isShowingFilters = true
        } else {
            setChipChecked(
                binding?.chipLocation!!,
                false,
                binding?.root?.context!!.resources.getString(de.gallenor.veed.R.string.location_chip_text),
                false
            )
        }
        if (careerSearchFilter?.industry != null) {
            setChipChecked(
                binding?.chipIndustry!!,
                true,
                AppDataHolder.getInstance().careerSearchFilter?.industry?.name!!,
                true
            )
            binding?.chipIndustry?.alpha = 1.0f
            isShowingFilters = true
        } else {
            setChipChecked(
                binding?.chipIndustry!!,
                false,
                binding?.root?.context!!.resources.getString(de.gallenor.veed.R.string.industry_chip_text),
                false
            )
        }

        // A major fills the major chip and undims the sub-major chip. Without one, both chips go
        // back to their default labels and the sub-major chip is dimmed to 0.5 to show it is not
        // yet usable.
        if (careerSearchFilter?.major != null) {
            setChipChecked(
                binding?.chipMajor!!,
                true,
                AppDataHolder.getInstance().careerSearchFilter?.major?.categoryName!!,
                true
            )
            binding?.chipMajor?.alpha = 1.0f
            binding?.chipSubmajor?.alpha = 1.0f
            isShowingFilters = true
        } else {
            setChipChecked(
                binding?.chipMajor!!,
                false,
                binding?.root?.context!!.resources.getString(R.string.chip_major),
                false
            )
            setChipChecked(
                binding?.chipSubmajor!!,
                false,
                binding?.root?.context!!.resources.getString(R.string.chip_submajor),
                false
            )
            binding?.chipSubmajor?.alpha = 0.5f
        }

        // Example: a major with id 5 checks the sub-major chip with the major's name; id -1 leaves
        // it unchecked with the default label. No major at all was handled above.
        if (careerSearchFilter?.major != null && careerSearchFilter?.major?.id!! >= 0) {
            setChipChecked(
                binding?.chipSubmajor!!,
                true,
                AppDataHolder.getInstance().careerSearchFilter?.major?.name!!,
                true
            )
            isShowingFilters = true
        } else if (careerSearchFilter?.major != null) {
            setChipChecked(
                binding?.chipSubmajor!!,
                false,
                binding?.root?.context!!.resources.getString(R.string.chip_submajor),
                false
            )
        }

        // JOBS updates only restyle chips. COMPANY and ALL reset the feed's paging and reload it
        // in the initial loading state.
        if (companiesFeedFragment != null && (updateType == UpdateType.COMPANY || updateType == UpdateType.ALL)) {
            companiesFeedFragment!!.resetCurrentNewsfeedPage()
            companiesFeedFragment!!.loadNewContent(true, LoadingStateAdapterK.State.INIT_LOADING)
        }
        // Called after the chip changes but before the next layout pass, so ChangeBounds still
        // records the old bounds and animates the chips to their new sizes.
        TransitionManager.beginDelayedTransition(binding?.chipConstraintLayout!!, transitionSet)
    }

    fun showTopCompanies(): Boolean {
        // True only when no chip filter is active and the search text is blank. The !! throws if
        // the search bar's text is unavailable.
        return !isShowingFilters && binding?.genericSearchBarView4?.editTextSearchbar?.getEditText()?.text?.isBlank()!!
    }

    private fun setChipChecked(
        chip: Chip,
        checked: Boolean,
        value: String,
        showIcon: Boolean
    ) {
        chip.isChecked = checked
        chip.text = value
        // showIcon can only turn the close icon on for a checked chip; an unchecked chip always
        // hides it. A checked chip with showIcon false keeps its previous icon state.
        if (checked) {
            chip.setChipBackgroundColorResource(de.gallenor.veed.R.color.background_blue_light)
            chip.setTextColor(ContextCompat.getColor(requireContext(), de.gallenor.veed.R.color.primary))
            chip.setChipIconTintResource(de.gallenor.veed.R.color.primary)
            if (showIcon) {
                chip.isCloseIconVisible = true
            }
            chip.setCloseIconTintResource(de.gallenor.veed.R.color.primary)
        } else {
            chip.setChipBackgroundColorResource(de.gallenor.veed.R.color.surface)
            chip.setTextColor(ContextCompat.getColor(requireContext(), de.gallenor.veed.R.color.black_700))
            chip.setChipIconTintResource(de.gallenor.veed.R.color.black_700)
            chip.setCloseIconTintResource(de.gallenor.veed.R.color.black_700)
            chip.isCloseIconVisible = false
        }
    }

    /**
     * Delivered on the main thread because every branch touches views or shared UI state. Messages
     * are routed by their string, and unknown strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        when (messageEvent.message) {
            "CAREER_SEARCH_COMPANY_UPDATE" -> {
                careerSearchFilter = AppDataHolder.getInstance().careerSearchFilter
                // dismissAllowingStateLoss lets the sheet close even if the event arrives after
                // the fragment state was saved.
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
            "CAREER_SEARCH_ALL_UPDATE" -> {
                careerSearchFilter = AppDataHolder.getInstance().careerSearchFilter
                if (selectSignUpBottomSheetFragment != null && selectSignUpBottomSheetFragment!!.isAdded) {
                    selectSignUpBottomSheetFragment!!.dismissAllowingStateLoss()
                }

                careerSearchUpdated(UpdateType.ALL)
            }
            "CAREER_SEARCH_NEW_SEARCH_TERM" -> {
                // A null id becomes an empty term, and surrounding whitespace is trimmed. Only a
                // changed term reloads the feed, but the search click is tracked every time.
                var newSearchTerm = messageEvent.id?.trim()?.toString() ?: ""
                if (newSearchTerm.isEmpty() || newSearchTerm.length <= 0) {
                    newSearchTerm = ""
                }
                if (careerSearchFilter?.searchTerm != newSearchTerm) {
                    careerSearchFilter = AppDataHolder.getInstance().careerSearchFilter
                    careerSearchFilter?.searchTerm = newSearchTerm

                    careerSearchUpdated(UpdateType.ALL)
                }

                trackCompanySearchClick("Company Search", newSearchTerm, null)
            }
            "TRACK_FILTER_EVENT" -> {
                // Filter taps are tracked without a company id; company taps below pass the
                // event's intData as one.
                trackCompanySearchClick(messageEvent.stringData1, messageEvent.stringData2, null)
            }
            "TRACK_COMPANY_EVENT" -> {
                trackCompanySearchClick(messageEvent.stringData1, messageEvent.stringData2, messageEvent.intData)
            }
        }
    }

    /**
     * Null when there is no filter or no major selected.
     */
    override fun getCareerFilterMajorCategory(): Int? {
        return careerSearchFilter?.major?.categoryId
    }

    fun getAppBarLayout(): AppBarLayout? {
        return binding?.appBarLayoutSearch
    }

    /**
     * Only COMPANY and ALL reload the companies feed; JOBS only restyles chips.
     */
    private enum class UpdateType {
        COMPANY, JOBS, ALL
    }

    private fun trackCompanySearchClick(
        pageFieldName: String, pageFieldValue: String, companyId: Int?
    ) {
        var searchTerm: String? = null
        // The current search term is attached to every event except "Top Companies" events, and
        // only when it is not empty; otherwise null is sent.
        if (pageFieldName != "Top Companies") {
            if (AppDataHolder.getInstance().careerSearchFilter.searchTerm.isNotEmpty()) {
                searchTerm = AppDataHolder.getInstance().careerSearchFilter.searchTerm
            }
        }
        // Sends the time since the last resume plus that resume's date. Both come from
        // timeStampPageOpened, which the !! requires to be set.
        ApiClientDataLake.getInstance().trackCompanySearchClick(
            pageFieldValue, pageFieldName, Utils.getCurrentDurationTime(
                timeStampPageOpened
            ), searchTerm, Date(timeStampPageOpened!!), companyId
        )
    }
}
