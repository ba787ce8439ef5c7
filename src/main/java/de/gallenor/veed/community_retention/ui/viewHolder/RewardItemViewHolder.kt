/*
 * Binds one Reward into a reward row and wires its tap to an EventBus post. A premium subscription
 * reward shows a fixed price of 1000 credits, coloured by the signed-in user's balance, and a tap
 * asks for the subscription shop. Any other reward shows its own image and name, plus, when it is
 * a reward, its value coloured by whether it can be ordered; a tap reports the image's screen
 * position along with the reward. Each branch sets both image visibilities and its own click
 * listener, so a recycled holder does not keep the previous item's image or tap action.
 */
package de.gallenor.veed.community_retention.ui.viewHolder

import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.community_retention.R
import de.gallenor.veed.community_retention.databinding.ViewholderRewardItemBinding
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.eventbus.RewardClickedEvent
import de.gallenor.veed.entities.reward.Reward

import org.greenrobot.eventbus.EventBus

class RewardItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val binding: ViewholderRewardItemBinding = ViewholderRewardItemBinding.bind(itemView)

    fun setContent(reward: Reward) {
        if (reward.isPremiumSubscriptionReward) {
            binding.rewardImageView.visibility = View.GONE
            binding.premiumImageView.visibility = View.VISIBLE

            binding.sustainableImageView.visibility = View.VISIBLE
            binding.rewardCreditsTextView.text = binding.root.context.getString(
                R.string.amount_credits,
                UtilsK.formatNumber(1000)
            )
            binding.rootConstraintLayout.setOnClickListener {
                EventBus.getDefault().post(MessageEvent("OPEN_SUBSCRIPTION_SHOP"))
            }
            // Both getSelfUser() and creditPoints are force-unwrapped, so binding this row throws
            // if either is null. A balance of exactly 1000 counts as enough and gives the yellow
            // colour.
            if (UserDataHolder.getSelfUser()!!.creditPoints!! >= 1000) {
                binding.rewardCreditsTextView.setTextColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        de.gallenor.veed.R.color.yellow_500
                    )
                )
            } else {
                binding.rewardCreditsTextView.setTextColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        de.gallenor.veed.R.color.red_500
                    )
                )
            }
            binding.rewardInfoTextView.text =
                itemView.context.resources.getString(R.string.premium_subscription_title)
        } else {
            binding.premiumImageView.visibility = View.GONE
            binding.rewardImageView.visibility = View.VISIBLE
            binding.rewardImageView.setImageURI(reward.imageTop)
            binding.rewardInfoTextView.text = reward.name
            // Non-reward items hide the price entirely. The sustainable icon and the price colour
            // are only updated when isReward is true.
            if (reward.isReward) {
                binding.rewardCreditsTextView.visibility = View.VISIBLE
                binding.rewardCreditsTextView.text = binding.root.context.getString(
                    R.string.amount_credits,
                    UtilsK.formatNumber(reward.value)
                )
                if (reward.isSustainable) {
                    binding.sustainableImageView.visibility = View.VISIBLE
                } else {
                    binding.sustainableImageView.visibility = View.GONE
                }
                if (reward.isCanOrder) {
                    binding.rewardCreditsTextView.setTextColor(
                        ContextCompat.getColor(
                            binding.root.context,
                            de.gallenor.veed.R.color.yellow_500
                        )
                    )
                } else {
                    binding.rewardCreditsTextView.setTextColor(
                        ContextCompat.getColor(
                            binding.root.context,
                            de.gallenor.veed.R.color.red_500
                        )
                    )
                }
            } else {
                binding.rewardCreditsTextView.visibility = View.GONE
            }

            binding.rootConstraintLayout.setOnClickListener {
                // Holds the screen coordinates of the image's top-left corner. The x value is
                // passed on unchanged.
                val location = IntArray(2)
                binding.rewardImageView.getLocationOnScreen(location)
                // Reads the combined top inset of the system bars and display cutout. It is null
                // when the view has no root window insets, and then nothing is subtracted from y.
                val insets = ViewCompat.getRootWindowInsets(binding.root)?.getInsets(
                    WindowInsetsCompat.Type.systemBars()
                            or WindowInsetsCompat.Type.displayCutout()
                )
                // The y value is made relative to the area below that inset. For example, an image
                // at screen y 820 with a 64 px top inset posts 756.
                EventBus.getDefault().post(
                    RewardClickedEvent(
                        location[0],
                        location[1] - (insets?.top ?: 0),
                        reward
                    )
                )
            }
        }
    }
}
