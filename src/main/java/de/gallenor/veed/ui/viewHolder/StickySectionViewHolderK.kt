/*
 * Binds a sticky section header's title. When the header is clearable, it shows a clear action
 * that posts SECTION_CLEARED on the EventBus with the header's two int values. Otherwise it hides
 * the action and removes its listener.
 */
package de.gallenor.veed.ui.viewHolder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.databinding.ViewholderStickySectionHeaderBinding
import de.gallenor.veed.entities.StickySectionHeader
import de.gallenor.veed.entities.eventbus.MessageEvent
import org.greenrobot.eventbus.EventBus

class StickySectionViewHolderK(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding : ViewholderStickySectionHeaderBinding = ViewholderStickySectionHeaderBinding.bind(itemView)

    fun setContent(stickySectionHeader: StickySectionHeader, clearable: Boolean) {
        binding.sectionHeaderTextView.text = stickySectionHeader.sectionTitle

        if (clearable) {
            binding.clearSectionHeaderTextView.visibility = View.VISIBLE
            // The listener captures the header passed to this bind, so the event carries that
            // section's sectionIntData and sectionIntData2.
            binding.clearSectionHeaderTextView.setOnClickListener {
                EventBus.getDefault().post(MessageEvent("SECTION_CLEARED",
                    stickySectionHeader.sectionIntData, stickySectionHeader.sectionIntData2))
            }
        }
        else {
            binding.clearSectionHeaderTextView.visibility = View.GONE
            // The listener is cleared so a recycled holder cannot post a clear event for the
            // section it showed before.
            binding.clearSectionHeaderTextView.setOnClickListener(null)
        }
    }
}
