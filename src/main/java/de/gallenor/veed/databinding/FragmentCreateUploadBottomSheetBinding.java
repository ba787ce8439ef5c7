/*
 * Binds the views of R.layout.fragment_create_upload_bottom_sheet to typed final fields, so
 * callers reach them without repeated lookups. Both inflate overloads inflate that layout without
 * attaching it and hand the root to bind. bind looks up each required child by id, takes the root
 * itself as a CoordinatorLayout, and passes everything to the private constructor. It stops at the
 * first absent id and throws a NullPointerException naming that id, so any binding it returns has
 * every field non-null. The instance holds no state beyond these references.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;

/**
 * The constructor is private, so instances come only from bind; both inflate overloads end in bind
 * as well.
 */
public final class FragmentCreateUploadBottomSheetBinding implements ViewBinding {
    /**
     * The inflated layout's root, returned by getRoot; bind also stores this same object in
     * rootCoordinatorLayout.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ImageButton changeCourseButton;

    /**
     * This field is found by id, not taken from the root. The root is cast to CoordinatorLayout,
     * which is not a FrameLayout, so a match here must be a descendant of the root.
     */
    @NonNull
    public final FrameLayout fragmentRootLayout;

    @NonNull
    public final ImageButton imageButton2;

    @NonNull
    public final ImageButton imageButton3;

    @NonNull
    public final ImageButton imageButtonClose;

    @NonNull
    public final ConstraintLayout linearLayout10;

    @NonNull
    public final ConstraintLayout linearLayout11;

    @NonNull
    public final ConstraintLayout linearLayout5;

    @NonNull
    public final NestedScrollView nestedScrollViewQuestionContent;

    /**
     * bind never looks this up; it fills it by casting rootView, so it is the very object
     * getRoot() returns.
     */
    @NonNull
    public final CoordinatorLayout rootCoordinatorLayout;

    /**
     * Every TextView field from here on is required, and bind throws if any one of them is absent
     * from the hierarchy.
     */
    @NonNull
    public final TextView textView1;

    @NonNull
    public final TextView textView11;

    @NonNull
    public final TextView textView13;

    @NonNull
    public final TextView textView14;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView textView4;

    @NonNull
    public final TextView textView43;

    @NonNull
    public final TextView textView44;

    @NonNull
    public final TextView textView46;

    @NonNull
    public final TextView textView47;

    @NonNull
    public final TextView textView48;

    @NonNull
    public final TextView textView49;

    @NonNull
    public final TextView textView5;

    @NonNull
    public final TextView textView50;

    @NonNull
    public final TextView textView51;

    @NonNull
    public final TextView textView52;

    @NonNull
    public final TextView textView53;

    @NonNull
    public final TextView textView54;

    @NonNull
    public final TextView textView55;

    @NonNull
    public final TextView textView56;

    @NonNull
    public final TextView textView57;

    @NonNull
    public final TextView textView58;

    @NonNull
    public final TextView textView59;

    @NonNull
    public final TextView textViewCourseName;

    @NonNull
    public final TextView textViewUniversityName;

    /**
     * The two ConstraintLayouts at the end are required like the rest; bind checks them last.
     */
    @NonNull
    public final ConstraintLayout uploadSelectFileButtonConstraintLayout;

    @NonNull
    public final ConstraintLayout uploadSelectPhotoConstraintLayout;

