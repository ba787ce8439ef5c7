/*
 * Shows a list of rewards, each drawn by a RewardItemViewHolder. getData exposes the same list to
 * StateAdapterK.
 */
package de.gallenor.veed.community_retention.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.community_retention.R
import de.gallenor.veed.community_retention.ui.viewHolder.RewardItemViewHolder
import de.gallenor.veed.entities.reward.Reward
import de.gallenor.veed.ui.adapter.c_main.loading_state.StateAdapterK

class RewardRecyclerViewAdapter : StateAdapterK() {

    private var rewards: ArrayList<Reward> = ArrayList()

    override fun getData(): ArrayList<*>? {
        return rewards
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RewardItemViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_reward_item, parent, false)
        return RewardItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val rewardCollectionViewHolder = holder as RewardItemViewHolder
        rewardCollectionViewHolder.setContent(rewards[i])
    }

    override fun getItemCount(): Int {
        return rewards.size
    }

    fun setRewards(rewards: ArrayList<Reward>) {
        // The caller's list is stored by reference, not copied. Later changes to it by the caller
        // appear on the next bind. notifyDataSetChanged redraws everything with no diff or item
        // animations.
        this.rewards = rewards
        notifyDataSetChanged()
    }
}
