/*
 * Shows a bottom-sheet dialog for editing the global search filter kept in AppDataHolderK. The
 * filter covers education type with university and course or school type and subject, content
 * types, sort order, a semester year range and an AI-enhanced flag. The init block calls
 * cloneActiveSearchFilter, and after that every control reads and writes the object from
 * getEditSearchFilter; the apply button calls applyEditSearchFilters, while reset replaces
 * activeGlobalSearchFilter directly. onViewCreated runs setup steps that paint each control from
 * the edit filter and attach its listeners. Picks made in separate selection sheets and chip
 * close-icon taps come back as a GLOBAL_SEARCH_FILTER_UPDATE EventBus message, which repaints the
 * university and school chips.
 */
package de.gallenor.veed.community_content.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator

import androidx.core.content.ContextCompat
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.TransitionManager

import com.google.android.material.chip.Chip
import com.google.android.material.slider.RangeSlider

import de.gallenor.veed.R
import de.gallenor.veed.community_content.databinding.FragmentEnhancedFilterBottomSheetNewBinding
import de.gallenor.veed.core.ApiDataGetter
import de.gallenor.veed.core.AppDataHolderK
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.EntityUtils
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.search.GlobalSearchFilter
import de.gallenor.veed.entities.search.SearchFilter
import de.gallenor.veed.entities.selectable.SelectableSpinner
import de.gallenor.veed.entities.studies.semester.Semester
import de.gallenor.veed.module_provider.community_content.FeedFilterBottomSheetFragmentProvider
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.fragment.BaseStudiesFragmentK
import de.gallenor.veed.ui.fragment.SelectOptionBottomSheetFragmentK
import de.gallenor.veed.ui.fragment.login_registration.SelectSignUpBottomSheetFragmentK
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.view.uiElements.CustomSwitch

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Every control writes to the edit filter at once, so closing the sheet without apply leaves those
 * edits in the edit filter and out of the apply step.
 */
class EnhancedFeedFilterBottomSheetFragment : FeedFilterBottomSheetFragmentProvider() {

    /**
     * Set in onCreateView; most accesses use safe calls, so they do nothing while it is null.
     */
    private var binding: FragmentEnhancedFilterBottomSheetNewBinding? = null

    /**
     * Holds the most recently opened selection sheet, so onMessageEvent can dismiss it once its
     * pick has been reported.
     */
    private var selectSignUpBottomSheetFragment: SelectSignUpBottomSheetFragmentK? = null
    private var selectOptionBottomSheetFragment: SelectOptionBottomSheetFragmentK? = null
    private var allLanguages: ArrayList<SelectableSpinner>? = null

    /**
     * Starts empty and is replaced when the stored semesters arrive; the slider listener checks
     * for empty so it never indexes the list before then.
     */
    private var pastSemestersFromNow: ArrayList<Semester> = ArrayList()

    /**
     * Runs when the fragment is constructed, before any view exists, so the setup methods below
     * always find an edit filter prepared from the active one.
     */
    init {
        val searchFilter = AppDataHolderK.getSearchFilter()
        searchFilter.cloneActiveSearchFilter()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is inflated without the container and the result of super is discarded; only
        // the binding root is returned as the sheet's view.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentEnhancedFilterBottomSheetNewBinding.inflate(inflater)

        // The sheet container gets references to the scroll view, this dialog fragment and the
        // semester slider before the view is returned.
        binding?.apply {
            customBottomSheet.setNestedScrollView(nestedScrollView)
            customBottomSheet.setDialogFragment(this@EnhancedFeedFilterBottomSheetFragment)
            customBottomSheet.setSlider(semesterRangeSlider)
        }

        return binding?.root
    }

    override fun onDestroy() {
        // The fragment subscribes in onResume but unsubscribes only here, so it keeps receiving
        // bus events while paused or stopped; the isRegistered checks keep a second register or an
        // unknown unregister from being attempted.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    //region Setup
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setupView runs first because it applies the stored education type, which decides which
        // chips the following data steps show.
        setupView()
        setupUniversityFiltersData()
        setupUniversityFiltersClickListeners()
        setupSchoolFiltersData()
        setupSchoolClickListeners()

        setupTypeChipsCLickListeners()
        setupSortChipsClickListeners()

        // The semester slider fills in asynchronously once the stored semesters are delivered, so
        // its values may arrive after the rest of the sheet is drawn.
        setupSemesterSliders()

        // On devices where the isTablet resource is true, the sort section is hidden, but its
        // chips are still wired up and painted above.
        if (resources.getBoolean(R.bool.isTablet))
            binding?.sortFilterLayout?.visibility = View.GONE
        else
            binding?.sortFilterLayout?.visibility = View.VISIBLE
    }

