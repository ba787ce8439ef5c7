/*
 * Lists store avatars and plays their animations one at a time in a loop. currentlyPlaying holds
 * the index of the playing avatar, with -1 meaning none yet. The first bind of position 0 starts
 * playback, and each playNext call moves to the next index and plays that holder if it is laid
 * out.
 */
package de.gallenor.veed.b2c.ui.adapter.avatar_store

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.b2c.R
import de.gallenor.veed.b2c.ui.viewHolder.avatar_store.VcStoreAvatarViewHolder
import de.gallenor.veed.entities.b2c.VcStoreAvatars

class VcStoreAvatarAdapter(
    private var avatars: ArrayList<VcStoreAvatars.VcStoreAvatar>,
    var recyclerView: RecyclerView? = null
) : RecyclerView.Adapter<VcStoreAvatarViewHolder>() {

    var currentlyPlaying: Int = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VcStoreAvatarViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.viewholder_vc_store_avatar, parent, false)
        return VcStoreAvatarViewHolder(view)
    }

    override fun onBindViewHolder(holder: VcStoreAvatarViewHolder, position: Int) {
        holder.setContent(avatars[position])

        if (currentlyPlaying == -1 && position == 0) {
            currentlyPlaying = 0
            holder.playAnimation()
        }
    }

    override fun getItemCount(): Int {
        return avatars.size
    }

    /**
     * Row ids come from avatar ids rather than positions.
     */
    override fun getItemId(position: Int): Long {
        return avatars[position].id.toLong()
    }

    fun update(avatars: ArrayList<VcStoreAvatars.VcStoreAvatar>) {
        this.avatars = avatars
        notifyDataSetChanged()
    }

    /**
     * Rebinds only avatars whose id is in changedItems, leaving other rows untouched.
     */
    fun toggleAvatar(changedItems: ArrayList<Int>) {
        for (avatar in avatars)
            if (changedItems.contains(avatar.id))
                notifyItemChanged(avatars.indexOf(avatar))
    }

    fun playNext() {
        // Without a RecyclerView nothing advances; otherwise the index wraps, so with 3 avatars 2
        // becomes 0. A holder that is not laid out is skipped, but the index still moves on.
        if (recyclerView != null) {
            currentlyPlaying += 1
            if (currentlyPlaying >= itemCount)
                currentlyPlaying = 0

            (recyclerView as RecyclerView).findViewHolderForAdapterPosition(currentlyPlaying)?.let {
                (it as VcStoreAvatarViewHolder).playAnimation()
            }
        }
    }
}
