/*
 * Binds the filter row of the challenge list: two chips, one for challenge type and one for
 * availability, a clear-all text and a no-results panel. setContent stores the shared
 * ChallengeFilter and adapter, restores the saved horizontal scroll offset, styles the chips from
 * the filter's active counts and wires the click handlers. It then swaps in a scroll listener that
 * writes the current offset back into the filter. Chip taps post EventBus messages to open the
 * filter screens. Close icons and clear-all change the filter in place and post
 * "GAMIFICATION_FILTER_CHALLENGE" so a subscriber can reload.
 */
package de.gallenor.veed.ui.viewHolder.gamification;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;

import de.gallenor.veed.R;
import de.gallenor.veed.databinding.ViewholderGamificationChallengeNewFilterBinding;
import de.gallenor.veed.entities.eventbus.MessageEvent;
import de.gallenor.veed.entities.gamification.ChallengeFilter;
import de.gallenor.veed.ui.adapter.g_gamification.GamificationChallengeRecyclerViewAdapter;

import org.greenrobot.eventbus.EventBus;

public class GamificationChallengeFilterViewHolder extends RecyclerView.ViewHolder{

    /**
     * Binding for the row layout, created once per holder.
     */
    private ViewholderGamificationChallengeNewFilterBinding binding;
    /**
     * Filter of the current bind; the click lambdas read this field, so they always act on the
     * latest bound filter.
     */
    private ChallengeFilter challengeFilter;
    /**
     * Used only to read the item count for the no-results panel.
     */
    private GamificationChallengeRecyclerViewAdapter adapter;
    /**
     * Kept so the listener from the previous bind can be removed before a new one is added.
     */
    private ViewTreeObserver.OnScrollChangedListener onScrollChangedListener;


    public GamificationChallengeFilterViewHolder(@NonNull View itemView) {
        super(itemView);
        binding = ViewholderGamificationChallengeNewFilterBinding.bind(itemView);
    }

    public void setContent(ChallengeFilter challengeFilter, GamificationChallengeRecyclerViewAdapter adapter) {
        this.challengeFilter = challengeFilter;
        // Applied at once so the row does not flash at offset 0; the posted call repeats it
        // because a scroll set before layout may not take effect.
        binding.horizontalScrollView.setScrollX(challengeFilter.getScrollPosition());
        // Restore the scroll position again once the view has been laid out
        binding.horizontalScrollView.post(() -> {
            binding.horizontalScrollView.setScrollX(challengeFilter.getScrollPosition());
        });
        // Must be assigned before setChipListeners, which reads adapter.getItemCount().
        this.adapter = adapter;
        setChipState();
        setChipListeners();

        // The ViewTreeObserver reports scrolls from the whole view tree. Without this removal
        // every rebind would stack another listener, and old ones would keep writing offsets into
        // a previously bound filter.
        if(onScrollChangedListener != null) {
            binding.horizontalScrollView.getViewTreeObserver().removeOnScrollChangedListener(onScrollChangedListener);
        }

        onScrollChangedListener = () -> {
            // Ignores scroll events while the row is off the window, so a recycled holder does not
            // overwrite the stored offset.
            if(!itemView.isAttachedToWindow()){
                return;
            }
            challengeFilter.setScrollPosition(binding.horizontalScrollView.getScrollX());
            // Flags the filter after every offset change; the flag's reader is elsewhere.
            challengeFilter.setRequiresUpdate(true);
        };
        binding.horizontalScrollView.getViewTreeObserver().addOnScrollChangedListener(onScrollChangedListener);
    }

    /**
     * Label and check state follow the active counts. For example, 2 active type filters give a
     * checked chip labelled gf_filter_selected formatted with 2, and 0 gives the unchecked default
     * label. Clear-all is shown when either count is above 0.
     */
    private void setChipState(){
        if(challengeFilter.challengesFilterActive() > 0){
            setChipChecked(binding.chipChallengeType, true, binding.getRoot().getContext().getString(R.string.gf_filter_selected,challengeFilter.challengesFilterActive()));
        }
        else{
            setChipChecked(binding.chipChallengeType, false, binding.getRoot().getContext().getString(R.string.gf_filter_challenge));

        }
        if(challengeFilter.availabilityFiltersActive() > 0){
            setChipChecked(binding.chipAvailability, true, binding.getRoot().getContext().getString(R.string.gf_filter_selected,challengeFilter.availabilityFiltersActive()));
        }
        else{
            setChipChecked(binding.chipAvailability, false, binding.getRoot().getContext().getString(R.string.gf_filter_availability));

        }
        // Runs after both setChipChecked calls, so it fixes the final clear-all visibility even
        // though a checked chip already made it visible.
        if(challengeFilter.availabilityFiltersActive() > 0 || challengeFilter.challengesFilterActive() > 0)
            binding.textViewClearFiltersGamification.setVisibility(View.VISIBLE);
        else
            binding.textViewClearFiltersGamification.setVisibility(View.GONE);

    }

