/*
 * Gives typed access to the icon, the time text and the wrapping ConstraintLayout of the
 * time-remaining layout. inflate attaches the layout to a parent and binds that parent; bind
 * checks the three IDs in order and throws with the resource name of the first missing one.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;

import java.util.Objects;

public final class ViewTimeRemainingBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView iconImageView;

    @NonNull
    public final TextView timeTextView;

    @NonNull
    public final ConstraintLayout wrapperConstraintLayout;

    /**
     * Private; only bind calls it, after confirming each of the three views is non-null.
     */
    private ViewTimeRemainingBinding(@NonNull View rootView, @NonNull ImageView iconImageView,
            @NonNull TextView timeTextView,
            @NonNull ConstraintLayout wrapperConstraintLayout) {
        this.rootView = rootView;
        this.iconImageView = iconImageView;
        this.timeTextView = timeTextView;
        this.wrapperConstraintLayout = wrapperConstraintLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewTimeRemainingBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Checks parent before inflating, because it is both the attach point and the binding
        // root.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.view_time_remaining, parent);
        return ViewTimeRemainingBinding.bind(parent);
    }

    /**
     * id is set before each search, so on break it names the missing view. Example: with no
     * timeTextView, the icon lookup succeeds, the second breaks, and the message ends in
     * <package>:id/timeTextView; wrapperConstraintLayout is not checked.
     */
    @NonNull
    public static ViewTimeRemainingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iconImageView;
            ImageView iconImageView = rootView.findViewById(id);
            if (iconImageView == null) {
                break missingId;
            }

            id = R.id.timeTextView;
            TextView timeTextView = rootView.findViewById(id);
            if (timeTextView == null) {
                break missingId;
            }

            id = R.id.wrapperConstraintLayout;
            ConstraintLayout wrapperConstraintLayout = rootView.findViewById(id);
            if (wrapperConstraintLayout == null) {
                break missingId;
            }

            return new ViewTimeRemainingBinding(rootView, iconImageView, timeTextView,
                    wrapperConstraintLayout);
        }
        // Converts id to package:type/entry form for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
