/*
 * Gives typed access to a blocked-user card. bind treats the root view itself as the card wrapper
 * and requires two children, the user image and the username text, found by id in that order. Both
 * inflate overloads finish in bind. A missing child is reported by its resource name through a
 * NullPointerException.
 */
package de.gallenor.veed.user_mgmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardViewK;
import de.gallenor.veed.user_mgmt.R;

public final class ViewholderBlockedUserItemBinding implements ViewBinding {

    /**
     * This is the same object as cardViewWrapper. The layout's root is the card, so the two fields
     * always alias one view.
     */
    @NonNull
    private final NonOverlapRenderingMaterialCardViewK rootView;

    @NonNull
    public final NonOverlapRenderingMaterialCardViewK cardViewWrapper;

    @NonNull
    public final SimpleDraweeView draweeViewUserImage;

    @NonNull
    public final TextView textViewUsername;

    /**
     * Private, so callers must go through bind, which guarantees that every argument is non-null.
     */
    private ViewholderBlockedUserItemBinding(
            @NonNull NonOverlapRenderingMaterialCardViewK rootView,
            @NonNull NonOverlapRenderingMaterialCardViewK cardViewWrapper,
            @NonNull SimpleDraweeView draweeViewUserImage, @NonNull TextView textViewUsername) {
        this.rootView = rootView;
        this.cardViewWrapper = cardViewWrapper;
        this.draweeViewUserImage = draweeViewUserImage;
        this.textViewUsername = textViewUsername;
    }

    @Override
    @NonNull
    public NonOverlapRenderingMaterialCardViewK getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewholderBlockedUserItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must be non-null. The parent is given to the inflater only
     * for layout params, and the view is added to it afterwards.
     */
    @NonNull
    public static ViewholderBlockedUserItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.viewholder_blocked_user_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewholderBlockedUserItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The wrapper needs no lookup because it is the root. A root of another type throws
            // ClassCastException before any child is checked.
            NonOverlapRenderingMaterialCardViewK cardViewWrapper = (NonOverlapRenderingMaterialCardViewK) rootView;

            // id is assigned before each lookup, so after a break it still names the child that
            // failed.
            id = R.id.draweeViewUserImage;
            SimpleDraweeView draweeViewUserImage = ViewBindings.findChildViewById(rootView, id);
            if (draweeViewUserImage == null) {
                break missingId;
            }

            id = R.id.textViewUsername;
            TextView textViewUsername = ViewBindings.findChildViewById(rootView, id);
            if (textViewUsername == null) {
                break missingId;
            }

            // The root is passed twice, once as rootView and once as cardViewWrapper.
            return new ViewholderBlockedUserItemBinding((NonOverlapRenderingMaterialCardViewK) rootView,
                    cardViewWrapper, draweeViewUserImage, textViewUsername);
        }
        // This code is reached only after a break. For example, if no username text exists, the
        // message ends with the resource name of R.id.textViewUsername.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
