/*
 * Holder for a profile-setup list row. It looks up its label and, for one view type, its clickable
 * wrapper, and hands both views out through getters for binding.
 */
package de.gallenor.veed.ui.viewHolder.profile_setup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.adapter.b_profile_set_up.abstract_.ProfileSetupRecyclerViewAdapter;

public class ProfileSetupListItemViewHolder extends ProfileSetupItemViewHolder {

    private TextView textViewItemLabel;
    private ConstraintLayout clickableItemWrapper;

    public ProfileSetupListItemViewHolder(View v, Context context, ProfileSetupRecyclerViewAdapter parentAdapter, int viewType) {
        super(v, context, parentAdapter, viewType);

        textViewItemLabel = v.findViewById(R.id.textViewItemLabel);

        // Only PROFILE_SETUP_LIST_ITEM rows get the wrapper; for any other view type
        // getClickableItemWrapper returns null.
        if(viewType == PROFILE_SETUP_LIST_ITEM)
            clickableItemWrapper = v.findViewById(R.id.clickableItemWrapper);
    }

    public ConstraintLayout getClickableItemWrapper() {
        return clickableItemWrapper;
    }
    public TextView getTextViewItemLabel() {
        return textViewItemLabel;
    }
}
