/*
 * Binds the image-viewer layout layout_image_detail_view to final fields: a ConstraintLayout root
 * holding a LoadingProgress and a PhotoView. inflate creates the root detached, attaches it if
 * asked and calls bind. bind finds centerProgressbar and then photoView, and builds the instance
 * only when both exist.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingProgress;

import uk.co.senab.photoview.PhotoView;

/**
 * ui element for image viewer
 */
public final class LayoutImageDetailViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LoadingProgress centerProgressbar;

    /**
     * A PhotoView from the uk.co.senab photoview library. Like every field it is final, so a
     * re-inflated layout needs a new binding.
     */
    @NonNull
    public final PhotoView photoView;

    private LayoutImageDetailViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull LoadingProgress centerProgressbar, @NonNull PhotoView photoView) {
        this.rootView = rootView;
        this.centerProgressbar = centerProgressbar;
        this.photoView = photoView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutImageDetailViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutImageDetailViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching; parent only shapes the layout params, and addView below
        // needs it non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_image_detail_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutImageDetailViewBinding bind(@NonNull View rootView) {
        int id;
        // If centerProgressbar is missing, the break happens before photoView is searched, so the
        // error names centerProgressbar even when both views are gone.
        missingId: {
            id = R.id.centerProgressbar;
            LoadingProgress centerProgressbar = rootView.findViewById(id);
            if (centerProgressbar == null) {
                break missingId;
            }

            id = R.id.photoView;
            PhotoView photoView = rootView.findViewById(id);
            if (photoView == null) {
                break missingId;
            }

            // The ConstraintLayout cast happens only after both lookups succeed, so a wrong root
            // type shows up as ClassCastException rather than a missing-view error.
            return new LayoutImageDetailViewBinding((ConstraintLayout) rootView, centerProgressbar,
                    photoView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
