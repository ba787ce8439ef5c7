/*
 * Shows a sorted list of courses and groups as upload-location choices inside a dialog, with a
 * case-insensitive name search. The constructor sorts the given list and shows all of it.
 * filterResultsByQuery swaps in a new list of matching items, and clearSearchResults points the
 * view back at the full list. Both methods refresh the list and then post a MessageEvent on the
 * default EventBus. Every row is bound with the same share and type-chooser flags.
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
import de.gallenor.veed.ui.viewHolder.newsfeed.ChooseUploadLocationItemViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UploadLocationRecyclerViewAdapter extends RecyclerView.Adapter {

    private DialogFragment contextFragment;

    private List<IdentifiableAndComparableObject> visibleItems;
    private List<IdentifiableAndComparableObject> itemList;

    private boolean isShareAction = false, isFromUploadTypeChooser = false, showingSearchResults = false;


    public UploadLocationRecyclerViewAdapter(DialogFragment contextFragment, List<IdentifiableAndComparableObject> itemList, boolean isShareAction, boolean isFromUploadTypeChooser) {

        this.itemList = itemList;
        this.contextFragment = contextFragment;
        // Collections.sort reorders the caller's list object itself, so the caller also sees the
        // new order.
        Collections.sort(itemList);
        this.isShareAction = isShareAction;
        this.isFromUploadTypeChooser = isFromUploadTypeChooser;

        // Until the first search, visibleItems and itemList are the same list object.
        this.visibleItems = itemList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_choose_question_location_list_item, parent, false);
        return new ChooseUploadLocationItemViewHolder(contextFragment, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ((ChooseUploadLocationItemViewHolder)holder).setContent(visibleItems.get(position), isShareAction, isFromUploadTypeChooser);
    }

    @Override
    public int getItemCount() {

        return visibleItems.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Courses get type 1, groups get 2 and anything else gets -1. onCreateViewHolder ignores
        // the type, so every row uses the same layout and holder.
        if(visibleItems.get(position) instanceof Course)
            return 1;

        if(visibleItems.get(position) instanceof Group)
            return 2;

        return -1;
    }

    public void filterResultsByQuery(String query){

        // A fresh list is built, so itemList stays complete and keeps its sorted order. For
        // example, the query "bio" keeps "Biology" and drops "Chemistry".
        visibleItems = new ArrayList<>();
        for (IdentifiableAndComparableObject item : itemList) {
            if (isMatchingItemForSearchQuery(item, query)) {
                visibleItems.add(item);
            }
        }

        showingSearchResults = true;

        notifyDataSetChanged();
        EventBus.getDefault().post(new MessageEvent("FILTER_RESULTS_SEARCHBAR"));
    }

    public void clearSearchResults(){

        visibleItems = new ArrayList<>();
        // The view points back at the full sorted list, so the next filter starts from all items
        // again.
        visibleItems = itemList;
        showingSearchResults = false;

        notifyDataSetChanged();
        EventBus.getDefault().post(new MessageEvent("FILTER_RESULTS_SEARCHBAR"));
    }

    protected boolean isMatchingItemForSearchQuery(IdentifiableAndComparableObject object, String query){


        // Both sides are lowercased, so the match is a case-insensitive substring test. An empty
        // query matches every item, because contains("") is always true.
        String searchBy = query.toLowerCase();
        String itemName = object.getName().toLowerCase();
        return itemName.contains(searchBy);
    }
}
