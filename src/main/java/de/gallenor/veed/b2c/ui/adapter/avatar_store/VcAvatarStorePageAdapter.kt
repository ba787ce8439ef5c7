/*
 * Splits the avatar list into pages of at most maxItemsDisplayed avatars, one RecyclerView row per
 * page, and hands each holder its own copied slice. With no limit set, all avatars form a single
 * page, and with no avatars there are no pages.
 */
package de.gallenor.veed.b2c.ui.adapter.avatar_store

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.b2c.R
import de.gallenor.veed.b2c.ui.viewHolder.avatar_store.VcAvatarStorePageViewHolder
import de.gallenor.veed.entities.b2c.VcStoreAvatars
import kotlin.math.ceil

class VcAvatarStorePageAdapter: RecyclerView.Adapter<VcAvatarStorePageViewHolder>() {
    private var maxItemsDisplayed: Int? = null
    private var avatars: ArrayList<VcStoreAvatars.VcStoreAvatar> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VcAvatarStorePageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_vc_store_card_page, parent, false)
        return VcAvatarStorePageViewHolder(view)
    }

    override fun onBindViewHolder(holder: VcAvatarStorePageViewHolder, position: Int) {
        // With 10 avatars and a limit of 4, position 2 gives from 8 and to 12, clamped to 10, so
        // the last page holds 2; with no limit, position 0 spans 0 to the list size.
        val from = (maxItemsDisplayed ?: 0) * (position)
        val to = (maxItemsDisplayed ?: avatars.size) * (position + 1)
        holder.setContent(ArrayList(avatars.subList(from, if (to > avatars.size) avatars.size else to)))
    }

    /**
     * Page count is the avatar count divided by the limit and rounded up, so a partial last page
     * still counts: 10 / 4 gives 3.
     */
    override fun getItemCount(): Int {
        if (this.avatars.size == 0)
            return 0
        else if (maxItemsDisplayed == null)
            return 1
        else
            return ceil(((this.avatars.size.toFloat()) / (maxItemsDisplayed as Int).toFloat()).toDouble()).toInt()
    }

    /**
     * Limit and list are replaced together before one full refresh, so the page count and the
     * slicing agree.
     */
    fun setData(avatars: ArrayList<VcStoreAvatars.VcStoreAvatar>, maxItems: Int? = null) {
        this.maxItemsDisplayed = maxItems
        this.avatars = avatars
        notifyDataSetChanged()
    }
}
