/*
 * Binds one displayed option row: the option text goes into an edit field, and the delete button
 * hands the row's index and option back to DisplayedOptionsAdapter.deleteItem.
 */
package de.gallenor.veed.career.ui.viewHolder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.career.databinding.CareerViewholderDisplayedOptionBinding
import de.gallenor.veed.career.ui.adapter.DisplayedOptionsAdapter
import de.gallenor.veed.entities.career.OptionJobPreferences

class DisplayedOptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val binding: CareerViewholderDisplayedOptionBinding

    init {
        binding = CareerViewholderDisplayedOptionBinding.bind(itemView)
    }

    /**
     * value.value must be non-null, or the !! throws. The click listener keeps the i passed in at
     * bind time, not the holder's current adapter position.
     */
    fun setContent(value: OptionJobPreferences, adapter: DisplayedOptionsAdapter, i: Int) {
        binding.textInputEditText.setText(value.value!!)
        binding.deleteMaterialButton.setOnClickListener { adapter.deleteItem(i, value) }
    }
}
