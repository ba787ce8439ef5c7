/*
 * Holds the four views of the view_custom_expandable_bottom_sheet layout after inflating that
 * layout into a caller's parent. inflate adds the layout's contents to the parent and hands the
 * parent to bind. bind finds each required child by id and builds the holder only when all four
 * exist; otherwise it throws with the missing id's resource name.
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

public final class ViewCustomExpandableBottomSheetBinding implements ViewBinding {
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

  private ViewCustomExpandableBottomSheetBinding(@NonNull View rootView,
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
  public static ViewCustomExpandableBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent explicitly, since both the inflation into it and the following search
    // need it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_custom_expandable_bottom_sheet, parent);
    // bind receives the parent, so the children must already be its descendants; the attach done
    // by the inflate call above is what makes that true.
    return bind(parent);
  }

  @NonNull
  public static ViewCustomExpandableBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is constraintLayout, dragLayout, fragmentRootLayout,
    // keyboardFocusGetterFrameLayout; only the first absent one is reported.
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

      return new ViewCustomExpandableBottomSheetBinding(rootView, constraintLayout, dragLayout,
          fragmentRootLayout, keyboardFocusGetterFrameLayout);
    }
    // Reached only through a break, when id is the resource id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
