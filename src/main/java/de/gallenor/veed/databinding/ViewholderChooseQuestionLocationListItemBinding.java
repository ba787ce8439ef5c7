/*
 * Holds direct references to the views of a single-label list item layout. Both inflate overloads
 * inflate it and hand the root to bind, which casts the root, looks up the one required label
 * child by id, and builds the binding or throws naming it if absent.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.R;

/**
 * Immutable once built: every field is final and set by the private constructor, reachable only
 * through bind.
 */
public final class ViewholderChooseQuestionLocationListItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same object as rootView; exposed under a second name by casting the root in bind.
     */
    @NonNull
    public final ConstraintLayout clickableItemWrapper;

    @NonNull
    public final TextView textViewItemLabel;

    private ViewholderChooseQuestionLocationListItemBinding(@NonNull ConstraintLayout rootView,
                                                            @NonNull ConstraintLayout clickableItemWrapper,
                                                            @NonNull TextView textViewItemLabel) {
        this.rootView = rootView;
        this.clickableItemWrapper = clickableItemWrapper;
        this.textViewItemLabel = textViewItemLabel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewholderChooseQuestionLocationListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewholderChooseQuestionLocationListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the layout root, not the parent, is returned and bound;
        // attaching only happens when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.viewholder_choose_question_location_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewholderChooseQuestionLocationListItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // A root that is not a ConstraintLayout throws ClassCastException here, before id is
            // assigned, instead of the missing-view error.
            ConstraintLayout clickableItemWrapper = (ConstraintLayout) rootView;

            id = R.id.textViewItemLabel;
            TextView textViewItemLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewItemLabel == null) {
                break missingId;
            }

            return new ViewholderChooseQuestionLocationListItemBinding((ConstraintLayout) rootView,
                    clickableItemWrapper, textViewItemLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