    /**
     * Wires the education switch, the close, apply and reset buttons, and the AI-enhanced toggle,
     * each reading or writing the shared edit filter.
     */
    private fun setupView() {
        binding?.apply {
            educationTypeSwitch.setContent(
                getString(R.string.university),
                resources.getQuantityString(R.plurals.bts_school, 1).replaceFirstChar { it.uppercase() },
                AppDataHolderK.getSearchFilter().getEditSearchFilter().educationType
            )
        }

        // Applies the stored education type once at start so the chip visibility matches the
        // switch before the user touches it.
        AppDataHolderK.getSearchFilter().getEditSearchFilter().educationType.also { setEducationType(it) }

        // Switching tabs writes the new index into the edit filter at once and fades the layout so
        // the swapped chip pairs cross-fade.
        binding?.educationTypeSwitch?.selectionInterface = object : CustomSwitch.SelectionInterface {
            override fun itemSelected(index: Int) {
                setEducationType(index)
                val transitionManager = Fade().apply {
                    duration = 350L
                }
                TransitionManager.beginDelayedTransition(binding?.educationTypeConstraintLayout!!, transitionManager)
            }
        }

        // Close dismisses without applying, so edits stay only in the edit filter.
        binding?.imageButtonClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // Copies the edit filter into the active one, then posts GLOBAL_SEARCH_UPDATE so
        // subscribers reload results. This fragment's own handler ignores that message.
        binding?.applyFilterButton?.setOnClickListener {
            AppDataHolderK.getSearchFilter().applyEditSearchFilters()
            EventBus.getDefault().post(MessageEvent("GLOBAL_SEARCH_UPDATE"))
            dismissAllowingStateLoss()
        }

        // Reset does not touch the edit filter; it assigns a fresh GlobalSearchFilter(false) as
        // the active filter and closes the sheet.
        binding?.resetFilterButton?.setOnClickListener {
            AppDataHolderK.getSearchFilter().activeGlobalSearchFilter = GlobalSearchFilter(false)
            EventBus.getDefault().post(MessageEvent("GLOBAL_SEARCH_UPDATE"))
            dismissAllowingStateLoss()
        }

        // Paints the check mark from the stored flag; each tap below flips the flag first and then
        // repaints from the new value, so view and data stay in step.
        binding?.aiExtendedCheckMark?.toggleSelection(AppDataHolderK.getSearchFilter().getEditSearchFilter().aiEnhancedContent)

        binding?.aiExtendedClickContainer?.setOnClickListener {
            AppDataHolderK.getSearchFilter().editSearchFilter.aiEnhancedContent = !(AppDataHolderK.getSearchFilter().getEditSearchFilter().aiEnhancedContent)
            binding?.aiExtendedCheckMark?.toggleSelection(AppDataHolderK.getSearchFilter().getEditSearchFilter().aiEnhancedContent)

        }
    }

    // 0: university, 1: school
    private fun setEducationType(index: Int) {
        // Stores the index before changing visibility; an index other than 0 or 1 is still stored
        // but leaves chip visibility as it was.
        AppDataHolderK.getSearchFilter().getEditSearchFilter().educationType = index
        // University mode shows the university and course chips and hides the school chips; mode 1
        // below is the mirror image.
        if (index == 0) {
            binding?.schoolTypeFilterTitle?.text = getString(de.gallenor.veed.community_content.R.string.uni_filter_subtitle)
            binding?.chipUniversity?.visibility = View.VISIBLE
            binding?.chipCourse?.visibility = View.VISIBLE

            binding?.chipSubject?.visibility = View.GONE
            binding?.chipSchooltype?.visibility = View.GONE

        } else if (index == 1) {
            binding?.schoolTypeFilterTitle?.text = getString(de.gallenor.veed.community_content.R.string.school_filter_subtitle)
            binding?.chipUniversity?.visibility = View.GONE
            binding?.chipCourse?.visibility = View.GONE

            binding?.chipSubject?.visibility = View.VISIBLE
            binding?.chipSchooltype?.visibility = View.VISIBLE
        }
    }

