/*
 * Maps the fragment_new_select_uni_school_type layout onto three typed view fields plus its scroll
 * view root. inflate builds the view tree and hands the root to bind. bind finds loadingButton,
 * titleTextView and universityStudySelectionView in that order, returns the binding once all
 * exist, and otherwise throws for the first absent one.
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

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingButtonViewK;
import de.gallenor.veed.ui.view.studies.StudySelectionViewK;
import de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK;

public final class FragmentNewSelectUniSchoolTypeBinding implements ViewBinding {
    @NonNull
    private final ScrollStateNestedScrollViewK rootView;

    @NonNull
    public final LoadingButtonViewK loadingButton;

    @NonNull
    public final TextView titleTextView;

    @NonNull
    public final StudySelectionViewK universityStudySelectionView;

    /**
     * Stores the already verified views; nothing here checks for null again.
     */
    private FragmentNewSelectUniSchoolTypeBinding(@NonNull ScrollStateNestedScrollViewK rootView,
                                                  @NonNull LoadingButtonViewK loadingButton,
                                                  @NonNull TextView titleTextView,
                                                  @NonNull StudySelectionViewK universityStudySelectionView) {
        this.rootView = rootView;
        this.loadingButton = loadingButton;
        this.titleTextView = titleTextView;
        this.universityStudySelectionView = universityStudySelectionView;
    }

    @Override
    @NonNull
    public ScrollStateNestedScrollViewK getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNewSelectUniSchoolTypeBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false); a caller that needs the root attached
        // passes a parent to the other overload.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNewSelectUniSchoolTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_new_select_uni_school_type, parent, false);
        // attachToParent is only read here; the inflater call above always receives false.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNewSelectUniSchoolTypeBinding bind(@NonNull View rootView) {
        int id;
        // If a lookup returns null, break leaves this block with id still set to that view's id.
        missingId: {
            id = R.id.loadingButton;
            LoadingButtonViewK loadingButton = ViewBindings.findChildViewById(rootView, id);
            if (loadingButton == null) {
                break missingId;
            }

            id = R.id.titleTextView;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            id = R.id.universityStudySelectionView;
            StudySelectionViewK universityStudySelectionView = ViewBindings.findChildViewById(rootView, id);
            if (universityStudySelectionView == null) {
                break missingId;
            }

            // The root passed to bind must be a ScrollStateNestedScrollViewK, or the cast throws
            // ClassCastException.
            return new FragmentNewSelectUniSchoolTypeBinding((ScrollStateNestedScrollViewK) rootView,
                    loadingButton, titleTextView, universityStudySelectionView);
        }
        // Example: if titleTextView is absent, id still holds R.id.titleTextView, and the message
        // ends with its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
