package de.gallenor.veed.career.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import de.gallenor.veed.career.R;
import de.gallenor.veed.ui.view.LoadingButtonViewK;
import de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardViewK;

/**
 * A view binding class for the {@code career_viewholder_podcast.xml} layout file.
 */
public final class CareerViewholderPodcastBinding implements ViewBinding {

    /**
     * The root card; cardViewWrapper points to this same object.
     */
    @NonNull
    private final NonOverlapRenderingMaterialCardViewK rootView;

    @NonNull
    public final ImageView calendarImageView;

    /**
     * Bound to the root itself in bind, so it is always identical to rootView.
     */
    @NonNull
    public final NonOverlapRenderingMaterialCardViewK cardViewWrapper;

    @NonNull
    public final TextView dateTextView;

    @NonNull
    public final SimpleDraweeView draweeViewPodcastImage;

    @NonNull
    public final LoadingButtonViewK playButton;

    /**
     * Required like every other field here: if this id is missing from the layout, bind throws.
     */
    @NonNull
    public final TextView textView12;

    @NonNull
    public final TextView textViewPodcastTitle;

    private CareerViewholderPodcastBinding(@NonNull NonOverlapRenderingMaterialCardViewK rootView,
                                           @NonNull ImageView calendarImageView,
                                           @NonNull NonOverlapRenderingMaterialCardViewK cardViewWrapper,
                                           @NonNull TextView dateTextView,
                                           @NonNull SimpleDraweeView draweeViewPodcastImage,
                                           @NonNull LoadingButtonViewK playButton,
                                           @NonNull TextView textView12,
                                           @NonNull TextView textViewPodcastTitle) {
        this.rootView = rootView;
        this.calendarImageView = calendarImageView;
        this.cardViewWrapper = cardViewWrapper;
        this.dateTextView = dateTextView;
        this.draweeViewPodcastImage = draweeViewPodcastImage;
        this.playButton = playButton;
        this.textView12 = textView12;
        this.textViewPodcastTitle = textViewPodcastTitle;
    }

    @Override
    @NonNull
    public NonOverlapRenderingMaterialCardViewK getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout and returns a new {@link CareerViewholderPodcastBinding} instance.
     *
     * @param layoutInflater The {@link LayoutInflater} object that can be used to inflate
     * any views in the layout.
     *
     * @return The newly created {@link CareerViewholderPodcastBinding} instance.
     */
    @NonNull
    public static CareerViewholderPodcastBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates the layout and returns a new {@link CareerViewholderPodcastBinding} instance.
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
     * @return The newly created {@link CareerViewholderPodcastBinding} instance.
     */
    @NonNull
    public static CareerViewholderPodcastBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // The inflater is always called with attachToParent false, so parent only supplies the
        // root's LayoutParams. Attaching happens by hand below, which throws NullPointerException
        // when attachToParent is true and parent is null.
        View view = layoutInflater.inflate(R.layout.career_viewholder_podcast, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Binds an inflated layout and return a new instance of the {@link CareerViewholderPodcastBinding} class.
     *
     * @param view The root view of the inflated layout.
     *
     * @return The newly created {@link CareerViewholderPodcastBinding} instance.
     *
     * @throws NullPointerException if a required child view is missing from the layout.
     */
    @NonNull
    public static CareerViewholderPodcastBinding bind(@NonNull View view) {
        // Holds the id of the current lookup, so a failure names that exact view.
        int id;

        // Lookups run in this order and stop at the first missing child. Any later missing views
        // go unreported.
        missingId: {
            // Checked before the root cast. A missing calendarImageView is reported even if the
            // root type is also wrong.
            id = R.id.calendarImageView;
            ImageView calendarImageView = ViewBindings.findChildViewById(view, id);
            if (calendarImageView == null) {
                break missingId;
            }

            // Cast, not looked up. A root of another type throws ClassCastException here.
            NonOverlapRenderingMaterialCardViewK cardViewWrapper = (NonOverlapRenderingMaterialCardViewK) view;

            id = R.id.dateTextView;
            TextView dateTextView = ViewBindings.findChildViewById(view, id);
            if (dateTextView == null) {
                break missingId;
            }

            id = R.id.draweeViewPodcastImage;
            // The return type is inferred from the variable. A child with this id but another
            // class throws ClassCastException at this assignment.
            SimpleDraweeView draweeViewPodcastImage = ViewBindings.findChildViewById(view, id);
            if (draweeViewPodcastImage == null) {
                break missingId;
            }

            id = R.id.playButton;
            LoadingButtonViewK playButton = ViewBindings.findChildViewById(view, id);
            if (playButton == null) {
                break missingId;
            }

            id = R.id.textView12;
            TextView textView12 = ViewBindings.findChildViewById(view, id);
            if (textView12 == null) {
                break missingId;
            }

            id = R.id.textViewPodcastTitle;
            TextView textViewPodcastTitle = ViewBindings.findChildViewById(view, id);
            if (textViewPodcastTitle == null) {
                break missingId;
            }

            return new CareerViewholderPodcastBinding((NonOverlapRenderingMaterialCardViewK) view, calendarImageView,
                    cardViewWrapper, dateTextView, draweeViewPodcastImage, playButton, textView12,
                    textViewPodcastTitle);
        }

        // Reached only via break, so id is always assigned at this point.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
