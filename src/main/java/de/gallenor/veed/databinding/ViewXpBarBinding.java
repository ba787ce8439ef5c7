/*
 * Binds the view_xp_bar layout, whose views are inflated directly into a caller-supplied parent
 * that then serves as the binding's root. inflate demands a non-null parent, attaches the layout's
 * views to it and calls bind on that same parent. bind resolves ten ids in order: two
 * MaterialCardViews, two ConstraintLayouts, three ImageViews, two TextViews and a
 * SimpleDraweeView. Any missing one stops the bind with a NullPointerException carrying that
 * view's resource name, and nothing is constructed.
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
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.R;

/**
 * View binding for layout file 'view_xp_bar.xml'
 */
public final class ViewXpBarBinding implements ViewBinding {
    /**
     * Refers to the parent passed to inflate, or to the view given to bind. It is not declared in
     * the layout, which is why getRoot returns a plain View.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final MaterialCardView backgroundCardView;

    @NonNull
    public final MaterialCardView barCardView;

    /**
     * Despite its name, this is a child found by id beneath rootView, not rootView itself.
     */
    @NonNull
    public final ConstraintLayout rootConstraintLayoutXpBar;

    @NonNull
    public final ConstraintLayout barConstraintLayout;

    /**
     * currentXpBar and fullXpBar are separate views with their own ids, so callers can change one
     * without touching the other.
     */
    @NonNull
    public final ImageView currentXpBar;

    @NonNull
    public final ImageView fullXpBar;

    @NonNull
    public final ImageView currentXpBarIcon;

    @NonNull
    public final TextView textViewNumbersXp;

    @NonNull
    public final TextView textViewXp;

    @NonNull
    public final SimpleDraweeView taskIconImageView;

    private ViewXpBarBinding(@NonNull View rootView, @NonNull MaterialCardView backgroundCardView,
            @NonNull MaterialCardView barCardView,
            @NonNull ConstraintLayout rootConstraintLayoutXpBar,
            @NonNull ConstraintLayout barConstraintLayout, @NonNull ImageView currentXpBar,
            @NonNull ImageView fullXpBar, @NonNull ImageView currentXpBarIcon,
            @NonNull TextView textViewNumbersXp, @NonNull TextView textViewXp,
            @NonNull SimpleDraweeView taskIconImageView) {
        this.rootView = rootView;
        this.backgroundCardView = backgroundCardView;
        this.barCardView = barCardView;
        this.rootConstraintLayoutXpBar = rootConstraintLayoutXpBar;
        this.barConstraintLayout = barConstraintLayout;
        this.currentXpBar = currentXpBar;
        this.fullXpBar = fullXpBar;
        this.currentXpBarIcon = currentXpBarIcon;
        this.textViewNumbersXp = textViewNumbersXp;
        this.textViewXp = textViewXp;
        this.taskIconImageView = taskIconImageView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Only a parent-taking overload exists, because the inflated views need a parent to be added
     * to.
     */
    @NonNull
    public static ViewXpBarBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Rejects null explicitly despite the @NonNull annotation, since the annotation alone does
        // not stop a null at runtime. The thrown exception's message is parent.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // attachToRoot defaults to true when a parent is given, so the views become parent's
        // children. Repeating this on the same parent adds a second set, and lookups then find the
        // first match in child order.
        inflater.inflate(R.layout.view_xp_bar, parent);
        // Binds parent, not the inflater's return value. The layout has no single root of its own
        // here, so parent stands in as the root.
        return bind(parent);
    }

    @NonNull
    public static ViewXpBarBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup so that, after a break, it names exactly the view that
        // failed. For example, if textViewXp is missing, the first eight lookups pass and id is
        // R.id.textViewXp when control jumps to the throw.
        missingId: {
            id = R.id.backgroundCardView;
            MaterialCardView backgroundCardView = ViewBindings.findChildViewById(rootView, id);
            if (backgroundCardView == null) {
                break missingId;
            }

            id = R.id.barCardView;
            MaterialCardView barCardView = ViewBindings.findChildViewById(rootView, id);
            if (barCardView == null) {
                break missingId;
            }

            id = R.id.rootConstraintLayoutXpBar;
            ConstraintLayout rootConstraintLayoutXpBar = ViewBindings.findChildViewById(rootView, id);
            if (rootConstraintLayoutXpBar == null) {
                break missingId;
            }

            id = R.id.barConstraintLayout;
            ConstraintLayout barConstraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (barConstraintLayout == null) {
                break missingId;
            }

            id = R.id.currentXpBar;
            ImageView currentXpBar = ViewBindings.findChildViewById(rootView, id);
            if (currentXpBar == null) {
                break missingId;
            }

            id = R.id.fullXpBar;
            ImageView fullXpBar = ViewBindings.findChildViewById(rootView, id);
            if (fullXpBar == null) {
                break missingId;
            }

            id = R.id.currentXpBarIcon;
            ImageView currentXpBarIcon = ViewBindings.findChildViewById(rootView, id);
            if (currentXpBarIcon == null) {
                break missingId;
            }

            id = R.id.textViewNumbersXp;
            TextView textViewNumbersXp = ViewBindings.findChildViewById(rootView, id);
            if (textViewNumbersXp == null) {
                break missingId;
            }

            id = R.id.textViewXp;
            TextView textViewXp = ViewBindings.findChildViewById(rootView, id);
            if (textViewXp == null) {
                break missingId;
            }

            id = R.id.taskIconImageView;
            // The generic findChildViewById result is cast to SimpleDraweeView on assignment. A
            // view of another type under this id would throw ClassCastException here instead of
            // being reported as missing.
            SimpleDraweeView taskIconImageView = ViewBindings.findChildViewById(rootView, id);
            if (taskIconImageView == null) {
                break missingId;
            }

            // No cast is needed because rootView keeps the View type, unlike bindings whose root
            // is declared in the layout.
            return new ViewXpBarBinding(rootView, backgroundCardView, barCardView,
                    rootConstraintLayoutXpBar, barConstraintLayout, currentXpBar, fullXpBar,
                    currentXpBarIcon, textViewNumbersXp, textViewXp, taskIconImageView);
        }
        // Reached only through a break. getResourceName converts the numeric id into its readable
        // package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
