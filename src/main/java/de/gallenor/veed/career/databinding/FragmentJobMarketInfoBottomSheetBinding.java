/*
 * Inflates or wraps the fragment_job_market_info_bottom_sheet layout, whose root is a
 * CustomBottomSheet, and exposes that root together with seven children: an image, a loading
 * button, a scroll view, a ConstraintLayout and three text views. inflate creates the root and
 * hands it to bind. bind first takes the root itself as customBottomSheet, then finds the seven
 * children by id in a fixed order. One missing child aborts the whole bind with a
 * NullPointerException carrying that child's resource name, so a partly filled holder is never
 * returned.
 */
package de.gallenor.veed.career.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.career.R;
import de.gallenor.veed.ui.view.CustomBottomSheet;
import de.gallenor.veed.ui.view.LoadingButtonViewK;
import de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK;

public final class FragmentJobMarketInfoBottomSheetBinding implements ViewBinding {
  @NonNull
  private final CustomBottomSheet rootView;

  /**
   * Refers to the same view as the private root field and getRoot().
   */
  @NonNull
  public final CustomBottomSheet customBottomSheet;

  @NonNull
  public final ImageView imageViewMascott;

  @NonNull
  public final LoadingButtonViewK loadingButton;

  @NonNull
  public final ScrollStateNestedScrollViewK nestedScrollViewQuestionContent;

  @NonNull
  public final ConstraintLayout rankingConstraintlayout;

  @NonNull
  public final TextView textViewMessage;

  @NonNull
  public final TextView textViewNew;

  @NonNull
  public final TextView textViewTitle;

  private FragmentJobMarketInfoBottomSheetBinding(@NonNull CustomBottomSheet rootView,
      @NonNull CustomBottomSheet customBottomSheet, @NonNull ImageView imageViewMascott,
      @NonNull LoadingButtonViewK loadingButton,
      @NonNull ScrollStateNestedScrollViewK nestedScrollViewQuestionContent,
      @NonNull ConstraintLayout rankingConstraintlayout, @NonNull TextView textViewMessage,
      @NonNull TextView textViewNew, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.customBottomSheet = customBottomSheet;
    this.imageViewMascott = imageViewMascott;
    this.loadingButton = loadingButton;
    this.nestedScrollViewQuestionContent = nestedScrollViewQuestionContent;
    this.rankingConstraintlayout = rankingConstraintlayout;
    this.textViewMessage = textViewMessage;
    this.textViewNew = textViewNew;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public CustomBottomSheet getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJobMarketInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root is inflated without container layout params and
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJobMarketInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here. The explicit addView
    // below does the attaching and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_job_market_info_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJobMarketInfoBottomSheetBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // The root cannot be found with findChildViewById, which searches only beneath it, so it is
      // cast directly; a root of another type throws ClassCastException here before any lookup.
      CustomBottomSheet customBottomSheet = (CustomBottomSheet) rootView;

      id = R.id.imageViewMascott;
      ImageView imageViewMascott = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMascott == null) {
        break missingId;
      }

      id = R.id.loadingButton;
      LoadingButtonViewK loadingButton = ViewBindings.findChildViewById(rootView, id);
      if (loadingButton == null) {
        break missingId;
      }

      id = R.id.nestedScrollViewQuestionContent;
      // The variable's type decides what the generic findChildViewById returns. If the view with
      // this id has a different class, the assignment throws ClassCastException rather than taking
      // the missing-id path.
      ScrollStateNestedScrollViewK nestedScrollViewQuestionContent = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollViewQuestionContent == null) {
        break missingId;
      }

      id = R.id.rankingConstraintlayout;
      ConstraintLayout rankingConstraintlayout = ViewBindings.findChildViewById(rootView, id);
      if (rankingConstraintlayout == null) {
        break missingId;
      }

      id = R.id.textViewMessage;
      TextView textViewMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewMessage == null) {
        break missingId;
      }

      id = R.id.textViewNew;
      TextView textViewNew = ViewBindings.findChildViewById(rootView, id);
      if (textViewNew == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      return new FragmentJobMarketInfoBottomSheetBinding((CustomBottomSheet) rootView,
          customBottomSheet, imageViewMascott, loadingButton, nestedScrollViewQuestionContent,
          rankingConstraintlayout, textViewMessage, textViewNew, textViewTitle);
    }
    // id names the first lookup that returned null. For example, if textViewMessage is absent, the
    // message reports its name and textViewNew and textViewTitle are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
