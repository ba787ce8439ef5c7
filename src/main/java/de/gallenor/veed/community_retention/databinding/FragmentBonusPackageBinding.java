/*
 * Binds five required children of the fragment_bonus_package layout to typed fields. inflate loads
 * the layout and passes its LinearLayout root to bind. bind looks up each child in turn and builds
 * the binding only if all were found; otherwise it throws with the first missing id.
 */
package de.gallenor.veed.community_retention.databinding;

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
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.community_retention.R;
import de.gallenor.veed.ui.view.LoadingProgressK;

public final class FragmentBonusPackageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Although it is a LinearLayout like the root, this is a separate descendant view: bind finds it
   * with findChildViewById, which never returns the root itself.
   */
  @NonNull
  public final LinearLayout baseLinearLayout;

  @NonNull
  public final RecyclerView bonusPackageRecyclerView;

  /**
   * The lookup in bind returns whatever view carries this id, and assigning it to a
   * LoadingProgressK variable throws ClassCastException if that view is of another type.
   */
  @NonNull
  public final LoadingProgressK loadingSpinner;

  @NonNull
  public final FrameLayout loadingSpinnerFrameLayout;

  @NonNull
  public final TextView notAvailableTextView;

  private FragmentBonusPackageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout baseLinearLayout, @NonNull RecyclerView bonusPackageRecyclerView,
      @NonNull LoadingProgressK loadingSpinner, @NonNull FrameLayout loadingSpinnerFrameLayout,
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
    return inflate(inflater, null, false);
  }

  /**
   * A parent, when given, only supplies layout params during inflation; attachToParent true also
   * adds the root to it and requires it to be non-null.
   */
  @NonNull
  public static FragmentBonusPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bonus_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The five lookups run in field order, and the first null breaks out of the labeled block with
   * id pointing at that view. For example, a missing loadingSpinner is reported even if later
   * views are also absent.
   */
  @NonNull
  public static FragmentBonusPackageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.baseLinearLayout;
      LinearLayout baseLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLinearLayout == null) {
        break missingId;
      }

      id = R.id.bonusPackageRecyclerView;
      RecyclerView bonusPackageRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (bonusPackageRecyclerView == null) {
        break missingId;
      }

      id = R.id.loadingSpinner;
      LoadingProgressK loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      id = R.id.loadingSpinnerFrameLayout;
      FrameLayout loadingSpinnerFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinnerFrameLayout == null) {
        break missingId;
      }

      id = R.id.notAvailableTextView;
      TextView notAvailableTextView = ViewBindings.findChildViewById(rootView, id);
      if (notAvailableTextView == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast throws ClassCastException if bind
      // was handed a root that is not a LinearLayout.
      return new FragmentBonusPackageBinding((LinearLayout) rootView, baseLinearLayout,
          bonusPackageRecyclerView, loadingSpinner, loadingSpinnerFrameLayout,
          notAvailableTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
