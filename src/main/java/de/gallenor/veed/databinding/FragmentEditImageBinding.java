/*
 * Holds direct references to the child views of the image-editing layout, resolved once by id
 * without data binding. inflate builds the view tree from the layout resource and hands its root
 * to bind. bind looks up each required child in a fixed order and either returns a fully filled
 * binding or throws on the first absent one. The root must be a ConstraintLayout, and it also
 * serves as the camera layout field.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.FrameLayoutExcludedGestures;
import de.gallenor.veed.ui.view.view_extensions.ToggleSwipableViewPagerK;

/**
 * Every field is final and set only by the private constructor, which is reached only through
 * bind.
 */
public final class FragmentEditImageBinding implements ViewBinding {
  /**
   * This is the inflated root itself, and getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar centerProgressbar;

  /**
   * This is the same object as rootView, not a separate child; bind assigns it from the root cast.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutCamera;

  @NonNull
  public final ToggleSwipableViewPagerK editImageViewPager;

  @NonNull
  public final FrameLayout floatingActionButtonEditImage;

  @NonNull
  public final FrameLayout frameLayoutFABEdit;

  @NonNull
  public final FrameLayout frameLayoutProgressBar;

  @NonNull
  public final FrameLayoutExcludedGestures frameLayoutRecyclerView;

  @NonNull
  public final ImageView imageViewCropOption;

  @NonNull
  public final ImageView imageViewRotateOption;

  @NonNull
  public final LinearLayout linearLayoutConfirmChanges;

  @NonNull
  public final LinearLayout linearLayoutEditOptions;

  @NonNull
  public final LinearLayout linearLayoutEditTools;

  @NonNull
  public final LinearLayout linearLayoutRecyclerViewEditFragment;

  @NonNull
  public final ProgressBar progressbarEditFragment;

  @NonNull
  public final RecyclerView recyclerViewImages;

  @NonNull
  public final TextView textViewApplyChanges;

  @NonNull
  public final TextView textViewCameraInitialized;

  @NonNull
  public final TextView textViewCancelChanges;

  /**
   * Private so that instances only come from bind, after every looked-up view has been checked for
   * null.
   */
  private FragmentEditImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar centerProgressbar, @NonNull ConstraintLayout constraintLayoutCamera,
      @NonNull ToggleSwipableViewPagerK editImageViewPager,
      @NonNull FrameLayout floatingActionButtonEditImage, @NonNull FrameLayout frameLayoutFABEdit,
      @NonNull FrameLayout frameLayoutProgressBar,
      @NonNull FrameLayoutExcludedGestures frameLayoutRecyclerView,
      @NonNull ImageView imageViewCropOption, @NonNull ImageView imageViewRotateOption,
      @NonNull LinearLayout linearLayoutConfirmChanges,
      @NonNull LinearLayout linearLayoutEditOptions, @NonNull LinearLayout linearLayoutEditTools,
      @NonNull LinearLayout linearLayoutRecyclerViewEditFragment,
      @NonNull ProgressBar progressbarEditFragment, @NonNull RecyclerView recyclerViewImages,
      @NonNull TextView textViewApplyChanges, @NonNull TextView textViewCameraInitialized,
      @NonNull TextView textViewCancelChanges) {
    this.rootView = rootView;
    this.centerProgressbar = centerProgressbar;
    this.constraintLayoutCamera = constraintLayoutCamera;
    this.editImageViewPager = editImageViewPager;
    this.floatingActionButtonEditImage = floatingActionButtonEditImage;
    this.frameLayoutFABEdit = frameLayoutFABEdit;
    this.frameLayoutProgressBar = frameLayoutProgressBar;
    this.frameLayoutRecyclerView = frameLayoutRecyclerView;
    this.imageViewCropOption = imageViewCropOption;
    this.imageViewRotateOption = imageViewRotateOption;
    this.linearLayoutConfirmChanges = linearLayoutConfirmChanges;
    this.linearLayoutEditOptions = linearLayoutEditOptions;
    this.linearLayoutEditTools = linearLayoutEditTools;
    this.linearLayoutRecyclerViewEditFragment = linearLayoutRecyclerViewEditFragment;
    this.progressbarEditFragment = progressbarEditFragment;
    this.recyclerViewImages = recyclerViewImages;
    this.textViewApplyChanges = textViewApplyChanges;
    this.textViewCameraInitialized = textViewCameraInitialized;
    this.textViewCancelChanges = textViewCancelChanges;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not derived from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false lets the inflater build layout params
    // suited to the parent while the view stays detached. The view is added below only when asked,
    // so bind always receives the layout's own root rather than the parent. A true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_edit_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditImageBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its resource id for the error message
    int id;
    // Each failed lookup breaks out of this block to the throw after it, skipping the return.
    // Reaching the return means every lookup succeeded.
    missingId: {
      id = R.id.centerProgressbar;
      // findChildViewById searches the root's descendants for the id and returns null when none
      // matches. The view type is taken from the local variable, so a view of another class fails
      // with a ClassCastException here.
      ProgressBar centerProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (centerProgressbar == null) {
        break missingId;
      }

      // The camera layout is not looked up because it is the root itself. A root that is not a
      // ConstraintLayout fails with a ClassCastException here, before any later child is checked.
      ConstraintLayout constraintLayoutCamera = (ConstraintLayout) rootView;

      id = R.id.editImageViewPager;
      ToggleSwipableViewPagerK editImageViewPager = ViewBindings.findChildViewById(rootView, id);
      if (editImageViewPager == null) {
        break missingId;
      }

      id = R.id.floatingActionButtonEditImage;
      FrameLayout floatingActionButtonEditImage = ViewBindings.findChildViewById(rootView, id);
      if (floatingActionButtonEditImage == null) {
        break missingId;
      }

      id = R.id.frameLayoutFABEdit;
      FrameLayout frameLayoutFABEdit = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutFABEdit == null) {
        break missingId;
      }

      id = R.id.frameLayoutProgressBar;
      FrameLayout frameLayoutProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutProgressBar == null) {
        break missingId;
      }

      id = R.id.frameLayoutRecyclerView;
      FrameLayoutExcludedGestures frameLayoutRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutRecyclerView == null) {
        break missingId;
      }

      id = R.id.imageViewCropOption;
      ImageView imageViewCropOption = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCropOption == null) {
        break missingId;
      }

      id = R.id.imageViewRotateOption;
      ImageView imageViewRotateOption = ViewBindings.findChildViewById(rootView, id);
      if (imageViewRotateOption == null) {
        break missingId;
      }

      id = R.id.linearLayoutConfirmChanges;
      LinearLayout linearLayoutConfirmChanges = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutConfirmChanges == null) {
        break missingId;
      }

      id = R.id.linearLayoutEditOptions;
      LinearLayout linearLayoutEditOptions = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutEditOptions == null) {
        break missingId;
      }

      id = R.id.linearLayoutEditTools;
      LinearLayout linearLayoutEditTools = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutEditTools == null) {
        break missingId;
      }

      id = R.id.linearLayoutRecyclerViewEditFragment;
      LinearLayout linearLayoutRecyclerViewEditFragment = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutRecyclerViewEditFragment == null) {
        break missingId;
      }

      id = R.id.progressbarEditFragment;
      ProgressBar progressbarEditFragment = ViewBindings.findChildViewById(rootView, id);
      if (progressbarEditFragment == null) {
        break missingId;
      }

      id = R.id.recyclerViewImages;
      RecyclerView recyclerViewImages = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewImages == null) {
        break missingId;
      }

      id = R.id.textViewApplyChanges;
      TextView textViewApplyChanges = ViewBindings.findChildViewById(rootView, id);
      if (textViewApplyChanges == null) {
        break missingId;
      }

      id = R.id.textViewCameraInitialized;
      TextView textViewCameraInitialized = ViewBindings.findChildViewById(rootView, id);
      if (textViewCameraInitialized == null) {
        break missingId;
      }

      id = R.id.textViewCancelChanges;
      TextView textViewCancelChanges = ViewBindings.findChildViewById(rootView, id);
      if (textViewCancelChanges == null) {
        break missingId;
      }

      // Reached only when all seventeen looked-up children were found; the root is cast again for
      // the private rootView field.
      return new FragmentEditImageBinding((ConstraintLayout) rootView, centerProgressbar,
          constraintLayoutCamera, editImageViewPager, floatingActionButtonEditImage,
          frameLayoutFABEdit, frameLayoutProgressBar, frameLayoutRecyclerView,
          imageViewCropOption, imageViewRotateOption, linearLayoutConfirmChanges,
          linearLayoutEditOptions, linearLayoutEditTools, linearLayoutRecyclerViewEditFragment,
          progressbarEditFragment, recyclerViewImages, textViewApplyChanges,
          textViewCameraInitialized, textViewCancelChanges);
    }
    // getResourceName turns the id into its package:type/name form. For example, if
    // recyclerViewImages is absent, the thirteen lookups before it pass and id still holds
    // R.id.recyclerViewImages, so the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers get either a binding whose fields are all
    // non-null or no binding at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
