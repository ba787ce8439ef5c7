/*
 * Lists degree programs for selection, with search matching the name or any synonym. Filtering
 * rebuilds the visible list from the full item list on each query and caps it at the base maximum.
 * It may then prepend a header, marks search mode, notifies the view and posts a fixed EventBus
 * message. Binding reads the visible list, so every row it casts must be a DegreeProgram.
 */
package de.gallenor.veed.ui.adapter.a_registration;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.entities.HeaderItem;
import de.gallenor.veed.entities.IdentifiableAndComparableObject;
import de.gallenor.veed.entities.eventbus.MessageEvent;
import de.gallenor.veed.entities.studies.degree_program.DegreeProgram;
import de.gallenor.veed.ui.fragment.BaseStudiesFragment;
import de.gallenor.veed.ui.viewHolder.registration.RegistrationItemViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DegreeSelectionAdapter extends ProfileSetupAdapter
{

    public DegreeSelectionAdapter(Context context, BaseStudiesFragment.SelectionType selectionType, int itemListViewHolder)
    {
        super(context, selectionType, itemListViewHolder);
    }

    public void setListItems(List<DegreeProgram> list, Boolean notify)
    {
        // Typed entry point that forwards to the base two-argument setItemList.
        super.setItemList(list, notify);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        DegreeProgram currentDegree = (DegreeProgram) getVisibleItems().get(position);
        Boolean last = (position == getItemCount() - 1);

        ((RegistrationItemViewHolder)holder).setContent(currentDegree, getSelectionType(), last);
    }

    @Override
    public void filterResultsByQuery(String query)
    {
        // Starts from a fresh list, so results from an earlier query never carry over.
        setVisibleItems(new ArrayList<IdentifiableAndComparableObject>());

        for (IdentifiableAndComparableObject searchableItem : getItemList())
        {
            if (isMatchingItemForSearchQuery(searchableItem, query))
            {
                getVisibleItems().add(searchableItem);
            }
        }

        // Keeps the first matches in item-list order; for example, a maximum of 10 with 14 matches
        // keeps 10. subList returns a view over that list.
        if(getVisibleItems().size() > getSearchResultsMaximum())
            setVisibleItems(getVisibleItems().subList(0, getSearchResultsMaximum()));

        // Added after the cap, so the visible list can hold the maximum plus one header, and only
        // when at least one item matched.
        if(isHasContentHeader() && getVisibleItems().size() > 0)
            getVisibleItems().add(0, new HeaderItem(getSearchHeader()));

        setShowingSearchResults(true);
        // Full refresh, since the visible list was replaced wholesale.
        notifyDataSetChanged();

        // Posted on the default EventBus after the list is updated; what happens next is up to
        // subscribers.
        EventBus.getDefault().post(new MessageEvent("FILTER_RESULTS_SEARCHBAR"));
    }

    @Override
    protected boolean isMatchingItemForSearchQuery(IdentifiableAndComparableObject item, String query) {
        DegreeProgram searchableItem = (DegreeProgram) item;

        String lowerCaseQuery = query.toLowerCase();

        // Synonyms are checked first, and the first synonym containing the query returns true at
        // once. An empty query is contained in every string, so every item matches.
        if(searchableItem.getSynonyms().size() > 0)
        {
            for (String synonym : searchableItem.getSynonyms())
            {
                if(synonym.toLowerCase().contains(lowerCaseQuery))
                    return true;
            }
        }

        // Name fallback, also case-insensitive.
        return (item.getName().toLowerCase().contains(lowerCaseQuery));
    }
}
