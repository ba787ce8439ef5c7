/*
 * Holds direct references to the views of a calendar event card layout. Both inflate overloads
 * inflate the layout and hand the root to bind, which casts the root to the card view type, looks
 * up ten required children by id in a fixed order, and builds the binding, throwing with the first
 * missing id if any is absent. bind also works on a view inflated elsewhere, and every field is
 * final and set once by the private constructor.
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
import de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardViewK;

/**
 * A view binding for the view holder calendar event
 */
public final class ViewholderCalendarEventBinding implements ViewBinding {
    @NonNull
    private final NonOverlapRenderingMaterialCardViewK rootView;

    /**
     * Same object as rootView, filled by casting the root rather than by a child lookup, so both
     * fields always refer to the card itself.
     */
    @NonNull
    public final NonOverlapRenderingMaterialCardViewK cardViewWrapper;

    @NonNull
    public final ImageView courseIconImageView;

    @NonNull
    public final TextView courseNameTextView;

    @NonNull
    public final TextView dateTypeTextView;

    @NonNull
    public final ConstraintLayout eventContentConstraintLayout;

    @NonNull
    public final TextView exportTextView;

    @NonNull
    public final ImageView locationImageView;

    @NonNull
    public final TextView locationNameTextView;

    @NonNull
    public final ConstraintLayout noEventFrameLayout;

    @NonNull
    public final ImageView sunImageView;

    @NonNull
    public final TextView textViewNoEvents;

    private ViewholderCalendarEventBinding(@NonNull NonOverlapRenderingMaterialCardViewK rootView,
                                           @NonNull NonOverlapRenderingMaterialCardViewK cardViewWrapper,
                                           @NonNull ImageView courseIconImageView,
                                           @NonNull TextView courseNameTextView,
                                           @NonNull TextView dateTypeTextView,
                                           @NonNull ConstraintLayout eventContentConstraintLayout,
                                           @NonNull TextView exportTextView,
                                           @NonNull ImageView locationImageView,
                                           @NonNull TextView locationNameTextView,
                                           @NonNull ConstraintLayout noEventFrameLayout,
                                           @NonNull ImageView sunImageView,
                                           @NonNull TextView textViewNoEvents) {
        this.rootView = rootView;
        this.cardViewWrapper = cardViewWrapper;
        this.courseIconImageView = courseIconImageView;
        this.courseNameTextView = courseNameTextView;
        this.dateTypeTextView = dateTypeTextView;
        this.eventContentConstraintLayout = eventContentConstraintLayout;
        this.exportTextView = exportTextView;
        this.locationImageView = locationImageView;
        this.locationNameTextView = locationNameTextView;
        this.noEventFrameLayout = noEventFrameLayout;
        this.sunImageView = sunImageView;
        this.textViewNoEvents = textViewNoEvents;
    }

    /**
     * Returns the card root, the same instance as cardViewWrapper.
     */
    @Override
    @NonNull
    public NonOverlapRenderingMaterialCardViewK getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewholderCalendarEventBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, so the card receives no parent layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewholderCalendarEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so the returned view is the card root, which bind
        // needs to cast; with true it would be the parent instead. Attaching happens separately
        // and only when attachToParent is true, in which case parent must be non-null.
        View root = inflater.inflate(R.layout.viewholder_calendar_event, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewholderCalendarEventBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block acts as a jump target: any failed lookup breaks out past the return to
        // the error path, with id already set to the view that failed.
        missingId: {
            // A root of any other type fails here with ClassCastException rather than the
            // missing-view error, since id is not yet assigned.
            NonOverlapRenderingMaterialCardViewK cardViewWrapper = (NonOverlapRenderingMaterialCardViewK) rootView;

            id = R.id.courseIconImageView;
            // findChildViewById searches beneath the root and returns null when no view has the
            // id; the cast assumes the layout declares an ImageView there.
            ImageView courseIconImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (courseIconImageView == null) {
                break missingId;
            }

            id = R.id.courseNameTextView;
            TextView courseNameTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (courseNameTextView == null) {
                break missingId;
            }

            // Checks run in declaration order; for example, if both dateTypeTextView and
            // sunImageView were absent, id would stop at R.id.dateTypeTextView and only that name
            // would be reported.
            id = R.id.dateTypeTextView;
            TextView dateTypeTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dateTypeTextView == null) {
                break missingId;
            }

            id = R.id.eventContentConstraintLayout;
            ConstraintLayout eventContentConstraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (eventContentConstraintLayout == null) {
                break missingId;
            }

            id = R.id.exportTextView;
            TextView exportTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (exportTextView == null) {
                break missingId;
            }

            id = R.id.locationImageView;
            ImageView locationImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (locationImageView == null) {
                break missingId;
            }

            id = R.id.locationNameTextView;
            TextView locationNameTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (locationNameTextView == null) {
                break missingId;
            }

            id = R.id.noEventFrameLayout;
            ConstraintLayout noEventFrameLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (noEventFrameLayout == null) {
                break missingId;
            }

            id = R.id.sunImageView;
            ImageView sunImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (sunImageView == null) {
                break missingId;
            }

            id = R.id.textViewNoEvents;
            TextView textViewNoEvents = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewNoEvents == null) {
                break missingId;
            }

            // Only reached once all ten lookups succeeded, so every @NonNull constructor argument
            // is non-null here.
            return new ViewholderCalendarEventBinding((NonOverlapRenderingMaterialCardViewK) rootView,
                    cardViewWrapper, courseIconImageView, courseNameTextView, dateTypeTextView,
                    eventContentConstraintLayout, exportTextView, locationImageView,
                    locationNameTextView, noEventFrameLayout, sunImageView, textViewNoEvents);
        }
        // getResourceName turns the numeric id into its resource name so the message names the
        // view rather than showing an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
