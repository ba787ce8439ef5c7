package de.gallenor.veed.ui.adapter.b_profile_set_up.abstract_;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.R;
import de.gallenor.veed.entities.IdentifiableAndComparableObject;
import de.gallenor.veed.ui.viewHolder.profile_setup.ProfileSetupListItemViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter class offering a header item, an item at the bottom of the search results and a "search results" and a "top results" view.
 */
public abstract class SearchableProfileSetupRVAdapter extends ProfileSetupRecyclerViewAdapter {

    /**
     * The view type of the item placed at the bottom of the filtered list.
     */
    private int viewTypeOnBottomOfSearchresults;

    /**
     * The list label shown above the suggestions.
     */
    private String suggestionLabel;

    /**
     * If searching yields no results: display this text.
     */
    private int stringIdForNoSearchResultsLabel;


    private boolean showingSearchResults = false;
    private int searchResultsCount = 0;
    private int searchResultsMaximum = Integer.MAX_VALUE;// used to limit the search results
    /**
     * Default: 10 suggestions when there is no search term.
     */
    private int TOP_RESULTS_MAX_COUNT = 10; // limits suggestions list of children classes. Default: 10 suggestions.
    private List<IdentifiableAndComparableObject> visibleItems = new ArrayList<>(); // The items that will be shown

    public SearchableProfileSetupRVAdapter(Context context, ProgressBar uiProgressBar,
                                           int viewTypeOnBottomOfSearchresults, String label,
                                           int stringIdForNoSearchResultsLabel) {
        super(context, uiProgressBar);
        this.viewTypeOnBottomOfSearchresults = viewTypeOnBottomOfSearchresults;
        this.suggestionLabel = label;
        this.stringIdForNoSearchResultsLabel = stringIdForNoSearchResultsLabel;
    }

    /**
     * Row layout: position 0 is the header, then the visible items, and while searching one extra
     * bottom row. For example, 3 results occupy positions 0 to 4, with the bottom row at 4.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        if (showingSearchResults() && position == getVisibleItems().size() + 1) {
            return viewTypeOnBottomOfSearchresults;
        }
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // The header uses id 0 and the bottom row uses -1. Item ids must avoid both values to keep
        // stable ids unique.
        if (position == 0) {
            return 0;
        }
        if (showingSearchResults() && position == getVisibleItems().size() + 1) {
            return -1;
        }
        return getVisibleItems().get(position - 1).getId();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only type 0 and type 1 rows are filled here. The bottom row's type falls through this
        // switch.
        if (holder instanceof ProfileSetupListItemViewHolder) {
            ProfileSetupListItemViewHolder item = (ProfileSetupListItemViewHolder) holder;
            int itemType = getItemViewType(position);
            switch (itemType) {
                case 0: // header item for list
                    // Gravity and colour are reset on every bind because a recycled header may
                    // still carry the centred no-results style.
                    item.getTextViewItemLabel().setGravity(Gravity.LEFT);
                    item.getTextViewItemLabel().setTextColor(ContextCompat.getColor(context, R.color.black_500));

                    if (showingSearchResults()) {
                        // The string resource is formatted with the emoji as its argument.
                        if (searchResultsCount == 0) {
                            item.getTextViewItemLabel().setTextColor(ContextCompat.getColor(context, R.color.black_700));
                            item.getTextViewItemLabel().setGravity(Gravity.CENTER);
                            item.getTextViewItemLabel().setText(context.getString(stringIdForNoSearchResultsLabel, new StringBuilder().appendCodePoint(0x1F614).toString())); // 😔 is codePoint: 0x1F614
                        } else {
                            item.getTextViewItemLabel().setText(context.getString(R.string.result_label_search_results));
                        }
                    } else {
                        item.getTextViewItemLabel().setText(suggestionLabel);
                    }
                    break;

                case 1: // item
                    // items need this method as hook to set up custom data
                    setBasicProfileListItemContent(item, position);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        if (!showingSearchResults) {
            return visibleItems.size() + 1; // add one for subheader
        } else {
            return visibleItems.size() + 2; // add two for extra - subheader and "bottom of filtered items"
        }
    }

    @Override
    protected List<? extends IdentifiableAndComparableObject> getVisibleItems() {
        return visibleItems;
    }

    @Override
    public void setListItems(List<? extends IdentifiableAndComparableObject> allItems) {
        // Loading new data always drops the active query and shows the top items again.
        super.setListItems(allItems);
        clearSearchResults();
    }

    /**
     * Clear all search results and show the top items again.
     */
    public void clearSearchResults() {
        visibleItems = new ArrayList<>();

        List<IdentifiableAndComparableObject> topResults = getTopItems(super.getAllItems());
        for (IdentifiableAndComparableObject item : topResults) {
            visibleItems.add(item);
        }

        showingSearchResults = false;
        searchResultsCount = 0;
        notifyDataSetChanged();
    }

