/*
 * Wraps the inflated camera bottom sheet layout so callers reach each of its views through a
 * typed, final field instead of looking them up by id. The inflate overloads create the view tree
 * and then pass it to bind. Bind checks the required children one by one in a fixed order and
 * stops at the first missing one, turning its id into a resource name for the exception message.
 * The layout root must be a CoordinatorLayout. That same root object is returned by getRoot and
 * stored in rootCoordinatorLayoutBottomSheet.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.gallenor.veed.R;

/**
 * Instances are built only through bind, because the constructor is private. All fields are final,
 * so a binding keeps the references it received when it was bound and never looks them up again.
 */
public final class FragmentCameraBottomSheetBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ImageView buttonCapture;

    @NonNull
    public final MaterialButton buttonFlash;

    @NonNull
    public final MaterialButton buttonRotateCamera;

    @NonNull
    public final MaterialButton buttonScanner;

    @NonNull
    public final ConstraintLayout constraintLayoutCameraButtons;

    @NonNull
    public final ConstraintLayout constraintLayoutRecyclerView;

    @NonNull
    public final FrameLayout focusGetterFrameLayoutBottomSheet;

    @NonNull
    public final FrameLayout fragmentRootLayoutBottomSheet;

    @NonNull
    public final FrameLayout frameLayoutCameraButtonsBottomSheet;

    @NonNull
    public final FrameLayout frameLayoutRecyclerViewBottomSheet;

    @NonNull
    public final ImageButton imageButtonCloseGallery;

    @NonNull
    public final ImageView imageOpenGalleryBottomSheet;

    @NonNull
    public final ProgressBar progressbarCamera;

    /**
     * The type is plain View, so only View methods can be called on it without a cast.
     */
    @NonNull
    public final View recyclerViewBackground;

    @NonNull
    public final RecyclerView recyclerViewImagesBottomSheet;

    /**
     * Unlike the other fields, this one is not found by a child lookup; it is the root view
     * itself, cast to CoordinatorLayout.
     */
    @NonNull
    public final CoordinatorLayout rootCoordinatorLayoutBottomSheet;

    @NonNull
    public final FrameLayout selectedFilesCardView;

    /**
     * The landscape name has no effect on binding. Bind requires this view in whatever layout tree
     * it receives, and throws if it is absent.
     */
    @NonNull
    public final FrameLayout selectedFilesCardViewLandscape;

    @NonNull
    public final TextView selectedFilesListLandscapeTextView;

    @NonNull
    public final TextView selectedFilesListTextView;

    @NonNull
    public final FrameLayout selectedItemsFrameLayout;

    @NonNull
    public final ConstraintLayout selectedItemsLandscapeConstraintLayout;

    @NonNull
    public final TextView textViewSelectedElements;

    /**
     * Stores the references with no null checks. It relies on bind having already confirmed every
     * view exists before it is called.
     */
    private FragmentCameraBottomSheetBinding(@NonNull CoordinatorLayout rootView,
            @NonNull ImageView buttonCapture, @NonNull MaterialButton buttonFlash,
            @NonNull MaterialButton buttonRotateCamera, @NonNull MaterialButton buttonScanner,
            @NonNull ConstraintLayout constraintLayoutCameraButtons,
            @NonNull ConstraintLayout constraintLayoutRecyclerView,
            @NonNull FrameLayout focusGetterFrameLayoutBottomSheet,
            @NonNull FrameLayout fragmentRootLayoutBottomSheet,
            @NonNull FrameLayout frameLayoutCameraButtonsBottomSheet,
            @NonNull FrameLayout frameLayoutRecyclerViewBottomSheet,
            @NonNull ImageButton imageButtonCloseGallery, @NonNull ImageView imageOpenGalleryBottomSheet,
            @NonNull ProgressBar progressbarCamera, @NonNull View recyclerViewBackground,
            @NonNull RecyclerView recyclerViewImagesBottomSheet,
            @NonNull CoordinatorLayout rootCoordinatorLayoutBottomSheet,
            @NonNull FrameLayout selectedFilesCardView,
            @NonNull FrameLayout selectedFilesCardViewLandscape,
            @NonNull TextView selectedFilesListLandscapeTextView,
            @NonNull TextView selectedFilesListTextView,
            @NonNull FrameLayout selectedItemsFrameLayout,
            @NonNull ConstraintLayout selectedItemsLandscapeConstraintLayout,
            @NonNull TextView textViewSelectedElements) {
        this.rootView = rootView;
        this.buttonCapture = buttonCapture;
        this.buttonFlash = buttonFlash;
        this.buttonRotateCamera = buttonRotateCamera;
        this.buttonScanner = buttonScanner;
        this.constraintLayoutCameraButtons = constraintLayoutCameraButtons;
        this.constraintLayoutRecyclerView = constraintLayoutRecyclerView;
        this.focusGetterFrameLayoutBottomSheet = focusGetterFrameLayoutBottomSheet;
        this.fragmentRootLayoutBottomSheet = fragmentRootLayoutBottomSheet;
        this.frameLayoutCameraButtonsBottomSheet = frameLayoutCameraButtonsBottomSheet;
        this.frameLayoutRecyclerViewBottomSheet = frameLayoutRecyclerViewBottomSheet;
        this.imageButtonCloseGallery = imageButtonCloseGallery;
        this.imageOpenGalleryBottomSheet = imageOpenGalleryBottomSheet;
        this.progressbarCamera = progressbarCamera;
        this.recyclerViewBackground = recyclerViewBackground;
        this.recyclerViewImagesBottomSheet = recyclerViewImagesBottomSheet;
        this.rootCoordinatorLayoutBottomSheet = rootCoordinatorLayoutBottomSheet;
        this.selectedFilesCardView = selectedFilesCardView;
        this.selectedFilesCardViewLandscape = selectedFilesCardViewLandscape;
        this.selectedFilesListLandscapeTextView = selectedFilesListLandscapeTextView;
        this.selectedFilesListTextView = selectedFilesListTextView;
        this.selectedItemsFrameLayout = selectedItemsFrameLayout;
        this.selectedItemsLandscapeConstraintLayout = selectedItemsLandscapeConstraintLayout;
        this.textViewSelectedElements = textViewSelectedElements;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        // Returns the CoordinatorLayout that bind received, typed more narrowly than the View the
        // interface asks for.
        return rootView;
    }

    @NonNull
    public static FragmentCameraBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the inflated tree is returned unattached. The caller
        // must add it to a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCameraBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false to the inflater, even when the caller asked to attach. A non-null
        // parent still lets the inflater build layout params for the root, while attaching is done
        // by hand below.
        View root = inflater.inflate(R.layout.fragment_camera_bottom_sheet, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null or this call fails. The view is
            // added before bind runs, so it is already in the parent when bind looks up children
            // or throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCameraBottomSheetBinding bind(@NonNull View rootView) {
        // Holds the id most recently tried. After a break it therefore names the view that was
        // missing, which the error path reads.
        int id;
        // Any break leaves this labeled block and falls through to the error path. The successful
        // path returns from inside the block, so the code after it runs only when a view is
        // missing.
        missingId: {
            id = R.id.button_capture;
            // findChildViewById searches the descendants of rootView and returns null when none
            // has this id. Its generic result is cast on assignment, so a view with this id but a
            // different class fails with a ClassCastException rather than the missing-view error.
            ImageView buttonCapture = ViewBindings.findChildViewById(rootView, id);
            if (buttonCapture == null) {
                // Example: if button_capture and button_flash exist but button_rotate_camera does
                // not, id keeps R.id.button_rotate_camera at that break. The later lookups never
                // run, and the message names that view.
                break missingId;
            }

            id = R.id.button_flash;
            MaterialButton buttonFlash = ViewBindings.findChildViewById(rootView, id);
            if (buttonFlash == null) {
                break missingId;
            }

            id = R.id.button_rotate_camera;
            MaterialButton buttonRotateCamera = ViewBindings.findChildViewById(rootView, id);
            if (buttonRotateCamera == null) {
                break missingId;
            }

            id = R.id.button_scanner;
            MaterialButton buttonScanner = ViewBindings.findChildViewById(rootView, id);
            if (buttonScanner == null) {
                break missingId;
            }

            id = R.id.constraintLayoutCameraButtons;
            ConstraintLayout constraintLayoutCameraButtons = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayoutCameraButtons == null) {
                break missingId;
            }

            id = R.id.constraintLayoutRecyclerView;
            ConstraintLayout constraintLayoutRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayoutRecyclerView == null) {
                break missingId;
            }

            id = R.id.focusGetterFrameLayoutBottomSheet;
            FrameLayout focusGetterFrameLayoutBottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (focusGetterFrameLayoutBottomSheet == null) {
                break missingId;
            }

            id = R.id.fragmentRootLayoutBottomSheet;
            FrameLayout fragmentRootLayoutBottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (fragmentRootLayoutBottomSheet == null) {
                break missingId;
            }

            id = R.id.frameLayoutCameraButtonsBottomSheet;
            FrameLayout frameLayoutCameraButtonsBottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (frameLayoutCameraButtonsBottomSheet == null) {
                break missingId;
            }

            id = R.id.frameLayoutRecyclerViewBottomSheet;
            FrameLayout frameLayoutRecyclerViewBottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (frameLayoutRecyclerViewBottomSheet == null) {
                break missingId;
            }

            id = R.id.imageButtonCloseGallery;
            ImageButton imageButtonCloseGallery = ViewBindings.findChildViewById(rootView, id);
            if (imageButtonCloseGallery == null) {
                break missingId;
            }

            id = R.id.imageOpenGalleryBottomSheet;
            ImageView imageOpenGalleryBottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (imageOpenGalleryBottomSheet == null) {
                break missingId;
            }

            id = R.id.progressbarCamera;
            ProgressBar progressbarCamera = ViewBindings.findChildViewById(rootView, id);
            if (progressbarCamera == null) {
                break missingId;
            }

            id = R.id.recyclerViewBackground;
            View recyclerViewBackground = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewBackground == null) {
                break missingId;
            }

            id = R.id.recyclerViewImagesBottomSheet;
            RecyclerView recyclerViewImagesBottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewImagesBottomSheet == null) {
                break missingId;
            }

            // The root is cast rather than looked up. If it is not a CoordinatorLayout, this
            // throws a ClassCastException, but only after the fifteen lookups above have all
            // succeeded.
            CoordinatorLayout rootCoordinatorLayoutBottomSheet = (CoordinatorLayout) rootView;

            // The lookups continue after the cast in the same pattern. A missing view here still
            // breaks to the shared error path with its own id.
            id = R.id.selectedFilesCardView;
            FrameLayout selectedFilesCardView = ViewBindings.findChildViewById(rootView, id);
            if (selectedFilesCardView == null) {
                break missingId;
            }

            id = R.id.selectedFilesCardViewLandscape;
            FrameLayout selectedFilesCardViewLandscape = ViewBindings.findChildViewById(rootView, id);
            if (selectedFilesCardViewLandscape == null) {
                break missingId;
            }

            id = R.id.selectedFilesListLandscapeTextView;
            TextView selectedFilesListLandscapeTextView = ViewBindings.findChildViewById(rootView, id);
            if (selectedFilesListLandscapeTextView == null) {
                break missingId;
            }

            id = R.id.selectedFilesListTextView;
            TextView selectedFilesListTextView = ViewBindings.findChildViewById(rootView, id);
            if (selectedFilesListTextView == null) {
                break missingId;
            }

            id = R.id.selectedItemsFrameLayout;
            FrameLayout selectedItemsFrameLayout = ViewBindings.findChildViewById(rootView, id);
            if (selectedItemsFrameLayout == null) {
                break missingId;
            }

            id = R.id.selectedItemsLandscapeConstraintLayout;
            ConstraintLayout selectedItemsLandscapeConstraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (selectedItemsLandscapeConstraintLayout == null) {
                break missingId;
            }

            id = R.id.textViewSelectedElements;
            TextView textViewSelectedElements = ViewBindings.findChildViewById(rootView, id);
            if (textViewSelectedElements == null) {
                break missingId;
            }

            // rootView is cast again for the first argument. Both the private root and
            // rootCoordinatorLayoutBottomSheet end up referring to the same object.
            return new FragmentCameraBottomSheetBinding((CoordinatorLayout) rootView, buttonCapture,
                    buttonFlash, buttonRotateCamera, buttonScanner, constraintLayoutCameraButtons,
                    constraintLayoutRecyclerView, focusGetterFrameLayoutBottomSheet,
                    fragmentRootLayoutBottomSheet, frameLayoutCameraButtonsBottomSheet,
                    frameLayoutRecyclerViewBottomSheet, imageButtonCloseGallery, imageOpenGalleryBottomSheet,
                    progressbarCamera, recyclerViewBackground, recyclerViewImagesBottomSheet,
                    rootCoordinatorLayoutBottomSheet, selectedFilesCardView, selectedFilesCardViewLandscape,
                    selectedFilesListLandscapeTextView, selectedFilesListTextView, selectedItemsFrameLayout,
                    selectedItemsLandscapeConstraintLayout, textViewSelectedElements);
        }
        // getResourceName turns the numeric id into its "package:type/entry" form, so the message
        // shows a readable name instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException signals a required view that is absent. It is thrown before any
        // binding object exists, so the caller gets no partial binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
