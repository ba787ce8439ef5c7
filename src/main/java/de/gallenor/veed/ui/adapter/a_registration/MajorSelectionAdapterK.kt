/*
 * Binds each visible NewStudyPrograms.Program into a registration row, passing the selection type
 * and a last-row flag.
 */
package de.gallenor.veed.ui.adapter.a_registration

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.entities.studies.new_user_study_models.NewStudyPrograms
import de.gallenor.veed.ui.fragment.BaseStudiesFragmentK
import de.gallenor.veed.ui.viewHolder.registration.RegistrationItemViewHolderK

class MajorSelectionAdapterK(
    context: Context,
    type: BaseStudiesFragmentK.SelectionType?,
    mode: Int
) : ProfileSetupAdapterK<Any>(context, type, mode) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val program: NewStudyPrograms.Program = visibleItems[position] as NewStudyPrograms.Program
        // True only when position equals itemCount minus one, e.g. position 2 of 3 items.
        val lastItem = position == itemCount - 1

        (holder as RegistrationItemViewHolderK).setContent(program, selectionType, lastItem)
    }

}
