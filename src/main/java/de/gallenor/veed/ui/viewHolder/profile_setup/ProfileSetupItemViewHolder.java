/*
 * Base holder for profile-setup rows. It keeps the view type, a context and the owning adapter
 * passed in at construction. It exposes the context and the adapter to the subclasses that bind
 * each row.
 */
package de.gallenor.veed.ui.viewHolder.profile_setup;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.ui.adapter.b_profile_set_up.abstract_.ProfileSetupRecyclerViewAdapter;

public abstract class ProfileSetupItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * Integer view-type ids. Subclasses such as the list-item holder compare the constructor's
     * viewType against them to decide which child views exist.
     */
    public static final int LIST_HEADING = 0;
    public static final int PROFILE_SETUP_LIST_ITEM = 1;
    public static final int SUBSCRIBABLE_ITEM = 6;
    public static final int CREATE_NEW_GROUP_ITEM = 7;
    public static final int CREATE_NEW_COURSE_ITEM = 7;
    public static final int CREATE_NEW_ITEM = 8;
    public static final int NEW_CREATED_ITEM = 9;
    public static final int NEW_CREATED_ITEMS_HEADING = 10;

    private int mViewType;
    private Context mContext;
    private ProfileSetupRecyclerViewAdapter mParentAdapter;

    public ProfileSetupItemViewHolder(View v, Context context, ProfileSetupRecyclerViewAdapter parentAdapter, int viewType) {
        super(v);

        mViewType = viewType;
        mContext = context;
        mParentAdapter = parentAdapter;
    }

    public Context getContext() {
        return mContext;
    }
    public ProfileSetupRecyclerViewAdapter getParentAdapter() {
        return mParentAdapter;
    }
}
