/*
 * Binds the viewholder_media_attachment layout, a card that holds an add button and a media
 * attachment view, to a holder with typed fields for both children and for the card itself.
 * inflate creates the tree and hands it to bind. bind looks up the two children by id, casts the
 * root and builds the holder. If a child is missing, it throws an exception naming that child's
 * id.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.MediaAttachmentViewK;
import de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardViewK;

public final class ViewholderMediaAttachmentBinding implements ViewBinding {
    @NonNull private final NonOverlapRenderingMaterialCardViewK rootView;

    @NonNull public final ImageButton imageButtonAddAtachement;

    @NonNull public final MediaAttachmentViewK itemMediaObjectView;

    /**
     * The same card object as the private root that getRoot returns.
     */
    @NonNull public final NonOverlapRenderingMaterialCardViewK itemParentCardView;

    private ViewholderMediaAttachmentBinding(@NonNull NonOverlapRenderingMaterialCardViewK rootView,
            @NonNull ImageButton imageButtonAddAtachement,
            @NonNull MediaAttachmentViewK itemMediaObjectView,
            @NonNull NonOverlapRenderingMaterialCardViewK itemParentCardView) {
        this.rootView = rootView;
        this.imageButtonAddAtachement = imageButtonAddAtachement;
        this.itemMediaObjectView = itemMediaObjectView;
        this.itemParentCardView = itemParentCardView;
    }

    @Override
    @NonNull
    public NonOverlapRenderingMaterialCardViewK getRoot() {
        return rootView;
    }

    /**
     * A null parent means the card's layout params are not fitted to any container.
     */
    @NonNull
    public static ViewholderMediaAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with attach false keeps the returned view equal to the card rather than the
     * parent. An attachToParent of true requires a non-null parent for the addView call.
     */
    @NonNull
    public static ViewholderMediaAttachmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.viewholder_media_attachment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewholderMediaAttachmentBinding bind(@NonNull View rootView) {
        // Breaking out of the block reports the id of the first missing view.
        int id;
        // The button is checked before the media view, so if both are absent the message names
        // imageButtonAddAtachement.
        missingId: {
            id = R.id.imageButtonAddAtachement;
            ImageButton imageButtonAddAtachement = ViewBindings.findChildViewById(rootView, id);
            if (imageButtonAddAtachement == null) {
                break missingId;
            }
            id = R.id.itemMediaObjectView;
            MediaAttachmentViewK itemMediaObjectView = ViewBindings.findChildViewById(rootView, id);
            if (itemMediaObjectView == null) {
                break missingId;
            }

            // This cast runs only after both children are found; a root of another class then
            // fails with ClassCastException.
            NonOverlapRenderingMaterialCardViewK itemParentCardView = (NonOverlapRenderingMaterialCardViewK) rootView;

            return new ViewholderMediaAttachmentBinding((NonOverlapRenderingMaterialCardViewK) rootView, imageButtonAddAtachement, itemMediaObjectView, itemParentCardView);
        }
        // getResourceName yields the package-qualified name, ending in id/itemMediaObjectView for
        // example, which is appended to the message below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
