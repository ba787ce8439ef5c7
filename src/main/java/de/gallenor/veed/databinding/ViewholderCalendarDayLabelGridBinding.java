/*
 * Holds direct references to the views of a calendar day-label grid cell. Both inflate overloads
 * inflate the layout and pass the root to bind, which checks that the single required label child
 * exists and builds the binding, or throws naming the missing id.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.R;

/**
 * A view binding for the viewholder calendar day label grid
 */
public final class ViewholderCalendarDayLabelGridBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as rootView; bind obtains it by casting the root, so a root that is not a
     * LinearLayout fails with ClassCastException before any lookup.
     */
    @NonNull
    public final LinearLayout rootItemConstraintLayout;

    @NonNull
    public final TextView textViewDayLabel;

    private ViewholderCalendarDayLabelGridBinding(@NonNull LinearLayout rootView,
                                                  @NonNull LinearLayout rootItemConstraintLayout,
                                                  @NonNull TextView textViewDayLabel) {
        this.rootView = rootView;
        this.rootItemConstraintLayout = rootItemConstraintLayout;
        this.textViewDayLabel = textViewDayLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewholderCalendarDayLabelGridBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewholderCalendarDayLabelGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the layout root, not the parent, is returned; it is added
        // by hand only when attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.viewholder_calendar_day_label_grid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewholderCalendarDayLabelGridBinding bind(@NonNull View rootView) {
        int id;
        // With one lookup, id can only hold R.id.textViewDayLabel when the block is left by break.
        missingId: {
            LinearLayout rootItemConstraintLayout = (LinearLayout) rootView;

            id = R.id.textViewDayLabel;
            TextView textViewDayLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewDayLabel == null) {
                break missingId;
            }

            return new ViewholderCalendarDayLabelGridBinding((LinearLayout) rootView,
                    rootItemConstraintLayout, textViewDayLabel);

        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
