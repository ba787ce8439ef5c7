/*
 * Holds typed references to the views of the fragment_webview layout: a bottom sheet root, a
 * frame, a header with a close button and title, a loading indicator and a web view. It also
 * offers static ways to inflate that layout or to bind existing views to it. Overloads without a
 * component argument use DataBindingUtil's default component and delegate to the deprecated
 * overload that takes one, which passes the layout id to ViewDataBinding.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.CustomBottomSheet;
import de.gallenor.veed.ui.view.LoadingProgressK;

public abstract class FragmentWebviewBinding extends ViewDataBinding {
  @NonNull
  public final CustomBottomSheet customBottomSheet;

  @NonNull
  public final FrameLayout fragmentRootLayout;

  @NonNull
  public final ImageButton imageButtonClose;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LoadingProgressK loadingProgress;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final WebView webView;

  /**
   * A subclass passes views in this parameter order and each lands in the field of the same
   * position, so the two views and their order must stay in step with the subclass.
   */
  protected FragmentWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomBottomSheet customBottomSheet, FrameLayout fragmentRootLayout,
      ImageButton imageButtonClose, LinearLayout linearLayout, LoadingProgressK loadingProgress,
      TextView titleTextView, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customBottomSheet = customBottomSheet;
    this.fragmentRootLayout = fragmentRootLayout;
    this.imageButtonClose = imageButtonClose;
    this.linearLayout = linearLayout;
    this.loadingProgress = loadingProgress;
    this.titleTextView = titleTextView;
    this.webView = webView;
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is filled in here; with attachToRoot false the caller adds the
    // returned root to its parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_webview and returns the binding for it; a null root means
    // no layout params from a parent.
    return ViewDataBinding.<FragmentWebviewBinding>inflateInternal(inflater, R.layout.fragment_webview, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a tree without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false keep the inflated view detached until the caller attaches it.
    return ViewDataBinding.<FragmentWebviewBinding>inflateInternal(inflater, R.layout.fragment_webview, null, false, component);
  }

  public static FragmentWebviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWebviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only when the view was inflated from fragment_webview, because
    // ViewDataBinding.bind chooses the binding class by layout id.
    return (FragmentWebviewBinding)bind(component, view, R.layout.fragment_webview);
  }
}
