/*
 * Wraps the email verification card layout in a holder of typed view references. Either inflate
 * overload inflates the layout and passes its root to bind. bind checks that the one required
 * child text view exists and stores it, with the root, in final public fields that callers read
 * directly.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardViewK;

public final class ViewholderEmailVerifyBinding implements ViewBinding {
  @NonNull
  private final NonOverlapRenderingMaterialCardViewK rootView;

  /**
   * Holds the same object as rootView: bind takes it by casting the root, not by searching for a
   * child by id.
   */
  @NonNull
  public final NonOverlapRenderingMaterialCardViewK cardViewWrapper;

  @NonNull
  public final TextView textView10;

  /**
   * Private, so bind is the only way to create an instance, and every field is non-null once one
   * exists.
   */
  private ViewholderEmailVerifyBinding(@NonNull NonOverlapRenderingMaterialCardViewK rootView,
      @NonNull NonOverlapRenderingMaterialCardViewK cardViewWrapper,
      @NonNull TextView textView10) {
    this.rootView = rootView;
    this.cardViewWrapper = cardViewWrapper;
    this.textView10 = textView10;
  }

  @Override
  @NonNull
  public NonOverlapRenderingMaterialCardViewK getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderEmailVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderEmailVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout params. Attaching, if asked for,
    // is done by hand on the next lines, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.viewholder_email_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderEmailVerifyBinding bind(@NonNull View rootView) {
    // Throws ClassCastException before any lookup if the layout root is not this card type.
    NonOverlapRenderingMaterialCardViewK cardViewWrapper = (NonOverlapRenderingMaterialCardViewK) rootView;

    int id;
    // id is set before each search, so breaking out of this block leaves id naming the view that
    // was not found. For example, if textView10 is absent, the thrown message ends with its full
    // resource name, of the form package:id/textView10.
    missingId: {
      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      return new ViewholderEmailVerifyBinding((NonOverlapRenderingMaterialCardViewK) rootView,
          cardViewWrapper, textView10);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
