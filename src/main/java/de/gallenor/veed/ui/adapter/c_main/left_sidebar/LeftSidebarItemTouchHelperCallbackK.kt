package de.gallenor.veed.ui.adapter.c_main.left_sidebar

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ItemTouchHelper

import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.community_spaces.ui.adapter.my_content_source.MyContentSourceAdapterK
import de.gallenor.veed.core.ApiDataGetter
import de.gallenor.veed.entities.group.Group
import de.gallenor.veed.ui.adapter.ItemTouchHelperAdapter
import de.gallenor.veed.ui.adapter.ItemTouchHelperViewHolder
import de.gallenor.veed.ui.adapter.c_main.loading_state.StateAdapterK

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Lets the user reorder the courses and groups of the left sidebar by dragging them up or down; only rows whose holder takes part (ItemTouchHelperViewHolder) can be picked up.
 * Items are not swiped away. A holder that is an ItemTouchHelperViewHolder hears when it is
 * picked up and put down. When a drag that moved a row ends, the new order of that row's list
 * (courses or groups) is sent to the server, and the sidebar is reloaded in it.
 */
class LeftSidebarItemTouchHelperCallbackK(private val adapter: ItemTouchHelperAdapter) : ItemTouchHelper.Callback() {

    // The list the current drag moved a row in ("courses" or "groups"); null while nothing moved.
    private var movedList: String? = null

    override fun isLongPressDragEnabled(): Boolean = true

    override fun isItemViewSwipeEnabled(): Boolean = false

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        if (viewHolder !is ItemTouchHelperViewHolder) return makeMovementFlags(0, 0)
        return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        if (viewHolder.itemViewType != target.itemViewType) return false
        movedList = if ((adapter as? StateAdapterK)?.getData()?.getOrNull(viewHolder.bindingAdapterPosition) is Group) "groups" else "courses"
        adapter.onItemMove(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        adapter.onItemDismiss(viewHolder.bindingAdapterPosition)
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            (viewHolder as? ItemTouchHelperViewHolder)?.onItemSelected()
        }
        super.onSelectedChanged(viewHolder, actionState)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        (viewHolder as? ItemTouchHelperViewHolder)?.onItemClear()

        val list = movedList ?: return
        movedList = null
        val ids = when (adapter) {
            is LeftSideBarAdapterK -> if (list == "groups") adapter.getOrderedGroupListIds() else adapter.getOrderedCourseListIds()
            is MyContentSourceAdapterK -> if (list == "groups") adapter.getOrderedGroupListIds() else adapter.getOrderedCourseListIds()
            else -> return
        }
        ApiClientOAuth.getInstance().reorderLeftSidebarItems(list, ids)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ ApiDataGetter.getLeftSidebarData(true, true) }, { ApiDataGetter.getLeftSidebarData(true, true) })
    }
}
