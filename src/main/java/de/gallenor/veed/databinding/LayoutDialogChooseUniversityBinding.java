/*
 * Gives a university-choice dialog typed access to the views of layout_dialog_choose_university: a
 * LinearLayout root, a heading TextView and a LoadingRecyclerView for the content. inflate
 * produces a detached root, adds it to a parent on request and passes it to bind, which requires
 * both children before constructing the binding.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingRecyclerView;

/**
 * dialog to choose university
 */
public final class LayoutDialogChooseUniversityBinding implements ViewBinding {
    /**
     * Cast from the bound view in the constructor call, after both lookups have succeeded; a root
     * of another type fails there with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LoadingRecyclerView contentRecyclerView;

    @NonNull
    public final TextView textViewDialogHeading;

    private LayoutDialogChooseUniversityBinding(@NonNull LinearLayout rootView,
            @NonNull LoadingRecyclerView contentRecyclerView,
            @NonNull TextView textViewDialogHeading) {
        this.rootView = rootView;
        this.contentRecyclerView = contentRecyclerView;
        this.textViewDialogHeading = textViewDialogHeading;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutDialogChooseUniversityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutDialogChooseUniversityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. A true attachToParent with a null parent makes
        // addView throw.
        View root = inflater.inflate(R.layout.layout_dialog_choose_university, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutDialogChooseUniversityBinding bind(@NonNull View rootView) {
        int id;
        // Two lookups run in order. If both views are missing, only contentRecyclerView is
        // reported, because the first break skips the heading lookup.
        missingId: {
            id = R.id.contentRecyclerView;
            LoadingRecyclerView contentRecyclerView = rootView.findViewById(id);
            if (contentRecyclerView == null) {
                break missingId;
            }

            id = R.id.textViewDialogHeading;
            TextView textViewDialogHeading = rootView.findViewById(id);
            if (textViewDialogHeading == null) {
                break missingId;
            }

            return new LayoutDialogChooseUniversityBinding((LinearLayout) rootView,
                    contentRecyclerView, textViewDialogHeading);
        }
        // The id left by the failing step becomes a package:type/entry name in the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
