/*
 * Binds the viewholder_suggested_prompt layout, whose root is a FrameLayout, to typed references
 * for its icon and text views. inflate creates the view tree and calls bind, which finds the two
 * children by ID and throws a NullPointerException naming the first one missing.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.community_content.R;

public final class ViewholderSuggestedPromptBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageViewPromptIcon;

  /**
   * Not a separate child: bind fills this with the root view itself, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final FrameLayout rootConstraintLayout;

  @NonNull
  public final TextView textViewPrompt;

  private ViewholderSuggestedPromptBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageViewPromptIcon, @NonNull FrameLayout rootConstraintLayout,
      @NonNull TextView textViewPrompt) {
    this.rootView = rootView;
    this.imageViewPromptIcon = imageViewPromptIcon;
    this.rootConstraintLayout = rootConstraintLayout;
    this.textViewPrompt = textViewPrompt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderSuggestedPromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderSuggestedPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflated root, not parent, is returned; parent only shapes layout
    // parameters, and a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.viewholder_suggested_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderSuggestedPromptBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.imageViewPromptIcon;
      ImageView imageViewPromptIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPromptIcon == null) {
        break missingId;
      }

      // The root cast sits between the two lookups, so a root that is not a FrameLayout throws
      // ClassCastException only once imageViewPromptIcon has been found.
      FrameLayout rootConstraintLayout = (FrameLayout) rootView;

      id = R.id.textViewPrompt;
      TextView textViewPrompt = ViewBindings.findChildViewById(rootView, id);
      if (textViewPrompt == null) {
        break missingId;
      }

      return new ViewholderSuggestedPromptBinding((FrameLayout) rootView, imageViewPromptIcon,
          rootConstraintLayout, textViewPrompt);
    }
    // Reached only by a break, with id still holding the ID that failed: imageViewPromptIcon if it
    // is absent, otherwise textViewPrompt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
