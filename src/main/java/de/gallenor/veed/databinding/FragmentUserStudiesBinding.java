/*
 * Holds typed references to the views of the fragment_user_studies layout so callers can reach
 * them without repeated lookups. Callers either inflate the layout through an inflate overload or
 * pass an already inflated root to bind. Both paths end in bind, which looks up each required
 * child and builds the instance only when every one is present. All fields are final and set once
 * in the private constructor.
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

/**
 * user profile my profile studies fragment
 */
public final class FragmentUserStudiesBinding implements ViewBinding {
    /**
     * The layout root, cast to LinearLayout in bind and returned by getRoot. The
     * studiesLinearLayout field refers to this same object.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView semesterName;

    @NonNull
    public final LinearLayout studiesLinearLayout;

    @NonNull
    public final TextView studiesName;

    @NonNull
    public final TextView studiesName2;

    @NonNull
    public final TextView universityName;

    private FragmentUserStudiesBinding(@NonNull LinearLayout rootView, @NonNull TextView semesterName,
            @NonNull LinearLayout studiesLinearLayout, @NonNull TextView studiesName,
            @NonNull TextView studiesName2, @NonNull TextView universityName) {
        this.rootView = rootView;
        this.semesterName = semesterName;
        this.studiesLinearLayout = studiesLinearLayout;
        this.studiesName = studiesName;
        this.studiesName2 = studiesName2;
        this.universityName = universityName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentUserStudiesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentUserStudiesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build the root's layout params from the
        // parent without attaching it. Attaching is left to addView below, so a true
        // attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_user_studies, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentUserStudiesBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before searching, so a break leaves id naming the first missing
        // view. For example, if studiesName2 is absent, semesterName and studiesName were already
        // found, universityName is never searched, and the message names studiesName2.
        missingId: {
            id = R.id.semesterName;
            TextView semesterName = rootView.findViewById(id);
            if (semesterName == null) {
                break missingId;
            }

            // The root itself serves as studiesLinearLayout. A root that is not a LinearLayout
            // fails here with ClassCastException rather than with the missing-view error.
            LinearLayout linearLayoutStudies = (LinearLayout) rootView;

            id = R.id.studiesName;
            TextView studiesName = rootView.findViewById(id);
            if (studiesName == null) {
                break missingId;
            }

            id = R.id.studiesName2;
            TextView studiesName2 = rootView.findViewById(id);
            if (studiesName2 == null) {
                break missingId;
            }

            id = R.id.universityName;
            TextView universityName = rootView.findViewById(id);
            if (universityName == null) {
                break missingId;
            }

            return new FragmentUserStudiesBinding((LinearLayout) rootView, semesterName,
                    linearLayoutStudies, studiesName, studiesName2, universityName);
        }
        // Reached only through a break. getResourceName turns the stored id into its full
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