    private fun setupUniversityFiltersData() {

        // Despite its name this holds the search filter holder, and every read goes through its
        // edit filter.
        var activeSearchFilter = AppDataHolderK.getSearchFilter()

        // With a university chosen the course chip is fully opaque; with none, both chips are
        // reset and the course chip is dimmed to 0.8 to show it needs a university first.
        if (activeSearchFilter.getEditSearchFilter().university != null) {
            setChipChecked(binding?.chipUniversity, true, activeSearchFilter.getEditSearchFilter().university!!.name, true)
            binding?.chipCourse?.alpha = 1f
        } else {
            setChipChecked(binding?.chipUniversity, false, resources.getString(de.gallenor.veed.community_content.R.string.chip_university), false)
            setChipChecked(binding?.chipCourse, false, resources.getQuantityString(R.plurals.bts_course, 1), false)
            binding?.chipCourse?.alpha = 0.8f
        }

        // Runs whatever the university branch did, so its text overrides the course text set
        // above; with no course the label becomes the capitalised singular of the course plural.
        if (activeSearchFilter.getEditSearchFilter().course != null) {
            setChipChecked(binding?.chipCourse, true, activeSearchFilter.getEditSearchFilter().course!!.name, true)
        } else {
            setChipChecked(binding?.chipCourse, false, resources.getQuantityString(R.plurals.bts_course, 1).replaceFirstChar { it.uppercase() }, false)
        }

        // Animates size and position changes of the chips with a slight overshoot over 250 ms.
        val transitionManager = ChangeBounds().apply {
            duration = 250L
            interpolator = OvershootInterpolator()
        }
        TransitionManager.beginDelayedTransition(binding?.educationTypeConstraintLayout!!, transitionManager)
    }

    private fun setupUniversityFiltersClickListeners() {
        // One empty Bundle is shared as arguments by every sheet these listeners open.
        val args = Bundle()

        val universityAction = View.OnClickListener {
            // Pupils get the four-argument constructor with an extra false flag; everyone else
            // gets the three-argument form. Both use the university global-search selection type.
            selectSignUpBottomSheetFragment =
                if(UserDataHolder.isPupil()) {
                    SelectSignUpBottomSheetFragmentK(
                        BaseStudiesFragmentK.SelectionType.UNIVERSITY_GLOBAL_SEARCH,
                        true,
                        false,
                        0
                    )
                }else {
                    SelectSignUpBottomSheetFragmentK(
                        BaseStudiesFragmentK.SelectionType.UNIVERSITY_GLOBAL_SEARCH,
                        true,
                        0
                    )
                }
            // The sheet is shown on the parent fragment's child manager, not this dialog's, and
            // reports its pick back through the GLOBAL_SEARCH_FILTER_UPDATE event.
            selectSignUpBottomSheetFragment?.arguments = args

            selectSignUpBottomSheetFragment?.show(
                requireParentFragment().childFragmentManager,
                selectSignUpBottomSheetFragment?.tag
            )
        }
        binding?.chipUniversity?.setOnClickListener(universityAction)
        // Removing the university also removes the course, since a course is only offered after a
        // university; the posted event makes onMessageEvent repaint both chips.
        binding?.chipUniversity?.setOnCloseIconClickListener {
            AppDataHolderK.getSearchFilter().getEditSearchFilter().university = null
            AppDataHolderK.getSearchFilter().getEditSearchFilter().course = null

            EventBus.getDefault().post(MessageEvent("GLOBAL_SEARCH_FILTER_UPDATE"))
        }

        // A course can only be picked once a university is stored in the edit filter.
        binding?.chipCourse?.setOnClickListener {
            val university = AppDataHolderK.getSearchFilter().getEditSearchFilter().university

            if(university != null){
                selectSignUpBottomSheetFragment = SelectSignUpBottomSheetFragmentK(
                    BaseStudiesFragmentK.SelectionType.COURSE_GLOBAL_SEARCH,
                    true,
                    0
                )
                selectSignUpBottomSheetFragment?.arguments = args

                selectSignUpBottomSheetFragment?.show(
                    requireParentFragment().childFragmentManager,
                    selectSignUpBottomSheetFragment?.tag
                )
            }else {
                // Without a university, a snackbar is shown whose action runs universityAction, so
                // the user can pick a university straight from the message. Nothing is shown if
                // the parent fragment's activity is not an ExtendedAppCompatActivity.
                val activity = parentFragment?.requireActivity() as ExtendedAppCompatActivity?
                if (activity != null) {
                    activity.showSnackBarWithAction(
                        binding?.root,
                        requireParentFragment().getString(de.gallenor.veed.community_content.R.string.select_uni_first),
                        universityAction,
                        requireContext().getString(
                            de.gallenor.veed.community_content.R.string.select_uni_first_action
                        ),
                        12
                    )
                }
            }

        }

        // Clearing the course keeps the university; the event triggers a repaint through
        // onMessageEvent.
        binding?.chipCourse?.setOnCloseIconClickListener {
            AppDataHolderK.getSearchFilter().getEditSearchFilter().course = null
            EventBus.getDefault().post(MessageEvent("GLOBAL_SEARCH_FILTER_UPDATE"))
        }
    }

