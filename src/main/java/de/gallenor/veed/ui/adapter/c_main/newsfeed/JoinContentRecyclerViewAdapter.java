/*
 * Shows a list of groups to join, each bound to a JoinContentItemViewHolder, with stable ids taken
 * from the group id. While attached to a RecyclerView, the adapter listens on the default EventBus
 * for Group events and updates the joined flag of the matching row. Join changes made elsewhere
 * therefore appear without reloading the list. setGroups replaces the whole list in place.
 */
package de.gallenor.veed.ui.adapter.c_main.newsfeed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.R;
import de.gallenor.veed.entities.group.Group;
import de.gallenor.veed.ui.viewHolder.newsfeed.JoinContentItemViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JoinContentRecyclerViewAdapter extends RecyclerView.Adapter
{
    private List<Group> groups = new ArrayList<>();

    public JoinContentRecyclerViewAdapter()
    {
        setHasStableIds(true);
    }

    public void setGroups(List<Group> groupList)
    {
        // Copies into the adapter's own list, so later changes to the caller's list do not alter
        // the rows.
        groups.clear();
        groups.addAll(groupList);
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Registration starts on attach and ends on detach, so events reach the adapter only while
        // it drives a view.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public long getItemId(int position) {
        return groups.get(position).getId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_join_content, parent, false);

        RecyclerView.ViewHolder viewHolder = new JoinContentItemViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Group joinContent = groups.get(position);
        JoinContentItemViewHolder uploadViewHolder = (JoinContentItemViewHolder)holder;
        uploadViewHolder.setContent(joinContent);
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Group group) {
        for(Group item: groups)
        {
            if(item.getId() == group.getId())
            {
                item.setUserHasJoined(group.userHasJoined());
                notifyItemChanged(groups.indexOf(item));
                break;
            }
        }
    }
}
