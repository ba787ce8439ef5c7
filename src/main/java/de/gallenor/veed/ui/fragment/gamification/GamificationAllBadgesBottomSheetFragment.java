/*
 * Shows every badge in a bottom sheet, grouped by group name. Once the view exists, it takes the
 * badge list from the overview fragment held by the host GamificationActivity and buckets the
 * badges into a map keyed by group name. It then turns the map's values into a list of groups and
 * hands that to the adapter, one row per group. Nothing is set up when the list is null or empty,
 * so the sheet then shows only its close button.
 */
package de.gallenor.veed.ui.fragment.gamification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import de.gallenor.veed.databinding.FragmentGamificationAllBadgesBottomSheetBinding;
import de.gallenor.veed.entities.gamification.GamificationBadge;
import de.gallenor.veed.ui.activity.h_gamification.GamificationActivity;
import de.gallenor.veed.ui.adapter.g_gamification.GamificationAllBadgesRecyclerViewAdapter;
import de.gallenor.veed.ui.fragment.ExtendedBottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class GamificationAllBadgesBottomSheetFragment extends ExtendedBottomSheetDialogFragment {


    private FragmentGamificationAllBadgesBottomSheetBinding binding;
    private GamificationAllBadgesRecyclerViewAdapter allBadgesRecyclerViewAdapter;
    /**
     * Filled by sortBadges: each group name maps to that group's badges, in input order. Stays
     * null until a non-empty list arrives.
     */
    private HashMap<String, List<GamificationBadge>> sortedBadges;


    public GamificationAllBadgesBottomSheetFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHidingEnabled(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        binding = FragmentGamificationAllBadgesBottomSheetBinding.inflate(getLayoutInflater());

        binding.imageButtonClose.setOnClickListener(view -> dismiss());

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This only returns early when there is no context or no overview fragment. In that case
        // the sheet stays empty.
        if(getContext() == null || ((GamificationActivity) getContext()).getGamificationOverviewFragment() == null)
            return;

        // The context is cast here, so this sheet must be hosted by a GamificationActivity.
        sortBadges(((GamificationActivity) getContext()).getGamificationOverviewFragment().getBadgeList());
    }

    private void sortBadges(List<GamificationBadge> allBadges){
        if(allBadges == null || allBadges.size() <= 0)
            return;

        sortedBadges = new HashMap<>();

        // A group's list is created on its first badge, so badges in groups A, B, A give {A:
        // [first, third], B: [second]}.
        for(GamificationBadge badge : allBadges){
            if(!sortedBadges.containsKey(badge.getGroupName()))
                sortedBadges.put(badge.getGroupName(), new ArrayList<>());

            List<GamificationBadge> b = sortedBadges.get(badge.getGroupName());
            b.add(badge);
        }

        setupUi();
    }

    private void setupUi(){
        List<List<GamificationBadge>> tmpBadges = new ArrayList<>();
        // HashMap keys come back in no defined order, so the group order here, and after the
        // reverse below, depends on how the group names hash rather than on input order.
        for (String key : sortedBadges.keySet()) {
            tmpBadges.add(sortedBadges.get(key));
        }
        Collections.reverse(tmpBadges);

        allBadgesRecyclerViewAdapter = new GamificationAllBadgesRecyclerViewAdapter(getContext(), tmpBadges);
        binding.recyclerViewAllBadges.setAdapter(allBadgesRecyclerViewAdapter);
        binding.recyclerViewAllBadges.setLayoutManager(new LinearLayoutManager(getContext()));
    }
}
