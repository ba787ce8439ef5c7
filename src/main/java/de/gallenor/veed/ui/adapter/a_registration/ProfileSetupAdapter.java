package de.gallenor.veed.ui.adapter.a_registration;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.R;
import de.gallenor.veed.entities.HeaderItem;
import de.gallenor.veed.entities.IdentifiableAndComparableObject;
import de.gallenor.veed.entities.eventbus.MessageEvent;
import de.gallenor.veed.ui.fragment.BaseStudiesFragment;
import de.gallenor.veed.ui.viewHolder.registration.RegistrationItemViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Base adapter for any list item, that needs to have a searchbar / filter
 * If the list is more complex (has 2 kinds of viewHolders) extend SearchableProfileSetupRVAdapter
 */
public abstract class ProfileSetupAdapter<E> extends RecyclerView.Adapter
{
    private BaseStudiesFragment.SelectionType selectionType;
    private boolean showingSearchResults = false;
    private Context context;
    private int index;
    private String searchHeader;
    private String popularHeader;
    private boolean hasContentHeader = false;
    private List<E> itemList = new ArrayList<>();// all possible items, search function works on this
    private List<E> visibleItems = new ArrayList<>();// the result list of the search query
    private int searchResultsMaximum = Integer.MAX_VALUE;
    /**
     * View type for header rows; every other row gets the default type from RecyclerView.Adapter,
     * which is 0.
     */
    public static int HEADER_ITEM = 1;
    /**
     * Maximum left at Integer.MAX_VALUE means the top list is not shortened.
     */
    public int TOP_RESULTS_MAX_COUNT = Integer.MAX_VALUE;

    public ProfileSetupAdapter(Context context, BaseStudiesFragment.SelectionType selType, int index)
    {
        this.context = context;
        this.selectionType = selType;
        this.index = index;

    }

    public List<E> getItemList()
    {
        return itemList;
    }

    public void setShowingSearchResults(boolean showingSearchResults)
    {
        this.showingSearchResults = showingSearchResults;
    }

    public void setItemList(List<E> itemList)
    {
        this.itemList = itemList;
    }

    public void setVisibleItems(List<E> visibleItems)
    {
        this.visibleItems = visibleItems;
    }

    public void setItemList(List<E> itemList, Boolean topResults)
    {
        setItemList(itemList, topResults, false);
    }

    public int getSearchResultsMaximum()
    {
        return searchResultsMaximum;
    }

    public boolean isHasContentHeader()
    {
        return hasContentHeader;
    }

    public String getSearchHeader()
    {
        return searchHeader;
    }

    /**
     * Top items are shown only when both flags are true. Otherwise the very list passed in is
     * shown, and itemList and visibleItems are then the same list object.
     */
    public void setItemList(List<E> itemList, Boolean topResults, Boolean onlyTopResults)
    {
        this.itemList = itemList;

        if(onlyTopResults && topResults)
            visibleItems = getTopItems(getItemList());
        else
            visibleItems = itemList;

        notifyDataSetChanged();
    }

    /**
     * Guards against a null visibleItems for callers. getItemCount and getItemViewType still read
     * the field directly.
     */
    public List<E> getVisibleItems()
    {
        if(visibleItems != null)
            return visibleItems;
        else
            return new ArrayList<>();
    }

    public Context getContext()
    {
        return context;
    }

    public void setContext(Context context)
    {
        this.context = context;
    }

    /**
     * checks if list item matches the search query and should be shown by the adapter
     *
     * @param item the list item
     * @param term the search query
     * @return true if the item matches the search query
     */
    protected boolean isMatchingItemForSearchQuery(IdentifiableAndComparableObject item, String term) {
        // Case-insensitive substring match. An empty term is contained in every name, so it
        // matches all items.
        String word = term.toLowerCase();
        IdentifiableAndComparableObject typedObj = item;
        return typedObj.getName().toLowerCase().contains(word);
    }

    /**
     * resets the adapter to the top items of the item list
     */
    public void clearSearchResults()
    {
        // Rebuilds the rows from itemList, so a previous filter result is discarded. The popular
        // header is included when header data is set.
        visibleItems = new ArrayList<>();

        List<E> topResults = getTopItems(getItemList());

        for (E item : topResults) {
            visibleItems.add((E) item);
        }

        showingSearchResults = false;
        notifyDataSetChanged();
        // Posted only after notifyDataSetChanged, so subscribers see the updated list.
        EventBus.getDefault().post(new MessageEvent("FILTER_RESULTS_SEARCHBAR"));
    }

