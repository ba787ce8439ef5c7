/*
 * Binds each visible item, cast to University, into a RegistrationItemViewHolderK, along with the
 * selection type and whether the row is the last one.
 */
package de.gallenor.veed.ui.adapter.a_registration

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.entities.university.University
import de.gallenor.veed.ui.fragment.BaseStudiesFragmentK
import de.gallenor.veed.ui.viewHolder.registration.RegistrationItemViewHolderK

class StudyTypeSelectionAdapterK(context: Context, type: BaseStudiesFragmentK.SelectionType?, layoutId: Int) :
    ProfileSetupAdapterK<Any?>(context, type, layoutId) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val university = visibleItems.get(position) as University
        // A row is last when its position equals itemCount - 1; with 5 items, only position 4 is
        // flagged.
        val isLastElement = position == itemCount - 1
        (holder as RegistrationItemViewHolderK).setContent(university, selectionType, isLastElement)
    }
}
