/*
 * Shows one page of the tier card's horizontal list as a vertical grid of avatars with three
 * columns. The grid adapter is created once in init with the holder's initial empty list. Later
 * calls to setContent hand the new list to the adapter's update instead of creating a new adapter.
 */
package de.gallenor.veed.b2c.ui.viewHolder.avatar_store

import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.b2c.databinding.ViewholderVcStoreCardPageBinding
import de.gallenor.veed.b2c.ui.adapter.avatar_store.VcStoreAvatarAdapter
import de.gallenor.veed.entities.b2c.VcStoreAvatars

class VcAvatarStorePageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding = ViewholderVcStoreCardPageBinding.bind(itemView)
    private var adapter : VcStoreAvatarAdapter? = null
    private var layoutManager: GridLayoutManager? = null
    private var avatars: ArrayList<VcStoreAvatars.VcStoreAvatar> = ArrayList()

    init {
        setupRecyclerView()
    }

    fun setContent(avatars: ArrayList<VcStoreAvatars.VcStoreAvatar>) {
        this.avatars = avatars
        adapter?.update(avatars)
    }

    private fun setupRecyclerView() {
        // Initialize and set up the RecyclerView here...
        layoutManager = GridLayoutManager(itemView.context, 3, RecyclerView.VERTICAL, false)
        binding.avatarRecyclerView.layoutManager = layoutManager


        // Initialize the adapter here
        adapter = VcStoreAvatarAdapter(avatars, binding.avatarRecyclerView)
        // Stable ids are turned on before the adapter is attached to the RecyclerView.
        adapter!!.setHasStableIds(true)

        // Now set this adapter to the RecyclerView
        binding.avatarRecyclerView.adapter = adapter
    }
}