    /**
     * Re-run on every bind; each setOn...Listener call replaces the previous handler instead of
     * adding one.
     */
    private void setChipListeners(){
        binding.chipChallengeType.setOnClickListener(v -> {

            EventBus.getDefault().post(new MessageEvent("OPEN_GAMIFICATION_FILTER_CHALLENGE"));
        });
        binding.chipAvailability.setOnClickListener(v -> {

            EventBus.getDefault().post(new MessageEvent("OPEN_GAMIFICATION_FILTER_AVAILABILITY"));
        });
        binding.chipChallengeType.setOnCloseIconClickListener(v -> {

            // Only the type group is cleared, so the availability chip keeps its state.
            challengeFilter.clearChallengeFilters();
            setChipChecked(binding.chipChallengeType, false, binding.getRoot().getContext().getString(R.string.gf_filter_challenge));
            // Clear-all stays visible while the other group still has active filters.
            if(challengeFilter.availabilityFiltersActive() == 0 && challengeFilter.challengesFilterActive() == 0)
                binding.textViewClearFiltersGamification.setVisibility(View.GONE);

            EventBus.getDefault().post(new MessageEvent("GAMIFICATION_FILTER_CHALLENGE"));
        });
        binding.chipAvailability.setOnCloseIconClickListener(v -> {

            challengeFilter.clearAvailabilityFilters();
            setChipChecked(binding.chipAvailability, false, binding.getRoot().getContext().getString(R.string.gf_filter_availability));
            if(challengeFilter.availabilityFiltersActive() == 0 && challengeFilter.challengesFilterActive() == 0)
                binding.textViewClearFiltersGamification.setVisibility(View.GONE);

            EventBus.getDefault().post(new MessageEvent("GAMIFICATION_FILTER_CHALLENGE"));
        });
        binding.textViewClearFiltersGamification.setOnClickListener(v -> {

            // Clears both groups at once, so both chips are reset and clear-all is hidden
            // unconditionally.
            challengeFilter.clearFilters();
            setChipChecked(binding.chipChallengeType, false, binding.getRoot().getContext().getString(R.string.gf_filter_challenge));
            setChipChecked(binding.chipAvailability, false, binding.getRoot().getContext().getString(R.string.gf_filter_availability));
            binding.textViewClearFiltersGamification.setVisibility(View.GONE);

            EventBus.getDefault().post(new MessageEvent("GAMIFICATION_FILTER_CHALLENGE"));
        });

        // An item count of 1 or less shows the no-results panel. For example, a count of 1 shows
        // it and a count of 3 hides it.
        if(adapter.getItemCount() > 1)
            showNoResults(false);
        else
            showNoResults(true);
    }

    /**
     * Checked chips get the blue background, primary tint and a visible close icon, and force
     * clear-all visible. Unchecked chips get neutral colours and no close icon, but leave
     * clear-all alone; callers decide when to hide it.
     */
    private void setChipChecked(Chip chip, Boolean checked, String text){
        chip.setChecked(checked);
        chip.setText(text);
        if(checked){
            chip.setChipBackgroundColorResource(R.color.background_blue_light);
            chip.setTextColor(binding.getRoot().getContext().getResources().getColor(R.color.primary));
            chip.setChipIconTintResource(R.color.primary);
            chip.setCloseIconVisible(true);
            chip.setCloseIconTintResource(R.color.primary);
            binding.textViewClearFiltersGamification.setVisibility(View.VISIBLE);
        }else {
            chip.setChipBackgroundColorResource(R.color.surface);
            chip.setTextColor(binding.getRoot().getContext().getResources().getColor(R.color.black_700));
            chip.setChipIconTintResource(R.color.black_700);
            chip.setCloseIconTintResource(R.color.black_700);
            chip.setCloseIconVisible(false);
        }
    }

    /**
     * Public so the panel can also be toggled from outside the bind.
     */
    public void showNoResults(boolean show){
        if(show){
            binding.constraintLayoutNoResults.setVisibility(View.VISIBLE);
        }else {
            binding.constraintLayoutNoResults.setVisibility(View.GONE);
        }
    }
}
