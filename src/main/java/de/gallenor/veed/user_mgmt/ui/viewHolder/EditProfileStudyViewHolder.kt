/*
 * Fills an edit-profile study row with the university name and up to two degree program names, and
 * reports taps to the owning EditProfileStudiesAdapter.
 */
package de.gallenor.veed.user_mgmt.ui.viewHolder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.entities.school.School
import de.gallenor.veed.entities.studies.Studies
import de.gallenor.veed.user_mgmt.databinding.ViewholderMyprofileStudyBinding
import de.gallenor.veed.user_mgmt.ui.adapter.EditProfileStudiesAdapter

class EditProfileStudyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding = ViewholderMyprofileStudyBinding.bind(itemView)

    fun setContent(studies: Studies, position: Int) {
        // A school whose schoolInfo or id is null matches when the university or its id is also
        // null, because null equals null here.
        val school = studies.schools.firstOrNull { currentSchool: School -> currentSchool.schoolInfo?.id == studies.university?.id }
        if (school != null) {
            binding.textViewUniversityName.setText(school.getNameWithoutIdentifier())
        } else {
            binding.textViewUniversityName.setText(studies.university?.name?.trim())
        }

        if (studies.degreePrograms.size > 1) {
            // Only the first two programs are shown: for A, B and C the text is "A | B".
            binding.textViewDegreeName.setText(studies.degreePrograms[0].name + " | " + studies.degreePrograms[1].name)
        } else {
            // An empty program list leaves the field blank.
            binding.textViewDegreeName.setText(studies.degreePrograms.firstOrNull()?.name ?: "")
        }

        // Uses the position captured at bind time. The cast throws if the holder is bound by any
        // other adapter type.
        binding.constraintLayoutRoot.setOnClickListener { view -> (bindingAdapter as EditProfileStudiesAdapter).selectedStudy(position) }
    }
}