    /**
     * filters out all items that do not fulfill search query
     *
     * @param searchTerm the search string
     */
    public void filterResultsByQuery(String searchTerm) {
        visibleItems = new ArrayList<>();
        // searchResultsCount counts matches, and the header reads it to choose the no-results
        // label.
        searchResultsCount = 0;

        for (IdentifiableAndComparableObject entry : super.getAllItems()) {
            if (isMatchingItemForSearchQuery(entry, searchTerm)) {
                visibleItems.add(entry);
                searchResultsCount++;
            }
        }

        // For example, 25 matches with a maximum of 10 leave both the count and the visible list
        // at 10.
        if (searchResultsCount > searchResultsMaximum) {
            searchResultsCount = searchResultsMaximum;
            visibleItems = visibleItems.subList(0, searchResultsMaximum);
        }

        showingSearchResults = true;
        notifyDataSetChanged();
    }

    /**
     * checks if list item matches the search query and should be shown by the adapter
     *
     * @param item      the list item
     * @param searchStr the search query
     * @return true if the item matches the search query
     */
    protected boolean isMatchingItemForSearchQuery(IdentifiableAndComparableObject item, String searchStr) {
        // An empty search string matches every item.
        String word = searchStr.toLowerCase();
        return item.getName().toLowerCase().contains(word);
    }

    protected boolean showingSearchResults() {
        return showingSearchResults;
    }

    /**
     * filters out limited count of list
     *
     * @param allItems the data
     * @return limited count of data
     */
    protected List<IdentifiableAndComparableObject> getTopItems(List<? extends IdentifiableAndComparableObject> allItems) {

        // Keeps the first TOP_RESULTS_MAX_COUNT items in their given order; nothing is sorted.
        if (allItems.size() > 0) {
            ArrayList<IdentifiableAndComparableObject> sortedList = new ArrayList<>(allItems);

            return new ArrayList<>(sortedList.subList(0, Math.min(sortedList.size(), TOP_RESULTS_MAX_COUNT)));
        }

        return new ArrayList<>();
    }

    /**
     * a function used to set up simple list items.
     *
     * @param item     the item to be changed
     * @param position the position of the item in the list
     */
    protected void setBasicProfileListItemContent(ProfileSetupListItemViewHolder item, int position) {
        IdentifiableAndComparableObject currentItem = getCurrentItem(position);

        item.getTextViewItemLabel().setText(currentItem.getNameWithIdentifier());
        // The item is looked up again at click time from the position captured when the row was
        // bound.
        item.getClickableItemWrapper().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IdentifiableAndComparableObject currentItem = getCurrentItem(position);
                performActionOnChoseListItem(currentItem);
            }
        });
        // Clickability follows the enabled flag at bind time, which is why changing that flag
        // triggers a rebind.
        item.getClickableItemWrapper().setClickable(recyclerViewItemsEnabled());
    }

    protected IdentifiableAndComparableObject getCurrentItem(int position) {
        // Subtracts one because position 0 is the header row.
        return getVisibleItems().get(position - 1);
    }

    /**
     * @return number of search results that matched the search query
     */
    public int getSearchResultsCount() {
        return searchResultsCount;
    }

    /**
     * set number of search results, in case it is 0, display "no suggestions" label
     *
     * @param searchResultsCount number of search results
     */
    public void setSearchResultsCount(int searchResultsCount) {
        // Changes only the header label choice; visibleItems is left as it is.
        this.searchResultsCount = searchResultsCount;
    }

    /**
     * limits number of search results to be displayed
     *
     * @param searchResultsMaximum maximum number of search results
     */
    public void setSearchResultsMaximum(int searchResultsMaximum) {
        // Applied at the next filterResultsByQuery call.
        this.searchResultsMaximum = searchResultsMaximum;
    }

    /**
     * limit search results to be displayed with no search term
     *
     * @param count maximum number of items shown without search term
     */
    public void setTOP_RESULTS_MAX_COUNT(int count) {
        // Applied at the next clearSearchResults or setListItems call.
        this.TOP_RESULTS_MAX_COUNT = count;
    }
}
