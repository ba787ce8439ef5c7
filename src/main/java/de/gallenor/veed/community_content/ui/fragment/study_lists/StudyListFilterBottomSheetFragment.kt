/*
 * Lets the user edit the study list filter held in AppDataHolderK.studyListFilter from a bottom
 * sheet, using content-type chips, completion-status chips, a semester-year range slider and an
 * AI-enhanced toggle. Each control writes straight into that shared filter object as soon as it is
 * used, and each setup method first paints its controls from the filter's current values.
 * Semesters arrive asynchronously from ApiDataGetter and are reduced to one entry per year, and
 * the list indices of those entries become the slider positions. Applying or resetting posts a
 * "STUDY_LIST_FILTER_UPDATE" MessageEvent over EventBus and dismisses the sheet.
 */
package de.gallenor.veed.community_content.ui.fragment.study_lists

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator

import androidx.core.content.ContextCompat
import androidx.transition.ChangeBounds
import androidx.transition.Transition
import androidx.transition.TransitionManager

import com.google.android.material.chip.Chip
import com.google.android.material.slider.RangeSlider

import de.gallenor.veed.R
import de.gallenor.veed.community_content.databinding.FragmentStudyListFilterBottomSheetBinding
import de.gallenor.veed.core.ApiDataGetter
import de.gallenor.veed.core.AppDataHolderK
import de.gallenor.veed.entities.EntityUtils
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.search.StudyListFilter
import de.gallenor.veed.entities.selectable.SelectableSpinner
import de.gallenor.veed.entities.studies.semester.Semester
import de.gallenor.veed.module_provider.community_content.FeedFilterBottomSheetFragmentProvider
import de.gallenor.veed.ui.fragment.SelectOptionBottomSheetFragmentK
import de.gallenor.veed.ui.helper.Ui_Utils

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import org.greenrobot.eventbus.EventBus

class StudyListFilterBottomSheetFragment : FeedFilterBottomSheetFragmentProvider() {

    /**
     * Maps slider positions to semesters, one per year: slider value i stands for
     * pastSemestersFromNow[i]. It stays empty until the semester query answers, and the slider
     * listener checks for that before indexing.
     */
    private var pastSemestersFromNow: ArrayList<Semester> = ArrayList()
    private var allLanguages: ArrayList<SelectableSpinner?>? = null
    private var selectOptionBottomSheetFragment: SelectOptionBottomSheetFragmentK? = null
    private var binding: FragmentStudyListFilterBottomSheetBinding? = null
    /**
     * Held so that onDestroyView can dispose the semester query once the view is gone.
     */
    private var semesterDisposable: Disposable? = null

    /**
     * Inflates the binding and hands the custom bottom sheet its scroll view, this dialog fragment
     * and the range slider. Listeners are attached later in onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentStudyListFilterBottomSheetBinding.inflate(inflater)
        binding?.customBottomSheet?.setNestedScrollView(binding?.nestedScrollView)
        binding?.customBottomSheet?.setDialogFragment(this)
        binding?.customBottomSheet?.setSlider(binding?.semesterRangeSlider)
        return binding?.root
    }

    /**
     * Each setup step paints its controls from AppDataHolderK.studyListFilter and attaches
     * listeners. The semester step starts an asynchronous load, whose reply may come after the
     * other steps have run.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        setupTypeChipsCLickListeners()
        setupStatusChipsClickListeners()
        setupSemesterSliders()
    }

    /**
     * Disposing first stops further semester callbacks. Nulling binding afterwards turns the
     * binding?. calls in any remaining listener into no-ops and makes onNext return early.
     */
    override fun onDestroyView() {
        semesterDisposable?.dispose()
        semesterDisposable = null
        binding = null
        super.onDestroyView()
    }

