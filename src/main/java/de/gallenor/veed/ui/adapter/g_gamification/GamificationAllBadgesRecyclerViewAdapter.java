package de.gallenor.veed.ui.adapter.g_gamification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.R;
import de.gallenor.veed.entities.gamification.GamificationBadge;
import de.gallenor.veed.ui.viewHolder.gamification.GamificationChallengeBadgeAllViewHolder;

import java.util.List;

/**
 * recycler view for gamification all badges page
 */
public class GamificationAllBadgesRecyclerViewAdapter extends RecyclerView.Adapter {

    /**
     * Each inner list holds the badges for one row, so the outer list's size is the row count.
     */
    List<List<GamificationBadge>> badgesLists;
    Context context;

    /**
     * gamification all badges recycler view adapter, constructor
     * @param context: the context
     * @param badgesLists: the badges
     */
    public GamificationAllBadgesRecyclerViewAdapter(Context context, List<List<GamificationBadge>> badgesLists) {
        setHasStableIds(false);
        this.badgesLists = badgesLists;
        this.context = context;
    }

    /**
     * on create view holder
     * @param parent: the parent view group
     * @param viewType: the view type
     * @return the view holder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params resolve.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_gamification_all_badges, parent, false);
        return new GamificationChallengeBadgeAllViewHolder(v);
    }

    /**
     * on recycler view item bind
     * @param holder: the view holder
     * @param position: the position
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((GamificationChallengeBadgeAllViewHolder)holder).setContent(badgesLists.get(position));
    }

    /**
     * get item count
     * @return the recycler view item count
     */
    @Override
    public int getItemCount() {
        // badgesLists must be non-null. An empty outer list shows no rows.
        return this.badgesLists.size();
    }
}
