/*
 * Binds the three ImageView bars of the view_stats_bar layout, which inflate places into a
 * caller's parent instead of giving them a root of their own. inflate attaches the layout to that
 * parent and then binds the parent, so the parent becomes the binding's root. bind stops at the
 * first missing id and throws a NullPointerException naming it.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.R;

public final class ViewStatsBarBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView incorrectBar;

    @NonNull
    public final ImageView succesBar;

    @NonNull
    public final ImageView unsureBar;

    private ViewStatsBarBinding(
        @NonNull View rootView,
        @NonNull ImageView incorrectBar,
        @NonNull ImageView succesBar,
        @NonNull ImageView unsureBar
    ) {
        this.rootView = rootView;
        this.incorrectBar = incorrectBar;
        this.succesBar = succesBar;
        this.unsureBar = unsureBar;
    }

    @Override    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewStatsBarBinding inflate(@NonNull LayoutInflater inflater,
        @NonNull ViewGroup parent) {
        // A null parent fails here with the message "parent" before any inflation happens.
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        // Because parent is non-null, the two-argument inflate attaches the bars directly to
        // parent, so bind searches parent's children for them.
        inflater.inflate(R.layout.view_stats_bar, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewStatsBarBinding bind(@NonNull View root) {
        int id;
        missingId: {
            // Lookups run in order; for example, if succesBar is missing, id stays R.id.succesBar
            // and unsureBar is never checked.
            id = R.id.incorrectBar;
            @Nullable ImageView incorrectBar = ViewBindings.findChildViewById(root, id);
            if (incorrectBar == null) {
                break missingId;
            }

            id = R.id.succesBar;
            @Nullable ImageView succesBar = ViewBindings.findChildViewById(root, id);
            if (succesBar == null) {
                break missingId;
            }

            id = R.id.unsureBar;
            @Nullable ImageView unsureBar = ViewBindings.findChildViewById(root, id);
            if (unsureBar == null) {
                break missingId;
            }

            // The root stays a plain View with no cast, so any view that holds the three bars can
            // be bound.
            return new ViewStatsBarBinding(root, incorrectBar, succesBar, unsureBar);
        }
        @NonNull String message = "Missing required view with ID: ";
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException(message.concat(resourceName));
    }
}
