/*
 * Shows a fixed list of rewards, passed in once at construction. Each row is inflated from one
 * layout and filled from the reward at its position.
 */
package de.gallenor.veed.ui.adapter.c_main.reward

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.R
import de.gallenor.veed.entities.reward.Reward
import de.gallenor.veed.ui.viewHolder.reward.RewardItemViewHolderK

/**
 * There is no setter. The row count follows the given list's size, and changes to that list need
 * an outside notify call to redraw.
 */
class RewardRecyclerViewAdapterK constructor(private val list: List<Reward>): RecyclerView.Adapter<RewardItemViewHolderK>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RewardItemViewHolderK {
        val layoutInflater  = LayoutInflater.from(parent.context)
        val listItem = layoutInflater.inflate(R.layout.viewholder_reward_item, parent, false)
        return RewardItemViewHolderK(listItem)
    }

    override fun onBindViewHolder(holder: RewardItemViewHolderK, position: Int) {
        holder.setContent(list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
