/*
 * Declares the typed holder for the fragment_announcement_extended_bottom_sheet layout, with
 * eleven public final view fields set once through the protected constructor.
 * FragmentAnnouncementExtendedBottomSheetBindingImpl calls that constructor with views cast from
 * its slot array. The static inflate and bind methods pass this layout's id to the data binding
 * library. The overloads without a component supply DataBindingUtil.getDefaultComponent() and
 * forward to the deprecated forms that take one.
 */
package de.gallenor.veed.community_content.databinding;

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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.CustomBottomSheet;
import de.gallenor.veed.ui.view.LoadingButtonViewK;
import de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK;

public abstract class FragmentAnnouncementExtendedBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentWrapper;

  /**
   * Taken from slot 0 of the subclass's view array.
   */
  @NonNull
  public final CustomBottomSheet customBottomSheet;

  @NonNull
  public final FrameLayout frameLayoutCTA;

  @NonNull
  public final FrameLayout frameLayoutClose;

  @NonNull
  public final ImageButton imageButtonClose;

  @NonNull
  public final SimpleDraweeView imageViewHeader;

  @NonNull
  public final ConstraintLayout linearLayout5;

  @NonNull
  public final LoadingButtonViewK loadingButtonCTA;

  /**
   * Together with frameLayoutCTA, this is one of the two views the subclass passes to
   * WindowInsetManager.
   */
  @NonNull
  public final ScrollStateNestedScrollViewK nestedScrollView;

  @NonNull
  public final TextView textViewHeader;

  @NonNull
  public final WebView webViewText;

  /**
   * Arguments are positional and several share a type. Swapping frameLayoutCTA and
   * frameLayoutClose, both FrameLayouts, would compile yet bind the wrong views, so the subclass
   * must keep its casts in this order.
   */
  protected FragmentAnnouncementExtendedBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout contentWrapper, CustomBottomSheet customBottomSheet,
      FrameLayout frameLayoutCTA, FrameLayout frameLayoutClose, ImageButton imageButtonClose,
      SimpleDraweeView imageViewHeader, ConstraintLayout linearLayout5,
      LoadingButtonViewK loadingButtonCTA, ScrollStateNestedScrollViewK nestedScrollView,
      TextView textViewHeader, WebView webViewText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentWrapper = contentWrapper;
    this.customBottomSheet = customBottomSheet;
    this.frameLayoutCTA = frameLayoutCTA;
    this.frameLayoutClose = frameLayoutClose;
    this.imageButtonClose = imageButtonClose;
    this.imageViewHeader = imageViewHeader;
    this.linearLayout5 = linearLayout5;
    this.loadingButtonCTA = loadingButtonCTA;
    this.nestedScrollView = nestedScrollView;
    this.textViewHeader = textViewHeader;
    this.webViewText = webViewText;
  }

  @NonNull
  public static FragmentAnnouncementExtendedBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, and passing attachToRoot true with a non-null root
    // adds the tree to that parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAnnouncementExtendedBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The library inflates the layout by id and returns the binding created for it, typed as this
    // class.
    return ViewDataBinding.<FragmentAnnouncementExtendedBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_announcement_extended_bottom_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAnnouncementExtendedBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, because the forwarded form passes null and
    // false, so the tree is returned detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAnnouncementExtendedBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentAnnouncementExtendedBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_announcement_extended_bottom_sheet, null, false, component);
  }

  public static FragmentAnnouncementExtendedBottomSheetBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout. The result carries no @NonNull annotation.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAnnouncementExtendedBottomSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the binding the library resolves for this layout id is a subclass of this
    // type.
    return (FragmentAnnouncementExtendedBottomSheetBinding)bind(component, view, R.layout.fragment_announcement_extended_bottom_sheet);
  }
}
