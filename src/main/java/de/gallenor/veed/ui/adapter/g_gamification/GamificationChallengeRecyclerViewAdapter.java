package de.gallenor.veed.ui.adapter.g_gamification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.R;
import de.gallenor.veed.entities.gamification.Challenge;
import de.gallenor.veed.entities.gamification.ChallengeFilter;
import de.gallenor.veed.entities.gamification.GamificationItem;
import de.gallenor.veed.ui.viewHolder.gamification.GamificationChallengeFilterViewHolder;
import de.gallenor.veed.ui.viewHolder.gamification.GamificationChallengeViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Mixed list: Challenge items render as challenge cards, and every other GamificationItem renders
 * as the filter row.
 */
public class GamificationChallengeRecyclerViewAdapter extends RecyclerView.Adapter {

    /**
     * View type constants. ChallengeType is also what the default branch in onCreateViewHolder
     * builds.
     */
    public static final int ChallengeType = 0;
    public static final int FilterType = 1;

    private List<GamificationItem> challenges;
    /**
     * The same pool is handed to every challenge view holder, so their nested lists draw recycled
     * views from one shared pool.
     */
    private RecyclerView.RecycledViewPool xpBarSharedViewPool;
    private Context context;
    private RecyclerView mRecyclerView;

    /**
     * gamification challenge recycler view adapter constructor
     * @param context: the context
     * @param xpBarSharedViewPool: the shared view pool
     */
    public GamificationChallengeRecyclerViewAdapter(Context context, RecyclerView.RecycledViewPool xpBarSharedViewPool) {
        this.challenges = new ArrayList<>();
        // Stable ids come from each item's getId. They must be unique across both challenges and
        // filter entries, or rows get mixed up on refresh.
        setHasStableIds(true);
        this.xpBarSharedViewPool = xpBarSharedViewPool;
        this.context = context;
    }


    /**
     * set the data for the recycler view
     * @param challenges: the challenges with the filter
     */
    public void setData(List<GamificationItem> challenges) {
        // Replaces the list reference without copying and triggers a full rebind, since no diff is
        // computed.
        this.challenges = challenges;
        notifyDataSetChanged();
    }

    /**
     * on ciew holder create
     * @param parent: the parent
     * @param viewType: the view type
     * @return the created view
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every type other than FilterType builds a challenge card, including the 19 returned for
        // an empty list.
        switch (viewType) {
            case FilterType:
                View vFilter = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_gamification_challenge_new_filter, parent, false);
                return new GamificationChallengeFilterViewHolder(vFilter);
            default:
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_gamification_challenge, parent, false);
                return new GamificationChallengeViewHolder(context, v, xpBarSharedViewPool);
        }
    }

    /**
     * bind the view to the view holder
     * @param holder: the view holder
     * @param position: the position
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // A non-Challenge item is cast to ChallengeFilter, so any other GamificationItem
            // subtype would throw ClassCastException here.
            if (getItemViewType(position) != FilterType) {
                ((GamificationChallengeViewHolder) holder).setContent((Challenge) challenges.get(position));
            } else {
                ((GamificationChallengeFilterViewHolder) holder).setContent((ChallengeFilter) challenges.get(position), this);
            }
    }

    /**
     * get view type
     * @param position: the position
     * @return the view type
     */
    @Override
    public int getItemViewType(int position) {
        // The empty branch guards get(position). With getItemCount at 0, RecyclerView requests no
        // positions, so 19 is not reached while binding.
        if(challenges.size() > 0) {
            if(challenges.get(position) instanceof Challenge) {
                return ChallengeType;
            } else {
                return FilterType;
            }
        } else {
            // view type for an empty list
            return 19;
        }
    }


    /**
     * get the item count for the recycler view
     * @return the item count
     */
    @Override
    public int getItemCount() {
        // Equivalent to returning challenges.size(). The list must be non-null.
        if(challenges.size() > 0) {
            return challenges.size();
        }else {
            return 0;
        }
    }


    /**
     * get the stable id of the item
     * @param position: the position
     * @return the item id, or -1 if there are no items
     */
    @Override
    public long getItemId(int position) {
        if(challenges.size() > 0) {
            return challenges.get(position).getId();
        }

        return RecyclerView.NO_ID;
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.mRecyclerView = recyclerView;
    }
}
