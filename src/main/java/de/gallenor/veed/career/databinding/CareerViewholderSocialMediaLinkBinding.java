package de.gallenor.veed.career.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.career.R;

/**
 * A view binding class for the {@code career_viewholder_social_media_link.xml} layout file.
 */
public final class CareerViewholderSocialMediaLinkBinding implements ViewBinding {

    /**
     * The plain root layout. Both bound children are looked up inside it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView linkImageView;

    @NonNull
    public final TextView linkTextView;

    private CareerViewholderSocialMediaLinkBinding(@NonNull LinearLayout rootView,
                                           @NonNull ImageView linkImageView,
                                           @NonNull TextView linkTextView) {
        this.rootView = rootView;
        this.linkImageView = linkImageView;
        this.linkTextView = linkTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout and returns a new {@link CareerViewholderSocialMediaLinkBinding} instance.
     *
     * @param layoutInflater The {@link LayoutInflater} object that can be used to inflate
     * any views in the layout.
     *
     * @return The newly created {@link CareerViewholderSocialMediaLinkBinding} instance.
     */
    @NonNull
    public static CareerViewholderSocialMediaLinkBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates the layout and returns a new {@link CareerViewholderSocialMediaLinkBinding} instance.
     *
     * @param layoutInflater The {@link LayoutInflater} object that can be used to inflate
     * any views in the layout.
     *
     * @param parent The parent view to attach the inflated layout. If {@code false},
     * {@code parent} is only used to create the correct subclass of LayoutParams for the root
     * view in the XML.
     *
     * @param attachToParent Whether the inflated layout should be attached to the
     * parent view (if any).
     *
     * @return The newly created {@link CareerViewholderSocialMediaLinkBinding} instance.
     */
    @NonNull
    public static CareerViewholderSocialMediaLinkBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // The inflater is always called with attachToParent false, so parent only supplies
        // LayoutParams for the root. Attaching is done by hand below, which throws
        // NullPointerException if attachToParent is true and parent is null.
        View view = layoutInflater.inflate(R.layout.career_viewholder_social_media_link, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Binds an inflated layout and return a new instance of the {@link CareerViewholderSocialMediaLinkBinding} class.
     *
     * @param view The root view of the inflated layout.
     *
     * @return The newly created {@link CareerViewholderSocialMediaLinkBinding} instance.
     *
     * @throws NullPointerException if a required child view is missing from the layout.
     */
    @NonNull
    public static CareerViewholderSocialMediaLinkBinding bind(@NonNull View view) {
        // Holds the id of the current lookup, so the thrown message names the missing view.
        int id;

        // The image is checked before the text. If both are missing, only linkImageView's id is
        // reported.
        missingId: {
            id = R.id.linkImageView;
            // The type is inferred from the variable. A child with this id but of another class
            // throws ClassCastException here.
            ImageView linkImageView = ViewBindings.findChildViewById(view, id);
            if (linkImageView == null) {
                break missingId;
            }

            id = R.id.linkTextView;
            TextView linkTextView = ViewBindings.findChildViewById(view, id);
            if (linkTextView == null) {
                break missingId;
            }

            // A root that is not a LinearLayout fails this cast with ClassCastException.
            return new CareerViewholderSocialMediaLinkBinding((LinearLayout) view, linkImageView,
                    linkTextView);
        }

        // Reached only through a break, so id always names the first missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
