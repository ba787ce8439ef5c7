package de.gallenor.veed.ui.adapter

/**
 * Interface about the behaviour to be expected from the ViewHolder.
 */
interface ItemTouchHelperViewHolder {
    fun onItemSelected()
    fun onItemClear()
}
