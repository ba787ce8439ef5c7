/*
 * Supplies the top users list to a state-aware adapter. setUsers either appends to or replaces the
 * stored users, then DiffUtil compares a snapshot of the previous list with the new one and
 * dispatches the row changes. While the inherited state is INIT_LOADING, the adapter reports no
 * rows, whatever users are stored.
 */
package de.gallenor.veed.community_content.ui.adapter.user

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.ui.adapter.diffutil_callback.UserDiffCallback
import de.gallenor.veed.community_content.ui.viewHolder.user.UserWidgetViewHolder
import de.gallenor.veed.entities.user.User
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.adapter.c_main.loading_state.StateAdapterK

/**
 * Adapter class for presenting the top users list
 */
class UserWidgetRecyclerViewAdapter : StateAdapterK() {
    private var users: ArrayList<User> = ArrayList<User>()

    init {
        setHasStableIds(true)
    }

    /**
     * Returns the live list, not a copy.
     */
    override fun getData(): ArrayList<*>? {
        return users
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_top_user_item, parent, false)
        return UserWidgetViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as UserWidgetViewHolder).setContent(users.get(position))
    }

    override fun getItemCount(): Int {
        // Returns zero during INIT_LOADING, so no rows are bound until the first load finishes.
        return if ((state == LoadingStateAdapterK.State.INIT_LOADING)) 0 else users.size
    }

    fun setUsers(newUsers: ArrayList<User>, replace: Boolean) {
        // The snapshot is needed because users is changed in place. Without it, DiffUtil would
        // compare the list with itself and find no changes.
        val oldItems: ArrayList<User> = ArrayList<User>()
        oldItems.addAll(users)

        if (replace) {
            users.clear()
        }
        users.addAll(newUsers)

        // For example, old [A,B] with replace false and new [C] is diffed as [A,B] against
        // [A,B,C].
        val diffUtilResult = DiffUtil.calculateDiff(UserDiffCallback(oldItems, users))
        diffUtilResult.dispatchUpdatesTo(this)

        oldItems.clear()
    }
}
