/*
 * Holds typed references to the image, text and title views of the view_value_proposition layout,
 * whose root is a ConstraintLayout. Both inflate methods end in bind, and a caller holding an
 * already inflated root can call bind directly. bind looks up each child by id and either returns
 * a binding with every field set or throws, naming the first id it could not find.
 */
package de.gallenor.veed.databinding;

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

import de.gallenor.veed.R;

/**
 * View binding for layout file 'view_value_proposition.xml'
 */
public final class ViewValuePropositionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView introImageView;

    @NonNull
    public final TextView introTextView;

    @NonNull
    public final TextView introTitleView;

    private ViewValuePropositionBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView introImageView,
            @NonNull TextView introTextView,
            @NonNull TextView introTitleView) {
        this.rootView = rootView;
        this.introImageView = introImageView;
        this.introTextView = introTextView;
        this.introTitleView = introTitleView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewValuePropositionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewValuePropositionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater resolve the root's layout
        // parameters against parent without adding it. Attaching is left to the next step, so a
        // true attachToParent needs a non-null parent or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.view_value_proposition, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewValuePropositionBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup writes its id into id before searching, so a break out of this block leaves
        // id naming the first missing view. ViewBindings.findChildViewById searches below
        // rootView, not rootView itself.
        missingId: {
            id = R.id.introImageView;
            ImageView introImageView = ViewBindings.findChildViewById(rootView, id);
            if (introImageView == null) {
                break missingId;
            }

            id = R.id.introTextView;
            TextView introTextView = ViewBindings.findChildViewById(rootView, id);
            if (introTextView == null) {
                break missingId;
            }

            id = R.id.introTitleView;
            TextView introTitleView = ViewBindings.findChildViewById(rootView, id);
            if (introTitleView == null) {
                break missingId;
            }

            // The cast runs only after all three children are found, so a root that is not a
            // ConstraintLayout fails with ClassCastException rather than with the missing-view
            // message.
            return new ViewValuePropositionBinding((ConstraintLayout) rootView, introImageView,
                    introTextView, introTitleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
