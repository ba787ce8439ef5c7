/*
 * Binds one challenge-criteria row in a RecyclerView by passing every value it receives straight
 * to the XP bar view in the item layout.
 */
package de.gallenor.veed.ui.viewHolder.gamification;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.databinding.ViewholderXpBarViewBinding;
import de.gallenor.veed.entities.gamification.ChallengeCriteria;

public class GamificationChallengeXpBarViewHolder extends RecyclerView.ViewHolder {
    private ViewholderXpBarViewBinding binding;

    public GamificationChallengeXpBarViewHolder(@NonNull View itemView) {
        super(itemView);
        binding = ViewholderXpBarViewBinding.bind(itemView);
    }

    /**
     * Keeps no state of its own, so what the row shows comes entirely from the XP bar's own
     * setData.
     */
    public void setData(Context context, ChallengeCriteria challengeCriteria, String infoText, boolean isTaskMet, boolean isHighlighted) {
        binding.xpBarView.setData(context, challengeCriteria, infoText, isTaskMet, isHighlighted);
    }
}
