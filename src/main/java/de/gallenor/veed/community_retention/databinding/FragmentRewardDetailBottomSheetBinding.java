/*
 * Holds typed references to the views of the reward detail bottom sheet layout (text inputs,
 * loading buttons, images and container layouts) and creates or attaches a binding for
 * R.layout.fragment_reward_detail_bottom_sheet. There are two routes: the inflate overloads go
 * through ViewDataBinding.inflateInternal and the bind overloads through the protected bind. Both
 * resolve the component from DataBindingUtil when none is given. The protected constructor is the
 * only place the view fields are set, so a subclass must supply every view in the exact parameter
 * order.
 */
package de.gallenor.veed.community_retention.databinding;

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

import com.facebook.drawee.view.SimpleDraweeView;

import de.gallenor.veed.community_retention.R;
import de.gallenor.veed.ui.view.CustomBottomSheet;
import de.gallenor.veed.ui.view.LoadingButtonViewK;
import de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK;
import de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK;

public abstract class FragmentRewardDetailBottomSheetBinding extends ViewDataBinding {

  @NonNull
  public final CustomEditTextViewK addressCustomEditText;

  @NonNull
  public final LinearLayout addressLinearLayout;

  @NonNull
  public final TextView agbsTextView;

  /**
   * SimpleDraweeView is the Fresco view, which shows images fetched through the Fresco pipeline
   * rather than a drawable set on it directly.
   */
  @NonNull
  public final SimpleDraweeView animRewardImageView;

  @NonNull
  public final ImageView animRewardSustainableImageView;

  @NonNull
  public final ConstraintLayout animationRewardContainer;

  @NonNull
  public final LinearLayout callToActionLinearLayout;

  @NonNull
  public final CustomEditTextViewK cityCustomEditText;

  @NonNull
  public final ImageView creditImageView;

  @NonNull
  public final ImageView creditImageView2;

  @NonNull
  public final TextView creditsAmountTextView;

  @NonNull
  public final ConstraintLayout creditsMissingLayout;

  @NonNull
  public final TextView creditsMissingTextView;

  @NonNull
  public final CustomBottomSheet customBottomSheet;

  @NonNull
  public final CustomEditTextViewK emailCustomEditText;

  @NonNull
  public final LinearLayout emailLinearLayout;

  @NonNull
  public final CustomEditTextViewK firstNameCustomEditText;

  @NonNull
  public final FrameLayout focusGetterFramelayout;

  @NonNull
  public final ImageButton imageButtonClose;

  @NonNull
  public final ConstraintLayout innerConstraintLayout;

  @NonNull
  public final LinearLayout inputsLinearLayout;

  @NonNull
  public final CustomEditTextViewK lastNameCustomEditText;

  /**
   * The three LoadingButtonViewK fields share a type, so only their position in the constructor
   * decides which button each one refers to.
   */
  @NonNull
  public final LoadingButtonViewK loadingButtonOrder;

  @NonNull
  public final LoadingButtonViewK loadingButtonReferUsers;

  @NonNull
  public final LoadingButtonViewK loadingButtonUpload;

  @NonNull
  public final CustomEditTextViewK modelCustomEditText;

  @NonNull
  public final LinearLayout modelLinearLayout;

  /**
   * The scroll container of the sheet's content, declared with its custom
   * ScrollStateNestedScrollViewK type so callers reach that class's own members without casting.
   */
  @NonNull
  public final ScrollStateNestedScrollViewK orderRewardNestedScrollView;

  @NonNull
  public final CustomEditTextViewK postCodeCustomEditText;

  @NonNull
  public final LinearLayout productInfoLinearLayout;

  @NonNull
  public final ConstraintLayout rewardContainer;

  @NonNull
  public final TextView rewardDescriptionTextView;

  @NonNull
  public final ImageView rewardSustainableImageView;

  @NonNull
  public final TextView rewardTitleTextView;

  /**
   * A second Fresco view, separate from animRewardImageView; each is set from its own constructor
   * argument.
   */
  @NonNull
  public final SimpleDraweeView sheetRewardImageView;

  @NonNull
  public final CustomEditTextViewK sizeCustomEditText;

  @NonNull
  public final LinearLayout sizeLinearLayout;

