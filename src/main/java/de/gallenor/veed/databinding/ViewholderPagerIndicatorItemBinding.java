/*
 * Binds the viewholder_pager_indicator_item layout to a holder that exposes its ConstraintLayout
 * root and one FrameLayout child. inflate builds the tree and passes the root to bind. bind finds
 * the child by id and returns the holder, or throws an exception naming the id when the child is
 * absent.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.R;

public final class ViewholderPagerIndicatorItemBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;

    /**
     * Required: bind throws if the layout has no view with this id under its root.
     */
    @NonNull public final FrameLayout selectedFrameLayout;

    private ViewholderPagerIndicatorItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout selectedFrameLayout) {
        this.rootView = rootView;
        this.selectedFrameLayout = selectedFrameLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewholderPagerIndicatorItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewholderPagerIndicatorItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false keeps the returned view as the layout root. A true
        // attachToParent then needs a non-null parent.
        View root = inflater.inflate(R.layout.viewholder_pager_indicator_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewholderPagerIndicatorItemBinding bind(@NonNull View rootView) {
        // Breaking out of the block reports the id of the missing view.
        int id;
        // A single lookup guards the block, so its one break always concerns selectedFrameLayout.
        missingId: {
            id = R.id.selectedFrameLayout;
            FrameLayout selectedFrameLayout = ViewBindings.findChildViewById(rootView, id);
            if (selectedFrameLayout == null) {
                break missingId;
            }

            // The root is cast only after the child is found, so a root of another class fails
            // here with ClassCastException.
            return new ViewholderPagerIndicatorItemBinding((ConstraintLayout) rootView, selectedFrameLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the resource name, ending in id/selectedFrameLayout.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
