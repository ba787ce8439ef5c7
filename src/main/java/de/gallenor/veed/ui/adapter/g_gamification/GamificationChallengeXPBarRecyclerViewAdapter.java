package de.gallenor.veed.ui.adapter.g_gamification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.R;
import de.gallenor.veed.entities.gamification.Challenge;
import de.gallenor.veed.ui.viewHolder.gamification.GamificationChallengeXpBarViewHolder;

/**
 * Shows one XP bar row per criterion of a single challenge. The two trailing flags passed to
 * setData are both true only when there is more than one criterion: 1 criterion gives false, false
 * and 3 give true, true.
 */
public class GamificationChallengeXPBarRecyclerViewAdapter extends RecyclerView.Adapter {

    public static final int ChallengeType = 0;
    public static final int FilterType = 1;

    private Challenge challenge;
    private Context context;
    private RecyclerView mRecyclerView;

    /**
     * Constructor for gamification xp bar recycler view adapter
     * @param context: the context
     */
    public GamificationChallengeXPBarRecyclerViewAdapter(Context context) {
        // No stable ids, so setData rebinds every row.
        setHasStableIds(false);
        this.context = context;
    }

    /**
     * set the challenge data
     * @param challenge: the data
     */
    public void setData(Challenge challenge) {
        // Replaces the challenge and refreshes all rows. A challenge whose criteria list is empty
        // shows nothing.
        this.challenge = challenge;
        notifyDataSetChanged();
    }

    /**
     * on create view holder
     * @param parent: the parent
     * @param viewType: the view type
     * @return the view holder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_xp_bar_view, parent, false);
                return new GamificationChallengeXpBarViewHolder(v);
    }

    /**
     * on view holder bind
     * @param holder: the view holder
     * @param position: the position
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((GamificationChallengeXpBarViewHolder) holder).setData(context,
                    challenge.getCriteria().get(position),
                    challenge.getChallengeStateData().getStatus(),
                    (challenge.getCriteria().size() > 1),
                    (challenge.getCriteria().size() > 1));
    }


    /**
     * the item count
     * @return the item count
     */
    @Override
    public int getItemCount() {
        // setData must be called before the list first lays out. Until then challenge is null and
        // this line throws.
        if(challenge.getCriteria().size() > 0) {
            return challenge.getCriteria().size();
        }else {
            return 0;
        }
    }
}
