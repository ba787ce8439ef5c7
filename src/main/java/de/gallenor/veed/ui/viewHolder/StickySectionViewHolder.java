/*
 * Holds a sticky section header row in a RecyclerView: the layout is bound once in the
 * constructor, and each setContent call shows the given header's section title.
 */
package de.gallenor.veed.ui.viewHolder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.databinding.ViewholderStickySectionHeaderBinding;
import de.gallenor.veed.entities.StickySectionHeader;

public class StickySectionViewHolder extends RecyclerView.ViewHolder
{
    private ViewholderStickySectionHeaderBinding binding;

    public StickySectionViewHolder(View itemView)
    {
        super(itemView);

        binding = ViewholderStickySectionHeaderBinding.bind(itemView);
    }

    public void setContent(StickySectionHeader stickySectionHeader)
    {
        binding.sectionHeaderTextView.setText(stickySectionHeader.getSectionTitle());
    }

}
