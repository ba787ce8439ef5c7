/*
 * Holds typed references to the views of the fragment_reward_detail_bottom_sheet layout so callers
 * reach each child through a public field instead of repeated id lookups. Both inflate overloads
 * build the view tree and pass it to bind, which finds the 31 id-based children in a fixed order
 * and then calls the private constructor. As a result, every instance has all of its fields set,
 * and a layout that lacks any of those views throws before an instance exists. The fields are
 * final and the class keeps no other state, so an instance never changes after bind returns it.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingButtonView;
import de.gallenor.veed.ui.view.uiElements.CustomEditTextView;

public final class FragmentRewardDetailBottomSheetBinding implements ViewBinding {
  /**
   * The top of the view tree that bind received. Declared as CoordinatorLayout because bind casts
   * the root to that type, and getRoot returns it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * CustomEditTextView and LoadingButtonView are app views, while SimpleDraweeView is the image
   * view from the Fresco library. The declared type of each field is the type that bind casts the
   * looked-up view to.
   */
  @NonNull
  public final CustomEditTextView addressCustomEditText;

  @NonNull
  public final LinearLayout addressLinearLayout;

  @NonNull
  public final TextView agbsTextView;

  @NonNull
  public final ConstraintLayout animationConstraintLayout;

  @NonNull
  public final LinearLayout callToActionLinearLayout;

  @NonNull
  public final CustomEditTextView cityCustomEditText;

  @NonNull
  public final TextView creditsAmountTextView;

  @NonNull
  public final TextView creditsMissingTextView;

  @NonNull
  public final CustomEditTextView emailCustomEditText;

  @NonNull
  public final LinearLayout emailLinearLayout;

  @NonNull
  public final CustomEditTextView firstNameCustomEditText;

  @NonNull
  public final FrameLayout focusGetterFramelayout;

  @NonNull
  public final FrameLayout fragmentRootLayout;

  @NonNull
  public final ImageButton imageButtonClose;

  @NonNull
  public final ConstraintLayout innerConstraintLayout;

  @NonNull
  public final LinearLayout inputsLinearLayout;

  @NonNull
  public final CustomEditTextView lastNameCustomEditText;

  @NonNull
  public final LoadingButtonView loadingButtonOrder;

  @NonNull
  public final LoadingButtonView loadingButtonReferUsers;

  @NonNull
  public final LoadingButtonView loadingButtonUpload;

  @NonNull
  public final CustomEditTextView modelCustomEditText;

  @NonNull
  public final LinearLayout modelLinearLayout;

  @NonNull
  public final NestedScrollView orderRewardNestedScrollView;

  @NonNull
  public final CustomEditTextView postCodeCustomEditText;

  @NonNull
  public final LinearLayout productInfoLinearLayout;

  @NonNull
  public final SimpleDraweeView rewardAnimationImageView;

  @NonNull
  public final TextView rewardDescriptionTextView;

  @NonNull
  public final SimpleDraweeView rewardImageView;

  @NonNull
  public final TextView rewardTitleTextView;

  /**
   * The same object as rootView. bind takes it from the root by a cast and does not look it up by
   * id, so it is never missing; if the root is not a CoordinatorLayout, the cast throws a
   * ClassCastException instead.
   */
  @NonNull
  public final CoordinatorLayout rootCoordinatorLayout;

  @NonNull
  public final CustomEditTextView sizeCustomEditText;

  @NonNull
  public final LinearLayout sizeLinearLayout;

  private FragmentRewardDetailBottomSheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CustomEditTextView addressCustomEditText, @NonNull LinearLayout addressLinearLayout,
      @NonNull TextView agbsTextView, @NonNull ConstraintLayout animationConstraintLayout,
      @NonNull LinearLayout callToActionLinearLayout,
      @NonNull CustomEditTextView cityCustomEditText, @NonNull TextView creditsAmountTextView,
      @NonNull TextView creditsMissingTextView, @NonNull CustomEditTextView emailCustomEditText,
      @NonNull LinearLayout emailLinearLayout,
      @NonNull CustomEditTextView firstNameCustomEditText,
      @NonNull FrameLayout focusGetterFramelayout, @NonNull FrameLayout fragmentRootLayout,
      @NonNull ImageButton imageButtonClose, @NonNull ConstraintLayout innerConstraintLayout,
      @NonNull LinearLayout inputsLinearLayout,
      @NonNull CustomEditTextView lastNameCustomEditText,
      @NonNull LoadingButtonView loadingButtonOrder,
      @NonNull LoadingButtonView loadingButtonReferUsers,
      @NonNull LoadingButtonView loadingButtonUpload,
      @NonNull CustomEditTextView modelCustomEditText, @NonNull LinearLayout modelLinearLayout,
      @NonNull NestedScrollView orderRewardNestedScrollView,
      @NonNull CustomEditTextView postCodeCustomEditText,
      @NonNull LinearLayout productInfoLinearLayout,
      @NonNull SimpleDraweeView rewardAnimationImageView,
      @NonNull TextView rewardDescriptionTextView, @NonNull SimpleDraweeView rewardImageView,
      @NonNull TextView rewardTitleTextView, @NonNull CoordinatorLayout rootCoordinatorLayout,
      @NonNull CustomEditTextView sizeCustomEditText, @NonNull LinearLayout sizeLinearLayout) {
    this.rootView = rootView;
    this.addressCustomEditText = addressCustomEditText;
    this.addressLinearLayout = addressLinearLayout;
    this.agbsTextView = agbsTextView;
    this.animationConstraintLayout = animationConstraintLayout;
    this.callToActionLinearLayout = callToActionLinearLayout;
    this.cityCustomEditText = cityCustomEditText;
    this.creditsAmountTextView = creditsAmountTextView;
    this.creditsMissingTextView = creditsMissingTextView;
    this.emailCustomEditText = emailCustomEditText;
    this.emailLinearLayout = emailLinearLayout;
    this.firstNameCustomEditText = firstNameCustomEditText;
    this.focusGetterFramelayout = focusGetterFramelayout;
    this.fragmentRootLayout = fragmentRootLayout;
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
    this.rewardAnimationImageView = rewardAnimationImageView;
    this.rewardDescriptionTextView = rewardDescriptionTextView;
    this.rewardImageView = rewardImageView;
    this.rewardTitleTextView = rewardTitleTextView;
    this.rootCoordinatorLayout = rootCoordinatorLayout;
    this.sizeCustomEditText = sizeCustomEditText;
    this.sizeLinearLayout = sizeLinearLayout;
  }

  /**
   * Satisfies ViewBinding.getRoot with the narrower CoordinatorLayout type, so callers need no
   * cast to use coordinator-specific features.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate(inflater, null, false). With no parent, the root's layout params from the
   * XML are not resolved against a container.
   */
  @NonNull
  public static FragmentRewardDetailBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is passed to the inflater even when attachToParent is false, so the root
   * gets layout params suited to that parent. Passing attachToParent true with a null parent
   * reaches parent.addView and throws a NullPointerException.
   */
  @NonNull
  public static FragmentRewardDetailBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. With true, LayoutInflater returns the parent
    // rather than the inflated root, and bind would then look for views in the wrong tree and cast
    // the parent.
    View root = inflater.inflate(R.layout.fragment_reward_detail_bottom_sheet, parent, false);
    // Attaching here, after inflation, keeps root as the inflated layout itself while still
    // honouring attachToParent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree that already contains the layout, for example one the framework
   * inflated earlier. findViewById searches the given view and all of its descendants, so the root
   * itself and nested children are both found. A view with the right id but a different class
   * fails at its assignment with a ClassCastException, because the generic result is cast to the
   * declared local type.
   */
  @NonNull
  public static FragmentRewardDetailBottomSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Every lookup sets id before it runs, so on a break id names exactly the view that failed.
    // Lookups run in alphabetical order of field name. If both agbsTextView and sizeLinearLayout
    // are absent, the loop stops at agbsTextView and only that id is reported.
    missingId: {
      id = R.id.addressCustomEditText;
      CustomEditTextView addressCustomEditText = rootView.findViewById(id);
      if (addressCustomEditText == null) {
        break missingId;
      }

      id = R.id.addressLinearLayout;
      LinearLayout addressLinearLayout = rootView.findViewById(id);
      if (addressLinearLayout == null) {
        break missingId;
      }

      id = R.id.agbsTextView;
      TextView agbsTextView = rootView.findViewById(id);
      if (agbsTextView == null) {
        break missingId;
      }

      id = R.id.animationConstraintLayout;
      ConstraintLayout animationConstraintLayout = rootView.findViewById(id);
      if (animationConstraintLayout == null) {
        break missingId;
      }

      id = R.id.callToActionLinearLayout;
      LinearLayout callToActionLinearLayout = rootView.findViewById(id);
      if (callToActionLinearLayout == null) {
        break missingId;
      }

      id = R.id.cityCustomEditText;
      CustomEditTextView cityCustomEditText = rootView.findViewById(id);
      if (cityCustomEditText == null) {
        break missingId;
      }

      id = R.id.creditsAmountTextView;
      TextView creditsAmountTextView = rootView.findViewById(id);
      if (creditsAmountTextView == null) {
        break missingId;
      }

      id = R.id.creditsMissingTextView;
      TextView creditsMissingTextView = rootView.findViewById(id);
      if (creditsMissingTextView == null) {
        break missingId;
      }

      id = R.id.emailCustomEditText;
      CustomEditTextView emailCustomEditText = rootView.findViewById(id);
      if (emailCustomEditText == null) {
        break missingId;
      }

      id = R.id.emailLinearLayout;
      LinearLayout emailLinearLayout = rootView.findViewById(id);
      if (emailLinearLayout == null) {
        break missingId;
      }

      id = R.id.firstNameCustomEditText;
      CustomEditTextView firstNameCustomEditText = rootView.findViewById(id);
      if (firstNameCustomEditText == null) {
        break missingId;
      }

      id = R.id.focusGetterFramelayout;
      FrameLayout focusGetterFramelayout = rootView.findViewById(id);
      if (focusGetterFramelayout == null) {
        break missingId;
      }

      id = R.id.fragmentRootLayout;
      FrameLayout fragmentRootLayout = rootView.findViewById(id);
      if (fragmentRootLayout == null) {
        break missingId;
      }

      id = R.id.imageButtonClose;
      ImageButton imageButtonClose = rootView.findViewById(id);
      if (imageButtonClose == null) {
        break missingId;
      }

      id = R.id.innerConstraintLayout;
      ConstraintLayout innerConstraintLayout = rootView.findViewById(id);
      if (innerConstraintLayout == null) {
        break missingId;
      }

      id = R.id.inputsLinearLayout;
      LinearLayout inputsLinearLayout = rootView.findViewById(id);
      if (inputsLinearLayout == null) {
        break missingId;
      }

      id = R.id.lastNameCustomEditText;
      CustomEditTextView lastNameCustomEditText = rootView.findViewById(id);
      if (lastNameCustomEditText == null) {
        break missingId;
      }

      id = R.id.loadingButtonOrder;
      LoadingButtonView loadingButtonOrder = rootView.findViewById(id);
      if (loadingButtonOrder == null) {
        break missingId;
      }

      id = R.id.loadingButtonReferUsers;
      LoadingButtonView loadingButtonReferUsers = rootView.findViewById(id);
      if (loadingButtonReferUsers == null) {
        break missingId;
      }

      id = R.id.loadingButtonUpload;
      LoadingButtonView loadingButtonUpload = rootView.findViewById(id);
      if (loadingButtonUpload == null) {
        break missingId;
      }

      id = R.id.modelCustomEditText;
      CustomEditTextView modelCustomEditText = rootView.findViewById(id);
      if (modelCustomEditText == null) {
        break missingId;
      }

      id = R.id.modelLinearLayout;
      LinearLayout modelLinearLayout = rootView.findViewById(id);
      if (modelLinearLayout == null) {
        break missingId;
      }

      id = R.id.orderRewardNestedScrollView;
      NestedScrollView orderRewardNestedScrollView = rootView.findViewById(id);
      if (orderRewardNestedScrollView == null) {
        break missingId;
      }

      id = R.id.postCodeCustomEditText;
      CustomEditTextView postCodeCustomEditText = rootView.findViewById(id);
      if (postCodeCustomEditText == null) {
        break missingId;
      }

      id = R.id.productInfoLinearLayout;
      LinearLayout productInfoLinearLayout = rootView.findViewById(id);
      if (productInfoLinearLayout == null) {
        break missingId;
      }

      id = R.id.rewardAnimationImageView;
      SimpleDraweeView rewardAnimationImageView = rootView.findViewById(id);
      if (rewardAnimationImageView == null) {
        break missingId;
      }

      id = R.id.rewardDescriptionTextView;
      TextView rewardDescriptionTextView = rootView.findViewById(id);
      if (rewardDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.rewardImageView;
      SimpleDraweeView rewardImageView = rootView.findViewById(id);
      if (rewardImageView == null) {
        break missingId;
      }

      id = R.id.rewardTitleTextView;
      TextView rewardTitleTextView = rootView.findViewById(id);
      if (rewardTitleTextView == null) {
        break missingId;
      }

      // No id check is needed here because the root is always present. This cast and the cast in
      // the constructor call act on the same object, so the two fields end up identical.
      CoordinatorLayout rootCoordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.sizeCustomEditText;
      CustomEditTextView sizeCustomEditText = rootView.findViewById(id);
      if (sizeCustomEditText == null) {
        break missingId;
      }

      id = R.id.sizeLinearLayout;
      LinearLayout sizeLinearLayout = rootView.findViewById(id);
      if (sizeLinearLayout == null) {
        break missingId;
      }

      // Reached only when no break fired, so each argument is non-null.
      return new FragmentRewardDetailBottomSheetBinding((CoordinatorLayout) rootView,
          addressCustomEditText, addressLinearLayout, agbsTextView, animationConstraintLayout,
          callToActionLinearLayout, cityCustomEditText, creditsAmountTextView,
          creditsMissingTextView, emailCustomEditText, emailLinearLayout, firstNameCustomEditText,
          focusGetterFramelayout, fragmentRootLayout, imageButtonClose, innerConstraintLayout,
          inputsLinearLayout, lastNameCustomEditText, loadingButtonOrder, loadingButtonReferUsers,
          loadingButtonUpload, modelCustomEditText, modelLinearLayout, orderRewardNestedScrollView,
          postCodeCustomEditText, productInfoLinearLayout, rewardAnimationImageView,
          rewardDescriptionTextView, rewardImageView, rewardTitleTextView, rootCoordinatorLayout,
          sizeCustomEditText, sizeLinearLayout);
    }
    // Reached only through a break. getResourceName turns the numeric id back into its
    // package:type/name form, for example an id ending in id/agbsTextView, which makes the error
    // point at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException rather than returning null, so callers never receive a partly
    // bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