    /**
     * The constructor only stores references and does no checks. It relies on bind to supply
     * non-null views in exactly this parameter order, which bind's final call mirrors.
     */
    private FragmentCreateUploadBottomSheetBinding(@NonNull CoordinatorLayout rootView,
            @NonNull ImageButton changeCourseButton, @NonNull FrameLayout fragmentRootLayout,
            @NonNull ImageButton imageButton2, @NonNull ImageButton imageButton3,
            @NonNull ImageButton imageButtonClose, @NonNull ConstraintLayout linearLayout10,
            @NonNull ConstraintLayout linearLayout11, @NonNull ConstraintLayout linearLayout5,
            @NonNull NestedScrollView nestedScrollViewQuestionContent,
            @NonNull CoordinatorLayout rootCoordinatorLayout, @NonNull TextView textView1,
            @NonNull TextView textView11, @NonNull TextView textView13, @NonNull TextView textView14,
            @NonNull TextView textView2, @NonNull TextView textView4, @NonNull TextView textView43,
            @NonNull TextView textView44, @NonNull TextView textView46, @NonNull TextView textView47,
            @NonNull TextView textView48, @NonNull TextView textView49, @NonNull TextView textView5,
            @NonNull TextView textView50, @NonNull TextView textView51, @NonNull TextView textView52,
            @NonNull TextView textView53, @NonNull TextView textView54, @NonNull TextView textView55,
            @NonNull TextView textView56, @NonNull TextView textView57, @NonNull TextView textView58,
            @NonNull TextView textView59, @NonNull TextView textViewCourseName,
            @NonNull TextView textViewUniversityName,
            @NonNull ConstraintLayout uploadSelectFileButtonConstraintLayout,
            @NonNull ConstraintLayout uploadSelectPhotoConstraintLayout) {
        this.rootView = rootView;
        this.changeCourseButton = changeCourseButton;
        this.fragmentRootLayout = fragmentRootLayout;
        this.imageButton2 = imageButton2;
        this.imageButton3 = imageButton3;
        this.imageButtonClose = imageButtonClose;
        this.linearLayout10 = linearLayout10;
        this.linearLayout11 = linearLayout11;
        this.linearLayout5 = linearLayout5;
        this.nestedScrollViewQuestionContent = nestedScrollViewQuestionContent;
        this.rootCoordinatorLayout = rootCoordinatorLayout;
        this.textView1 = textView1;
        this.textView11 = textView11;
        this.textView13 = textView13;
        this.textView14 = textView14;
        this.textView2 = textView2;
        this.textView4 = textView4;
        this.textView43 = textView43;
        this.textView44 = textView44;
        this.textView46 = textView46;
        this.textView47 = textView47;
        this.textView48 = textView48;
        this.textView49 = textView49;
        this.textView5 = textView5;
        this.textView50 = textView50;
        this.textView51 = textView51;
        this.textView52 = textView52;
        this.textView53 = textView53;
        this.textView54 = textView54;
        this.textView55 = textView55;
        this.textView56 = textView56;
        this.textView57 = textView57;
        this.textView58 = textView58;
        this.textView59 = textView59;
        this.textViewCourseName = textViewCourseName;
        this.textViewUniversityName = textViewUniversityName;
        this.uploadSelectFileButtonConstraintLayout = uploadSelectFileButtonConstraintLayout;
        this.uploadSelectPhotoConstraintLayout = uploadSelectPhotoConstraintLayout;
    }

