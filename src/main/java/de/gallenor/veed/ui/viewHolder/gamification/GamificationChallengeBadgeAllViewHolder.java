/*
 * Displays one group of badges: a title taken from the first badge's group name, and a two-column
 * nested grid showing every badge in the list. Each setContent call builds a fresh adapter and
 * layout manager for the inner RecyclerView.
 */
package de.gallenor.veed.ui.viewHolder.gamification;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.databinding.ViewholderGamificationAllBadgesBinding;
import de.gallenor.veed.entities.gamification.GamificationBadge;
import de.gallenor.veed.ui.adapter.g_gamification.GamificationBadgeGridRecyclerView;

import java.util.List;

public class GamificationChallengeBadgeAllViewHolder extends RecyclerView.ViewHolder
{
    ViewholderGamificationAllBadgesBinding binding;

    /**
     * Replaced on every setContent call. It is not reused across binds.
     */
    private GamificationBadgeGridRecyclerView adapterUnlockedBadges;

    /**
     * Constructor
     * @param itemView
     */
    public GamificationChallengeBadgeAllViewHolder(View itemView) {

        super(itemView);
        binding = ViewholderGamificationAllBadgesBinding.bind(itemView);
    }

    /**
     * Sets content
     * @param gamificationBadgeList
     */
    public void setContent(List<GamificationBadge> gamificationBadgeList) {

        // A null or empty list changes nothing, so a recycled holder keeps the previous group's
        // title and grid. The title assumes every badge in the list shares one group name.
        if(gamificationBadgeList != null && gamificationBadgeList.size() > 0) {

            binding.textViewGroupTitle.setText(gamificationBadgeList.get(0).getGroupName());

            adapterUnlockedBadges = new GamificationBadgeGridRecyclerView(gamificationBadgeList, binding.getRoot().getContext(), true);

            // Two columns per row. For example, five badges fill three rows, with the last row
            // half empty.
            binding.recyclerViewBadgesGroup.setLayoutManager(new GridLayoutManager(binding.getRoot().getContext(), 2));
            binding.recyclerViewBadgesGroup.setAdapter(adapterUnlockedBadges);
        }
    }

}
