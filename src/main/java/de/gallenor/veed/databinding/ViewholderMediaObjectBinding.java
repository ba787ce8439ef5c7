/*
 * Wraps the viewholder_media_object layout in a holder that exposes its card root and the single
 * media view inside it. inflate builds the tree and passes the root to bind. bind finds the media
 * view by id and either returns the holder or throws an exception naming that id. bind can also be
 * used alone on a root that was inflated elsewhere.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.NewMediaObjectViewK;
import de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardViewK;

public final class ViewholderMediaObjectBinding implements ViewBinding {
    @NonNull private final NonOverlapRenderingMaterialCardViewK rootView;

    @NonNull public final NewMediaObjectViewK itemMediaObjectView;

    /**
     * Holds the same card as rootView, because bind passes the root for both.
     */
    @NonNull public final NonOverlapRenderingMaterialCardViewK itemParentCardView;

    private ViewholderMediaObjectBinding(@NonNull NonOverlapRenderingMaterialCardViewK rootView,
            @NonNull NewMediaObjectViewK itemMediaObjectView,
            @NonNull NonOverlapRenderingMaterialCardViewK itemParentCardView) {
        this.rootView = rootView;
        this.itemMediaObjectView = itemMediaObjectView;
        this.itemParentCardView = itemParentCardView;
    }

    @Override
    @NonNull
    public NonOverlapRenderingMaterialCardViewK getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewholderMediaObjectBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the card's layout params are not set for any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewholderMediaObjectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false makes inflate return the card itself; addView then attaches
        // it when asked. In that case the parent must not be null.
        View root = inflater.inflate(R.layout.viewholder_media_object, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewholderMediaObjectBinding bind(@NonNull View rootView) {
        // Breaking out of the block reports the id of the missing view.
        int id;
        // Only one child is required, so the block has a single exit path.
        missingId: {
            id = R.id.itemMediaObjectView;
            NewMediaObjectViewK itemMediaObjectView = ViewBindings.findChildViewById(rootView, id);
            if (itemMediaObjectView == null) {
                break missingId;
            }

            // The cast fails with ClassCastException if the layout root is not this card class; it
            // is reached only once the media view is found.
            NonOverlapRenderingMaterialCardViewK itemParentCardView = (NonOverlapRenderingMaterialCardViewK) rootView;

            return new ViewholderMediaObjectBinding((NonOverlapRenderingMaterialCardViewK) rootView, itemMediaObjectView, itemParentCardView);
        }
        // The id still holds itemMediaObjectView here, since that is the only lookup that can
        // break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
