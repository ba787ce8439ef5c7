/*
 * Holds direct references to the views of a calendar picker list item. Both inflate overloads
 * inflate the layout and hand the root to bind, which casts the root, looks up the two required
 * children by id, and builds the binding or throws naming the first one missing.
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
 * A view binding for the viewholder calendar picker
 */
public final class ViewholderCalendarPickerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same object as rootView; bind fills it by casting the root, not by searching for a child.
     */
    @NonNull
    public final ConstraintLayout clickableItemWrapper;

    @NonNull
    public final ImageView imageViewSelected;

    @NonNull
    public final TextView textViewCalendar;

    private ViewholderCalendarPickerBinding(@NonNull ConstraintLayout rootView,
                                            @NonNull ConstraintLayout clickableItemWrapper,
                                            @NonNull ImageView imageViewSelected,
                                            @NonNull TextView textViewCalendar) {
        this.rootView = rootView;
        this.clickableItemWrapper = clickableItemWrapper;
        this.imageViewSelected = imageViewSelected;
        this.textViewCalendar = textViewCalendar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewholderCalendarPickerBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attach: the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewholderCalendarPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so bind receives the layout root rather than the parent; when
        // attachToParent is true the root is added afterwards, which needs a non-null parent.
        View root = inflater.inflate(R.layout.viewholder_calendar_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewholderCalendarPickerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            ConstraintLayout clickableItemWrapper = (ConstraintLayout) rootView;

            id = R.id.imageViewSelected;
            // Lookups set id first so that a break reports the right view; imageViewSelected is
            // checked before textViewCalendar, so if both are absent only the former is named.
            ImageView imageViewSelected = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageViewSelected == null) {
                break missingId;
            }

            id = R.id.textViewCalendar;
            TextView textViewCalendar = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewCalendar == null) {
                break missingId;
            }

            return new ViewholderCalendarPickerBinding((ConstraintLayout) rootView, clickableItemWrapper,
                    imageViewSelected, textViewCalendar);
        }
        // Reached only by break; the resource name of the missing id becomes part of the
        // NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
