/*
 * Groups store avatars under their tiers so that each RecyclerView card shows one tier with its
 * avatars. setData rebuilds the grouped list from scratch, keeping the tiers in their given order,
 * then refreshes every card.
 */
package de.gallenor.veed.b2c.ui.adapter.avatar_store

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.b2c.R
import de.gallenor.veed.b2c.ui.viewHolder.avatar_store.VcAvatarStoreCardViewHolder
import de.gallenor.veed.entities.b2c.VcStoreAvatars

class VcAvatarStoreTierAdapter: RecyclerView.Adapter<VcAvatarStoreCardViewHolder>() {
    private var avatarTiersItems: ArrayList<VcStoreAvatars.VcStoreAvatarRecyclerItem> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VcAvatarStoreCardViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_vc_store_card, parent, false)
        return VcAvatarStoreCardViewHolder(view)
    }

    override fun onBindViewHolder(holder: VcAvatarStoreCardViewHolder, position: Int) {
        holder.setContent(avatarTiersItems[position])
    }

    override fun getItemCount(): Int {
        return avatarTiersItems.size
    }

    /**
     * An avatar goes into each tier whose id equals its tierId; avatars matching no tier are left
     * out, and tiers without avatars get no card. Tiers 1, 2 and 3 with avatars of tierIds 1, 1
     * and 3 give two cards: tier 1 with two avatars, tier 3 with one.
     */
    fun setData(avatarTiers: ArrayList<VcStoreAvatars.VcAvatarTier>, avatars: ArrayList<VcStoreAvatars.VcStoreAvatar>) {
        avatarTiersItems.clear()

        for (avatarTier in avatarTiers) {
            val singleTierAvatars = ArrayList<VcStoreAvatars.VcStoreAvatar>()

            for (avatar in avatars)
                if (avatar.tierId == avatarTier.id)
                    singleTierAvatars.add(avatar)

            if (singleTierAvatars.isNotEmpty())
                avatarTiersItems.add(VcStoreAvatars.VcStoreAvatarRecyclerItem(avatarTier, ArrayList(singleTierAvatars)))
        }

        notifyDataSetChanged()
    }
}
