/*
 * Binds the viewholder_attachment layout: a FrameLayout root with a progress bar, two nested frame
 * layouts, a delete button, a SimpleDraweeView, an ImageView and a text view. The inflate
 * overloads converge on bind, which requires all seven ids to resolve beneath the root before
 * constructing the binding. The first id that cannot be found becomes the message of a thrown
 * NullPointerException.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import de.gallenor.veed.R;

/**
 * View binding for layout file 'viewholder_attachment.xml'
 */
public final class ViewholderAttachmentBinding implements ViewBinding {
    /**
     * Held privately and returned by getRoot typed as FrameLayout. It is the same view passed to
     * bind, cast once all children were found.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ProgressBar centerProgressbar;

    @NonNull
    public final FrameLayout frameLayout5;

    @NonNull
    public final FrameLayout frameLayoutInfected;

    @NonNull
    public final ImageButton imageButtonDelete;

    @NonNull
    public final SimpleDraweeView imageView;

    @NonNull
    public final ImageView imageViewInfected;

    @NonNull
    public final TextView moreTextView;

    /**
     * Private, so every instance has passed bind's checks and no field is ever null.
     */
    private ViewholderAttachmentBinding(@NonNull FrameLayout rootView,
            @NonNull ProgressBar centerProgressbar, @NonNull FrameLayout frameLayout5,
            @NonNull FrameLayout frameLayoutInfected, @NonNull ImageButton imageButtonDelete,
            @NonNull SimpleDraweeView imageView, @NonNull ImageView imageViewInfected,
            @NonNull TextView moreTextView) {
        this.rootView = rootView;
        this.centerProgressbar = centerProgressbar;
        this.frameLayout5 = frameLayout5;
        this.frameLayoutInfected = frameLayoutInfected;
        this.imageButtonDelete = imageButtonDelete;
        this.imageView = imageView;
        this.imageViewInfected = imageViewInfected;
        this.moreTextView = moreTextView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewholderAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent with no attachment, so the root gets no layout parameters from a
        // parent and the caller must attach getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewholderAttachmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches directly. Attaching is deferred to addView so that bind always
        // receives the layout's root, whichever way attachToParent is set.
        View root = inflater.inflate(R.layout.viewholder_attachment, parent, false);
        // With attachToParent true, parent must be non-null or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewholderAttachmentBinding bind(@NonNull View rootView) {
        int id;
        // Lookups stop at the first null, and id keeps that lookup's id. For example, if
        // imageButtonDelete is absent, the three earlier lookups succeed, id equals
        // R.id.imageButtonDelete at the break, and the last three are skipped.
        missingId: {
            id = R.id.centerProgressbar;
            ProgressBar centerProgressbar = ViewBindings.findChildViewById(rootView, id);
            if (centerProgressbar == null) {
                break missingId;
            }

            id = R.id.frameLayout5;
            FrameLayout frameLayout5 = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout5 == null) {
                break missingId;
            }

            id = R.id.frameLayoutInfected;
            FrameLayout frameLayoutInfected = ViewBindings.findChildViewById(rootView, id);
            if (frameLayoutInfected == null) {
                break missingId;
            }

            id = R.id.imageButtonDelete;
            ImageButton imageButtonDelete = ViewBindings.findChildViewById(rootView, id);
            if (imageButtonDelete == null) {
                break missingId;
            }

            // Found under the id imageView but typed as SimpleDraweeView. The generic result is
            // cast on assignment, so a plain ImageView under this id would throw
            // ClassCastException here.
            id = R.id.imageView;
            SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.imageViewInfected;
            ImageView imageViewInfected = ViewBindings.findChildViewById(rootView, id);
            if (imageViewInfected == null) {
                break missingId;
            }

            id = R.id.moreTextView;
            TextView moreTextView = ViewBindings.findChildViewById(rootView, id);
            if (moreTextView == null) {
                break missingId;
            }

            // The FrameLayout cast runs last, so it can fail only after every child lookup has
            // already succeeded.
            return new ViewholderAttachmentBinding((FrameLayout) rootView, centerProgressbar,
                    frameLayout5, frameLayoutInfected, imageButtonDelete, imageView,
                    imageViewInfected, moreTextView);
        }
        // getResourceName turns the numeric id into a readable package:type/entry name, giving a
        // message like Missing required view with ID: <package>:id/imageButtonDelete.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
