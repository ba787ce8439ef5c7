/*
 * Wraps a layout whose root is a FrameLayout and that has no bound children, keeping just that
 * root. inflate produces it detached, attaches it to parent only when asked, and hands it to bind,
 * which throws on null and casts to FrameLayout.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.community_content.R;

public final class ViewAsyncQuestionHeaderContainerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private ViewAsyncQuestionHeaderContainerBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewAsyncQuestionHeaderContainerBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only if attachToParent is false, because the explicit addView call needs
     * it. Inflating without attaching keeps root as the header's own FrameLayout.
     */
    @NonNull
    public static ViewAsyncQuestionHeaderContainerBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_async_question_header_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With nothing to look up, the only ways this can fail are a null view (NullPointerException
     * with the message "rootView") and a root that is not a FrameLayout (ClassCastException at the
     * cast).
     */
    @NonNull
    public static ViewAsyncQuestionHeaderContainerBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ViewAsyncQuestionHeaderContainerBinding((FrameLayout) rootView);
    }
}
