/*
 * Lists blocked users by copying the values of AppDataHolder's blocked-user map into a local list
 * and binding each entry to a BlockedUserViewHolder. getBlockedUsers must be called to fill the
 * list, and until then the adapter reports zero items.
 */
package de.gallenor.veed.user_mgmt.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.entities.user.BlockedUser
import de.gallenor.veed.ui.adapter.c_main.loading_state.StateAdapterK
import de.gallenor.veed.user_mgmt.R
import de.gallenor.veed.user_mgmt.ui.viewHolder.BlockedUserViewHolder

import java.util.ArrayList

/**
 * Adapter for displaying a list of blocked users.
 */
class BlockedUserFeedRecyclerViewAdapter : StateAdapterK() {

    /**
     * This one list backs both getItemCount and onBindViewHolder, and getData hands the same
     * instance to StateAdapterK.
     */
    var blockedUsers: ArrayList<BlockedUser> = ArrayList()

    init {
        // Stable ids are requested in the constructor, before any observer is registered, which is
        // when RecyclerView allows this setting.
        setHasStableIds(true)
    }

    override fun getData(): ArrayList<*>? {
        return blockedUsers
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.viewholder_blocked_user_item, parent, false)
        return BlockedUserViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val blockedUserViewHolder = holder as BlockedUserViewHolder
        val blockedUser = blockedUsers[position]
        blockedUserViewHolder.setContent(blockedUser)
    }

    override fun getItemCount(): Int {
        return blockedUsers.size
    }

    /**
     * Loads all blocked users from AppDataHolder and notifies the adapter.
     */
    fun getBlockedUsers() {
        // Clearing first means repeated calls replace the entries instead of appending. Entries
        // arrive in the map's value iteration order.
        blockedUsers.clear()
        val blockedUsersData = AppDataHolder.getInstance().blockedUsers
        blockedUsers.addAll(blockedUsersData.values)
        notifyDataSetChanged()
    }
}
