/*
 * Wraps the layout_dialog_choose layout, whose FrameLayout root holds one LoadingRecyclerView, so
 * a dialog can reach the list through a typed field. inflate produces the root and optionally
 * attaches it, and bind checks the single child before building the instance.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingRecyclerView;

/**
 * dialog to choose an item from a list
 */
public final class LayoutDialogChooseBinding implements ViewBinding {
    /**
     * Cast in bind without a type check; a root of another type raises ClassCastException there.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LoadingRecyclerView recyclerViewItemList;

    private LayoutDialogChooseBinding(@NonNull FrameLayout rootView,
            @NonNull LoadingRecyclerView recyclerViewItemList) {
        this.rootView = rootView;
        this.recyclerViewItemList = recyclerViewItemList;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutDialogChooseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutDialogChooseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached even when a parent is given, using parent only for layout params. A
        // true attachToParent with a null parent makes addView throw.
        View root = inflater.inflate(R.layout.layout_dialog_choose, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutDialogChooseBinding bind(@NonNull View rootView) {
        int id;
        // With only one lookup, a break always means recyclerViewItemList is absent, and id still
        // holds its value for the message.
        missingId: {
            id = R.id.recyclerViewItemList;
            LoadingRecyclerView recyclerViewItemList = rootView.findViewById(id);
            if (recyclerViewItemList == null) {
                break missingId;
            }

            return new LayoutDialogChooseBinding((FrameLayout) rootView, recyclerViewItemList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
