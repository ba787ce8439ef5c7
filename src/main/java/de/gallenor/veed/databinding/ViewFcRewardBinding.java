/*
 * Gives typed access to a row and a check-mark view that a reward layout adds to a required
 * parent. inflate attaches the layout's views to that parent and calls bind on it. bind looks up
 * two ids beneath the view and keeps that view as root. A missing id ends in a
 * NullPointerException that names it.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.CheckMarkImageViewK;

/**
 * Binding for R.layout.view_fc_reward, whose child views are added straight into the parent. The
 * parent becomes the binding root.
 */
public final class ViewFcRewardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout dontShowLinearLayout;

  /**
   * Typed CheckMarkImageViewK, so the view found under this id must be of that class or bind
   * throws ClassCastException.
   */
  @NonNull
  public final CheckMarkImageViewK imageViewDontShowCheckBox;

  private ViewFcRewardBinding(@NonNull View rootView,
      @NonNull LinearLayout dontShowLinearLayout,
      @NonNull CheckMarkImageViewK imageViewDontShowCheckBox) {
    this.rootView = rootView;
    this.dontShowLinearLayout = dontShowLinearLayout;
    this.imageViewDontShowCheckBox = imageViewDontShowCheckBox;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFcRewardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Turns a null parent into an immediate exception with the message "parent", since the
    // annotation does not check anything at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_fc_reward, parent);
    // The lookup then runs over the whole parent, including any views it held before this
    // inflation.
    return bind(parent);
  }

  @NonNull
  public static ViewFcRewardBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the error below.
    int id;
    missingId: {
      // dontShowLinearLayout is checked first, so if both views are missing, only its id is
      // reported.
      id = R.id.dontShowLinearLayout;
      LinearLayout dontShowLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (dontShowLinearLayout == null) {
        break missingId;
      }

      id = R.id.imageViewDontShowCheckBox;
      CheckMarkImageViewK imageViewDontShowCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDontShowCheckBox == null) {
        break missingId;
      }

      return new ViewFcRewardBinding(rootView, dontShowLinearLayout, imageViewDontShowCheckBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
