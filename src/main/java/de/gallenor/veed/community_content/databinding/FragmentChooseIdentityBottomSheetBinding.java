/*
 * Gives typed access to the views of the fragment_choose_identity_bottom_sheet layout, where two
 * identity rows each show a name, a subtext and a checkmark view. A subclass resolves the views
 * and passes them to the protected constructor, which stores each in a final field. Callers get an
 * instance through inflate, which builds the views, or through bind, which wraps views already
 * inflated. The shorter overloads supply DataBindingUtil's default component and defer to the
 * deprecated ones, so every path reaches ViewDataBinding with this layout.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.CheckMarkImageViewK;
import de.gallenor.veed.ui.view.CustomBottomSheet;
import de.gallenor.veed.ui.view.uiElements.AvatarView;

/**
 * Abstract so the subclass can own dirty tracking and rebinding while callers use only these
 * fields.
 */
public abstract class FragmentChooseIdentityBottomSheetBinding extends ViewDataBinding {
  /**
   * Declared as MaterialCardView; all fields here are non-null and final, set once at
   * construction.
   */
  @NonNull
  public final MaterialCardView anonCarView;

  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final CustomBottomSheet customBottomSheet;

  /**
   * A SimpleDraweeView rather than a plain ImageView, so images for it go through that view's own
   * loading API.
   */
  @NonNull
  public final SimpleDraweeView draweeViewIdentyAnonymous;

  @NonNull
  public final ImageView imageViewAnonymous;

  /**
   * Two views of the same CheckMarkImageViewK type, one per identity row; callers pick the row by
   * field, not by type.
   */
  @NonNull
  public final CheckMarkImageViewK imageViewCheckedIdentityAnonymous;

  @NonNull
  public final CheckMarkImageViewK imageViewCheckedIdentityRealName;

  @NonNull
  public final LinearLayout linearLayoutAnonymous;

  /**
   * Nested LinearLayout within the real-name row, separate from linearLayoutRealName itself.
   */
  @NonNull
  public final LinearLayout linearLayoutCreatorInformation;

  @NonNull
  public final LinearLayout linearLayoutRealName;

  @NonNull
  public final TextView textViewDialogHeading;

  @NonNull
  public final TextView textViewIdentityAnonymous;

  @NonNull
  public final TextView textViewIdentityAnonymousSubtext;

  @NonNull
  public final TextView textViewIdentityRealName;

  @NonNull
  public final TextView textViewIdentityRealNameSubtext;

  /**
   * Copies each resolved view into its field in parameter order; _localFieldCount goes to the base
   * class, and the subclass passes 0 because nothing is observed.
   */
  protected FragmentChooseIdentityBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialCardView anonCarView, AvatarView avatarView,
      CustomBottomSheet customBottomSheet, SimpleDraweeView draweeViewIdentyAnonymous,
      ImageView imageViewAnonymous, CheckMarkImageViewK imageViewCheckedIdentityAnonymous,
      CheckMarkImageViewK imageViewCheckedIdentityRealName, LinearLayout linearLayoutAnonymous,
      LinearLayout linearLayoutCreatorInformation, LinearLayout linearLayoutRealName,
      TextView textViewDialogHeading, TextView textViewIdentityAnonymous,
      TextView textViewIdentityAnonymousSubtext, TextView textViewIdentityRealName,
      TextView textViewIdentityRealNameSubtext) {
    super(_bindingComponent, _root, _localFieldCount);
    this.anonCarView = anonCarView;
    this.avatarView = avatarView;
    this.customBottomSheet = customBottomSheet;
    this.draweeViewIdentyAnonymous = draweeViewIdentyAnonymous;
    this.imageViewAnonymous = imageViewAnonymous;
    this.imageViewCheckedIdentityAnonymous = imageViewCheckedIdentityAnonymous;
    this.imageViewCheckedIdentityRealName = imageViewCheckedIdentityRealName;
    this.linearLayoutAnonymous = linearLayoutAnonymous;
    this.linearLayoutCreatorInformation = linearLayoutCreatorInformation;
    this.linearLayoutRealName = linearLayoutRealName;
    this.textViewDialogHeading = textViewDialogHeading;
    this.textViewIdentityAnonymous = textViewIdentityAnonymous;
    this.textViewIdentityAnonymousSubtext = textViewIdentityAnonymousSubtext;
    this.textViewIdentityRealName = textViewIdentityRealName;
    this.textViewIdentityRealNameSubtext = textViewIdentityRealNameSubtext;
  }

  /**
   * attachToRoot true adds the sheet under root; false uses root only for layout params, per
   * LayoutInflater.
   */
  @NonNull
  public static FragmentChooseIdentityBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate with a parent ends here; inflateInternal inflates this layout and returns its
   * binding, with component allowed to be null.
   */
  @Deprecated
  @NonNull
  public static FragmentChooseIdentityBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentChooseIdentityBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_choose_identity_bottom_sheet, root, attachToRoot, component);
  }

  /**
   * For inflation with no parent; forwards with the default component.
   */
  @NonNull
  public static FragmentChooseIdentityBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentChooseIdentityBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // null and false: the root is neither attached nor given parent layout params.
    return ViewDataBinding.<FragmentChooseIdentityBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_choose_identity_bottom_sheet, null, false, component);
  }

  /**
   * For a view tree already inflated from this layout; supplies the default component.
   */
  public static FragmentChooseIdentityBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChooseIdentityBottomSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the general result of the base bind, which expects the view to belong to this layout.
    return (FragmentChooseIdentityBottomSheetBinding)bind(component, view, R.layout.fragment_choose_identity_bottom_sheet);
  }
}
