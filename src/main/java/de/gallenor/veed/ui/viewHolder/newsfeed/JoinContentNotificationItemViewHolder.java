/*
 * Feed card that lists groups to join in a horizontal RecyclerView and offers a close button. Each
 * setContent call builds a new adapter, item decoration and layout manager for the given list. The
 * context comes from the base class, which takes it from the card wrapper. The close button only
 * posts an EventBus message asking for the removal dialog.
 */
package de.gallenor.veed.ui.viewHolder.newsfeed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.databinding.ViewholderNewsfeedNotificationItemJoinGroupBinding;
import de.gallenor.veed.entities.eventbus.MessageEvent;
import de.gallenor.veed.entities.group.Group;
import de.gallenor.veed.ui.adapter.c_main.newsfeed.JoinContentRecyclerViewAdapter;
import de.gallenor.veed.ui.helper.MarginItemDecoration;
import de.gallenor.veed.ui.helper.NpaLinearLayoutManager;
import de.gallenor.veed.ui.helper.UiUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class JoinContentNotificationItemViewHolder extends NotificationItemViewHolder
{
    private ViewholderNewsfeedNotificationItemJoinGroupBinding binding;
    /**
     * Kept so the next bind can remove the previous decoration before adding a new one. Without
     * that, margins would stack up each time the holder is reused.
     */
    private MarginItemDecoration listItemDecoration;

    public JoinContentNotificationItemViewHolder(View view)
    {
        super(view);

        binding = ViewholderNewsfeedNotificationItemJoinGroupBinding.bind(view);
    }

    public void setContent(List<Group> groupList)
    {
        // add adapter
        JoinContentRecyclerViewAdapter joinContentRecyclerViewAdapter = new JoinContentRecyclerViewAdapter();
        // A new adapter is created on every bind, so the list shown always matches the groupList
        // passed in this call.
        joinContentRecyclerViewAdapter.setGroups(groupList);
        binding.recyclerViewJoinContent.getRecyclerView().setAdapter(joinContentRecyclerViewAdapter);

        // make recycler view not resizable
        binding.recyclerViewJoinContent.getRecyclerView().setHasFixedSize(true);

        // set item spacing
        binding.recyclerViewJoinContent.getRecyclerView().removeItemDecoration(listItemDecoration);
        // Both margins are given in dp (6 and 5) and converted to whole pixels with the context
        // inherited from the base holder.
        listItemDecoration = new MarginItemDecoration((int) UiUtils.convertDpToPixel(6, context), (int) UiUtils.convertDpToPixel(5, context));
        binding.recyclerViewJoinContent.getRecyclerView().addItemDecoration(listItemDecoration);

        // stop loading
        binding.recyclerViewJoinContent.contentLoaded(true);

        // set layout manager
        NpaLinearLayoutManager linearLayoutManager = new NpaLinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        // Horizontal and not reversed, so groups scroll sideways in list order.
        binding.recyclerViewJoinContent.getRecyclerView().setLayoutManager(linearLayoutManager);

        // make close button clickable
        binding.closeImageView.setOnClickListener(view1 ->
        {
            EventBus.getDefault().post(new MessageEvent("OPEN_FEED_ITEM_TYPE_REMOVE_DIALOG"));
        });
    }
}
