/*
 * Binds one earnings row in a RecyclerView, showing an entry's title and its value text exactly as
 * given. The binding is created once per holder and reused on every rebind.
 */
package de.gallenor.veed.community_retention.ui.viewHolder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.community_retention.databinding.ViewholderKeEarningItemBinding
import de.gallenor.veed.entities.ke.KeEarnings

class KeEarningItemViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    private val binding: ViewholderKeEarningItemBinding

    init {
        binding = ViewholderKeEarningItemBinding.bind(itemView)
    }

    fun setContent(earningItem: KeEarnings.KeEarningItem) {
        binding.earningTitleTextView.text = earningItem.title
        binding.earningAmountTextView.text = earningItem.value
    }
}
