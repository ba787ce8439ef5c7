/*
 * Holds typed references to the views of the course info bottom sheet layout so that callers do
 * not have to look them up one by one. An instance comes from inflate or bind. Inflate builds the
 * tree from R.layout.fragment_course_info_bottom_sheet and hands its root to bind. Bind finds each
 * required child by id and passes them to the private constructor. The first child that is not
 * found stops bind with a NullPointerException naming its id, so a returned binding has no null
 * field. The root must be a FrameLayout, and the same object is exposed through getRoot and as
 * fragmentRootLayout.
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

import com.facebook.drawee.view.SimpleDraweeView;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingProgress;

// Binding class for the course info bottom sheet layout
public final class FragmentCourseInfoBottomSheetBinding implements ViewBinding {
    /**
     * Top of the bound hierarchy, returned by getRoot; bind passes the same object here and to
     * fragmentRootLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ConstraintLayout constraintLayoutExamDate;

    @NonNull
    public final ConstraintLayout constraintLayoutMemberCount;

    @NonNull
    public final ConstraintLayout constraintLayoutSponsored;

    @NonNull
    public final ConstraintLayout constraintLayoutUniversity;

    @NonNull
    public final SimpleDraweeView draweeViewCourseImage;

    @NonNull
    public final ImageView examDateImageView;

    @NonNull
    public final TextView examDateTextView;

    /**
     * Not found by id: bind casts the root view itself to FrameLayout and stores it here, so this
     * field and getRoot return one view.
     */
    @NonNull
    public final FrameLayout fragmentRootLayout;

    @NonNull
    public final FrameLayout frameLayoutLoading;

    @NonNull
    public final ImageButton imageButtonClose;

    @NonNull
    public final LoadingProgress loadingProgress;

    @NonNull
    public final NestedScrollView nestedScrollView2;

    @NonNull
    public final ImageView peopleImageView;

    @NonNull
    public final ImageView sponsorImageView;

    @NonNull
    public final TextView sponsorTextView;

    @NonNull
    public final TextView textViewDescription;

    @NonNull
    public final TextView titleTextView;

    @NonNull
    public final ImageView universityImageView;

    @NonNull
    public final TextView universityNameTextView;

    @NonNull
    public final TextView userCountTextView;

    @NonNull
    public final View viewSeparator;

    @NonNull
    public final View viewSeparator2;

    /**
     * Private, so instances come only from bind, which has already rejected every null lookup; the
     * constructor itself only stores the references and checks nothing.
     */
    private FragmentCourseInfoBottomSheetBinding(
            @NonNull FrameLayout rootView,
            @NonNull ConstraintLayout constraintLayoutExamDate,
            @NonNull ConstraintLayout constraintLayoutMemberCount,
            @NonNull ConstraintLayout constraintLayoutSponsored,
            @NonNull ConstraintLayout constraintLayoutUniversity,
            @NonNull SimpleDraweeView draweeViewCourseImage,
            @NonNull ImageView examDateImageView,
            @NonNull TextView examDateTextView,
            @NonNull FrameLayout fragmentRootLayout,
            @NonNull FrameLayout frameLayoutLoading,
            @NonNull ImageButton imageButtonClose,
            @NonNull LoadingProgress loadingProgress,
            @NonNull NestedScrollView nestedScrollView2,
            @NonNull ImageView peopleImageView,
            @NonNull ImageView sponsorImageView,
            @NonNull TextView sponsorTextView,
            @NonNull TextView textViewDescription,
            @NonNull TextView titleTextView,
            @NonNull ImageView universityImageView,
            @NonNull TextView universityNameTextView,
            @NonNull TextView userCountTextView,
            @NonNull View viewSeparator,
            @NonNull View viewSeparator2) {
        this.rootView = rootView;
        this.constraintLayoutExamDate = constraintLayoutExamDate;
        this.constraintLayoutMemberCount = constraintLayoutMemberCount;
        this.constraintLayoutSponsored = constraintLayoutSponsored;
        this.constraintLayoutUniversity = constraintLayoutUniversity;
        this.draweeViewCourseImage = draweeViewCourseImage;
        this.examDateImageView = examDateImageView;
        this.examDateTextView = examDateTextView;
        this.fragmentRootLayout = fragmentRootLayout;
        this.frameLayoutLoading = frameLayoutLoading;
        this.imageButtonClose = imageButtonClose;
        this.loadingProgress = loadingProgress;
        this.nestedScrollView2 = nestedScrollView2;
        this.peopleImageView = peopleImageView;
        this.sponsorImageView = sponsorImageView;
        this.sponsorTextView = sponsorTextView;
        this.textViewDescription = textViewDescription;
        this.titleTextView = titleTextView;
        this.universityImageView = universityImageView;
        this.universityNameTextView = universityNameTextView;
        this.userCountTextView = userCountTextView;
        this.viewSeparator = viewSeparator;
        this.viewSeparator2 = viewSeparator2;
    }

    /**
     * Returns the FrameLayout passed to the constructor, the root of the tree that bind was given.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root is not attached to anything and the caller must add
     * getRoot() to a container itself.
     */
    @NonNull
    public static FragmentCourseInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCourseInfoBottomSheetBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed so that the root's layout params are generated for that container,
        // but attachToRoot is always false here; attaching is done by the explicit addView below
        // instead.
        View root = inflater.inflate(R.layout.fragment_course_info_bottom_sheet, parent, false);
        // When attachToParent is true the parent must be non-null, because addView is called on it
        // directly; with false the parent may be null.
        if (attachToParent) {
            parent.addView(root);
        }
        // Bind runs on the root whether or not it was attached, so a missing child fails the same
        // way in both cases.
        return bind(root);
    }

    /**
     * Can also be used on a tree inflated elsewhere, as long as its root is a FrameLayout; each
     * lookup searches the whole subtree below rootView.
     */
    @NonNull
    public static FragmentCourseInfoBottomSheetBinding bind(@NonNull View rootView) {
        // Holds the id of the view being looked up; each step writes it before calling
        // findViewById, so after a break it still names the view that was not found.
        int id;
        // Labeled block used as the single failure exit: any null lookup breaks to the code after
        // the block, while success returns from inside it, so the code after the block runs only
        // when a view is missing.
        missingId:
        {
            // Lookups run in a fixed order, and only the first missing id is reported; for
            // example, if both examDateTextView and viewSeparator are absent, the exception names
            // examDateTextView.
            id = R.id.constraintLayoutExamDate;
            ConstraintLayout constraintLayoutExamDate = rootView.findViewById(id);
            if (constraintLayoutExamDate == null) break missingId;

            id = R.id.constraintLayoutMemberCount;
            ConstraintLayout constraintLayoutMemberCount = rootView.findViewById(id);
            if (constraintLayoutMemberCount == null) break missingId;

            id = R.id.constraintLayoutSponsored;
            ConstraintLayout constraintLayoutSponsored = rootView.findViewById(id);
            if (constraintLayoutSponsored == null) break missingId;

            id = R.id.constraintLayoutUniversity;
            ConstraintLayout constraintLayoutUniversity = rootView.findViewById(id);
            if (constraintLayoutUniversity == null) break missingId;

            id = R.id.draweeViewCourseImage;
            SimpleDraweeView draweeViewCourseImage = rootView.findViewById(id);
            if (draweeViewCourseImage == null) break missingId;

            id = R.id.examDateImageView;
            ImageView examDateImageView = rootView.findViewById(id);
            if (examDateImageView == null) break missingId;

            id = R.id.examDateTextView;
            TextView examDateTextView = rootView.findViewById(id);
            if (examDateTextView == null) break missingId;

            // No null check and no id update here: the root was passed in and cannot be missing,
            // and a root that is not a FrameLayout fails with ClassCastException instead of the
            // missing-id message.
            FrameLayout fragmentRootLayout = (FrameLayout) rootView;

            id = R.id.frameLayoutLoading;
            FrameLayout frameLayoutLoading = rootView.findViewById(id);
            if (frameLayoutLoading == null) break missingId;

            id = R.id.imageButtonClose;
            ImageButton imageButtonClose = rootView.findViewById(id);
            if (imageButtonClose == null) break missingId;

            id = R.id.loadingProgress;
            LoadingProgress loadingProgress = rootView.findViewById(id);
            if (loadingProgress == null) break missingId;

            id = R.id.nestedScrollView2;
            NestedScrollView nestedScrollView2 = rootView.findViewById(id);
            if (nestedScrollView2 == null) break missingId;

            id = R.id.peopleImageView;
            ImageView peopleImageView = rootView.findViewById(id);
            if (peopleImageView == null) break missingId;

            id = R.id.sponsorImageView;
            ImageView sponsorImageView = rootView.findViewById(id);
            if (sponsorImageView == null) break missingId;

            id = R.id.sponsorTextView;
            TextView sponsorTextView = rootView.findViewById(id);
            if (sponsorTextView == null) break missingId;

            id = R.id.textViewDescription;
            TextView textViewDescription = rootView.findViewById(id);
            if (textViewDescription == null) break missingId;

            id = R.id.titleTextView;
            TextView titleTextView = rootView.findViewById(id);
            if (titleTextView == null) break missingId;

            id = R.id.universityImageView;
            ImageView universityImageView = rootView.findViewById(id);
            if (universityImageView == null) break missingId;

            id = R.id.universityNameTextView;
            TextView universityNameTextView = rootView.findViewById(id);
            if (universityNameTextView == null) break missingId;

            id = R.id.userCountTextView;
            TextView userCountTextView = rootView.findViewById(id);
            if (userCountTextView == null) break missingId;

            id = R.id.viewSeparator;
            View viewSeparator = rootView.findViewById(id);
            if (viewSeparator == null) break missingId;

            id = R.id.viewSeparator2;
            View viewSeparator2 = rootView.findViewById(id);
            if (viewSeparator2 == null) break missingId;

            // Reached only after every lookup returned non-null; the root is cast again for the
            // rootView parameter and is the same object as fragmentRootLayout.
            return new FragmentCourseInfoBottomSheetBinding(
                    (FrameLayout) rootView,
                    constraintLayoutExamDate,
                    constraintLayoutMemberCount,
                    constraintLayoutSponsored,
                    constraintLayoutUniversity,
                    draweeViewCourseImage,
                    examDateImageView,
                    examDateTextView,
                    fragmentRootLayout,
                    frameLayoutLoading,
                    imageButtonClose,
                    loadingProgress,
                    nestedScrollView2,
                    peopleImageView,
                    sponsorImageView,
                    sponsorTextView,
                    textViewDescription,
                    titleTextView,
                    universityImageView,
                    universityNameTextView,
                    userCountTextView,
                    viewSeparator,
                    viewSeparator2);
        }
        // getResourceName turns the int id into its full package:type/entry name, so the message
        // names the view rather than a bare number; this local string is separate from the block
        // label of the same name.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here makes a layout that lacks a required view fail at bind time, not later
        // when a field is first used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
