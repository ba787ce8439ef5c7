/*
 * Binds the views of the fragment_whats_new_bottom_sheet layout to final fields: a FrameLayout
 * root holding text, image, close-button, loading-button, scroll and constraint views. Both
 * inflate overloads produce a detached root, optionally add it to a parent, and hand it to bind.
 * bind resolves seven children by id and the root by cast before calling the private constructor.
 * A missing child stops binding with a NullPointerException that names the id of that child.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingButtonView;

/**
 * what's new bottom sheet
 */
public final class FragmentWhatsNewBottomSheetBinding implements ViewBinding {
    /**
     * The root returned by getRoot. fragmentRootLayout holds the same FrameLayout, not a separate
     * child.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView contentTextView;

    @NonNull
    public final FrameLayout fragmentRootLayout;

    @NonNull
    public final ImageButton imageButtonClose;

    /**
     * A project view class, found by id like the platform widgets. findViewById returns it already
     * typed, so a view with this id but of another class fails with ClassCastException at the
     * assignment in bind.
     */
    @NonNull
    public final LoadingButtonView loadingButton;

    @NonNull
    public final ImageView mascotImageView;

    @NonNull
    public final NestedScrollView nestedScrollViewQuestionContent;

    @NonNull
    public final ConstraintLayout rankingConstraintlayout;

    @NonNull
    public final TextView titleTextView;

    private FragmentWhatsNewBottomSheetBinding(@NonNull FrameLayout rootView,
            @NonNull TextView contentTextView, @NonNull FrameLayout fragmentRootLayout,
            @NonNull ImageButton imageButtonClose, @NonNull LoadingButtonView loadingButton,
            @NonNull ImageView mascotImageView, @NonNull NestedScrollView nestedScrollViewQuestionContent,
            @NonNull ConstraintLayout rankingConstraintlayout, @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.contentTextView = contentTextView;
        this.fragmentRootLayout = fragmentRootLayout;
        this.imageButtonClose = imageButtonClose;
        this.loadingButton = loadingButton;
        this.mascotImageView = mascotImageView;
        this.nestedScrollViewQuestionContent = nestedScrollViewQuestionContent;
        this.rankingConstraintlayout = rankingConstraintlayout;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWhatsNewBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWhatsNewBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. A true attachToParent with a null parent
        // makes the addView call below throw.
        View root = inflater.inflate(R.layout.fragment_whats_new_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWhatsNewBottomSheetBinding bind(@NonNull View rootView) {
        int id;
        // Checks run in field order and stop at the first miss. With loadingButton absent,
        // contentTextView and imageButtonClose have already been found, the later four lookups are
        // skipped, and id holds R.id.loadingButton for the message.
        missingId: {
            id = R.id.contentTextView;
            TextView contentTextView = rootView.findViewById(id);
            if (contentTextView == null) {
                break missingId;
            }

            // The root is taken by cast rather than by lookup, so it needs no id and cannot take
            // the missing-view path.
            FrameLayout fragmentRootLayout = (FrameLayout) rootView;

            id = R.id.imageButtonClose;
            ImageButton imageButtonClose = rootView.findViewById(id);
            if (imageButtonClose == null) {
                break missingId;
            }

            id = R.id.loadingButton;
            LoadingButtonView loadingButton = rootView.findViewById(id);
            if (loadingButton == null) {
                break missingId;
            }

            id = R.id.mascotImageView;
            ImageView mascotImageView = rootView.findViewById(id);
            if (mascotImageView == null) {
                break missingId;
            }

            id = R.id.nestedScrollViewQuestionContent;
            NestedScrollView nestedScrollViewQuestionContent = rootView.findViewById(id);
            if (nestedScrollViewQuestionContent == null) {
                break missingId;
            }

            id = R.id.rankingConstraintlayout;
            ConstraintLayout rankingConstraintlayout = rootView.findViewById(id);
            if (rankingConstraintlayout == null) {
                break missingId;
            }

            id = R.id.titleTextView;
            TextView titleTextView = rootView.findViewById(id);
            if (titleTextView == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeeded. The root is passed twice, once as
            // rootView and once as fragmentRootLayout.
            return new FragmentWhatsNewBottomSheetBinding((FrameLayout) rootView, contentTextView,
                    fragmentRootLayout, imageButtonClose, loadingButton, mascotImageView,
                    nestedScrollViewQuestionContent, rankingConstraintlayout, titleTextView);
        }
        // Only a break reaches this point; the stored id is resolved to its full resource name for
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
