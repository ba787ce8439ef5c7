/*
 * Builds the rows of a challenge filter selection list, offering either seven challenge-kind
 * options or four availability options depending on the filter type given at construction. The
 * constructor fills the option list once, and getItemCount reports its size. Each bind turns the
 * row position into an option through getFilterOption and hands the holder that option together
 * with the shared ChallengeFilter and the filter type. Every row uses the same selection layout
 * and holder class.
 */
package de.gallenor.veed.ui.adapter.g_gamification;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.R;
import de.gallenor.veed.entities.gamification.ChallengeFilter;
import de.gallenor.veed.ui.fragment.gamification.GamificationChallengesFilterBottomSheetFragment.ChallengeFilterType;
import de.gallenor.veed.ui.viewHolder.gamification.GamificationChallengeFilterSelectionViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GamificationChallengeFilterRecyclerViewAdapter extends RecyclerView.Adapter {

    /**
     * Options in display order, filled only in the constructor; its size (7 or 4) is the row
     * count.
     */
    private List<GamificationChallengeFilterSelectionViewHolder.FilterOption> filterOptions;
    /**
     * The same filter object is passed to every bound row, so all rows read and act on one shared
     * filter.
     */
    private ChallengeFilter filter;
    private ChallengeFilterType filterType;

    /**
     * challenge filter recycler view adapter constructor
     * @param filter: the filter
     * @param filterType: the filter types
     */
    public GamificationChallengeFilterRecyclerViewAdapter(ChallengeFilter filter, ChallengeFilterType filterType) {
        this.filterOptions = new ArrayList<>();
        this.filter = filter;
        this.filterType = filterType;

        // Any type other than CHALLENGE_FILTER_TYPE gets the availability options; filterType must
        // not be null here, or the equals call throws.
        if(filterType.equals(ChallengeFilterType.CHALLENGE_FILTER_TYPE)) {
            this.filterOptions.add(GamificationChallengeFilterSelectionViewHolder.FilterOption.CHALLENGE_ALL);
            this.filterOptions.add(GamificationChallengeFilterSelectionViewHolder.FilterOption.CHALLENGE_LOGIN);
            this.filterOptions.add(GamificationChallengeFilterSelectionViewHolder.FilterOption.CHALLENGE_BEST_ANSWER);
            this.filterOptions.add(GamificationChallengeFilterSelectionViewHolder.FilterOption.CHALLENGE_POST);
            this.filterOptions.add(GamificationChallengeFilterSelectionViewHolder.FilterOption.CHALLENGE_INVITE);
            this.filterOptions.add(GamificationChallengeFilterSelectionViewHolder.FilterOption.CHALLENGE_FLASHCARD);
            this.filterOptions.add(GamificationChallengeFilterSelectionViewHolder.FilterOption.CHALLENGE_UPLOAD);
        }else {
            this.filterOptions.add(GamificationChallengeFilterSelectionViewHolder.FilterOption.AVAILABLE_ALL);
            this.filterOptions.add(GamificationChallengeFilterSelectionViewHolder.FilterOption.AVAILABLE_NOW);
            this.filterOptions.add(GamificationChallengeFilterSelectionViewHolder.FilterOption.AVAILABLE_COOLDOWN);
            this.filterOptions.add(GamificationChallengeFilterSelectionViewHolder.FilterOption.AVAILABLE_LOCKED);
        }
    }

    /**
     * on create view holder
     * @param parent: the parent
     * @param viewType: the view type
     * @return the view
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_selection_component, parent, false);
        return new GamificationChallengeFilterSelectionViewHolder(v, true, true);
    }

    /**
     * on view holder bind
     * @param holder: the view holder
     * @param position: the position
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The option is chosen by the position switch in getFilterOption, not read from
        // filterOptions, so both must keep the same order for a row to show the option it is
        // counted as.
        GamificationChallengeFilterSelectionViewHolder.FilterOption filterOption = getFilterOption(position);

        ((GamificationChallengeFilterSelectionViewHolder)holder).setContent(this.filter, this.filterType, filterOption);
    }


    /**
     * get item count
     * @return the filter options size
     */
    @Override
    public int getItemCount() {
        return this.filterOptions.size();
    }


    /**
     * get the filter option based on position and filter type
     * @param position: the position of the item on the grid
     * @return the filter option
     */
    private GamificationChallengeFilterSelectionViewHolder.FilterOption getFilterOption(int position) {
        // Repeats the constructor's branch test, so the switch used matches the list that set the
        // row count.
        if(filterType.equals(ChallengeFilterType.CHALLENGE_FILTER_TYPE)) {
            switch (position) {
                case 0:
                    return GamificationChallengeFilterSelectionViewHolder.FilterOption.CHALLENGE_ALL;
                case 1:
                    return GamificationChallengeFilterSelectionViewHolder.FilterOption.CHALLENGE_LOGIN;
                case 2:
                    return GamificationChallengeFilterSelectionViewHolder.FilterOption.CHALLENGE_BEST_ANSWER;
                case 3:
                    return GamificationChallengeFilterSelectionViewHolder.FilterOption.CHALLENGE_POST;
                case 4:
                    return GamificationChallengeFilterSelectionViewHolder.FilterOption.CHALLENGE_INVITE;
                case 5:
                    return GamificationChallengeFilterSelectionViewHolder.FilterOption.CHALLENGE_FLASHCARD;
                // Position 6, the last of seven rows, lands here, and so does any larger position,
                // all giving CHALLENGE_UPLOAD.
                default:
                    return GamificationChallengeFilterSelectionViewHolder.FilterOption.CHALLENGE_UPLOAD;
            }
        }else {
            switch (position) {
                case 0:
                    return GamificationChallengeFilterSelectionViewHolder.FilterOption.AVAILABLE_ALL;
                case 1:
                    return GamificationChallengeFilterSelectionViewHolder.FilterOption.AVAILABLE_NOW;
                case 2:
                    return GamificationChallengeFilterSelectionViewHolder.FilterOption.AVAILABLE_COOLDOWN;
                // Position 3, the last of four rows, lands here, and so does any larger position,
                // all giving AVAILABLE_LOCKED.
                default:
                    return GamificationChallengeFilterSelectionViewHolder.FilterOption.AVAILABLE_LOCKED;
            }
        }
    }
}
