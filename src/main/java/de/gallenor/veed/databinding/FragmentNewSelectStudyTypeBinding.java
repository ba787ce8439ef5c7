/*
 * Connects the fragment_new_select_study_type layout to four typed fields: a loading button, a
 * title and two material cards. Inflation goes through inflate and then bind, while bind alone
 * serves a root inflated elsewhere. bind finds the views in order, builds the binding when all are
 * present, and otherwise throws with the name of the first missing id.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingButtonViewK;
import de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK;

public final class FragmentNewSelectStudyTypeBinding implements ViewBinding {
    @NonNull
    private final ScrollStateNestedScrollViewK rootView;

    @NonNull
    public final LoadingButtonViewK loadingButton;

    @NonNull
    public final MaterialCardView schoolCardView;

    @NonNull
    public final TextView titleTextView;

    @NonNull
    public final MaterialCardView uniCardView;

    private FragmentNewSelectStudyTypeBinding(@NonNull ScrollStateNestedScrollViewK rootView,
                                              @NonNull LoadingButtonViewK loadingButton,
                                              @NonNull MaterialCardView schoolCardView,
                                              @NonNull TextView titleTextView,
                                              @NonNull MaterialCardView uniCardView) {
        this.rootView = rootView;
        this.loadingButton = loadingButton;
        this.schoolCardView = schoolCardView;
        this.titleTextView = titleTextView;
        this.uniCardView = uniCardView;
    }

    /**
     * Returns the same root instance on every call.
     */
    @Override
    @NonNull
    public ScrollStateNestedScrollViewK getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNewSelectStudyTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNewSelectStudyTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false gives the root layout parameters from the parent
        // type while the inflater still returns the root itself.
        View root = inflater.inflate(R.layout.fragment_new_select_study_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNewSelectStudyTypeBinding bind(@NonNull View rootView) {
        int id;
        // A labeled block used as an early exit: each break skips the constructor call and lands
        // on the throw after the block.
        missingId: {
            id = R.id.loadingButton;
            LoadingButtonViewK loadingButton = ViewBindings.findChildViewById(rootView, id);
            if (loadingButton == null) {
                break missingId;
            }

            id = R.id.schoolCardView;
            MaterialCardView schoolCardView = ViewBindings.findChildViewById(rootView, id);
            if (schoolCardView == null) {
                break missingId;
            }

            id = R.id.titleTextView;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // uniCardView is checked last, so it is reported only when the three earlier views
            // were all found.
            id = R.id.uniCardView;
            MaterialCardView uniCardView = ViewBindings.findChildViewById(rootView, id);
            if (uniCardView == null) {
                break missingId;
            }

            return new FragmentNewSelectStudyTypeBinding((ScrollStateNestedScrollViewK) rootView, loadingButton,
                    schoolCardView, titleTextView, uniCardView);
        }
        // The message holds the resource name, not the number, so the failing id can be matched to
        // the layout file.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
