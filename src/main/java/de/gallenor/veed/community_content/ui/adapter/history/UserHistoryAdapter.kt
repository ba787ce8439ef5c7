/*
 * Renders a mixed history list in a RecyclerView: each HistoryContent entry becomes a user row and
 * every other entry becomes a sticky section header. The item type picks both the view holder to
 * inflate and how it is bound. The loading state from StateAdapterK hides all rows during the
 * initial load or when empty.
 */
package de.gallenor.veed.community_content.ui.adapter.history

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.ui.viewHolder.newsfeed.UserViewHolder
import de.gallenor.veed.entities.StickySectionHeader
import de.gallenor.veed.entities.history.HistoryContent
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.adapter.c_main.loading_state.StateAdapterK
import de.gallenor.veed.ui.viewHolder.StickySectionViewHolderK

/**
 * usersList may mix HistoryContent and StickySectionHeader entries; anything that is not
 * HistoryContent is bound as a StickySectionHeader.
 */
class UserHistoryAdapter(var usersList: ArrayList<Any>) : StateAdapterK() {

    val STICKY_HEADER: Int = 1
    private val CONTENT_VIEW: Int = 2

    override fun getData(): ArrayList<*>? {
        return usersList
    }

    /**
     * Any type other than CONTENT_VIEW yields a sticky header holder, including the -1 given for
     * out-of-range positions.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        if (i == CONTENT_VIEW) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_user_item, parent, false)
            return UserViewHolder(view)
        }

        val view = LayoutInflater.from(parent.context).inflate(de.gallenor.veed.R.layout.viewholder_sticky_section_header, parent, false)
        return StickySectionViewHolderK(view)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        i: Int
    ) {

        // Positions past the end of the list are skipped, matching the -1 type that
        // getItemViewType returns for them.
        if (i >= usersList.size) return

        if (getItemViewType(i) == CONTENT_VIEW) {
            val viewHolder: UserViewHolder = holder as UserViewHolder
            val user = (usersList[i] as HistoryContent).user!!
            viewHolder.setContent(user, false, true)
        } else {
            val viewHolder: StickySectionViewHolderK = holder as StickySectionViewHolderK
            viewHolder.setContent(usersList[i] as StickySectionHeader, true)
        }
    }

    override fun getItemCount(): Int {
        // In the INIT_LOADING and EMPTY states no rows are shown even if usersList holds entries;
        // in every other state each entry counts.
        if (state == LoadingStateAdapterK.State.INIT_LOADING || state == LoadingStateAdapterK.State.EMPTY) {
            return 0
        }else {
            return usersList.size
        }
    }

    override fun getItemViewType(i: Int): Int {
        if (i >= usersList.size) return -1
        return if (usersList[i] is HistoryContent)
            CONTENT_VIEW
        else
            STICKY_HEADER
    }

}
