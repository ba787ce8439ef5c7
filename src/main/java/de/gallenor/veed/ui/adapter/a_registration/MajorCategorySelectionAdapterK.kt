/*
 * Binds NewStudyPrograms entries into registration rows, marking the last row. setList feeds the
 * three-argument base setItemList with false as its third argument.
 */
package de.gallenor.veed.ui.adapter.a_registration

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.entities.studies.new_user_study_models.NewStudyPrograms
import de.gallenor.veed.ui.fragment.BaseStudiesFragmentK
import de.gallenor.veed.ui.viewHolder.registration.RegistrationItemViewHolderK

class MajorCategorySelectionAdapterK(
    context: Context,
    type: BaseStudiesFragmentK.SelectionType?,
    mode: Int
) : ProfileSetupAdapterK<Any>(context, type, mode) {

    fun setList(itemList: ArrayList<Any>, keepPosition: Boolean) {
        super.setItemList(itemList, keepPosition, false)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every visible item must be a NewStudyPrograms, or this cast throws.
        val newStudyPrograms: NewStudyPrograms = visibleItems[position] as NewStudyPrograms
        val lastItem = position == itemCount - 1

        (holder as RegistrationItemViewHolderK).setContent(newStudyPrograms, selectionType, lastItem)
    }

}
