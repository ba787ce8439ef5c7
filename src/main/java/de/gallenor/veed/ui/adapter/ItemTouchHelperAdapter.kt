package de.gallenor.veed.ui.adapter

/**
 * Interface about the behaviour to be expected from the Adapter.
 */
interface ItemTouchHelperAdapter {

    fun onItemDismiss(position: Int)
    fun onItemMove(position1: Int, position2: Int)
}
