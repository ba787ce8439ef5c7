/*
 * Inflates or wraps a small option row layout and resolves its three children into typed fields.
 * Each inflate overload ends in bind, which checks the ids in order and throws at the first
 * missing one. The root must be a ConstraintLayout.
 */
package de.gallenor.veed.b2c.databinding;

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

import de.gallenor.veed.b2c.R;

public final class ViewVcOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView coinImageView;

  @NonNull
  public final TextView optionAmount;

  @NonNull
  public final TextView optionTitle;

  private ViewVcOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView coinImageView, @NonNull TextView optionAmount,
      @NonNull TextView optionTitle) {
    this.rootView = rootView;
    this.coinImageView = coinImageView;
    this.optionAmount = optionAmount;
    this.optionTitle = optionTitle;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVcOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVcOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, and a true attachToParent with a null parent throws a
    // NullPointerException there.
    View root = inflater.inflate(R.layout.view_vc_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVcOptionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.coinImageView;
      // Any view found under this id that is not an ImageView throws ClassCastException at the
      // assignment.
      ImageView coinImageView = ViewBindings.findChildViewById(rootView, id);
      if (coinImageView == null) {
        break missingId;
      }

      id = R.id.optionAmount;
      TextView optionAmount = ViewBindings.findChildViewById(rootView, id);
      if (optionAmount == null) {
        break missingId;
      }

      id = R.id.optionTitle;
      TextView optionTitle = ViewBindings.findChildViewById(rootView, id);
      if (optionTitle == null) {
        break missingId;
      }

      // The root is cast only here, after all three lookups. A root of the wrong class therefore
      // passes every check and then throws ClassCastException.
      return new ViewVcOptionBinding((ConstraintLayout) rootView, coinImageView, optionAmount,
          optionTitle);
    }
    // For example, if optionAmount is the first missing view, the message names it in
    // package:id/optionAmount form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
