package de.gallenor.veed.career.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.career.R;

/**
 * A view binding class for the {@code career_viewholder_podcast_widget.xml} layout file.
 */
public final class CareerViewholderPodcastWidgetBinding implements ViewBinding {

    /**
     * The plain root layout; materialCardView is a child found by id, not this root.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView episode;

    @NonNull
    public final MaterialCardView materialCardView;

    private CareerViewholderPodcastWidgetBinding(@NonNull LinearLayout rootView,
                                           @NonNull TextView episode,
                                           @NonNull MaterialCardView materialCardView) {
        this.rootView = rootView;
        this.episode = episode;
        this.materialCardView = materialCardView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout and returns a new {@link CareerViewholderPodcastWidgetBinding} instance.
     *
     * @param layoutInflater The {@link LayoutInflater} object that can be used to inflate
     * any views in the layout.
     *
     * @return The newly created {@link CareerViewholderPodcastWidgetBinding} instance.
     */
    @NonNull
    public static CareerViewholderPodcastWidgetBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates the layout and returns a new {@link CareerViewholderPodcastWidgetBinding} instance.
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
     * @return The newly created {@link CareerViewholderPodcastWidgetBinding} instance.
     */
    @NonNull
    public static CareerViewholderPodcastWidgetBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // The inflater is always called with attachToParent false, so parent only yields
        // LayoutParams. Attaching is done by hand below, which needs a non-null parent when
        // attachToParent is true.
        View view = layoutInflater.inflate(R.layout.career_viewholder_podcast_widget, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Binds an inflated layout and return a new instance of the {@link CareerViewholderPodcastWidgetBinding} class.
     *
     * @param view The root view of the inflated layout.
     *
     * @return The newly created {@link CareerViewholderPodcastWidgetBinding} instance.
     *
     * @throws NullPointerException if a required child view is missing from the layout.
     */
    @NonNull
    public static CareerViewholderPodcastWidgetBinding bind(@NonNull View view) {
        // Set before each lookup, so the exception can name the child that was not found.
        int id;

        // Episode is checked first. If both children are absent, only episode's id is reported.
        missingId: {
            id = R.id.episode;
            TextView episode = ViewBindings.findChildViewById(view, id);
            if (episode == null) {
                break missingId;
            }

            id = R.id.materialCardView;
            // The type is inferred from the variable. A view with this id but not a
            // MaterialCardView throws ClassCastException rather than failing the null check.
            MaterialCardView materialCardView = ViewBindings.findChildViewById(view, id);
            if (materialCardView == null) {
                break missingId;
            }

            // A root that is not a LinearLayout fails this cast with ClassCastException.
            return new CareerViewholderPodcastWidgetBinding((LinearLayout) view, episode,
                    materialCardView);
        }

        // Only reached through a break, so id is the missing child's id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
