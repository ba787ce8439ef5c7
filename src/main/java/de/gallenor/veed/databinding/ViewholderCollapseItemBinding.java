/*
 * Holds direct references to the views of the collapse item layout. Both inflate overloads inflate
 * it and hand the root to bind, which looks up five required children by id, casts the root itself
 * for one field, and builds the binding, throwing with the first missing id if any is absent. bind
 * also works on a view inflated elsewhere, and the binding never changes after construction.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.R;

/**
 * A view binding for the viewholder collapse item
 */
public final class ViewholderCollapseItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageViewAddIcon;

    @NonNull
    public final ImageView imageViewIconExpand;

    @NonNull
    public final ImageView imageViewIconFolder;

    /**
     * Same object as rootView, obtained by casting the root in bind rather than by a child lookup.
     */
    @NonNull
    public final ConstraintLayout rootConstraintLayoutLeftSideBarViewHolder;

    @NonNull
    public final TextView textViewFolderName;

    @NonNull
    public final TextView textViewNoContent;

    private ViewholderCollapseItemBinding(@NonNull ConstraintLayout rootView,
                                          @NonNull ImageView imageViewAddIcon,
                                          @NonNull ImageView imageViewIconExpand,
                                          @NonNull ImageView imageViewIconFolder,
                                          @NonNull ConstraintLayout rootConstraintLayoutLeftSideBarViewHolder,
                                          @NonNull TextView textViewFolderName,
                                          @NonNull TextView textViewNoContent) {
        this.rootView = rootView;
        this.imageViewAddIcon = imageViewAddIcon;
        this.imageViewIconExpand = imageViewIconExpand;
        this.imageViewIconFolder = imageViewIconFolder;
        this.rootConstraintLayoutLeftSideBarViewHolder = rootConstraintLayoutLeftSideBarViewHolder;
        this.textViewFolderName = textViewFolderName;
        this.textViewNoContent = textViewNoContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewholderCollapseItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, so no parent layout params are applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewholderCollapseItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the returned view is the layout root that bind expects; if
        // attachToParent is true the root is then added to parent, which must be non-null.
        View root = inflater.inflate(R.layout.viewholder_collapse_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewholderCollapseItemBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup assigns id before searching, so breaking out leaves id naming the view that
        // failed; lookups stop at the first failure.
        missingId: {
            id = R.id.imageViewAddIcon;
            ImageView imageViewAddIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageViewAddIcon == null) {
                break missingId;
            }

            id = R.id.imageViewIconExpand;
            ImageView imageViewIconExpand = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageViewIconExpand == null) {
                break missingId;
            }

            id = R.id.imageViewIconFolder;
            ImageView imageViewIconFolder = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageViewIconFolder == null) {
                break missingId;
            }

            // The cast sits between lookups but leaves id untouched, so a missing
            // textViewFolderName still reports its own id; a root that is not a ConstraintLayout
            // fails here with ClassCastException.
            ConstraintLayout rootConstraintLayoutLeftSideBarViewHolder = (ConstraintLayout) rootView;

            id = R.id.textViewFolderName;
            TextView textViewFolderName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewFolderName == null) {
                break missingId;
            }

            // Checked last; if both imageViewIconExpand and textViewNoContent were absent, only
            // imageViewIconExpand would be reported because its check runs first.
            id = R.id.textViewNoContent;
            TextView textViewNoContent = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewNoContent == null) {
                break missingId;
            }

            return new ViewholderCollapseItemBinding((ConstraintLayout) rootView, imageViewAddIcon,
                    imageViewIconExpand, imageViewIconFolder,
                    rootConstraintLayoutLeftSideBarViewHolder, textViewFolderName, textViewNoContent);
        }
        // Converts the failing id to its resource name so the exception message identifies the
        // view by name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
