/*
 * Gives typed access to the views of the view_credits_info layout: a LinearLayout root plus eleven
 * image and text children found by id. Both inflate overloads end in bind, the one place where the
 * views are looked up and checked. A binding is built only when every listed child is present.
 * Otherwise bind throws, so callers never see a partly filled binding and can read the public
 * fields without null checks.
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

public final class ViewCreditsInfoBinding implements ViewBinding {
    /**
     * getRoot returns this view, and it is the same object as creditsInfo because bind passes the
     * inflated root for both.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * This is the inflated root itself, cast in bind, not a child found by id.
     */
    @NonNull
    public final LinearLayout creditsInfo;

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
     * The constructor is private, so every instance comes from bind after all eleven lookups have
     * succeeded.
     */
    private ViewCreditsInfoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout creditsInfo,
            @NonNull ImageView imageView13, @NonNull ImageView imageView15,
            @NonNull ImageView imageView16, @NonNull ImageView learnersCreditsInfoImageView,
            @NonNull TextView textView32, @NonNull TextView textView33,
            @NonNull TextView textView36, @NonNull TextView textView37,
            @NonNull TextView textView38, @NonNull TextView textView39,
            @NonNull ImageView inviteCreditsInfoImageView) {
        this.rootView = rootView;
        this.creditsInfo = creditsInfo;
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
     * Inflates with no parent, so the root gets no layout params from a container and stays
     * detached until the caller adds it somewhere.
     */
    @NonNull
    public static ViewCreditsInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * LayoutInflater is passed false, so a non-null parent only supplies layout params. Attaching
     * is then done by hand, which keeps root as the layout's own view for bind rather than the
     * parent. attachToRoot true needs a non-null parent because addView is called on it.
     */
    @NonNull
    public static ViewCreditsInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToRoot) {
        View root = inflater.inflate(R.layout.view_credits_info, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view whose tree matches the layout, not only one from inflate. Each id is
     * searched among rootView's descendants.
     */
    @NonNull
    public static ViewCreditsInfoBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id for the error message.
        int id;
        // The cast runs before any lookup, so a root that is not a LinearLayout fails with
        // ClassCastException rather than a missing-view error.
        missingId: {
            LinearLayout creditsInfo = (LinearLayout) rootView;

            id = R.id.imageView13;
            // The lookup's result is cast to the declared type at this assignment, so a view with
            // this id but another class throws ClassCastException instead of breaking out.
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

            return new ViewCreditsInfoBinding((LinearLayout) rootView, creditsInfo, imageView13,
                    imageView15, imageView16, learnersCreditsInfoImageView, textView32, textView33,
                    textView36, textView37, textView38, textView39, inviteCreditsInfoImageView);
        }
        // Only the first absent id in lookup order is reported. For example, with imageView15 and
        // textView39 both missing, id still holds R.id.imageView15 and the message ends in
        // "<package>:id/imageView15".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
