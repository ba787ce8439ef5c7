/*
 * Renders one job preference as a chip. setContent first applies the checked state and colors,
 * then the option text, and then sets a click handler that reports the given position and option
 * to JobPreferencesAdapter.updateOption. The holder keeps no selection state of its own.
 */
package de.gallenor.veed.career.ui.viewHolder

import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.R
import de.gallenor.veed.career.databinding.ViewholderJobPreferenceChipBinding
import de.gallenor.veed.career.ui.adapter.JobPreferencesAdapter
import de.gallenor.veed.entities.career.OptionJobPreferences

class JobPreferenceChipViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var binding : ViewholderJobPreferenceChipBinding

    init {
        binding = ViewholderJobPreferenceChipBinding.bind(itemView)
    }

    /**
     * canBeSelected is used directly as the chip's checked state, and selectedPosition is passed
     * unchanged to the click handler.
     */
    fun setContent(option: OptionJobPreferences, adapter: JobPreferencesAdapter, selectedPosition: Int, canBeSelected: Boolean) {
        setChipChecked(canBeSelected)
        binding.optionChip.text = option.value
        binding.optionChip.setOnClickListener{
            adapter.updateOption(selectedPosition, option)
        }
    }

    /**
     * Both branches set the same four properties, so a recycled chip never keeps the other state's
     * styling. Checked gives a blue_600 background with surface-colored text and icon, and the
     * icon is shown. Unchecked gives a surface background with content_primary text and icon, and
     * the icon is hidden.
     */
    private fun setChipChecked(optionChecked: Boolean) {
        binding.optionChip.isChecked = optionChecked
        if (optionChecked) {
            binding.optionChip.setChipBackgroundColorResource(R.color.blue_600)
            binding.optionChip.setTextColor(ContextCompat.getColor(binding.root.context, R.color.surface))
            binding.optionChip.setChipIconTintResource(R.color.surface)
            binding.optionChip.setChipIconVisible(true)
        } else {
            binding.optionChip.setChipBackgroundColorResource(R.color.surface)
            binding.optionChip.setTextColor(ContextCompat.getColor(binding.root.context, R.color.content_primary))
            binding.optionChip.setChipIconTintResource(R.color.content_primary)
            binding.optionChip.setChipIconVisible(false)
        }
    }
}
