/*
 * Lists groups, possibly with header rows, and uses AutoJoinGroupViewHolder for every non-header
 * row in both modes, since both creation branches inflate the same layout. multiSelection changes
 * only what binding does: multi mode passes false to the holder, and single mode passes true. In
 * single mode, rows can also play a slide-in animation when animateItems is on.
 */
package de.gallenor.veed.ui.adapter.a_registration;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.R;
import de.gallenor.veed.entities.HeaderItem;
import de.gallenor.veed.entities.group.Group;
import de.gallenor.veed.ui.fragment.BaseStudiesFragment;
import de.gallenor.veed.ui.viewHolder.profile_setup.HeaderViewHolder;
import de.gallenor.veed.ui.viewHolder.registration.AutoJoinGroupViewHolder;

import java.util.List;

public class GroupSelectionAdapter extends ProfileSetupAdapter {

    /**
     * Changed through setAnimateItems; it affects rows bound after the change.
     */
    private boolean animateItems = false;
    private Boolean multiSelection = false;
    private String source;

    public GroupSelectionAdapter(Context context, BaseStudiesFragment.SelectionType selectionType, int itemListViewHolder, Boolean multiSelection, String source) {
        super(context, selectionType, itemListViewHolder);
        this.multiSelection = multiSelection;
        this.source = source;
    }

    public GroupSelectionAdapter(Context context, BaseStudiesFragment.SelectionType selectionType, int itemListViewHolder, String source) {
        super(context, selectionType, itemListViewHolder);
        this.source = source;
    }

    /**
     * A super call skips the setItemList override below, so this path uses the base two-argument
     * behavior, not the three-argument call with true.
     */
    public void setListItems(List<Group> list, Boolean notify) {
        super.setItemList(list, notify);
    }

    @Override
    public void setItemList(List itemList, Boolean notify) {
        // Two-argument calls made on this adapter go to the base three-argument overload with
        // true.
        super.setItemList(itemList, notify, true);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(getVisibleItems().get(position) instanceof HeaderItem) {
            ((HeaderViewHolder)holder).setData((HeaderItem) getVisibleItems().get(position));
        }
        else {
            Group currentGroup = (Group)getVisibleItems().get(position);
            Boolean last = (position == getItemCount() - 1);

            if(multiSelection)
                ((AutoJoinGroupViewHolder)holder).setContent(currentGroup, false);
            else {
                ((AutoJoinGroupViewHolder)holder).setContent(currentGroup, true);
                if (animateItems) {
                    // Runs on every bind in single mode, including when a recycled row scrolls
                    // back into view, so the animation replays.
                    setAnimation(holder.itemView, position);
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Header rows get the header layout; every other row gets the same group layout.
        if (viewType == HEADER_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_header, parent, false);
            return new HeaderViewHolder(view);
        }
        else {
            if(multiSelection) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_auto_join_group, parent, false);
                return new AutoJoinGroupViewHolder(view);
            }
            else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_auto_join_group, parent, false);
                return new AutoJoinGroupViewHolder(view);
            }

        }
    }

    public void setAnimateItems(boolean animateItems) {
        this.animateItems = animateItems;
    }

    private void setAnimation(View viewToAnimate, int position)
    {
        // Loads a new Animation from resources on each call.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_fade_bottom_in);
        viewToAnimate.startAnimation(animation);
    }
}
