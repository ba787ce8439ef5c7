/*
 * Binds one job-preference option into a selection row and sends taps on the row's wrapper back to
 * the adapter, which updates that option at this position.
 */
package de.gallenor.veed.career.ui.viewHolder

import android.view.View
import de.gallenor.veed.career.ui.adapter.CareerOptionStateAdapter
import de.gallenor.veed.entities.career.OptionJobPreferences
import de.gallenor.veed.ui.viewHolder.SelectionViewHolderK

class CareerOptionPreferenceViewHolder(itemView: View, doubleSelectable: Boolean): SelectionViewHolderK(itemView, doubleSelectable, doubleSelectable) {
    fun setContent(option: OptionJobPreferences, selected: Boolean, adapter: CareerOptionStateAdapter, adapterPosition: Int) {
        // The last flag is true only for the final visible row, e.g. position 4 of 5 visible
        // items; visibleItems must be non-null here or the !! throws.
        setContent(option.value, selected, adapter.visibleItems!!.size - 1 == adapterPosition)
        setWrapperOnClickListener {adapter.updateOption(adapterPosition, option)}
    }
}
