/*
 * Bottom sheet listing selectable filter options for challenges: either the challenge type options
 * or the availability options, chosen by the ChallengeFilterType passed in. It edits the
 * ChallengeFilter it was given in place, the same object the challenges list keeps, and announces
 * changes over EventBus with the GAMIFICATION_FILTER_CHALLENGE message. The challenges list reacts
 * by refiltering, and this sheet reacts by redrawing its own options. The sheet is registered on
 * EventBus from onCreate to onDestroy.
 */
package de.gallenor.veed.ui.fragment.gamification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.gallenor.veed.R;
import de.gallenor.veed.databinding.FragmentGamificationChallengesFilterBottomSheetBinding;
import de.gallenor.veed.entities.eventbus.MessageEvent;
import de.gallenor.veed.entities.gamification.ChallengeFilter;
import de.gallenor.veed.ui.adapter.g_gamification.GamificationChallengeFilterRecyclerViewAdapter;
import de.gallenor.veed.ui.fragment.ExtendedBottomSheetDialogFragment;
import de.gallenor.veed.ui.helper.NpaLinearLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GamificationChallengesFilterBottomSheetFragment extends ExtendedBottomSheetDialogFragment {
    public enum ChallengeFilterType{
        CHALLENGE_FILTER_TYPE, AVAILABILITY_FILTER_TYPE
    }

    FragmentGamificationChallengesFilterBottomSheetBinding binding;
    private ChallengeFilter filter;
    private ChallengeFilterType challengeFilterType;
    private GamificationChallengeFilterRecyclerViewAdapter adapter;

    public GamificationChallengesFilterBottomSheetFragment() {
        // Required empty public constructor
    }

    /**
     * Filter and type are kept only in the fields set here. With the empty constructor both stay
     * null and onViewCreated skips all setup.
     */
    public GamificationChallengesFilterBottomSheetFragment(ChallengeFilter filter, ChallengeFilterType challengeFilterType) {
        this.filter = filter;
        this.challengeFilterType = challengeFilterType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentGamificationChallengesFilterBottomSheetBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(filter == null || challengeFilterType == null)
            return;

        setupUI();
    }

    private void setupUI(){
        // The two branches differ only in the title string and the type given to the adapter. The
        // loading list is marked loaded at once because the options come from the filter object
        // already passed in.
        switch (challengeFilterType){
            case CHALLENGE_FILTER_TYPE:
                binding.textViewFilterTitle.setText(getContext().getResources().getString(R.string.gf_filter_challenge));
                adapter = new GamificationChallengeFilterRecyclerViewAdapter(filter, ChallengeFilterType.CHALLENGE_FILTER_TYPE);
                binding.loadingRecyclerViewFiltersToSelect.getRecyclerView().setLayoutManager(new NpaLinearLayoutManager(getContext()));
                binding.loadingRecyclerViewFiltersToSelect.getRecyclerView().setAdapter(adapter);
                binding.loadingRecyclerViewFiltersToSelect.contentLoaded(true);
                break;
            case AVAILABILITY_FILTER_TYPE:
                binding.textViewFilterTitle.setText(getContext().getResources().getString(R.string.gf_filter_availability));
                adapter = new GamificationChallengeFilterRecyclerViewAdapter(filter, ChallengeFilterType.AVAILABILITY_FILTER_TYPE);
                binding.loadingRecyclerViewFiltersToSelect.getRecyclerView().setLayoutManager(new NpaLinearLayoutManager(getContext()));
                binding.loadingRecyclerViewFiltersToSelect.getRecyclerView().setAdapter(adapter);
                binding.loadingRecyclerViewFiltersToSelect.contentLoaded(true);
                break;
        }

        // Clearing touches only the part of the filter this sheet shows; the other part is kept.
        // The broadcast tells the challenges list to refilter, and dismissAllowingStateLoss closes
        // the sheet without throwing when state has already been saved.
        binding.textViewClearFiltersChallenges.setOnClickListener(view -> {
            switch (challengeFilterType){
                case CHALLENGE_FILTER_TYPE:
                    filter.clearChallengeFilters();
                    break;
                case AVAILABILITY_FILTER_TYPE:
                    filter.clearAvailabilityFilters();
                    break;
            }
            EventBus.getDefault().post(new MessageEvent("GAMIFICATION_FILTER_CHALLENGE"));
            dismissAllowingStateLoss();
        });
    }

    /**
     * With sticky = true, EventBus also delivers the most recent sticky MessageEvent at
     * registration, not only events posted later. The redraw picks up changes to the shared
     * filter, including those made by this sheet's own clear button.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.message){
            case "GAMIFICATION_FILTER_CHALLENGE":
                adapter.notifyDataSetChanged();
        }
    }
}
