/*
 * Declares the typed view handles for the flashcard create and edit screen, together with the
 * static factories that build them. The views include an app bar with a collapsing toolbar and a
 * rich-text toolbar, a step view pager with two step containers, close and next controls, and an
 * upload progress area with a Lottie view and a circular progress indicator. Every inflate
 * overload ends in inflateInternal with fragment_create_edit_flashcard, and bind wraps a view of
 * that layout that is already inflated. The concrete subclass then fills the eighteen final fields
 * through the constructor.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentCreateEditFlashcardBinding extends ViewDataBinding {
    /**
     * All eighteen view fields are public, final and non-null once built, and only the constructor
     * below sets them.
     */
    @NonNull
    public final com.google.android.material.card.MaterialCardView animationContainer;
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBarLayout;
    @NonNull
    public final com.chinalwb.are.styles.toolbar.ARE_ToolbarDefault areToolbar;
    @NonNull
    public final com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbarLayout;
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout contentContainer;
    @NonNull
    public final de.gallenor.veed.ui.view.CustomBottomSheet customBottomSheet;
    @NonNull
    public final android.widget.ImageButton imageButtonClose;
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView lottieView;
    @NonNull
    public final android.widget.ImageView nextIcon;
    @NonNull
    public final android.widget.FrameLayout nextStepButtonContainer;
    @NonNull
    public final android.widget.ImageView previousIcon;
    @NonNull
    public final com.google.android.material.progressindicator.CircularProgressIndicator progress;
    @NonNull
    public final android.widget.FrameLayout step11FragmentContainerView;
    @NonNull
    public final android.widget.FrameLayout step22FragmentContainerView;
    @NonNull
    public final de.gallenor.veed.ui.view.NonSwipeableViewPagerK stepsViewPager;
    @NonNull
    public final android.widget.TextView textViewNext;
    @NonNull
    public final android.widget.FrameLayout toolbarFrameLayout;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout uploadProgressConstraintLayout;

    /**
     * The parameters follow the alphabetical order of the fields, not their order in the layout.
     * The subclass casts each one from its own slot in the bindings array, so any reordering here
     * must be matched there.
     */
    protected FragmentCreateEditFlashcardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.card.MaterialCardView animationContainer
        , com.google.android.material.appbar.AppBarLayout appBarLayout
        , com.chinalwb.are.styles.toolbar.ARE_ToolbarDefault areToolbar
        , com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbarLayout
        , androidx.coordinatorlayout.widget.CoordinatorLayout contentContainer
        , de.gallenor.veed.ui.view.CustomBottomSheet customBottomSheet
        , android.widget.ImageButton imageButtonClose
        , com.airbnb.lottie.LottieAnimationView lottieView
        , android.widget.ImageView nextIcon
        , android.widget.FrameLayout nextStepButtonContainer
        , android.widget.ImageView previousIcon
        , com.google.android.material.progressindicator.CircularProgressIndicator progress
        , android.widget.FrameLayout step11FragmentContainerView
        , android.widget.FrameLayout step22FragmentContainerView
        , de.gallenor.veed.ui.view.NonSwipeableViewPagerK stepsViewPager
        , android.widget.TextView textViewNext
        , android.widget.FrameLayout toolbarFrameLayout
        , androidx.constraintlayout.widget.ConstraintLayout uploadProgressConstraintLayout
    ) {
        // The implementing subclass passes 0 for _localFieldCount because this layout has no
        // observable fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.animationContainer = animationContainer;
        this.appBarLayout = appBarLayout;
        this.areToolbar = areToolbar;
        this.collapsingToolbarLayout = collapsingToolbarLayout;
        this.contentContainer = contentContainer;
        this.customBottomSheet = customBottomSheet;
        this.imageButtonClose = imageButtonClose;
        this.lottieView = lottieView;
        this.nextIcon = nextIcon;
        this.nextStepButtonContainer = nextStepButtonContainer;
        this.previousIcon = previousIcon;
        this.progress = progress;
        this.step11FragmentContainerView = step11FragmentContainerView;
        this.step22FragmentContainerView = step22FragmentContainerView;
        this.stepsViewPager = stepsViewPager;
        this.textViewNext = textViewNext;
        this.toolbarFrameLayout = toolbarFrameLayout;
        this.uploadProgressConstraintLayout = uploadProgressConstraintLayout;
    }

    @NonNull
    public static FragmentCreateEditFlashcardBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCreateEditFlashcardBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates fragment_create_edit_flashcard and returns the binding typed to
        // this class, so the layout id and the class must stay paired.
        return ViewDataBinding.<FragmentCreateEditFlashcardBinding>inflateInternal(inflater, de.gallenor.veed.community_content.R.layout.fragment_create_edit_flashcard, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentCreateEditFlashcardBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCreateEditFlashcardBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // root is null and attachToRoot is false, so the caller receives an unattached view tree.
        return ViewDataBinding.<FragmentCreateEditFlashcardBinding>inflateInternal(inflater, de.gallenor.veed.community_content.R.layout.fragment_create_edit_flashcard, null, false, component);
    }

    public static FragmentCreateEditFlashcardBinding bind(@NonNull android.view.View view) {
        // Wraps a view that is already inflated, using the default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentCreateEditFlashcardBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The cast holds only when the view was inflated from fragment_create_edit_flashcard.
        return (FragmentCreateEditFlashcardBinding)bind(component, view, de.gallenor.veed.community_content.R.layout.fragment_create_edit_flashcard);
    }

}
