/*
 * Holds typed references to the views of the promo bottom sheet layout, so callers reach each
 * child without repeated lookups. The inflate overloads build the layout from its resource and
 * pass the new root to bind. bind finds each required child by ID and either returns a binding
 * holding all of them or throws, naming the first ID it could not find. The root must itself be a
 * CustomBottomSheet, which getRoot returns and customBottomSheet also exposes.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.CustomBottomSheet;
import de.gallenor.veed.ui.view.LoadingButtonViewK;

public final class FragmentKePromoBottomSheetBinding implements ViewBinding {
  /**
   * Layout root, cast from the view given to bind; it is the same object as customBottomSheet.
   */
  @NonNull
  private final CustomBottomSheet rootView;

  @NonNull
  public final FrameLayout backgroundFrameLayout;

  @NonNull
  public final LinearLayout closeButtonLinearLayout;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Filled by a cast of the root rather than by an ID lookup, so bind never checks for it by ID.
   */
  @NonNull
  public final CustomBottomSheet customBottomSheet;

  @NonNull
  public final ImageButton imageButtonClose;

  @NonNull
  public final ImageView imageViewLogo;

  @NonNull
  public final LoadingButtonViewK loadingButton;

  @NonNull
  public final TextView textViewHeadline;

  @NonNull
  public final TextView textViewSubline;

  /**
   * Called only from bind, after every lookup has returned non-null, so no field is ever null.
   */
  private FragmentKePromoBottomSheetBinding(@NonNull CustomBottomSheet rootView,
      @NonNull FrameLayout backgroundFrameLayout, @NonNull LinearLayout closeButtonLinearLayout,
      @NonNull ConstraintLayout constraintLayout, @NonNull CustomBottomSheet customBottomSheet,
      @NonNull ImageButton imageButtonClose, @NonNull ImageView imageViewLogo,
      @NonNull LoadingButtonViewK loadingButton, @NonNull TextView textViewHeadline,
      @NonNull TextView textViewSubline) {
    this.rootView = rootView;
    this.backgroundFrameLayout = backgroundFrameLayout;
    this.closeButtonLinearLayout = closeButtonLinearLayout;
    this.constraintLayout = constraintLayout;
    this.customBottomSheet = customBottomSheet;
    this.imageButtonClose = imageButtonClose;
    this.imageViewLogo = imageViewLogo;
    this.loadingButton = loadingButton;
    this.textViewHeadline = textViewHeadline;
    this.textViewSubline = textViewSubline;
  }

  @Override
  @NonNull
  public CustomBottomSheet getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKePromoBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout parameters from XML are not applied and the view stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKePromoBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so that the call returns the layout's own root, which bind needs;
    // passing parent still lets it supply layout parameters.
    View root = inflater.inflate(R.layout.fragment_ke_promo_bottom_sheet, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or addView throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKePromoBottomSheetBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so the exception can name its ID.
    int id;
    // id is set before each search, so after a break it still holds the ID whose view was null.
    missingId: {
      id = R.id.backgroundFrameLayout;
      // The search covers the views below rootView but not rootView itself, which is why the root
      // is taken by a cast further down.
      FrameLayout backgroundFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (backgroundFrameLayout == null) {
        break missingId;
      }

      id = R.id.closeButtonLinearLayout;
      LinearLayout closeButtonLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeButtonLinearLayout == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      // A root that is not a CustomBottomSheet fails here with a ClassCastException, after the
      // first three lookups have passed and before the rest run.
      CustomBottomSheet customBottomSheet = (CustomBottomSheet) rootView;

      id = R.id.imageButtonClose;
      ImageButton imageButtonClose = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonClose == null) {
        break missingId;
      }

      id = R.id.imageViewLogo;
      ImageView imageViewLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLogo == null) {
        break missingId;
      }

      id = R.id.loadingButton;
      LoadingButtonViewK loadingButton = ViewBindings.findChildViewById(rootView, id);
      if (loadingButton == null) {
        break missingId;
      }

      id = R.id.textViewHeadline;
      TextView textViewHeadline = ViewBindings.findChildViewById(rootView, id);
      if (textViewHeadline == null) {
        break missingId;
      }

      id = R.id.textViewSubline;
      TextView textViewSubline = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubline == null) {
        break missingId;
      }

      return new FragmentKePromoBottomSheetBinding((CustomBottomSheet) rootView,
          backgroundFrameLayout, closeButtonLinearLayout, constraintLayout, customBottomSheet,
          imageButtonClose, imageViewLogo, loadingButton, textViewHeadline, textViewSubline);
    }
    // getResourceName gives the full package:type/entry name, so a missing loadingButton yields a
    // message ending in id/loadingButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
