/*
 * Holds typed references to the views of the fragment_bonus_package layout, whose root is a
 * LinearLayout. inflate builds the layout and passes its root to bind. bind looks up five children
 * by id in turn and returns the object only if each is found; otherwise it throws a
 * NullPointerException naming the first id it failed to find.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingProgress;

public final class FragmentBonusPackageBinding implements ViewBinding {
  /**
   * The same LinearLayout that bind receives; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout baseLinearLayout;

  @NonNull
  public final RecyclerView bonusPackageRecyclerView;

  @NonNull
  public final LoadingProgress loadingSpinner;

  @NonNull
  public final FrameLayout loadingSpinnerFrameLayout;

  @NonNull
  public final TextView notAvailableTextView;

  /**
   * Private; bind reaches it only once all five lookups have succeeded, so none of the fields is
   * null.
   */
  private FragmentBonusPackageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout baseLinearLayout, @NonNull RecyclerView bonusPackageRecyclerView,
      @NonNull LoadingProgress loadingSpinner, @NonNull FrameLayout loadingSpinnerFrameLayout,
      @NonNull TextView notAvailableTextView) {
    this.rootView = rootView;
    this.baseLinearLayout = baseLinearLayout;
    this.bonusPackageRecyclerView = bonusPackageRecyclerView;
    this.loadingSpinner = loadingSpinner;
    this.loadingSpinnerFrameLayout = loadingSpinnerFrameLayout;
    this.notAvailableTextView = notAvailableTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBonusPackageBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBonusPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent only supplies layout params, and attaching, if
    // asked for, happens in the next step.
    View root = inflater.inflate(R.layout.fragment_bonus_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBonusPackageBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.baseLinearLayout;
      // findViewById searches the root and its descendants; a view that has this id but is not a
      // LinearLayout fails the cast with ClassCastException instead of reaching the null check.
      LinearLayout baseLinearLayout = (LinearLayout) rootView.findViewById(id);
      if (baseLinearLayout == null) {
        break missingId;
      }

      id = R.id.bonusPackageRecyclerView;
      RecyclerView bonusPackageRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (bonusPackageRecyclerView == null) {
        break missingId;
      }

      id = R.id.loadingSpinner;
      LoadingProgress loadingSpinner = (LoadingProgress) rootView.findViewById(id);
      if (loadingSpinner == null) {
        break missingId;
      }

      id = R.id.loadingSpinnerFrameLayout;
      FrameLayout loadingSpinnerFrameLayout = (FrameLayout) rootView.findViewById(id);
      if (loadingSpinnerFrameLayout == null) {
        break missingId;
      }

      id = R.id.notAvailableTextView;
      TextView notAvailableTextView = (TextView) rootView.findViewById(id);
      if (notAvailableTextView == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a LinearLayout throws
      // ClassCastException here, after all lookups have passed.
      return new FragmentBonusPackageBinding((LinearLayout) rootView, baseLinearLayout,
          bonusPackageRecyclerView, loadingSpinner, loadingSpinnerFrameLayout,
          notAvailableTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
