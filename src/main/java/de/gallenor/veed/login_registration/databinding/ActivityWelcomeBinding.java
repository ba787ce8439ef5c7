/*
 * Holds typed references to the views of the activity_welcome layout, so callers do not need their
 * own findViewById lookups. Both inflate overloads build the view tree from
 * R.layout.activity_welcome and pass its root to bind. bind looks up all twenty required children
 * by ID and hands them, with the root cast to CoordinatorLayout, to the private constructor. Since
 * the constructor is private, bind is the only way to get an instance. It either returns a binding
 * with every field set or throws, so a caller never sees a partly filled binding.
 */
package de.gallenor.veed.login_registration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Carousel;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import de.gallenor.veed.login_registration.R;
import de.gallenor.veed.ui.view.NetworkConnectionViewK;
import de.gallenor.veed.ui.view.onBoarding.ValuePropositionViewK;
import de.gallenor.veed.ui.view.uiElements.PagerIndicator;

/**
 * This class serves as a binding for elements in the activity_welcome.xml layout file.
 * It provides access to various views within the layout for easier interaction and manipulation.
 */
public final class ActivityWelcomeBinding implements ViewBinding {
    /**
     * Root of the inflated layout, and the same View object that was passed to bind. It is kept
     * private and exposed through getRoot with the narrower CoordinatorLayout type.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Each public field from here on is final and non-null. bind only calls the constructor after
     * every lookup has returned a view, so callers can use these fields without null checks.
     */
    @NonNull
    public final AppBarLayout appbar;

    @NonNull
    public final FrameLayout backgroundFrameLayout;

    @NonNull
    public final ConstraintLayout brandConstraintLayout;

    @NonNull
    public final Carousel carousel;

    @NonNull
    public final MotionLayout carouselContainer;

    /**
     * containerCenter, containerLeft and containerRight share one type, so only their IDs tell
     * them apart during lookup.
     */
    @NonNull
    public final ValuePropositionViewK containerCenter;

    @NonNull
    public final ValuePropositionViewK containerLeft;

    @NonNull
    public final ValuePropositionViewK containerRight;

    @NonNull
    public final FrameLayout frameLayoutFragmentContainer;

    @NonNull
    public final FrameLayout frameLayoutShortcutOption;

    @NonNull
    public final ImageView imageView21;

    @NonNull
    public final ImageButton imageViewBackButton;

    @NonNull
    public final ImageView imageViewLauncherLogo;

    @NonNull
    public final ImageView logoTextImageView;

    @NonNull
    public final NestedScrollView nestedScrollView;

    @NonNull
    public final NetworkConnectionViewK networkConnectionView;

    @NonNull
    public final FrameLayout stagingIndicatorFrameLayout;

    @NonNull
    public final TextView stagingIndicatorTextView;

    @NonNull
    public final TextView textViewShortcutOption;

    @NonNull
    public final PagerIndicator viewPagerIndicator;

