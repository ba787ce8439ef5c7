/*
 * Binds the viewholder_page_loading layout, a FrameLayout wrapping one loading progress view, to a
 * holder with typed references to both. inflate creates the tree and hands it to bind. bind takes
 * the root as the frame field, finds the progress view by id, and either builds the holder or
 * throws an exception naming the missing id.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingProgressK;

public final class ViewholderPageLoadingBinding implements ViewBinding {
    @NonNull private final FrameLayout rootView;

    /**
     * The same FrameLayout as rootView; no id lookup is made for it.
     */
    @NonNull public final FrameLayout frameLayoutLoading;

    @NonNull public final LoadingProgressK loadingProgressCenter;

    private ViewholderPageLoadingBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout frameLayoutLoading,
            @NonNull LoadingProgressK loadingProgressCenter) {
        this.rootView = rootView;
        this.frameLayoutLoading = frameLayoutLoading;
        this.loadingProgressCenter = loadingProgressCenter;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewholderPageLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewholderPageLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the FrameLayout itself. A true attachToParent then
        // requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.viewholder_page_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewholderPageLoadingBinding bind(@NonNull View rootView) {
        // Breaking out of the block reports the id of the missing view.
        int id;
        missingId: {
            // The cast happens before the lookup, so a root that is not a FrameLayout fails with
            // ClassCastException rather than with the missing-view message.
            FrameLayout frameLayoutLoading1 = (FrameLayout) rootView;

            // The progress view is the only child that bind requires.
            id = R.id.loadingProgressCenter;
            LoadingProgressK loadingProgressCenter = ViewBindings.findChildViewById(rootView, id);
            if (loadingProgressCenter == null) {
                break missingId;
            }

            return new ViewholderPageLoadingBinding((FrameLayout) rootView, frameLayoutLoading1, loadingProgressCenter);
        }
        // Reached only when the progress view is absent, so the name always ends in
        // id/loadingProgressCenter.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
