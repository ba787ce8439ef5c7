/*
 * Binds one scoreboard row by choosing a text colour for name, points and rank, then filling those
 * texts and the avatar. The precedence is: the current user is blue, otherwise ranks 1 to 3 are
 * yellow, otherwise white. Every branch sets all three colours, so a recycled holder never keeps
 * the previous row's colour. A null response leaves the row exactly as it was.
 */
package de.gallenor.veed.minigame.ui.viewHolder

import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.R
import de.gallenor.veed.entities.minigame.UserScoreResponse
import de.gallenor.veed.minigame.databinding.ViewholderScoreboardUserBinding

class ScoreboardUserViewHolder : RecyclerView.ViewHolder {
    private val binding: ViewholderScoreboardUserBinding
    constructor(itemView: View) : super(itemView) {
        binding = ViewholderScoreboardUserBinding.bind(itemView)

    }

    fun setContent(response: UserScoreResponse?){
        if(response!=null){
            // This check comes first, so a current user ranked 2 shows blue rather than yellow.
            if(response.isCurrentUser!!){
                binding.textViewUsername.setTextColor(ContextCompat.getColor(binding.root.context, R.color.blue_600))
                binding.textViewUserPoints.setTextColor(ContextCompat.getColor(binding.root.context, R.color.blue_600))
                binding.textViewRank.setTextColor(ContextCompat.getColor(binding.root.context, R.color.blue_600))
            }
            else if(response.rank in 1..3){
                binding.textViewUsername.setTextColor(ContextCompat.getColor(binding.root.context, R.color.yellow_500))
                binding.textViewUserPoints.setTextColor(ContextCompat.getColor(binding.root.context, R.color.yellow_500))
                binding.textViewRank.setTextColor(ContextCompat.getColor(binding.root.context, R.color.yellow_500))
            }
            else{
                binding.textViewUsername.setTextColor(ContextCompat.getColor(binding.root.context, android.R.color.white))
                binding.textViewUserPoints.setTextColor(ContextCompat.getColor(binding.root.context, android.R.color.white))
                binding.textViewRank.setTextColor(ContextCompat.getColor(binding.root.context, android.R.color.white))
            }
            binding.textViewUsername.text = response.name
            // Score and rank are shown as bare numbers, unlike the fragment header, which uses
            // formatted strings.
            binding.textViewUserPoints.text = response.score.toString()
            binding.textViewRank.text = response.rank.toString()

            // This uses the same avatar rule as the fragment header: a non-empty URL gives the
            // animated avatar, otherwise the static picture.
            if(!response.avatarUrl.isNullOrEmpty())
                binding.avatarView.setAnimatedAvatar(response.avatarUrl!!, response.picture!!)
            else
                binding.avatarView.setPictureAvatar(response.picture!!)
        }

    }
}
