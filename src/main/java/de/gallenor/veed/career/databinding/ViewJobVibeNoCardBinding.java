/*
 * Binds the four child views of the view_job_vibe_no_card layout, whose root is a
 * ConstraintLayout, to typed final fields. The inflate methods inflate the layout and pass its
 * root to bind. bind looks up the views in the order description, description2, icon, title and
 * builds the binding only when all four are found. Otherwise it throws a NullPointerException
 * naming the first absent id.
 */
package de.gallenor.veed.career.databinding;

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

import de.gallenor.veed.career.R;

/**
 * View binding for the layout {@code view_job_vibe_no_card}.
 */
public final class ViewJobVibeNoCardBinding implements ViewBinding {
    /**
     * Cast from the view given to bind, so a root that is not a ConstraintLayout throws
     * ClassCastException once all four children are found.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView description;

    /**
     * A separate view from description with its own id. bind requires both, and a missing
     * description is reported before description2.
     */
    @NonNull
    public final TextView description2;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView title;

    private ViewJobVibeNoCardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView description,
            @NonNull TextView description2, @NonNull ImageView icon, @NonNull TextView title) {
        this.rootView = rootView;
        this.description = description;
        this.description2 = description2;
        this.icon = icon;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewJobVibeNoCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewJobVibeNoCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attaching off so LayoutInflater returns the layout's own root, which bind
        // can cast, while a non-null parent still supplies layout params.
        View root = inflater.inflate(R.layout.view_job_vibe_no_card, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewJobVibeNoCardBinding bind(@NonNull View rootView) {
        // Tracks the id currently looked up so the first missing view can be reported
        int missingId = R.id.description;
        TextView description = (TextView) ViewBindings.findChildViewById(rootView, R.id.description);
        if (description != null) {
            // Example: description is found and description2 is absent, so missingId stays
            // R.id.description2 and the message names it; icon and title are never looked up.
            missingId = R.id.description2;
            TextView description2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.description2);
            if (description2 != null) {
                missingId = R.id.icon;
                ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon);
                if (icon != null) {
                    missingId = R.id.title;
                    TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
                    if (title != null) {
                        return new ViewJobVibeNoCardBinding((ConstraintLayout) rootView, description, description2,
                                icon, title);
                    }
                }
            }
        }
        // Reached only after a null lookup, with missingId holding that lookup's id.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
