/*
 * Shows the global search term history as a list, with one SearchHistoryItemViewHolder per term.
 * The list starts empty and is filled only when getHistoryItems pulls it from the AppDataHolder
 * singleton and notifies the view.
 */
package de.gallenor.veed.ui.adapter.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.R;
import de.gallenor.veed.core.AppDataHolder;
import de.gallenor.veed.ui.viewHolder.search.SearchHistoryItemViewHolder;

import java.util.ArrayList;

/**
 * Adapter providing last recently search history entries
 */
public class SearchHistoryAdapter extends RecyclerView.Adapter {
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.viewholder_search_history_item, parent, false);
        return new SearchHistoryItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((SearchHistoryItemViewHolder) holder).setData(historyItems.get(position));
    }

    @Override
    public int getItemCount() {
        return historyItems.size();
    }

    /**
     * Empty until getHistoryItems runs, so getItemCount returns 0 before then.
     */
    ArrayList<String> historyItems = new ArrayList<>();

    /**
     * Returns nothing: it swaps in the history list held by AppDataHolder and redraws every row,
     * since notifyDataSetChanged carries no finer change information.
     */
    public void getHistoryItems() {
        historyItems = AppDataHolder.getInstance().getGlobalSearchTermHistory();
        notifyDataSetChanged();
    }

}
