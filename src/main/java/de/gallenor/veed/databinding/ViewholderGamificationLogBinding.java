/*
 * Binds the gamification log item layout, whose root is itself a
 * NonOverlapRenderingMaterialCardView containing an icon SimpleDraweeView and two TextViews. bind
 * takes the root as cardViewWrapper without any lookup and searches only for the three children.
 * cardViewWrapper and getRoot() therefore return the same object. A missing child stops binding
 * with a NullPointerException naming its ID.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardView;

public final class ViewholderGamificationLogBinding implements ViewBinding {
  @NonNull
  private final NonOverlapRenderingMaterialCardView rootView;

  /**
   * Same instance as rootView, so any change made through either reference affects the root card.
   */
  @NonNull
  public final NonOverlapRenderingMaterialCardView cardViewWrapper;

  @NonNull
  public final SimpleDraweeView imageViewLogIcon;

  @NonNull
  public final TextView textViewLogText;

  @NonNull
  public final TextView textViewXp;

  private ViewholderGamificationLogBinding(
      @NonNull NonOverlapRenderingMaterialCardView rootView,
      @NonNull NonOverlapRenderingMaterialCardView cardViewWrapper,
      @NonNull SimpleDraweeView imageViewLogIcon, @NonNull TextView textViewLogText,
      @NonNull TextView textViewXp) {
    this.rootView = rootView;
    this.cardViewWrapper = cardViewWrapper;
    this.imageViewLogIcon = imageViewLogIcon;
    this.textViewLogText = textViewLogText;
    this.textViewXp = textViewXp;
  }

  @Override
  @NonNull
  public NonOverlapRenderingMaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderGamificationLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderGamificationLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the parent, if given, only shapes layout params until addView attaches
    // it. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.viewholder_gamification_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderGamificationLogBinding bind(@NonNull View rootView) {
    // id holds the view ID being looked up, so a missing view can be named in the error.
    int id;
    missingId: {
      // No findViewById here. The cast throws ClassCastException if the layout root is a different
      // class, before any child lookup runs.
      NonOverlapRenderingMaterialCardView cardViewWrapper = (NonOverlapRenderingMaterialCardView) rootView;

      // Children are checked icon, log text, then XP text. The first null breaks out with id set
      // to that view's ID.
      id = R.id.imageViewLogIcon;
      SimpleDraweeView imageViewLogIcon = rootView.findViewById(id);
      if (imageViewLogIcon == null) {
        break missingId;
      }

      id = R.id.textViewLogText;
      TextView textViewLogText = rootView.findViewById(id);
      if (textViewLogText == null) {
        break missingId;
      }

      id = R.id.textViewXp;
      TextView textViewXp = rootView.findViewById(id);
      if (textViewXp == null) {
        break missingId;
      }

      return new ViewholderGamificationLogBinding((NonOverlapRenderingMaterialCardView) rootView,
          cardViewWrapper, imageViewLogIcon, textViewLogText, textViewXp);
    }
    // Reached only by break. If the icon is found but textViewLogText is not, id is
    // R.id.textViewLogText and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