  /**
   * Arguments map to fields by name, in declaration order. Many share a type, such as the
   * CustomEditTextViewK inputs, LinearLayouts and ImageViews, so a subclass that swaps two of them
   * still compiles but binds the wrong views.
   */
  protected FragmentRewardDetailBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomEditTextViewK addressCustomEditText,
      LinearLayout addressLinearLayout, TextView agbsTextView,
      SimpleDraweeView animRewardImageView, ImageView animRewardSustainableImageView,
      ConstraintLayout animationRewardContainer, LinearLayout callToActionLinearLayout,
      CustomEditTextViewK cityCustomEditText, ImageView creditImageView,
      ImageView creditImageView2, TextView creditsAmountTextView,
      ConstraintLayout creditsMissingLayout, TextView creditsMissingTextView,
      CustomBottomSheet customBottomSheet, CustomEditTextViewK emailCustomEditText,
      LinearLayout emailLinearLayout, CustomEditTextViewK firstNameCustomEditText,
      FrameLayout focusGetterFramelayout, ImageButton imageButtonClose,
      ConstraintLayout innerConstraintLayout, LinearLayout inputsLinearLayout,
      CustomEditTextViewK lastNameCustomEditText, LoadingButtonViewK loadingButtonOrder,
      LoadingButtonViewK loadingButtonReferUsers, LoadingButtonViewK loadingButtonUpload,
      CustomEditTextViewK modelCustomEditText, LinearLayout modelLinearLayout,
      ScrollStateNestedScrollViewK orderRewardNestedScrollView,
      CustomEditTextViewK postCodeCustomEditText, LinearLayout productInfoLinearLayout,
      ConstraintLayout rewardContainer, TextView rewardDescriptionTextView,
      ImageView rewardSustainableImageView, TextView rewardTitleTextView,
      SimpleDraweeView sheetRewardImageView, CustomEditTextViewK sizeCustomEditText,
      LinearLayout sizeLinearLayout) {
    // The base class receives the component, the root view and the count of observed local fields
    // before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.addressCustomEditText = addressCustomEditText;
    this.addressLinearLayout = addressLinearLayout;
    this.agbsTextView = agbsTextView;
    this.animRewardImageView = animRewardImageView;
    this.animRewardSustainableImageView = animRewardSustainableImageView;
    this.animationRewardContainer = animationRewardContainer;
    this.callToActionLinearLayout = callToActionLinearLayout;
    this.cityCustomEditText = cityCustomEditText;
    this.creditImageView = creditImageView;
    this.creditImageView2 = creditImageView2;
    this.creditsAmountTextView = creditsAmountTextView;
    this.creditsMissingLayout = creditsMissingLayout;
    this.creditsMissingTextView = creditsMissingTextView;
    this.customBottomSheet = customBottomSheet;
    this.emailCustomEditText = emailCustomEditText;
    this.emailLinearLayout = emailLinearLayout;
    this.firstNameCustomEditText = firstNameCustomEditText;
    this.focusGetterFramelayout = focusGetterFramelayout;
    this.imageButtonClose = imageButtonClose;
    this.innerConstraintLayout = innerConstraintLayout;
    this.inputsLinearLayout = inputsLinearLayout;
    this.lastNameCustomEditText = lastNameCustomEditText;
    this.loadingButtonOrder = loadingButtonOrder;
    this.loadingButtonReferUsers = loadingButtonReferUsers;
    this.loadingButtonUpload = loadingButtonUpload;
    this.modelCustomEditText = modelCustomEditText;
    this.modelLinearLayout = modelLinearLayout;
    this.orderRewardNestedScrollView = orderRewardNestedScrollView;
    this.postCodeCustomEditText = postCodeCustomEditText;
    this.productInfoLinearLayout = productInfoLinearLayout;
    this.rewardContainer = rewardContainer;
    this.rewardDescriptionTextView = rewardDescriptionTextView;
    this.rewardSustainableImageView = rewardSustainableImageView;
    this.rewardTitleTextView = rewardTitleTextView;
    this.sheetRewardImageView = sheetRewardImageView;
    this.sizeCustomEditText = sizeCustomEditText;
    this.sizeLinearLayout = sizeLinearLayout;
  }

  @NonNull
  public static FragmentRewardDetailBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the sheet is also added to root; otherwise a non-null root only
    // supplies layout parameters. The default component is filled in here.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRewardDetailBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout id and resolves the binding class registered for it. The
    // explicit type argument fixes the return type.
    return ViewDataBinding.<FragmentRewardDetailBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_reward_detail_bottom_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRewardDetailBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for detached inflation with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRewardDetailBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the inflater builds no LayoutParams from the layout_ attributes on the
    // layout's root, so the caller must give the view a parent and suitable parameters.
    return ViewDataBinding.<FragmentRewardDetailBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_reward_detail_bottom_sheet, null, false, component);
  }

  public static FragmentRewardDetailBottomSheetBinding bind(@NonNull View view) {
    // For a view tree that already holds this layout; it looks up the default component and
    // delegates.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRewardDetailBottomSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The protected bind resolves the binding for this layout id on the given view; the cast
    // assumes it has this type.
    return (FragmentRewardDetailBottomSheetBinding)bind(component, view, R.layout.fragment_reward_detail_bottom_sheet);
  }
}