    private fun setupView() {
        // Closing posts no update event, and edits already written into the shared filter are not
        // undone here.
        binding?.imageButtonClose?.setOnClickListener() { dismissAllowingStateLoss() }

        // The controls have already changed the filter in place, so the event carries only its
        // name and receivers read AppDataHolderK.studyListFilter.
        binding?.applyFilterButton?.setOnClickListener {
            EventBus.getDefault().post(MessageEvent("STUDY_LIST_FILTER_UPDATE"))
            dismissAllowingStateLoss()
        }

        // reset() returns the filter that replaces the shared one. The chips are not repainted
        // because the sheet is dismissed right after.
        binding?.resetFilterButton?.setOnClickListener {
            AppDataHolderK.studyListFilter = AppDataHolderK.studyListFilter.reset()
            EventBus.getDefault().post(MessageEvent("STUDY_LIST_FILTER_UPDATE"))
            dismissAllowingStateLoss()
        }

        // ai extended content
        binding?.aiExtendedCheckMark?.toggleSelection(AppDataHolderK.studyListFilter.aiEnhancedContent)
        // Flips the shared flag and then shows the new value on the check mark, so the view and
        // the filter stay in step.
        binding?.aiExtendedClickContainer?.setOnClickListener {
            AppDataHolderK.studyListFilter.aiEnhancedContent = !AppDataHolderK.studyListFilter.aiEnhancedContent
            binding?.aiExtendedCheckMark?.toggleSelection(AppDataHolderK.studyListFilter.aiEnhancedContent)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupSemesterSliders() {
        // The observer fills pastSemestersFromNow and configures the slider. The change listener
        // below is registered right after this call, so whether it sees the setValues calls made
        // in onNext depends on when onNext runs.
        ApiDataGetter.getLocallyStoredSemesters(object : Observer<List<Semester>> {
            override fun onSubscribe(d: Disposable) {
                semesterDisposable = d
            }
            override fun onNext(semesters: List<Semester>) {
                // ApiDataGetter never calls onSubscribe, so a late reply after onDestroyView is skipped here.
                if (binding == null) return
                // Reversing before distinctBy decides which semester stands for a year: distinctBy
                // keeps the first hit, so the last semester per year in the original order wins.
                // For example, [A 2021, B 2021, C 2022] reversed is [C, B, A], which becomes [C
                // 2022, B 2021].
                pastSemestersFromNow = ArrayList(
                    EntityUtils.getPastSemestersFromNow(semesters)
                        .reversed()
                        .distinctBy { semester -> semester.year }
                )

                if (pastSemestersFromNow.size < 2) {
                    // Fewer than two years leave no range to pick, so the slider keeps its
                    // defaults and is disabled.
                    binding?.semesterRangeSlider?.isEnabled = false
                    return
                }

                binding?.semesterRangeSlider?.valueFrom = 0f
                // Int minus Float gives a Float: with four years, size - 1f is 3f, so positions
                // run from 0 to 3, one per year.
                binding?.semesterRangeSlider?.valueTo = pastSemestersFromNow.size - 1.toFloat()

                // A stored range is restored by finding both semesters with indexOf, which relies
                // on Semester equality. The labels show the stored years directly.
                if (AppDataHolderK.studyListFilter.semester != null) {
                    val from = AppDataHolderK.studyListFilter.semester!!.first!!
                    val to = AppDataHolderK.studyListFilter.semester!!.second!!
                    binding?.semesterRangeSlider?.setValues(pastSemestersFromNow.indexOf(from).toFloat(),
                        pastSemestersFromNow.indexOf(to).toFloat()
                    )
                    binding?.fromSemester?.text = from.year.toString()
                    binding?.toSemester?.text = to.year.toString()
                } else {
                    // No stored range means the whole span: the thumbs go to both ends, and the
                    // labels show the first and last year in the list.
                    binding?.semesterRangeSlider?.setValues(0f, binding?.semesterRangeSlider?.valueTo!!)
                    binding?.fromSemester?.text = pastSemestersFromNow.first().year.toString()
                    binding?.toSemester?.text = pastSemestersFromNow.last().year.toString()
                }
            }
            // On error the slider keeps its layout defaults, and the app's standard error dialog
            // is shown.
            override fun onError(e: Throwable) {
                val dialog = Ui_Utils.createDefaultErrorDialog(context)
                dialog?.show()
            }
            override fun onComplete() {}
        })

        // fromUser is not checked, so programmatic setValues calls reach this listener as well as
        // drags. The isNotEmpty guard skips events that arrive before any semesters have loaded.
        binding?.semesterRangeSlider?.addOnChangeListener{ slider: RangeSlider, value: Float, fromUser: Boolean ->
            if (pastSemestersFromNow.isNotEmpty()) {
                // The full span is stored as null, the same state that onNext treats as no range;
                // otherwise the pair of semesters at the thumb positions is stored. With four
                // years, [0, 3] gives null and [1, 3] gives list entries 1 and 3. Thumb values are
                // truncated with toInt before indexing.
                if (slider.values[0].toInt() == 0 && slider.values[1] == slider.valueTo)
                    AppDataHolderK.studyListFilter.semester = null
                else
                    AppDataHolderK.studyListFilter.semester = Pair(pastSemestersFromNow[slider.values[0].toInt()], pastSemestersFromNow[slider.values[1].toInt()])

                binding?.fromSemester?.text = pastSemestersFromNow[slider.values[0].toInt()].year.toString()
                binding?.toSemester?.text = pastSemestersFromNow[slider.values[1].toInt()].year.toString()
            }
        }
    }

    /**
     * Status is one of BOTH, COMPLETED or INCOMPLETE. Tapping a chip while both are on turns only
     * that one off, and tapping it again returns to BOTH. A tap on the only chip still on matches
     * neither branch and does nothing, so at least one status stays selected.
     */
    private fun setupStatusChipsClickListeners() {
        binding?.completedChip?.setOnClickListener {
            if (AppDataHolderK.studyListFilter.selectedDocumentStatus == StudyListFilter.StatusTypeFilter.BOTH) {
                toggleChip(binding?.completedChip, false)
                AppDataHolderK.studyListFilter.selectedDocumentStatus = StudyListFilter.StatusTypeFilter.INCOMPLETE
                animateStatusChips()
            } else if (AppDataHolderK.studyListFilter.selectedDocumentStatus == StudyListFilter.StatusTypeFilter.INCOMPLETE) {
                toggleChip(binding?.completedChip, true)
                AppDataHolderK.studyListFilter.selectedDocumentStatus = StudyListFilter.StatusTypeFilter.BOTH
                animateStatusChips()
            }
        }
        binding?.uncompletedChip?.setOnClickListener {
            if (AppDataHolderK.studyListFilter.selectedDocumentStatus == StudyListFilter.StatusTypeFilter.BOTH) {
                toggleChip(binding?.uncompletedChip, false)
                AppDataHolderK.studyListFilter.selectedDocumentStatus = StudyListFilter.StatusTypeFilter.COMPLETED
                animateStatusChips()
            } else if (AppDataHolderK.studyListFilter.selectedDocumentStatus == StudyListFilter.StatusTypeFilter.COMPLETED) {
                toggleChip(binding?.uncompletedChip, true)
                AppDataHolderK.studyListFilter.selectedDocumentStatus = StudyListFilter.StatusTypeFilter.BOTH
                animateStatusChips()
            }
        }

        // Paints both chips to match the stored status when the sheet opens. Any other value
        // leaves the chips as inflated.
        when (AppDataHolderK.studyListFilter.selectedDocumentStatus) {
            StudyListFilter.StatusTypeFilter.COMPLETED -> {
                toggleChip(binding?.completedChip, true)
                toggleChip(binding?.uncompletedChip, false)
            }
            StudyListFilter.StatusTypeFilter.INCOMPLETE -> {
                toggleChip(binding?.completedChip, false)
                toggleChip(binding?.uncompletedChip, true)
            }
            StudyListFilter.StatusTypeFilter.BOTH -> {
                toggleChip(binding?.completedChip, true)
                toggleChip(binding?.uncompletedChip, true)
            }
            else -> {}
        }
    }

    /**
     * Alldocs is itself an entry in selectedContentTypes. Turning it on adds it together with all
     * five types. A tap cannot switch it off; it is dropped only when a single type is turned off
     * or a long press narrows the set.
     */
    private fun setupTypeChipsCLickListeners() {
        binding?.allDocumentsChip?.setOnClickListener {
            val shouldEnable = !AppDataHolderK.studyListFilter.selectedContentTypes.contains(StudyListFilter.ContentTypeFilter.Alldocs)
            if (!shouldEnable) return@setOnClickListener // the all documents chip can only be switched on here
            toggleTypeChip(binding?.allDocumentsChip, shouldEnable, StudyListFilter.ContentTypeFilter.Alldocs)
            toggleTypeChip(binding?.assignmentsChip, shouldEnable, StudyListFilter.ContentTypeFilter.Assignment)
            toggleTypeChip(binding?.examsChip, shouldEnable, StudyListFilter.ContentTypeFilter.Exam)
            toggleTypeChip(binding?.lecturesChip, shouldEnable, StudyListFilter.ContentTypeFilter.Lecture)
            toggleTypeChip(binding?.summariesChip, shouldEnable, StudyListFilter.ContentTypeFilter.Summary)
            toggleTypeChip(binding?.otherChip, shouldEnable, StudyListFilter.ContentTypeFilter.Other)
            animateTypeChips()
        }
        binding?.assignmentsChip?.setOnClickListener {
            val shouldEnable = !AppDataHolderK.studyListFilter.selectedContentTypes.contains(StudyListFilter.ContentTypeFilter.Assignment)
            // Refuses to remove the only remaining entry, then keeps Alldocs consistent with the
            // five types through checkAllMaterials.
            if (isLastFilter() && !shouldEnable) return@setOnClickListener
            toggleTypeChip(binding?.assignmentsChip, shouldEnable, StudyListFilter.ContentTypeFilter.Assignment)
            checkAllMaterials(shouldEnable)
            animateTypeChips()
        }
        // A long press keeps only this type. Returning true consumes the event, so the click
        // listener does not also toggle the chip.
        binding?.assignmentsChip?.setOnLongClickListener {
            disableOtherChips(binding?.assignmentsChip?.id)
            true
        }
        binding?.examsChip?.setOnClickListener {
            val shouldEnable = !AppDataHolderK.studyListFilter.selectedContentTypes.contains(StudyListFilter.ContentTypeFilter.Exam)
            if (isLastFilter() && !shouldEnable) return@setOnClickListener
            toggleTypeChip(binding?.examsChip, shouldEnable, StudyListFilter.ContentTypeFilter.Exam)
            checkAllMaterials(shouldEnable)
            animateTypeChips()
        }
        binding?.examsChip?.setOnLongClickListener {
            disableOtherChips(binding?.examsChip?.id)
            true
        }
        binding?.lecturesChip?.setOnClickListener {
            val shouldEnable = !AppDataHolderK.studyListFilter.selectedContentTypes.contains(StudyListFilter.ContentTypeFilter.Lecture)
            if (isLastFilter() && !shouldEnable) return@setOnClickListener
            toggleTypeChip(binding?.lecturesChip, shouldEnable, StudyListFilter.ContentTypeFilter.Lecture)
            checkAllMaterials(shouldEnable)
            animateTypeChips()
        }
        binding?.lecturesChip?.setOnLongClickListener {
            disableOtherChips(binding?.lecturesChip?.id)
            true
        }
        binding?.summariesChip?.setOnClickListener {
            val shouldEnable = !AppDataHolderK.studyListFilter.selectedContentTypes.contains(StudyListFilter.ContentTypeFilter.Summary)
            if (isLastFilter() && !shouldEnable) return@setOnClickListener
            toggleTypeChip(binding?.summariesChip, shouldEnable, StudyListFilter.ContentTypeFilter.Summary)
            checkAllMaterials(shouldEnable)
            animateTypeChips()
        }
        binding?.summariesChip?.setOnLongClickListener {
            disableOtherChips(binding?.summariesChip?.id)
            true
        }
        binding?.otherChip?.setOnClickListener {
            val shouldEnable = !AppDataHolderK.studyListFilter.selectedContentTypes.contains(StudyListFilter.ContentTypeFilter.Other)
            if (isLastFilter() && !shouldEnable) return@setOnClickListener
            toggleTypeChip(binding?.otherChip, shouldEnable, StudyListFilter.ContentTypeFilter.Other)
            checkAllMaterials(shouldEnable)
            animateTypeChips()
        }
        binding?.otherChip?.setOnLongClickListener {
            disableOtherChips(binding?.otherChip?.id)
            true
        }

        // Paints every chip when the sheet opens. The enable flag is the chip's current
        // membership, so each chip shows the stored selection.
        val selectedContentTypes = AppDataHolderK.studyListFilter.selectedContentTypes
        toggleTypeChip(binding?.allDocumentsChip, selectedContentTypes.contains(StudyListFilter.ContentTypeFilter.Alldocs), StudyListFilter.ContentTypeFilter.Alldocs)
        toggleTypeChip(binding?.assignmentsChip, selectedContentTypes.contains(StudyListFilter.ContentTypeFilter.Assignment), StudyListFilter.ContentTypeFilter.Assignment)
        toggleTypeChip(binding?.examsChip, selectedContentTypes.contains(StudyListFilter.ContentTypeFilter.Exam), StudyListFilter.ContentTypeFilter.Exam)
        toggleTypeChip(binding?.lecturesChip, selectedContentTypes.contains(StudyListFilter.ContentTypeFilter.Lecture), StudyListFilter.ContentTypeFilter.Lecture)
        toggleTypeChip(binding?.summariesChip, selectedContentTypes.contains(StudyListFilter.ContentTypeFilter.Summary), StudyListFilter.ContentTypeFilter.Summary)
        toggleTypeChip(binding?.otherChip, selectedContentTypes.contains(StudyListFilter.ContentTypeFilter.Other), StudyListFilter.ContentTypeFilter.Other)
    }

    /**
     * Enables only the chip whose view id matches id, disables the other four and clears Alldocs
     * in every case, then animates the layout. For example, a long press on examsChip leaves
     * {Exam}.
     */
    private fun disableOtherChips(id: Int?) {
        toggleTypeChip(binding?.assignmentsChip, binding?.assignmentsChip?.id == id, StudyListFilter.ContentTypeFilter.Assignment)
        toggleTypeChip(binding?.examsChip, binding?.examsChip?.id == id, StudyListFilter.ContentTypeFilter.Exam)
        toggleTypeChip(binding?.lecturesChip, binding?.lecturesChip?.id == id, StudyListFilter.ContentTypeFilter.Lecture)
        toggleTypeChip(binding?.summariesChip, binding?.summariesChip?.id == id, StudyListFilter.ContentTypeFilter.Summary)
        toggleTypeChip(binding?.otherChip, binding?.otherChip?.id == id, StudyListFilter.ContentTypeFilter.Other)
        toggleTypeChip(binding?.allDocumentsChip, false, StudyListFilter.ContentTypeFilter.Alldocs)
        animateTypeChips()
    }

    // used to prevent chips from all being turned off, leaving no active filters
    private fun isLastFilter(): Boolean {
        // In these handlers Alldocs is only added together with all five types, so a size of 1
        // here means one type chip is left on.
        return AppDataHolderK.studyListFilter.selectedContentTypes.size == 1
    }

    /**
     * Turning a type off clears Alldocs on every call. Turning one on sets Alldocs only once all
     * five types are present, for example when Summary is added to the other four.
     */
    private fun checkAllMaterials(shouldEnable: Boolean) {
        if (!shouldEnable)
            toggleTypeChip(binding?.allDocumentsChip, false, StudyListFilter.ContentTypeFilter.Alldocs)
        else {
            if (containsAllMaterialTypes())
                toggleTypeChip(binding?.allDocumentsChip, true, StudyListFilter.ContentTypeFilter.Alldocs)
        }
    }

    private fun containsAllMaterialTypes(): Boolean {
        val selectedContentTypes = AppDataHolderK.studyListFilter.selectedContentTypes
        return selectedContentTypes.contains(StudyListFilter.ContentTypeFilter.Assignment) &&
                selectedContentTypes.contains(StudyListFilter.ContentTypeFilter.Exam) &&
                selectedContentTypes.contains(StudyListFilter.ContentTypeFilter.Lecture) &&
                selectedContentTypes.contains(StudyListFilter.ContentTypeFilter.Summary) &&
                selectedContentTypes.contains(StudyListFilter.ContentTypeFilter.Other)
    }

    /**
     * checkNotNull throws IllegalStateException if the view is gone. This runs after the chips are
     * toggled, because beginDelayedTransition records the current bounds and the size change from
     * toggling the icon only takes effect at the next layout pass. ChangeBounds then animates that
     * change over 250 ms with an overshoot.
     */
    private fun animateTypeChips() {
        val chipAnimationLayout = binding?.chipAnimationLayout
        checkNotNull(chipAnimationLayout)
        val transition: Transition = ChangeBounds()
        transition.setDuration(250)
        transition.setInterpolator(OvershootInterpolator())
        TransitionManager.beginDelayedTransition(chipAnimationLayout, transition)
    }

    /**
     * Uses the same transition as animateTypeChips, scoped to the container of the status chips.
     */
    private fun animateStatusChips() {
        val chipAnimationStatusLayout = binding?.chipAnimationStatusLayout
        checkNotNull(chipAnimationStatusLayout)
        val transition: Transition = ChangeBounds()
        transition.setDuration(250)
        transition.setInterpolator(OvershootInterpolator())
        TransitionManager.beginDelayedTransition(chipAnimationStatusLayout, transition)
    }

    /**
     * Keeps view and model together: one call changes both the chip's look and its entry in
     * selectedContentTypes. A null chip, as after onDestroyView, changes neither.
     */
    private fun toggleTypeChip(chip: Chip?, enable: Boolean, selectedContentType: StudyListFilter.ContentTypeFilter) {
        if (chip == null) return
        if (enable) {
            toggleChip(chip, true)
            AppDataHolderK.studyListFilter.selectedContentTypes.add(selectedContentType)
        } else {
            toggleChip(chip, false)
            AppDataHolderK.studyListFilter.selectedContentTypes.remove(selectedContentType)
        }
    }

    /**
     * Changes only the look of the chip. Selected shows a blue_600 background, surface-coloured
     * text and the chip icon; unselected uses a surface background and content_primary text and
     * hides the icon. requireContext throws if the fragment is detached.
     */
    private fun toggleChip(chip: Chip?, enable: Boolean) {
        if (chip == null) return
        if (enable) {
            chip.setChipBackgroundColorResource(R.color.blue_600)
            chip.setTextColor(ContextCompat.getColor(requireContext(), R.color.surface))
            chip.isChipIconVisible = true
        } else {
            chip.setChipBackgroundColorResource(R.color.surface)
            chip.setTextColor(ContextCompat.getColor(requireContext(), R.color.content_primary))
            chip.isChipIconVisible = false
        }
    }
}
