/*
 * Drives a row of pager indicator dots, one inflated view per entry in list. setSelectedPosition
 * moves the selection through the two position fields and asks RecyclerView to rebind only the old
 * and new items. onBindViewHolder then compares each bound position with those fields to choose
 * the holder's action.
 */
package de.gallenor.veed.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.R
import de.gallenor.veed.ui.viewHolder.PagerItemViewHolder

class PagerItemsAdapter(var list: ArrayList<Any>) : RecyclerView.Adapter<PagerItemViewHolder>() {

    var indicatorSelectedColor: Int = 0
    private var currentSelectedPosition = 0
    /**
     * -1 until the selection first moves to another position. After that it holds the old
     * position, so later selections bind as NEW_SELECTED rather than SELECTED.
     */
    private var lastSelectedPosition = -1
    enum class ActionType {
        NONE,
        SELECTED,
        NEW_SELECTED,
        DESELECT;
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PagerItemViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_pager_indicator_item, parent, false)
        return PagerItemViewHolder(v)
    }

    /**
     * The current-position branch calls setContent itself with indicatorSelectedColor and returns.
     * So the outer setContent runs only for DESELECT and NONE, which get no color.
     */
    override fun onBindViewHolder(holder: PagerItemViewHolder, position: Int) {
        holder.setContent(when (position) {
            lastSelectedPosition -> ActionType.DESELECT
            currentSelectedPosition -> {
                if (lastSelectedPosition == -1) {
                    holder.setContent(ActionType.SELECTED, indicatorSelectedColor)
                    return
                } else holder.setContent(ActionType.NEW_SELECTED, indicatorSelectedColor)
                return
            }
            else -> ActionType.NONE
        })
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Reselecting the current position returns early, so the two fields never hold the same value.
     * Example: with current 0, selecting 2 gives last 0 and current 2; item 0 rebinds as DESELECT
     * and item 2 as NEW_SELECTED.
     */
    fun setSelectedPosition(newSelectedPosition: Int) {
        if (newSelectedPosition == currentSelectedPosition) return
        lastSelectedPosition = currentSelectedPosition
        currentSelectedPosition = newSelectedPosition
        notifyItemChanged(lastSelectedPosition)
        notifyItemChanged(currentSelectedPosition)
    }
}
