/*
 * Shows one study entry: the university, the degree program and the semester name.
 */
package de.gallenor.veed.ui.viewHolder.right_sidebar

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.databinding.ViewholderUserStudiesBinding
import de.gallenor.veed.entities.studies.Studies

class StudiesViewHolderK : RecyclerView.ViewHolder {

    private val binding: ViewholderUserStudiesBinding = ViewholderUserStudiesBinding.bind(itemView)

    constructor(itemView: View) : super(itemView)

    fun setContent(study: Studies) {
        // A null university leaves this text empty.
        binding.textViewUniversityName.text = study.university?.name
        // Only the first degree program is shown, and the list must not be empty.
        binding.textViewDegreeName.text = study.degreePrograms[0].name
        val semester = study.semester
        // A missing semester shows a dash, so the field never keeps a recycled row's value.
        if (semester != null) {
            binding.textViewSemester.text = semester.name
        } else {
            binding.textViewSemester.text = "-"
        }
    }
}
