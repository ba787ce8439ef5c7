/*
 * Holds typed references to the ten views of the left sidebar layout and offers static factories
 * that either inflate that layout or bind to a view already inflated from it. Each factory without
 * a component argument fetches DataBindingUtil.getDefaultComponent() and hands it to a deprecated
 * overload. That overload calls into ViewDataBinding to do the inflation or lookup. The views
 * reach this class only through the protected constructor, so a concrete subclass must find them
 * and pass them in.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK;

public abstract class LayoutLeftSidebarBinding extends ViewDataBinding {
  @NonNull
  public final CustomEditTextViewK customEditTextViewFoldersFilter;

  @NonNull
  public final FrameLayout focusGetterFrameLayout;

  @NonNull
  public final ImageButton imageButtonClose;

  @NonNull
  public final AppBarLayout leftSidebarAppBarLayout;

  @NonNull
  public final CoordinatorLayout leftSidebarCoordinatorLayout;

  @NonNull
  public final TextView leftSidebarTitleTextView;

  @NonNull
  public final ImageView leftStatusScrim;

  @NonNull
  public final ConstraintLayout linearLayoutLeftSidebar;

  @NonNull
  public final RecyclerView loadingRecyclerViewLeftSideBarFolders;

  @NonNull
  public final TextView markAsRead;

  /**
   * All view fields are final, so the set of views is fixed once constructed; the subclass
   * resolves each one from the inflated hierarchy and passes it here in this parameter order.
   */
  protected LayoutLeftSidebarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomEditTextViewK customEditTextViewFoldersFilter, FrameLayout focusGetterFrameLayout,
      ImageButton imageButtonClose, AppBarLayout leftSidebarAppBarLayout,
      CoordinatorLayout leftSidebarCoordinatorLayout, TextView leftSidebarTitleTextView,
      ImageView leftStatusScrim, ConstraintLayout linearLayoutLeftSidebar,
      RecyclerView loadingRecyclerViewLeftSideBarFolders, TextView markAsRead) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customEditTextViewFoldersFilter = customEditTextViewFoldersFilter;
    this.focusGetterFrameLayout = focusGetterFrameLayout;
    this.imageButtonClose = imageButtonClose;
    this.leftSidebarAppBarLayout = leftSidebarAppBarLayout;
    this.leftSidebarCoordinatorLayout = leftSidebarCoordinatorLayout;
    this.leftSidebarTitleTextView = leftSidebarTitleTextView;
    this.leftStatusScrim = leftStatusScrim;
    this.linearLayoutLeftSidebar = linearLayoutLeftSidebar;
    this.loadingRecyclerViewLeftSideBarFolders = loadingRecyclerViewLeftSideBarFolders;
    this.markAsRead = markAsRead;
  }

  @NonNull
  public static LayoutLeftSidebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload with the default component; attachToRoot true adds the
    // inflated tree to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutLeftSidebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the sidebar layout id and returns the binding that ViewDataBinding
    // associates with that layout, typed by the explicit type argument.
    return ViewDataBinding.<LayoutLeftSidebarBinding>inflateInternal(inflater, R.layout.layout_left_sidebar, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutLeftSidebarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutLeftSidebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attach false leaves the new tree detached and without parent layout params,
    // so the caller must add it to a container itself.
    return ViewDataBinding.<LayoutLeftSidebarBinding>inflateInternal(inflater, R.layout.layout_left_sidebar, null, false, component);
  }

  public static LayoutLeftSidebarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutLeftSidebarBinding bind(@NonNull View view, @Nullable Object component) {
    // Used for a view that was inflated elsewhere from the same layout; the cast narrows the
    // ViewDataBinding returned for that layout id.
    return (LayoutLeftSidebarBinding)bind(component, view, R.layout.layout_left_sidebar);
  }
}
