package de.gallenor.veed.ui.adapter.a_registration

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.entities.studies.semester.Semester
import de.gallenor.veed.ui.fragment.BaseStudiesFragmentK
import de.gallenor.veed.ui.viewHolder.registration.RegistrationItemViewHolderK

/**
 * Displays semesters in the shared profile-setup list. Loading and searching are inherited from
 * ProfileSetupAdapterK, and the only change is the binding of each row to a Semester.
 */
class SemesterSelectionAdapterK(
    context: Context,
    type: BaseStudiesFragmentK.SelectionType?,
    index: Int
) : ProfileSetupAdapterK<Any>(context, type, index) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val studyFieldSelectionComponent = getVisibleItems()[position] as Semester
        // Marks the final row so the view holder can draw it differently.
        val lastItem = position == itemCount - 1
        val registrationItemViewHolder = holder as RegistrationItemViewHolderK
        registrationItemViewHolder.setContent(studyFieldSelectionComponent, getSelectionType(), lastItem)
    }
}
