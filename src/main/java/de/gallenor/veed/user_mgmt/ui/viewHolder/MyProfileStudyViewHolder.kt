/*
 * Fills one profile row from a Studies entry: the trimmed university name, up to the first two
 * degree program names joined by " | ", and a click handler. Unless the user is a pupil, a click
 * calls selectedStudy on the hosting MyProfileActivity with the position captured at bind time.
 * The row's context must therefore be that activity, or the cast fails.
 */
package de.gallenor.veed.user_mgmt.ui.viewHolder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.studies.Studies
import de.gallenor.veed.user_mgmt.databinding.ViewholderMyprofileStudyBinding
import de.gallenor.veed.user_mgmt.ui.activity.MyProfileActivity

class MyProfileStudyViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    private val binding = ViewholderMyprofileStudyBinding.bind(itemView)

    fun setContent(studies: Studies, position: Int) {
        binding.textViewUniversityName.text = studies.university?.name?.trim()

        // With three programs A, B and C, only "A | B" is shown.
        if (studies.degreePrograms.size > 1) {
            binding.textViewDegreeName.text = studies.degreePrograms[0].name + " | " + studies.degreePrograms[1].name
        } else {
            // Shows the single degree program, or nothing when there is none.
            binding.textViewDegreeName.text = studies.degreePrograms.firstOrNull()?.name ?: ""
        }

        // Pupils cannot open a study entry
        binding.constraintLayoutRoot.setOnClickListener {
            if (!UserDataHolder.isPupil())
                (binding.root.context as MyProfileActivity).selectedStudy(position)
        }
    }
}
