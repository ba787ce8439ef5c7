/*
 * Shows a fixed list of user score responses as scoreboard rows, one row per entry in list order.
 * Each row is inflated from the scoreboard layout and filled by
 * ScoreboardUserViewHolder.setContent.
 */
package de.gallenor.veed.minigame.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.entities.minigame.UserScoreResponse
import de.gallenor.veed.minigame.R
import de.gallenor.veed.minigame.ui.viewHolder.ScoreboardUserViewHolder

class ScoreBoardRecyclerViewAdapter(private val scoreResponses: List<UserScoreResponse>) : RecyclerView.Adapter<ScoreboardUserViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScoreboardUserViewHolder {
        // Passing the parent with attachToRoot false applies the row's layout params while leaving
        // RecyclerView to attach the view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_scoreboard_user, parent, false)

        return ScoreboardUserViewHolder(view)
    }

    override fun onBindViewHolder(holder: ScoreboardUserViewHolder, position: Int) {
        holder.setContent(this.scoreResponses[position])
    }

    override fun getItemCount(): Int {
        return scoreResponses.size
    }
}
