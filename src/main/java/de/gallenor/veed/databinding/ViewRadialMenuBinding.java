/*
 * Declares the typed view fields for the view_radial_menu layout on top of the data binding
 * runtime and leaves the binding work to a concrete subclass, which fills every field through the
 * protected constructor. All static inflate and bind methods route through ViewDataBinding. The
 * shorter overloads supply DataBindingUtil.getDefaultComponent() as the component. Callers always
 * receive the result typed as this abstract class, cast from whatever binding the runtime creates
 * for the layout id.
 */
package de.gallenor.veed.databinding;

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

import de.gallenor.veed.R;

public abstract class ViewRadialMenuBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout actionButton;

  @NonNull
  public final ImageView actionButtonBackground;

  @NonNull
  public final ImageView actionButtonIcon;

  @NonNull
  public final ImageView activation1;

  @NonNull
  public final ImageView activation2;

  @NonNull
  public final ImageView activation3;

  @NonNull
  public final ImageView aiBadge;

  @NonNull
  public final FrameLayout backgroundContainer;

  /**
   * Typed as a plain View, so only View members are reachable through this field.
   */
  @NonNull
  public final View centerBarrier;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView documentButton;

  @NonNull
  public final FrameLayout documentButtonContainer;

  @NonNull
  public final ImageView flashcardButton;

  @NonNull
  public final FrameLayout flashcardButtonContainer;

  @NonNull
  public final ImageView flashcardIcon;

  @NonNull
  public final TextView flashcardText;

  @NonNull
  public final ImageButton imageButtonClose;

  @NonNull
  public final ImageView questionButton;

  @NonNull
  public final FrameLayout questionButtonContainer;

  @NonNull
  public final ImageView snowManIcon;

  @NonNull
  public final ImageView snowManSnow;

  @NonNull
  public final LinearLayout uploadActivationContainer;

  @NonNull
  public final TextView uploadFirst;

  @NonNull
  public final TextView uploadSecond;

  @NonNull
  public final TextView uploadThird;

  @NonNull
  public final TextView uploadTitleTextView;

  /**
   * The first three parameters go to ViewDataBinding unchanged, and the rest are assigned to the
   * public fields in declaration order, so a subclass must pass the views in exactly this order;
   * swapping two same-typed arguments, such as activation1 and activation2, would compile but bind
   * the wrong views.
   */
  protected ViewRadialMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout actionButton, ImageView actionButtonBackground, ImageView actionButtonIcon,
      ImageView activation1, ImageView activation2, ImageView activation3, ImageView aiBadge,
      FrameLayout backgroundContainer, View centerBarrier, ConstraintLayout container,
      ImageView documentButton, FrameLayout documentButtonContainer, ImageView flashcardButton,
      FrameLayout flashcardButtonContainer, ImageView flashcardIcon, TextView flashcardText,
      ImageButton imageButtonClose, ImageView questionButton, FrameLayout questionButtonContainer,
      ImageView snowManIcon, ImageView snowManSnow, LinearLayout uploadActivationContainer,
      TextView uploadFirst, TextView uploadSecond, TextView uploadThird,
      TextView uploadTitleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.actionButtonBackground = actionButtonBackground;
    this.actionButtonIcon = actionButtonIcon;
    this.activation1 = activation1;
    this.activation2 = activation2;
    this.activation3 = activation3;
    this.aiBadge = aiBadge;
    this.backgroundContainer = backgroundContainer;
    this.centerBarrier = centerBarrier;
    this.container = container;
    this.documentButton = documentButton;
    this.documentButtonContainer = documentButtonContainer;
    this.flashcardButton = flashcardButton;
    this.flashcardButtonContainer = flashcardButtonContainer;
    this.flashcardIcon = flashcardIcon;
    this.flashcardText = flashcardText;
    this.imageButtonClose = imageButtonClose;
    this.questionButton = questionButton;
    this.questionButtonContainer = questionButtonContainer;
    this.snowManIcon = snowManIcon;
    this.snowManSnow = snowManSnow;
    this.uploadActivationContainer = uploadActivationContainer;
    this.uploadFirst = uploadFirst;
    this.uploadSecond = uploadSecond;
    this.uploadThird = uploadThird;
    this.uploadTitleTextView = uploadTitleTextView;
  }

  @NonNull
  public static ViewRadialMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, which stays null unless one has been set through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewRadialMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal passes root and attachToRoot on to the inflater, then binds the inflated
    // view by this layout id and returns it cast to this type.
    return ViewDataBinding.<ViewRadialMenuBinding>inflateInternal(inflater, R.layout.view_radial_menu, root, attachToRoot, component);
  }

  @NonNull
  public static ViewRadialMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewRadialMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same path with no parent and no attachment, so the caller has to add the returned root to a
    // hierarchy.
    return ViewDataBinding.<ViewRadialMenuBinding>inflateInternal(inflater, R.layout.view_radial_menu, null, false, component);
  }

  public static ViewRadialMenuBinding bind(@NonNull View view) {
    // Delegates with the default component, matching the inflate overloads above.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewRadialMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // The runtime chooses the binding class from the layout id, and the cast assumes the view was
    // really inflated from view_radial_menu.
    return (ViewRadialMenuBinding)ViewDataBinding.bind(component, view, R.layout.view_radial_menu);
  }
}
