package de.gallenor.veed.ui.adapter.g_gamification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.R;
import de.gallenor.veed.entities.gamification.GamificationBadge;
import de.gallenor.veed.ui.viewHolder.gamification.GamificationChallengeBadgeViewHolder;

import java.util.List;

/**
 * Adapter that binds one GamificationBadge per cell. Every cell gets the same showTitles flag.
 */
public class GamificationBadgeGridRecyclerView extends RecyclerView.Adapter {

    List<GamificationBadge> badgeList;
    private Context context;
    /**
     * Boxed Boolean stored as given, so a null here is passed to every setContent call.
     */
    private Boolean showTitles;

    /**
     * gamification badge recycler view constructor
     * @param badgeList: the badges in a list
     * @param context: the context
     * @param showTitles: do we need to show the titles?
     */
    public GamificationBadgeGridRecyclerView(List<GamificationBadge> badgeList, Context context, Boolean showTitles) {
        this.badgeList = badgeList;
        this.context = context;
        this.showTitles = showTitles;
    }

    /**
     * on ceate view holder
     * @param parent: the parent
     * @param viewType: the view type
     * @return the view
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_gamification_badge, parent, false);
        return new GamificationChallengeBadgeViewHolder(v);
    }


    /**
     * on view holder bind
     * @param holder: the view holder
     * @param position: the position
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((GamificationChallengeBadgeViewHolder)holder).setContent(badgeList.get(position), showTitles);
    }

    /**
     * Get items count in recycler view
     * @return the items count
     */
    @Override
    public int getItemCount() {
        // badgeList is kept by reference and must be non-null. Changes the caller makes appear
        // only after a notify call.
        return this.badgeList.size();
    }
}
