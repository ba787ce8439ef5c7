/*
 * Shows major categories as selection rows. setListItems forwards the typed list to the base
 * setItemList. Binding reads the base visible list and fills a RegistrationItemViewHolder with the
 * item, the selection type and a last-row flag. Holder creation and search come from
 * ProfileSetupAdapter.
 */
package de.gallenor.veed.ui.adapter.a_registration;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.entities.studies.major.Major;
import de.gallenor.veed.ui.fragment.BaseStudiesFragment;
import de.gallenor.veed.ui.viewHolder.registration.RegistrationItemViewHolder;

import java.util.List;

public class MajorCategorySelectionAdapter extends ProfileSetupAdapter
{
    public MajorCategorySelectionAdapter(Context context, BaseStudiesFragment.SelectionType selectionType, int itemListViewHolder)
    {
        super(context, selectionType, itemListViewHolder);
    }

    public void setListItems(List<Major.Category> list, Boolean notify)
    {
        super.setItemList(list, notify);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        // The cast needs every visible entry to be a Major.Category.
        Major.Category currentDegree = (Major.Category) getVisibleItems().get(position);
        // True only at the final visible position; with 2 rows, position 1.
        Boolean last = (position == getItemCount() - 1);

        ((RegistrationItemViewHolder)holder).setContent(currentDegree, getSelectionType(), last);
    }
}
