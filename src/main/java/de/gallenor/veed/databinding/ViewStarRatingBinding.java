/*
 * Gives typed access to the star button and the two text views of the view_star_rating layout,
 * whose root is a LinearLayout. The inflate overloads inflate the layout, optionally add it to a
 * parent, and hand it to bind. bind checks the three ids in order and either builds the binding or
 * throws a NullPointerException naming the first id it could not find.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.R;

public final class ViewStarRatingBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton imageButtonStar;

    @NonNull
    public final TextView numberRatingTextView;

    @NonNull
    public final TextView ratingTextView;

    private ViewStarRatingBinding(
        @NonNull LinearLayout rootView,
        @NonNull ImageButton imageButtonStar,
        @NonNull TextView numberRatingTextView,
        @NonNull TextView ratingTextView
    ) {
        this.rootView = rootView;
        this.imageButtonStar = imageButtonStar;
        this.numberRatingTextView = numberRatingTextView;
        this.ratingTextView = ratingTextView;
    }

    @Override    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewStarRatingBinding inflate(@NonNull LayoutInflater inflater) {
        // Short form with no parent, so the result is detached until the caller adds getRoot()
        // somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewStarRatingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        @NonNull
        View root = inflater.inflate(R.layout.view_star_rating, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewStarRatingBinding bind(@NonNull View view) {
        int id;
        // For example, with the button present but numberRatingTextView absent, id stays
        // R.id.numberRatingTextView and ratingTextView is never looked up.
        missingId: {
            id = R.id.imageButtonStar;
            @Nullable
            ImageButton imageButtonStar = ViewBindings.findChildViewById(view, id);
            if (imageButtonStar == null) {
                break missingId;
            }

            id = R.id.numberRatingTextView;
            @Nullable TextView numberRatingTextView = ViewBindings.findChildViewById(view, id);
            if (numberRatingTextView == null) {
                break missingId;
            }

            id = R.id.ratingTextView;
            @Nullable TextView ratingTextView = ViewBindings.findChildViewById(view, id);
            if (ratingTextView == null) {
                break missingId;
            }

            // The LinearLayout cast comes after all three lookups, so a wrong root type fails with
            // ClassCastException rather than the missing-id message.
            return new ViewStarRatingBinding((LinearLayout) view, imageButtonStar,
                numberRatingTextView, ratingTextView);
        }
        @NonNull String message = "Missing required view with ID: ";
        // getResourceName yields the full package:type/entry name of the missing id for the
        // message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException(message.concat(resourceName));
    }
}
