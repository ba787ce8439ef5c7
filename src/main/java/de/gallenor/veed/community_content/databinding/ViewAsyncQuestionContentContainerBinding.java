/*
 * Wraps a layout whose root is a LinearLayout and that has no bound children, so the only state is
 * that root. inflate builds it unattached, adds it to parent when attachToParent is true, and
 * passes it to bind, which rejects null and casts to LinearLayout.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.community_content.R;

public final class ViewAsyncQuestionContentContainerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ViewAsyncQuestionContentContainerBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewAsyncQuestionContentContainerBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent, because addView is called on it directly. The
     * inflater never attaches, so root stays the inflated LinearLayout.
     */
    @NonNull
    public static ViewAsyncQuestionContentContainerBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_async_question_content_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Without child ids to check, bind can fail only on a null view (NullPointerException with the
     * message "rootView") or on a view that is not a LinearLayout (ClassCastException at the
     * cast).
     */
    @NonNull
    public static ViewAsyncQuestionContentContainerBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ViewAsyncQuestionContentContainerBinding((LinearLayout) rootView);
    }
}
