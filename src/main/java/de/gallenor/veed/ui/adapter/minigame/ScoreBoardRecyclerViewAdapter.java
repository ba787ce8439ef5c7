/*
 * Supplies a RecyclerView with one row per UserScoreResponse from the list given at construction.
 * It inflates the scoreboard user layout for every row and hands the entry at each position to a
 * ScoreboardUserViewHolder.
 */
package de.gallenor.veed.ui.adapter.minigame;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.R;
import de.gallenor.veed.entities.minigame.UserScoreResponse;
import de.gallenor.veed.ui.viewHolder.minigame.ScoreboardUserViewHolder;

import java.util.List;

public class ScoreBoardRecyclerViewAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, so the row count follows this list's size, but changes to it appear only
     * after the adapter is notified.
     */
    private List<UserScoreResponse> scoreResponses;

    public ScoreBoardRecyclerViewAdapter(List<UserScoreResponse> scoreResponses) {
        this.scoreResponses = scoreResponses;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_scoreboard_user, parent, false);
        return new ScoreboardUserViewHolder(v);
    }

    /**
     * The cast holds because onCreateViewHolder only ever returns a ScoreboardUserViewHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ScoreboardUserViewHolder) holder).setContent(scoreResponses.get(position));
    }

    @Override
    public int getItemCount() {
        return scoreResponses.size();
    }
}
