/*
 * Binds the six child views of the view_job_vibe_profile layout, whose root is a FrameLayout, to
 * typed final fields. Either inflate method inflates the layout and passes the root to bind. bind
 * looks up continueButton, description, editButton, icon, swipeView and title in that order. It
 * builds the binding only when every view is found and otherwise throws a NullPointerException
 * naming the first absent id.
 */
package de.gallenor.veed.career.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.career.R;
import de.gallenor.veed.ui.view.LoadingButtonViewK;
import de.gallenor.veed.ui.view.swipeView.SwipeView;

/**
 * View binding for the layout {@code view_job_vibe_profile}.
 */
public final class ViewJobVibeProfileBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * continueButton and editButton are both LoadingButtonViewK and are told apart only by their
     * ids.
     */
    @NonNull
    public final LoadingButtonViewK continueButton;

    @NonNull
    public final TextView description;

    @NonNull
    public final LoadingButtonViewK editButton;

    @NonNull
    public final ImageView icon;

    /**
     * Belongs to this binding alone; a SwipeView field in another binding refers to a view in a
     * different layout.
     */
    @NonNull
    public final SwipeView swipeView;

    @NonNull
    public final TextView title;

    /**
     * Private, so bind is the only way to build an instance, and it does so only after all six
     * lookups have succeeded.
     */
    private ViewJobVibeProfileBinding(@NonNull FrameLayout rootView, @NonNull LoadingButtonViewK continueButton,
            @NonNull TextView description, @NonNull LoadingButtonViewK editButton, @NonNull ImageView icon,
            @NonNull SwipeView swipeView, @NonNull TextView title) {
        this.rootView = rootView;
        this.continueButton = continueButton;
        this.description = description;
        this.editButton = editButton;
        this.icon = icon;
        this.swipeView = swipeView;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewJobVibeProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewJobVibeProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attaching off so the returned view is the FrameLayout root itself and not
        // the parent. The parent, if given, still supplies layout params.
        View root = inflater.inflate(R.layout.view_job_vibe_profile, parent, false);
        if (attachToParent) {
            // Runs before bind, so a missing view throws only after the root has been added to the
            // parent; a null parent with attachToParent true fails here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewJobVibeProfileBinding bind(@NonNull View rootView) {
        // Tracks the id currently looked up so the first missing view can be reported
        int missingId = R.id.continueButton;
        LoadingButtonViewK continueButton = (LoadingButtonViewK) ViewBindings.findChildViewById(rootView,
                R.id.continueButton);
        if (continueButton != null) {
            missingId = R.id.description;
            TextView description = (TextView) ViewBindings.findChildViewById(rootView, R.id.description);
            if (description != null) {
                // Example: continueButton and description are found and editButton is absent, so
                // missingId stays R.id.editButton and icon, swipeView and title are skipped.
                missingId = R.id.editButton;
                LoadingButtonViewK editButton = (LoadingButtonViewK) ViewBindings.findChildViewById(rootView,
                        R.id.editButton);
                if (editButton != null) {
                    missingId = R.id.icon;
                    ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon);
                    if (icon != null) {
                        missingId = R.id.swipeView;
                        SwipeView swipeView = (SwipeView) ViewBindings.findChildViewById(rootView, R.id.swipeView);
                        if (swipeView != null) {
                            missingId = R.id.title;
                            TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
                            if (title != null) {
                                // Reached only when all six lookups succeed. The root cast throws
                                // ClassCastException if the root is not a FrameLayout.
                                return new ViewJobVibeProfileBinding((FrameLayout) rootView, continueButton,
                                        description, editButton, icon, swipeView, title);
                            }
                        }
                    }
                }
            }
        }
        // Converts missingId to its package:type/entry name so the message shows which id the
        // layout lacks.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
