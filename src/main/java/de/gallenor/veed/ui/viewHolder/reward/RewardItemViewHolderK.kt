/*
 * Binds one reward to a list item: its image, its name and, for items that are rewards, a credit
 * amount colored by whether it can be ordered. A tap posts a RewardClickedEvent on the default
 * EventBus, carrying the image's window position and the reward, for subscribers to handle.
 */
package de.gallenor.veed.ui.viewHolder.reward

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.R
import de.gallenor.veed.core.Utils
import de.gallenor.veed.databinding.ViewholderRewardItemBinding
import de.gallenor.veed.entities.eventbus.RewardClickedEvent
import de.gallenor.veed.entities.reward.Reward
import org.greenrobot.eventbus.EventBus

class RewardItemViewHolderK : RecyclerView.ViewHolder {

    private val binding: ViewholderRewardItemBinding = ViewholderRewardItemBinding.bind(itemView)

    constructor(itemView: View) : super(itemView)

    fun setContent(reward: Reward) {
        binding.rewardImageView.setImageURI(reward.imageTop)
        binding.rewardInfoTextView.text = reward.name

        // Items that are not rewards hide the credit line with GONE, so it takes up no space.
        if (reward.isReward()) {
            binding.rewardCreditsTextView.visibility = View.VISIBLE
            binding.rewardCreditsTextView.text = binding.root.context.getString(
                R.string.amount_credits,
                Utils.formatNumber(reward.value)
            )
            // Green means the reward can be ordered and red means it cannot; both branches set a
            // color, so a recycled view never keeps the previous item's color.
            if (reward.isCanOrder) {
                binding.rewardCreditsTextView.setTextColor(
                    ContextCompat.getColor(binding.root.context, R.color.green_like)
                )
            } else {
                binding.rewardCreditsTextView.setTextColor(
                    ContextCompat.getColor(binding.root.context, R.color.red_400)
                )
            }
        } else {
            binding.rewardCreditsTextView.visibility = View.GONE
        }

        binding.rootConstraintLayout.setOnClickListener {
            // The coordinates are read at tap time, so they reflect where the image is at that
            // moment; index 0 holds x and index 1 holds y.
            val rewardImageViewCoordinates = IntArray(2)
            binding.rewardImageView.getLocationInWindow(rewardImageViewCoordinates)
            EventBus.getDefault().post(
                RewardClickedEvent(
                    rewardImageViewCoordinates[0],
                    rewardImageViewCoordinates[1],
                    reward
                )
            )
        }
    }
}
