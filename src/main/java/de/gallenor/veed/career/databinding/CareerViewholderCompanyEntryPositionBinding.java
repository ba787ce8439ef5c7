package de.gallenor.veed.career.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.career.R;
import de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardViewK;

/**
 * A view binding class for the {@code career_viewholder_company_entry_position.xml} layout file.
 */
public final class CareerViewholderCompanyEntryPositionBinding implements ViewBinding {

    /**
     * The root card that getRoot returns; cardViewWrapper below refers to this same object.
     */
    @NonNull
    private final NonOverlapRenderingMaterialCardViewK rootView;

    /**
     * Not a separate child view: bind fills this with the root itself, so it is always identical
     * to rootView.
     */
    @NonNull
    public final NonOverlapRenderingMaterialCardViewK cardViewWrapper;

    @NonNull
    public final TextView headlineTextView;

    @NonNull
    public final TextView subHeadlineTextView;

    private CareerViewholderCompanyEntryPositionBinding(@NonNull NonOverlapRenderingMaterialCardViewK rootView,
                                           @NonNull NonOverlapRenderingMaterialCardViewK cardViewWrapper,
                                           @NonNull TextView headlineTextView,
                                           @NonNull TextView subHeadlineTextView) {
        this.rootView = rootView;
        this.cardViewWrapper = cardViewWrapper;
        this.headlineTextView = headlineTextView;
        this.subHeadlineTextView = subHeadlineTextView;
    }

    @Override
    @NonNull
    public NonOverlapRenderingMaterialCardViewK getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout and returns a new {@link CareerViewholderCompanyEntryPositionBinding} instance.
     *
     * @param layoutInflater The {@link LayoutInflater} object that can be used to inflate
     * any views in the layout.
     *
     * @return The newly created {@link CareerViewholderCompanyEntryPositionBinding} instance.
     */
    @NonNull
    public static CareerViewholderCompanyEntryPositionBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates the layout and returns a new {@link CareerViewholderCompanyEntryPositionBinding} instance.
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
     * @return The newly created {@link CareerViewholderCompanyEntryPositionBinding} instance.
     */
    @NonNull
    public static CareerViewholderCompanyEntryPositionBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // The inflater is always called with attachToParent false, so parent only supplies
        // LayoutParams for the root. Attaching happens by hand below, which needs a non-null
        // parent whenever attachToParent is true, or addView throws NullPointerException.
        View view = layoutInflater.inflate(R.layout.career_viewholder_company_entry_position, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Binds an inflated layout and return a new instance of the {@link CareerViewholderCompanyEntryPositionBinding} class.
     *
     * @param view The root view of the inflated layout.
     *
     * @return The newly created {@link CareerViewholderCompanyEntryPositionBinding} instance.
     *
     * @throws NullPointerException if a required child view is missing from the layout.
     */
    @NonNull
    public static CareerViewholderCompanyEntryPositionBinding bind(@NonNull View view) {
        // Holds the id of the lookup in progress, so a failed lookup can name exactly that view in
        // the exception below.
        int id;

        // Any missing child breaks out of this block; only the return at its end skips the throw.
        missingId: {
            // The root is cast rather than looked up by id. A layout whose root is another type
            // fails here with ClassCastException, not with the NullPointerException below.
            NonOverlapRenderingMaterialCardViewK cardViewWrapper = (NonOverlapRenderingMaterialCardViewK) view;

            id = R.id.headlineTextView;
            TextView headlineTextView = ViewBindings.findChildViewById(view, id);
            if (headlineTextView == null) {
                break missingId;
            }

            id = R.id.subHeadlineTextView;
            TextView subHeadlineTextView = ViewBindings.findChildViewById(view, id);
            if (subHeadlineTextView == null) {
                break missingId;
            }

            return new CareerViewholderCompanyEntryPositionBinding((NonOverlapRenderingMaterialCardViewK) view, cardViewWrapper,
                    headlineTextView, subHeadlineTextView);
        }

        // Reached only through a break, so id is the first missing view in lookup order.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