    /**
     * Narrows the View return type of ViewBinding.getRoot to CoordinatorLayout, so callers need no
     * cast.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, LayoutInflater cannot build layout params for the root from a container, so
     * the root's layout_* attributes stay unapplied until some container adds it.
     */
    @NonNull
    public static FragmentCreateUploadBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is given to LayoutInflater only so it can create layout params of parent's kind for
     * the root. Attaching is done separately by addView, so attachToParent set to true needs a
     * non-null parent; otherwise parent.addView throws a NullPointerException.
     */
    @NonNull
    public static FragmentCreateUploadBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout's own root instead of
        // parent, and bind receives the view it expects.
        View root = inflater.inflate(R.layout.fragment_create_upload_bottom_sheet, parent, false);
        if (attachToParent) {
            // The root is added before bind runs. bind searches only within root, so attaching
            // first does not change which views it finds.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * bind accepts any already-inflated hierarchy whose root is a CoordinatorLayout; any other
     * root type fails with ClassCastException at the cast. A child of the wrong class also fails
     * there, at its typed assignment, because the generic result of findViewById is cast at that
     * point.
     */
    @NonNull
    public static FragmentCreateUploadBottomSheetBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // The label lets a single break from any check skip the return. id is declared outside the
        // block so its last assigned value survives to the error message below.
        missingId: {
            // Each id is stored before its lookup, never after, so when a check breaks, id already
            // holds the view that failed.
            id = R.id.changeCourseButton;
            ImageButton changeCourseButton = rootView.findViewById(id);
            if (changeCourseButton == null) {
                break missingId;
            }

            id = R.id.fragmentRootLayout;
            FrameLayout fragmentRootLayout = rootView.findViewById(id);
            if (fragmentRootLayout == null) {
                break missingId;
            }

            id = R.id.imageButton2;
            ImageButton imageButton2 = rootView.findViewById(id);
            if (imageButton2 == null) {
                break missingId;
            }

            id = R.id.imageButton3;
            ImageButton imageButton3 = rootView.findViewById(id);
            if (imageButton3 == null) {
                break missingId;
            }

            id = R.id.imageButtonClose;
            ImageButton imageButtonClose = rootView.findViewById(id);
            if (imageButtonClose == null) {
                break missingId;
            }

            id = R.id.linearLayout10;
            ConstraintLayout linearLayout10 = rootView.findViewById(id);
            if (linearLayout10 == null) {
                break missingId;
            }

            id = R.id.linearLayout11;
            ConstraintLayout linearLayout11 = rootView.findViewById(id);
            if (linearLayout11 == null) {
                break missingId;
            }

            id = R.id.linearLayout5;
            ConstraintLayout linearLayout5 = rootView.findViewById(id);
            if (linearLayout5 == null) {
                break missingId;
            }

            id = R.id.nestedScrollViewQuestionContent;
            NestedScrollView nestedScrollViewQuestionContent = rootView.findViewById(id);
            if (nestedScrollViewQuestionContent == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so it needs no id and no missing-id check;
            // id is left untouched here.
            CoordinatorLayout rootCoordinatorLayout = (CoordinatorLayout) rootView;

            id = R.id.textView1;
            TextView textView1 = rootView.findViewById(id);
            if (textView1 == null) {
                break missingId;
            }

            id = R.id.textView11;
            TextView textView11 = rootView.findViewById(id);
            if (textView11 == null) {
                break missingId;
            }

            id = R.id.textView13;
            TextView textView13 = rootView.findViewById(id);
            if (textView13 == null) {
                break missingId;
            }

            // Checks run in field order. If textView1 through textView13 exist but textView14 does
            // not, id is R.id.textView14 at the break, and textView2 onward are never looked up.
            id = R.id.textView14;
            TextView textView14 = rootView.findViewById(id);
            if (textView14 == null) {
                break missingId;
            }

            id = R.id.textView2;
            TextView textView2 = rootView.findViewById(id);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.textView4;
            TextView textView4 = rootView.findViewById(id);
            if (textView4 == null) {
                break missingId;
            }

            id = R.id.textView43;
            TextView textView43 = rootView.findViewById(id);
            if (textView43 == null) {
                break missingId;
            }

            id = R.id.textView44;
            TextView textView44 = rootView.findViewById(id);
            if (textView44 == null) {
                break missingId;
            }

            id = R.id.textView46;
            TextView textView46 = rootView.findViewById(id);
            if (textView46 == null) {
                break missingId;
            }

            id = R.id.textView47;
            TextView textView47 = rootView.findViewById(id);
            if (textView47 == null) {
                break missingId;
            }

            id = R.id.textView48;
            TextView textView48 = rootView.findViewById(id);
            if (textView48 == null) {
                break missingId;
            }

            id = R.id.textView49;
            TextView textView49 = rootView.findViewById(id);
            if (textView49 == null) {
                break missingId;
            }

            id = R.id.textView5;
            TextView textView5 = rootView.findViewById(id);
            if (textView5 == null) {
                break missingId;
            }

            id = R.id.textView50;
            TextView textView50 = rootView.findViewById(id);
            if (textView50 == null) {
                break missingId;
            }

            id = R.id.textView51;
            TextView textView51 = rootView.findViewById(id);
            if (textView51 == null) {
                break missingId;
            }

            id = R.id.textView52;
            TextView textView52 = rootView.findViewById(id);
            if (textView52 == null) {
                break missingId;
            }

            id = R.id.textView53;
            TextView textView53 = rootView.findViewById(id);
            if (textView53 == null) {
                break missingId;
            }

            id = R.id.textView54;
            TextView textView54 = rootView.findViewById(id);
            if (textView54 == null) {
                break missingId;
            }

            id = R.id.textView55;
            TextView textView55 = rootView.findViewById(id);
            if (textView55 == null) {
                break missingId;
            }

            id = R.id.textView56;
            TextView textView56 = rootView.findViewById(id);
            if (textView56 == null) {
                break missingId;
            }

            id = R.id.textView57;
            TextView textView57 = rootView.findViewById(id);
            if (textView57 == null) {
                break missingId;
            }

            id = R.id.textView58;
            TextView textView58 = rootView.findViewById(id);
            if (textView58 == null) {
                break missingId;
            }

            id = R.id.textView59;
            TextView textView59 = rootView.findViewById(id);
            if (textView59 == null) {
                break missingId;
            }

            id = R.id.textViewCourseName;
            TextView textViewCourseName = rootView.findViewById(id);
            if (textViewCourseName == null) {
                break missingId;
            }

            id = R.id.textViewUniversityName;
            TextView textViewUniversityName = rootView.findViewById(id);
            if (textViewUniversityName == null) {
                break missingId;
            }

            id = R.id.uploadSelectFileButtonConstraintLayout;
            ConstraintLayout uploadSelectFileButtonConstraintLayout = rootView.findViewById(id);
            if (uploadSelectFileButtonConstraintLayout == null) {
                break missingId;
            }

            id = R.id.uploadSelectPhotoConstraintLayout;
            ConstraintLayout uploadSelectPhotoConstraintLayout = rootView.findViewById(id);
            if (uploadSelectPhotoConstraintLayout == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. The root is cast again for the rootView
            // argument, giving the same object as rootCoordinatorLayout.
            return new FragmentCreateUploadBottomSheetBinding((CoordinatorLayout) rootView,
                    changeCourseButton, fragmentRootLayout, imageButton2, imageButton3,
                    imageButtonClose, linearLayout10, linearLayout11, linearLayout5,
                    nestedScrollViewQuestionContent, rootCoordinatorLayout, textView1, textView11,
                    textView13, textView14, textView2, textView4, textView43, textView44, textView46,
                    textView47, textView48, textView49, textView5, textView50, textView51,
                    textView52, textView53, textView54, textView55, textView56, textView57,
                    textView58, textView59, textViewCourseName, textViewUniversityName,
                    uploadSelectFileButtonConstraintLayout, uploadSelectPhotoConstraintLayout);
        }
        // getResourceName turns the numeric id into the resource's full package:type/entry name,
        // so the message ends in something like id/textView14 instead of a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means inflate and bind never yield a partly filled
        // binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
