/*
 * Binds a list header row: the constructor binds the view once, and either setData overload writes
 * a title into the header text view, taken from a HeaderItem or given as a plain string.
 */
package de.gallenor.veed.ui.viewHolder.profile_setup;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.databinding.ViewholderHeaderBinding;
import de.gallenor.veed.entities.HeaderItem;

public class HeaderViewHolder extends RecyclerView.ViewHolder {

    private ViewholderHeaderBinding binding;

    private boolean loaded = false;

    public HeaderViewHolder(View view) {
        super(view);

        binding = ViewholderHeaderBinding.bind(view);
    }

    public void setData(HeaderItem headerItem){
        binding.headerTextView.setText(headerItem.getTitle());
    }

    public void setData(String headerTitle){
        binding.headerTextView.setText(headerTitle);
    }
}