    /**
     * filters the item list by the search query and shows the matching items
     *
     * @param term the search query
     */
    public void filterResultsByQuery(String term)
    {
        // A fresh list is built, so itemList itself is never filtered.
        visibleItems = new ArrayList<>();

        for (E entry : getItemList())
        {
            if (isMatchingItemForSearchQuery((IdentifiableAndComparableObject) entry, term))
                visibleItems.add((E) entry);
        }

        // The cap applies to matches only. The header is added afterwards as an extra row: for
        // example, 8 matches with a maximum of 5 give 5 items plus the header, which is 6 rows.
        if(visibleItems.size() > searchResultsMaximum)
        {
            visibleItems = visibleItems.subList(0, searchResultsMaximum);
        }

        // With no matches there is no header, so the list stays empty.
        if(hasContentHeader && visibleItems.size() > 0)
        {
            visibleItems.add(0, (E) new HeaderItem(searchHeader));
        }

        showingSearchResults = true;
        notifyDataSetChanged();
        EventBus.getDefault().post(new MessageEvent("FILTER_RESULTS_SEARCHBAR"));
    }

    /**
     * Takes the first items of the list, limited by TOP_RESULTS_MAX_COUNT, with the popular header in front if set.
     *
     * @return the limited list items
     */
    protected List<E> getTopItems(List<E> allItems) {
        // An empty input gives an empty list with no header, even when header data is set.
        if (allItems.size() > 0)
        {
            ArrayList<E> sortedList = new ArrayList<>(allItems);

            if(hasContentHeader)
            {
                // The header takes a slot, so the slice is widened by one. For example, 10 items
                // with a limit of 3 give the header followed by the first 3 items.
                sortedList.add(0, (E) new HeaderItem(popularHeader));
                // Copied into a new list so the result does not depend on sortedList.
                return new ArrayList<>(sortedList.subList(0, Math.min(sortedList.size(), TOP_RESULTS_MAX_COUNT + 1)));
            }
            else
                return new ArrayList<>(sortedList.subList(0, Math.min(sortedList.size(), TOP_RESULTS_MAX_COUNT)));

        }
        return new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position)
    {
        // The header check runs only once header data is set; without it every row uses the
        // default type.
        if(hasContentHeader && visibleItems.get(position) instanceof HeaderItem)
            return HEADER_ITEM;

        return super.getItemViewType(position);
    }

    public boolean isShowingSearchResults() {
        return showingSearchResults;
    }

    public BaseStudiesFragment.SelectionType getSelectionType()
    {
        return selectionType;
    }

    @Override
    public int getItemCount()
    {
        return visibleItems.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Header rows and item rows inflate the same layout and holder type.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_selection_component, parent, false);
        return new RegistrationItemViewHolder(v, index);
    }

    /**
     * adds item to list
     *
     * @param obj item to be appended
     */
    public void addElement(IdentifiableAndComparableObject obj)
    {
        itemList.add((E) obj);
        if (visibleItems != itemList)
            visibleItems.add((E) obj);
        notifyItemInserted(visibleItems.size() - 1);
    }

    public void setTOP_RESULTS_MAX_COUNT(int TOP_RESULTS_MAX_COUNT) {
        this.TOP_RESULTS_MAX_COUNT = TOP_RESULTS_MAX_COUNT;
    }

    /**
     * Sets the text for the header of search/popular area of search results/initial list.
     *
     * @param popular header text above the initial list
     * @param search header text above the search results
     */
    public void setHeaderData(String popular, String search)
    {
        // Takes effect the next time the visible list is rebuilt, not on the rows already shown.
        this.hasContentHeader = true;
        this.popularHeader = popular;
        this.searchHeader = search;
    }

    /**
     * Sets the same limit as setTOP_RESULTS_MAX_COUNT.
     */
    public void limitNoTermItemNumber(int numItems) {
        this.TOP_RESULTS_MAX_COUNT = numItems;
    }
}
