/*
 * Binds R.layout.fragment_display_image_dialog, whose root must be a LinearLayout, to typed fields
 * for its LoadingProgress and PhotoView. inflate inflates the layout and delegates to bind. bind
 * looks up both views by id and throws a NullPointerException naming the first one absent;
 * otherwise it builds the binding through the private constructor.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingProgress;

import uk.co.senab.photoview.PhotoView;

public final class FragmentDisplayImageDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LoadingProgress loadingProgress;

    @NonNull
    public final PhotoView photoView;

    private FragmentDisplayImageDialogBinding(@NonNull LinearLayout rootView,
            @NonNull LoadingProgress loadingProgress, @NonNull PhotoView photoView) {
        this.rootView = rootView;
        this.loadingProgress = loadingProgress;
        this.photoView = photoView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDisplayImageDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDisplayImageDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the inflated root, not parent. Attaching
        // happens through addView only when requested, and then parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_display_image_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDisplayImageDialogBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // loadingProgress is checked before photoView, so if both are absent the message names
            // loadingProgress.
            id = R.id.loadingProgress;
            LoadingProgress loadingProgress = rootView.findViewById(id);
            if (loadingProgress == null) {
                break missingId;
            }

            id = R.id.photoView;
            PhotoView photoView = rootView.findViewById(id);
            if (photoView == null) {
                break missingId;
            }

            // The LinearLayout cast throws ClassCastException for any other root type before the
            // binding is built.
            return new FragmentDisplayImageDialogBinding((LinearLayout) rootView, loadingProgress,
                    photoView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
