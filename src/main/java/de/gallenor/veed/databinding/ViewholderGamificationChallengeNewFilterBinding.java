/*
 * Binds the challenge filter layout: a ConstraintLayout root with nine required children, namely
 * two Material Chips, two ConstraintLayouts, a HorizontalScrollView, an ImageView and three
 * TextViews. Both inflate overloads funnel into bind. bind resolves the children in a fixed order
 * and throws a NullPointerException naming the first one it cannot find. Views are exposed as
 * final public fields, and the root is available only through getRoot().
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;

import de.gallenor.veed.R;

public final class ViewholderGamificationChallengeNewFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up under R.id.chip_availability. Both chip fields are camel-cased while their layout
   * IDs contain an underscore, so searching the layout for the field name will not find them.
   */
  @NonNull
  public final Chip chipAvailability;

  @NonNull
  public final Chip chipChallengeType;

  @NonNull
  public final ConstraintLayout chipConstraintLayout;

  @NonNull
  public final ConstraintLayout constraintLayoutNoResults;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  @NonNull
  public final ImageView imageViewNoResults;

  @NonNull
  public final TextView textViewClearFiltersGamification;

  @NonNull
  public final TextView textViewNoResults1;

  @NonNull
  public final TextView textViewNotFound2;

  /**
   * Private; reached only from bind after every argument has passed its null check. Argument order
   * must match the call in bind.
   */
  private ViewholderGamificationChallengeNewFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull Chip chipAvailability, @NonNull Chip chipChallengeType,
      @NonNull ConstraintLayout chipConstraintLayout,
      @NonNull ConstraintLayout constraintLayoutNoResults,
      @NonNull HorizontalScrollView horizontalScrollView, @NonNull ImageView imageViewNoResults,
      @NonNull TextView textViewClearFiltersGamification, @NonNull TextView textViewNoResults1,
      @NonNull TextView textViewNotFound2) {
    this.rootView = rootView;
    this.chipAvailability = chipAvailability;
    this.chipChallengeType = chipChallengeType;
    this.chipConstraintLayout = chipConstraintLayout;
    this.constraintLayoutNoResults = constraintLayoutNoResults;
    this.horizontalScrollView = horizontalScrollView;
    this.imageViewNoResults = imageViewNoResults;
    this.textViewClearFiltersGamification = textViewClearFiltersGamification;
    this.textViewNoResults1 = textViewNoResults1;
    this.textViewNotFound2 = textViewNotFound2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderGamificationChallengeNewFilterBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Null parent and false: the root is created detached, with no parent to size its layout
    // params against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderGamificationChallengeNewFilterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; passing false here and calling addView
    // afterwards keeps bind's input the layout root itself in both cases. A null parent combined
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.viewholder_gamification_challenge_new_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderGamificationChallengeNewFilterBinding bind(@NonNull View rootView) {
    // id holds the view ID being looked up, so a missing view can be named in the error.
    int id;
    // One labeled block replaces nine nested ifs. Each failed lookup breaks out with id set to the
    // missing view's ID.
    missingId: {
      // Checks run in declaration order. With both chips missing, the error names
      // chip_availability, since chip_challengeType is never looked up.
      id = R.id.chip_availability;
      Chip chipAvailability = rootView.findViewById(id);
      if (chipAvailability == null) {
        break missingId;
      }

      id = R.id.chip_challengeType;
      Chip chipChallengeType = rootView.findViewById(id);
      if (chipChallengeType == null) {
        break missingId;
      }

      id = R.id.chipConstraintLayout;
      ConstraintLayout chipConstraintLayout = rootView.findViewById(id);
      if (chipConstraintLayout == null) {
        break missingId;
      }

      id = R.id.constraintLayoutNoResults;
      ConstraintLayout constraintLayoutNoResults = rootView.findViewById(id);
      if (constraintLayoutNoResults == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView;
      HorizontalScrollView horizontalScrollView = rootView.findViewById(id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.imageViewNoResults;
      ImageView imageViewNoResults = rootView.findViewById(id);
      if (imageViewNoResults == null) {
        break missingId;
      }

      id = R.id.textViewClearFiltersGamification;
      TextView textViewClearFiltersGamification = rootView.findViewById(id);
      if (textViewClearFiltersGamification == null) {
        break missingId;
      }

      id = R.id.textViewNoResults1;
      TextView textViewNoResults1 = rootView.findViewById(id);
      if (textViewNoResults1 == null) {
        break missingId;
      }

      id = R.id.textViewNotFound2;
      TextView textViewNotFound2 = rootView.findViewById(id);
      if (textViewNotFound2 == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a ConstraintLayout; this check comes
      // only after all nine children are found.
      return new ViewholderGamificationChallengeNewFilterBinding((ConstraintLayout) rootView,
          chipAvailability, chipChallengeType, chipConstraintLayout, constraintLayoutNoResults,
          horizontalScrollView, imageViewNoResults, textViewClearFiltersGamification,
          textViewNoResults1, textViewNotFound2);
    }
    // Only a break reaches here. If, for instance, textViewNotFound2 were the lone missing view,
    // id holds R.id.textViewNotFound2 and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
