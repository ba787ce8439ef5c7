/*
 * Shows the weekday name cells above a seven-column calendar grid. setContent reduces the holder's
 * adapter position modulo 7 to get a column, and the column picks a day name from string resources
 * and a text color. Columns 0 to 4 use the primary content color and columns 5 and 6 use red. The
 * holder must already be bound to the adapter when setContent runs, because the column comes from
 * bindingAdapterPosition.
 */
package de.gallenor.veed.ui.viewHolder.calendar

import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.R
import de.gallenor.veed.databinding.ViewholderCalendarDayLabelGridBinding

class CalendarDayGridLabelViewHolderK(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding: ViewholderCalendarDayLabelGridBinding = ViewholderCalendarDayLabelGridBinding.bind(itemView)

    /**
     * For example, position 12 gives 12 % 7 = 5, so that cell shows the Saturday label in red. If
     * the holder is not bound, the position is -1, and the Kotlin remainder -1 matches no branch.
     */
    fun setContent() {
        // Column in the seven-day grid, starting with Monday
        setContentDayOfTheWeek(bindingAdapterPosition % 7)
    }

    /**
     * Sets both the text and the color in every branch, because a recycled holder keeps the values
     * from its earlier column. Any value outside 0 to 6 matches no branch and leaves the view
     * unchanged.
     */
    private fun setContentDayOfTheWeek(dayOfTheWeek: Int) {
        when (dayOfTheWeek) {
            0 -> {
                binding.textViewDayLabel.text = binding.root.context.resources.getString(R.string.day_monday)
                binding.textViewDayLabel.setTextColor(ContextCompat.getColor(binding.root.context, R.color.content_primary))
            }

            1 -> {
                binding.textViewDayLabel.text = binding.root.context.resources.getString(R.string.day_tuesday)
                binding.textViewDayLabel.setTextColor(ContextCompat.getColor(binding.root.context, R.color.content_primary))
            }

            2 -> {
                binding.textViewDayLabel.text = binding.root.context.resources.getString(R.string.day_wednesday)
                binding.textViewDayLabel.setTextColor(ContextCompat.getColor(binding.root.context, R.color.content_primary))
            }

            3 -> {
                binding.textViewDayLabel.text = binding.root.context.resources.getString(R.string.day_thursday)
                binding.textViewDayLabel.setTextColor(ContextCompat.getColor(binding.root.context, R.color.content_primary))
            }

            4 -> {
                binding.textViewDayLabel.text = binding.root.context.resources.getString(R.string.day_friday)
                binding.textViewDayLabel.setTextColor(ContextCompat.getColor(binding.root.context, R.color.content_primary))
            }

            // The last two columns get the red weekend color instead of the primary color.
            5 -> {
                binding.textViewDayLabel.text = binding.root.context.resources.getString(R.string.day_saturday)
                binding.textViewDayLabel.setTextColor(ContextCompat.getColor(binding.root.context, R.color.red_500))
            }

            6 -> {
                binding.textViewDayLabel.text = binding.root.context.resources.getString(R.string.day_sunday)
                binding.textViewDayLabel.setTextColor(ContextCompat.getColor(binding.root.context, R.color.red_500))
            }
        }
    }
}
