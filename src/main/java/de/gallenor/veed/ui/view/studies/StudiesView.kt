/*
 * Wraps a single study-selection row in a compound view whose state depends on the chosen
 * university and study program. The university decides whether the row is enabled and which prompt
 * and icon it shows. The study program decides whether the row shows a name and whether
 * allDataAdded is true. Taps on the row and on its delete control are forwarded to the listener,
 * with a row tap turned into a selection type. setUniversity re-applies any stored program, so the
 * two setters may be called in either order.
 */
package de.gallenor.veed.ui.view.studies

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import de.gallenor.veed.R
import de.gallenor.veed.databinding.ViewBaseStudyBinding
import de.gallenor.veed.entities.studies.StudyPrograms
import de.gallenor.veed.entities.university.University
import de.gallenor.veed.ui.fragment.BaseStudiesFragmentK

class StudiesView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {
    private var university: University? = null
    private var studyProgram: StudyPrograms? = null
    lateinit var binding: ViewBaseStudyBinding
    var listener: StudiesViewActionListener? = null
    var allDataAdded: Boolean = false

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_base_study, this, true)
        binding = ViewBaseStudyBinding.bind(view)

        // Listeners are attached once here. initialize then shows the generic prompt, disabled,
        // because no university is set yet.
        setCLickListener()
        initialize()
    }

    private fun setCLickListener() {
        binding.firstStudyView.setActionListener { view: View? ->
            // Nothing is selectable until a university is set
            if (binding.firstStudyView.isViewEnabled && university != null) {
                // Universities with specific programs lead to DEGREE selection and all others to
                // MAJOR_NEW. This is the same condition initialize uses to pick the major UI.
                val selectionType = if (university!!.hasSpecificPrograms) {
                    BaseStudiesFragmentK.SelectionType.DEGREE
                } else {
                    BaseStudiesFragmentK.SelectionType.MAJOR_NEW
                }
                listener?.programCategoryClicked(selectionType)
            }
        }

        binding.firstStudyView.setDeleteClickListener { view: View? -> listener?.deleteClicked() }
    }

    fun setUniversity(university: University?) {
        this.university = university
        // Refreshes the enabled state and prompt for the new university; any study program already
        // set is shown again.
        initialize()
        studyProgram?.let { setStudyPrograms(it) }
    }

    fun setStudyPrograms(studyProgram: StudyPrograms?) {
        this.studyProgram = studyProgram
        // Null puts the row back to its placeholder and hides delete, so allDataAdded goes false.
        if (studyProgram == null) {
            binding.firstStudyView.clearViewData();
            allDataAdded = false
        } else {
            binding.firstStudyView.setDataAdded(studyProgram.name)
            allDataAdded = true
        }
    }

    private fun initialize() {
        binding.firstStudyView.setViewEnabled(university != null)

        // A null university falls through to the generic studies prompt, which is shown disabled.
        if (university != null && !university!!.hasSpecificPrograms) {
            setMajorUi()
        } else {
            setUsmUi()
        }
    }

    private fun setUsmUi() {
        binding.firstStudyView.setContent(
            context.getString(R.string.select_studies),
            if (getTag() != null) getTag().toString() else "", R.drawable.ic_new_search, R.drawable.ic_new_course, 0);

        binding.firstMajorHintTextView.setVisibility(GONE)
    }

    private fun setMajorUi() {
        binding.firstStudyView.setContent(
            context.getString(R.string.select_major_from_category),
            if (getTag() != null) getTag().toString() else "", R.drawable.ic_new_search, R.drawable.ic_new_major_category, 0)

        binding.firstMajorHintTextView.setVisibility(VISIBLE)
    }

    fun setViewDisabled() {
        binding.firstStudyView.setViewDisabled()
    }

    fun setViewEnabled() {
        binding.firstStudyView.setViewEnabled(true)
    }

    interface StudiesViewActionListener {
        fun programCategoryClicked(selectionType: BaseStudiesFragmentK.SelectionType)
        fun deleteClicked()
    }
}
