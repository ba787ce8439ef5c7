/*
 * Binds the inappropriate-content layout, whose root is a NonOverlapRenderingMaterialCardViewK, to
 * typed fields. inflate builds a detached or attached tree from
 * R.layout.view_inappropriate_content and passes its root to bind. bind finds two children by ID
 * and takes a third field from the root itself. rootView and constraintLayoutInnappropriateContent
 * therefore refer to the same view object.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardViewK;

public final class ViewInappropriateContentBinding implements ViewBinding {
  /**
   * Same object as constraintLayoutInnappropriateContent. getRoot returns it with the card type,
   * so callers need no cast.
   */
  @NonNull
  private final NonOverlapRenderingMaterialCardViewK rootView;

  @NonNull
  public final ConstraintLayout animationConstraintLayout;

  @NonNull
  public final NonOverlapRenderingMaterialCardViewK constraintLayoutInnappropriateContent;

  @NonNull
  public final TextView textViewInnappropriateContent;

  private ViewInappropriateContentBinding(
      @NonNull NonOverlapRenderingMaterialCardViewK rootView,
      @NonNull ConstraintLayout animationConstraintLayout,
      @NonNull NonOverlapRenderingMaterialCardViewK constraintLayoutInnappropriateContent,
      @NonNull TextView textViewInnappropriateContent) {
    this.rootView = rootView;
    this.animationConstraintLayout = animationConstraintLayout;
    this.constraintLayoutInnappropriateContent = constraintLayoutInnappropriateContent;
    this.textViewInnappropriateContent = textViewInnappropriateContent;
  }

  @Override
  @NonNull
  public NonOverlapRenderingMaterialCardViewK getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInappropriateContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInappropriateContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false applies parent's layout params while still returning
    // the inflated card rather than parent. A true attachToParent needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.view_inappropriate_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInappropriateContentBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by name.
    int id;
    // A failed lookup exits this block, so only the two looked-up IDs can appear in the message.
    // The root cast below has no ID check.
    missingId: {
      id = R.id.animationConstraintLayout;
      ConstraintLayout animationConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (animationConstraintLayout == null) {
        break missingId;
      }

      // The root view itself is the card exposed as constraintLayoutInnappropriateContent.
      NonOverlapRenderingMaterialCardViewK constraintLayoutInnappropriateContent = (NonOverlapRenderingMaterialCardViewK) rootView;

      id = R.id.textViewInnappropriateContent;
      TextView textViewInnappropriateContent = ViewBindings.findChildViewById(rootView, id);
      if (textViewInnappropriateContent == null) {
        break missingId;
      }

      // The same cast object is passed twice, once as root and once as the card field. A root of
      // any other type has already thrown ClassCastException at the earlier cast.
      return new ViewInappropriateContentBinding((NonOverlapRenderingMaterialCardViewK) rootView,
          animationConstraintLayout, constraintLayoutInnappropriateContent,
          textViewInnappropriateContent);
    }
    // Example: if animationConstraintLayout is present but textViewInnappropriateContent is not,
    // id holds R.id.textViewInnappropriateContent and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
