/*
 * Gives typed access to the twelve views of the view_flash_card_stats layout: eleven TextViews and
 * one LinearLayout. inflate adds the layout's views directly into a parent the caller supplies,
 * then hands that parent to bind, so the parent becomes the binding's root. bind looks up every
 * required view by id under that root in a fixed order. It either builds the binding with all
 * twelve or throws a NullPointerException naming the first id it could not find. Once built, the
 * binding does not change, because all its fields are final and set once by the private
 * constructor.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;

import java.util.Objects;

public final class ViewFlashCardStatsBinding implements ViewBinding {
  /**
   * The view that was passed to bind; when the binding comes from inflate, this is the caller's
   * parent and not a view created by inflation.
   */
  private final View rootView;

  public final TextView all1;

  public final TextView all2;

  public final TextView all3;

  public final TextView all4;

  public final TextView all5;

  public final LinearLayout animationLayout;

  public final TextView correctTextView;

  public final TextView hiddenTextView;

  public final TextView incorrectTextView;

  public final TextView notStudiedTextView;

  public final TextView resetProgressButton;

  public final TextView unsureTextView;

  /**
   * Private, so instances come only from bind, which passes in views it has already checked to be
   * non-null.
   */
  private ViewFlashCardStatsBinding(View rootView, TextView all1, TextView all2, TextView all3,
      TextView all4, TextView all5, LinearLayout animationLayout, TextView correctTextView,
      TextView hiddenTextView, TextView incorrectTextView, TextView notStudiedTextView,
      TextView resetProgressButton, TextView unsureTextView) {
    this.rootView = rootView;
    this.all1 = all1;
    this.all2 = all2;
    this.all3 = all3;
    this.all4 = all4;
    this.all5 = all5;
    this.animationLayout = animationLayout;
    this.correctTextView = correctTextView;
    this.hiddenTextView = hiddenTextView;
    this.incorrectTextView = incorrectTextView;
    this.notStudiedTextView = notStudiedTextView;
    this.resetProgressButton = resetProgressButton;
    this.unsureTextView = unsureTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFlashCardStatsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked before inflating, so a null parent fails at once with the message "parent" instead
    // of failing later inside bind.
    Objects.requireNonNull(parent, "parent");
    // With a non-null parent, this overload attaches the inflated views to parent and its return
    // value is dropped, so the new views can be reached only through parent.
    inflater.inflate(R.layout.view_flash_card_stats, parent);
    // Binding the parent means that every lookup in bind searches everything under parent, not
    // only the views just inflated.
    return bind(parent);
  }

  @NonNull
  public static ViewFlashCardStatsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step stores the id before looking it up, so when a lookup fails, id still holds the
      // missing view's id at the throw below; if several views are absent, only the first one in
      // this order is reported.
      id = R.id.all1;
      TextView all1 = rootView.findViewById(id);
      if (all1 == null) {
        break missingId;
      }

      id = R.id.all2;
      TextView all2 = rootView.findViewById(id);
      if (all2 == null) {
        break missingId;
      }

      id = R.id.all3;
      TextView all3 = rootView.findViewById(id);
      if (all3 == null) {
        break missingId;
      }

      id = R.id.all4;
      TextView all4 = rootView.findViewById(id);
      if (all4 == null) {
        break missingId;
      }

      id = R.id.all5;
      TextView all5 = rootView.findViewById(id);
      if (all5 == null) {
        break missingId;
      }

      id = R.id.animationLayout;
      LinearLayout animationLayout = rootView.findViewById(id);
      if (animationLayout == null) {
        break missingId;
      }

      id = R.id.correctTextView;
      TextView correctTextView = rootView.findViewById(id);
      if (correctTextView == null) {
        break missingId;
      }

      id = R.id.hiddenTextView;
      TextView hiddenTextView = rootView.findViewById(id);
      if (hiddenTextView == null) {
        break missingId;
      }

      id = R.id.incorrectTextView;
      TextView incorrectTextView = rootView.findViewById(id);
      if (incorrectTextView == null) {
        break missingId;
      }

      id = R.id.notStudiedTextView;
      TextView notStudiedTextView = rootView.findViewById(id);
      if (notStudiedTextView == null) {
        break missingId;
      }

      id = R.id.resetProgressButton;
      TextView resetProgressButton = rootView.findViewById(id);
      if (resetProgressButton == null) {
        break missingId;
      }

      id = R.id.unsureTextView;
      TextView unsureTextView = rootView.findViewById(id);
      if (unsureTextView == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeeded, so every field of the new binding is
      // non-null.
      return new ViewFlashCardStatsBinding(rootView, all1, all2, all3, all4, all5, animationLayout,
          correctTextView, hiddenTextView, incorrectTextView, notStudiedTextView,
          resetProgressButton, unsureTextView);
    }
    // getResourceName turns the numeric id into the resource's full name for the message; if the
    // id has no entry in rootView's resources, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
