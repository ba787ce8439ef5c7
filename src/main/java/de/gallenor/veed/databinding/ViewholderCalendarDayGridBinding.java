/*
 * Holds direct references to the views of an inflated calendar day grid cell so callers avoid
 * repeated lookups. Both inflate overloads inflate the layout and hand the root to bind, which
 * finds each required child by id and builds the binding, or throws if one is absent. bind can
 * also be called on a view inflated elsewhere.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.R;

/**
 * A view binding for the view holder calendar day grid
 */
public final class ViewholderCalendarDayGridBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView eventImageView;

    @NonNull
    public final FrameLayout frameLayoutWrapper;

    /**
     * Same object as rootView; bind fills it by casting the root, not by a child lookup.
     */
    @NonNull
    public final LinearLayout rootItemConstraintLayout;

    @NonNull
    public final TextView textViewDay;

    private ViewholderCalendarDayGridBinding(@NonNull LinearLayout rootView,
                                             @NonNull ImageView eventImageView,
                                             @NonNull FrameLayout frameLayoutWrapper,
                                             @NonNull LinearLayout rootItemConstraintLayout,
                                             @NonNull TextView textViewDay) {
        this.rootView = rootView;
        this.eventImageView = eventImageView;
        this.frameLayoutWrapper = frameLayoutWrapper;
        this.rootItemConstraintLayout = rootItemConstraintLayout;
        this.textViewDay = textViewDay;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewholderCalendarDayGridBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means no parent layout params and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewholderCalendarDayGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout root itself; the parent only
        // supplies layout params. If attachToParent is true, parent must be non-null or addView
        // throws.
        View root = inflater.inflate(R.layout.viewholder_calendar_day_grid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewholderCalendarDayGridBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before searching, so a break leaves id naming the first missing view
        // in field order; later views are not checked.
        missingId: {
            id = R.id.eventImageView;
            ImageView eventImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (eventImageView == null) {
                break missingId;
            }

            id = R.id.frameLayoutWrapper;
            FrameLayout frameLayoutWrapper = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (frameLayoutWrapper == null) {
                break missingId;
            }

            LinearLayout rootItemConstraintLayout = (LinearLayout) rootView;

            id = R.id.textViewDay;
            TextView textViewDay = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewDay == null) {
                break missingId;
            }

            return new ViewholderCalendarDayGridBinding((LinearLayout) rootView, eventImageView,
                    frameLayoutWrapper, rootItemConstraintLayout, textViewDay);
        }
        // Reached only through a break; the message carries the resource name of the missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
