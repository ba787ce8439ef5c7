/*
 * Gives typed access to the views of fragment_new_select_studies_school, including a StudiesView,
 * a StudySelectionViewK and a LoadingButtonViewK. The inflate overloads inflate that layout and
 * delegate to bind, and bind can also take a root inflated elsewhere. bind checks five ids in
 * order and either returns a filled binding or throws naming the first absent id.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingButtonViewK;
import de.gallenor.veed.ui.view.studies.StudiesView;
import de.gallenor.veed.ui.view.studies.StudySelectionViewK;
import de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK;

public final class FragmentNewSelectStudiesSchoolBinding implements ViewBinding {
    @NonNull
    private final ScrollStateNestedScrollViewK rootView;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final StudiesView firstStudiesView;

    @NonNull
    public final LoadingButtonViewK loadingButton;

    @NonNull
    public final StudySelectionViewK schoolSelectionView;

    @NonNull
    public final TextView titleTextView;

    private FragmentNewSelectStudiesSchoolBinding(@NonNull ScrollStateNestedScrollViewK rootView,
                                                  @NonNull ConstraintLayout container,
                                                  @NonNull StudiesView firstStudiesView,
                                                  @NonNull LoadingButtonViewK loadingButton,
                                                  @NonNull StudySelectionViewK schoolSelectionView,
                                                  @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.container = container;
        this.firstStudiesView = firstStudiesView;
        this.loadingButton = loadingButton;
        this.schoolSelectionView = schoolSelectionView;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public ScrollStateNestedScrollViewK getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNewSelectStudiesSchoolBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching; the caller adds the returned root to a
        // hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNewSelectStudiesSchoolBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches; attaching, when asked for, is a separate addView call, so bind
        // always receives the layout root rather than the parent.
        View root = inflater.inflate(R.layout.fragment_new_select_studies_school, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNewSelectStudiesSchoolBinding bind(@NonNull View rootView) {
        // Holds the id of the view being looked up, so once a lookup fails it still identifies
        // that view.
        int id;
        // Lookups run container, firstStudiesView, loadingButton, schoolSelectionView,
        // titleTextView; if both the second and fourth were absent, only firstStudiesView would be
        // reported.
        missingId: {
            id = R.id.container;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.firstStudiesView;
            StudiesView firstStudiesView = ViewBindings.findChildViewById(rootView, id);
            if (firstStudiesView == null) {
                break missingId;
            }

            id = R.id.loadingButton;
            LoadingButtonViewK loadingButton = ViewBindings.findChildViewById(rootView, id);
            if (loadingButton == null) {
                break missingId;
            }

            id = R.id.schoolSelectionView;
            StudySelectionViewK schoolSelectionView = ViewBindings.findChildViewById(rootView, id);
            if (schoolSelectionView == null) {
                break missingId;
            }

            id = R.id.titleTextView;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // Reached only when all five lookups returned views; the root itself is cast and not
            // looked up.
            return new FragmentNewSelectStudiesSchoolBinding((ScrollStateNestedScrollViewK) rootView,
                    container, firstStudiesView, loadingButton, schoolSelectionView, titleTextView);
        }
        // getResourceName gives a name like package:id/container, which the message carries
        // instead of the raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
