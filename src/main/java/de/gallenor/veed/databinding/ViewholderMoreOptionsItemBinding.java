/*
 * Binds the viewholder_more_options_item layout, a ConstraintLayout holding a button, a text label
 * and a separator view, to a holder with typed fields. inflate creates the tree and passes its
 * root to bind. bind looks up the three children in order, reuses the root as the parent field and
 * builds the holder. A missing child stops the lookups at that point and raises an exception
 * naming its id.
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

import com.google.android.material.button.MaterialButton;

import de.gallenor.veed.R;

public final class ViewholderMoreOptionsItemBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;

    @NonNull public final MaterialButton imageViewMoreOptions;

    /**
     * The same ConstraintLayout as rootView; bind finds it by casting the root, not by an id
     * lookup.
     */
    @NonNull public final ConstraintLayout linearLayoutMoreOptionsParent;

    @NonNull public final TextView textViewMoreOptions;

    /**
     * Typed as a plain View, so any view class carrying this id satisfies bind.
     */
    @NonNull public final View viewSeparator;

    private ViewholderMoreOptionsItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton imageViewMoreOptions,
            @NonNull ConstraintLayout linearLayoutMoreOptionsParent,
            @NonNull TextView textViewMoreOptions, @NonNull View viewSeparator) {
        this.rootView = rootView;
        this.imageViewMoreOptions = imageViewMoreOptions;
        this.linearLayoutMoreOptionsParent = linearLayoutMoreOptionsParent;
        this.textViewMoreOptions = textViewMoreOptions;
        this.viewSeparator = viewSeparator;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewholderMoreOptionsItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout params are not fitted to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewholderMoreOptionsItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false keeps the returned view as this layout's root. A true
        // attachToParent then needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.viewholder_more_options_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewholderMoreOptionsItemBinding bind(@NonNull View rootView) {
        // Breaking out of the block reports the id of the first missing view.
        int id;
        // Lookup order is button, then text, then separator, so the first of these that is absent
        // is the one reported.
        missingId: {
            id = R.id.imageViewMoreOptions;
            MaterialButton imageViewMoreOptions = ViewBindings.findChildViewById(rootView, id);
            if (imageViewMoreOptions == null) {
                break missingId;
            }

            // The cast sits between lookups: a root that is not a ConstraintLayout fails with
            // ClassCastException only after the button has been found.
            ConstraintLayout linearLayoutMoreOptionsParent1 = (ConstraintLayout) rootView;

            id = R.id.textViewMoreOptions;
            TextView textViewMoreOptions = ViewBindings.findChildViewById(rootView, id);
            if (textViewMoreOptions == null) {
                break missingId;
            }

            id = R.id.viewSeparator;
            // findChildViewById returns null when no view under the root has this id, which leads
            // to the break.
            View viewSeparator = ViewBindings.findChildViewById(rootView, id);
            if (viewSeparator == null) {
                break missingId;
            }

            return new ViewholderMoreOptionsItemBinding((ConstraintLayout) rootView, imageViewMoreOptions, linearLayoutMoreOptionsParent1, textViewMoreOptions, viewSeparator);
        }
        // The id holds whichever lookup failed last, for example viewSeparator when only the
        // separator is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