    private fun setupSchoolFiltersData() {
        // Sets a capitalised default label for the subject chip; the branches below override it
        // when a subject or school type is stored.
        binding?.chipSubject?.text = resources.getQuantityString(R.plurals.bts_subject, 1).replaceFirstChar { it.uppercase() }

        val activeSearchFilter = AppDataHolderK.getSearchFilter()

        // Mirrors the university logic: the subject chip is fully opaque only once a school type
        // is stored, otherwise it is reset and dimmed to 0.8.
        if (activeSearchFilter.getEditSearchFilter().schoolType != null) {
            setChipChecked(binding?.chipSchooltype, true, activeSearchFilter.getEditSearchFilter().schoolType!!.name, true)
            binding?.chipSubject?.alpha = 1f
        } else {
            setChipChecked(binding?.chipSchooltype, false, resources.getString(de.gallenor.veed.community_content.R.string.chip_school_type), false)
            setChipChecked(binding?.chipSubject, false, resources.getQuantityString(R.plurals.bts_subject, 1).replaceFirstChar { it.uppercase() }, false)
            binding?.chipSubject?.alpha = 0.8f
        }

        // Runs after the school-type branch, so the subject label set here is the one that shows.
        if (activeSearchFilter.getEditSearchFilter().subject != null) {
            setChipChecked(binding?.chipSubject, true, activeSearchFilter.getEditSearchFilter().subject!!.name, true)
        } else {
            setChipChecked(binding?.chipSubject, false, resources.getQuantityString(R.plurals.bts_subject, 1).replaceFirstChar { it.uppercase() }, false)
        }



        // Same 250 ms overshoot bounds animation as the university chips, on the same layout.
        val transitionManager = ChangeBounds().apply {
            duration = 250L
            interpolator = OvershootInterpolator()
        }
        TransitionManager.beginDelayedTransition(binding?.educationTypeConstraintLayout!!, transitionManager)
    }

