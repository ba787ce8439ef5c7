/*
 * Exposes the web view screen's views as typed fields and provides factory methods that inflate
 * R.layout.activity_webview or attach to an existing view of it. The constructor just stores the
 * six views handed in by a subclass. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones, which call into ViewDataBinding to
 * build the binding.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.NetworkConnectionViewK;
import de.gallenor.veed.ui.view.TopBarView;

public abstract class ActivityWebviewBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final NetworkConnectionViewK networkConnectionView;

  @NonNull
  public final FrameLayout notAllowedFrameLayout;

  @NonNull
  public final TopBarView topBarView;

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final WebView webView;

  /**
   * The views arrive already resolved and cast; this class never looks them up itself.
   */
  protected ActivityWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, NetworkConnectionViewK networkConnectionView,
      FrameLayout notAllowedFrameLayout, TopBarView topBarView, FrameLayout videoContainer,
      WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.networkConnectionView = networkConnectionView;
    this.notAllowedFrameLayout = notAllowedFrameLayout;
    this.topBarView = topBarView;
    this.videoContainer = videoContainer;
    this.webView = webView;
  }

  /**
   * root provides layout parameters. When attachToRoot is true, the inflated tree is also added to
   * it.
   */
  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The explicit-component variant; the public three-argument form routes here.
   */
  @Deprecated
  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWebviewBinding>inflateInternal(inflater, R.layout.activity_webview, root, attachToRoot, component);
  }

  /**
   * No parent: the inflated root gets no container layout parameters and is not attached.
   */
  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false matches the one-argument form's contract.
    return ViewDataBinding.<ActivityWebviewBinding>inflateInternal(inflater, R.layout.activity_webview, null, false, component);
  }

  /**
   * Builds a binding around an existing view of this layout instead of inflating one.
   */
  public static ActivityWebviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWebviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding, and the result is cast to this type.
    return (ActivityWebviewBinding)bind(component, view, R.layout.activity_webview);
  }
}
