/*
 * Holds typed references to the views of the view_quick_links layout so callers can use them
 * without repeated lookups. The inflate overloads inflate that layout, optionally add it to a
 * parent, and pass the new view to bind. bind looks up each of the eight required children by id
 * and builds the instance only when every one is found. A missing child ends bind with a
 * NullPointerException naming that id, and the references never change after construction.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingButtonViewK;

public final class ViewQuickLinksBinding implements ViewBinding {

    /**
     * Top of the inflated tree and the value returned by getRoot; bind receives it as a plain View
     * and casts it, so the layout's outer element has to be a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout emptyStateContainer;

    @NonNull
    public final ImageView imageView17;

    @NonNull
    public final LoadingButtonViewK loadingButton;

    @NonNull
    public final FrameLayout moreButtonContainer;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView textViewHeadline;

    @NonNull
    public final TextView textViewSubText;

    @NonNull
    public final TextView title;

    private ViewQuickLinksBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull ConstraintLayout emptyStateContainer,
        @NonNull ImageView imageView17,
        @NonNull LoadingButtonViewK loadingButton,
        @NonNull FrameLayout moreButtonContainer,
        @NonNull RecyclerView recyclerView,
        @NonNull TextView textViewHeadline,
        @NonNull TextView textViewSubText,
        @NonNull TextView title
    ) {
        this.rootView = rootView;
        this.emptyStateContainer = emptyStateContainer;
        this.imageView17 = imageView17;
        this.loadingButton = loadingButton;
        this.moreButtonContainer = moreButtonContainer;
        this.recyclerView = recyclerView;
        this.textViewHeadline = textViewHeadline;
        this.textViewSubText = textViewSubText;
        this.title = title;
    }

    @Override    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewQuickLinksBinding inflate(@NonNull LayoutInflater inflater) {
        // Short form with no parent, so the returned tree is detached and the caller must add
        // getRoot() to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewQuickLinksBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        @NonNull
        View root = inflater.inflate(R.layout.view_quick_links, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewQuickLinksBinding bind(@NonNull View view) {
        // Holds the id currently being looked up, so that after a break it still names the first
        // child that was not found.
        int id;
        // The lookups run in order and the first null breaks out of this block, skipping the
        // constructor and falling through to the throw; for example, if recyclerView is absent, id
        // is left at R.id.recyclerView and the checks for the three text views never run.
        missingId: {
            id = R.id.emptyStateContainer;
            @Nullable
            ConstraintLayout emptyStateContainer = ViewBindings.findChildViewById(view, id);
            if (emptyStateContainer == null) {
                break missingId;
            }

            id = R.id.imageView17;
            @Nullable
            ImageView imageView17 = ViewBindings.findChildViewById(view, id);
            if (imageView17 == null) {
                break missingId;
            }

            id = R.id.loadingButton;
            @Nullable
            LoadingButtonViewK loadingButton = ViewBindings.findChildViewById(view, id);
            if (loadingButton == null) {
                break missingId;
            }

            id = R.id.moreButtonContainer;
            @Nullable
            FrameLayout moreButtonContainer = ViewBindings.findChildViewById(view, id);
            if (moreButtonContainer == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            @Nullable
            RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.textViewHeadline;
            @Nullable
            TextView textViewHeadline = ViewBindings.findChildViewById(view, id);
            if (textViewHeadline == null) {
                break missingId;
            }

            id = R.id.textViewSubText;
            @Nullable
            TextView textViewSubText = ViewBindings.findChildViewById(view, id);
            if (textViewSubText == null) {
                break missingId;
            }

            id = R.id.title;
            @Nullable
            TextView title = ViewBindings.findChildViewById(view, id);
            if (title == null) {
                break missingId;
            }

            // The root cast comes only after every lookup succeeds, so a root that is not a
            // ConstraintLayout fails here with ClassCastException rather than with the missing-id
            // message.
            return new ViewQuickLinksBinding((ConstraintLayout) view, emptyStateContainer, imageView17,
                loadingButton, moreButtonContainer, recyclerView, textViewHeadline,
                textViewSubText, title);
        }
        @NonNull String message = "Missing required view with ID: ";
        // getResourceName gives the full package:type/entry name, so the message shows which id
        // was missing rather than its raw number.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException(message.concat(resourceName));
    }
}
