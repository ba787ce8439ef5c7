package de.gallenor.veed.ui.adapter.b_profile_set_up.abstract_;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.R;
import de.gallenor.veed.api_clients.ApiClientOAuth;
import de.gallenor.veed.entities.IdentifiableAndComparableObject;
import de.gallenor.veed.ui.activity.b_profile_set_up.SubscribeContentSourceActivity;
import de.gallenor.veed.ui.helper.UiUtils;
import de.gallenor.veed.ui.viewHolder.profile_setup.ProfileSetupListItemViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract adapter class handling some recyclerview part of setupProcess.
 */
public abstract class ProfileSetupRecyclerViewAdapter extends RecyclerView.Adapter {
    private List<? extends IdentifiableAndComparableObject> allItems;  // The items that will be shown
    protected Context context; // The context that this adapter is used in
    protected ApiClientOAuth apiClient; // API client to get/push data to backend
    private boolean recyclerViewItemsEnabled;
    private ProgressBar uiProgressBar;

    /**
     * setHasStableIds(true) means every subclass must give each row a stable, distinct id through
     * getItemId.
     */
    public ProfileSetupRecyclerViewAdapter(Context context, ProgressBar progressBar) {
        this.allItems = new ArrayList<>();
        this.context = context;
        apiClient = ApiClientOAuth.getInstance();
        // If false user cant click on items
        this.recyclerViewItemsEnabled = true;

        this.uiProgressBar = progressBar;

        // RecyclerView rejects this call once observers are registered, so it has to happen here
        // before the adapter is attached.
        this.setHasStableIds(true);
    }

    /**
     * Changes only the flag. Unlike setRecyclerViewItemsEnabled, it neither dims the list nor
     * rebinds the rows.
     */
    public void setRecyclerItemsEnabled(Boolean bool) {
        this.recyclerViewItemsEnabled = bool;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // Types 0 and 10 share the heading layout and type 1 uses the selection layout. Any other
        // type returns null, which RecyclerView cannot use, so getItemViewType must stay within
        // these values.
        switch (viewType) {
            case 0:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_list_heading_item, parent, false);
                return new ProfileSetupListItemViewHolder(v, context, this, viewType);
            case 1:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_selection_component, parent, false);
                return new ProfileSetupListItemViewHolder(v, context, this, viewType);
            case 10:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_list_heading_item, parent, false);
                return new ProfileSetupListItemViewHolder(v, context, this, viewType);
            default:
                return null;
        }
    }

    @Override
    public int getItemCount() {
        return allItems.size();
    }

    /**
     * Method that manages if items in the recycler view can be clicked.
     *
     * @param recyclerViewItemsEnabled If true items can be clicked else items can't be clicked
     */
    public void setRecyclerViewItemsEnabled(boolean recyclerViewItemsEnabled) {
        this.recyclerViewItemsEnabled = recyclerViewItemsEnabled;
        // The context must be a SubscribeContentSourceActivity, or this cast throws.
        if (recyclerViewItemsEnabled) {
            ((SubscribeContentSourceActivity) context).getContentRecyclerView().setAlpha(1f);
        } else {
            ((SubscribeContentSourceActivity) context).getContentRecyclerView().setAlpha(0.5f);
        }
        // Rebinding is what applies the new clickable state to the rows already on screen.
        this.notifyDataSetChanged();
    }

    protected ProgressBar getUiProgressBar() {
        return uiProgressBar;
    }

    /**
     * The base class shows all items; subclasses override this to show a filtered subset.
     */
    protected List<? extends IdentifiableAndComparableObject> getVisibleItems() {
        return allItems;
    }

    protected boolean recyclerViewItemsEnabled() {
        return recyclerViewItemsEnabled;
    }

    /**
     * Action to be performed, when a list item got clicked
     *
     * @param item the item that got clicked
     */
    public abstract void performActionOnChoseListItem(IdentifiableAndComparableObject item);

    @Override
    public abstract long getItemId(int position);

    /**
     * Gives the list item a height of 60dp and the given top margin.
     *
     * @param context the context of the recyclerView
     * @param item    the viewHolder that should get a margin
     * @param margin  the margin in DP to be added
     */
    protected void setTopMarginForListItem(Context context, ProfileSetupListItemViewHolder item, int margin) {
        // The height is fixed at 60dp; the margin is also given in dp and converted to pixels.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) UiUtils.convertDpToPixel(60, context)
        );
        layoutParams.setMargins(0, (int) UiUtils.convertDpToPixel(margin, context), 0, 0);
        item.getClickableItemWrapper().setLayoutParams(layoutParams);
    }

    /**
     * set items to show in recycler view
     *
     * @param allItems the items
     */
    public void setListItems(List<? extends IdentifiableAndComparableObject> allItems) {
        this.allItems = allItems;
        notifyDataSetChanged();
    }

    protected List<? extends IdentifiableAndComparableObject> getAllItems() {
        return allItems;
    }

    /**
     *  method that replaces an item by id
     * @param obj the item replacing the one with the same id
     */
    protected void replaceByItemId(IdentifiableAndComparableObject obj) {
        List<IdentifiableAndComparableObject> listNow = new ArrayList<>();
        listNow.addAll(getAllItems());
        // When several items share the id, the last one wins. When none does and obj is not in the
        // list, the index stays -1 and set() throws.
        int replaceIndex = getAllItems().indexOf(obj);
        for (IdentifiableAndComparableObject objectInList : getAllItems()) {
            if (objectInList.getId() == obj.getId()) {
                replaceIndex = getAllItems().indexOf(objectInList);
            }
        }
        listNow.set(replaceIndex, obj);
        // Goes through the overridable setListItems, so subclasses such as the searchable adapter
        // also reset their view.
        setListItems(listNow);
    }

}
