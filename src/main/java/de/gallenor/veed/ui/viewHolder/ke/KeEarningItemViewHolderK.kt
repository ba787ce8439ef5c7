/*
 * Shows one earnings entry in a list row by copying its title and value text into the bound views.
 * It keeps no state beyond the view binding, so setContent must be called on every bind.
 */
package de.gallenor.veed.ui.viewHolder.ke

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.databinding.ViewholderKeEarningItemBinding
import de.gallenor.veed.entities.ke.KeEarnings

class KeEarningItemViewHolderK(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding = ViewholderKeEarningItemBinding.bind(itemView)


    fun setContent(earningItem: KeEarnings.KeEarningItem) {
        binding.earningTitleTextView.text = earningItem.title
        binding.earningAmountTextView.text = earningItem.value
    }
}
