/*
 * Binds the views of the flash card stats layout into typed fields. inflate adds the layout's
 * views straight into a caller-supplied parent and binds from that parent, so the parent becomes
 * the root returned by getRoot. Lookups for the twelve required children start from that root.
 * bind calls the private constructor only after all twelve are found; otherwise it throws, naming
 * the first missing ID.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.community_content.R;

public final class ViewFlashCardStatsBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever view bind was given. After inflate, that is
   * the caller's parent rather than a view from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView all1;

  @NonNull
  public final TextView all2;

  @NonNull
  public final TextView all3;

  @NonNull
  public final TextView all4;

  @NonNull
  public final TextView all5;

  @NonNull
  public final LinearLayout animationLayout;

  @NonNull
  public final TextView correctTextView;

  @NonNull
  public final TextView hiddenTextView;

  @NonNull
  public final TextView incorrectTextView;

  @NonNull
  public final TextView notStudiedTextView;

  @NonNull
  public final TextView resetProgressButton;

  @NonNull
  public final TextView unsureTextView;

  /**
   * Only reached from bind, after every argument has been found.
   */
  private ViewFlashCardStatsBinding(@NonNull View rootView, @NonNull TextView all1,
      @NonNull TextView all2, @NonNull TextView all3, @NonNull TextView all4,
      @NonNull TextView all5, @NonNull LinearLayout animationLayout,
      @NonNull TextView correctTextView, @NonNull TextView hiddenTextView,
      @NonNull TextView incorrectTextView, @NonNull TextView notStudiedTextView,
      @NonNull TextView resetProgressButton, @NonNull TextView unsureTextView) {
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
    // @NonNull is not enforced at runtime, so this check turns a null parent into an immediate
    // NullPointerException with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent because parent is non-null.
    // Its return value is parent itself, so it is ignored and bind is pointed at parent directly.
    inflater.inflate(R.layout.view_flash_card_stats, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewFlashCardStatsBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by name.
    int id;
    // Breaking out of this label skips the return, so control reaches the throw with id set to the
    // failing lookup's ID.
    missingId: {
      id = R.id.all1;
      TextView all1 = ViewBindings.findChildViewById(rootView, id);
      if (all1 == null) {
        break missingId;
      }

      id = R.id.all2;
      TextView all2 = ViewBindings.findChildViewById(rootView, id);
      if (all2 == null) {
        break missingId;
      }

      id = R.id.all3;
      TextView all3 = ViewBindings.findChildViewById(rootView, id);
      if (all3 == null) {
        break missingId;
      }

      id = R.id.all4;
      TextView all4 = ViewBindings.findChildViewById(rootView, id);
      if (all4 == null) {
        break missingId;
      }

      id = R.id.all5;
      TextView all5 = ViewBindings.findChildViewById(rootView, id);
      if (all5 == null) {
        break missingId;
      }

      id = R.id.animationLayout;
      LinearLayout animationLayout = ViewBindings.findChildViewById(rootView, id);
      if (animationLayout == null) {
        break missingId;
      }

      id = R.id.correctTextView;
      TextView correctTextView = ViewBindings.findChildViewById(rootView, id);
      if (correctTextView == null) {
        break missingId;
      }

      id = R.id.hiddenTextView;
      TextView hiddenTextView = ViewBindings.findChildViewById(rootView, id);
      if (hiddenTextView == null) {
        break missingId;
      }

      id = R.id.incorrectTextView;
      TextView incorrectTextView = ViewBindings.findChildViewById(rootView, id);
      if (incorrectTextView == null) {
        break missingId;
      }

      id = R.id.notStudiedTextView;
      TextView notStudiedTextView = ViewBindings.findChildViewById(rootView, id);
      if (notStudiedTextView == null) {
        break missingId;
      }

      id = R.id.resetProgressButton;
      TextView resetProgressButton = ViewBindings.findChildViewById(rootView, id);
      if (resetProgressButton == null) {
        break missingId;
      }

      id = R.id.unsureTextView;
      TextView unsureTextView = ViewBindings.findChildViewById(rootView, id);
      if (unsureTextView == null) {
        break missingId;
      }

      // Built only when all twelve lookups succeed. rootView is stored uncast, so any View subtype
      // is accepted as root.
      return new ViewFlashCardStatsBinding(rootView, all1, all2, all3, all4, all5, animationLayout,
          correctTextView, hiddenTextView, incorrectTextView, notStudiedTextView,
          resetProgressButton, unsureTextView);
    }
    // Example: with all1 through all5 and animationLayout present but correctTextView absent, id
    // is R.id.correctTextView here and the message names it. hiddenTextView and the later views
    // are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
