/*
 * Declares the typed view fields for the consent history bottom sheet, along with static factories
 * that inflate or bind that layout through the data-binding runtime. Each inflate and bind
 * overload without a component argument fills in DataBindingUtil's default component and delegates
 * to its deprecated twin. That twin passes the fixed layout resource on to ViewDataBinding. A
 * concrete subclass supplies the already resolved views to the constructor.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.CustomBottomSheet;
import de.gallenor.veed.ui.view.LoadingProgressK;

public abstract class FragmentConsentHistoryBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final TextView consentTextView;

  @NonNull
  public final CustomBottomSheet customBottomSheet;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final RecyclerView historyRecyclerView;

  @NonNull
  public final LoadingProgressK loadingProgress;

  @NonNull
  public final TextView typeTextView;

  /**
   * Views arrive already resolved from the subclass, and _localFieldCount is the number of
   * observable fields the parent tracks for this binding.
   */
  protected FragmentConsentHistoryBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView consentTextView, CustomBottomSheet customBottomSheet,
      TextView dateTextView, RecyclerView historyRecyclerView, LoadingProgressK loadingProgress,
      TextView typeTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.consentTextView = consentTextView;
    this.customBottomSheet = customBottomSheet;
    this.dateTextView = dateTextView;
    this.historyRecyclerView = historyRecyclerView;
    this.loadingProgress = loadingProgress;
    this.typeTextView = typeTextView;
  }

  @NonNull
  public static FragmentConsentHistoryBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's layout params are not generated
    // from any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentConsentHistoryBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // inflateInternal creates the binding registered for this layout resource and returns it typed
    // as this class.
    return ViewDataBinding.<FragmentConsentHistoryBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_consent_history_bottom_sheet, null, false, component);
  }

  @NonNull
  public static FragmentConsentHistoryBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentConsentHistoryBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Same path as the two-argument form, but the parent can supply layout params and, when
    // attachToRoot is true, receives the inflated view.
    return ViewDataBinding.<FragmentConsentHistoryBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_consent_history_bottom_sheet, root, attachToRoot, component);
  }

  public static FragmentConsentHistoryBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentConsentHistoryBottomSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that was already inflated from this layout; the cast expects the runtime to
    // return the binding registered for this layout id.
    return (FragmentConsentHistoryBottomSheetBinding)bind(component, view, R.layout.fragment_consent_history_bottom_sheet);
  }
}
