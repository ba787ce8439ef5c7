package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.R;

/**
 * View binding for layout file 'view_xp_bar.xml'
 */
public final class ViewXpBarBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final MaterialCardView backgroundCardView;

    @NonNull
    public final MaterialCardView barCardView;

    private ViewXpBarBinding(@NonNull View rootView, @NonNull MaterialCardView backgroundCardView,
            @NonNull MaterialCardView barCardView) {
        this.rootView = rootView;
        this.backgroundCardView = backgroundCardView;
        this.barCardView = barCardView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewXpBarBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The @NonNull annotation is not enforced at runtime, so a null parent is rejected here
        // before inflation.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate with a non-null root adds the views into parent. Binding then
        // runs on parent, so parent becomes the root.
        inflater.inflate(R.layout.view_xp_bar, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewXpBarBinding bind(@NonNull View rootView) {
        int id;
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

            // The root is not cast and stays the View passed to bind.
            return new ViewXpBarBinding(rootView, backgroundCardView, barCardView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
