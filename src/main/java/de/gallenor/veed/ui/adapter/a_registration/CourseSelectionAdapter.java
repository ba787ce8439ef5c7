/*
 * Shows courses, possibly mixed with header rows, on top of ProfileSetupAdapter's item and visible
 * lists. The multiSelection flag picks the row kind twice: once when creating a holder and once
 * when binding. Multi mode uses SubscribableItemListViewHolder with the source string; single mode
 * uses the base holder, bound as RegistrationItemViewHolder with the selection type. The bind
 * casts depend on creation having made the matching holder type. Search matches a course when its
 * lower-cased name contains the whole query or any non-empty space-separated word of it.
 */
package de.gallenor.veed.ui.adapter.a_registration;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.R;
import de.gallenor.veed.entities.HeaderItem;
import de.gallenor.veed.entities.IdentifiableAndComparableObject;
import de.gallenor.veed.entities.course.Course;
import de.gallenor.veed.ui.fragment.BaseStudiesFragment;
import de.gallenor.veed.ui.viewHolder.profile_setup.HeaderViewHolder;
import de.gallenor.veed.ui.viewHolder.profile_setup.SubscribableItemListViewHolder;
import de.gallenor.veed.ui.viewHolder.registration.RegistrationItemViewHolder;

import java.util.List;

public class CourseSelectionAdapter extends ProfileSetupAdapter
{
    /**
     * Fixed at construction; the four-argument constructor leaves it false.
     */
    private Boolean multiSelection = false;
    /**
     * Passed only to multi-selection rows.
     */
    private String source;

    public CourseSelectionAdapter(Context context, BaseStudiesFragment.SelectionType selectionType, int itemListViewHolder, Boolean multiSelection, String source)
    {
        super(context, selectionType, itemListViewHolder);
        this.multiSelection = multiSelection;
        this.source = source;
    }

    public CourseSelectionAdapter(Context context, BaseStudiesFragment.SelectionType selectionType, int itemListViewHolder, String source) {
        super(context, selectionType, itemListViewHolder);
        this.source = source;
    }

    @Override
    public void setItemList(List itemList, Boolean notify)
    {
        // Routes two-argument calls to the base three-argument overload with true.
        super.setItemList(itemList, notify, true);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        // Positions index the visible list, which can include header rows, not the full item list.
        if(getVisibleItems().get(position) instanceof HeaderItem)
        {
            ((HeaderViewHolder)holder).setData((HeaderItem) getVisibleItems().get(position));
        }
        else
        {
            Course currentCourse = (Course)getVisibleItems().get(position);
            // For example, with 5 visible rows, position 4 is last.
            Boolean last = (position == getItemCount() - 1);

            if(multiSelection)
                ((SubscribableItemListViewHolder)holder).setContent(currentCourse, source, last);
            else
                ((RegistrationItemViewHolder)holder).setContent(currentCourse, getSelectionType(), last);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // Header rows get the header layout whatever the value of multiSelection.
        if (viewType == HEADER_ITEM)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_header, parent, false);
            return new HeaderViewHolder(view);
        }
        else
        {
            if(multiSelection)
            {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_selection_component, parent, false);
                return new SubscribableItemListViewHolder(view, this);
            }
            else
            {
                // The single-selection holder comes from the base class, and onBindViewHolder
                // casts it to RegistrationItemViewHolder.
                return super.onCreateViewHolder(parent, viewType);
            }

        }
    }

    @Override
    protected boolean isMatchingItemForSearchQuery(IdentifiableAndComparableObject item, String query)
    {
        Course searchableItem = (Course) item;
        boolean result = false;

        // Lower-cased once and compared with lower-cased names, so matching ignores case.
        String lowerCaseQuery = query.toLowerCase();

        // Whole-query match first: "linear algebra" matches "Linear Algebra I".
        if (searchableItem.getName().toLowerCase().contains(lowerCaseQuery))
        {
            result = true;
        }
        else
        {
            // Fallback where any single word is enough, so "algebra xyz" matches "Linear Algebra".
            // Repeated spaces produce empty tokens, which the isEmpty check skips.
            String[] splitQuery = (lowerCaseQuery).split(" ");
            for (String s : splitQuery) {
                // The loop keeps running after a hit, but result stays true once set.
                if (!s.isEmpty() && searchableItem.getName().toLowerCase().contains(s.toLowerCase())) {
                    result = true;
                }
            }
        }

        return result;
    }

    @Override
    public void addElement(IdentifiableAndComparableObject courseItem)
    {
        // Appends to the full item list and reports the insertion at that list's last index.
        getItemList().add(courseItem);
        notifyItemInserted(getItemList().size() - 1);
    }
}
