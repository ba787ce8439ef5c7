/*
 * Maps the views of fragment_career_option_selection_bottom_sheet to typed fields, with the
 * layout's root itself serving as the CustomBottomSheet. Both inflate methods end in bind, which
 * casts the root and then looks up the search bar, back button, option list and title by id. It
 * creates the binding only when every lookup succeeds, and the constructor sets the view
 * references once.
 */
package de.gallenor.veed.career.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.career.R;
import de.gallenor.veed.ui.view.CustomBottomSheet;
import de.gallenor.veed.ui.view.SearchBarViewK;

/**
 * Holds the views of the career option sheet. The sheet is the root; the search bar, the back
 * button, the option list and the title are required.
 */
public final class FragmentCareerOptionSelectionBottomSheetBinding implements ViewBinding {
  /**
   * bind fills this field and customBottomSheet from the same reference, so both fields name one
   * object.
   */
  @NonNull
  private final CustomBottomSheet rootView;

  @NonNull
  public final CustomBottomSheet customBottomSheet;

  @NonNull
  public final SearchBarViewK genericSearchBarView4;

  @NonNull
  public final ImageButton imageViewBackButton;

  @NonNull
  public final RecyclerView recyclerViewOptions;

  @NonNull
  public final TextView titleView;

  private FragmentCareerOptionSelectionBottomSheetBinding(@NonNull CustomBottomSheet rootView,
      @NonNull CustomBottomSheet customBottomSheet,
      @NonNull SearchBarViewK genericSearchBarView4,
      @NonNull ImageButton imageViewBackButton,
      @NonNull RecyclerView recyclerViewOptions,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.customBottomSheet = customBottomSheet;
    this.genericSearchBarView4 = genericSearchBarView4;
    this.imageViewBackButton = imageViewBackButton;
    this.recyclerViewOptions = recyclerViewOptions;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public CustomBottomSheet getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCareerOptionSelectionBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the inflater no parent to build layout params from, so the root's
    // layout_ attributes are not applied here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCareerOptionSelectionBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the sheet root itself. The addView
    // below attaches it and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_career_option_selection_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCareerOptionSelectionBottomSheetBinding bind(@NonNull View rootView) {
    // Views are checked in field order, and only the first missing one is reported.
    int id;
    missingId: {
      // The sheet is the root itself, so it gets no id lookup and never appears in the
      // missing-view message. A root of another type throws a ClassCastException here, before any
      // child is searched.
      CustomBottomSheet customBottomSheet = (CustomBottomSheet) rootView;

      id = R.id.genericSearchBarView4;
      SearchBarViewK genericSearchBarView4 = ViewBindings.findChildViewById(rootView, id);
      if (genericSearchBarView4 == null) {
        break missingId;
      }

      id = R.id.imageViewBackButton;
      ImageButton imageViewBackButton = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBackButton == null) {
        break missingId;
      }

      id = R.id.recyclerViewOptions;
      RecyclerView recyclerViewOptions = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewOptions == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new FragmentCareerOptionSelectionBottomSheetBinding((CustomBottomSheet) rootView,
          customBottomSheet, genericSearchBarView4, imageViewBackButton, recyclerViewOptions,
          titleView);
    }
    // This is reached only through a break, so id names the lookup that just failed. If only the
    // title is missing, id is R.id.titleView and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
