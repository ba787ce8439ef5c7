/*
 * Turns the viewholder_link layout into a holder with typed fields for its root card and nine
 * child views, so callers reach them as fields instead of by id lookups. Both inflate overloads
 * end in bind, which can also be called on a root that was inflated elsewhere. bind resolves every
 * view from the root and builds the instance through the private constructor. The fields are final
 * and set once, so an instance stays tied to one inflated tree. If any expected id is absent, bind
 * throws instead of returning a partly filled holder.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardViewK;

/**
 * Implements ViewBinding so that code accepting any binding can call getRoot on it.
 */
public final class ViewholderLinkBinding implements ViewBinding {
    /**
     * Private and reached through getRoot; it is the same object as cardViewWrapper, because bind
     * passes the root view for both.
     */
    @NonNull private final NonOverlapRenderingMaterialCardViewK rootView;

    @NonNull public final NonOverlapRenderingMaterialCardViewK cardViewWrapper;

    @NonNull public final FrameLayout frameLayoutPlay;

    @NonNull public final ImageView imageViewChevron;

    @NonNull public final ImageView imageViewGoogleIcon;

    @NonNull public final ImageView imageViewPlay;

    @NonNull public final TextView textLinkTitle;

    @NonNull public final TextView textViewImageNotLoaded;

    @NonNull public final TextView textViewLinkSource;

    @NonNull public final SimpleDraweeView thumbnailLink;

    @NonNull public final FrameLayout transitionFrameLayout;

    /**
     * Private, so bind is the only way to create an instance, and it passes only views it has
     * found.
     */
    private ViewholderLinkBinding(@NonNull NonOverlapRenderingMaterialCardViewK rootView,
            @NonNull NonOverlapRenderingMaterialCardViewK cardViewWrapper,
            @NonNull FrameLayout frameLayoutPlay, @NonNull ImageView imageViewChevron,
            @NonNull ImageView imageViewGoogleIcon, @NonNull ImageView imageViewPlay,
            @NonNull TextView textLinkTitle, @NonNull TextView textViewImageNotLoaded,
            @NonNull TextView textViewLinkSource, @NonNull SimpleDraweeView thumbnailLink,
            @NonNull FrameLayout transitionFrameLayout) {
        this.rootView = rootView;
        this.cardViewWrapper = cardViewWrapper;
        this.frameLayoutPlay = frameLayoutPlay;
        this.imageViewChevron = imageViewChevron;
        this.imageViewGoogleIcon = imageViewGoogleIcon;
        this.imageViewPlay = imageViewPlay;
        this.textLinkTitle = textLinkTitle;
        this.textViewImageNotLoaded = textViewImageNotLoaded;
        this.textViewLinkSource = textViewLinkSource;
        this.thumbnailLink = thumbnailLink;
        this.transitionFrameLayout = transitionFrameLayout;
    }

    /**
     * Narrows ViewBinding's View return type to the card class, so callers need no cast.
     */
    @Override
    @NonNull
    public NonOverlapRenderingMaterialCardViewK getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from a container until it is
     * added to one.
     */
    @NonNull
    public static ViewholderLinkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent goes to the inflater only so it can build matching layout params. Inflating with
     * attach false makes the inflater return the layout root rather than the parent, and addView
     * then attaches it. If attachToParent is true, the parent must be non-null, or addView fails
     * with a NullPointerException.
     */
    @NonNull
    public static ViewholderLinkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.viewholder_link, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in field order and stop at the first missing view, so later ids are never
     * searched.
     */
    @NonNull
    public static ViewholderLinkBinding bind(@NonNull View rootView) {
        // Breaking out of the block reports the id of the first missing view.
        int id;
        missingId: {
            // The cast comes before any lookup, so a root of another class fails with
            // ClassCastException rather than with the missing-view exception.
            NonOverlapRenderingMaterialCardViewK cardViewWrapper = (NonOverlapRenderingMaterialCardViewK) rootView;
            // id must be assigned before each lookup; if the order were swapped, a break would
            // report the previous view's id.
            id = R.id.frameLayoutPlay;
            // findChildViewById searches only below the root, returning null when nothing matches,
            // so a view with this id elsewhere in the window is not picked up.
            FrameLayout frameLayoutPlay = ViewBindings.findChildViewById(rootView, id);
            if (frameLayoutPlay == null) {
                break missingId;
            }
            id = R.id.imageViewChevron;
            ImageView imageViewChevron = ViewBindings.findChildViewById(rootView, id);
            if (imageViewChevron == null) {
                break missingId;
            }
            id = R.id.imageViewGoogleIcon;
            ImageView imageViewGoogleIcon = ViewBindings.findChildViewById(rootView, id);
            if (imageViewGoogleIcon == null) {
                break missingId;
            }
            id = R.id.imageViewPlay;
            ImageView imageViewPlay = ViewBindings.findChildViewById(rootView, id);
            if (imageViewPlay == null) {
                break missingId;
            }
            id = R.id.textLinkTitle;
            TextView textLinkTitle = ViewBindings.findChildViewById(rootView, id);
            if (textLinkTitle == null) {
                break missingId;
            }
            id = R.id.textViewImageNotLoaded;
            TextView textViewImageNotLoaded = ViewBindings.findChildViewById(rootView, id);
            if (textViewImageNotLoaded == null) {
                break missingId;
            }
            id = R.id.textViewLinkSource;
            TextView textViewLinkSource = ViewBindings.findChildViewById(rootView, id);
            if (textViewLinkSource == null) {
                break missingId;
            }
            id = R.id.thumbnailLink;
            SimpleDraweeView thumbnailLink = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailLink == null) {
                break missingId;
            }
            id = R.id.transitionFrameLayout;
            FrameLayout transitionFrameLayout = ViewBindings.findChildViewById(rootView, id);
            if (transitionFrameLayout == null) {
                break missingId;
            }

            // The root is passed twice: once as the private root behind getRoot and once as the
            // public cardViewWrapper field.
            return new ViewholderLinkBinding((NonOverlapRenderingMaterialCardViewK) rootView,
                    cardViewWrapper, frameLayoutPlay, imageViewChevron, imageViewGoogleIcon,
                    imageViewPlay, textLinkTitle, textViewImageNotLoaded, textViewLinkSource,
                    thumbnailLink, transitionFrameLayout);
        }
        // Turns the numeric id into its full resource name in package:type/entry form, for example
        // ending in id/thumbnailLink, so the message says which view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        // This line is reached only through a break, so the exception is raised only when a lookup
        // returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
