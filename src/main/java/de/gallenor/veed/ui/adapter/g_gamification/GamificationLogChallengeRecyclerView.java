package de.gallenor.veed.ui.adapter.g_gamification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.R;
import de.gallenor.veed.entities.gamification.ChallengeLog;
import de.gallenor.veed.ui.viewHolder.gamification.GamificationChallengeLogViewHolder;

import java.util.List;

/**
 * gamification log challenge recycler view
 */
public class GamificationLogChallengeRecyclerView extends RecyclerView.Adapter {

    /**
     * Headers and log entries share one list, and isHeader decides each position's type.
     */
    private List<ChallengeLog> logList;
    private Context context;
    public static final int ChallengeActivityLog = 0;
    /**
     * Header rows use the header layout and the one-argument holder constructor; all other types
     * use the log layout with context.
     */
    public static final int Header = 1;

    /**
     * gamification log challenge recycler view constructor
     * @param logList: the challenge log pair
     * @param context: the context
     */
    public GamificationLogChallengeRecyclerView(List<ChallengeLog> logList, Context context) {
        this.logList = logList;
        this.context = context;
    }

    /**
     * on create view holder recycler view
     * @param parent: the parent
     * @param viewType: the view type
     * @return the view
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both branches create GamificationChallengeLogViewHolder, but with different layouts. The
        // type returned by getItemViewType must match the bind branch, because header rows call
        // setContentHeader.
        switch (viewType) {
            case Header:
                View vHeader = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_gamification_log_header, parent, false);
                return new GamificationChallengeLogViewHolder(vHeader);
            default:
                View vItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_gamification_log, parent, false);
                return new GamificationChallengeLogViewHolder(context, vItem);
        }
    }

    /**
     * on view holder bind
     * @param holder: the view holder
     * @param position: the adapter position
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the same isHeader test as creation, so a header row is always bound to the header
        // layout.
        if(getItemViewType(position) != Header) {
            ((GamificationChallengeLogViewHolder) holder).setContent(logList.get(position));
        } else {
            ((GamificationChallengeLogViewHolder) holder).setContentHeader(logList.get(position));
        }

    }

    /**
     * get the item view type
     * @param position: the adapter position
     * @return the item view type
     */
    @Override
    public int getItemViewType(int position) {
        // The empty branch avoids get(position). With a count of 0 RecyclerView requests no
        // positions, so 19 is not used while binding.
        if(logList.size() > 0) {
            if(logList.get(position).isHeader()) {
                return Header;
            }
            return ChallengeActivityLog;
        }else {
            // view type for an empty list
            return 19;
        }
    }


    /**
     * get the item count
     * @return the recycler view item count
     */
    @Override
    public int getItemCount() {
        // logList must be non-null. It is kept by reference, so caller changes need a notify call.
        return logList.size();
    }
}
