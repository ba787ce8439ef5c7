/*
 * Binds rows of the challenge log list, either an entry or a section header. The constructor picks
 * which layout binding is created: the one taking a context binds the entry layout, and the
 * view-only one binds the header layout. setContent uses only the entry binding and
 * setContentHeader only the header binding, so each must be called on a holder built with the
 * matching constructor.
 */
package de.gallenor.veed.ui.viewHolder.gamification;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.databinding.ViewholderGamificationLogBinding;
import de.gallenor.veed.databinding.ViewholderGamificationLogHeaderBinding;
import de.gallenor.veed.entities.gamification.ChallengeLog;

public class GamificationChallengeLogViewHolder extends RecyclerView.ViewHolder{

    /**
     * Set only by the two-argument constructor; stays null in header holders.
     */
    ViewholderGamificationLogBinding binding;
    /**
     * Set only by the view-only constructor; stays null in entry holders.
     */
    ViewholderGamificationLogHeaderBinding headerBinding;

    Context context;

    public GamificationChallengeLogViewHolder(Context context, @NonNull View itemView) {
        super(itemView);
        this.context = context;
        binding = ViewholderGamificationLogBinding.bind(itemView);
    }

    public GamificationChallengeLogViewHolder(@NonNull View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        headerBinding = ViewholderGamificationLogHeaderBinding.bind(itemView);
    }

    public void setContent(ChallengeLog challengeLog){
        // For example, a reward of 50 is shown as "+ 50 XP".
        binding.textViewXp.setText("+ " + challengeLog.getRewardXP() + " XP");
        binding.textViewLogText.setText(challengeLog.getText());
        // A null or empty URL clears the image view.
        if(challengeLog.getIconUrl() != null && !challengeLog.getIconUrl().equals(""))
            binding.imageViewLogIcon.setImageURI(challengeLog.getIconUrl());
        else
            binding.imageViewLogIcon.setImageURI((String) null);


    }

    public void setContentHeader(ChallengeLog challengeLog){
        // The header text is taken from the same ChallengeLog type as the entries.
        headerBinding.textViewHeader.setText(challengeLog.getHeaderText());
    }

}
