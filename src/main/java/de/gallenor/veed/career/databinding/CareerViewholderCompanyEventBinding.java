package de.gallenor.veed.career.databinding;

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

import com.facebook.drawee.view.SimpleDraweeView;

import de.gallenor.veed.career.R;
import de.gallenor.veed.ui.view.LoadingButtonViewK;
import de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardViewK;

/**
 * A view binding class for the {@code career_viewholder_company_event.xml} layout file.
 */
public final class CareerViewholderCompanyEventBinding implements ViewBinding {

    /**
     * The root card; cardViewWrapper is the same object, not a child.
     */
    @NonNull
    private final NonOverlapRenderingMaterialCardViewK rootView;

    @NonNull
    public final ImageView calendarIcon;

    /**
     * Filled in bind with the root view itself, so it always equals rootView.
     */
    @NonNull
    public final NonOverlapRenderingMaterialCardViewK cardViewWrapper;

    @NonNull
    public final TextView descriptionTextView;

    @NonNull
    public final TextView endDateTextView;

    @NonNull
    public final SimpleDraweeView eventBackgroundDraweeView;

    @NonNull
    public final ConstraintLayout eventContentConstraintLayout;

    @NonNull
    public final LoadingButtonViewK joinButton;

    @NonNull
    public final TextView startDateTextView;

    @NonNull
    public final TextView titleTextView;

    private CareerViewholderCompanyEventBinding(@NonNull NonOverlapRenderingMaterialCardViewK rootView,
                                           @NonNull ImageView calendarIcon,
                                           @NonNull NonOverlapRenderingMaterialCardViewK cardViewWrapper,
                                           @NonNull TextView descriptionTextView,
                                           @NonNull TextView endDateTextView,
                                           @NonNull SimpleDraweeView eventBackgroundDraweeView,
                                           @NonNull ConstraintLayout eventContentConstraintLayout,
                                           @NonNull LoadingButtonViewK joinButton,
                                           @NonNull TextView startDateTextView,
                                           @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.calendarIcon = calendarIcon;
        this.cardViewWrapper = cardViewWrapper;
        this.descriptionTextView = descriptionTextView;
        this.endDateTextView = endDateTextView;
        this.eventBackgroundDraweeView = eventBackgroundDraweeView;
        this.eventContentConstraintLayout = eventContentConstraintLayout;
        this.joinButton = joinButton;
        this.startDateTextView = startDateTextView;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public NonOverlapRenderingMaterialCardViewK getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout and returns a new {@link CareerViewholderCompanyEventBinding} instance.
     *
     * @param layoutInflater The {@link LayoutInflater} object that can be used to inflate
     * any views in the layout.
     *
     * @return The newly created {@link CareerViewholderCompanyEventBinding} instance.
     */
    @NonNull
    public static CareerViewholderCompanyEventBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates the layout and returns a new {@link CareerViewholderCompanyEventBinding} instance.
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
     * @return The newly created {@link CareerViewholderCompanyEventBinding} instance.
     */
    @NonNull
    public static CareerViewholderCompanyEventBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // The inflater is always called with attachToParent false, so parent only shapes the
        // root's LayoutParams. Attaching is done by hand below, which throws NullPointerException
        // if attachToParent is true and parent is null.
        View view = layoutInflater.inflate(R.layout.career_viewholder_company_event, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Binds an inflated layout and return a new instance of the {@link CareerViewholderCompanyEventBinding} class.
     *
     * @param view The root view of the inflated layout.
     *
     * @return The newly created {@link CareerViewholderCompanyEventBinding} instance.
     *
     * @throws NullPointerException if a required child view is missing from the layout.
     */
    @NonNull
    public static CareerViewholderCompanyEventBinding bind(@NonNull View view) {
        // Tracks the id being looked up, so the exception names the view that was not found.
        int id;

        // Views are checked one at a time in this order, and the first missing one ends the block.
        // If several are absent, only the first is reported.
        missingId: {
            // This lookup runs before the root cast. A layout missing calendarIcon therefore
            // reports that id even when its root has the wrong type.
            id = R.id.calendarIcon;
            ImageView calendarIcon = ViewBindings.findChildViewById(view, id);
            if (calendarIcon == null) {
                break missingId;
            }

            // The root is cast, not found by id. A root of another type throws ClassCastException
            // here.
            NonOverlapRenderingMaterialCardViewK cardViewWrapper = (NonOverlapRenderingMaterialCardViewK) view;

            id = R.id.descriptionTextView;
            TextView descriptionTextView = ViewBindings.findChildViewById(view, id);
            if (descriptionTextView == null) {
                break missingId;
            }

            id = R.id.endDateTextView;
            TextView endDateTextView = ViewBindings.findChildViewById(view, id);
            if (endDateTextView == null) {
                break missingId;
            }

            id = R.id.eventBackgroundDraweeView;
            // The result type is inferred from the variable. A child with this id but a different
            // view class fails at this assignment with ClassCastException, not with the null
            // check.
            SimpleDraweeView eventBackgroundDraweeView = ViewBindings.findChildViewById(view, id);
            if (eventBackgroundDraweeView == null) {
                break missingId;
            }

            id = R.id.eventContentConstraintLayout;
            ConstraintLayout eventContentConstraintLayout = ViewBindings.findChildViewById(view, id);
            if (eventContentConstraintLayout == null) {
                break missingId;
            }

            id = R.id.joinButton;
            LoadingButtonViewK joinButton = ViewBindings.findChildViewById(view, id);
            if (joinButton == null) {
                break missingId;
            }

            id = R.id.startDateTextView;
            TextView startDateTextView = ViewBindings.findChildViewById(view, id);
            if (startDateTextView == null) {
                break missingId;
            }

            id = R.id.titleTextView;
            TextView titleTextView = ViewBindings.findChildViewById(view, id);
            if (titleTextView == null) {
                break missingId;
            }

            return new CareerViewholderCompanyEventBinding((NonOverlapRenderingMaterialCardViewK) view, calendarIcon,
                    cardViewWrapper, descriptionTextView, endDateTextView, eventBackgroundDraweeView,
                    eventContentConstraintLayout, joinButton, startDateTextView, titleTextView);
        }

        // Only reachable through a break, so id is always set to the missing view's id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
