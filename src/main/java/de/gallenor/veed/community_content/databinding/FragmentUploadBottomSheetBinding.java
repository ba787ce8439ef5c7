/*
 * Exposes typed, final references to the views of R.layout.fragment_upload_bottom_sheet, together
 * with the static inflate and bind entry points that produce them. The protected constructor takes
 * every view as a parameter, ordered alphabetically by field name rather than by position in the
 * layout. A subclass must therefore pass each bindings slot to the matching parameter by name.
 * Overloads without a component use DataBindingUtil's default. They end in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.CustomBottomSheet;
import de.gallenor.veed.ui.view.LoadingButtonViewK;
import de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK;

/**
 * Abstract so callers see only the view fields, while the Impl subclass holds the rebind state.
 */
public abstract class FragmentUploadBottomSheetBinding extends ViewDataBinding {
  /**
   * Several fields share the LoadingButtonViewK type, so only the field name tells them apart.
   */
  @NonNull
  public final LoadingButtonViewK addMoreLoadingButton;

  @NonNull
  public final MaterialCardView animationContainer;

  @NonNull
  public final LoadingButtonViewK cancelButton;

  /**
   * A FrameLayout with no id, found by binding tag in slot 1; the Impl passes it to
   * WindowInsetManager.applySystemWindows.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ConstraintLayout createUploadsContainer;

  /**
   * Root of the layout, from bindings slot 0.
   */
  @NonNull
  public final CustomBottomSheet customBottomSheet;

  @NonNull
  public final RecyclerView doneItemsRecyclerView;

  @NonNull
  public final TextView fileCountTextView;

  @NonNull
  public final LoadingButtonViewK finalizeActionLoadingButton;

  @NonNull
  public final ImageButton imageButtonClose;

  /**
   * A second ImageButton, separate from imageButtonClose; it comes from slot 27 rather than 15.
   */
  @NonNull
  public final ImageButton imageButtonCloseUploaded;

  @NonNull
  public final LottieAnimationView lottieView;

  /**
   * One of two ScrollStateNestedScrollViewK fields; both are located by tag and given the same
   * inset flags in the Impl.
   */
  @NonNull
  public final ScrollStateNestedScrollViewK nestedScrollView;

  @NonNull
  public final CircularProgressIndicator progress;

  /**
   * step1, step2 and step3 are each a MaterialCardView paired with the TextView field that shares
   * its prefix.
   */
  @NonNull
  public final MaterialCardView step1;

  @NonNull
  public final TextView step1TextView;

  @NonNull
  public final MaterialCardView step2;

  @NonNull
  public final TextView step2TextView;

  @NonNull
  public final MaterialCardView step3;

  @NonNull
  public final TextView step3TextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * A LinearLayout located by tag in slot 3, with no id entry; it receives inset handling in the
   * Impl.
   */
  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final LoadingButtonViewK uploadInBackgroundButton;

  @NonNull
  public final RecyclerView uploadItemsRecyclerView;

  @NonNull
  public final LoadingButtonViewK uploadLoadingButton;

  @NonNull
  public final LoadingButtonViewK uploadMoreLoadingButton;

  /**
   * A ConstraintLayout with an id, mapped to slot 8, so the Impl does not clear its tag or apply
   * insets to it.
   */
  @NonNull
  public final ConstraintLayout uploadProgressConstraintLayout;

  @NonNull
  public final LottieAnimationView uploadSuccessLottieView;

  @NonNull
  public final TextView uploadedDocsCountTextView;

  @NonNull
  public final ImageView uploadedDocsImageView;

  @NonNull
  public final TextView uploadedDocsTextView;

  @NonNull
  public final ConstraintLayout uploadedItemsContainer;

  /**
   * The second scroll view, located by tag in slot 7.
   */
  @NonNull
  public final ScrollStateNestedScrollViewK uploadedNestedScrollView;

  /**
   * A ConstraintLayout located by tag in slot 6; it gets the same inset flags as topContainer.
   */
  @NonNull
  public final ConstraintLayout uploadedTopContainer;

