/*
 * Full-width row that shows the number of search results in a feed section, or hides its text when
 * there are none.
 */
package de.gallenor.veed.ui.viewHolder.loading_state

import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import de.gallenor.veed.R
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.databinding.ViewholderFeedSectionResultCountBinding

class FeedSectionResultCountViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    private val binding = ViewholderFeedSectionResultCountBinding.bind(itemView)

    /**
     * Spans every column of a staggered grid; under other layout managers the safe cast yields
     * null and nothing changes.
     */
    init {
        (itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.apply {
            isFullSpan = true
        }
    }

    fun setContent(count: Int) {
        // For example, 0 hides the text. A count of 1200 chooses the plural form from the raw
        // number and fills in the formatted number as the argument.
        when (count) {
            0 -> {
                binding.resultCountTextView.visibility = View.GONE
            }

            else -> {
                binding.resultCountTextView.visibility = View.VISIBLE
                binding.resultCountTextView.text =
                    itemView.context.resources.getQuantityString(R.plurals.search_result_count, count, UtilsK.formatNumber(count))
            }
        }
    }
}
