/*
 * Exposes typed references to the views of the credits info bottom sheet layout, and offers static
 * ways to inflate that layout or to attach to a view that already holds it. Every factory method
 * passes R.layout.fragment_credits_info_bottom_sheet to ViewDataBinding, which builds the concrete
 * binding. The constructor then stores the views that a subclass hands in. The overloads without a
 * component argument fetch DataBindingUtil.getDefaultComponent() and delegate to the deprecated
 * variants, so every path ends in inflateInternal or the protected bind.
 */
package de.gallenor.veed.community_retention.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.gallenor.veed.community_retention.R;
import de.gallenor.veed.ui.view.CustomBottomSheet;
import de.gallenor.veed.ui.view.LoadingButtonViewK;

public abstract class FragmentCreditsInfoBottomSheetBinding extends ViewDataBinding {

  /**
   * Each view field is final and set once in the constructor, so it points at the same view for
   * the whole life of the binding.
   */
  @NonNull
  public final CustomBottomSheet customBottomSheet;

  @NonNull
  public final TextView desc1;

  @NonNull
  public final TextView desc2;

  @NonNull
  public final TextView desc3;

  @NonNull
  public final LoadingButtonViewK loadingButton;

  @NonNull
  public final TextView subHeader1;

  @NonNull
  public final TextView subHeader2;

  @NonNull
  public final TextView subHeader3;

  @NonNull
  public final TextView titleTextView;

  /**
   * Protected, so only a subclass creates instances. It forwards the component, the root and the
   * observed field count to ViewDataBinding before storing the views in parameter order.
   */
  protected FragmentCreditsInfoBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomBottomSheet customBottomSheet, TextView desc1, TextView desc2,
      TextView desc3, LoadingButtonViewK loadingButton, TextView subHeader1, TextView subHeader2,
      TextView subHeader3, TextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customBottomSheet = customBottomSheet;
    this.desc1 = desc1;
    this.desc2 = desc2;
    this.desc3 = desc3;
    this.loadingButton = loadingButton;
    this.subHeader1 = subHeader1;
    this.subHeader2 = subHeader2;
    this.subHeader3 = subHeader3;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public static FragmentCreditsInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters; when attachToRoot is true the inflated sheet is also added
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCreditsInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCreditsInfoBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_credits_info_bottom_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCreditsInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCreditsInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the sheet is inflated detached, and the caller
    // must add the returned root view to a parent itself.
    return ViewDataBinding.<FragmentCreditsInfoBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_credits_info_bottom_sheet, null, false, component);
  }

  public static FragmentCreditsInfoBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCreditsInfoBottomSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Attaches to an existing view tree instead of inflating. The cast assumes that the binding
    // resolved for this layout id is of this type.
    return (FragmentCreditsInfoBottomSheetBinding)bind(component, view, R.layout.fragment_credits_info_bottom_sheet);
  }
}
