/*
 * Inflates the view_challenge_fab layout directly into a caller's parent and keeps that parent as
 * the binding root, with a typed reference to its icon. The only inflate method takes a parent and
 * ends in bind on that parent.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import de.gallenor.veed.R;

/**
 * The root is typed as plain View because bind receives whatever parent the caller supplied.
 */
public final class ViewChallengeFabBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final SimpleDraweeView iconSimpleDraweeView;

    private ViewChallengeFabBinding(@NonNull View rootView,
            @NonNull SimpleDraweeView iconSimpleDraweeView) {
        this.rootView = rootView;
        this.iconSimpleDraweeView = iconSimpleDraweeView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewChallengeFabBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The parent is required, because inflate(resource, parent) attaches the layout's views to
        // it and bind then searches it for the icon.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.view_challenge_fab, parent);
        // getRoot therefore returns the caller's parent, not a view created from this layout.
        return bind(parent);
    }

    @NonNull
    public static ViewChallengeFabBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iconSimpleDraweeView;
            // Searches the whole parent, so any descendant carrying this id satisfies the lookup.
            SimpleDraweeView iconSimpleDraweeView = rootView.findViewById(id);
            if (iconSimpleDraweeView == null) {
                break missingId;
            }

            return new ViewChallengeFabBinding(rootView, iconSimpleDraweeView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
