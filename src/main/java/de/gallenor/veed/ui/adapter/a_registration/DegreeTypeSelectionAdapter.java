/*
 * Shows degree types as selection rows. setListItems forwards the typed list to the base
 * setItemList. Binding reads the base visible list and fills a RegistrationItemViewHolder with the
 * item, the selection type and a last-row flag. Holder creation and search come from
 * ProfileSetupAdapter.
 */
package de.gallenor.veed.ui.adapter.a_registration;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.entities.studies.degree_program.DegreeType;
import de.gallenor.veed.ui.fragment.BaseStudiesFragment;
import de.gallenor.veed.ui.viewHolder.registration.RegistrationItemViewHolder;

import java.util.List;

public class DegreeTypeSelectionAdapter extends ProfileSetupAdapter
{
    public DegreeTypeSelectionAdapter(Context context, BaseStudiesFragment.SelectionType selectionType, int itemListViewHolder)
    {
        super(context, selectionType, itemListViewHolder);
    }

    public void setListItems(List<DegreeType> list, Boolean notify)
    {
        super.setItemList(list, notify);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        // The cast needs every visible entry to be a DegreeType.
        DegreeType currentDegree = (DegreeType) getVisibleItems().get(position);
        // True only at the final visible position; with 4 rows, position 3.
        Boolean last = (position == getItemCount() - 1);

        ((RegistrationItemViewHolder)holder).setContent(currentDegree, getSelectionType(), last);
    }
}
