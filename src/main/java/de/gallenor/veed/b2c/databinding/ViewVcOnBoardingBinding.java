/*
 * Inflates or wraps the onboarding page layout and exposes its nine required child views, plus the
 * root, as typed public fields. The inflate overloads both funnel into bind, which is the only way
 * to reach the private constructor. bind tries each id in a fixed order, leaves the labelled block
 * at the first missing one, and converts that id into a resource name for the exception. The root
 * must be a ConstraintLayout, and the public field root refers to the same object that getRoot
 * returns.
 */
package de.gallenor.veed.b2c.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import de.gallenor.veed.b2c.R;

/**
 * Holds only final view references fixed at construction. A binding therefore reflects the one
 * view tree it was built from.
 */
public final class ViewVcOnBoardingBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final SimpleDraweeView backgroundImageView;

    @NonNull
    public final TextView headerTextView;

    @NonNull
    public final ConstraintLayout innerConstraintLayout;

    @NonNull
    public final NestedScrollView nestedScrollView;

    @NonNull
    public final Switch notificationSwitch;

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView textTextView;

    @NonNull
    public final TextView textTopTextView;

    @NonNull
    public final SimpleDraweeView vcImage;

    @NonNull
    public final SimpleDraweeView vcImageBlur;

    private ViewVcOnBoardingBinding(@NonNull ConstraintLayout rootView, @NonNull SimpleDraweeView backgroundImageView, @NonNull TextView headerTextView, @NonNull ConstraintLayout innerConstraintLayout, @NonNull NestedScrollView nestedScrollView, @NonNull Switch notificationSwitch, @NonNull ConstraintLayout root, @NonNull TextView textTextView, @NonNull TextView textTopTextView, @NonNull SimpleDraweeView vcImage, @NonNull SimpleDraweeView vcImageBlur) {
        this.rootView = rootView;
        this.backgroundImageView = backgroundImageView;
        this.headerTextView = headerTextView;
        this.innerConstraintLayout = innerConstraintLayout;
        this.nestedScrollView = nestedScrollView;
        this.notificationSwitch = notificationSwitch;
        this.root = root;
        this.textTextView = textTextView;
        this.textTopTextView = textTopTextView;
        this.vcImage = vcImage;
        this.vcImageBlur = vcImageBlur;
    }

    /**
     * Returns the root view.
     * @return The root view
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Returns an instance of ViewVcOnBoardingBinding by inflating R.layout.view_vc_on_boarding.
     */
    @NonNull
    public static ViewVcOnBoardingBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating without a parent means the root's layout attributes get no container to
        // produce params for, and the view stays unattached.
        return inflate(inflater, null, false);
    }

    /**
     * Returns an instance of ViewVcOnBoardingBinding by inflating R.layout.view_vc_on_boarding.
     */
    @NonNull
    public static ViewVcOnBoardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so attaching happens only through addView below. That
        // call throws a NullPointerException if attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.view_vc_on_boarding, parent, false);
        if (attachToParent)
                parent.addView(root);
        return bind(root);
    }

    /**
     * Returns an instance of ViewVcOnBoardingBinding by binding the provided view root.
     */
    @NonNull
    public static ViewVcOnBoardingBinding bind(@NonNull View rootView) {
        // Declared outside the block so the error path after it can still read the last id that
        // was tried.
        int id;

        noViewFound:
        {
            // Binding views:

            id = R.id.backgroundImageView;
            // The lookup's result is cast to the declared type at this assignment. A view with
            // this id but another class throws ClassCastException rather than reaching the error
            // path.
            SimpleDraweeView backgroundImageView = ViewBindings.findChildViewById(rootView, id);

            if (backgroundImageView == null) {
                break noViewFound;
            }

            id = R.id.headerTextView;
            TextView headerTextView = ViewBindings.findChildViewById(rootView, id);

            if (headerTextView == null) {
                break noViewFound;
            }

            id = R.id.innerConstraintLayout;
            ConstraintLayout innerConstraintLayout = ViewBindings.findChildViewById(rootView, id);

            if (innerConstraintLayout == null) {
                break noViewFound;
            }

            id = R.id.nestedScrollView;
            NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);

            if (nestedScrollView == null) {
                break noViewFound;
            }

            id = R.id.notificationSwitch;
            Switch notificationSwitch = ViewBindings.findChildViewById(rootView, id);

            if (notificationSwitch == null) {
                break noViewFound;
            }
            // The cast sits after the first five lookups. A root that is not a ConstraintLayout
            // therefore reports a missing view if any of those five is absent, and otherwise
            // throws ClassCastException here.
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = R.id.textTextView;
            TextView textTextView = ViewBindings.findChildViewById(rootView, id);

            if (textTextView == null) {
                break noViewFound;
            }

            id = R.id.textTopTextView;
            TextView textTopTextView = ViewBindings.findChildViewById(rootView, id);

            if (textTopTextView == null) {
                break noViewFound;
            }

            id = R.id.vcImage;
            SimpleDraweeView vcImage = ViewBindings.findChildViewById(rootView, id);

            if (vcImage == null) {
                break noViewFound;
            }

            id = R.id.vcImageBlur;
            SimpleDraweeView vcImageBlur = ViewBindings.findChildViewById(rootView, id);
            if (vcImageBlur == null) {
                break noViewFound;
            }


            // Runs only when all nine lookups succeeded. The root is cast a second time for the
            // rootView field, so rootView and root end up as one object.
            return new ViewVcOnBoardingBinding((ConstraintLayout) rootView, backgroundImageView, headerTextView, innerConstraintLayout, nestedScrollView, notificationSwitch, root, textTextView, textTopTextView, vcImage, vcImageBlur);
        }
        // Error path:
        String resourceName = rootView.getResources().getResourceName(id);
        // For example, if only vcImageBlur is missing, id holds its id and the message ends with
        // its name in package:id/vcImageBlur form.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