  /**
   * The parameter order must match the argument order in the Impl's super call exactly; swapping
   * two views of the same type would compile but bind the wrong views.
   */
  protected FragmentUploadBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LoadingButtonViewK addMoreLoadingButton,
      MaterialCardView animationContainer, LoadingButtonViewK cancelButton, FrameLayout container,
      ConstraintLayout createUploadsContainer, CustomBottomSheet customBottomSheet,
      RecyclerView doneItemsRecyclerView, TextView fileCountTextView,
      LoadingButtonViewK finalizeActionLoadingButton, ImageButton imageButtonClose,
      ImageButton imageButtonCloseUploaded, LottieAnimationView lottieView,
      ScrollStateNestedScrollViewK nestedScrollView, CircularProgressIndicator progress,
      MaterialCardView step1, TextView step1TextView, MaterialCardView step2, TextView step2TextView,
      MaterialCardView step3, TextView step3TextView, TextView titleTextView,
      LinearLayout topContainer, LoadingButtonViewK uploadInBackgroundButton,
      RecyclerView uploadItemsRecyclerView, LoadingButtonViewK uploadLoadingButton,
      LoadingButtonViewK uploadMoreLoadingButton,
      ConstraintLayout uploadProgressConstraintLayout, LottieAnimationView uploadSuccessLottieView,
      TextView uploadedDocsCountTextView, ImageView uploadedDocsImageView,
      TextView uploadedDocsTextView, ConstraintLayout uploadedItemsContainer,
      ScrollStateNestedScrollViewK uploadedNestedScrollView,
      ConstraintLayout uploadedTopContainer) {
    // _localFieldCount is the number of observed fields; the Impl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.addMoreLoadingButton = addMoreLoadingButton;
    this.animationContainer = animationContainer;
    this.cancelButton = cancelButton;
    this.container = container;
    this.createUploadsContainer = createUploadsContainer;
    this.customBottomSheet = customBottomSheet;
    this.doneItemsRecyclerView = doneItemsRecyclerView;
    this.fileCountTextView = fileCountTextView;
    this.finalizeActionLoadingButton = finalizeActionLoadingButton;
    this.imageButtonClose = imageButtonClose;
    this.imageButtonCloseUploaded = imageButtonCloseUploaded;
    this.lottieView = lottieView;
    this.nestedScrollView = nestedScrollView;
    this.progress = progress;
    this.step1 = step1;
    this.step1TextView = step1TextView;
    this.step2 = step2;
    this.step2TextView = step2TextView;
    this.step3 = step3;
    this.step3TextView = step3TextView;
    this.titleTextView = titleTextView;
    this.topContainer = topContainer;
    this.uploadInBackgroundButton = uploadInBackgroundButton;
    this.uploadItemsRecyclerView = uploadItemsRecyclerView;
    this.uploadLoadingButton = uploadLoadingButton;
    this.uploadMoreLoadingButton = uploadMoreLoadingButton;
    this.uploadProgressConstraintLayout = uploadProgressConstraintLayout;
    this.uploadSuccessLottieView = uploadSuccessLottieView;
    this.uploadedDocsCountTextView = uploadedDocsCountTextView;
    this.uploadedDocsImageView = uploadedDocsImageView;
    this.uploadedDocsTextView = uploadedDocsTextView;
    this.uploadedItemsContainer = uploadedItemsContainer;
    this.uploadedNestedScrollView = uploadedNestedScrollView;
    this.uploadedTopContainer = uploadedTopContainer;
  }

  @NonNull
  public static FragmentUploadBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, which stays null unless the app set one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUploadBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent and attachToRoot false, so the caller must add the returned root to a container.
    return ViewDataBinding.<FragmentUploadBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_upload_bottom_sheet, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentUploadBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Resolves the default component, then defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUploadBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot true the root is added to root as the layout is inflated.
    return ViewDataBinding.<FragmentUploadBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_upload_bottom_sheet, root, attachToRoot, bindingComponent);
  }

  public static FragmentUploadBottomSheetBinding bind(@NonNull View view) {
    // Wraps an existing hierarchy using the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUploadBottomSheetBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // ViewDataBinding.bind returns the base type, so the result is cast.
    return (FragmentUploadBottomSheetBinding)bind(bindingComponent, view, R.layout.fragment_upload_bottom_sheet);
  }
}
