/*
 * Lists courses and groups so that one can be chosen as the place to post a discussion question,
 * and filters them with a search query. The constructor sorts the full list once. visibleItems
 * either points at that full list or holds the matches of the last query. After every filter
 * change the adapter refreshes and posts a FILTER_RESULTS_SEARCHBAR event on the default EventBus.
 */
package de.gallenor.veed.ui.adapter.c_main.newsfeed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.R;
import de.gallenor.veed.entities.IdentifiableAndComparableObject;
import de.gallenor.veed.entities.course.Course;
import de.gallenor.veed.entities.eventbus.MessageEvent;
import de.gallenor.veed.entities.group.Group;
import de.gallenor.veed.ui.viewHolder.newsfeed.ChooseQuestionLocationItemViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * RecyclerViewAdapter for the selection of a content location for a discussion question.
 */
public class QuestionLocationRecyclerViewAdapter extends RecyclerView.Adapter
{
    private DialogFragment contextFragment;
    private List<IdentifiableAndComparableObject> itemList;
    private List<IdentifiableAndComparableObject> visibleItems;
    private Boolean showingSearchResults = false;

    public QuestionLocationRecyclerViewAdapter(DialogFragment contextFragment, List<IdentifiableAndComparableObject> itemList)
    {
        this.itemList = itemList;
        this.contextFragment = contextFragment;
        // The sort changes the caller's list in place and uses the items' own ordering.
        // visibleItems then shares that list, so filtering never needs to sort again.
        Collections.sort(itemList);
        this.visibleItems = itemList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.viewholder_choose_question_location_list_item, parent, false);
        // Uses a single layout for every item, whatever its view type.
        return new ChooseQuestionLocationItemViewHolder(contextFragment, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        ((ChooseQuestionLocationItemViewHolder)holder).setContent(visibleItems.get(position));
    }

    @Override
    public int getItemCount()
    {
        return visibleItems.size();
    }

    /**
     * It is necessary to check what type of item is at the given position when instantiating a view holder for it
     * @param position The position which to check for
     * @return The item view type
     */
    @Override
    public int getItemViewType(int position)
    {
        if (visibleItems.get(position) instanceof Course)
            return 1;
        else if (visibleItems.get(position) instanceof Group)
            return 2;
        else
            return -1;
    }

    /**
     * clear all saved search results and reload all items
     */
    public void clearSearchResults()
    {
        // Points visibleItems back at the full sorted list. The new ArrayList on the line above is
        // replaced at once.
        visibleItems = new ArrayList<>();
        visibleItems = itemList;
        showingSearchResults = false;
        notifyDataSetChanged();
        EventBus.getDefault().post(new MessageEvent("FILTER_RESULTS_SEARCHBAR"));
    }

    public void filterResultsByQuery(String query)
    {
        // Builds a new list so the full list is never changed. The matches keep the sorted order
        // of itemList.
        visibleItems = new ArrayList<>();

        for(IdentifiableAndComparableObject item : itemList) {
            if(isMatchingItemForSearchQuery(item, query))
                visibleItems.add(item);
        }
        showingSearchResults = true;
        notifyDataSetChanged();
        EventBus.getDefault().post(new MessageEvent("FILTER_RESULTS_SEARCHBAR"));
    }

    protected boolean isMatchingItemForSearchQuery(IdentifiableAndComparableObject item, String query)
    {
        query = query.toLowerCase();
        // Both sides are lower-cased, so the match ignores case: the query "MAT" matches an item
        // named "Mathematics". An empty query matches every item. Neither the query nor any item's
        // name may be null.
        return item.getName().toLowerCase().contains(query);
    }
}
