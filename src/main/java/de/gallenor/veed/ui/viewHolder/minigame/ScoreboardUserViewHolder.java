/*
 * Fills one scoreboard row from a user score response with the name, score, rank and picture. The
 * three text fields share one color, chosen by whether the row belongs to the current user and, if
 * not, by the rank. The context is taken from the item view once in the constructor and is used on
 * each bind to resolve color resources.
 */
package de.gallenor.veed.ui.viewHolder.minigame;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.R;
import de.gallenor.veed.databinding.ViewholderScoreboardUserBinding;
import de.gallenor.veed.entities.minigame.UserScoreResponse;

public class ScoreboardUserViewHolder extends RecyclerView.ViewHolder {

    private ViewholderScoreboardUserBinding binding;
    Context context;

    public ScoreboardUserViewHolder(@NonNull View itemView) {
        super(itemView);

        binding = ViewholderScoreboardUserBinding.bind(itemView);
        this.context = itemView.getContext();
    }

    public void setContent(UserScoreResponse currentUserScoreResponse) {
        // A null response leaves the row as it was last bound, including its colors, texts and
        // image.
        if (currentUserScoreResponse != null) {
            //if current user is the one for this item
            if (currentUserScoreResponse.getCurrentUser()) {
                // The current-user check comes before the rank check, so a row flagged as the
                // current user gets the primary color even when it is ranked 1 to 3.
                binding.textViewUsername.setTextColor(ContextCompat.getColor(context, R.color.primary));
                binding.textViewUserPoints.setTextColor(ContextCompat.getColor(context, R.color.primary));
                binding.textViewRank.setTextColor(ContextCompat.getColor(context, R.color.primary));
            } else if (currentUserScoreResponse.getRank() > 0 && currentUserScoreResponse.getRank() <= 3) {
                //if scoreboard geq 1 but leq 3
                binding.textViewUsername.setTextColor(ContextCompat.getColor(context, R.color.yellow_400));
                binding.textViewUserPoints.setTextColor(ContextCompat.getColor(context, R.color.yellow_400));
                binding.textViewRank.setTextColor(ContextCompat.getColor(context, R.color.yellow_400));
            } else { //everything else
                // Reached for rank 0, for negative ranks and for anything above 3. For example,
                // rank 3 takes the yellow branch and rank 4 ends up here in white.
                binding.textViewUsername.setTextColor(ContextCompat.getColor(context, android.R.color.white));
                binding.textViewUserPoints.setTextColor(ContextCompat.getColor(context, android.R.color.white));
                binding.textViewRank.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            }

            binding.textViewUsername.setText(currentUserScoreResponse.getName());
            // Score and rank are turned into strings first, because passing a raw int to setText
            // would be read as a string resource id.
            binding.textViewUserPoints.setText(String.valueOf(currentUserScoreResponse.getScore()));
            binding.textViewRank.setText(String.valueOf(currentUserScoreResponse.getRank()));
            binding.draweeViewUserImage.setImageURI(currentUserScoreResponse.getPicture());
        }
    }
}
