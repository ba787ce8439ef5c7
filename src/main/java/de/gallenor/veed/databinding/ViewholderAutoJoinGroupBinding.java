/*
 * Binds the viewholder_auto_join_group layout, whose root is a
 * NonOverlapRenderingMaterialCardViewK. That root is stored twice, as the private rootView
 * returned by getRoot and as the public cardViewWrapper, so both refer to one object. The other
 * seven views are found beneath the root by id in a fixed order. The first missing id stops bind
 * with a NullPointerException naming it. Callers inflate through either inflate overload, both
 * ending in bind, or bind an existing root directly.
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

import com.facebook.drawee.view.SimpleDraweeView;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingButtonViewK;
import de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardViewK;

/**
 * View binding for layout file 'viewholder_auto_join_group.xml'
 */
public final class ViewholderAutoJoinGroupBinding implements ViewBinding {
    /**
     * Same object as cardViewWrapper, exposed through getRoot with its concrete type.
     */
    @NonNull
    private final NonOverlapRenderingMaterialCardViewK rootView;

    /**
     * Not looked up by id. It is the root itself, so no missing-view error can arise for it; a
     * root of the wrong type fails on the cast instead.
     */
    @NonNull
    public final NonOverlapRenderingMaterialCardViewK cardViewWrapper;

    @NonNull
    public final SimpleDraweeView draweeViewGroupImage;

    @NonNull
    public final LoadingButtonViewK gotoLoadingButtonView;

    @NonNull
    public final LoadingButtonViewK joinLoadingButtonView;

    @NonNull
    public final ConstraintLayout linearLayoutDocumentWrapper;

    @NonNull
    public final ImageView memberCountImageView;

    @NonNull
    public final TextView memberCountTextView;

    @NonNull
    public final TextView textViewGroupName;

    private ViewholderAutoJoinGroupBinding(
            @NonNull NonOverlapRenderingMaterialCardViewK rootView,
            @NonNull NonOverlapRenderingMaterialCardViewK cardViewWrapper,
            @NonNull SimpleDraweeView draweeViewGroupImage,
            @NonNull LoadingButtonViewK gotoLoadingButtonView,
            @NonNull LoadingButtonViewK joinLoadingButtonView,
            @NonNull ConstraintLayout linearLayoutDocumentWrapper,
            @NonNull ImageView memberCountImageView, @NonNull TextView memberCountTextView,
            @NonNull TextView textViewGroupName) {
        this.rootView = rootView;
        this.cardViewWrapper = cardViewWrapper;
        this.draweeViewGroupImage = draweeViewGroupImage;
        this.gotoLoadingButtonView = gotoLoadingButtonView;
        this.joinLoadingButtonView = joinLoadingButtonView;
        this.linearLayoutDocumentWrapper = linearLayoutDocumentWrapper;
        this.memberCountImageView = memberCountImageView;
        this.memberCountTextView = memberCountTextView;
        this.textViewGroupName = textViewGroupName;
    }

    @Override
    @NonNull
    public NonOverlapRenderingMaterialCardViewK getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewholderAutoJoinGroupBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root's layout parameters are not resolved and the caller
        // must attach getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewholderAutoJoinGroupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so that bind receives the card root itself. A true attachToParent then
        // needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.viewholder_auto_join_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Casts the root first, then resolves seven child ids in order, throwing on the first one
     * missing. Unlike the id lookups, the cast runs before any search, so a root of another type
     * throws ClassCastException immediately.
     */
    @NonNull
    public static ViewholderAutoJoinGroupBinding bind(@NonNull View rootView) {
        // The root view itself serves as the card wrapper
        NonOverlapRenderingMaterialCardViewK cardViewWrapper = (NonOverlapRenderingMaterialCardViewK) rootView;

        // id tracks the lookup in progress so that, after a break, it names the missing view. For
        // example, a missing memberCountTextView leaves id equal to R.id.memberCountTextView after
        // five successful lookups.
        int id;
        missingId: {
            id = R.id.draweeViewGroupImage;
            // ViewBindings.findChildViewById searches below the root, so none of these ids can
            // match the card root itself.
            SimpleDraweeView draweeViewGroupImage = ViewBindings.findChildViewById(rootView, id);
            if (draweeViewGroupImage == null) {
                break missingId;
            }

            id = R.id.gotoLoadingButtonView;
            LoadingButtonViewK gotoLoadingButtonView = ViewBindings.findChildViewById(rootView, id);
            if (gotoLoadingButtonView == null) {
                break missingId;
            }

            id = R.id.joinLoadingButtonView;
            LoadingButtonViewK joinLoadingButtonView = ViewBindings.findChildViewById(rootView, id);
            if (joinLoadingButtonView == null) {
                break missingId;
            }

            id = R.id.linearLayoutDocumentWrapper;
            ConstraintLayout linearLayoutDocumentWrapper = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutDocumentWrapper == null) {
                break missingId;
            }

            id = R.id.memberCountImageView;
            ImageView memberCountImageView = ViewBindings.findChildViewById(rootView, id);
            if (memberCountImageView == null) {
                break missingId;
            }

            id = R.id.memberCountTextView;
            TextView memberCountTextView = ViewBindings.findChildViewById(rootView, id);
            if (memberCountTextView == null) {
                break missingId;
            }

            id = R.id.textViewGroupName;
            TextView textViewGroupName = ViewBindings.findChildViewById(rootView, id);
            if (textViewGroupName == null) {
                break missingId;
            }

            // The root is cast again here and passed alongside cardViewWrapper, so rootView and
            // cardViewWrapper end up holding the same reference.
            return new ViewholderAutoJoinGroupBinding((NonOverlapRenderingMaterialCardViewK) rootView,
                    cardViewWrapper, draweeViewGroupImage, gotoLoadingButtonView,
                    joinLoadingButtonView, linearLayoutDocumentWrapper, memberCountImageView,
                    memberCountTextView, textViewGroupName);
        }
        // getResourceName gives the id's package:type/entry form, so the exception message
        // identifies the layout view that is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
