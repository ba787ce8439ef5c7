package de.gallenor.veed.ui.viewHolder.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.databinding.ViewholderSearchHistoryItemBinding;
import de.gallenor.veed.entities.eventbus.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * SearchHistoryItemViewHolder extends RecyclerView.ViewHolder to represent the view of a
 * History Item for search terms in a RecyclerView
 *
 * For further information look at RecyclerView, RecyclerViewAdapter & RecyclerView.ViewHolder Documentation
 */
public class SearchHistoryItemViewHolder extends RecyclerView.ViewHolder {
    private ViewholderSearchHistoryItemBinding binding;

    /**
     * Constructor that initializes the ViewHolder
     *
     * @param view  XML design of the Holder
     */
    public SearchHistoryItemViewHolder(View view) {
        super(view);
        // The view must come from the layout matching this binding, or bind fails on the missing
        // views.
        binding = ViewholderSearchHistoryItemBinding.bind(view);
    }

    /**
     * Set the text and the click event of the History Item
     *
     * @param searchText    String of the search query
     */
    public void setData(String searchText) {
        binding.searchHistoryTextView.setText(searchText);

        // Post the search term over the EventBus on click
        binding.searchHistoryConstraintLayout.setOnClickListener(view -> {
            // Reads the term from the TextView at click time rather than capturing searchText, so
            // a recycled holder always posts the text it currently shows.
            EventBus.getDefault().post(new MessageEvent("SEARCH_NEW_SEARCH_TERM", binding.searchHistoryTextView.getText().toString()));
        });
    }
}
