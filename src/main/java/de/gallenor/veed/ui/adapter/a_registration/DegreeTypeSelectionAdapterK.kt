/*
 * Binds degree types from the base adapter's visibleItems into registration rows and leaves
 * loading, filtering and view creation to ProfileSetupAdapterK.
 */
package de.gallenor.veed.ui.adapter.a_registration

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.entities.studies.degree_program.DegreeType
import de.gallenor.veed.ui.fragment.BaseStudiesFragmentK
import de.gallenor.veed.ui.viewHolder.registration.RegistrationItemViewHolderK

import java.util.ArrayList

class DegreeTypeSelectionAdapterK(context: Context, type: BaseStudiesFragmentK.SelectionType?, layoutId: Int) :
    ProfileSetupAdapterK<Any>(context, type, layoutId) {

    /**
     * Calls the two-argument base setItemList, without the extra flag the degree and group
     * adapters pass.
     */
    override fun setItemList(itemList: ArrayList<Any>, isMultiSelection: Boolean) {
        super.setItemList(itemList, isMultiSelection)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = visibleItems[position] as DegreeType
        // isLastItem is true only for the final row.
        val isLastItem = position == itemCount - 1
        (holder as RegistrationItemViewHolderK).setContent(item, selectionType, isLastItem)
    }
}
