/*
 * Binds the viewholder_add_item layout, a MaterialCardView root holding a LoadingButtonViewK and a
 * TextView. Inflation runs through the three-argument inflate into bind, which finds both children
 * by id and throws with the missing view's resource name if either is absent.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingButtonViewK;

/**
 * View binding for layout file 'viewholder_add_item.xml'
 */
public final class ViewholderAddItemBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final LoadingButtonViewK textViewLink;

    @NonNull
    public final TextView textViewSubText;

    /**
     * Private so that instances come only from bind, after both children have been found.
     */
    private ViewholderAddItemBinding(@NonNull MaterialCardView rootView,
            @NonNull LoadingButtonViewK textViewLink, @NonNull TextView textViewSubText) {
        this.rootView = rootView;
        this.textViewLink = textViewLink;
        this.textViewSubText = textViewSubText;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewholderAddItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent; with false, parent only supplies layout
     * parameters for the root.
     */
    @NonNull
    public static ViewholderAddItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the root returned here is always the card itself rather
        // than parent, and bind receives the layout's own root.
        View root = inflater.inflate(R.layout.viewholder_add_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewholderAddItemBinding bind(@NonNull View rootView) {
        int id;
        // textViewLink is checked first. If both ids are missing, the message names textViewLink
        // and the second lookup never runs.
        missingId: {
            id = R.id.textViewLink;
            LoadingButtonViewK textViewLink = ViewBindings.findChildViewById(rootView, id);
            if (textViewLink == null) {
                break missingId;
            }

            id = R.id.textViewSubText;
            TextView textViewSubText = ViewBindings.findChildViewById(rootView, id);
            if (textViewSubText == null) {
                break missingId;
            }

            // The root is cast to MaterialCardView only after both lookups succeed, so a root of
            // another type throws ClassCastException rather than the missing-view error.
            return new ViewholderAddItemBinding((MaterialCardView) rootView, textViewLink,
                    textViewSubText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
