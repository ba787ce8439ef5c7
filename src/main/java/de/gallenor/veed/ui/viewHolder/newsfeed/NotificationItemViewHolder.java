/*
 * Base for newsfeed notification holders: it finds the view with id cardViewWrapper in the item
 * layout and takes the shared context from it. Subclass layouts therefore need a view with that
 * id. Subclasses also inherit the API client singleton.
 */
package de.gallenor.veed.ui.viewHolder.newsfeed;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.R;
import de.gallenor.veed.api_clients.ApiClientOAuth;
import de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardView;

public abstract class NotificationItemViewHolder extends RecyclerView.ViewHolder
{
    protected Context context;
    protected RecyclerView.Adapter parentAdapter;
    protected ApiClientOAuth apiClient = ApiClientOAuth.getInstance();
    protected NonOverlapRenderingMaterialCardView cardViewWrapper;

    public NotificationItemViewHolder(View view)
    {
        super(view);

        cardViewWrapper = view.findViewById(R.id.cardViewWrapper);
        context = cardViewWrapper.getContext();
    }
}
