/*
 * Shows semesters in a RecyclerView on top of ProfileSetupAdapter. The base class keeps the item
 * lists. This subclass only casts each visible entry to Semester when binding and flags the final
 * row.
 */
package de.gallenor.veed.ui.adapter.a_registration;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.entities.studies.semester.Semester;
import de.gallenor.veed.ui.fragment.BaseStudiesFragment;
import de.gallenor.veed.ui.viewHolder.registration.RegistrationItemViewHolder;

import java.util.List;

public class SemesterSelectionAdapter extends ProfileSetupAdapter
{

    public SemesterSelectionAdapter(Context context, BaseStudiesFragment.SelectionType selType, int index)
    {
        super(context, selType, index);
    }

    public void setListItems(List<Semester> items, Boolean topResults)
    {
        // The two-argument overload passes onlyTopResults as false, so visibleItems becomes the
        // same list as items whatever topResults is, and the list is redrawn through
        // notifyDataSetChanged.
        super.setItemList(items, topResults);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        Semester item = (Semester) getVisibleItems().get(position);

        Boolean isLast = false;
        // Only the final visible row gets true; with 5 visible items that is position 4.
        if(position == getItemCount() - 1)
            isLast = true;

        ((RegistrationItemViewHolder)holder).setContent(item, getSelectionType(), isLast);
    }
}