    /**
     * Only stores views that have already been resolved. It does no lookup or validation of its
     * own and relies on bind having checked each argument.
     */
    private ActivityWelcomeBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AppBarLayout appbar, @NonNull FrameLayout backgroundFrameLayout,
            @NonNull ConstraintLayout brandConstraintLayout, @NonNull Carousel carousel,
            @NonNull MotionLayout carouselContainer, @NonNull ValuePropositionViewK containerCenter,
            @NonNull ValuePropositionViewK containerLeft, @NonNull ValuePropositionViewK containerRight,
            @NonNull FrameLayout frameLayoutFragmentContainer,
            @NonNull FrameLayout frameLayoutShortcutOption, @NonNull ImageView imageView21,
            @NonNull ImageButton imageViewBackButton, @NonNull ImageView imageViewLauncherLogo,
            @NonNull ImageView logoTextImageView, @NonNull NestedScrollView nestedScrollView,
            @NonNull NetworkConnectionViewK networkConnectionView,
            @NonNull FrameLayout stagingIndicatorFrameLayout,
            @NonNull TextView stagingIndicatorTextView, @NonNull TextView textViewShortcutOption,
            @NonNull PagerIndicator viewPagerIndicator) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.backgroundFrameLayout = backgroundFrameLayout;
        this.brandConstraintLayout = brandConstraintLayout;
        this.carousel = carousel;
        this.carouselContainer = carouselContainer;
        this.containerCenter = containerCenter;
        this.containerLeft = containerLeft;
        this.containerRight = containerRight;
        this.frameLayoutFragmentContainer = frameLayoutFragmentContainer;
        this.frameLayoutShortcutOption = frameLayoutShortcutOption;
        this.imageView21 = imageView21;
        this.imageViewBackButton = imageViewBackButton;
        this.imageViewLauncherLogo = imageViewLauncherLogo;
        this.logoTextImageView = logoTextImageView;
        this.nestedScrollView = nestedScrollView;
        this.networkConnectionView = networkConnectionView;
        this.stagingIndicatorFrameLayout = stagingIndicatorFrameLayout;
        this.stagingIndicatorTextView = stagingIndicatorTextView;
        this.textViewShortcutOption = textViewShortcutOption;
        this.viewPagerIndicator = viewPagerIndicator;
    }

    /**
     * Satisfies ViewBinding and narrows the interface's View return type to CoordinatorLayout
     * through a covariant override.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the layout params on the XML root are not
     * resolved against any container.
     */
    @NonNull
    public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot set to false, even when attachToParent is true. With
        // true, LayoutInflater would return the parent rather than the layout's own root, and bind
        // needs that root for its lookups and its cast. Passing parent still lets suitable layout
        // params be generated.
        View root = inflater.inflate(R.layout.activity_welcome, parent, false);
        // When attachToParent is true, a non-null parent is required because addView is called on
        // it.
        if (attachToParent) {
            parent.addView(root);
        }
        // Returns whatever bind returns, including its exception when a required view is absent
        // from the inflated tree.
        return bind(root);
    }

    /**
     * Public entry point for a view tree inflated elsewhere; both inflate overloads also end here.
     * Each ID is searched for among rootView's descendants.
     */
    @NonNull
    public static ActivityWelcomeBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the first missing one is reported by its ID.
        int id;
        // The labeled block lets any failed lookup jump past the constructor call straight to the
        // error path with break. Only a complete set of views reaches the return inside it.
        missingId: {
            // id is assigned before each lookup so that after a break it still holds the ID of the
            // view that was not found.
            id = R.id.appbar;
            // findChildViewById is generic in its result, so the declared local type acts as a
            // cast. A view that has this ID but a different class fails with ClassCastException
            // here, not with the missing-view error.
            AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
            if (appbar == null) {
                break missingId;
            }

            // Lookups run in alphabetical order of ID name, and the first miss stops the search.
            // For example, if both carousel and appbar are absent, the message names appbar.
            id = R.id.backgroundFrameLayout;
            FrameLayout backgroundFrameLayout = ViewBindings.findChildViewById(rootView, id);
            if (backgroundFrameLayout == null) {
                break missingId;
            }

            id = R.id.brandConstraintLayout;
            ConstraintLayout brandConstraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (brandConstraintLayout == null) {
                break missingId;
            }

            // Carousel is a ConstraintLayout helper that works inside a MotionLayout, and
            // carouselContainer below is looked up as that MotionLayout type.
            id = R.id.carousel;
            Carousel carousel = ViewBindings.findChildViewById(rootView, id);
            if (carousel == null) {
                break missingId;
            }

            id = R.id.carouselContainer;
            MotionLayout carouselContainer = ViewBindings.findChildViewById(rootView, id);
            if (carouselContainer == null) {
                break missingId;
            }

            id = R.id.containerCenter;
            ValuePropositionViewK containerCenter = ViewBindings.findChildViewById(rootView, id);
            if (containerCenter == null) {
                break missingId;
            }

            id = R.id.containerLeft;
            ValuePropositionViewK containerLeft = ViewBindings.findChildViewById(rootView, id);
            if (containerLeft == null) {
                break missingId;
            }

            id = R.id.containerRight;
            ValuePropositionViewK containerRight = ViewBindings.findChildViewById(rootView, id);
            if (containerRight == null) {
                break missingId;
            }

            id = R.id.frameLayoutFragmentContainer;
            FrameLayout frameLayoutFragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (frameLayoutFragmentContainer == null) {
                break missingId;
            }

            id = R.id.frameLayoutShortcutOption;
            FrameLayout frameLayoutShortcutOption = ViewBindings.findChildViewById(rootView, id);
            if (frameLayoutShortcutOption == null) {
                break missingId;
            }

            id = R.id.imageView21;
            ImageView imageView21 = ViewBindings.findChildViewById(rootView, id);
            if (imageView21 == null) {
                break missingId;
            }

            id = R.id.imageViewBackButton;
            ImageButton imageViewBackButton = ViewBindings.findChildViewById(rootView, id);
            if (imageViewBackButton == null) {
                break missingId;
            }

            id = R.id.imageViewLauncherLogo;
            ImageView imageViewLauncherLogo = ViewBindings.findChildViewById(rootView, id);
            if (imageViewLauncherLogo == null) {
                break missingId;
            }

            id = R.id.logoTextImageView;
            ImageView logoTextImageView = ViewBindings.findChildViewById(rootView, id);
            if (logoTextImageView == null) {
                break missingId;
            }

            id = R.id.nestedScrollView;
            NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
            if (nestedScrollView == null) {
                break missingId;
            }

            id = R.id.networkConnectionView;
            NetworkConnectionViewK networkConnectionView = ViewBindings.findChildViewById(rootView, id);
            if (networkConnectionView == null) {
                break missingId;
            }

            id = R.id.stagingIndicatorFrameLayout;
            FrameLayout stagingIndicatorFrameLayout = ViewBindings.findChildViewById(rootView, id);
            if (stagingIndicatorFrameLayout == null) {
                break missingId;
            }

            id = R.id.stagingIndicatorTextView;
            TextView stagingIndicatorTextView = ViewBindings.findChildViewById(rootView, id);
            if (stagingIndicatorTextView == null) {
                break missingId;
            }

            id = R.id.textViewShortcutOption;
            TextView textViewShortcutOption = ViewBindings.findChildViewById(rootView, id);
            if (textViewShortcutOption == null) {
                break missingId;
            }

            id = R.id.viewPagerIndicator;
            PagerIndicator viewPagerIndicator = ViewBindings.findChildViewById(rootView, id);
            if (viewPagerIndicator == null) {
                break missingId;
            }

            // Reached only when all twenty lookups have succeeded. The root is cast here, so a
            // root that is not a CoordinatorLayout throws ClassCastException instead of the
            // missing-view error.
            return new ActivityWelcomeBinding((CoordinatorLayout) rootView, appbar,
                    backgroundFrameLayout, brandConstraintLayout, carousel, carouselContainer,
                    containerCenter, containerLeft, containerRight, frameLayoutFragmentContainer,
                    frameLayoutShortcutOption, imageView21, imageViewBackButton,
                    imageViewLauncherLogo, logoTextImageView, nestedScrollView,
                    networkConnectionView, stagingIndicatorFrameLayout, stagingIndicatorTextView,
                    textViewShortcutOption, viewPagerIndicator);
        }
        // getResourceName turns the numeric ID into its full package:type/entry name, so the
        // message says which view is missing instead of showing a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException, so a missing view surfaces with the same exception
        // type a null dereference would give. Nothing in this class catches it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
