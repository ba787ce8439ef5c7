/*
 * Keeps typed references to the two children of the view_refresh_indicator layout, a
 * LoadingProgressK and a LottieAnimationView, beneath a FrameLayout root. inflate creates the
 * layout, optionally attaches it to a parent, and passes it to bind. bind finds both children by
 * id and either builds the binding or throws a NullPointerException naming the first missing id.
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

import com.airbnb.lottie.LottieAnimationView;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingProgressK;

public final class ViewRefreshIndicatorBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LoadingProgressK loadingProgress;

    @NonNull
    public final LottieAnimationView lottieView;

    private ViewRefreshIndicatorBinding(
        @NonNull FrameLayout rootView,
        @NonNull LoadingProgressK loadingProgress,
        @NonNull LottieAnimationView lottieView
    ) {
        this.rootView = rootView;
        this.loadingProgress = loadingProgress;
        this.lottieView = lottieView;
    }

    @Override    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewRefreshIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the new tree detached, so the caller adds getRoot() to a hierarchy when needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewRefreshIndicatorBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        @NonNull
        View root = inflater.inflate(R.layout.view_refresh_indicator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewRefreshIndicatorBinding bind(@NonNull View view) {
        int id;
        // loadingProgress is checked first, so when both children are missing the error names
        // loadingProgress.
        missingId: {
            id = R.id.loadingProgress;
            @Nullable
            LoadingProgressK loadingProgress = ViewBindings.findChildViewById(view, id);
            if (loadingProgress == null) {
                break missingId;
            }

            id = R.id.lottieView;
            @Nullable
            LottieAnimationView lottieView = ViewBindings.findChildViewById(view, id);
            if (lottieView == null) {
                break missingId;
            }

            // The FrameLayout cast happens only after both lookups succeed, so a wrong root type
            // raises ClassCastException instead of the missing-id message.
            return new ViewRefreshIndicatorBinding((FrameLayout) view, loadingProgress, lottieView);
        }
        @NonNull String message = "Missing required view with ID: ";
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException(message.concat(resourceName));
    }
}
