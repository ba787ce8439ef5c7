/*
 * Binds four views of the view_custom_bottom_sheet layout: a ConstraintLayout, two FrameLayouts
 * and a MaterialCardView. inflate adds the layout's views directly into a required parent and
 * binds that parent, so getRoot returns the caller's container, not a view built here. bind checks
 * the ids in a fixed order and throws, naming the first it cannot find.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.R;

public final class ViewCustomBottomSheetBinding implements ViewBinding {
  /**
   * Plain View with no cast applied, so any container holding the four ids can serve as the root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final FrameLayout dragLayout;

  @NonNull
  public final MaterialCardView fragmentRootLayout;

  @NonNull
  public final FrameLayout keyboardFocusGetterFrameLayout;

  private ViewCustomBottomSheetBinding(@NonNull View rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull FrameLayout dragLayout,
      @NonNull MaterialCardView fragmentRootLayout,
      @NonNull FrameLayout keyboardFocusGetterFrameLayout) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.dragLayout = dragLayout;
    this.fragmentRootLayout = fragmentRootLayout;
    this.keyboardFocusGetterFrameLayout = keyboardFocusGetterFrameLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Runtime guard, since @NonNull is only an annotation; the exception message is just the
    // parameter name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent in one step; the returned view is ignored and parent
    // is bound instead.
    inflater.inflate(R.layout.view_custom_bottom_sheet, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCustomBottomSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order of the lookups decides which id the exception reports when more than one of the
    // four is absent.
    missingId: {
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.dragLayout;
      FrameLayout dragLayout = ViewBindings.findChildViewById(rootView, id);
      if (dragLayout == null) {
        break missingId;
      }

      id = R.id.fragmentRootLayout;
      MaterialCardView fragmentRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRootLayout == null) {
        break missingId;
      }

      id = R.id.keyboardFocusGetterFrameLayout;
      FrameLayout keyboardFocusGetterFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (keyboardFocusGetterFrameLayout == null) {
        break missingId;
      }

      return new ViewCustomBottomSheetBinding(rootView, constraintLayout, dragLayout,
          fragmentRootLayout, keyboardFocusGetterFrameLayout);
    }
    // Example: with constraintLayout and dragLayout present but fragmentRootLayout missing, the
    // break leaves id at R.id.fragmentRootLayout, and keyboardFocusGetterFrameLayout is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
