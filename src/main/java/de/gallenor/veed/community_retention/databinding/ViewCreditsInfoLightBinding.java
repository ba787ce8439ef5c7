/*
 * Binds the view_credits_info_light layout with the same eleven child ids, types and lookup order
 * as ViewCreditsInfoBinding. The only differences are the layout resource and the name
 * creditsInfoLight for the root alias. Inflation always goes through bind, which walks the tree
 * once and either fills every field or throws naming the first id it could not find. After that
 * the binding only holds final references, so reading its fields never touches the view tree
 * again.
 */
package de.gallenor.veed.community_retention.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.community_retention.R;

public final class ViewCreditsInfoLightBinding implements ViewBinding {
    /**
     * getRoot hands back this view, and it is the same object stored in creditsInfoLight.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Set from the root cast in bind, so it never differs from getRoot.
     */
    @NonNull
    public final LinearLayout creditsInfoLight;

    @NonNull
    public final ImageView imageView13;

    @NonNull
    public final ImageView imageView15;

    @NonNull
    public final ImageView imageView16;

    @NonNull
    public final ImageView learnersCreditsInfoImageView;

    @NonNull
    public final TextView textView32;

    @NonNull
    public final TextView textView33;

    @NonNull
    public final TextView textView36;

    @NonNull
    public final TextView textView37;

    @NonNull
    public final TextView textView38;

    @NonNull
    public final TextView textView39;

    @NonNull
    public final ImageView inviteCreditsInfoImageView;

    /**
     * Private, so instances exist only once bind has found every child.
     */
    private ViewCreditsInfoLightBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout creditsInfoLight, @NonNull ImageView imageView13,
            @NonNull ImageView imageView15, @NonNull ImageView imageView16,
            @NonNull ImageView learnersCreditsInfoImageView, @NonNull TextView textView32,
            @NonNull TextView textView33, @NonNull TextView textView36, @NonNull TextView textView37,
            @NonNull TextView textView38, @NonNull TextView textView39,
            @NonNull ImageView inviteCreditsInfoImageView) {
        this.rootView = rootView;
        this.creditsInfoLight = creditsInfoLight;
        this.imageView13 = imageView13;
        this.imageView15 = imageView15;
        this.imageView16 = imageView16;
        this.learnersCreditsInfoImageView = learnersCreditsInfoImageView;
        this.textView32 = textView32;
        this.textView33 = textView33;
        this.textView36 = textView36;
        this.textView37 = textView37;
        this.textView38 = textView38;
        this.textView39 = textView39;
        this.inviteCreditsInfoImageView = inviteCreditsInfoImageView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the root has no container layout params and the caller must attach
     * it.
     */
    @NonNull
    public static ViewCreditsInfoLightBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attachment is done with addView after inflating with false, so bind receives the layout root
     * even when a parent is given. With attachToRoot true, parent must be non-null.
     */
    @NonNull
    public static ViewCreditsInfoLightBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToRoot) {
        View root = inflater.inflate(R.layout.view_credits_info_light, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view tree that contains these ids, whether or not it came from this class's
     * inflate.
     */
    @NonNull
    public static ViewCreditsInfoLightBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id for the error message.
        int id;
        missingId: {
            // A root of any class other than LinearLayout throws ClassCastException here, before
            // any child is looked up.
            LinearLayout creditsInfoLight = (LinearLayout) rootView;

            id = R.id.imageView13;
            // The generic result is cast to ImageView at the assignment, so a view with this id of
            // another class throws ClassCastException instead of triggering the missing-view path.
            ImageView imageView13 = ViewBindings.findChildViewById(rootView, id);
            if (imageView13 == null) {
                break missingId;
            }

            id = R.id.imageView15;
            ImageView imageView15 = ViewBindings.findChildViewById(rootView, id);
            if (imageView15 == null) {
                break missingId;
            }

            id = R.id.imageView16;
            ImageView imageView16 = ViewBindings.findChildViewById(rootView, id);
            if (imageView16 == null) {
                break missingId;
            }

            id = R.id.learnersCreditsInfoImageView;
            ImageView learnersCreditsInfoImageView = ViewBindings.findChildViewById(rootView, id);
            if (learnersCreditsInfoImageView == null) {
                break missingId;
            }

            id = R.id.textView32;
            TextView textView32 = ViewBindings.findChildViewById(rootView, id);
            if (textView32 == null) {
                break missingId;
            }

            id = R.id.textView33;
            TextView textView33 = ViewBindings.findChildViewById(rootView, id);
            if (textView33 == null) {
                break missingId;
            }

            id = R.id.textView36;
            TextView textView36 = ViewBindings.findChildViewById(rootView, id);
            if (textView36 == null) {
                break missingId;
            }

            id = R.id.textView37;
            TextView textView37 = ViewBindings.findChildViewById(rootView, id);
            if (textView37 == null) {
                break missingId;
            }

            id = R.id.textView38;
            TextView textView38 = ViewBindings.findChildViewById(rootView, id);
            if (textView38 == null) {
                break missingId;
            }

            id = R.id.textView39;
            TextView textView39 = ViewBindings.findChildViewById(rootView, id);
            if (textView39 == null) {
                break missingId;
            }

            id = R.id.inviteCreditsInfoImageView;
            ImageView inviteCreditsInfoImageView = ViewBindings.findChildViewById(rootView, id);
            if (inviteCreditsInfoImageView == null) {
                break missingId;
            }

            // rootView is cast again for the root field. It is the same object as
            // creditsInfoLight, so the cast cannot fail after the one above succeeded.
            return new ViewCreditsInfoLightBinding((LinearLayout) rootView, creditsInfoLight,
                    imageView13, imageView15, imageView16, learnersCreditsInfoImageView,
                    textView32, textView33, textView36, textView37, textView38, textView39,
                    inviteCreditsInfoImageView);
        }
        // The message names the first absent child in lookup order. For example, if
        // learnersCreditsInfoImageView and inviteCreditsInfoImageView are both missing, id holds
        // R.id.learnersCreditsInfoImageView when the block is left.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
