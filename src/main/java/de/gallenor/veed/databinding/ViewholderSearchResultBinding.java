/*
 * Binds the viewholder_search_result layout, a ConstraintLayout with a result count label and a
 * clear-filters label, to a holder with typed fields. inflate creates the tree and passes it to
 * bind. bind finds the two labels in order, reuses the root as a field and builds the holder. If a
 * label is missing, the lookups stop there and an exception names its id.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.R;

public final class ViewholderSearchResultBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;

    @NonNull public final TextView resultCountTextView;

    /**
     * The same ConstraintLayout as rootView, taken by casting the root rather than by an id
     * lookup.
     */
    @NonNull public final ConstraintLayout rootConstraintLayout;

    @NonNull public final TextView textViewClearFilters;

    private ViewholderSearchResultBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView resultCountTextView,
            @NonNull ConstraintLayout rootConstraintLayout,
            @NonNull TextView textViewClearFilters) {
        this.rootView = rootView;
        this.resultCountTextView = resultCountTextView;
        this.rootConstraintLayout = rootConstraintLayout;
        this.textViewClearFilters = textViewClearFilters;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewholderSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewholderSearchResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout root rather than the parent. A true
        // attachToParent then requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.viewholder_search_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewholderSearchResultBinding bind(@NonNull View rootView) {
        // Breaking out of the block reports the id of the first missing view.
        int id;
        // resultCountTextView is checked first, so when both labels are absent the message names
        // it.
        missingId: {
            id = R.id.resultCountTextView;
            TextView resultCountTextView = ViewBindings.findChildViewById(rootView, id);
            if (resultCountTextView == null) {
                break missingId;
            }

            // The cast lies between the lookups: a root of another class fails with
            // ClassCastException only after the count label is found.
            ConstraintLayout rootConstraintLayout1 = (ConstraintLayout) rootView;

            id = R.id.textViewClearFilters;
            TextView textViewClearFilters = ViewBindings.findChildViewById(rootView, id);
            if (textViewClearFilters == null) {
                break missingId;
            }

            // The root is passed twice, as the private root behind getRoot and as the public
            // rootConstraintLayout field.
            return new ViewholderSearchResultBinding((ConstraintLayout) rootView, resultCountTextView, rootConstraintLayout1, textViewClearFilters);
        }
        // Converts the failed id to its package-qualified name, for example ending in
        // id/textViewClearFilters, for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