    private fun setupSchoolClickListeners() {
        val args = Bundle()

        // Unlike the other selection sheets, this one is shown on this fragment's own child
        // manager.
        val studyTypeAction = View.OnClickListener {
            selectSignUpBottomSheetFragment = SelectSignUpBottomSheetFragmentK(
                        BaseStudiesFragmentK.SelectionType.STUDY_TYPE_GLOBAL_SEARCH,
                        true, false, 0
                    )
            selectSignUpBottomSheetFragment?.arguments = args

            // The chosen school type comes back through the GLOBAL_SEARCH_FILTER_UPDATE event,
            // which repaints the chips and dismisses this sheet.
            selectSignUpBottomSheetFragment?.show(
                childFragmentManager,
                selectSignUpBottomSheetFragment?.tag
            )
        }
        binding?.chipSchooltype?.setOnClickListener(studyTypeAction)
        // Clearing the school type clears the subject too, as a subject is only picked after a
        // school type.
        binding?.chipSchooltype?.setOnCloseIconClickListener {
            AppDataHolderK.getSearchFilter().getEditSearchFilter().schoolType = null
            AppDataHolderK.getSearchFilter().getEditSearchFilter().subject = null

            EventBus.getDefault().post(MessageEvent("GLOBAL_SEARCH_FILTER_UPDATE"))
        }

        // The local named university holds the stored school type; a subject sheet opens only when
        // it is set.
        binding?.chipSubject?.setOnClickListener {
            val university = AppDataHolderK.getSearchFilter().getEditSearchFilter().schoolType
            if(university != null){
                selectSignUpBottomSheetFragment = SelectSignUpBottomSheetFragmentK(
                    BaseStudiesFragmentK.SelectionType.SUBJECT_GLOBAL_SEARCH,
                    true,
                    0
                )
                selectSignUpBottomSheetFragment?.arguments = args

                selectSignUpBottomSheetFragment?.show(
                    requireParentFragment().childFragmentManager,
                    selectSignUpBottomSheetFragment?.tag
                )
            }else {
                // With no school type, the snackbar's action runs studyTypeAction so the school
                // type can be chosen first.
                val activity = parentFragment?.requireActivity() as ExtendedAppCompatActivity?
                if (activity != null) {
                    activity.showSnackBarWithAction(
                        binding?.root,
                        requireParentFragment().getString(de.gallenor.veed.community_content.R.string.select_school_type_first),
                        studyTypeAction,
                        requireContext().getString(
                            de.gallenor.veed.community_content.R.string.select_uni_first_action
                        ),
                        12
                    )
                }
            }
        }

        // Clearing the subject keeps the school type and repaints through the posted event.
        binding?.chipSubject?.setOnCloseIconClickListener {
            AppDataHolderK.getSearchFilter().getEditSearchFilter().subject = null
            EventBus.getDefault().post(MessageEvent("GLOBAL_SEARCH_FILTER_UPDATE"))

        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupSemesterSliders() {
        // Loads semesters stored on the device; only onNext and onError do anything, so the slider
        // keeps its layout defaults until data arrives.
        ApiDataGetter.getLocallyStoredSemesters(object : Observer<List<Semester>> {
            override fun onSubscribe(d: Disposable) {

            }

            // Reversing before distinctBy keeps, for each year, the semester that comes last in
            // the list returned by getPastSemestersFromNow.
            override fun onNext(semesters: List<Semester>) {
                // one semester per year
                val pastSemestersFromNow = EntityUtils.getPastSemestersFromNow(semesters)
                    .reversed()
                    .distinctBy { it.year }

                // Replaces the field with a copy, and from then on the slider indices map one to
                // one onto this list.
                this@EnhancedFeedFilterBottomSheetFragment.pastSemestersFromNow = ArrayList(pastSemestersFromNow)

                // With no past semesters the slider keeps its defaults, and the change listener
                // ignores moves because the list is empty.
                if (this@EnhancedFeedFilterBottomSheetFragment.pastSemestersFromNow.isEmpty()) {
                    return
                }

                // Each slider step is one list index; for five years the range is 0 to 4.
                binding?.semesterRangeSlider?.valueFrom = 0f
                binding?.semesterRangeSlider?.valueTo = this@EnhancedFeedFilterBottomSheetFragment.pastSemestersFromNow.size - 1f

                // A stored pair places both thumbs on the indices of those semesters and shows
                // their years as labels.
                if(AppDataHolderK.getSearchFilter().getEditSearchFilter().semester != null){

                    val firstSemester = AppDataHolderK.getSearchFilter().getEditSearchFilter().semester!!.first
                    val secondSemester = AppDataHolderK.getSearchFilter().getEditSearchFilter().semester!!.second

                    // indexOf uses the equality of Semester, so the stored pair must match list
                    // entries for the thumbs to land on them.
                    binding?.semesterRangeSlider?.setValues(
                        this@EnhancedFeedFilterBottomSheetFragment.pastSemestersFromNow.indexOf(
                            firstSemester
                        ).toFloat(),
                        this@EnhancedFeedFilterBottomSheetFragment.pastSemestersFromNow.indexOf(
                            secondSemester
                        ).toFloat()
                    )

                    binding?.fromSemester?.text = firstSemester.year.toString()
                    binding?.toSemester?.text = secondSemester.year.toString()
                } else{

                    // With no stored range both thumbs go to the ends, 0 and valueTo, and the
                    // labels show the first and last listed years.
                    binding?.semesterRangeSlider?.setValues(
                        0f, binding?.semesterRangeSlider?.valueTo)

                    binding?.fromSemester?.text = this@EnhancedFeedFilterBottomSheetFragment.pastSemestersFromNow.first().year.toString()
                    binding?.toSemester?.text = this@EnhancedFeedFilterBottomSheetFragment.pastSemestersFromNow.last().year.toString()
                }

            }

            // A loading failure shows the default error dialog; the slider stays as it was.
            override fun onError(e: Throwable) {
                val errorDialog = Ui_Utils.createDefaultErrorDialog(context)
                errorDialog?.show()
            }

            override fun onComplete() {

            }
        })

        // Registered right away, possibly before onNext; the empty check below keeps it from
        // indexing the list in that window.
        binding?.semesterRangeSlider?.addOnChangeListener { slider: RangeSlider, _, _ ->
            if(pastSemestersFromNow.isEmpty()){
                return@addOnChangeListener
            }

            // A full span means no semester filter: with five years, thumbs at 0 and 4 store null,
            // while thumbs at 1 and 3 store the pair of entries 1 and 3.
            if((slider.values[0].toInt() == 0) && (slider.values[1] == slider.valueTo)){
                AppDataHolderK.getSearchFilter().getEditSearchFilter().semester = null
            } else {
                // Thumb values are floats and are turned into list indices with toInt.
                AppDataHolderK.getSearchFilter().getEditSearchFilter().semester = Pair(pastSemestersFromNow[slider.values[0].toInt()], pastSemestersFromNow[slider.values[1].toInt()])
            }

            // Labels always follow the thumbs, even when the stored range is null.
            binding?.fromSemester?.text = pastSemestersFromNow[slider.values[0].toInt()].year.toString()
            binding?.toSemester?.text = pastSemestersFromNow[slider.values[1].toInt()].year.toString()
        }
    }

    private fun setupSortChipsClickListeners(){
        // Best match is painted as selected before any listener exists; the block after the
        // listeners clears it and paints the stored choice instead.
        toggleChip(binding?.sortBestMatchChip, true)
        // Each sort chip clears all five, selects itself, stores its sort value and animates, so
        // exactly one sort chip appears selected after a tap.
        binding?.sortBestMatchChip?.setOnClickListener{
            clearSortChips()
            toggleChip(binding?.sortBestMatchChip, true)
            AppDataHolderK.getSearchFilter().getEditSearchFilter().selectedSortFilter = SearchFilter.SortFilter.BEST_MATCH
            animateSortChips()
        }
        binding?.sortNewestChip?.setOnClickListener{
            clearSortChips()
            toggleChip(binding?.sortNewestChip, true)
            AppDataHolderK.getSearchFilter().getEditSearchFilter().selectedSortFilter = SearchFilter.SortFilter.LATEST
            animateSortChips()
        }
        binding?.sortPopularityChip?.setOnClickListener{
            clearSortChips()
            toggleChip(binding?.sortPopularityChip, true)
            AppDataHolderK.getSearchFilter().getEditSearchFilter().selectedSortFilter = SearchFilter.SortFilter.POPULARITY
            animateSortChips()
        }
        binding?.sortDownloadsChip?.setOnClickListener{
            clearSortChips()
            toggleChip(binding?.sortDownloadsChip, true)
            AppDataHolderK.getSearchFilter().getEditSearchFilter().selectedSortFilter = SearchFilter.SortFilter.DOWNLOADS
            animateSortChips()
        }
        binding?.sortBestRatingChip?.setOnClickListener{
            clearSortChips()
            toggleChip(binding?.sortBestRatingChip, true)
            AppDataHolderK.getSearchFilter().getEditSearchFilter().selectedSortFilter = SearchFilter.SortFilter.RATING
            animateSortChips()
        }


        // Repaints from the stored sort value so the sheet opens with the saved choice.
        clearSortChips()
        // Any sort value not listed here falls back to the best-match chip without changing the
        // stored value.
        when (AppDataHolderK.getSearchFilter().getEditSearchFilter().selectedSortFilter) {
            SearchFilter.SortFilter.LATEST -> {
                toggleChip(binding?.sortNewestChip, true)
            }

            SearchFilter.SortFilter.DOWNLOADS -> {
                toggleChip(binding?.sortDownloadsChip, true)
            }

            SearchFilter.SortFilter.RATING -> {
                toggleChip(binding?.sortBestRatingChip, true)
            }

            SearchFilter.SortFilter.BEST_MATCH -> {
                toggleChip(binding?.sortBestMatchChip, true)
            }

            SearchFilter.SortFilter.POPULARITY -> {
                toggleChip(binding?.sortPopularityChip, true)

            }

            else -> {
                toggleChip(binding?.sortBestMatchChip, true)
            }
        }
    }

    /**
     * Resets only the look of the five sort chips; the stored sort value is left alone.
     */
    private fun clearSortChips(){
        toggleChip(binding?.sortBestMatchChip, false)
        toggleChip(binding?.sortNewestChip, false)
        toggleChip(binding?.sortDownloadsChip, false)
        toggleChip(binding?.sortBestRatingChip, false)
        toggleChip(binding?.sortPopularityChip, false)
    }

    private fun setupTypeChipsCLickListeners() {

        // A tap flips whether this content type is in selectedContentTypes and repaints the chip
        // to match; more than one type can be selected.
        binding?.assignmentsChip?.setOnClickListener {
            toggleTypeChip(
                binding?.assignmentsChip,
                  !AppDataHolderK.getSearchFilter()
                      .editSearchFilter.selectedContentTypes
                    .contains(SearchFilter.ContentTypeFilter.Assignment),
                SearchFilter.ContentTypeFilter.Assignment
            )

            animateTypeChips()
        }


        // A long press makes this the only selected content type and consumes the event by
        // returning true, so no tap follows.
        binding?.assignmentsChip?.setOnLongClickListener {
            disableOtherChips(binding?.assignmentsChip?.id)
            true
        }

        binding?.examsChip?.setOnClickListener {
            toggleTypeChip(
                binding?.examsChip,
                !AppDataHolderK.getSearchFilter()
                    .editSearchFilter.selectedContentTypes
                    .contains(SearchFilter.ContentTypeFilter.Exam),
                SearchFilter.ContentTypeFilter.Exam
            )

            animateTypeChips()
        }

        binding?.examsChip?.setOnLongClickListener {
            disableOtherChips(binding?.examsChip?.id)
            true
        }

        binding?.lecturesChip?.setOnClickListener {
            toggleTypeChip(
                binding?.lecturesChip,
                !AppDataHolderK.getSearchFilter()
                    .editSearchFilter.selectedContentTypes
                    .contains(SearchFilter.ContentTypeFilter.Lecture),
                SearchFilter.ContentTypeFilter.Lecture
            )

            animateTypeChips()
        }

        binding?.lecturesChip?.setOnLongClickListener {
            disableOtherChips(binding?.lecturesChip?.id)
            true
        }

        binding?.summariesChip?.setOnClickListener {
            toggleTypeChip(
                binding?.summariesChip,
                !AppDataHolderK.getSearchFilter()
                    .editSearchFilter.selectedContentTypes
                    .contains(SearchFilter.ContentTypeFilter.Summary),
                SearchFilter.ContentTypeFilter.Summary
            )

            animateTypeChips()
        }

        binding?.summariesChip?.setOnLongClickListener {
            disableOtherChips(binding?.summariesChip?.id)
            true
        }

        binding?.otherChip?.setOnClickListener {
            toggleTypeChip(
                binding?.otherChip,
                !AppDataHolderK.getSearchFilter()
                    .editSearchFilter.selectedContentTypes
                    .contains(SearchFilter.ContentTypeFilter.Other),
                SearchFilter.ContentTypeFilter.Other
            )

            animateTypeChips()
        }

        binding?.otherChip?.setOnLongClickListener {
            disableOtherChips(binding?.otherChip?.id)
            true
        }

        binding?.flashcardsChip?.setOnClickListener {
            toggleTypeChip(
                binding?.flashcardsChip,
                !AppDataHolderK.getSearchFilter()
                    .editSearchFilter.selectedContentTypes
                    .contains(SearchFilter.ContentTypeFilter.Flashcards),
                SearchFilter.ContentTypeFilter.Flashcards
            )

            animateTypeChips()
        }

        binding?.flashcardsChip?.setOnLongClickListener {
            disableOtherChips(binding?.flashcardsChip?.id)
            true
        }


        // Paints each type chip from the current selection; each call also adds the type again
        // when it is selected or removes it when it is not.
        toggleTypeChip(binding?.assignmentsChip, AppDataHolderK.getSearchFilter().editSearchFilter.selectedContentTypes.contains(SearchFilter.ContentTypeFilter.Assignment), SearchFilter.ContentTypeFilter.Assignment)
        toggleTypeChip(binding?.examsChip, AppDataHolderK.getSearchFilter().editSearchFilter.selectedContentTypes.contains(SearchFilter.ContentTypeFilter.Exam), SearchFilter.ContentTypeFilter.Exam)
        toggleTypeChip(binding?.lecturesChip, AppDataHolderK.getSearchFilter().editSearchFilter.selectedContentTypes.contains(SearchFilter.ContentTypeFilter.Lecture), SearchFilter.ContentTypeFilter.Lecture)
        toggleTypeChip(binding?.summariesChip, AppDataHolderK.getSearchFilter().editSearchFilter.selectedContentTypes.contains(SearchFilter.ContentTypeFilter.Summary), SearchFilter.ContentTypeFilter.Summary)
        toggleTypeChip(binding?.otherChip, AppDataHolderK.getSearchFilter().editSearchFilter.selectedContentTypes.contains(SearchFilter.ContentTypeFilter.Other), SearchFilter.ContentTypeFilter.Other)
        toggleTypeChip(binding?.flashcardsChip, AppDataHolderK.getSearchFilter().editSearchFilter.selectedContentTypes.contains(SearchFilter.ContentTypeFilter.Flashcards), SearchFilter.ContentTypeFilter.Flashcards)
    }

    /**
     * Takes a view id; only the chip whose id matches stays selected, so a null id deselects every
     * content type.
     */
    private fun disableOtherChips(integer: Int?) {
        // Each call updates both the chip and the selection, so after this the selection holds at
        // most the matching chip's type.
        toggleTypeChip(
            binding?.assignmentsChip,
            binding?.assignmentsChip?.id == integer,
            SearchFilter.ContentTypeFilter.Assignment
        )
        toggleTypeChip(
            binding?.examsChip,
            binding?.examsChip?.id == integer,
            SearchFilter.ContentTypeFilter.Exam
        )
        toggleTypeChip(
            binding?.lecturesChip,
            binding?.lecturesChip?.id == integer,
            SearchFilter.ContentTypeFilter.Lecture
        )
        toggleTypeChip(
            binding?.summariesChip,
            binding?.summariesChip?.id == integer,
            SearchFilter.ContentTypeFilter.Summary
        )
        toggleTypeChip(
            binding?.otherChip,
            binding?.otherChip?.id == integer,
            SearchFilter.ContentTypeFilter.Other
        )
        toggleTypeChip(
            binding?.flashcardsChip,
            binding?.flashcardsChip?.id == integer,
            SearchFilter.ContentTypeFilter.Flashcards
        )

        // One animation covers all six changes because they happen in the same pass.
        animateTypeChips()
    }

    /**
     * Animates bounds changes in the type chip layout, for example the chip icon appearing or
     * disappearing, over 250 ms with overshoot.
     */
    private fun animateTypeChips() {
        val transitionManager = ChangeBounds().apply {
            duration = 250L
            interpolator = OvershootInterpolator()
        }
        TransitionManager.beginDelayedTransition(binding?.chipAnimationLayout!!, transitionManager)
    }

    /**
     * Same animation for the sort section; the non-null assertion needs the binding to exist when
     * a sort chip is tapped.
     */
    private fun animateSortChips() {
        val transitionManager = ChangeBounds().apply {
            duration = 250L
            interpolator = OvershootInterpolator()
        }
        TransitionManager.beginDelayedTransition(binding?.sortFilterLayout!!, transitionManager)
    }

    /**
     * Styles the university, course, school type and subject chips and sets their label; these use
     * a light blue fill for checked, unlike the solid fill toggleChip uses for type and sort
     * chips.
     */
    private fun setChipChecked(
        chip: Chip?,
        setChecked: Boolean,
        chipText: String,
        showCloseIcon: Boolean
    ) {
        // A null chip leaves the chip untouched and sets no text.
        if (chip == null) return

        chip.text = chipText

        // A checked chip shows its close icon only when asked, and a false flag leaves the icon's
        // visibility as it was; an unchecked chip always hides it, so the clear action is only
        // reachable on a set value.
        if (setChecked) {
            chip.setChipBackgroundColorResource(R.color.blue_100)
            chip.setTextColor(ContextCompat.getColor(requireContext(), R.color.blue_600))
            chip.setChipIconTintResource(R.color.blue_600)
            if (showCloseIcon) chip.isCloseIconVisible = true
            chip.setCloseIconTintResource(R.color.blue_600)
        } else {
            // Unchecked colours reset background, text, icon and close icon tints to the neutral
            // palette.
            chip.setChipBackgroundColorResource(R.color.surface)
            chip.setTextColor(ContextCompat.getColor(requireContext(), R.color.content_primary))
            chip.setChipIconTintResource(R.color.content_primary)
            chip.setCloseIconTintResource(R.color.content_primary)
            chip.isCloseIconVisible = false
        }
    }

    /**
     * Keeps the chip's look and selectedContentTypes in step; a null chip returns before the
     * selection is touched, so the type is neither added nor removed.
     */
    private fun toggleTypeChip(chip: Chip?, setChecked: Boolean, value: SearchFilter.ContentTypeFilter) {
        // Without this check a missing view would still change the selection while no chip showed
        // it.
        if (chip == null) return

        if (setChecked) {
            toggleChip(chip, true)
            // Adds even when the type is already present, which happens each time the initial
            // paint runs for a selected type.
            AppDataHolderK.getSearchFilter().getEditSearchFilter().selectedContentTypes.add(value)
        } else {
            toggleChip(chip, false)
            AppDataHolderK.getSearchFilter().getEditSearchFilter().selectedContentTypes.remove(value)
        }
    }

    /**
     * Handles only the look of type and sort chips; stored values are changed by the callers.
     */
    private fun toggleChip (chip: Chip?, setChecked: Boolean){
        if (chip == null) return
        // Selected chips get a solid blue fill with surface-coloured text and show their icon;
        // unselected chips hide the icon. requireContext means this needs an attached fragment.
        if (setChecked) {
            chip.setChipBackgroundColorResource(R.color.blue_600)
            chip.setTextColor(ContextCompat.getColor(requireContext(), R.color.surface))
            chip.isChipIconVisible = true
        } else {
            chip.setChipBackgroundColorResource(R.color.surface)
            chip.setTextColor(ContextCompat.getColor(requireContext(), R.color.content_primary))
            chip.isChipIconVisible = false
        }
    }

    /**
     * Shows the chosen language in the language field and stores it in the edit filter.
     */
    private fun setLanguage(languageSelected: SelectableSpinner) {
        binding?.languageCustomEditText?.setInitialTextAndDisableField(
            languageSelected.stringToDisplay,
            false
        )

        // Stored in the edit filter only; it reaches the active filter when apply is pressed.
        AppDataHolderK.getSearchFilter().getEditSearchFilter().languageSelected = languageSelected
    }
    //endregion

    //region Utilities
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        // Only GLOBAL_SEARCH_FILTER_UPDATE is handled; GLOBAL_SEARCH_UPDATE and other messages are
        // ignored. ThreadMode.MAIN delivers this on the main thread, so the view calls run there
        // whatever thread posted the event.
        if (messageEvent.message.equals("GLOBAL_SEARCH_FILTER_UPDATE")) {
            setupUniversityFiltersData()
            setupSchoolFiltersData()

            // Dismisses the last opened selection sheet after the repaint, since its pick is now
            // stored; when it was already dismissed or never opened the call does nothing or is
            // skipped.
            selectSignUpBottomSheetFragment?.dismissAllowingStateLoss()
        }
    }
    //endregion
}
